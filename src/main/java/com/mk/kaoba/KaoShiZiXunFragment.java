/*
 * Shows a paged list of Info records fetched from the Bmob backend, newest first, with a grid of
 * province names as the list header that filters the records. onCreateView inflates both layouts,
 * builds the two adapters and starts an unfiltered first query. Pull-to-refresh, load-more and
 * province clicks all go through queryData, sharing the curPage and type fields. A grid click on
 * "更多" or "收起" swaps the grid between the short and full province lists. Any other province label
 * becomes the filter and triggers a refresh.
 */
package com.mk.kaoba;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import com.mk.kaoba.adapter.ProvinceGridViewAdapter;
import com.mk.kaoba.adapter.ReDianListViewAdapter;
import com.mk.kaoba.bean.Info;
import com.mk.kaoba.selfview.AllItemGridView;
import com.mk.kaoba.selfview.AutoListView;
import com.mk.kaoba.util.ActivityStarter;
import com.mk.kaoba.util.CheckoutUtil;
import com.mk.kaoba.util.ErrorShowUtil;
import com.mk.kaoba.util.SingalData;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试资讯Fragment
 */
public class KaoShiZiXunFragment extends Fragment implements AutoListView.OnRefreshListener,AutoListView.OnLoadListener {
	private ProvinceGridViewAdapter adapter;
	private List<String> sList;
	private AllItemGridView gv;
	private View headerView;
	private ReDianListViewAdapter reDianAdapter;
	private List<Info> zixunList;
	private View v;
	private AutoListView lv_redian;
	//记录当前的页数
	private int curPage;
	private static final int STATE_REFRESH = 0;
	private static final int STATE_MORE = 1;
	/**
	 * Page size; queryData skips limit * page rows.
	 */
	private int limit = 10; 	//每页显示的数据条目
	/**
	 * The empty string means no province filter. A grid click sets it, and onRefresh and onLoad
	 * reuse it.
	 */
	private String type = "";	//初始为空值
	/**
	 * Ends with "收起", the label the grid click handler matches to collapse back to hotProvinces.
	 */
	private String[] allProvinces = { "北京", "山东", "浙江", "江苏", "上海", "江西", "重庆",
			"天津", "湖南", "四川", "广东", "黑龙江", "云南", "湖北", "河南", "福建", "安徽", "河北", "吉林",
			"辽宁", "陕西", "贵州", "青海", "内蒙古", "宁夏", "新疆", "广西", "甘肃", "山西", "海南",
			"西藏", "全国","收起" };

