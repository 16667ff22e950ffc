/*
 * Collects a feedback text of up to 200 characters and saves it with the Bmob SDK. A TextWatcher
 * keeps a remaining-count label in step with the input and cuts back any character typed past the
 * limit. The submit button rejects blank text and otherwise builds a CommonSense record tied to
 * the user held in SingalData. It saves that record in the background and clears the field when
 * the save succeeds.
 */
package com.mk.kaoba;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bmob.v3.listener.SaveListener;

import com.mk.kaoba.base.BaseActivity;
import com.mk.kaoba.bean.CommonSense;
import com.mk.kaoba.util.SingalData;

public class YJFKActivity extends BaseActivity {

	private EditText et_yjfk;
	private TextView btn_yjtj, tv_zishu;

	@Override
	protected void onSetContentView() {
		setContentView(R.layout.activity_yjfk);
		findView();
		initView();
	}

	private void findView() {
		et_yjfk = (EditText) findViewById(R.id.et_yjfk);
		btn_yjtj = (TextView) findViewById(R.id.btn_yjtj);
		tv_zishu = (TextView) findViewById(R.id.tv_zishu);
	}

	private void initView() {
		initActionbar();
		et_yjfk.addTextChangedListener(new TextWatcher() {

			private CharSequence temp;
			private int editStart;
			private int editEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Kept so that afterTextChanged, which runs after this callback, can check the
				// length of the text just typed.
				temp = s;
				if (s.length() <= 200) {
					// At 150 characters the label shows 50. Past 200 it stays at 0 instead of
					// going negative.
					tv_zishu.setText("剩余字数：" + (200 - s.length()));
				} else {
					tv_zishu.setText("剩余字数：0");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				/** 得到光标开始和结束位置 ,超过最大数后记录刚才的位置 */
				editStart = et_yjfk.getSelectionStart();
				editEnd = et_yjfk.getSelectionEnd();
				// Once the limit is passed, the character just before the cursor is deleted, so a
				// 201st character typed at the end is dropped. Setting the text again fires this
				// watcher once more, and that pass sees 200 characters and changes nothing.
				if (temp.length() > 200) {
					s.delete(editStart - 1, editEnd);
					int tempSelection = editStart;
					et_yjfk.setText(s);
					et_yjfk.setSelection(tempSelection);
				}
			}
		});
		btn_yjtj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Whitespace-only text counts as empty, so saveYJ is reached only with at least
				// one non-space character.
				if (et_yjfk.getText() == null
						|| et_yjfk.getText().toString().trim().equals("")) {
					toastShow("内容不能为空。", YJFKActivity.this);
				} else {
					saveYJ();
				}
			}
		});

	}

	private void initActionbar() {
		setTitle("意见反馈");
	}

	private void saveYJ() {
		CommonSense cs = new CommonSense();
		// The record is linked to whatever user the SingalData singleton holds at the moment of
		// submitting.
		cs.setUser(SingalData.getInstance().getUser());
		cs.setYijian(et_yjfk.getText().toString());
		// The save completes asynchronously. The field is cleared only in onSuccess, so a failed
		// save leaves the text in place for another try.
		cs.save(this, new SaveListener() {

			@Override
			public void onSuccess() {
				toastShow("意见反馈成功。", YJFKActivity.this);
				et_yjfk.setText("");
			}

			@Override
			public void onFailure(int arg0, String arg1) {
				toastShow("意见反馈失败。", YJFKActivity.this);
			}
		});
	}

}
