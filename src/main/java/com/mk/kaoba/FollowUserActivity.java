/*
 * Shows the users that the logged-in community user follows. After the Umeng community SDK is
 * initialized, the logged-in user from its config supplies the id for a FollowedUserFragment,
 * which is added to the frame container before the title is set.
 */
package com.mk.kaoba;

import com.mk.kaoba.base.BaseActivity;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.ui.fragments.FollowedUserFragment;

public class FollowUserActivity extends BaseActivity{
	private CommUser mUser;

    /**
     * mUser must be assigned before this runs, because the fragment takes mUser.id.
     */
    private void goFragment() {
        FollowedUserFragment fragment = FollowedUserFragment.newInstance(mUser.id);

        getSupportFragmentManager().beginTransaction().add(R.id.act_studycircle_container, fragment).commit();
    }

	@Override
	protected void onSetContentView() {
		setContentView(R.layout.activity_framlayout);
		
		CommunitySDK mCommSDK = CommunityFactory.getCommSDK(this);
        mCommSDK.initSDK(this);
		
        mUser = CommConfig.getConfig().loginedUser;
        
        goFragment();
        setTitle("我的关注");
	}

}
