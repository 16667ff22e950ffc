/*
 * Hosts the community SDK's recommended-user fragment, with its save button hidden, in the frame
 * layout container.
 */
package com.mk.kaoba;

import com.mk.kaoba.base.BaseActivity;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.ui.fragments.RecommendUserFragment;

public class RecomendFriendActivity extends BaseActivity {

	@Override
	protected void onSetContentView() {
		setContentView(R.layout.activity_framlayout);
		// The SDK is initialised here, before the fragment is added.
		CommunitySDK mCommSDK = CommunityFactory.getCommSDK(this); 
		mCommSDK.initSDK(this);
		goToRecommendUserFragment();
		setTitle("好友推荐");
	}

	
	
	
	/**
	 * Adds without checking whether the container already holds a fragment.
	 */
	private void goToRecommendUserFragment() {
		RecommendUserFragment fragment = new RecommendUserFragment();
		fragment.setSaveButtonInvisiable();
		getSupportFragmentManager().beginTransaction()
		.add(R.id.act_studycircle_container, fragment).commit();
	}
}
