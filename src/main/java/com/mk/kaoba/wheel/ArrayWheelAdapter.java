/*
 * Feeds a WheelView from a fixed array: the count is the array length, and each item is a centred
 * single-line TextView holding the element's text, while the empty item is the same kind of view
 * with no text. A TextView passed back as cachedListView is rebound instead of building a new one,
 * which lets the wheel keep one view per row.
 */
package com.mk.kaoba.wheel;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 数组数据源的 Wheel 适配器，每个选项是一个显示其文字的 TextView。
 *
 * @param <T> 选项类型，显示 toString() 的结果
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
	private Context context;
	private T[] items;
	private DataSetObservable dataSetObservable = new DataSetObservable();

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public View getItem(int index, View cachedListView, ViewGroup parent) {
		// Out-of-range indexes give null; WheelView asks only for indexes inside the range.
		if (index < 0 || index >= items.length) {
			return null;
		}
		TextView tv = getTextView(cachedListView);
		T item = items[index];
		// CharSequence items are set as they are, keeping spans; anything else goes through
		// String.valueOf, so a null element shows as "null".
		tv.setText(item instanceof CharSequence ? (CharSequence) item : String.valueOf(item));
		return tv;
	}

	@Override
	public View getEmptyItem(View cachedListView, ViewGroup parent) {
		TextView tv = getTextView(cachedListView);
		tv.setText("");
		return tv;
	}

	/**
	 * 复用传入的 TextView，否则新建一个：16sp、深灰、居中、一行。
	 */
	private TextView getTextView(View cachedView) {
		if (cachedView instanceof TextView) {
			return (TextView) cachedView;
		}
		TextView tv = new TextView(context);
		tv.setTextSize(16);
		tv.setTextColor(Color.parseColor("#333333"));
		tv.setGravity(Gravity.CENTER);
		tv.setMaxLines(1);
		// 4dp per side, truncated to int, e.g. 4 × 1.5 = 6px.
		int pad = (int) (4 * context.getResources().getDisplayMetrics().density);
		tv.setPadding(pad, pad, pad, pad);
		return tv;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		dataSetObservable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		dataSetObservable.unregisterObserver(observer);
	}
}
