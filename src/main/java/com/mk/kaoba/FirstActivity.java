/*
 * Start screen that loads saved state into the SingalData singleton, then shows a Baidu splash ad
 * before opening MainActivity. initData copies in the locally stored user, the video dimensions
 * from the "gksq" preferences, and the collected and wrong-answer practice lists from the
 * database. A failed ad jumps at once. A dismissed ad jumps only when the window has focus;
 * otherwise waitingOnRestart is set, and onRestart finishes the jump when the user comes back.
 */
package com.mk.kaoba;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.mk.actonbar.ActionBarType;
import com.mk.kaoba.base.BaseActivity;
import com.mk.kaoba.dao.UserInfoDao;
import com.mk.kaoba.util.DatabaseUtil;
import com.mk.kaoba.util.SingalData;

public class FirstActivity extends BaseActivity{

    /**
     * Set when the ad is dismissed while the activity lacks window focus; onRestart then retries
     * the jump.
     */
    public boolean waitingOnRestart = false;

	@Override
	public ActionBarType actionBarType() {
		return ActionBarType.NONE;
	}

	public void initData() {
		SingalData sd = SingalData.getInstance();
		sd.setUser(new UserInfoDao().getUserInfoLocal(this));

		SharedPreferences preferences = getSharedPreferences("gksq",
				Context.MODE_PRIVATE);
		id = preferences.getString("id", null);
		// Missing keys read as 0 for both video dimensions.
		sd.setVideoHeight(preferences.getInt("videoHeight", 0));
		sd.setVideoWith(preferences.getInt("videoWith", 0));
		// The collection hearts and the error counts read these lists, so they start from SQLite.
		sd.setPracticeCollList(DatabaseUtil.getInstance(this).queryPracticeColl());
		sd.setPracticeErrList(DatabaseUtil.getInstance(this).queryPracticeErr());

	}

	private String id;

	/**
	 * Left empty because onCreate sets the layout itself.
	 */
	@Override
	protected void onSetContentView() {}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before adsRl is looked up below.
		setContentView(R.layout.activity_first);
		initData();
		RelativeLayout adsParent = (RelativeLayout) this.findViewById(R.id.adsRl);
        SplashAdListener listener = new SplashAdListener() {
            public void onAdDismissed() {
            	jumpWhenCanClick(); // 跳转至您的应用主界面
            }
            
            public void onAdFailed(String reason) {
            	jump();
            }
            
            public void onAdPresent() {}
            
            public void onAdClick() {}
        };
        String adPlaceId = "YOUR_AD_PLACE_ID"; // 重要：请填上您的广告位ID，代码位错误会导致无法请求到广告
        new SplashAd(this, adsParent, listener, adPlaceId, true);
	}
	
	private void jumpWhenCanClick() {
        // Without focus the jump is deferred; a second call made after waitingOnRestart is set
        // goes through whether or not the window has focus.
        if (this.hasWindowFocus() || waitingOnRestart) {
        	startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            waitingOnRestart = true;
        }
	}
	
	private void jump() {		
    	startActivity(new Intent(this, MainActivity.class));
        finish();
	}
    
    @Override
    protected void onRestart() {
        super.onRestart();
        if (waitingOnRestart) {
        	jumpWhenCanClick();
        }
    }

	@Override
	public void onBackPressed() {
		// Back is swallowed, so the screen is left only through the ad callbacks.
		return;
	}

}
