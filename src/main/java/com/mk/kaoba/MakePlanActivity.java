/*
 * A BaseActivity subclass whose content-view hook sets no layout.
 */
package com.mk.kaoba;

import com.mk.kaoba.base.BaseActivity;

public class MakePlanActivity extends BaseActivity {

	@Override
	protected void onSetContentView() {
	}

}
