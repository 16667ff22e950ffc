/*
 * Hosts the Umeng community all-feeds list: the frame layout is set, the community SDK is
 * initialized, and then an AllFeedsFragment is added to the container. No title is set here.
 */
package com.mk.kaoba;

import com.mk.kaoba.base.BaseActivity;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.ui.fragments.AllFeedsFragment;

public class FollowedNoteActivity  extends BaseActivity {

	private void goToAllFeedFragment() {
		AllFeedsFragment fragment = new AllFeedsFragment();

		getSupportFragmentManager().beginTransaction().add(R.id.act_studycircle_container, fragment).commit();
	}

	@Override
	protected void onSetContentView() {
		setContentView(R.layout.activity_framlayout);
		
		CommunitySDK mCommSDK = CommunityFactory.getCommSDK(this);
		mCommSDK.initSDK(this);
		goToAllFeedFragment();
	}
}
