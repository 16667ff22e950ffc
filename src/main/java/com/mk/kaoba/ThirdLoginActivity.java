/*
 * Signs a user in either with a typed username and password against Bmob, or through Sina Weibo
 * OAuth with the Umeng social SDK followed by a Bmob third-party auth login. Both success paths
 * reload the current Bmob user as a MyUser and fill its profile fields. Each then builds a
 * CommUser for the static loginListener, stores nickname and icon URL in the "gksq" preferences,
 * publishes the user through SingalData and finishes. The shared dialog is shown before the Bmob
 * or profile request and dismissed in every result callback that follows it. onActivityResult
 * either accepts a user returned by another login screen (request code 5) or prefills the
 * credential fields from a returning screen.
 */
package com.mk.kaoba;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.listener.OtherLoginListener;
import cn.bmob.v3.listener.SaveListener;

import com.mk.kaoba.base.BaseActivity;
import com.mk.kaoba.bean.MyUser;
import com.mk.kaoba.selfview.MyDialogs;
import com.mk.kaoba.util.ActivityStarter;
import com.mk.kaoba.util.CheckoutUtil;
import com.mk.kaoba.util.ErrorShowUtil;
import com.mk.kaoba.util.SingalData;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMQQSsoHandler;

import java.util.Map;

import org.json.JSONObject;

/**
 * 第三方登录
 */
