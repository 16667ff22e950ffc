/*
 * A radio group whose buttons may sit at any depth below it. After inflation it walks the whole
 * tree and attaches one shared listener to each RadioButton. When a button becomes checked,
 * setCheckedId unchecks the previous one, records the new id and notifies the group listener.
 * check(id) reuses this path by checking the button itself.
 */
package com.mk.kaoba.selfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选组：管理它下面任意层级里的 RadioButton（不只是直接子视图），
 * 选中一个时取消其余的，并通知 {@link OnCheckedChangeListener}。
 */
public class MyRadioGroup extends LinearLayout {
	/**
	 * NO_ID means nothing is selected.
	 */
	private int checkedId = View.NO_ID;
	/** 取消其它按钮时置位，避免连锁回调 */
	private boolean protectFromCheckedChange;
	private OnCheckedChangeListener onCheckedChangeListener;

	private CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Unchecks are ignored, so only the newly checked button drives a change.
			if (protectFromCheckedChange || !isChecked) {
				return;
			}
			setCheckedId(buttonView.getId());
		}
	};

	public interface OnCheckedChangeListener {
		void onCheckedChanged(MyRadioGroup group, int checkedId);
	}

	public MyRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindRadioButtons(this);
	}

	/**
	 * 给所有层级的 RadioButton 挂上监听；布局里已选中的那个作为初始选中项。
	 */
	private void bindRadioButtons(ViewGroup parent) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (child instanceof RadioButton) {
				RadioButton rb = (RadioButton) child;
				rb.setOnCheckedChangeListener(childListener);
				if (rb.isChecked()) {
					// If the layout marks several buttons checked, each later one unchecks the one
					// before, leaving the last in tree order selected.
					uncheck(checkedId);
					checkedId = rb.getId();
				}
			} else if (child instanceof ViewGroup) {
				// Recurses into nested groups; buttons added after inflation get no listener and
				// are not managed.
				bindRadioButtons((ViewGroup) child);
			}
		}
	}

	/**
	 * 选中指定 id 的按钮，其余取消；id 与当前选中项相同时不做任何事。
	 */
	public void check(int id) {
		if (id != View.NO_ID && id == checkedId) {
			return;
		}
		View v = findViewById(id);
		// Ids that match no RadioButton under this group are ignored.
		if (v instanceof RadioButton) {
			// 按钮的监听会调用 setCheckedId
			((RadioButton) v).setChecked(true);
		}
	}

	public int getCheckedRadioButtonId() {
		return checkedId;
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		onCheckedChangeListener = listener;
	}

	private void setCheckedId(int id) {
		// Returning on the same id avoids notifying the listener when nothing changed.
		if (id == checkedId) {
			return;
		}
		uncheck(checkedId);
		checkedId = id;
		if (onCheckedChangeListener != null) {
			onCheckedChangeListener.onCheckedChanged(this, checkedId);
		}
	}

	private void uncheck(int id) {
		if (id == View.NO_ID) {
			return;
		}
		View v = findViewById(id);
		if (v instanceof RadioButton) {
			protectFromCheckedChange = true;
			((RadioButton) v).setChecked(false);
			protectFromCheckedChange = false;
		}
	}
}
