/*
 * Lets the user write a post. The layout supplies the text box, and the base class's action-bar
 * hook adds a send button. Sending checks for empty input, builds a Note owned by the current user
 * with all counters at zero, and saves it asynchronously. The screen closes only when the save
 * succeeds.
 */
package com.mk.kaoba;

import android.view.View;
import android.widget.EditText;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.listener.SaveListener;

import com.mk.actonbar.ActionBar;
import com.mk.kaoba.base.BaseActivity;
import com.mk.kaoba.bean.MyUser;
import com.mk.kaoba.bean.Note;
import com.mk.kaoba.util.CheckoutUtil;
import com.mk.kaoba.util.ErrorShowUtil;

/**
 * 发帖：输入内容，点标题栏的“发送”保存为当前用户的 Note，成功后关闭。
 */
public class NewNoteActivity extends BaseActivity {

	private EditText et_newnote;

	@Override
	protected void onSetContentView() {
		setContentView(R.layout.activity_newnote);
		et_newnote = (EditText) findViewById(R.id.et_newnote);
		setTitle("发帖");
	}

	@Override
	public void onCreateActionBar(ActionBar actionBar) {
		super.onCreateActionBar(actionBar);
		actionBar.addAction("发送", "send", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendNote();
			}
		});
	}

	private void sendNote() {
		if (CheckoutUtil.isEmpty(et_newnote.getText())) {
			toastShow("请输入内容。", this);
			// Nothing is built or sent while the box is empty, and the screen stays open.
			return;
		}
		MyUser user = BmobUser.getCurrentUser(this, MyUser.class);
		Note note = new Note();
		note.setNoteContent(et_newnote.getText().toString());
		note.setUser(user);
		note.setNoteReplyNum(0);
		note.setNotePraiseNum(0);
		note.setNoteStepNum(0);
		note.save(this, new SaveListener() {

			@Override
			public void onSuccess() {
				toastShow("发帖成功。", NewNoteActivity.this);
				finish();
			}

			@Override
			public void onFailure(int code, String msg) {
				// On failure the screen stays open so the same text can be sent again;
				// ErrorShowUtil turns the code into the shown message.
				toastShow("发帖失败：" + new ErrorShowUtil().showError(code), NewNoteActivity.this);
			}
		});
	}
}
