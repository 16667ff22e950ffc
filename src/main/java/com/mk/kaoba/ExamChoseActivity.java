/*
 * Shows a list of exam papers loaded from Bmob and lets the user narrow it with three dropdowns:
 * province, year and paper type. On startup the query fills the field list with every paper,
 * cleaning each examType text, and publishes the list through the SingalData singleton, which the
 * row click also reads by position. Picking a dropdown entry stores the value, closes the popup
 * and runs choseType, which puts a filtered list into SingalData and leaves the field list as the
 * full set. popChoose records which dropdown is open, so clicking the same header again closes it.
 */
package com.mk.kaoba;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import com.mk.kaoba.adapter.ExamChoosePopAdapter;
import com.mk.kaoba.adapter.ExamListAdapter;
import com.mk.kaoba.base.BaseActivity;
import com.mk.kaoba.bean.NumRel;
import com.mk.kaoba.util.ActivityStarter;
import com.mk.kaoba.util.ErrorShowUtil;
import com.mk.kaoba.util.LoadingDialog;
import com.mk.kaoba.util.SingalData;

import io.vov.vitamio.utils.Log;

import java.util.ArrayList;
import java.util.List;

//真题库选择
public class ExamChoseActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Row positions here are looked up in SingalData's current exam type list, which is the full
	 * list or the latest filtered one.
	 */
	private ListView lv_examchose;
	private View popupWindowView;
	private PopupWindow popupWindow = null;
	private ListView lv_province;
	private ListView lv_where;
	private ListView lv_time;
	// 下拉框箭头图标
	private Drawable act_hairdresser_works__pop_pinkarrow;
	private Drawable act_hairdresser_works__pop_arrow;
	private TextView spin_province;
	private TextView spin_time;
	private TextView spin_where;
	/**
	 * An item click indexes this array with the clicked row position, so its order must match the
	 * adapter built from it.
	 */
	private String[] province = new String[] { "北京", "山东", "浙江", "江苏", "湖南",
			"辽宁", "吉林", "天津", "上海", "四川", "广东", "黑龙江", "云南", "湖北", "河南",
			"福建", "安徽", "河北", "重庆", "江西", "陕西", "贵州", "青海", "内蒙古", "宁夏",
			"新疆", "广西", "甘肃", "山西", "海南", "西藏","国考" };
	private String[] time = new String[] { "2007", "2008", "2009", "2010",
			"2011", "2012", "2013", "2014", "2015", "2016" };
	private String[] where = new String[] { "模拟", "真题" };
	/**
	 * These three filter values start as null, and choseType turns null or "请选择" into "" before it
	 * matches anything.
	 */
	private String sheng;
	private String shijian;
	private String leixing;
	private List<NumRel> list;
	private ExamListAdapter adapter;

	@Override
	protected void onSetContentView() {
		setContentView(R.layout.activity_examchose);
		initData();
		findView();
		initView();
	}

	@Override
	public int getActionBarDividerType() {
		return 1;
	}

	private void findView() {
		lv_examchose=(ListView) findViewById(R.id.lv_examchose);
		spin_province = (TextView) findViewById(R.id.spin_province);
		spin_time = (TextView) findViewById(R.id.spin_time);
		spin_where = (TextView) findViewById(R.id.spin_where);
	}

	private void initView() {
		initActionbar();
		initPoputWindow();
		adapter=new ExamListAdapter(this);
		lv_examchose.setAdapter(adapter);
		spin_province.setOnClickListener(this);
		spin_time.setOnClickListener(this);
		spin_where.setOnClickListener(this);
		lv_examchose.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,View view, int position,
					long id) {
				// Because the lookup uses SingalData's current list, a click after filtering opens
				// the paper at that position in the filtered rows.
				new ActivityStarter().startExamActivity(ExamChoseActivity.this,SingalData.getInstance().getExamTypeList().get(position).getExamType(),true,false);
			}
		});
	}

	private void initData() {
		list = new ArrayList<>();
		queryData();
	}

	private void initPoputWindow() {
		popupWindowView = LayoutInflater.from(this).inflate(
				R.layout.pop_exam_choose, null);

		// false means the popup is not focusable.
		popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, false);
		getDrawable();

	}

	private void showPopWindow(int type) {
		// All three cases reuse the single pop_lv_exam ListView, replacing its adapter and item
		// listener on every show, so only the most recent dropdown's choices are live.
		popupWindowView.findViewById(R.id.iv_botoom).setOnClickListener(this);
		switch (type) {
		case 1:
			lv_province = (ListView) popupWindowView.findViewById(R.id.pop_lv_exam);
			lv_province.setAdapter(new ExamChoosePopAdapter(province, this));
			// 下拉列表点击事件
			lv_province.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Status 0 resets the arrows and dismisses the popup before the list is
					// filtered with the new value.
					switchRadioButtonStatus(0);
					sheng = province[position];
					spin_province.setText(sheng);
					choseType();
				}
			});
			break;
		case 2:
			lv_time = (ListView) popupWindowView.findViewById(R.id.pop_lv_exam);
			lv_time.setAdapter(new ExamChoosePopAdapter(time, this));
			// 下拉列表点击事件
			lv_time.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					switchRadioButtonStatus(0);
					shijian = time[position];
					spin_time.setText(shijian);
					choseType();
				}
			});
			break;
		case 3:
			lv_where = (ListView) popupWindowView
					.findViewById(R.id.pop_lv_exam);
			lv_where.setAdapter(new ExamChoosePopAdapter(where, this));
			// 下拉列表点击事件
			lv_where.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					switchRadioButtonStatus(0);
					leixing = where[position];
					spin_where.setText(leixing);
					choseType();
				}
			});
			break;
		default:
			break;
		}
		// The popup is anchored below ll_choose, the view holding the three headers.
		popupWindow.showAsDropDown(findViewById(R.id.ll_choose)); // 设置显示控件
	}

	/**
	 * Statuses 1 to 3 turn that header's arrow pink, set the others to the plain arrow, open the
	 * matching dropdown and record it in popChoose, while any other value resets every arrow, sets
	 * popChoose to 0 and dismisses the popup.
	 */
	private void switchRadioButtonStatus(int status) {
		switch (status) {
		case 1:
			setDrawable(act_hairdresser_works__pop_pinkarrow, spin_province);
			setDrawable(act_hairdresser_works__pop_arrow, spin_time);
			setDrawable(act_hairdresser_works__pop_arrow, spin_where);
			showPopWindow(1);
			popChoose = 1;
			break;
		case 2:
			popChoose = 2;
			setDrawable(act_hairdresser_works__pop_arrow, spin_province);
			setDrawable(act_hairdresser_works__pop_pinkarrow, spin_time);
			setDrawable(act_hairdresser_works__pop_arrow, spin_where);
			showPopWindow(2);
			break;
		case 3:
			popChoose = 3;
			setDrawable(act_hairdresser_works__pop_arrow, spin_province);
			setDrawable(act_hairdresser_works__pop_arrow, spin_time);
			setDrawable(act_hairdresser_works__pop_pinkarrow, spin_where);
			showPopWindow(3);
			break;
		default:
			setDrawable(act_hairdresser_works__pop_arrow, spin_province);
			setDrawable(act_hairdresser_works__pop_arrow, spin_time);
			setDrawable(act_hairdresser_works__pop_arrow, spin_where);
			popChoose = 0;
			popupWindow.dismiss();
			break;
		}
	}

	// 加载下拉框上面图标
	private void getDrawable() {
		act_hairdresser_works__pop_pinkarrow = getResources().getDrawable(
				R.drawable.act_hairdresser_works__pop_pinkarrow);
		act_hairdresser_works__pop_arrow = getResources().getDrawable(
				R.drawable.act_hairdresser_works__pop_arrow);
	}

	private void setDrawable(Drawable drawable, TextView textView) {
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		// 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
		textView.setCompoundDrawables(null, null, drawable, null);
	}

	// 初始化actionbar方法
	public void initActionbar() {
		/* 设置主标题 */
		setTitle("试卷选择");
	}

	private void queryData() {
		final Dialog dialog = LoadingDialog.createLoadingDialog(this, "");
		dialog.show();
		BmobQuery<NumRel> query = new BmobQuery<NumRel>();
		// The leading minus sorts by examType in descending order, and at most 500 rows are
		// fetched.
		query.order("-examType");
		query.setLimit(500);
		query.findObjects(this, new FindListener<NumRel>() {

			@Override
			public void onSuccess(List<NumRel> arg0) {
				dialog.dismiss();
				// Clearing first lets a repeated query replace the full list instead of adding to
				// it.
				list.clear();
				for (NumRel td : arg0) {
					// The four fixed phrases are removed from every title before it is stored, so
					// both the displayed rows and choseType's substring matching use the cleaned
					// text.
					td.setExamType(td.getExamType().replace("林间小溪", ""));
					td.setExamType(td.getExamType().replace("老师", ""));
					td.setExamType(td.getExamType().replace("提供", ""));
					td.setExamType(td.getExamType().replace("该试卷由", ""));
					list.add(td);
				}
				// SingalData now holds the same list object as the field list, until choseType
				// replaces it with a new one.
				SingalData.getInstance().setExamTypeList(list);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onError(int arg0, String arg1) {
				// The loading dialog is closed on both outcomes, and the error code is turned into
				// a message for the toast.
				dialog.dismiss();
				Toast.makeText(
						ExamChoseActivity.this,
						new ErrorShowUtil().showError(arg0),
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 0 means no dropdown is open, and 1, 2 or 3 means the province, year or type dropdown is
	 * showing.
	 */
	private int popChoose = 0;

	// 选择类型进行遍历
	private void choseType() {
		
		Log.i("sss", "choseType");
		List<NumRel> filteredList = new ArrayList<>();
		// An empty string matches every title because contains("") is always true. For example,
		// with sheng "山东", shijian null and leixing "真题", only titles that contain both 山东 and 真题
		// are kept.
		if (sheng == null||sheng.equals("请选择")) {
			sheng = "";
		}
		if (shijian == null||shijian.equals("请选择")) {
			shijian = "";
		}
		if (leixing == null||leixing.equals("请选择")) {
			leixing = "";
		}
		// The filter always starts from the full list, so changing one dropdown applies all three
		// current values afresh instead of narrowing the previous result.
		for (int i = 0; i < list.size(); i++) {

			if (list.get(i).getExamType().contains(sheng)
					&& list.get(i).getExamType().contains(shijian)
					&& list.get(i).getExamType().contains(leixing)) {
				Log.i("sss", "choseType");
				filteredList.add(list.get(i));
			}
		}
		SingalData.getInstance().setExamTypeList(filteredList);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// Each header works as a toggle: clicking the header whose dropdown is open closes it, and
		// clicking another header switches the popup to that dropdown.
		switch (v.getId()) {
		case R.id.spin_province:
			if (popChoose != 1) {
				switchRadioButtonStatus(1);
			} else {
				switchRadioButtonStatus(0);
			}
			break;
		case R.id.spin_time:
			if (popChoose != 2) {
				switchRadioButtonStatus(2);
			} else {
				switchRadioButtonStatus(0);
			}

			break;
		case R.id.spin_where:
			if (popChoose != 3) {
				switchRadioButtonStatus(3);
			} else {
				switchRadioButtonStatus(0);
			}
			break;
		// The iv_botoom view inside the popup view closes the dropdown in the same way as status
		// 0.
		case R.id.iv_botoom:
			switchRadioButtonStatus(0);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// An open dropdown does not take the back key, so it can still be showing here.
		popupWindow.dismiss();
		super.onDestroy();
	}
}
