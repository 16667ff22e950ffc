/*
 * Shows a list of province name strings in a grid, one item_province cell per entry, reusing
 * recycled cells through a Holder stored in each cell's tag; setSelectorItem only records a
 * position in checkPosition.
 */
package com.mk.kaoba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mk.kaoba.R;

import java.util.List;

public class ProvinceGridViewAdapter extends BaseAdapter {
	private Context context;
	private List<String> arr;
	/**
	 * Starts at -1, a value that no list position can take.
	 */
	private int checkPosition=-1;
	public ProvinceGridViewAdapter(Context context, List<String> arr) {
		this.context = context;
		this.arr = arr;
	}

	@Override
	public int getCount() {
		// arr must not be null, because its size is read without a check.
		return arr.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder hold;
		if (convertView == null && context != null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_province, parent, false);

			hold = new Holder(convertView);
			// Primes the cached TextView once when the cell is inflated, so later getter calls
			// return it without another lookup.
			hold.getTv_province();
			convertView.setTag(hold);

		} else {
			hold = (Holder) convertView.getTag();
		}
		hold.getTv_province().setText(arr.get(position));
		return convertView;
	}
	public void setSelectorItem(int position){
		checkPosition = position;
	}
	
	
	private class Holder {
		private TextView tv_province;
		private View v;

		public Holder(View v) {
			this.v = v;
		}

		public TextView getTv_province() {
			if (tv_province == null) {
				tv_province = (TextView) v.findViewById(R.id.tv_province);
			}
			return tv_province;
		}
	}
}
