/*
 * Home tab that shows today's study plan and links to the app's other screens. dataAnalysis reads
 * all stored study plans from the database, takes the last one and any plan dated today, and
 * returns isMakePlan. initView then wires the click handlers and shows either up to three of
 * today's plan entries or a status text. isMakePlan also decides whether the plan tile opens plan
 * creation or study history. afterMakePlan repeats the analysis and the view update.
 */
package com.mk.kaoba;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mk.kaoba.bean.StudyPlan;
import com.mk.kaoba.util.ActivityStarter;
import com.mk.kaoba.util.CheckoutUtil;
import com.mk.kaoba.util.DatabaseUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 主页面fragment
 * @ClassName: HomeFragment
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
	private View view;

	private View rl_plan;
	private View rl_chengjiu;
	private View rl_download;
	private View rl_paihang;
	private View rl_bibei;
	private View rl_xuexiquan;
	private View ll_plan1;
	private View ll_plan2;
	private View ll_plan3;
	private TextView tv_thing1;
	private TextView tv_thing2;
	private TextView tv_thing3;
	private TextView tv_time1;
	private TextView tv_time2;
	private TextView tv_time3;
	private View ll_plan;
	private TextView tv_planstr;

	/**
	 * True when no plan is stored or the last stored plan's day has passed; the plan area then
	 * says no plan has been made, and rl_paihang clicks open plan creation.
	 */
	private boolean isMakePlan;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.communication_title, container, false);
		// Runs before findView and initView, because initView reads isMakePlan and todayPlan.
		isMakePlan = dataAnalysis();
		findView();
		initView();

		adRecommend();

		return view;
	}


	private StudyPlan latestPlan = null;
	private StudyPlan todayPlan = null;
	private List<StudyPlan> list;
	private void findView() {

		// This replaces view with a fresh inflation, so the View that onCreateView returns and
		// every field looked up here come from this second inflation, not the one made with the
		// container.
		view = View.inflate(getActivity(), R.layout.communication_title, null);
		rl_plan = view.findViewById(R.id.rl_plan);
		rl_chengjiu = view.findViewById(R.id.rl_chengjiu);
		rl_paihang = view.findViewById(R.id.rl_paihang);
		rl_download = view.findViewById(R.id.rl_download);
		rl_bibei = view.findViewById(R.id.rl_bibei);
		rl_xuexiquan = view.findViewById(R.id.rl_xuexiquan);
		ll_plan1 = view.findViewById(R.id.ll_plan1);
		ll_plan2 = view.findViewById(R.id.ll_plan2);
		ll_plan3 = view.findViewById(R.id.ll_plan3);
		tv_time1 = (TextView) view.findViewById(R.id.tv_time1);
		tv_time2 = (TextView) view.findViewById(R.id.tv_time2);
		tv_time3 = (TextView) view.findViewById(R.id.tv_time3);
		tv_thing1 = (TextView) view.findViewById(R.id.tv_thing1);
		tv_thing2 = (TextView) view.findViewById(R.id.tv_thing2);
		tv_thing3 = (TextView) view.findViewById(R.id.tv_thing3);
		tv_planstr = (TextView) view.findViewById(R.id.tv_planstr);
		ll_plan = view.findViewById(R.id.ll_plan);
	}



	private void initView() {
		rl_plan.setOnClickListener(this);
		rl_chengjiu.setOnClickListener(this);
		rl_paihang.setOnClickListener(this);
		rl_download.setOnClickListener(this);
		rl_bibei.setOnClickListener(this);
		rl_xuexiquan.setOnClickListener(this);
		ll_plan.setOnClickListener(this);

		// Each of the three rows is shown only when its entry text is non-empty; nothing here
		// hides a row again, so rows made visible by an earlier call stay visible.
		if(isMakePlan){
			tv_planstr.setText("暂未制定学习计划");
		}else if(!CheckoutUtil.isEmpty(todayPlan)) {
			if(!CheckoutUtil.isEmpty(todayPlan.getfThings())) {
				ll_plan1.setVisibility(View.VISIBLE);
				tv_thing1.setText(todayPlan.getfThings());
				tv_time1.setText(todayPlan.getFfTiem()+"-"+todayPlan.getFsTime());
			}
			if(!CheckoutUtil.isEmpty(todayPlan.getsThings())) {
				ll_plan2.setVisibility(View.VISIBLE);
				tv_thing2.setText(todayPlan.getsThings());
				tv_time2.setText(todayPlan.getSfTiem()+"-"+todayPlan.getSsTime());
			}
			if(!CheckoutUtil.isEmpty(todayPlan.gettThings())) {
				ll_plan3.setVisibility(View.VISIBLE);
				tv_thing3.setText(todayPlan.gettThings());
				tv_time3.setText(todayPlan.getTfTiem()+"-"+todayPlan.getTsTime());
			}
		} else {
			// Reached when the last plan is dated today or later but no stored plan falls on
			// today.
			tv_planstr.setText("今日没有学习计划");
		}

	}

	/**
	 * The last entry of the query result is taken as latestPlan. todayPlan becomes the first entry
	 * whose date, formatted as year-month-day, equals today's. This returns true when nothing is
	 * stored or when today is after latestPlan's day, and false while latestPlan's day is today or
	 * later.
	 */
	private boolean dataAnalysis(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		Date date = new Date(System.currentTimeMillis());
		list = DatabaseUtil.getInstance(getActivity()).queryStudyPlan();
		if(null!=list && list.size()>0){
			latestPlan = list.get(list.size()-1);
		}
		if(!CheckoutUtil.isEmpty(latestPlan)) {
			for(int i=0;i<list.size();i++){
				Date d = new Date(list.get(i).getDate());
				// Days are compared as formatted strings in the default time zone, so any two
				// times on the same calendar day match, e.g. 08:00 and 23:30.
				if(sdf.format(d).equals(sdf.format(date))){
					Log.i("sss", "study plan equal");
					todayPlan = list.get(i);
					break;
				}
				Log.i("sss", "study plan not equal");
			}
			Date date1 = new Date(latestPlan.getDate());
			// Worked cases: a last plan dated yesterday is before now and has a different day
			// string, giving true; one dated today has an equal string, giving false; one dated
			// tomorrow fails date.after, giving false.
			return latestPlan == null || date.after(date1) && !sdf.format(date).equals(sdf.format(date1));
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_plan:
			// ll_plan reuses the rl_paihang case, so both open the same screen.
			onClick(rl_paihang);
			break;
		case R.id.rl_plan:
			new ActivityStarter().startXinCeActivity(getActivity());
			break;
		case R.id.rl_chengjiu:
			new ActivityStarter().startShiZhenActivity(getActivity());

			break;
		case R.id.rl_paihang:
			if (isMakePlan) {
				new ActivityStarter().startStudyPlanActiviyt(getActivity());
			} else {
				new ActivityStarter().startStudyHistoryActivity(getActivity());
			}
			break;
		case R.id.rl_download:
			new ActivityStarter().StartDownloadcontentActivity(getActivity());
			break;
            case R.id.rl_xuexiquan:
                new ActivityStarter().startStudyCircleActivity(getActivity());
                break;
		case R.id.rl_bibei:
			Intent i = new Intent(getActivity(), GetPointActivity.class);
			startActivity(i);
			break;
		}
	}

	private void adRecommend() {
	}

	/**
	 * Re-reads the stored plans and redraws the plan area; initView sets the same listeners again,
	 * which just replaces them.
	 */
	public void afterMakePlan(){

		isMakePlan = dataAnalysis();
		initView();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
