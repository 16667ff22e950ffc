/*
 * Shows a paged news list fetched over HTTP with OkHttp: pull-to-refresh reloads page 1 and
 * load-more asks for the next page. getData runs run(page) on an AsyncTask background thread.
 * Then, on the main thread, it parses the body with Info.getDataList, replaces or appends to the
 * list and tells the AutoListView the load finished. nowPage and afterPage keep load-more from
 * asking for the same page again, because afterPage only moves past nowPage when a page returned
 * items.
 */
package com.mk.kaoba;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.mk.kaoba.adapter.ReDianListViewAdapter;
import com.mk.kaoba.base.BaseActivity;
import com.mk.kaoba.bean.Info;
import com.mk.kaoba.selfview.AutoListView;
import com.mk.kaoba.util.ActivityStarter;
import com.mk.kaoba.util.CheckoutUtil;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SZActivity extends BaseActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	private AutoListView lv_sz;
	private List<Info> list;
	private ReDianListViewAdapter adapter;

	private static final int STATE_REFRESH = 0;
	private static final int STATE_MORE = 1;

	/**
	 * nowPage is the last page a request finished for and afterPage the next page to ask for.
	 * onLoad fetches only while the two differ.
	 */
	private int nowPage = 1;// 当前已加载的页码

	private int afterPage=1;// 下一页请求的页码
	
	
	
	// 网络请求
	OkHttpClient client = new OkHttpClient();

	@Override
	protected void onSetContentView() {
		setContentView(R.layout.activity_sz);
		setTitle("时政");
		findView();
		initView();
		getData(1,STATE_REFRESH);
	}

	private void findView() {
		lv_sz = (AutoListView) findViewById(R.id.lv_sz);

	}

	private void initView() {
		list = new ArrayList<Info>();
		adapter = new ReDianListViewAdapter(list, SZActivity.this);
		lv_sz.setAdapter(adapter);
		lv_sz.setOnRefreshListener(this);
		lv_sz.setOnLoadListener(this);
		lv_sz.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 列表带有头部，位置需减一
				new ActivityStarter().startZiXuDetailActivity(
						SZActivity.this, list.get(position - 1));
			}
		});
	}

	private void getData(final int page, final int actionType) {
		new AsyncTask<String, String, String>() {
			@Override
			protected String doInBackground(String... params) {
				String s = "";
				// A failed request or a non-success status leaves s empty, so onPostExecute adds
				// nothing and keeps the list.
				try {
					s = run(page);
				} catch (IOException e) {
					e.printStackTrace();
				}
				return s;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				List<Info> l = new ArrayList<Info>();
				if (!CheckoutUtil.isEmpty(result)) {
					// A refresh clears old items only after a non-empty body arrives, so a failed
					// refresh keeps the current list.
					if (actionType == STATE_REFRESH) {
						list.clear();
					}
					l = Info.getDataList(result);
					list.addAll(l);

				}
				adapter.notifyDataSetChanged();
				// nowPage is set even when the request failed or returned nothing.
				nowPage = page;// 更新当前页

				lv_sz.onRefreshComplete();
				// Gets the number of items parsed from this response, which is zero on failure.
				lv_sz.setResultSize(l.size());
				lv_sz.onLoadComplete();
				// Example: page 2 returns 10 items, so nowPage is 2, afterPage becomes 3 and the
				// next onLoad asks for 3. If page 3 returns none, both become 3 and further onLoad
				// calls do nothing until a refresh.
				if(!CheckoutUtil.isEmpty(l)){
					afterPage = nowPage+1;
				}
				
			}
		}.execute("");
	}

	private String run(int page) throws IOException {
		String url = "http://daily.edu.appublisher.com/feed/json?type=politic2&page=" + page;
		Log.i("sss", url);
		Request request = new Request.Builder().url(url).build();
		Response response = client.newCall(request).execute();
		// A non-success status closes the body and throws; doInBackground catches this and returns
		// an empty result.
		if (!response.isSuccessful()) {
			response.body().close();
			throw new IOException("Unexpected code " + response);
		}
		return response.body().string();
	}

	@Override
	public void onLoad() {
		Log.i("sss", "nowpage " + nowPage + "afterP " + afterPage);
		if (nowPage != afterPage) {
			getData(afterPage, STATE_MORE);
		}
	}

	@Override
	public void onRefresh() {
		getData(1, STATE_REFRESH);
	}

}
