/*
 * Shows two lists of Info items on one screen, each filled from a different source. getDataFromNet
 * asks Bmob for the five newest items and hands them to redianAdapter. getData fetches a JSON feed
 * over HTTP on a background task and hands the parsed list to shizhenAdapter. One loading dialog
 * covers both loads: each callback sets its own flag and calls dimissDialog, which closes the
 * dialog only once both have returned, in either order. Tapping a row opens its detail screen, and
 * each "more" image starts its own list activity.
 */
package com.mk.kaoba;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import com.mk.kaoba.adapter.ReDianListViewAdapter;
import com.mk.kaoba.bean.Info;
import com.mk.kaoba.selfview.AllItemListView;
import com.mk.kaoba.util.ActivityStarter;
import com.mk.kaoba.util.CheckoutUtil;
import com.mk.kaoba.util.ErrorShowUtil;
import com.mk.kaoba.util.LoadingDialog;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 时政资讯
 */
public class ShiZhenFragment extends Fragment {

    private AllItemListView lv_redian, lv_shizheng;
    private ImageView iv_rd_more, iv_sz_more;

    /**
     * Created in initData and handed to the two adapters; the row click listeners look items up in
     * them by position.
     */
    private List<Info> zixunList;
    private List<Info> shizhengList;
    private List<String> sList;
    private ReDianListViewAdapter shizhenAdapter, redianAdapter;
    private View v;

    /**
     * Each is set once its load has returned, whether it succeeded or failed; dimissDialog waits
     * for both.
     */
    private boolean isZiXunBack = false;
    private boolean isShiZhenBack = false;

    private Dialog dialog;

    public ShiZhenFragment() {

    }

    OkHttpClient client = new OkHttpClient();

    private Context context;

    /**
     * The Bmob query, both adapters and the item clicks use this context. onCreateView sets it to
     * the activity, so a fragment that the system recreates with the no-argument constructor has it
     * too.
     */
    public ShiZhenFragment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        v = inflater.inflate(R.layout.fragment_shizheng, container, false);
        // The order matters: findView fills the view fields before initView uses them, and
        // initData builds the adapters before initView attaches them. getDataFromNet creates the
        // dialog before getData starts, so the dialog exists when either callback reaches
        // dimissDialog.
        findView();
        initData();
        initView();
        getDataFromNet();
        getData();
        return v;
    }

    private void getDataFromNet() {
        dialog = LoadingDialog.createLoadingDialog(getActivity(), "");
        dialog.show();
        BmobQuery<Info> query = new BmobQuery<Info>();
        // A limit of 5 with skip 0 takes only the first page, which with the descending createdAt
        // order is the five newest items.
        query.setLimit(5);
        query.setSkip(0);
        // 按时间降序
        query.order("-createdAt");
        // NETWORK_ELSE_CACHE falls back to Bmob's cached result when the network request fails.
        query.setCachePolicy(BmobQuery.CachePolicy.NETWORK_ELSE_CACHE);
        query.findObjects(context, new FindListener<Info>() {

            @Override
            public void onSuccess(List<Info> list) {
                redianAdapter.resetData(list);

                isZiXunBack = true;
                dimissDialog();
            }

            @Override
            public void onError(int code, String message) {
                // The flag is still set after an error, so a failed query does not keep the dialog
                // open for good.
                new ErrorShowUtil(). showError(code);

                isZiXunBack = true;
                dimissDialog();
            }
        });

    }

    private void initData() {
        zixunList = new ArrayList<Info>();
        shizhengList = new ArrayList<Info>();
        shizhenAdapter = new ReDianListViewAdapter(shizhengList, context);
        redianAdapter = new ReDianListViewAdapter(zixunList, context);
    }

    private void findView() {
        lv_redian = (AllItemListView) v.findViewById(R.id.lv_redian);
        lv_shizheng = (AllItemListView) v.findViewById(R.id.lv_shizheng);
        iv_rd_more = (ImageView) v.findViewById(R.id.iv_rd_more);
        iv_sz_more = (ImageView) v.findViewById(R.id.iv_sz_more);
    }

    private void initView() {
        lv_redian.setAdapter(redianAdapter);
        lv_shizheng.setAdapter(shizhenAdapter);
        lv_redian.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                new ActivityStarter().startZiXuDetailActivity(context, zixunList.get(position));
            }

        });
        lv_shizheng.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                new ActivityStarter().startZiXuDetailActivity(context, shizhengList.get(position));
            }

        });

        iv_rd_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), ReDianActivity.class);
                getActivity().startActivity(i);
            }
        });

        iv_sz_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), SZActivity.class);
                getActivity().startActivity(i);
            }
        });

    }

    private void getData() {

        // run blocks on the network, so it runs in doInBackground, and onPostExecute then updates
        // the adapter on the main thread.
        new AsyncTask<String, String, String>() {

            @Override
            protected String doInBackground(String... params) {
                String response = "";
                // An IOException is printed and swallowed, so onPostExecute gets the initial
                // response value and still sets its flag.
                try {
                    response = run();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return response;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // shizhengList is replaced by the parsed list, so the second list's row clicks
                // read the new items.
                shizhengList = Info.getDataList(s);
                shizhenAdapter.resetData(shizhengList);
                isShiZhenBack = true;
                dimissDialog();
            }
        }.execute("");

    }

    /**
     * Fetches the feed synchronously and returns its body as a string. A status outside 200 to 299
     * has its body closed before the IOException is thrown, and getData catches it.
     */
    private String run() throws IOException {
        String url = "http://daily.edu.appublisher.com/feed/json?type=politic2&page=1";
        Request request = new Request.Builder().url(url).build();
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            response.body().close();
            throw new IOException("Unexpected code " + response);
        }

        return response.body().string();
    }

    private void dimissDialog() {
        // Both conditions must hold. For example, if the Bmob query returns first, only
        // isZiXunBack is true, so the dialog stays open until the feed returns.
        if (!CheckoutUtil.isEmpty(dialog)) {
            if (isZiXunBack && isShiZhenBack) {
                dialog.dismiss();
            }
        }
    }
}
