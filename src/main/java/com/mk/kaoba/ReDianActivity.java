/*
 * Hosts a KaoShiZiXunFragment in the frame layout's container under the title 考试资讯.
 */
package com.mk.kaoba;

import com.mk.kaoba.base.BaseActivity;

public class ReDianActivity extends BaseActivity {

	@Override
	protected void onSetContentView() {
		setContentView(R.layout.activity_framlayout);
		goToKaoShiZiXunFragment();
		setTitle("考试资讯");
	}

	private void goToKaoShiZiXunFragment() {
		// Adding is skipped when the container already holds a fragment, so a restored one is not
		// stacked with a second copy.
		if (getSupportFragmentManager().findFragmentById(R.id.act_studycircle_container) != null)
			return;
		KaoShiZiXunFragment fragment = new KaoShiZiXunFragment(this);
		getSupportFragmentManager().beginTransaction()
		.add(R.id.act_studycircle_container, fragment).commit();
	}
}
