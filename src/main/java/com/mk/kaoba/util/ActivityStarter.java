/*
 * Starts the app's screens by firing implicit intents whose action is "com.mk.kaoba." plus a
 * screen name, one method per screen. Most methods pack their arguments into an inner Bundle
 * stored under the extra key "mBundle", so the receiving screen reads that bundle first and then
 * its named keys; some attach an empty bundle and several attach nothing. Methods that need a
 * reply cast the Context to Activity and call startActivityForResult, while the rest call
 * startActivity on the Context they get. The class keeps no state, so any instance serves any
 * call.
 */
package com.mk.kaoba.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mk.kaoba.bean.Info;
import com.mk.kaoba.bean.Judgment;
import com.mk.kaoba.bean.Note;
import com.mk.kaoba.bean.Speech;

/**
 * 类名:ActivityStarter 功能:启动界面工具类
 */
public class ActivityStarter {

	// 启动登陆界面
	public void startLoginActivity(Context mContext,int requestCode) {

		// Android resolves this by action string, so the target must have an intent filter
		// declaring exactly this action; if none does, ActivityNotFoundException is thrown.
		Intent loginIntent = new Intent("com.mk.kaoba.LoginActivity");
		Bundle mBundle = new Bundle();
		// The bundle is empty but still attached, so the login screen finds a non-null "mBundle"
		// with no keys; mContext must be an Activity, since the cast throws ClassCastException
		// otherwise, and the reply reaches that Activity's onActivityResult with requestCode.
		loginIntent.putExtra("mBundle", mBundle);
		((Activity)mContext).startActivityForResult(loginIntent,requestCode);

	}
	//启动第三方登陆界面
	public void startThirdLoginActivity(Context mContext) {

		// No result comes back from this overload.
		Intent thirdLoginIntent = new Intent("com.mk.kaoba.ThirdLoginActivity");
		Bundle mBundle = new Bundle();
		thirdLoginIntent.putExtra("mBundle", mBundle);
		mContext.startActivity(thirdLoginIntent);

	}
	
	/**
	 * Same intent as the one-argument overload, but launched for a result, so mContext must be an
	 * Activity and gets requestCode back.
	 */
	public void startThirdLoginActivity(Context mContext,int requestCode) {

		Intent thirdLoginIntent = new Intent("com.mk.kaoba.ThirdLoginActivity");
		Bundle mBundle = new Bundle();
		thirdLoginIntent.putExtra("mBundle", mBundle);
		((Activity)mContext).startActivityForResult(thirdLoginIntent,requestCode);

	}
	/**
	 * 启动ResActivity
	 *mContext 上下文
	 * */
	public void startResActivity(Context mContext) {

		// Request code is fixed at RESACTIVITYRCODE (1), so the caller has to match it in onActivityResult. No
		// "mBundle" extra is attached here, unlike login. mContext must be an Activity.
		Intent mIntent = new Intent("com.mk.kaoba.ResActivity");
		((Activity)mContext).startActivityForResult(mIntent,MyContans.RESACTIVITYRCODE);
	
	}
	/**
	 * 启动主界面
	 *mcontex 上下文
	 * */
	public void startMainActivity(Context mContext) {
		// Main and guide screens get an empty "mBundle", as login does.
		Intent mIntent = new Intent("com.mk.kaoba.MainActivity");
		Bundle mBundle = new Bundle();
		mIntent.putExtra("mBundle", mBundle);
		mContext.startActivity(mIntent);
	
	}
	/**
	 * 导航界面
	 * */
	public void startGuideActivity(Context mContext) {
		Intent mIntent = new Intent("com.mk.kaoba.GuideActivity");
		Bundle mBundle = new Bundle();
		mIntent.putExtra("mBundle", mBundle);
		mContext.startActivity(mIntent);
	}
	
	/**
	 * 启动新的note
	 * @param mContext
	 * */
	public void startNewNoteActivity(Context mContext) {
		
		Intent mIntent = new Intent("com.mk.kaoba.NewNoteActivity");
		Bundle mBundle = new Bundle();
		mIntent.putExtra("mBundle", mBundle);
		mContext.startActivity(mIntent);
	}
	/**
	 * 启动回复列表
	 * @param mContext
	 * @param mNote 该回复所属于的主题贴
	 * */
	public void startReplyActiviyt(Context mContext,Note mNote) {

		// The whole Note goes under key "note"; putSerializable accepts it because Note is
		// Serializable.
		Intent mIntent = new Intent("com.mk.kaoba.ReplyActivity");
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("note", mNote);
		mIntent.putExtra("mBundle", mBundle);
		mContext.startActivity(mIntent);
	}
	
