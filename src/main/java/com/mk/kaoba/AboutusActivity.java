/*
 * Static about-us screen that sets its layout and title when BaseActivity asks for content.
 */
package com.mk.kaoba;

import com.mk.kaoba.base.BaseActivity;

public class AboutusActivity extends BaseActivity {

	@Override
	protected void onSetContentView() {
		setContentView(R.layout.activity_aboutus);
		setTitle("关于我们");
	}

}
