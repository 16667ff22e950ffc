/*
 * Shows the notes that users saved for one practice item in a pull-to-refresh, load-more list, and
 * lets the current user write or edit their own note. onSetContentView builds the shared list and
 * adapter and reads the practice id from the launching intent. It then starts two Bmob queries:
 * one page of all notes for that id, and the current user's own note for it. Pages are merged into
 * the shared list, and curPage tracks the next page to fetch. The save button updates the loaded
 * own note when there is one; otherwise it creates a note and keeps it, so later saves update it.
 */
package com.mk.kaoba;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.mk.kaoba.adapter.ExperienceListViewAdapter;
import com.mk.kaoba.base.BaseActivity;
import com.mk.kaoba.bean.Experience;
import com.mk.kaoba.bean.MyUser;
import com.mk.kaoba.selfview.AutoListView;
import com.mk.kaoba.util.CheckoutUtil;
import com.mk.kaoba.util.ErrorShowUtil;
import com.mk.kaoba.util.SingalData;

import java.util.ArrayList;
import java.util.List;

public class ExperienceActivity extends BaseActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	/**
	 * These are the actionType values for queryData: STATE_REFRESH replaces the list starting from
	 * page 0, and STATE_MORE appends to it.
	 */
	private static final int STATE_REFRESH = 0;
	private static final int STATE_MORE = 1;

	/**
	 * Page size. queryData skips limit * page rows, so page 2 starts at row 40.
	 */
	private int limit = 20;
	private int curPage; //当前页的编号，从0开始  
	private EditText et_experience;
	private AutoListView lv_auto;
	private Button btn_save;

	private List<Experience> list;
	private ExperienceListViewAdapter lvAdapter;
	/**
	 * The current user's note for this practice, set by getMyExperiece or by a first successful
	 * save; once it is non-null, saveExperience updates instead of creating.
	 */
	private Experience myExperience;
	

	/**
	 * Read from the "pracid" string in the "mBundle" extra and left null when either is missing;
	 * every query filters on it.
	 */
	private String practiceId;
	private MyUser user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected void onSetContentView() {
		setContentView(R.layout.activity_experience);

		// initData must run before initView, which hands the adapter created here to the list
		// view.
		initData(); //先初始化数据源  

		findView();
		initView();

		setTitle("笔记心得");

	}

	private void findView() {
		et_experience = (EditText) findViewById(R.id.et_experience);
		lv_auto = (AutoListView) findViewById(R.id.lv_auto);
		btn_save = (Button) findViewById(R.id.btn_save);
	}

	private void initView() {
		// 设置刷新和加载监听  
		lv_auto.setOnRefreshListener(this);
		lv_auto.setOnLoadListener(this);
		lv_auto.setAdapter(lvAdapter);
		
		btn_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!CheckoutUtil.isEmpty(et_experience.getText())) {
					saveExperience(et_experience.getText().toString());
				} else {
					toastShow("请输入笔记心得。", ExperienceActivity.this);
				}
			}
		});
	}

	private void initData() {
		list = new ArrayList<Experience>();

		lvAdapter = new ExperienceListViewAdapter(list, this);

		user = BmobUser.getCurrentUser(this, MyUser.class);
		Intent i = getIntent();
		if (!CheckoutUtil.isEmpty(i)) {
			Bundle b = i.getBundleExtra("mBundle");
			if (!CheckoutUtil.isEmpty(b)) {
				practiceId = b.getString("pracid");
			}
		}

		// The first page is fetched as STATE_MORE with page 0, so it appends to the empty list and
		// a success moves curPage to 1.
		queryData(0, STATE_MORE);
		
		getMyExperiece();
	}

	private void queryData(final int page, final int actionType) {
		BmobQuery<Experience> query = new BmobQuery<>();
		query.setLimit(limit); //每页个数  
		query.addWhereEqualTo("practiceId", practiceId);
		query.setSkip(limit * page); // 从第几条数据开始  
		query.findObjects(this, new FindListener<Experience>() {

			@Override
			public void onSuccess(List<Experience> result) {
				// An empty page leaves the list and curPage as they were; only the list view's
				// loading state is reset, and it is told the result size 0.
				if (result.size() > 0) {
					// A refresh restarts paging: curPage becomes 0 here and 1 after the increment
					// below, so the next onLoad asks for page 1.
					if (actionType == STATE_REFRESH) {
						curPage = 0;
						list.clear();//确保数据是崭新的  
						lv_auto.onRefreshComplete();//完成刷新，回到正常状态  
					}
					if (actionType == STATE_MORE) {
						lv_auto.onLoadComplete();//完成加载  
					}

					list.addAll(result);//将查询到的数据添加到集合中  
					curPage++; //更新当前页  
					lv_auto.setResultSize(result.size()); //结果数量  
					lvAdapter.notifyDataSetChanged();  //提醒适配器更新  
				}

				else if (actionType == STATE_MORE) {
					lv_auto.onLoadComplete();

					lv_auto.setResultSize(result.size());
					lvAdapter.notifyDataSetChanged();
				}

				else if (actionType == STATE_REFRESH) {
					// An empty refresh stops the refresh indicator but keeps the rows already
					// shown, because the clear happens only in the non-empty branch above.
					lv_auto.onRefreshComplete();
					lv_auto.setResultSize(result.size());
					lvAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onError(int code, String msg) {
				Toast.makeText(ExperienceActivity.this, new ErrorShowUtil().showError(code), Toast.LENGTH_SHORT).show();
				// Each branch ends both the refresh and the load state, so whichever indicator was
				// running is stopped; -1 is the result size on failure, unlike the 0 used for an
				// empty page.
				if (actionType == STATE_REFRESH) {
					lv_auto.onRefreshComplete();//完成刷新，回到正常状态  

					lv_auto.setResultSize(-1);
					lv_auto.onLoadComplete();

				} else if (actionType == STATE_MORE) {
					lv_auto.onLoadComplete();
					lv_auto.setResultSize(-1);
					lv_auto.onRefreshComplete();
				}
				lvAdapter.notifyDataSetChanged();  //提醒适配器更新  
				// curPage is unchanged, so the next onLoad asks again for the page that failed.
			}
		});
	}
	
	/**
	 * Finds the current user's note for this practice by AND-ing a practiceId match with a user
	 * match; include("user") fetches the linked user object with each result.
	 */
	private void getMyExperiece() {
		BmobQuery<Experience> query1 = new BmobQuery<>();
		query1.addWhereEqualTo("practiceId", practiceId);
		
		BmobQuery<Experience> query2 = new BmobQuery<>();
		query2.addWhereEqualTo("user", user);
		query2.include("user");
		
		List<BmobQuery<Experience>> andQuerys = new ArrayList<BmobQuery<Experience>>();
		andQuerys.add(query1);
		andQuerys.add(query2);
		BmobQuery<Experience> andQuery=new BmobQuery<Experience>();
		andQuery.and(andQuerys);
		
		andQuery.findObjects(this, new FindListener<Experience>() {
			
			@Override
			public void onSuccess(List<Experience> result) {
				// Only the first match is used. Its text is put into the edit box, so saving edits
				// that stored note.
				if(!CheckoutUtil.isEmpty(result)) {
					myExperience = result.get(0);
					et_experience.setText(myExperience.getExperience());
				}
			}
			
			@Override
			public void onError(int code, String msg) {
				toastShow(new ErrorShowUtil().showError(code), ExperienceActivity.this);
			}
		});
		
	}

	private void saveExperience(String content) {
		// The update sends a new Experience with only the text set, keyed by the stored note's
		// objectId, so only that field is written.
		if (myExperience != null) {
			Experience newEx = new Experience();
			newEx.setExperience(content);
			newEx.update(this, myExperience.getObjectId(), new UpdateListener() {

				@Override
				public void onSuccess() {
					Toast.makeText(ExperienceActivity.this, "保存笔记成功。", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onFailure(int code, String msg) {
					Toast.makeText(ExperienceActivity.this, "保存笔记失败。", Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			Experience newEx = new Experience();
			newEx.setPracticeId(practiceId);
			// The owner comes from the SingalData singleton, while getMyExperiece matches on the
			// Bmob current user read in initData.
			newEx.setUser(SingalData.getInstance().getUser());
			newEx.setExperience(content);

			newEx.save(this, new SaveListener() {

				@Override
				public void onSuccess() {
					// Keeping the saved object sends the next tap down the update branch instead
					// of creating a second note.
					myExperience = newEx;
					Toast.makeText(ExperienceActivity.this, "保存笔记成功。", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onFailure(int code, String msg) {
					Toast.makeText(ExperienceActivity.this, "保存笔记失败。", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	@Override
	public void onLoad() {
		// curPage is the page after the last successful load, e.g. 1 after the first page, so this
		// fetches rows 20 to 39.
		queryData(curPage, STATE_MORE);
	}

	@Override
	public void onRefresh() {
		// Starts again from page 0; the list is cleared only once that page comes back non-empty.
		queryData(0, STATE_REFRESH);
	}

}
