/*
 * Builds a loading dialog from the myprograssdialog layout without showing it; outside taps leave
 * it open, so the caller shows and dismisses it. A null or blank msg keeps the layout's own text.
 */
package com.mk.kaoba.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.mk.kaoba.R;

/**
 * 加载中对话框
 */
public class LoadingDialog {

	/**
	 * 创建（不显示）一个加载对话框，点击外部不关闭。msg 不为空时替换默认的提示文字。
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {
		Dialog dialog = new Dialog(context, R.style.loading_dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.myprograssdialog);
		if (!CheckoutUtil.isEmpty(msg)) {
			((TextView) dialog.findViewById(R.id.tv_loading)).setText(msg);
		}
		return dialog;
	}
}
