/*
 * onSetContentView fixes the order of work. It reads the exam time from the intent, tallies
 * per-section results from SingalData's test list, and merges wrong answers into the error list
 * and database. Only then does it bind the views, since initScoreView reads the tallies. A
 * background thread waits one second and posts message 1 to the main-thread handler, which
 * attaches the inflated score layout to the ScrollView and animates it down from above.
 */
package com.mk.kaoba;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mk.kaoba.base.BaseActivity;
import com.mk.kaoba.bean.Practice;
import com.mk.kaoba.util.ActivityStarter;
import com.mk.kaoba.util.DatabaseUtil;
import com.mk.kaoba.util.SingalData;

import java.util.List;

/**
 * Result screen for the test held in SingalData. It shows per-section counts and the score as digit
 * images, saves wrong answers, and slides the card in after one second.
 */
public class ChenJiActivity extends BaseActivity {
	//scrollview选择不同的总高度
	private int height;
	//成绩
	private TextView tv_yanyu,tv_shuliang,tv_luoji,tv_changshi,tv_ziliao,tv_yongshi,tv_hint_success;
	//ScrollView视图
	private View scoreView,successView;
	//滚动视图
	private ScrollView scrollView;
	
	/**
	 * Hundreds, tens and ones digit images of the score.
	 */
	private ImageView iv_scorebaiwei,iv_scoreshiwei,iv_scoregewei;
	private Button btn_ansjiexi;

	//动画
	private Animation anim;

	//图片数组
	private int [] digitImages = {R.drawable.shuzi0,R.drawable.shuzi1,R.drawable.shuzi2,R.drawable.shuzi3,R.drawable.shuzi4,R.drawable.shuzi5,R.drawable.shuzi6,R.drawable.shuzi7,R.drawable.shuzi8,R.drawable.shuzi9};
	
	//做完题目信息
	private String time;
	/**
	 * Per-question flag in addErr: set when a wrong question already exists in the error list, and
	 * reset after each question.
	 */
	private boolean isAdd;
	
	/**
	 * Whole-number score from calculationScore, read only as digits by initScoreView.
	 */
	private int score;
	private int yanyu;//言语理解与表达
	private int yanyuAll;
	private int ziliao;//资料分析
	private int ziliaoAll;
	private int luoji;//判断推理
	private int luojiAll;
	private int shuliang;//数量
	private int shuliangAll;
	private int changshi;//常识判断
	private int changshiAll;
	
	@Override
	protected void onSetContentView() {
		setContentView(R.layout.activity_chenji);
		initData();
		calculationScore();
		addErr();
		initView();
		newThread();
		setTitle("测试成绩");
	}
	
	private void initData() {
		// The intent must carry a bundle named mBundle; examTime is shown as-is as the time used.
		time = getIntent().getBundleExtra("mBundle").getString("examTime");
	}
	
