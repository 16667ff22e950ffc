/*
 * Lists Judgment records from Bmob in pages of ten on an AutoListView, with pull-to-refresh and
 * load-more, shows a banner ad, and opens a detail screen for a tapped row. onSetContentView wires
 * the view, builds the adapter over the shared list and starts the first query. The query callback
 * then replaces or appends rows and advances curPage. Queries use the network-else-cache policy,
 * so a failed network request can still be answered from the local cache.
 */
package com.mk.kaoba;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.mk.kaoba.adapter.DownLoadContentAdapter;
import com.mk.kaoba.base.BaseActivity;
import com.mk.kaoba.bean.Judgment;
import com.mk.kaoba.selfview.AutoListView;
import com.mk.kaoba.util.ActivityStarter;
import com.mk.kaoba.util.ErrorShowUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DownLoadContentActivity extends BaseActivity implements AutoListView.OnRefreshListener,
        AutoListView.OnLoadListener, AdapterView.OnItemClickListener {


    private AutoListView listView;
    private DownLoadContentAdapter adapter;
    private List<Judgment> list;
    private int limit = 10;
    private static final int STATE_REFRESH = 0;// 表示下拉刷新
    private static final int STATE_MORE = 1;// 表示加载更多

    private int curPage;

    /**
     * findView must run before initView, which uses listView. initData creates the adapter that
     * initView attaches.
     */
    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_downloadcontent);
        findView();
        initData();
        initView();
        showBanner();
        setTitle("资源下载");
    }

    private void findView() {
        listView = (AutoListView) findViewById(R.id.lv_downloadcontent);
    }

    private void initData() {
        list = new ArrayList<>();
        adapter = new DownLoadContentAdapter(list, this);
        queryData(curPage, STATE_REFRESH);
    }

    private void initView() {
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
    }

    /**
     * Banner view created in showBanner. Its listener only logs events.
     */
    AdView adView;

    private void showBanner() {
        RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.adLayout);
        // Keywords passed to the ad SDK for matching ads.
        AdSettings.setKey(new String[]{"baidu", "中 国 "});  //设置App关键词
        String adPlaceId = "YOUR_AD_PLACE_ID"; //此处为自己的广告位id
        adView = new AdView(this, adPlaceId);
        // 设置监听器
        adView.setListener(new AdViewListener() {
            @Override
            public void onAdReady(AdView adView) {
                Log.w("", "onAdReady " + adView);
            }

            @Override
            public void onAdShow(JSONObject info) {
                Log.w("", "onAdShow " + info.toString());
            }

            @Override
            public void onAdClick(JSONObject info) {
                Log.w("", "onAdClick " + info.toString());
            }

            @Override
            public void onAdFailed(String reason) {
                Log.w("", "onAdFailed " + reason);
            }

            public void onVideoStart() {
                Log.w("", "onVideoStart");
            }

            public void onVideoFinish() {
                Log.w("", "onVideoFinish");
            }

            @Override
            public void onAdSwitch() {
                Log.w("", "onAdSwitch");
            }
        });
        // The banner is shown by adding it to the adLayout container.
        adLayout.addView(adView);
    }

    private void queryData(int page, final int actionType) {
        BmobQuery<Judgment> query = new BmobQuery<Judgment>();
        query.setLimit(limit);
        // The skip is the page index times the page size, so curPage 3 starts at row 30.
        query.setSkip(page * limit);
        // Tries the network first and falls back to cached results if that request fails.
        query.setCachePolicy(BmobQuery.CachePolicy.NETWORK_ELSE_CACHE);
        query.findObjects(DownLoadContentActivity.this, new FindListener<Judgment>() {
            @Override
            public void onSuccess(List<Judgment> arg0) {
                if (arg0.size() > 0) {
                    if (actionType == STATE_REFRESH) {
                        curPage = 0;
                        list.clear();
                        listView.onRefreshComplete();
                    }
                    if (actionType == STATE_MORE) {
                        listView.onLoadComplete();
                    }
                    for (Judgment td : arg0) {
                        list.add(td);
                    }
                    curPage++;
                    listView.setResultSize(arg0.size());
                    adapter.notifyDataSetChanged();
                    // Logs the size and first name. The list is non-empty here because rows were
                    // just added.
                    Log.i("sss", " " + list.size() + list.get(0).getName());
                } else {
                    if (actionType == STATE_MORE) {
                        listView.onLoadComplete();
                        listView.setResultSize(arg0.size());
                        adapter.notifyDataSetChanged();
                    } else if (actionType == STATE_REFRESH) {
                        // An empty refresh clears the list and resets the page counter, so the
                        // screen empties to match the server.
                        curPage = 0;
                        list.clear();
                        listView.onRefreshComplete();
                        listView.setResultSize(arg0.size());
                        adapter.notifyDataSetChanged();

                    }
                }

            }

            @Override
            public void onError(int arg0, String arg1) {
                Toast.makeText(DownLoadContentActivity.this,
                        new ErrorShowUtil().showError(arg0),
                        Toast.LENGTH_SHORT).show();
                // Both indicators are stopped and -1 is passed as the result size. curPage is
                // unchanged, so the next load retries the same page.
                if (actionType == STATE_REFRESH) {
                    listView.onRefreshComplete();
                    listView.setResultSize(-1);
                    listView.onLoadComplete();

                } else if (actionType == STATE_MORE) {

                    listView.onLoadComplete();
                    listView.setResultSize(-1);
                    listView.onRefreshComplete();
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onLoad() {
        queryData(curPage, STATE_MORE); // 加载更多
    }

    @Override
    public void onRefresh() {
        queryData(0, STATE_REFRESH);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Rows are shifted by one, so position 1 opens list.get(0). A position past the last
        // record, such as list.size() + 1, opens nothing.
        if (position - 1 < list.size()) {
            new ActivityStarter().startDownLoadDetailActivity(DownLoadContentActivity.this, list.get(position - 1));
        }

    }
}
