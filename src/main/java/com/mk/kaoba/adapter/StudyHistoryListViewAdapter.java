/*
 * Binds a list of StudyPlan records to timeline rows, one row per record, each showing its date
 * and up to three timed study entries. getView formats the record's millisecond date with one
 * shared formatter and splits it on the year character. It then fills each entry's time range and
 * content, and hides any entry whose content is empty. The inner Holder is stored as the row
 * view's tag and finds each child view on first request, so recycled rows skip those lookups.
 */
package com.mk.kaoba.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mk.kaoba.R;
import com.mk.kaoba.bean.StudyPlan;
import com.mk.kaoba.util.CheckoutUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StudyHistoryListViewAdapter extends BaseAdapter {
	private Context context;
	private List<StudyPlan> list;
	/**
	 * Built once in the constructor and shared by every row. The pattern puts the year character
	 * right after the year digits, which the split in getView relies on.
	 */
	private SimpleDateFormat sdf;

	public StudyHistoryListViewAdapter(Context context, List<StudyPlan> list) {
		super();
		this.context = context;
		this.list = list;
		sdf = new SimpleDateFormat("yyyy年MM月dd日");
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return list == null ? 0 : list.size();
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
		Holder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_timeline, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// getDate is read as epoch milliseconds. Splitting the formatted text on the year
		// character gives two parts: the year digits, and the month and day with their literal
		// characters. The year label adds back the character that the split removed.
		Date d=new Date(list.get(position).getDate());
		
		String arr[]=sdf.format(d).split("年");
		Log.i("sss", " "+list.get(position).toString());
		
		holder.getTv_time().setText(arr[0]+"年");
		holder.getTv_day()
				.setText(arr[1]);
		// Each time label joins a slot's start value and end value with a hyphen.
		holder.getTv_hour1().setText(
				list.get(position).getFfTiem() + "-"
						+ list.get(position).getFsTime());
		holder.getTv_history1().setText(
				list.get(position).getfThings());
		holder.getTv_hour2().setText(
				list.get(position).getSfTiem() + "-"
						+ list.get(position).getSsTime());
		holder.getTv_history2().setText(
				list.get(position).getsThings());
		holder.getTv_hour3().setText(
				list.get(position).getTfTiem() + "-"
						+ list.get(position).getTsTime());
		holder.getTv_history3().setText(
				list.get(position).gettThings());
		
		// Visibility is set in both branches because a recycled row may still hide or show a slot
		// from the record it showed before. An entry hides its time label along with its content.
		if (CheckoutUtil.isEmpty(list.get(position).getfThings())) {
			holder.getTv_history1().setVisibility(View.GONE);
			holder.getTv_hour1().setVisibility(View.GONE);
		}else{
			holder.getTv_history1().setVisibility(View.VISIBLE);
			holder.getTv_hour1().setVisibility(View.VISIBLE);
		}
		
		if (CheckoutUtil.isEmpty(list.get(position).getsThings())) {
			holder.getTv_history2().setVisibility(View.GONE);
			holder.getTv_hour2().setVisibility(View.GONE);
		}else{
			holder.getTv_history2().setVisibility(View.VISIBLE);
			holder.getTv_hour2().setVisibility(View.VISIBLE);
		}
		
		if (CheckoutUtil.isEmpty(list.get(position).gettThings())) {
			holder.getTv_history3().setVisibility(View.GONE);
			holder.getTv_hour3().setVisibility(View.GONE);
		}else{
			holder.getTv_history3().setVisibility(View.VISIBLE);
			holder.getTv_hour3().setVisibility(View.VISIBLE);
		}
		

		return convertView;
	}

	class Holder {
		private View convertView;
		
		private TextView tv_time;
		private TextView tv_day;
		private TextView tv_hour1;
		private TextView tv_history1;
		private TextView tv_hour2;
		private TextView tv_history2;
		private TextView tv_hour3;
		private TextView tv_history3;
		
		public Holder(View convertView) {
			super();
			this.convertView = convertView;
		}

		public TextView getTv_time() {
			if (tv_time==null) {
				tv_time=(TextView)convertView.findViewById(R.id.tv_time);
			}
			return tv_time;
		}

		public TextView getTv_day() {
			if (tv_day==null) {
				tv_day=(TextView)convertView.findViewById(R.id.tv_day);
			}
			return tv_day;
		}

		public TextView getTv_hour1() {
			if (tv_hour1==null) {
				// All three slots reuse the ids tv_hour and tv_history, so each lookup first finds
				// its slot container (ll_fst, ll_sec or ll_thd) and searches only inside it.
				tv_hour1=(TextView)convertView.findViewById(R.id.ll_fst).findViewById(R.id.tv_hour);
			}
			return tv_hour1;
		}

		public TextView getTv_history1() {
			if (tv_history1==null) {
				tv_history1=(TextView)convertView.findViewById(R.id.ll_fst).findViewById(R.id.tv_history);
			}
			return tv_history1;
		}

		public TextView getTv_hour2() {
			if (tv_hour2==null) {
				tv_hour2=(TextView)convertView.findViewById(R.id.ll_sec).findViewById(R.id.tv_hour);
			}
			return tv_hour2;
		}

		public TextView getTv_history2() {
			if (tv_history2==null) {
				tv_history2=(TextView)convertView.findViewById(R.id.ll_sec).findViewById(R.id.tv_history);
			}
			return tv_history2;
		}

		public TextView getTv_hour3() {
			if (tv_hour3==null) {
				tv_hour3=(TextView)convertView.findViewById(R.id.ll_thd).findViewById(R.id.tv_hour);
			}
			return tv_hour3;
		}

		public TextView getTv_history3() {
			if (tv_history3==null) {
				tv_history3=(TextView)convertView.findViewById(R.id.ll_thd).findViewById(R.id.tv_history);
			}
			return tv_history3;
		}
		
		
	}

}
