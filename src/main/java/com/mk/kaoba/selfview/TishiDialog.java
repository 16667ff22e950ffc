/*
 * Builds a prompt dialog in code: a white rounded vertical panel with a centred text line above a
 * row of two equal-width buttons, shown in a Dialog with the loading_dialog style. Callers set the
 * text and each button's label and listener through the setters, then call show; the setters only
 * touch the views, so they work before or after show. Outside touches do not close it, and a
 * button click only runs the given listener, so closing is left to the caller through dismiss.
 */
package com.mk.kaoba.selfview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mk.kaoba.R;

/**
 * 提示对话框：一行提示文字，下面左右两个按钮（左 negative，右 positive）。
 * 视图在代码里搭建；点击按钮不会自动关闭，需监听器自己调用 dismiss。
 */
public class TishiDialog {
	private Dialog dialog;
	private TextView tv_title;
	private Button btn_positive, btn_negative;

	public TishiDialog(Context context) {
		dialog = new Dialog(context, R.style.loading_dialog);
		dialog.setCanceledOnTouchOutside(false);

		// pad is 16dp in pixels; the panel's bottom padding and the title's top padding use half
		// of it, e.g. 8dp, and the 260dp minimum width keeps a short title from shrinking the
		// panel.
		int pad = Utils.dpToPx(16, context.getResources());
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setMinimumWidth(Utils.dpToPx(260, context.getResources()));
		root.setPadding(pad, pad, pad, pad / 2);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(Utils.dpToPx(8, context.getResources()));
		root.setBackground(bg);

		tv_title = new TextView(context);
		tv_title.setTextSize(16);
		tv_title.setTextColor(Color.parseColor("#333333"));
		tv_title.setGravity(Gravity.CENTER);
		tv_title.setPadding(0, pad / 2, 0, pad);
		root.addView(tv_title, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		btn_negative = new Button(context);
		btn_positive = new Button(context);
		// Width 0 with weight 1 on both buttons splits the row evenly whatever the label lengths;
		// the negative button is added first, so it sits on the left.
		buttons.addView(btn_negative, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(btn_positive, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		dialog.setContentView(root);
	}

	/**
	 * 设置提示文字；再次调用会覆盖前一次的内容。
	 */
	public void setTitle(String title) {
		tv_title.setText(title);
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		btn_positive.setText(text);
		btn_positive.setOnClickListener(listener);
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		btn_negative.setText(text);
		btn_negative.setOnClickListener(listener);
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