	private void initView() {
		scrollView = (ScrollView) findViewById(R.id.scrollview);//滚动条
		tv_hint_success = (TextView)findViewById(R.id.tv_hint_success);
		successView = findViewById(R.id.rl_success);
		// Inflated without a parent; it is attached to the ScrollView only when the animation
		// starts.
		scoreView = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.chenji, null);
		initScoreView();
	}

	private void initScoreView() {
		// Looked up in scoreView, not the activity layout, because these views live in the
		// separately inflated chenji layout.
		tv_yanyu = (TextView)scoreView.findViewById(R.id.tv_yanyu);
		tv_shuliang = (TextView)scoreView.findViewById(R.id.tv_shuliang);
		tv_luoji = (TextView)scoreView.findViewById(R.id.tv_luoji);
		tv_changshi = (TextView)scoreView.findViewById(R.id.tv_changshi);
		tv_ziliao = (TextView)scoreView.findViewById(R.id.tv_ziliao);
		tv_yongshi = (TextView)scoreView.findViewById(R.id.tv_yongshi);
		btn_ansjiexi = (Button)scoreView.findViewById(R.id.btn_ansjiexi);
		iv_scorebaiwei = (ImageView) scoreView.findViewById(R.id.iv_scorebaiwei);
		iv_scoreshiwei = (ImageView) scoreView.findViewById(R.id.iv_scoreshiwei);
		iv_scoregewei = (ImageView) scoreView.findViewById(R.id.iv_scoregewei);

		tv_yanyu.setText("答对："+yanyu+"题  总共："+yanyuAll+"题");
		tv_shuliang.setText("答对："+shuliang+"题  总共："+shuliangAll+"题");
		tv_luoji.setText("答对："+luoji+"题  总共："+luojiAll+"题");
		tv_changshi.setText("答对："+changshi+"题  总共："+changshiAll+"题");
		tv_ziliao.setText("答对："+ziliao+"题  总共："+ziliaoAll+"题");
		tv_yongshi.setText(time);
		Log.i("sss", "score "+score);
		// Digits are drawn from images indexed by digit value, e.g. 73 uses digitImages[3] here and
		// digitImages[7] for tens. Below 10 the tens image stays unset; from 100 on the hundreds image shows too.
		iv_scoregewei.setBackgroundResource(digitImages[score%10]);
		if(score>=10)
			iv_scoreshiwei.setBackgroundResource(digitImages[score/10%10]);
		if(score>=100){
			iv_scorebaiwei.setBackgroundResource(digitImages[score/100]);
			iv_scorebaiwei.setVisibility(View.VISIBLE);
		}
		btn_ansjiexi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Starts the exam activity titled 答案解析 and finishes this result screen.
				new ActivityStarter().startExamActivity(ChenJiActivity.this, "答案解析", false, true);
				finish();
			}
		});
		
	}

	private void addErr() {
		// Both lists come from SingalData, and questions are matched by objectId. A wrong answer
		// already in errlist has its errNum raised by one and updated in the database. A new one
		// starts at errNum 1 and is appended and inserted. Example: a question answered wrongly in
		// two tests goes to 1, then 2.
		List<Practice> errlist = SingalData.getInstance().getPracticeErrList();
		List<Practice> list = SingalData.getInstance().getTestList();
		Practice practice;
		for(int i = 0;i<list.size();i++){
			if(list.get(i).isAnsRight()){
				continue;
			}else{
				for(int j = 0;j<errlist.size();j++){
					if(list.get(i).getObjectId().equals(errlist.get(j).getObjectId())){
						practice = errlist.get(j);
						practice.setErrNum(practice.getErrNum()+1);
						DatabaseUtil.getInstance(this).updataPracticeErr(practice);
						isAdd = true;
						break;
					}
				}
				// Correct answers skip straight to the reset via continue, so isAdd is false at
				// the start of each question.
				if(!isAdd){
					list.get(i).setErrNum(1);
					errlist.add(list.get(i));
					DatabaseUtil.getInstance(this).insertPracticeErr(list.get(i));
				}
			}
			isAdd = false;
		}
	}

	private void calculationScore() {
		// Questions are counted by exact section name. Any other titleType counts toward neither a
		// section nor the score numerator, though it still counts in list.size().
		List<Practice> list = SingalData.getInstance().getTestList();
		Practice practice;
		if(list != null){
			for(int i = 0;i<list.size();i++){
				practice = list.get(i);
				if(practice.getTitleType().equals("言语理解与表达")){
					if(practice.isAnsRight()){
						yanyu++;
					}
					yanyuAll ++;
				}else if(practice.getTitleType().equals("判断推理")){
					if(practice.isAnsRight()){
						luoji++;
					}
					luojiAll++;
				}else if(practice.getTitleType().equals("资料分析")){
					if(practice.isAnsRight()){
						ziliao++;
					}
					ziliaoAll++;
				}else if(practice.getTitleType().equals("常识判断")){
					if(practice.isAnsRight()){
						changshi++;
					}
					changshiAll++;
				}else if(practice.getTitleType().equals("数量关系")){
					if(practice.isAnsRight()){
						shuliang++;
					}
					shuliangAll++;
				}	
			}
		}
		// Lists of 140, 135 or 120 questions use fixed per-section weights; e.g. for 120, 50 yanyu
		// and 10 ziliao right give 40 + 12 = 52. Any other size scales correct answers to 100: 30
		// of 40 gives 100.0/40*30 = 75. The cast truncates toward zero.
		if(list.size() == 140){
			score = (int) (yanyu * 0.6 +shuliang * 1 + ziliao + changshi * 0.5 + luoji * 0.67);
		}else if(list.size() == 135){
			score = (int) (yanyu * 0.8 +shuliang * 0.8 + ziliao + changshi * 0.5 + luoji * 0.65);
		}else if(list.size() == 120){
			score = (int) (yanyu * 0.8 +shuliang * 1.0 + ziliao * 1.2 + changshi* 0.6  +luoji* 0.8 );
		}else{
			score = (int) (100.0 / (list.size())* (yanyu+shuliang+ziliao+changshi+luoji));
		}
	}

	/**
	 * Created on the thread that builds the activity, so handleMessage runs on the main thread,
	 * where views may be changed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: 
				//动画效果
				startAnimation();
				break;
			}
		};
	};

	/**
	 * The one-second delay runs off the main thread; an interrupted sleep still posts the message,
	 * just sooner.
	 */
	private void newThread() {
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				//通知主线程开始动画
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}).start();
	}

	private void startAnimation() {
		// ScrollView holds one child, so this must run only once. The slide distance is both
		// heights plus an estimated 63 dp, so the card starts fully above scoreView.
		scrollView.addView(scoreView);
		tv_hint_success.setText("公考神器测试中心");
		//控件加起来的高度 加估计的状态栏
		height = scoreView.getHeight()+successView.getHeight()+ (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP ,63, getResources().getDisplayMetrics());
		//从上方滑入到原位置
		anim = new TranslateAnimation(0,0,-height,0);
		//动画一秒
		anim.setDuration(1000);
		//动画保持结束状态
		anim.setFillAfter(true);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				//清除动画，否则会一直保存动画的位置，向上滑动时候会出现不自然
				scoreView.clearAnimation();
			}

		});
		//开启动画
		scoreView.startAnimation(anim);
	}
	
	
}
