package com.mk.kaoba;

import com.mk.kaoba.base.BaseActivity;

public class XinCeActivity extends BaseActivity {

	@Override
	protected void onSetContentView() {
		setContentView(R.layout.activity_framlayout);
		setTitle("行测练习");
		goToPracticeFragment();
	}

	private void goToPracticeFragment() {
		// The fragment goes into the container from activity_framlayout, so setContentView must
		// run first. A recreated screen gets its fragment back from the saved state.
		if (getSupportFragmentManager().findFragmentById(R.id.act_studycircle_container) != null)
			return;
		PracticeFragment fragment = new PracticeFragment(this);
		getSupportFragmentManager().beginTransaction().add(R.id.act_studycircle_container, fragment).commit();
	}

}
