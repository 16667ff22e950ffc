/*
 * Resolves a shared-folder link into a direct download address and shows it with two ads. It first
 * fetches the page at the Judgment's URL and cuts out the JSON argument of its render call. It
 * then parses that JSON into a WeiYun and builds a request body from it. It posts the body to a
 * fixed endpoint and pulls download_url out of the reply. The button is wired only after both
 * background steps succeed, and weiyun and downLoadUrl carry state from one step to the next.
 */
package com.mk.kaoba;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdSize;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.mk.kaoba.base.BaseActivity;
import com.mk.kaoba.bean.Judgment;
import com.mk.kaoba.bean.WeiYun;
import com.mk.kaoba.util.CheckoutUtil;
import com.mk.kaoba.util.DisplayUtils;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class DownLoadDetailActivity extends BaseActivity {

    private TextView tv_name,tv_num,tv_detail;
    private Button btn_donload;
    private WeiYun weiyun;
    private Judgment judgment;
    /**
     * Endpoint for the second step; its query string is sent as is with every post.
     */
    private String url="http://user.weiyun.com/newcgi/outlink.fcg?cmd=12023&g_tk=244060065&wx_tk=5381&callback=X_POST&_=1a4re2tfk";
    /**
     * Holds the raw JSON from the last captureHtml call.
     */
    private String json="";
    /**
     * Written on a background thread in getUrl and read in its onPostExecute and in the button's
     * click handler; it stays empty while no lookup has succeed.
     */
    private String downLoadUrl="";

    // 插屏广告
    private InterstitialAd ad;
    /**
     * The same params object is given to addView in createQianTiePianAd and later sized by loadAd.
     */
    private RelativeLayout.LayoutParams reLayoutParams;
    private ViewGroup container;
    // 横幅广告
    AdView adView;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_downloaddetail);
        // findView must run before initData, because the async callbacks started there write to
        // tv_name, tv_num, tv_detail and btn_donload.
        findView();
        createQianTiePianAd();
        initData();
        showBanner();
    }
    private void findView() {
        tv_name= (TextView) findViewById(R.id.tv_name);
        tv_num= (TextView) findViewById(R.id.tv_num);
        tv_detail= (TextView) findViewById(R.id.tv_detail);
        btn_donload= (Button) findViewById(R.id.btn_donload);
        container=(ViewGroup)findViewById(R.id.ll_ad);
    }
    private void initData(){
        // Expects the launching Intent to carry a Bundle under "mBundle" holding the Judgment
        // under "downloaddetail"; if either is absent, this line throws.
        judgment=(Judgment)getIntent().getBundleExtra("mBundle").getSerializable("downloaddetail");
        getJson();
    }
    private void showBanner(){
        // 代码动态创建adView，并添加到adLayout布局上
        RelativeLayout adLayout = (RelativeLayout)findViewById(R.id.adLayout);

        // Sets the keyword array the ad SDK receives before the banner is created.
        AdSettings.setKey(new String[]{"baidu", "中 国 "});
        String adPlaceId = "YOUR_BANNER_AD_PLACE_ID";
        // The banner is built from the ad place id above and added in code to adLayout rather than
        // declared in the layout.
        adView = new AdView(this, adPlaceId);
        adView.setListener(new AdViewListener() {
            public void onAdReady(AdView adView) {
                Log.w("", "onAdReady " + adView);
            }

            public void onAdShow(JSONObject info) {
                Log.w("", "onAdShow " + info.toString());
            }

            public void onAdClick(JSONObject info) {
                Log.w("", "onAdClick " + info.toString());
            }

            public void onAdFailed(String reason) {
                Log.w("", "onAdFailed " + reason);
            }

            public void onAdSwitch() {
                Log.w("", "onAdSwitch");
            }

            public void onVideoStart() {
                Log.w("", "onVideoStart");
            }

            public void onVideoFinish() {
                Log.w("", "onVideoFinish");
            }

        });
        // 将adView添加到父控件中
        adLayout.addView(adView);
    }

    // 创建广告实例
    private void createQianTiePianAd() {
        // Casting ll_ad to RelativeLayout requires that view to be a RelativeLayout in the layout;
        // an empty child centred inside it becomes the ad's host.
        final RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.ll_ad);
        final RelativeLayout relativeLayout = new RelativeLayout(this);
        reLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        reLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        parentLayout.addView(relativeLayout, reLayoutParams);
        String adPlaceId = "YOUR_INTERSTITIAL_AD_PLACE_ID";
        ad = new InterstitialAd(this, AdSize.InterstitialForVideoBeforePlay, adPlaceId);
        ad.setListener(new InterstitialAdListener() {// 设置各种状态的监听
            @Override
            public void onAdReady() {
                Log.i("QianTiePian_AD", "onAdready");
                // The ad is shown as soon as it is ready, inside the centred child made above.
                ad.showAdInParentForVideoApp(DownLoadDetailActivity.this, relativeLayout);
            }

            @Override
            public void onAdClick(InterstitialAd arg0) {
                Log.i("QianTiePian_AD", "onAdClick");
            }

            @Override
            public void onAdDismissed() {
                Log.i("QianTiePian_AD", "onAdDismissed");
            }

            @Override
            public void onAdFailed(String arg0) {
                Log.i("QianTiePian_AD", "onAdFailed");
            }

            @Override
            public void onAdPresent() {
                Log.i("QianTiePian_AD", "onAdPresent");
            }
        });
        // 加载广告
        loadAd();
    }

    private void loadAd() {
        // Both sides are 300 dp converted to pixels, so the ad box is square, and the same pixel
        // size is passed to loadAdForVideoApp.
        int widthPixels = DisplayUtils.dip2px(this, 300);
        int heightPixels = DisplayUtils.dip2px(this, 300);
        reLayoutParams.width = widthPixels;
        reLayoutParams.height = heightPixels;
        ad.loadAdForVideoApp(widthPixels, heightPixels);
    }
    private void  initView(){
        // Nothing is filled in and no click handler is set unless the parsed share and its
        // directory list are non-empty. Only the first directory's file count is shown.
        if(!CheckoutUtil.isEmpty(weiyun)&&!CheckoutUtil.isEmpty(weiyun.getDir_list())) {
            tv_name.setText("文件名："+weiyun.getShare_name());
            tv_num.setText("文件数："+ weiyun.getDir_list().get(0).getTotal_file_count());
            tv_detail.setText("文件描述："+ judgment.getDetail());
            btn_donload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // 指定网址
                    Uri uri = Uri.parse(downLoadUrl);
                    // 定义Intent为执行动作
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    // ACTION_VIEW with the resolved URL hands the download to whichever app
                    // handles that link.
                    startActivity(it);
                }
            });
        }
    }
    private void getJson(){
        // First stage: any exception from the fetch or the page split is caught, so res stays null
        // and onPostExecute shows error 1.
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... params) {
               String res=null;
                try {
                  res=captureHtml(judgment.getUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return res;
            }
            @Override
            protected void onPostExecute(String res) {
                super.onPostExecute(res);
                if(res!=null){
                    weiyun= WeiYun.getObjectData(res);
                    if(!CheckoutUtil.isEmpty(weiyun)) {
                       // Starts the second stage only when parsing gave a non-empty WeiYun.
                       getUrl(getPostJson());
                    }else {
                        toastShow("抱歉链接已失效，请联系管理员。1",DownLoadDetailActivity.this);
                        btn_donload.setClickable(false);
                    }
                } else {
                    toastShow("抱歉链接已失效，请联系管理员。1",DownLoadDetailActivity.this);
                }
            }
        }.execute("");
    }
    private void getUrl(final String js){
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... params) {
                try {
                   // Any exception here, including the "json null" one, is caught and leaves
                   // downLoadUrl as it was, normally empty.
                   downLoadUrl= post(url, js);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
            @Override
            protected void onPostExecute(String res) {
                super.onPostExecute(res);
                if (!CheckoutUtil.isEmpty(downLoadUrl)) {
                    initView();
                } else if (js != null) {
                    toastShow("抱歉链接已失效，请联系管理员。3",DownLoadDetailActivity.this);
                }
            }

        }.execute("");
    }
    /**
     * Builds the request JSON by string concatenation. The header fields are fixed, pwd is always
     * empty, and the file list comes only from the first directory.
     */
    private String getPostJson(){
        String yinhao="\"";
        String douhao=",";
        String json="{\"req_header\":{\"cmd\":12023,\"appid\":30013,\"version\":2,\"major_version\":2}," +
                "\"req_body\":{\"ReqMsg_body\":{\"weiyun.WeiyunSharePartDownloadMsgReq_body\":{";
        json+=yinhao+"share_key"+yinhao+":"+yinhao+ weiyun.getShare_key()+yinhao;
        json+=douhao+yinhao+"pwd"+yinhao+":"+yinhao+yinhao;
        json+=douhao+yinhao+"pack_name"+yinhao+":"+yinhao+ weiyun.getShare_name()+yinhao;
        json+=douhao+yinhao+"pdir_key"+yinhao+":"+yinhao+ weiyun.getPdir_key()+yinhao;
        json+=douhao+yinhao+"file_list"+yinhao+":"+"[";
        if(!CheckoutUtil.isEmpty(weiyun.getDir_list())&&!CheckoutUtil.isEmpty(weiyun.getDir_list().get(0).getFile_list())
                ) {
            for (int i = 0; i < weiyun.getDir_list().get(0).getFile_list().size(); i++) {
                // A comma goes after every entry except the last; with three files the list is
                // a,b,c.
                if (i != weiyun.getDir_list().get(0).getFile_list().size() - 1) {
                    json += weiyun.getDir_list().get(0).getFile_list().get(i).toString() + douhao;
                } else {
                    json += weiyun.getDir_list().get(0).getFile_list().get(i).toString();
                }
            }
            // Closes the array and the four nested objects opened above.
            json += "]}}}}";
        }else {
            toastShow("抱歉链接已失效，请联系管理员。2",DownLoadDetailActivity.this);
            // A null return makes post throw, so getUrl ends without a URL.
            return null;
        }
         return json;
    }
    private String getDownLoadUrl(String res){
        return res.split("\"download_url\": ")[1].split("\\}")[0].replaceAll("\"","");
    }
    public String captureHtml(String u) throws Exception {
        URL url = new URL(u);
        HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
        InputStreamReader input = new InputStreamReader(httpConn.getInputStream(), "utf-8");
        BufferedReader bufReader = new BufferedReader(input);
        String line = "";
        StringBuilder contentBuf = new StringBuilder();
        // Lines are joined without separators, so the markers below must not span a line break.
        while ((line = bufReader.readLine()) != null) {
            contentBuf.append(line);
        }
         // Keeps the text after the first outlink_mod.render( up to the next ");". It throws if
         // the marker is absent, and the caller catches that.
         json=contentBuf.toString().split("outlink_mod.render\\(")[1].split("\\);")[0];
        return json;
    }

    /**
     * One client is shared by every post this activity makes.
     */
    OkHttpClient client = new OkHttpClient();
    String post(String url, String json) throws IOException {
        if(CheckoutUtil.isEmpty(json)){
            throw new IOException("json null");
        }
        // The JSON goes as the single form field data, form-url-encoded.
        RequestBody formBody = new FormEncodingBuilder().add("data", json).build();
        Request request = new Request.Builder().url(url).post(formBody).build();

        Response response = client.newCall(request).execute();
        // Non-2xx replies become IOExceptions, which getUrl catches.
        if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);

        return getDownLoadUrl(response.body().string());
    }
}
