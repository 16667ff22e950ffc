/*
 * Plugs the app's own login into the Umeng community SDK's Loginable contract. Login state comes
 * from the Bmob cached user. login stores a wrapper around the SDK's listener in a static field of
 * ThirdLoginActivity, then starts that activity for a result. Logout reports success at once with
 * a null user.
 */
package com.mk.kaoba.listener;

import android.content.Context;
import android.content.Intent;

import cn.bmob.v3.BmobUser;

import com.mk.kaoba.ThirdLoginActivity;
import com.mk.kaoba.bean.MyUser;
import com.mk.kaoba.util.ActivityStarter;
import com.mk.kaoba.util.CheckoutUtil;
import com.mk.kaoba.util.MyContans;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.login.Loginable;

public class MyLoginListener implements Loginable{
	private boolean isLogin = false;

	@Override
	public boolean isLogined(Context context) {
		MyUser user=BmobUser.getCurrentUser(context, MyUser.class);
		return !CheckoutUtil.isEmpty(user);
	}

	@Override
	public void login(Context context, final LoginListener listener) {
		// Only status 200 is passed on. Any other status is dropped, so the SDK's listener sees
		// onStart but never onComplete. A second login call replaces the earlier wrapper.
		ThirdLoginActivity.loginListener=new LoginListener() {
			
			@Override
			public void onStart() {
				listener.onStart();
			}
			
			@Override
			public void onComplete(int status, CommUser user) {
				if(status==200){
					listener.onComplete(status, user);
				}
			}
		};
		Intent i=new Intent();
		new ActivityStarter().startThirdLoginActivity(context,MyContans.REQUEST_CODE_THIRDLOGIN);
	}

	@Override
	public void logout(Context context, LoginListener listener) {
		listener.onComplete(200, null);
	}

}
