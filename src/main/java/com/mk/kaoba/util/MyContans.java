/*
 * Holds compile-time constants shared across the app: fully qualified activity class names, keys
 * for values carried between activities, action-style strings, request codes, and identifier
 * strings for app and ad services. Every member is public static final with a constant
 * initializer, so the compiler copies each value into the classes that read it; after changing a
 * value, those classes must be recompiled as well.
 */
package com.mk.kaoba.util;

public class MyContans {
	public static final String APPID = "YOUR_APP_ID";
	/**
	 * The value is plain text, so any two places that meet through this string must use exactly
	 * this value.
	 */
	public static final String RESBROCAST = "com.mk.kaoba.resbrocast";
	// -------------------用户中心启动的Activity-----------
	public static final String FRIENDFEEDACTIVITY = "com.mk.kaoba.FriendFeedActivity";
	/**
	 * Key strings such as this one are case-sensitive, so "mBundle" and "mbundle" would name
	 * different entries.
	 */
	public static final String MBUNDLE = "mBundle";
	public static final String LOGINNAME = "loginName";
	/**
	 * Each activity constant holds the full class name as a plain string, so moving or renaming
	 * the class does not update it, and the text must match the class exactly.
	 */
	public static final String FOLLOWUSERACTIVITY = "com.mk.kaoba.FollowUserActivity";
	public static final String RECOMENDFRIENDACTIVITY = "com.mk.kaoba.RecomendFriendActivity";
	public static final String STUDYPLANACTIVITY = "com.mk.kaoba.StudyPlanActivity";
	public static final String FOLLOWEDACTIVITY = "com.mk.kaoba.FollowedNoteActivity";
	
	
	public static final String CHENJIACTIVITY = "com.mk.kaoba.ChenJiActivity";
	public static final String XINCEACTIVITY = "com.mk.kaoba.XinCeActivity";
	/**
	 * The value, not the constant's spelling, decides which class is named; this one names
	 * ZiXuActivity.
	 */
	public static final String ZIXUNACTIVITY = "com.mk.kaoba.ZiXuActivity";
	public static final String SHIZHENACTIVITY = "com.mk.kaoba.ShiZhengActivity";
	public static final String ZIXUNDETAILACTIVITY = "com.mk.kaoba.ZiXunDetailActivity";
	public static final String YJFKACTIVITY = "com.mk.kaoba.YJFKActivity";
	public static final String FANSACTIVITY = "com.mk.kaoba.FansActivity";
	public static final String GUIDEACTIVITY = "com.mk.kaoba.GuideActivity";
	public static final String ABOUTUSACTIVITY = "com.mk.kaoba.AboutusActivity";
	
	
	public static final String RESACTIVITY = "com.mk.kaoba.ResActivity";
	public static final String EXPERIENCEACTIVITY = "com.mk.kaoba.ExperienceActivity";
	public static final String USERINFO = "userInfo";
	public static final String PROVINECTYPE = "provinceType";
	public static final String SCOREWALLACTIVITY = "com.mk.kaoba.ScoreWallActivity";
	public static final String VIDEODETAIL = "com.mk.kaoba.VideoDetailActivity";
	public static final String VIDEOTYPE = "videoType";
	//---------成绩准备界面------
	public static final String MAKEPLANACTIVITY = "com.mk.kaoba.MakePlanActivity";
	public static final String PRACID = "pracid";
	public static final String DOWNLOADACTIVITY = "com.mk.kaoba.DownLoadActivity";
	public static final String EXAMCHOSEACTIVITY = "com.mk.kaoba.ExamChoseActivity";
	public static final String EXAMACTIVITY = "com.mk.kaoba.ExamActivity";
	public static final String EXAMTIME = "examTime";
	
