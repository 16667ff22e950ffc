package com.mk.kaoba;

import com.mk.kaoba.base.BaseActivity;

public class ReDianActivity extends BaseActivity {

	@Override
	protected void onSetContentView() {
		setContentView(R.layout.activity_framlayout);
		goToPostedFeedsFragment();
		setTitle("考试资讯");
	}

	private void goToPostedFeedsFragment() {
		if (getSupportFragmentManager().findFragmentById(R.id.act_studycircle_container) != null)
			return;
		KaoShiZiXunFragment p = new KaoShiZiXunFragment(this);
		getSupportFragmentManager().beginTransaction()
		.add(R.id.act_studycircle_container, p).commit();
	}
}
