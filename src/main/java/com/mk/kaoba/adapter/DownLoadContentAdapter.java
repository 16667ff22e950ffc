/*
 * Feeds a list of Judgment records to a list view, one row per record showing its name and, when
 * present, its creation time. Rows are inflated once and then recycled. A Holder kept in each
 * row's tag looks up and caches the two text views, so getView only rebinds data.
 */
package com.mk.kaoba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mk.kaoba.R;
import com.mk.kaoba.bean.Judgment;
import com.mk.kaoba.util.CheckoutUtil;

import java.util.List;

/**
 * 资源下载列表：每行显示资源名称和上传日期（没有日期时隐藏）。
 * 行布局与资讯列表相同（item_zixunshizheng）。
 */
public class DownLoadContentAdapter extends BaseAdapter {

	private List<Judgment> list;
	private Context context;

	public DownLoadContentAdapter(List<Judgment> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list instead of failing.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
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
			convertView.setTag(hold);
		} else {
			hold = (Holder) convertView.getTag();
		}
		Judgment j = list.get(position);
		hold.getTv_name().setText(j.getName());
		// Visibility is set in both branches because a recycled row may still carry the state of
		// the record it showed before.
		if (!CheckoutUtil.isEmpty(j.getCreatedAt())) {
			hold.getTv_time().setVisibility(View.VISIBLE);
			hold.getTv_time().setText(j.getCreatedAt());
		} else {
			hold.getTv_time().setVisibility(View.GONE);
		}
		return convertView;
	}

	private class Holder {
		private View v;
		private TextView tv_name;
		private TextView tv_time;

		public Holder(View v) {
			this.v = v;
		}

		public TextView getTv_name() {
			// The lookup runs once per row view; later calls return the cached view.
			if (tv_name == null) {
				tv_name = (TextView) v.findViewById(R.id.tv_zixun);
			}
			return tv_name;
		}

		public TextView getTv_time() {
			if (tv_time == null) {
				tv_time = (TextView) v.findViewById(R.id.tv_time);
			}
			return tv_time;
		}
	}
}
