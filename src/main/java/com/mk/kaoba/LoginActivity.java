/*
 * Login screen that checks the two text fields, shows a progress dialog and logs in through Bmob's
 * user login. On success it caches the current user in the SingalData singleton, returns it to the
 * caller with RESULT_OK and finishes. The register link starts another activity, and
 * onActivityResult copies any name and password it returns into the fields.
 */
package com.mk.kaoba;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.listener.SaveListener;

import com.mk.kaoba.base.BaseActivity;
import com.mk.kaoba.bean.MyUser;
import com.mk.kaoba.selfview.MyDialogs;
import com.mk.kaoba.util.ActivityStarter;
import com.mk.kaoba.util.ErrorShowUtil;
import com.mk.kaoba.util.SingalData;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_loginName;
	private EditText et_passWord;
	private Button btn_login;
	private String loginName;
	private String passWord;
	private TextView btn_res;
	private Dialog dialog;
	@Override
	protected void onSetContentView() {
		setContentView(R.layout.activity_login);
		findView();
		initView();
		initData();
		setTitle("登录");
	}

	public void findView() {
		et_loginName = (EditText) findViewById(R.id.et_username);
		et_passWord = (EditText) findViewById(R.id.et_password);
		btn_res = (TextView) findViewById(R.id.btn_register);
		btn_login = (Button) findViewById(R.id.btn_login);
	}

	public void initView() {
		btn_res.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		// One dialog is built here, shown on each login click and dismissed by both login
		// callbacks.
		dialog = new MyDialogs(this).dialog;
	}

	public void initData() {
		getIntent().getBundleExtra("mBundle");
	}
	
	/**检查
	 * 如果返回了true，表示文本输入符合了要求
	 * @return
	 */
	public boolean getText() {
		loginName = et_loginName.getText().toString();
		passWord = et_passWord.getText().toString();
		if (TextUtils.isEmpty(loginName)) {
			Toast.makeText(this, "请输入用户名。", Toast.LENGTH_SHORT).show();
		}else if (TextUtils.isEmpty(passWord)) {
			Toast.makeText(this, "请输入密码。", Toast.LENGTH_SHORT).show();
		}else{
			return true;	
		}
		return false;
	}

	/**
	 * 保存登录的账户、密码
	 * 
	 */
	public void saveUserInfo() {
		// Writes the two strings under the keys loginName and passWord in the private preferences
		// file "userInfo".
		SharedPreferences sp = getSharedPreferences("userInfo", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("loginName", loginName);
		editor.putString("passWord", passWord);
		editor.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With no returned intent, the last stored loginName and passWord are written back into
		// the fields unchanged.
		if (data != null) {
			loginName = data.getStringExtra("loginName");
			passWord = data.getStringExtra("passWord");
		}
		Log.i("aaa", "loginName  " + loginName);
		et_loginName.setText(loginName);
		et_passWord.setText(passWord);

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.insertback:
			finish();
			break;
		case R.id.btn_register:
			//注册的响应
			new ActivityStarter().startResActivity(this);
			break;
		case R.id.btn_login:
			//登录的响应
			if(getText()){
				// The dialog is shown before the asynchronous login, and each callback dismisses
				// it.
				dialog.show();
				login(loginName, passWord, this,dialog);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 登录响应
	 * @param loginName
	 * @param passWord
	 * @param context
	 */
	public void login(String loginName,String passWord,final Context context,final Dialog dialog){
		// Only the credentials are set on this object; the success callback reads the logged-in
		// user from the session separately.
		MyUser user = new MyUser();
		user.setUsername(loginName);
		user.setPassword(passWord);
		user.login(context, new SaveListener() {
			@Override
			public void onSuccess() {
				toastShow("登录成功。", context);
				dialog.dismiss();
				Intent intent = new Intent();
				// The session's current user is cached in the singleton and also placed in the
				// result intent for the caller.
				MyUser user = BmobUser.getCurrentUser(context,MyUser.class);
				SingalData.getInstance().setUser(user);
				intent.putExtra("user", user);
				//返回RESULT_OK
				setResult(RESULT_OK, intent);
				// setResult comes before finish so the caller receives RESULT_OK with the user
				// extra.
				finish();
			}
			@Override
			public void onFailure(int code, String msg) {
				// The error code is mapped to a message, and the activity stays open so the user
				// can retry.
				toastShow(new ErrorShowUtil().showError(code),context);
				dialog.dismiss();
			}
		});
		
	}

}