	/**
	 * Ends with "更多", the label the grid click handler matches to expand to allProvinces.
	 */
	private String[] hotProvinces = { "北京", "山东", "浙江", "江苏", "上海", "江西", "重庆",
			"天津", "全国", "更多" };
	private Context context;
	public KaoShiZiXunFragment() {
	}
	public KaoShiZiXunFragment(Context context){
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host activity replaces any context passed to the constructor, so the adapters built
		// in initData get the activity.
		context = getActivity();
		v =  inflater.inflate(R.layout.fragment_kaoshizixun, container, false);
		headerView = inflater.inflate(R.layout.province_header, null);
		// Order matters: findView needs v and headerView, and initView needs the adapters that
		// initData creates.
		findView();
		initData();
		initView();
		//获取资讯的列表的内容
		queryData(0, STATE_REFRESH, "");
		return v;
	}
	/**
	 * 分页查询响应数据
	 * @param page
	 * @param actionType
	 * @param type
	 */
	private void queryData(final int page, final int actionType,String type) {
		BmobQuery<Info> query = new BmobQuery<Info>();
		if(CheckoutUtil.isEmpty(type)){
			//type为""，表示是综合查询
		}else{ //查询特定省份的
			query.addWhereEqualTo("provice",type);
		}
		query.setLimit(limit);
		// With page 2 and limit 10, this skips 20 rows and returns rows 21 to 30.
		query.setSkip(limit * page); // 忽略前面的条目
		query.order("-createdAt");
		//设置查询缓存策略，优先从网络拿，网络失败再从缓存中取
		query.setCachePolicy(BmobQuery.CachePolicy.NETWORK_ELSE_CACHE);
		query.findObjects(getActivity(),new FindListener<Info>() {
			
			@Override
			public void onSuccess(List<Info> list) {
				// A non-empty page replaces the list on refresh and is appended on load-more.
				if(list.size() > 0){
					if (actionType == STATE_REFRESH) {
						curPage = 0;
						zixunList.clear();
						lv_redian.onRefreshComplete();
					}
					if(actionType == STATE_MORE){
						lv_redian.onLoadComplete();
					}
					for(Info info:list){
						zixunList.add(info);
					}
					// curPage only advances when rows came back, so an empty load-more asks for
					// the same page again next time.
					curPage++;//自增长1
					lv_redian.setResultSize(list.size());
					reDianAdapter.notifyDataSetChanged();
				}else{
					if(actionType == STATE_MORE){
						lv_redian.onLoadComplete();
						lv_redian.setResultSize(list.size());
						reDianAdapter.notifyDataSetChanged();
					}else if (actionType == STATE_REFRESH){
						lv_redian.onRefreshComplete();
						zixunList.clear();//清空list集合
						lv_redian.setResultSize(list.size());
						reDianAdapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onError(int code, String msg) {
				Toast.makeText(getActivity(), new ErrorShowUtil().showError(code), Toast.LENGTH_SHORT).show();
				// Both indicators are finished whichever action failed, and -1 is passed as the
				// result size. zixunList keeps its current rows.
				if(actionType == STATE_REFRESH){
					lv_redian.onRefreshComplete();
					lv_redian.setResultSize(-1);
					lv_redian.onLoadComplete();
				}else if(actionType == STATE_MORE){
					lv_redian.onLoadComplete();
					lv_redian.setResultSize(-1);
					lv_redian.onRefreshComplete();
				}
				reDianAdapter.notifyDataSetChanged();
			}
		});
	}
	
	@Override
	public void onLoad() {
		//获取更多的布局的响应
		queryData(curPage,STATE_MORE,type);
	}
	@Override
	public void onRefresh() {
		//刷新布局的响应
		queryData(0, STATE_REFRESH, type);
	}
	/**
	 * 初始化数据
	 */
	private void initData(){
		SingalData.getInstance().getZiXunList();
		zixunList = new ArrayList<Info>();
		sList = new ArrayList<String>();
		// 为了重新加载省份，必须先添加list集合
		for (int i = 0; i < hotProvinces.length; i++) {
			sList.add(hotProvinces[i]);
		}
		//初始化两个adapter
		adapter = new ProvinceGridViewAdapter(context, sList);
		reDianAdapter = new ReDianListViewAdapter(zixunList, context);
	}
	/**
	 * findViewById
	 */
	private void findView(){
		gv = (AllItemGridView) headerView.findViewById(R.id.gv_province);
		lv_redian = (AutoListView) v.findViewById(R.id.lv_redian);
	}
	/**
	 * view初始化
	 */
	private void initView(){
		gv.setAdapter(adapter);
		gv.setSelector(new ColorDrawable(Color.parseColor("#f0f0f0")));
		lv_redian.setAdapter(reDianAdapter);
		lv_redian.addHeaderView(headerView);
		lv_redian.setOnRefreshListener(this);
		lv_redian.setOnLoadListener(this);
		//响应了勾选省份的事件
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//判断用户点击的是哪个标语
				if (((TextView) view.findViewById(R.id.tv_province))
						.getText().equals("更多")) {
					// removeAll on the list itself empties it; the adapter's list is then refilled
					// in place. The return keeps "更多" from being used as a filter.
					sList.removeAll(sList);
					for (int i = 0; i < allProvinces.length; i++) {
						sList.add(allProvinces[i]);
					}
					adapter.notifyDataSetChanged();
					return;
				}
				if (((TextView) view.findViewById(R.id.tv_province))
						.getText().equals("收起")) {
					// Same in-place refill with the short list; the return keeps "收起" from
					// becoming a filter.
					sList.removeAll(sList);
					for (int i = 0; i < hotProvinces.length; i++) {
						sList.add(hotProvinces[i]);
					}
					adapter.notifyDataSetChanged();
					return;
				}
				//传递当前点击的省份
				type = sList.get(position);
				// onRefresh reads the type just set, so this queries page 0 for that province.
				onRefresh();
			}
		});
		//点击list的item启动activity
		lv_redian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 前两项是列表的头部，不对应资讯
				if(position-2>=0 && position-2<zixunList.size()){
					new ActivityStarter().startZiXuDetailActivity(context, zixunList.get(position-2));
				}
			}
		});
	}
	
}
