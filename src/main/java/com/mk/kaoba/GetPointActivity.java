/*
 * Fills the rl_getpoint area of its layout with a Baidu OffersView that is built without its own
 * title bar and sized to match the parent on both axes.
 */
package com.mk.kaoba;

import android.widget.RelativeLayout;

import com.baidu.mobads.appoffers.OffersView;
import com.mk.kaoba.base.BaseActivity;

public class GetPointActivity extends BaseActivity{

	private RelativeLayout rlPoint;
	
	@Override
	protected void onSetContentView() {
		setContentView(R.layout.activity_getpoint);
		// showAds adds the view to rlPoint, so this lookup must come first.
		rlPoint = (RelativeLayout) findViewById(R.id.rl_getpoint);
		showAds();
	}
	
	void showAds(){
		boolean showTitleBar = false;
		OffersView ov = new OffersView(GetPointActivity.this,showTitleBar);
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		rllp.addRule(RelativeLayout.BELOW, 100);
		rlPoint.addView(ov,rllp);
	}

}
