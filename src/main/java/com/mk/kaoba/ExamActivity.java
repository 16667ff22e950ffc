/*
 * Shows a swipeable set of practice questions in one of four modes picked by the title string in
 * the intent bundle: favourites or wrong answers loaded from the local database, answer analysis
 * over an already-held test list, or a normal session fetched from Bmob. Loaded lists are stored
 * in the SingalData singleton, and the experience button indexes them with nowPage, the currently
 * selected page. The error layout is shown first and swapped for the pager layout only once there
 * is data, so the pager views exist only after showView. In normal mode a Chronometer times the
 * session, and pausing turns its displayed text into milliseconds so that resuming continues from
 * the same reading.
 */
package com.mk.kaoba;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import com.mk.actonbar.ActionBar;
import com.mk.kaoba.adapter.ExamViewPagerAdapter;
import com.mk.kaoba.base.BaseActivity;
import com.mk.kaoba.bean.Practice;
import com.mk.kaoba.selfview.TishiDialog;
import com.mk.kaoba.util.ActivityStarter;
import com.mk.kaoba.util.CheckoutUtil;
import com.mk.kaoba.util.DatabaseUtil;
import com.mk.kaoba.util.LoadingDialog;
import com.mk.kaoba.util.SingalData;

import java.util.List;

public class ExamActivity extends BaseActivity {
	public ViewPager viewPager;
	private ExamViewPagerAdapter adapter;
	private TextView tv_errtishi;
	private String title;
	private boolean showType;
	private boolean isAnsAnalysis;
	/**
	 * 1 favourites, 2 wrong answers, 3 answer analysis, 4 normal session; selects the list used by
	 * the experience button and whether the timer and action-bar actions appear.
	 */
	private int examType;
	private Button timeStart;
	/**
	 * True while the timer runs; the rest action checks it to decide between pausing and resuming.
	 */
	private boolean timeFlag = true;
	private TishiDialog tishiDialog;
	private String tishi;
	private int unCheck;
	/**
	 * Elapsed milliseconds captured at the last pause, used by timeStart to rebase the
	 * chronometer.
	 */
	private long time;
	/**
	 * Stays 0 until the page listener reports a page change.
	 */
	private int nowPage;
	private Chronometer examTimer;
	private Dialog dialog;
	private ImageView iv_experience;
	@Override
	protected void onSetContentView() {
		// The title is read here because fidnErrView sets it as the screen title before initData
		// reads the bundle again.
		title = getIntent().getBundleExtra("mBundle").getString("title");
		// The error layout goes up first so tv_errtishi exists for the empty and failure messages.
		showErrView();
		initData();
	}

	private void fidnErrView() {
		tv_errtishi = (TextView) findViewById(R.id.tv_errtishi);
		setTitle(title);
	}

	public void showErrView() {
		setContentView(R.layout.activity_error);
		fidnErrView();
	}
	
	public void showNoSouCang(){
		tv_errtishi.setText("您暂无收藏。");
		tv_errtishi.setVisibility(View.VISIBLE);
	}
	private void showView() {
		setContentView(R.layout.acitivity_lianxi);
		findView();
		initView();
	}

	private void findView() {
		viewPager = (ViewPager) findViewById(R.id.vp_lianxi);
		iv_experience = (ImageView) findViewById(R.id.iv_experience);
		 examTimer = (Chronometer) findViewById(R.id.chronometer);
	}

	private void initData() {
		Bundle mBundle = getIntent().getBundleExtra("mBundle");
		title = mBundle.getString("title");
		showType = mBundle.getBoolean("showTitleType");
		isAnsAnalysis = mBundle.getBoolean("isAnsAnalysis");
		// The mode is chosen by exact title match, and any other title is a normal session.
		if (title.equals("我的收藏")) {
			adapter = new ExamViewPagerAdapter(getSupportFragmentManager(),
					showType, isAnsAnalysis, "我的收藏");
			examType = 1;
			getDataFromLocal();
		} else if (title.equals("我的错题")) {
			examType = 2;
			adapter = new ExamViewPagerAdapter(getSupportFragmentManager(),
					showType, isAnsAnalysis, "我的错题");
			getDataFromLocal();
		} else if (title.equals("答案解析")) {
			examType = 3;
			adapter = new ExamViewPagerAdapter(getSupportFragmentManager(),
					showType, isAnsAnalysis, "答案解析");
			// Nothing is loaded here; the pager opens at once, and the experience button then
			// reads the test list already held by SingalData.
			showView();
		} else {
			examType = 4;
			adapter = new ExamViewPagerAdapter(getSupportFragmentManager(),
					showType, isAnsAnalysis, "正常");
			getData();
		}
	}