public class ThirdLoginActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText et_loginName, et_passWord;
	private TextView btn_res;
	private Button btn_login;
	/**
	 * Static, so it is not tied to one activity instance; umengLogin reports to it only when it is
	 * non-null.
	 */
	public static LoginListener loginListener;
	/**
	 * Replaced by the current Bmob user after either login succeeds, or by the user returned in
	 * onActivityResult; umengLogin and saveUserInfo both read it.
	 */
	private MyUser user = new MyUser();
	private String loginName;
	private String province;
	private String nickName;
	private String iconUrl;
	private String openId;
	private String passWord;
	private LinearLayout ll_xinlan;
	private UMSocialService mController;
	private Dialog dialog;

	@Override
	protected void onSetContentView() {
		setContentView(R.layout.activity_login);
		// Registers the social service before any click can reach xinLanLogin, which depends on
		// mController.
		initLogin();
		findView();
		initView();
		setTitle("登录");

	}

	private void initLogin() {
		mController = UMServiceFactory.getUMSocialService("com.umeng.login");
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
	}

	private void findView() {
		ll_xinlan = (LinearLayout) findViewById(R.id.ll_xinlan);
		et_loginName = (EditText) findViewById(R.id.et_username);
		et_passWord = (EditText) findViewById(R.id.et_password);
		btn_res = (TextView) findViewById(R.id.btn_register);
		btn_login = (Button) findViewById(R.id.btn_login);
	}

	private void initView() {
		ll_xinlan.setOnClickListener(this);
		btn_res.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		// One dialog serves both login paths: onClick and the Weibo flow show it, and each result
		// callback dismisses it.
		dialog = new MyDialogs(this).dialog;
	}

	public void initData() {
		Bundle mBundle = getIntent().getBundleExtra("mBundle");
	}

	/**
	 * Copies both fields into loginName and passWord, then checks the name first, so an empty name
	 * toasts and returns false without checking the password. Whitespace-only input passes,
	 * because TextUtils.isEmpty tests length only.
	 */
	public boolean getText() {
		loginName = et_loginName.getText().toString();
		passWord = et_passWord.getText().toString();
		boolean bl = false;
		if (TextUtils.isEmpty(loginName)) {
			Toast.makeText(this, "请输入用户名。", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(passWord)) {
			Toast.makeText(this, "请输入密码。", Toast.LENGTH_SHORT).show();
		} else {
			bl = true;
		}
		return bl;
	}

	/**
	 * The dialog passed in must already be showing; both callbacks dismiss it.
	 */
	public void login(final String userName, final String passWord,
			final Context context, final Dialog dialog) {
		final MyUser myUser = new MyUser();
		myUser.setUsername(userName);
		myUser.setPassword(passWord);
		myUser.login(context, new SaveListener() {

			@Override
			public void onSuccess() {
				toastShow("登录成功。", context);
				dialog.dismiss();
				// The profile setters below change only this local object, which umengLogin and
				// saveUserInfo then read; nothing here saves it back to Bmob.
				user = BmobUser.getCurrentUser(ThirdLoginActivity.this,
						MyUser.class);
				SingalData.getInstance().setUser(user);
				// Password users have no platform id, so the Bmob object id is used as openId and
				// the typed name as nickname.
				user.setOpenId(user.getObjectId());
				user.setNickName(userName);
				user.setProvince("");
				user.setIconUrl("http://q.qlogo.cn/qqapp/YOUR_QQ_APP_ID/DEFAULT_USER_OPENID/100");
				umengLogin();
				saveUserInfo();
				finish();
			}

			@Override
			public void onFailure(int code, String msg) {
				toastShow(new ErrorShowUtil().showError(code), context);
				dialog.dismiss();
			}
		});
	}

	/**
	 * Runs Weibo OAuth first, fetches the Weibo profile only when a non-empty uid comes back, and
	 * then hands a "weibo" auth record to loginWithAuth; each failing stage toasts.
	 */
	private void xinLanLogin() {
		mController.doOauthVerify(this, SHARE_MEDIA.SINA,
				new SocializeListeners.UMAuthListener() {

					@Override
					public void onStart(SHARE_MEDIA platform) {
					}

					@Override
					public void onError(SocializeException e, SHARE_MEDIA platform) {

					}

					@Override
					public void onComplete(Bundle value, SHARE_MEDIA platform) {
						if (value != null
								&& !TextUtils.isEmpty(value.getString("uid"))) {
							Toast.makeText(ThirdLoginActivity.this, "授权成功",
									Toast.LENGTH_SHORT).show();
							// 拿到openid，jsondata
							openId = value.getString("uid");
							String token = value.getString("access_key");
							String expires_in = value.getString("expires_in");
							// Bundles the platform name with token, expiry and uid as the Bmob
							// third-party credential; final so the nested profile callback can
							// pass it on.
							final BmobUser.BmobThirdUserAuth authInfo = new BmobUser.BmobThirdUserAuth(
									"weibo",
									token, expires_in, openId);
							// Shown only after OAuth has succeeded; the profile callback's failure
							// branch or loginWithAuth dismisses it.
							dialog.show();
							mController.getPlatformInfo(
									ThirdLoginActivity.this, SHARE_MEDIA.SINA,
									new SocializeListeners.UMDataListener() {

										@Override
										public void onStart() {

										}

										@Override
										public void onComplete(int status,
												Map<String, Object> datas) {
											// Only status 200 with a non-null map counts as
											// success; location, screen_name and profile_image_url
											// fill the fields that loginWithAuth later copies onto
											// the user.
											if (status == 200 && datas != null) {
												// 获取头像，内容
												province = datas
														.get("location")
														.toString();
												nickName = datas.get(
														"screen_name")
														.toString();
												iconUrl = datas.get(
														"profile_image_url")
														.toString();

												// 登陆
												loginWithAuth(authInfo);
											} else {
												dialog.dismiss();
												toastShow("获取授权信息失败。",
														ThirdLoginActivity.this);
											}
										}

									});
						} else {
							// Reached when the bundle is null or carries no uid.
							dialog.dismiss();
							Toast.makeText(ThirdLoginActivity.this, "授权失败。",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {
						// Cancelling happens before the dialog is shown, so only a toast is
						// needed.
						toastShow("授权取消。", ThirdLoginActivity.this);
					}
				});
	}

	/**
	 * openId, nickName, province and iconUrl must already be set when this runs, because onSuccess
	 * copies them onto the current user.
	 */
	private void loginWithAuth(BmobUser.BmobThirdUserAuth authInfo) {
		BmobUser.loginWithAuthData(ThirdLoginActivity.this, authInfo,
				new OtherLoginListener() {

					@Override
					public void onSuccess(JSONObject userAuth) {
						user = BmobUser.getCurrentUser(
								ThirdLoginActivity.this, MyUser.class);
						user.setOpenId(openId);
						user.setNickName(nickName);
						user.setProvince(province);
						user.setIconUrl(iconUrl);

						umengLogin();
						saveUserInfo();
						SingalData.getInstance().setUser(user);
						dialog.dismiss();
						toastShow("登录成功。", ThirdLoginActivity.this);
						// Tells the starting activity that login succeeded.
						setResult(RESULT_OK);
						finish();
					}

					@Override
					public void onFailure(int code, String msg) {
						dialog.dismiss();
						toastShow("登录失败。", ThirdLoginActivity.this);
					}
				});
	}

	/**
	 * Example: nickname "Tom" and icon "a.png" are stored as "Tom,a.png" under "userInfo"; commit
	 * writes synchronously and the same preferences file is also written by VideoChooseFragment.
	 */
	private void saveUserInfo() {
		SharedPreferences sp = this.getSharedPreferences("gksq",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("userInfo", user.getNickName() + "," + user.getIconUrl());
		edit.commit();
	}

	private void otherLogin() {
		new ActivityStarter().startLoginActivity(this, 5);
	}

	// 将登陆信息放入友盟
	private void umengLogin() {
		// With a nickname the CommUser gets name = nickname and id = username; without one it gets
		// name = username, id = objectId and the default icon URL. Status 200 is reported either
		// way.
		CommUser loginedUser = new CommUser();
		if (!CheckoutUtil.isEmpty(user.getNickName())) {
			loginedUser.name = user.getNickName();
			loginedUser.id = user.getUsername();
			loginedUser.iconUrl = user.getIconUrl();
		} else {
			loginedUser.name = user.getUsername();
			loginedUser.id = user.getObjectId();
			loginedUser.iconUrl = "http://q.qlogo.cn/qqapp/YOUR_QQ_APP_ID/DEFAULT_USER_OPENID/100";
		}
		if (loginListener != null) {
			loginListener.onComplete(200, loginedUser);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 5 is the one otherLogin uses. A non-empty "user" extra becomes the current
		// user before umengLogin; with or without it, RESULT_OK is passed on and this screen
		// closes.
		if (resultCode == RESULT_OK && requestCode == 5) {
			if (!CheckoutUtil.isEmpty(data.getSerializableExtra("user"))) {
				user = (MyUser) data.getSerializableExtra("user");
				umengLogin();
			}
			setResult(RESULT_OK);
			finish();
		} else if (resultCode == RESULT_OK) {
			if (data != null) {
				loginName = data.getStringExtra("loginName");
				passWord = data.getStringExtra("passWord");
			}
			et_loginName.setText(loginName);
			et_passWord.setText(passWord);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			// Validation runs first, so the dialog appears only when both fields are filled.
			if (getText()) {
				dialog.show();
				login(loginName, passWord, this, dialog);
			}
			break;
		case R.id.ll_xinlan:
			xinLanLogin();
			break;
		case R.id.insertback:
			finish();
			break;
		case R.id.btn_register:
			new ActivityStarter().startResActivity(this);
			break;
		default:
			break;
		}
	}
}
