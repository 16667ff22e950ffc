/*
 * Registration screen: the button checks that account and password each have at least six
 * characters, shows a progress dialog and hands both to UserInfoDao.res. A broadcast with action
 * com.mk.kaoba.resbrocast makes the receiver return the typed name and password to the caller as a
 * RESULT_OK result and close the screen. The receiver is registered in onSetContentView and
 * unregistered in onDestroy.
 */
package com.mk.kaoba;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mk.kaoba.base.BaseActivity;
import com.mk.kaoba.dao.UserInfoDao;
import com.mk.kaoba.selfview.MyDialogs;

public class ResActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_loginName;
	private EditText et_passWord;
	private Button btn_res;
	private String loginName;
	private String passWord;
	private Dialog dialog;

	/**
	 * The result carries loginName and passWord as captured by the most recent getText call.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Intent i = new Intent();
			i.putExtra("loginName", loginName);
			i.putExtra("passWord", passWord);
			ResActivity.this.setResult(RESULT_OK, i);
			finish();
		}

	};

	@Override
	protected void onSetContentView() {
		setContentView(R.layout.activity_res);
		findView();
		initView();
		resBrocast();
		setTitle("注册");
	}

	public void findView() {
		et_loginName = (EditText) findViewById(R.id.et_username);
		et_passWord = (EditText) findViewById(R.id.et_password);
		btn_res = (Button) findViewById(R.id.btn_res);
	}

	public void resBrocast() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.mk.kaoba.resbrocast");
		registerReceiver(receiver, myIntentFilter);
	}

	public void initView() {
		btn_res.setOnClickListener(this);
		dialog = new MyDialogs(this).dialog;
	}

	/**
	 * Reads both fields into the shared fields before validating, so they change even when
	 * validation fails. The first failing rule shows its toast and returns false. Example: a
	 * five-character account stops at the account toast whatever the password is.
	 */
	public boolean getText() {
		boolean canRes = false;
		loginName = et_loginName.getText().toString();
		passWord = et_passWord.getText().toString();
		if (loginName == null || loginName.length() < 6) {
			Toast.makeText(ResActivity.this, "请输入至少6位的账号", Toast.LENGTH_SHORT).show();
		} else if (passWord == null || passWord.length() < 6) {
			Toast.makeText(ResActivity.this, "请输入至少6位的密码", Toast.LENGTH_SHORT).show();
		} else {
			canRes = true;
		}
		return canRes;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_res:
			if (getText()) {
				dialog.show();
				new UserInfoDao().res(loginName, passWord, "user@mail.example",
						this, dialog);
			}
			break;
		case R.id.insertback:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in resBrocast, so the receiver stays active until the
		// activity is destroyed.
		unregisterReceiver(receiver);
	}

}
