/*
 * Shows the fans list of the logged-in community user. onSetContentView sets the frame layout,
 * initializes the Umeng community SDK, reads the logged-in user from its config, and only then
 * adds a FansFragment for that user's id into the container.
 */
package com.mk.kaoba;

import com.mk.kaoba.base.BaseActivity;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.ui.fragments.FansFragment;

public class FansActivity extends BaseActivity{
	private CommUser mUser;

    /**
     * mUser must be assigned before this runs, since the fragment is built from mUser.id.
     */
    private void goFragment() {
        FansFragment fragment = FansFragment.newFansFragment(mUser.id);

        getSupportFragmentManager().beginTransaction().add(R.id.act_studycircle_container, fragment).commit();
    }

	@Override
	protected void onSetContentView() {
		setContentView(R.layout.activity_framlayout);
		
		CommunitySDK mCommSDK = CommunityFactory.getCommSDK(this);
        mCommSDK.initSDK(this);
		
        mUser = CommConfig.getConfig().loginedUser;
        
        goFragment();
        setTitle("我的粉丝");
	}

}
