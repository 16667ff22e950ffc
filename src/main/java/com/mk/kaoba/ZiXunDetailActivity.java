/*
 * Shows one Info item, passed as a Serializable under "info" in the "mBundle" intent bundle. Its
 * title becomes the screen title and its content is rendered in a WebView.
 */
package com.mk.kaoba;

import android.webkit.WebView;

import com.mk.kaoba.base.BaseActivity;
import com.mk.kaoba.bean.Info;

public class ZiXunDetailActivity extends BaseActivity {
	
	private WebView wv;
	private Info info;

	@Override
	protected void onSetContentView() {
		setContentView(R.layout.activity_zixundetail);
		initData();
		findView();
		initActionbar();
		initView();
	}

	private void initData() {
		info = (Info)getIntent().getBundleExtra("mBundle").getSerializable("info");
	}

	private void findView() {
		wv = (WebView) findViewById(R.id.wv_zixundetail);
	}

	public void initActionbar() {
		setTitle(info.getTitle());
	}

	private void initView() {
		wv.getSettings().setDefaultTextEncodingName("UTF -8");
		// The content string is rendered as HTML markup directly, not loaded as a URL.
		wv.loadData(info.getContent(), "text/html; charset=UTF-8", null);

	}

}
