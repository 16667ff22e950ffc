package com.mk.kaoba;

import com.mk.kaoba.base.BaseActivity;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.ui.fragments.RecommendUserFragment;

public class RecomendFriendActivity extends BaseActivity {

	@Override
	protected void onSetContentView() {
		setContentView(R.layout.activity_framlayout);
		CommunitySDK mCommSDK = CommunityFactory.getCommSDK(this); 
		mCommSDK.initSDK(this);
		goToPostedFeedsFragment();
		setTitle("好友推荐");
	}

	
	
	
	private void goToPostedFeedsFragment() {
		RecommendUserFragment p = new RecommendUserFragment();
		p.setSaveButtonInvisiable();
		getSupportFragmentManager().beginTransaction()
		.add(R.id.act_studycircle_container, p).commit();
	}
}