	//-----------下载相关-----------
	public static final String DOWNLOADCONTENTACTIVITY = "com.mk.kaoba.DownLoadContentActivity";
	/**
	 * Keys for values handed to the download screens; the side that stores a value and the side
	 * that reads it must use the same constant.
	 */
	public static final String ISDOWNLOAD = "isdownload";
	public static final String DOWNLOADDETAIL = "downloaddetail";
	public static final String DOWNLOADDETAILACTIVITY = "com.mk.kaoba.DownLoadDetailActivity";
	/**
	 * Unlike RESBROCAST, this value lacks the kaoba segment of the package name.
	 */
	public static final String DOWNLOADRECEIVER = "com.mk.downloadreceiver";
	public static final String DOWNLOADURL = "url";
	public static final String DOWNLOADNAME = "name";
	
	public static final String WEBACTIVITY = "com.mk.kaoba.WebActivity";
	public static final String MAINACTIVITY = "com.mk.kaoba.MainActivity";
	public static final String ISANSANALYSIS = "isAnsAnalysis";
	public static final String LOGINACTIVITY = "com.mk.kaoba.LoginActivity";
	public static final String THIRDLOGINACTIVITY = "com.mk.kaoba.ThirdLoginActivity";
	public static final String TITLE = "title";
	public static final String WEBURL = "weburl";
	
	/**
	 * This key and the string below it are kept as a pair; changing one without the other leaves
	 * them mismatched.
	 */
	public static final String YMKEY = "YOUR_YM_KEY";
	public static final String YMSE = "YOUR_YM_SECRET";
	
	public static final String STUDYCIRCLEACTIVITY = "com.mk.kaoba.StudyCircleActivity";
	public static final String MYNOTEACTIVITY = "com.mk.kaoba.MyNoteActivity";
	public static final String NOTE = "note";
	public static final String NEWNOTEACTIVITY = "com.mk.kaoba.NewNoteActivity";
	public static final String UUID = "uuid";
	public static final String REPLYACTIVITY = "com.mk.kaoba.ReplyActivity";
	public static final String RAKINGACTIVITY = "com.mk.kaoba.RankingActivity";
	public static final String STUDYHISTORYACTIVITY = "com.mk.kaoba.StudyHistoryActivity";
	/**
	 * With RESACTIVITYRCODE, NEWNOTERCODE, REPLYRCODE and PRACTICEFRAGMENTRCODE, this gives codes
	 * 1 through 5, each used once; a new code taking 6 or higher keeps them distinguishable
	 * wherever a result is told apart by value.
	 */
	public static final int LOGINACTIVITYRCODE = 2;
	
	public static final	String gdtAppKey = "YOUR_GDT_APP_ID";
	
	
	public static final int RESACTIVITYRCODE = 1;
	public static final int REPLYRCODE = 4;
	public static final int NEWNOTERCODE = 3;
	public static final int PRACTICEFRAGMENTRCODE = 5;
	
	/**
	 * The REQUEST_CODE_ series runs 1000 to 1003, well away from the 1 to 5 codes, so the two sets
	 * cannot collide.
	 */
	public static final int REQUEST_CODE_ALBUM = 1000;
	public static final int REQUEST_CODE_CAMERA = 1001;
	public static final int REQUEST_CODE_THIRDLOGIN = 1002;
	public static final int REQUEST_CODE_PLAN = 1003;
	public static final String firstAD = "YOUR_FIRST_AD_ID";
	public static final String downloadAD = "YOUR_DOWNLOAD_AD_ID";
	//---------activity过度应携带的值------
	public static final String INFO = "info";
	/**
	 * Keys for values passed along when one activity starts another; the writer and the reader
	 * must use the same constant.
	 */
	public static final String VALUE = "value";
	public static final String PASSWORD = "passWord";
	public static final String SHOWTITLETYPE = "showTitleType";
	public static final String REQUESTKEY = "requestKey";
	
	//----------下载界面一个垂直的广告---------
	public static final String downloadBanner = "YOUR_DOWNLOAD_BANNER_ID";
	/**
	 * Ad identifiers such as this one and firstAD use lower-camel names rather than the upper-case
	 * style of the other constants, so references must use that exact spelling.
	 */
	public static final String videoPlayAD = "YOUR_VIDEO_PLAY_AD_ID";

}
