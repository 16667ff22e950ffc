/*
 * Builds a title bar entirely in code: a horizontal row holding a back label, a title that takes
 * the remaining width and a container for text buttons added at runtime, with a 1-pixel divider
 * under the row. Callers then use the public setters to attach the back click handler, change the
 * title, add or clear right-hand buttons and show or hide the divider. Each setter only touches a
 * child view that initView created, and the constructor runs initView, so the setters are usable
 * as soon as construction returns.
 */
package com.mk.actonbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 自定义标题栏：左边返回，中间标题，右边一排文字按钮，底部一条分割线。
 * 子控件在代码中创建，布局文件 ds_action_bar.xml 只放本控件。
 */
public class ActionBar extends LinearLayout {

	/**
	 * Default background, applied only when the layout gave none.
	 */
	private static final int BAR_COLOR = 0xFF2F9BE0;

	private TextView leftView;
	private TextView titleView;
	private LinearLayout actionsLayout;
	private View dividerView;

	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(VERTICAL);
		// A background given in the layout file is kept.
		if (getBackground() == null) {
			setBackgroundColor(BAR_COLOR);
		}
		setMinimumHeight(dp(48));

		LinearLayout row = new LinearLayout(context);
		row.setOrientation(HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		// The row gets height 0 with weight 1, so it fills whatever height is left after the
		// 1-pixel divider below it.
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

		leftView = new TextView(context);
		leftView.setText("返回");
		leftView.setTextColor(Color.WHITE);
		leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		leftView.setGravity(Gravity.CENTER);
		leftView.setPadding(dp(12), 0, dp(12), 0);
		row.addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

		titleView = new TextView(context);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleView.setSingleLine(true);
		titleView.setGravity(Gravity.CENTER);
		// Width 0 with weight 1 lets the title take all the width left between the back label and
		// the buttons.
		row.addView(titleView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

		actionsLayout = new LinearLayout(context);
		actionsLayout.setOrientation(HORIZONTAL);
		actionsLayout.setGravity(Gravity.CENTER_VERTICAL);
		row.addView(actionsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

		dividerView = new View(context);
		dividerView.setBackgroundColor(0xFFCCCCCC);
		// Height is 1 raw pixel, not converted through dp.
		addView(dividerView, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
	}

	private int dp(float value) {
		// Converts dp to pixels, rounding to nearest by adding 0.5 before truncating; for example
		// 48 dp at density 1.33 gives 63.84 + 0.5, truncated to 64.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 左边返回按钮的点击事件
	 */
	public void setLeftViewListener(OnClickListener listener) {
		leftView.setOnClickListener(listener);
	}

	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	/**
	 * 在右边添加一个文字按钮，tag 用于区分按钮
	 */
	public void addAction(String text, String tag, OnClickListener listener) {
		TextView action = new TextView(getContext());
		action.setText(text);
		// The tag lets one shared listener tell buttons apart through the clicked view's getTag().
		action.setTag(tag);
		action.setTextColor(Color.WHITE);
		action.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		action.setGravity(Gravity.CENTER);
		action.setPadding(dp(10), 0, dp(10), 0);
		action.setOnClickListener(listener);
		actionsLayout.addView(action, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * 清空右边的按钮
	 */
	public void removeAllActions() {
		// Only the right-hand buttons are removed; the back label and the title stay.
		actionsLayout.removeAllViews();
	}

	/**
	 * 显示（true）或隐藏（false）底部分割线
	 */
	public void setDividerVisible(boolean visible) {
		dividerView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
