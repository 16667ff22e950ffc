/*
 * Hosts the Umeng community friends feed: after the frame layout is set and the community SDK is
 * initialized, the title is set and a FriendsFragment is added to the container.
 */
package com.mk.kaoba;

import com.mk.kaoba.base.BaseActivity;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.ui.fragments.FriendsFragment;

public class FriendFeedActivity extends BaseActivity{

    private void goToFriendsFragment() {
    	// Unlike the fans and follow screens, this fragment is built without a user id.
    	FriendsFragment fragment = FriendsFragment.newFriendsFragment();

        getSupportFragmentManager().beginTransaction().add(R.id.act_studycircle_container, fragment).commit();
    }

	@Override
	protected void onSetContentView() {
		setContentView(R.layout.activity_framlayout);
		
		CommunitySDK mCommSDK = CommunityFactory.getCommSDK(this);
        mCommSDK.initSDK(this);
		setTitle("好友圈");
        goToFriendsFragment();
	}
}