	private void getDataFromLocal() {
		if (title.equals("我的收藏")) {
			// The query result is kept in the singleton so the experience button can index it by
			// page later.
			SingalData.getInstance().setPracticeCollList(
					DatabaseUtil.getInstance(this).queryPracticeColl());
			if (null != SingalData.getInstance().getPracticeCollList()
					&& SingalData.getInstance().getPracticeCollList().size() > 0) {
				showView();
			} else {
				tv_errtishi.setText("您暂无收藏。");
				tv_errtishi.setVisibility(View.VISIBLE);
			}
		} else if (title.equals("我的错题")) {
			SingalData.getInstance().setPracticeErrList(
					DatabaseUtil.getInstance(this).queryPracticeErr());
			if (null != SingalData.getInstance().getPracticeErrList()
					&& SingalData.getInstance().getPracticeErrList().size() > 0) {
				showView();
			} else {
				tv_errtishi.setText("您暂无错题。");
				tv_errtishi.setVisibility(View.VISIBLE);
			}
		}
	}

	private void getData() {
		dialog = LoadingDialog.createLoadingDialog(this, "");
		dialog.show();
		BmobQuery<Practice> query = new BmobQuery<>();
		if (showType) {
			// A full paper takes up to 150 questions with a matching examType, ordered by
			// titleNum; a practice set takes 20 of the title type, starting at an offset stored
			// under the title in the "gksq" preferences, which defaults to 0.
			query.addWhereEqualTo("examType", title);
			query.setLimit(150);
			query.order("titleNum");

		} else {
			query.addWhereEqualTo("titleType", title);
			query.setLimit(20);
			SharedPreferences sp = getSharedPreferences("gksq",Context.MODE_PRIVATE);
			int skip = sp.getInt(title, 0);
			query.setSkip(skip);
		}
		// Tries the network first and falls back to the cached result.
		query.setCachePolicy(BmobQuery.CachePolicy.NETWORK_ELSE_CACHE);
		query.findObjects(this, new FindListener<Practice>() {

			@Override
			public void onError(int arg0, String arg1) {
				if (null != tv_errtishi) {
					tv_errtishi.setVisibility(View.VISIBLE);
				}
				dialog.dismiss();
				initErrActionBar();
			}

			@Override
			public void onSuccess(List<Practice> arg0) {
				dialog.dismiss();
				// On an empty result the loading dialog closes and the error layout stays up with
				// its message hidden.
				if (arg0 == null || arg0.size() == 0) {
					return;
				}
				SingalData.getInstance().setTestList(arg0);
				showView();
			}
		});

	}

	private void initView() {
		viewPager.setAdapter(adapter);
		adapter.setTitle(title);
		iv_experience.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses the list that matches the mode, indexed by the visible page, and passes
				// that question's object id on.
				if(examType==3||examType==4){
					new ActivityStarter().startExperienceActivity(ExamActivity.this, SingalData.getInstance().getTestList().get(nowPage).getObjectId());
				}else if(examType==1){
					new ActivityStarter().startExperienceActivity(ExamActivity.this, SingalData.getInstance().getPracticeCollList().get(nowPage).getObjectId());
				}else if(examType==2){
					new ActivityStarter().startExperienceActivity(ExamActivity.this, SingalData.getInstance().getPracticeErrList().get(nowPage).getObjectId());
				}
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				nowPage = position;
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		setTitle(title);
		invalidateActionBar();
		// The timer is shown only in normal mode, but it is started whenever CheckoutUtil.isEmpty
		// reports it as non-empty, whatever the mode.
		if(examType==4){
			examTimer.setVisibility(View.VISIBLE);
		}else{
			examTimer.setVisibility(View.GONE);
		}
		if(!CheckoutUtil.isEmpty(examTimer)){
			examTimer.start();
		}
	}
	
