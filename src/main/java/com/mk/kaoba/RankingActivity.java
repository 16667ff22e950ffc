/*
 * Activity based on BaseActivity whose content-view hook sets no layout.
 */
package com.mk.kaoba;

import com.mk.kaoba.base.BaseActivity;

public class RankingActivity extends BaseActivity {

	@Override
	protected void onSetContentView() {
	}
}
