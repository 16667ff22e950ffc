/*
 * A grid that measures itself tall enough to show every row at once.
 */
package com.mk.kaoba.selfview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在 ScrollView 或列表头部里的 GridView：按全部行的高度测量，不再自己滚动。
 */
public class AllItemGridView extends GridView {

	public AllItemGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge size lets the grid take its full content height; shifting right by 2
		// keeps the size clear of the top bits MeasureSpec uses for the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