	@Override
	public void onCreateActionBar(ActionBar actionBar) {
		super.onCreateActionBar(actionBar);
		// Rest toggles on timeFlag: a running timer is paused and the rest dialog opens; a paused
		// one resumes.
		if (examType == 4) {
			actionBar.addAction("休息一会", "timestart",new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(!CheckoutUtil.isEmpty(examTimer)){
						if(timeFlag){
							timeStop();
							dialogRest();
						}else{
							timeStart();
						}
					}
				}
			});
		}

		// Hand-in is offered only for full papers in a normal session.
		if (showType && examType == 4) {
			actionBar.addAction("交卷", "commit", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					timeStop();
					unCheck = 0;
					tishi = "您还有";
					List<Practice> practiceList = SingalData.getInstance()
							.getTestList();
					// A question with a null check counts as unanswered, and only the first ten
					// are listed, though all are counted; with questions 3 and 7 unanswered the
					// prompt becomes "您还有3,7,等共2题未做，确定要交卷？".
					for (int i = 0; i < practiceList.size(); i++) {
						if (practiceList.get(i).getCheck() == null) {
							if (unCheck < 10) {
								tishi = tishi + (i + 1) + ",";
							}
							unCheck++;
						}
					}
					tishi = tishi + "等共" + unCheck + "题未做，确定要交卷？";
					dialogJiaoJuan();
				}
			});
		}
	}

	private void dialogJiaoJuan() {
		tishiDialog = new TishiDialog(ExamActivity.this);
		tishiDialog.setTitle("交卷");
		tishiDialog.setTitle(tishi);
		tishiDialog.setNegativeButton("再做会", new View.OnClickListener() {

			public void onClick(View v) {
				// Cancelling resumes the timer, which the hand-in action paused.
				timeStart();
				tishiDialog.dismiss();
			}
		});
		tishiDialog.setPositiveButton("交卷", new View.OnClickListener() {

			public void onClick(View v) {
				// The chronometer was stopped before this dialog, so its text is the final session
				// time.
				new ActivityStarter().startChenJiActivity(ExamActivity.this,examTimer.getText().toString());
				tishiDialog.dismiss();
				finish();
			}
		});
		tishiDialog.show();
	}

	private void dialogBack() {
		tishiDialog = new TishiDialog(ExamActivity.this);
		tishiDialog.setTitle("退出");
		tishiDialog.setTitle("您还未交卷，是否退出？");
		tishiDialog.setNegativeButton("再做会", new View.OnClickListener() {

			public void onClick(View v) {
				timeStart();
				tishiDialog.dismiss();
			}
		});
		tishiDialog.setPositiveButton("退出", new View.OnClickListener() {

			public void onClick(View v) {
				tishiDialog.dismiss();
				finish();
			}
		});
		tishiDialog.show();
	}

	private void dialogRest() {
		tishiDialog = new TishiDialog(ExamActivity.this);
		tishiDialog.setTitle("休息一会");
		tishiDialog.setTitle("休息一会再继续。");
		tishiDialog.setNegativeButton("继续", new View.OnClickListener() {

			public void onClick(View v) {
				timeStart();
				tishiDialog.dismiss();
			}
		});
		tishiDialog.setPositiveButton("退出", new View.OnClickListener() {

			public void onClick(View v) {
				tishiDialog.dismiss();
				// Leaving from the rest dialog asks for confirmation on a full paper; a practice
				// set closes directly.
				if (showType) {
					dialogBack();
				} else {
					finish();
				}

			}
		});
		tishiDialog.show();
	}

	private void timeStart() {
		// Setting the base to now minus the saved milliseconds makes the display carry on from the
		// paused reading: pausing at "01:30" saves 90000, and the base becomes now minus 90000.
		examTimer.setBase(SystemClock.elapsedRealtime() - time);  
        examTimer.start();  
		timeFlag = true;
	}

	private void timeStop() {
		examTimer.stop();
		// The saved time comes from the displayed text, so it is rounded down to whole seconds.
		time = convertStrTimeToLong(examTimer.getText().toString());
		timeFlag = false;
	}

	private void initErrActionBar() {
		setTitle("加载失败");
	}
	
	@Override
	public boolean canBack() {
		// Back stops the timer first; answer analysis and practice sets then close, while full
		// papers ask for confirmation.
		if(!CheckoutUtil.isEmpty(examTimer)){
			timeStop();
		}
		if(isAnsAnalysis){
			finish();
		}else if(showType){
			dialogBack();
		}else{
			finish();
		}
		return false;
	}

	private long convertStrTimeToLong(String strTime) {
		// "12:34" gives 754000 and "1:02:05" gives 3725000; any other number of fields gives 0.
		String[] timeArry = strTime.split(":");
		long longTime = 0;
		if (timeArry.length == 2) { // 分:秒
			longTime = Integer.parseInt(timeArry[0]) * 1000 * 60
					+ Integer.parseInt(timeArry[1]) * 1000;
		} else if (timeArry.length == 3) { // 时:分:秒
			longTime = Integer.parseInt(timeArry[0]) * 1000 * 60 * 60
					+ Integer.parseInt(timeArry[1]) * 1000 * 60
					+ Integer.parseInt(timeArry[2]) * 1000;
		}
		return longTime;
	}
}
