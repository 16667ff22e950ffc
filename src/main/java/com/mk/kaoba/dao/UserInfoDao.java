/*
 * Registers and logs in users through the Bmob SDK's MyUser object, and reads the locally cached
 * current user. Both res and login fill a MyUser with the given name and password and pass a
 * SaveListener; on success or failure they show a toast and dismiss the caller's dialog. On
 * success they also send the same broadcast action, so screens listening for it refresh. The
 * caller should show the dialog before calling, because each callback dismisses it.
 */
package com.mk.kaoba.dao;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.bmob.v3.listener.SaveListener;

import com.mk.kaoba.bean.MyUser;

public class UserInfoDao {
	
	/**
	 * 网络注册
	 * @param loginName
	 * @param passWord
	 * @param email
	 * @param context
	 * @param dialog 
	 */
	public void res(final String loginName, final String passWord, final String email,final Context context, final Dialog dialog) {
		final MyUser myUser=new MyUser();
		myUser.setUsername(loginName);
		myUser.setPassword(passWord);
		// New accounts start with an integral of zero, stored as the string "0".
		myUser.setIntegral("0");
		//开始注册
		myUser.signUp(context, new SaveListener() {
			
			@Override
			public void onSuccess() {
				Toast.makeText(context, "注册成功", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
				//通知界面更新信息
				Intent i=new Intent("com.mk.kaoba.resbrocast");
				// Registration success and login success send this same action, so a receiver
				// cannot tell them apart from the intent alone.
				context.sendBroadcast(i);
			}
			
			@Override
			public void onFailure(int arg0, String arg1) {
				//注册失败
				Toast.makeText(context, arg1, Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
		});
		
	}

	/**
	 * 登录
	 * @param passWord 
	 * @param loginName 
	 * @param context 
	 * @param dialog 
	 */
	public void login(final String loginName, final String passWord, final Context context, final Dialog dialog) {
		
		MyUser user=new MyUser();
		user.setUsername(loginName);
		user.setPassword(passWord);
		user.login(context, new SaveListener() {
			
			@Override
			public void onSuccess() {
				Toast.makeText(context, "登陆成功", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
				//通知界面更新信息
				Intent i=new Intent("com.mk.kaoba.resbrocast");
				context.sendBroadcast(i);
			}
			
			@Override
			public void onFailure(int arg0, String arg1) {
				Toast.makeText(context, arg1, Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
		});
		
	}

	/**
	 * 获取离线用户信息
	 * @param context
	 * @return
	 */
	public MyUser getUserInfoLocal(Context context) {
		
		// Reads the user that Bmob has cached on the device, without a network call.
		return MyUser.getCurrentUser(context, MyUser.class);
	}

}
