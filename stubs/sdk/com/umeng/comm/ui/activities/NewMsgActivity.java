// Stand-in for the Umeng community SDK's message screen; no server: a plain text naming it and the user.
package com.umeng.comm.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.umeng.comm.core.beans.CommUser;

public class NewMsgActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommUser user = (CommUser) getIntent().getSerializableExtra("user");
		TextView tv = new TextView(this);
		tv.setGravity(Gravity.CENTER);
		tv.setText("社区消息（社区服务替身，无内容）\n用户：" + (user == null ? "未登录" : user.id));
		setContentView(tv);
	}
}
