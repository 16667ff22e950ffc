/*
 * Shows an array of strings as a list, one text per row. Row views are reused through a Holder
 * stored in each row's tag, which finds the text view on first use and caches it.
 */
package com.mk.kaoba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mk.kaoba.R;

/**
 * 试卷选择下拉框的选项（省份、年份、类型），每行一个文字。
 */
public class ExamChoosePopAdapter extends BaseAdapter {

	private String[] arr;
	private LayoutInflater mLayoutInflater;

	public ExamChoosePopAdapter(String[] arr, Context context) {
		this.arr = arr;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null array counts as zero rows.
		return arr == null ? 0 : arr.length;
	}

	@Override
	public Object getItem(int position) {
		return arr[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			// Passing parent with attachToRoot false keeps the row's layout parameters from the
			// XML without adding the row to the parent, which the list does itself.
			convertView = mLayoutInflater.inflate(R.layout.item_examlistselector, parent, false);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.getTv_examType().setText(arr[position]);
		return convertView;
	}

	private class Holder {
		private View v;
		private TextView tv_examType;

		public Holder(View v) {
			this.v = v;
		}

		public TextView getTv_examType() {
			if (tv_examType == null) {
				tv_examType = (TextView) v.findViewById(R.id.tv_examType);
			}
			return tv_examType;
		}
	}
}
