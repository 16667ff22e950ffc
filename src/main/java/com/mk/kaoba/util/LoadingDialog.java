package com.mk.kaoba.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mk.kaoba.R;

/**
 * 加载中对话框
 */
public class LoadingDialog {

	/**
	 * 创建（不显示）一个加载对话框，点击外部不关闭。msg 不为空时显示在布局中的文字上。
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {
		Dialog dialog = new Dialog(context, R.style.loading_dialog);
		dialog.setCanceledOnTouchOutside(false);
		View v = View.inflate(context, R.layout.myprograssdialog, null);
		if (!CheckoutUtil.isEmpty(msg)) {
			TextView tv = findTextView(v);
			if (tv != null) {
				tv.setText(msg);
			}
		}
		dialog.setContentView(v);
		return dialog;
	}

	private static TextView findTextView(View v) {
		if (v instanceof TextView) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				TextView tv = findTextView(g.getChildAt(i));
				if (tv != null) {
					return tv;
				}
			}
		}
		return null;
	}
}