	/**
	 * 启动考场界面
	 * mContext:联系对象
	 * title：考场名字
	 * */
	public void startExamActivity(Context mContext,String title,boolean showTitletype,boolean isAnsAnalysis) {
		
		// Three keys travel in "mBundle": "title" and the flags "showTitleType" and
		// "isAnsAnalysis"; the key spelling differs from the parameter showTitletype, and the
		// receiver must use the key.
		Intent mIntent = new Intent("com.mk.kaoba.ExamActivity");
		Bundle mBundle = new Bundle();
		mBundle.putString("title", title);
		mBundle.putBoolean("showTitleType", showTitletype);
		mBundle.putBoolean("isAnsAnalysis", isAnsAnalysis);
		mIntent.putExtra("mBundle", mBundle);
		mContext.startActivity(mIntent);
	}
	
	/**
	 *启动成绩
	 * */
	public void startChenJiActivity(Context mContext,String examTime) {
		
		Intent mIntent = new Intent("com.mk.kaoba.ChenJiActivity");
		Bundle mBundle = new Bundle();
		mBundle.putString("examTime", examTime);
		mIntent.putExtra("mBundle", mBundle);
		mContext.startActivity(mIntent);
	}
	//咨询列表
	public void startZiXuACtivity(Context mContext,String provinceType) {
		
		// The action here is ZiXuActivity, while the detail method below uses ZiXunDetailActivity;
		// each must match its own filter exactly.
		Intent mIntent = new Intent("com.mk.kaoba.ZiXuActivity");
		Bundle mBundle = new Bundle();
		mBundle.putString("provinceType", provinceType);
		mIntent.putExtra("mBundle", mBundle);
		mContext.startActivity(mIntent);
	}
	/**
	 * 启动具体咨询
	 * */
	public void startZiXuDetailActivity(Context mContext,Info mInfo) {
		
		Intent mIntent = new Intent("com.mk.kaoba.ZiXunDetailActivity");
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("info", mInfo);
		mIntent.putExtra("mBundle", mBundle);
		mContext.startActivity(mIntent);
	}
	
	/**
	 * 视频详情
	 * */
	public void startVideoDetailActivity(Context mContext,Speech mVideo) {
		
		// The Speech object is stored under the key "videoType", so the detail screen must look up
		// that key to get it back.
		Intent mIntent = new Intent("com.mk.kaoba.VideoDetailActivity");
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("videoType", mVideo);
		mIntent.putExtra("mBundle", mBundle);
		mContext.startActivity(mIntent);
	}
	
	/**
	 * This and the other plain screens after it attach no extras.
	 */
	public void startAboutActivity(Context mContext) {
		Intent mIntent = new Intent("com.mk.kaoba.AboutusActivity");
		mContext.startActivity(mIntent);
	}
	
	public void startYJFKActivity(Context mContext) {
		Intent mIntent = new Intent("com.mk.kaoba.YJFKActivity");
		mContext.startActivity(mIntent);
	}
	//考场
	public void StartExamChoseActivity(Context mContext) {
		Intent mIntent = new Intent("com.mk.kaoba.ExamChoseActivity");
		mContext.startActivity(mIntent);
	}
	//启动我的笔记
	public void StartMyNoteActivity(Context mContext) {
		Intent mIntent = new Intent("com.mk.kaoba.MyNoteActivity");
		mContext.startActivity(mIntent);
	}
	//已经下载内容
	public void StartDownloadcontentActivity(Context mContext) {
		Intent mIntent = new Intent("com.mk.kaoba.DownLoadContentActivity");
		mContext.startActivity(mIntent);
	}
	
	//学习计划
	public void startStudyPlanActiviyt(Activity mContext) {
		
		// Takes an Activity directly, so no cast is needed. The result arrives with request code
		// REQUEST_CODE_PLAN.
		Intent mIntent = new Intent("com.mk.kaoba.StudyPlanActivity");
		mContext.startActivityForResult(mIntent, MyContans.REQUEST_CODE_PLAN);
	}
	
