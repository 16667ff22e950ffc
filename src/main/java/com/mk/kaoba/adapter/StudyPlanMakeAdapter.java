/*
 * Builds the rows of a study-plan editor, one per upcoming day, with dayNum rows counted from the
 * moment the adapter is created. For each row, getView computes that day's timestamp and writes it
 * into the matching StudyPlan. It then shows the record's three entries of content, start time and
 * end time, and uses fixed placeholder text wherever a field is null. The three entry containers
 * of every row share one click listener and carry the row position as their tag, so the listener
 * can map a tap back to its StudyPlan.
 */
package com.mk.kaoba.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mk.kaoba.R;
import com.mk.kaoba.bean.StudyPlan;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StudyPlanMakeAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Captured once in the constructor, so each row's date is relative to when the adapter was
	 * built, not to when the row is drawn.
	 */
	private long nowDate;
	private View.OnClickListener click;
	private List<StudyPlan> list;
	/**
	 * Row count. The list must hold at least dayNum records, since getView reads
	 * list.get(position) for every position below it.
	 */
	private int dayNum;

	public StudyPlanMakeAdapter(Context context, View.OnClickListener click,List<StudyPlan> list,int dayNum) {
		super();
		this.context = context;
		nowDate=System.currentTimeMillis();
		this.click = click;
		this.list=list;
		this.dayNum=dayNum;
	}

	@Override
	public int getCount() {
		return dayNum;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every row, so callers look records up in their own list by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The tag is read back after this branch, so a new view and a recycled view both reach
		// their Holder the same way.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.include_studyplanmake, null);
			Holder h = new Holder(convertView);
			convertView.setTag(h);
		}
		Holder h = (Holder) convertView.getTag();
		// each row is the day that is (position + 1) days after today
		long dayTime=nowDate;
		// Adds DateUtils.DAY_IN_MILLIS (86,400,000) once per step. Position 0 gives nowDate +
		// 86,400,000 and position 2 gives nowDate + 259,200,000. Each day is a fixed 24-hour span,
		// so every row keeps nowDate's time of day.
		for(int i=0;i<position+1;i++){
			dayTime+=DateUtils.DAY_IN_MILLIS;
		}
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月dd日");
		Date date=new Date(dayTime);
		
		String t[]=sdf.format(date).split("年");
		
		// Binding a row also stamps its record with that row's date, so a record gets its date
		// only after its row has been drawn at least once.
		list.get(position).setDate(dayTime);
		
		h.getTv_year().setText(t[0]+"年");
		h.getTv_day().setText(t[1]);
		// Each field is tested for null on its own, so a record may show real values next to
		// placeholders. An empty but non-null string is shown as is, which leaves that label
		// blank.
		if (list.get(position).getfThings() != null) {
			h.getSp_mscontent().setText(list.get(position).getfThings());
		} else {
			h.getSp_mscontent().setText("学习内容");
		}
		if (list.get(position).getFfTiem() != null) {
			h.getSp_mstimef().setText(list.get(position).getFfTiem());
		} else {
			h.getSp_mstimef().setText("学习时间");
		}
		if (list.get(position).getFsTime() != null) {
			h.getSp_mstimes().setText(list.get(position).getFsTime());
		} else {
			h.getSp_mstimes().setText("学习时间");
		}
		if (list.get(position).getsThings() != null) {
			h.getSp_ascontent().setText(list.get(position).getsThings());
		} else {
			h.getSp_ascontent().setText("学习内容");
		}
		if (list.get(position).getSfTiem() != null) {
			h.getSp_astimef().setText(list.get(position).getSfTiem());
		} else {
			h.getSp_astimef().setText("学习时间");
		}
		if (list.get(position).getSsTime() != null) {
			h.getSp_astimes().setText(list.get(position).getSsTime());
		} else {
			h.getSp_astimes().setText("学习时间");
		}
		if (list.get(position).gettThings() != null) {
			h.getSp_escontent().setText(list.get(position).gettThings());
		} else {
			h.getSp_escontent().setText("学习内容");
		}
		if (list.get(position).getTfTiem() != null) {
			h.getSp_estimef().setText(list.get(position).getTfTiem());
		} else {
			h.getSp_estimef().setText("学习时间");
		}
		if (list.get(position).getTsTime() != null) {
			h.getSp_estimes().setText(list.get(position).getTsTime());
		} else {
			h.getSp_estimes().setText("学习时间");
		}
		// Listeners and tags are set on every bind, not only at inflation, because a recycled row
		// must report its new position. The tag is a boxed Integer.
		h.getLl_fst().setOnClickListener(click);
		h.getLl_sec().setOnClickListener(click);
		h.getLl_thd().setOnClickListener(click);
		h.getLl_fst().setTag(position);
		h.getLl_sec().setTag(position);
		h.getLl_thd().setTag(position);
		return convertView;
	}

	class Holder {
		private View view;
		
		
		private TextView tv_day;
		private TextView tv_year;
		private TextView sp_mscontent;
		private TextView sp_mstimef;
		private TextView sp_mstimes;
		private TextView sp_ascontent;
		private TextView sp_astimef;
		private TextView sp_astimes;
		private TextView sp_escontent;
		private TextView sp_estimef;
		private TextView sp_estimes;
		
		private View ll_fst;
		private View ll_sec;
		private View ll_thd;

		public Holder(View view) {
			super();
			this.view = view;
		}

		public TextView getTv_year() {
			if (tv_year==null) {
				tv_year=(TextView)view.findViewById(R.id.tv_year);
			}
			return tv_year;
		}

		public TextView getTv_day() {
			if (tv_day==null) {
				tv_day=(TextView)view.findViewById(R.id.tv_day);
			}
			return tv_day;
		}

		public TextView getSp_mscontent() {
			if (sp_mscontent==null) {
				sp_mscontent=(TextView)view.findViewById(R.id.sp_mscontent);
			}
			return sp_mscontent;
		}

		public TextView getSp_mstimef() {
			if (sp_mstimef==null) {
				sp_mstimef=(TextView)view.findViewById(R.id.sp_mstimef);
			}
			return sp_mstimef;
		}

		public TextView getSp_mstimes() {
			if (sp_mstimes==null) {
				sp_mstimes=(TextView)view.findViewById(R.id.sp_mstimes);
			}
			return sp_mstimes;
		}

		public TextView getSp_ascontent() {
			if (sp_ascontent==null) {
				sp_ascontent=(TextView)view.findViewById(R.id.sp_ascontent);
			}
			return sp_ascontent;
		}

		public TextView getSp_astimef() {
			if (sp_astimef==null) {
				sp_astimef=(TextView)view.findViewById(R.id.sp_astimef);
			}
			return sp_astimef;
		}

		public TextView getSp_astimes() {
			if (sp_astimes==null) {
				sp_astimes=(TextView)view.findViewById(R.id.sp_astimes);
			}
			return sp_astimes;
		}

		public TextView getSp_escontent() {
			if (sp_escontent==null) {
				sp_escontent=(TextView)view.findViewById(R.id.sp_escontent);
			}
			return sp_escontent;
		}

		public TextView getSp_estimef() {
			if (sp_estimef==null) {
				sp_estimef=(TextView)view.findViewById(R.id.sp_estimef);
			}
			return sp_estimef;
		}

		public TextView getSp_estimes() {
			if (sp_estimes==null) {
				sp_estimes=(TextView)view.findViewById(R.id.sp_estimes);
			}
			return sp_estimes;
		}

		public View getLl_fst() {
			if (ll_fst==null) {
				ll_fst=(View)view.findViewById(R.id.ll_fst);
			}
			return ll_fst;
		}

		public View getLl_sec() {
			if (ll_sec==null) {
				ll_sec=(View)view.findViewById(R.id.ll_sec);
			}
			return ll_sec;
		}

		public View getLl_thd() {
			if (ll_thd==null) {
				ll_thd=(View)view.findViewById(R.id.ll_thd);
			}
			return ll_thd;
		}
		
		
	}

}
