/*
 * Shows two lists of Info items for one province, filtered from the shared list in SingalData. The
 * province arrives in the "mBundle" bundle of the launching intent. initData splits the shared
 * items by type and province before the views are found and the adapters built. A tap on either
 * list opens the detail screen for the tapped item through ActivityStarter.
 */
package com.mk.kaoba;

import android.view.View;
import android.widget.AdapterView;

import com.mk.kaoba.adapter.ReDianListViewAdapter;
import com.mk.kaoba.base.BaseActivity;
import com.mk.kaoba.bean.Info;
import com.mk.kaoba.selfview.AllItemListView;
import com.mk.kaoba.util.ActivityStarter;
import com.mk.kaoba.util.SingalData;

import java.util.ArrayList;
import java.util.List;

public class ZiXuActivity extends BaseActivity{

	private AllItemListView lv_zixun, lv_shizheng;
	private List<Info> zixunList, shizhengList;
	private String province;
	@Override
	protected void onSetContentView() {
		setContentView(R.layout.activity_zixunactivity);

		// initData must run first because initActionbar uses province for the title and initView
		// needs both filtered lists.
		initData();
		findView();
		initActionbar();
		initView();

	}
	private void initData() {
		List<Info> list = SingalData.getInstance().getZiXunList();
		zixunList = new ArrayList<Info>();
		shizhengList = new ArrayList<Info>();

		province = getIntent().getBundleExtra("mBundle").getString("provinceType");
		// Each item goes into at most one list, chosen by its type, and only when its province
		// equals the one passed in. Items of any other type are skipped.
		for(int i=0;i<list.size();i++){
			if(list.get(i).getType().equals("资讯") && list.get(i).getProvice().equals(province)){
				zixunList.add(list.get(i));
			}
			if(list.get(i).getType().equals("时政") && list.get(i).getProvice().equals(province)){
				shizhengList.add(list.get(i));

			}
		}
	}
	private void findView() {
		lv_zixun = (AllItemListView) findViewById(R.id.lv_zixun);
		lv_shizheng = (AllItemListView) findViewById(R.id.lv_shizheng);
	}

	public void initActionbar() {
		setTitle(province);
	}

	private void initView() {

		lv_zixun.setAdapter(new ReDianListViewAdapter(zixunList, this));
		lv_shizheng.setAdapter(new ReDianListViewAdapter(shizhengList, this));
		lv_zixun.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions match zixunList because that adapter was built from the same list. The
				// same holds for shizhengList below.
				new ActivityStarter().startZiXuDetailActivity(ZiXuActivity.this, zixunList.get(position));
			}
		});
		lv_shizheng.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				new ActivityStarter().startZiXuDetailActivity(ZiXuActivity.this, shizhengList.get(position));
			}
		});
	}

	
}