	public void startStudyHistoryActivity(Context mContext) {
		
		Intent mIntent = new Intent("com.mk.kaoba.StudyHistoryActivity");
		mContext.startActivity(mIntent);
	}
	
	/**
	 * The URL is put straight on the Intent under "weburl", not inside "mBundle", so the web
	 * screen reads it with getStringExtra.
	 */
	public void startWebActivity(Context mContext,String weburl) {
		
		Intent mIntent = new Intent("com.mk.kaoba.WebActivity");
		mIntent.putExtra("weburl", weburl);
		mContext.startActivity(mIntent);
	}
	//学友圈
	public void startStudyCircleActivity(Context mContext) {
		
		Intent mIntent = new Intent("com.mk.kaoba.StudyCircleActivity");
		mContext.startActivity(mIntent);
	}
	//推荐好友
	public void startRecomendFriendActivity(Context mContext) {
		
		Intent mIntent = new Intent("com.mk.kaoba.RecomendFriendActivity");
		mContext.startActivity(mIntent);
	}
	//朋友动态
	public void startFriendFeedActivity(Context mContext) {
		
		Intent mIntent = new Intent("com.mk.kaoba.FriendFeedActivity");
		mContext.startActivity(mIntent);
	}
	
	//我关注的笔记
	public void startFollowedNoteActivity(Context mContext) {
		
		Intent mIntent = new Intent("com.mk.kaoba.FollowedNoteActivity");
		mContext.startActivity(mIntent);
	}
	
	//排行榜界面
	public void startRankingActivity(Context mContext) {
		
		Intent mIntent = new Intent("com.mk.kaoba.RankingActivity");
		mContext.startActivity(mIntent);
	}
	//积分墙界面
	public void startScoreWallActivity(Context mContext) {
		
		Intent mIntent = new Intent("com.mk.kaoba.ScoreWallActivity");
		mContext.startActivity(mIntent);
	}
	//下载界面
		public void startDownloadActivity(Context mContext,String name,String url,boolean downloadStatu) {
			
			// The flag is stored under "isdownload", a key that differs from the parameter name
			// downloadStatu.
			Intent mIntent = new Intent("com.mk.kaoba.DownLoadActivity");
			Bundle mBundle = new Bundle();
			mBundle.putString("name", name);
			mBundle.putString("url", url);
			mBundle.putBoolean("isdownload", downloadStatu);
			mIntent.putExtra("mBundle", mBundle);
			mContext.startActivity(mIntent);
		}
		//关注的人
		public void startFollowUserActivity(Context mContext) {
			
			Intent mIntent = new Intent("com.mk.kaoba.FollowUserActivity");
			mContext.startActivity(mIntent);
		}
		//关注我的人
		public void startFansActivity(Context mContext) {
			
			Intent mIntent = new Intent("com.mk.kaoba.FansActivity");
			mContext.startActivity(mIntent);
		}
		//课程体验
		public void startExperienceActivity(Context mContext,String pracId) {
			
			Intent mIntent = new Intent("com.mk.kaoba.ExperienceActivity");
			Bundle mBundle = new Bundle();
			// The id goes under the lower-case key "pracid".
			mBundle.putString("pracid", pracId);
			mIntent.putExtra("mBundle", mBundle);
			mContext.startActivity(mIntent);
		}
		//心测
		public void startXinCeActivity(Context mContext) {
			
			Intent mIntent = new Intent("com.mk.kaoba.XinCeActivity");
			mContext.startActivity(mIntent);
		}
		//试证
		public void startShiZhenActivity(Context mContext) {
			
			// The method says ShiZhen but the action ends in ShiZhengActivity; only the action
			// string is matched.
			Intent mIntent = new Intent("com.mk.kaoba.ShiZhengActivity");
			mContext.startActivity(mIntent);
		}
		
		//下载文件详细内容
		public void startDownLoadDetailActivity(Context mContext,Judgment mjudgment){
			
			Intent mIntent = new Intent("com.mk.kaoba.DownLoadDetailActivity");
			Bundle mBundle = new Bundle();	
			// The Judgment object travels under "downloaddetail".
			mBundle.putSerializable("downloaddetail", mjudgment);
			mIntent.putExtra("mBundle", mBundle);
			mContext.startActivity(mIntent);
		}

}
