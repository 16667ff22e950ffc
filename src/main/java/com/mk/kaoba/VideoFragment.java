/*
 * Loads Speech records from Bmob, newest first, ten per page, into an AutoListView.
 * Pull-to-refresh reloads page 0 and replaces the list, while load-more fetches page curPage and
 * appends it. A tapped row opens the video detail screen when SingalData holds a user; otherwise a
 * toast appears and the Umeng community login starts.
 */
package com.mk.kaoba;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import com.baidu.mobads.AdView;
import com.mk.kaoba.adapter.VideoListViewAdapter;
import com.mk.kaoba.bean.Speech;
import com.mk.kaoba.selfview.AutoListView;
import com.mk.kaoba.util.ActivityStarter;
import com.mk.kaoba.util.SingalData;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.login.LoginListener;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends Fragment implements AutoListView.OnRefreshListener,
		AutoListView.OnLoadListener {
	private static final int STATE_REFRESH = 0;
	private static final int STATE_MORE = 1;
	private int curPage = 0; // 当前页的编号，从0开始
	/**
	 * Page size; queryData skips limit * page records.
	 */
	private int limit = 10;
	private List<Speech> list;
	private AutoListView lv_video;
	private VideoListViewAdapter adapter;
	private Context context;
	private View v;
	public VideoFragment() {
		super();
	}

	public VideoFragment(Context context) {
		super();
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A fragment restored after recreation is built without the context.
		context = getActivity();
		v = inflater.inflate(R.layout.fragment_video, container, false);
		findView(v);
		initData();
		initView();
		showBanner();
		return v;

	}

	AdView adView;

	private void showBanner() {
	}

	private void findView(View v) {
		lv_video = (AutoListView) v.findViewById(R.id.lv_video);
	}

	private void initData() {
		list = new ArrayList<Speech>();
		adapter = new VideoListViewAdapter(list, context);
		// The query is asynchronous, so the adapter is attached before results arrive; the
		// callback fills list and calls notifyDataSetChanged.
		queryData(0, STATE_REFRESH);
		lv_video.setAdapter(adapter);
	}

	private void initView() {
		lv_video.setAdapter(adapter);
		lv_video.setOnRefreshListener(this);
		lv_video.setOnLoadListener(this);

		lv_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Row positions are offset by one from list indexes, so position 1 opens
				// list.get(0); positions at or beyond list.size() + 1 do nothing.
				if(position-1 < list.size()){
					// The login state is read from SingalData at each tap.
					if (SingalData.getInstance().getUser() == null) {
						Toast.makeText(context, "观看视频，请先登录。", Toast.LENGTH_SHORT)
								.show();
						login();
					} else {
						new ActivityStarter().startVideoDetailActivity(context,
								list.get(position - 1));
					}
				}
				
			}
		});
	}

	private void queryData(final int page, final int actionType) {
		BmobQuery<Speech> query = new BmobQuery<Speech>();
		query.setLimit(limit);
		// Example: page 2 with limit 10 skips 20 records and returns records 21 to 30.
		query.setSkip(limit * page);
		// The leading minus sorts by creation time, newest first.
		query.order("-createdAt");
		query.findObjects(context, new FindListener<Speech>() {

			@Override
			public void onSuccess(List<Speech> results) {
				// On a non-empty refresh, curPage is reset and the list cleared before appending,
				// so curPage is 1 afterwards. Each further non-empty page adds one. An empty refresh
				// empties the list and resets curPage; an empty load-more leaves both unchanged.
				if (results.size() > 0) {
					if (actionType == STATE_REFRESH) {
						curPage = 0;
						list.clear();
						lv_video.onRefreshComplete();
					}
					if (actionType == STATE_MORE) {
						lv_video.onLoadComplete();
					}
					for (Speech td : results) {
						list.add(td);
					}
					curPage++;
					lv_video.setResultSize(results.size());
					adapter.notifyDataSetChanged();
				} else {
					if (actionType == STATE_MORE) {
						lv_video.onLoadComplete();
						lv_video.setResultSize(results.size());
						adapter.notifyDataSetChanged();
					} else if (actionType == STATE_REFRESH) {
						curPage = 0;
						list.clear();
						lv_video.onRefreshComplete();
						lv_video.setResultSize(results.size());
						adapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onError(int code, String msg) {
				// Either way both the refresh and the load indicators are ended, and -1 is passed
				// as the result size instead of a real count.
				if (actionType == STATE_REFRESH) {
					lv_video.onRefreshComplete();
					lv_video.setResultSize(-1);
					lv_video.onLoadComplete();
				} else if (actionType == STATE_MORE) {
					lv_video.onLoadComplete();
					lv_video.setResultSize(-1);
					lv_video.onRefreshComplete();
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onLoad() {
		// After the first non-empty refresh curPage is 1, so the first load-more skips 10.
		queryData(curPage, STATE_MORE);
	}

	@Override
	public void onRefresh() {
		Log.i("sss", "STATE_REFRESH");
		queryData(0, STATE_REFRESH);
	}

	/**
	 * Both callbacks are empty, so nothing here reacts to the login result; the next tap checks
	 * SingalData again.
	 */
	private void login() {
		CommunitySDK mCommSDK = CommunityFactory.getCommSDK(getActivity());
		mCommSDK.login(getActivity(), new LoginListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(int stCode, CommUser userInfo) {

			}
		});
	}
}
