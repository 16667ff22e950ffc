/*
 * Lists Info entries as rows from item_zixunshizheng, each showing a title and, when present, a
 * date. resetData swaps in new content and calls notifyDataSetChanged so the list redraws, and
 * getView reuses recycled rows through a Holder kept in the row's tag.
 */
package com.mk.kaoba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mk.kaoba.R;
import com.mk.kaoba.bean.Info;
import com.mk.kaoba.util.CheckoutUtil;

import java.util.ArrayList;
import java.util.List;

public class ReDianListViewAdapter extends BaseAdapter {
	private Context context;
	private List<Info> list;

	public ReDianListViewAdapter(List<Info> list, Context context) {
		this.list = list;
		this.context = context;
	}
	public void resetData(List<Info> list){
		// Input that CheckoutUtil.isEmpty rejects is ignored, so the current rows stay and no
		// redraw is triggered.
		if(!CheckoutUtil.isEmpty(list)){
			// This clears and refills the very list handed to the constructor, so the caller's
			// list changes too and must be mutable; a null one is replaced by a new list.
			if(this.list == null){
				this.list = new ArrayList<Info>();
			}
			this.list.clear();
			this.list.addAll(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return list != null ? list.size() : 0;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_zixunshizheng, parent, false);
			hold = new Holder(convertView);
			hold.getTv_zixun();
			convertView.setTag(hold);
		} else {
			hold = (Holder) convertView.getTag();
		}

		if (list != null) {
			hold.getTv_zixun().setText(list.get(position).getTitle());
			// The date view is shown or hidden on every bind, since a recycled row may still carry
			// the visibility it had for an entry with or without a date.
			if(!CheckoutUtil.isEmpty(list.get(position).getDate())){
				hold.getTv_time().setVisibility(View.VISIBLE);
				hold.getTv_time().setText(list.get(position).getDate());
			}else{
				hold.getTv_time().setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Finds each TextView on first use and keeps it for the life of the row view.
	 */
	private class Holder {
		private TextView tv_zixun;
		private TextView tv_time;
		private View v;

		public Holder(View v) {
			this.v = v;
		}

		public TextView getTv_zixun() {
			if (tv_zixun == null) {
				tv_zixun = (TextView) v.findViewById(R.id.tv_zixun);
			}
			return tv_zixun;
		}
		public TextView getTv_time() {
			if (tv_time == null) {
				tv_time = (TextView) v.findViewById(R.id.tv_time);
			}
			return tv_time;
		}
	}
}
