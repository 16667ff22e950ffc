/*
 * Fills a grid with one text cell per string in arr and highlights the cell at index lastPlay with
 * its own text color and background. Each cell keeps a Holder as its tag, which caches the cell's
 * single TextView after the first lookup.
 */
package com.mk.kaoba.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mk.kaoba.R;

public class VideoChoseGridViewAdapter extends BaseAdapter {
	private Context context;
	private String arr[];
	private int lastPlay;
	
	
	public VideoChoseGridViewAdapter(Context context, String[] arr,
			int lastPlay) {
		super();
		this.context = context;
		this.arr = arr;
		this.lastPlay = lastPlay;
	}

	/**
	 * Only stores the index. Cells already on screen keep their old style until the grid rebinds
	 * them, for example after notifyDataSetChanged.
	 */
	public void setLastPlay(int lastPlay) {
		this.lastPlay = lastPlay;
	}

	@Override
	public int getCount() {
		// arr must not be null; each string becomes one cell, in array order.
		return arr.length;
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
		Holder hold;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_province, parent, false);
			hold = new Holder(convertView);
			// Called here so the TextView lookup happens once, when the cell is inflated, rather
			// than on its first bind.
			hold.getTv_province();
			convertView.setTag(hold);
		} else {
			hold = (Holder) convertView.getTag();
		}
		hold.getTv_province().setText(arr[position]);
		
		// Only the cell whose position equals lastPlay is highlighted; the others get the plain
		// style back, as a recycled view may carry the highlight. A lastPlay outside
		// 0..arr.length-1 highlights no cell.
		if (position==lastPlay) {
			hold.getTv_province().setTextColor(Color.parseColor("#17B4EB"));
			hold.getTv_province().setBackgroundColor(context.getResources().getColor(R.color.backgroundhui));
		} else {
			hold.getTv_province().setTextColor(context.getResources().getColor(R.color.black));
			hold.getTv_province().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btnbk));
		}
		
		return convertView;
	}

	private class Holder {
		private View v;
		private TextView tv_province;

		public Holder(View v) {
			super();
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
