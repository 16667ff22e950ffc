/*
 * Plays a series of videos that share the videoType of the Speech passed in the intent, holding
 * each start until a pre-roll ad closes and buffering ends. After the Vitamio check, a placeholder
 * layout shows while a Bmob query fetches matching Video rows ordered by jNum; a non-empty result
 * swaps in the detail layout and plays the stored episode index. Each playVideo call resolves a
 * stream URL asynchronously, then loads the ad and sets the URI. Spending 10 points, cached in
 * SingalData, hides ads for 24 hours via an epoch-seconds time kept in the gksq preferences.
 */
package com.mk.kaoba;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.UpdateListener;

import com.baidu.mobads.AdSize;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.baidu.mobads.appoffers.OffersManager;
import com.baidu.mobads.appoffers.PointsUpdateListener;
import com.mk.actonbar.ActionBar;
import com.mk.kaoba.base.BaseActivity;
import com.mk.kaoba.bean.Speech;
import com.mk.kaoba.bean.Video;
import com.mk.kaoba.listener.OnGetJsonListener;
import com.mk.kaoba.listener.PlayVideo;
import com.mk.kaoba.net.GetQQUrlJsonAsynctask;
import com.mk.kaoba.selfview.TishiDialog;
import com.mk.kaoba.util.DisplayUtils;
import com.mk.kaoba.util.ErrorShowUtil;
import com.mk.kaoba.util.SingalData;
import com.mk.kaoba.util.Util;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayer.OnBufferingUpdateListener;
import io.vov.vitamio.MediaPlayer.OnInfoListener;
import io.vov.vitamio.MediaPlayer.OnPreparedListener;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.MediaController.OnHiddenListener;
import io.vov.vitamio.widget.MediaController.OnShownListener;
import io.vov.vitamio.widget.VideoView;
import io.vov.vitamio.widget.VideoView.VideoViewPlayListener;

import java.util.Date;
import java.util.List;
import java.util.Random;

public class VideoPlayActivity extends BaseActivity implements PlayVideo, OnInfoListener, OnBufferingUpdateListener, OnPreparedListener, OnClickListener {

	public static String[] tabTitle = { "选集", "评论" };

	private VideoView mVideoView;
	private List<Video> list;
	private int lastPlay;
	private InterstitialAd ad;
	private InterstitialAd pauseAd;
	/**
	 * Both flags are reset by playVideo; the ad callbacks set isAdClose and onInfo sets
	 * isBufferEnd, and whichever side sets its flag last calls start, so playback waits for the ad
	 * to finish and the buffer to fill in either order.
	 */
	private boolean isAdClose = false;
	private boolean isBufferEnd = false;

	private String videoType;

	/**
	 * True while in landscape full screen; changeLayout toggles it, the back icon clears it, and
	 * the controller's shown listener reads it to decide whether the back bar appears.
	 */
	private boolean fullScreenFlag;
	private TextView loadRateView;
	private TextView downloadRateView;
	private ProgressBar pb;
	private RelativeLayout.LayoutParams reLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	private RelativeLayout relativeLayout;
	private MediaController mc;
	private Uri uri;
	private ImageButton ib;
	private View ll_content;
	private VideoChooseFragment fragment;
	private ViewGroup videocontain;

	@Override
	protected void onSetContentView() {
		// When the check returns false nothing else is set up, so every view field stays null.
		if (!LibsChecker.checkVitamioLibs(this))
			return;
		// This layout is a placeholder until the query succeeds; showView then swaps in the detail
		// layout, so views found here, like tv_errtishi, belong to the replaced hierarchy.
		setContentView(R.layout.activity_error);
		initData();
		fidnErrView();
		getDataFromNet();
	}

	@Override
	public void onCreateActionBar(ActionBar actionBar) {
		super.onCreateActionBar(actionBar);
		actionBar.addAction("去广告", "deletead", new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The cached balance is refreshed by getPoint on every onResume; 10 matches the
				// amount saveAD deducts.
				if (SingalData.getInstance().getPoint() >= 10) {

					dialogRest();
				} else {
					Toast.makeText(VideoPlayActivity.this, "积分不足，请获取积分。", Toast.LENGTH_SHORT).show();
					Intent i = new Intent(VideoPlayActivity.this, GetPointActivity.class);
					startActivity(i);
				}
			}
		});
	}

	private void initData() {
		Bundle b = getIntent().getBundleExtra("mBundle");
		if (b != null) {
			speech = (Speech) b.getSerializable("videoType");
			videoType = speech.getVideoType();
		}
		SharedPreferences preferences = getSharedPreferences("gksq", Context.MODE_PRIVATE);
		// The stored episode index is keyed by videoType and defaults to 0, the first item of the
		// jNum-ordered list.
		lastPlay = preferences.getInt(videoType, 0);
		// isShowAd is computed here and again only after saveAD, so the value holds for the life
		// of this activity otherwise.
		isShowAd = getAD();
	}

	private void createQianTiePianAd() {
		// Each call adds a fresh centered RelativeLayout to ll_ad, and the pause ad is shown in
		// whichever container was added last.
		RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.ll_ad);// 广告后面的父
		relativeLayout = new RelativeLayout(this);
		reLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		reLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		parentLayout.addView(relativeLayout, reLayoutParams);
		String adPlaceId = "2360257";
		ad = new InterstitialAd(this, AdSize.InterstitialForVideoBeforePlay, adPlaceId);
		// Dismissal and failure both count as the ad being closed, so a failed load does not hold
		// playback; start is called here only if buffering already ended, otherwise onInfo starts
		// it.
		ad.setListener(new InterstitialAdListener() {

			@Override
			public void onAdClick(InterstitialAd interstitialAd) {
				Log.i("QianTiePian_AD", "onAdClick");
			}

			@Override
			public void onAdDismissed() {
				Log.i("QianTiePian_AD", "onAdDismissed");
				isAdClose = true;
				if (isBufferEnd) {
					// 播放
					mVideoView.start();
				}
			}

			@Override
			public void onAdFailed(String reason) {
				Log.i("QianTiePian_AD", "onAdFailed");
				isAdClose = true;
				if (isBufferEnd) {
					mVideoView.start();
				}
			}

			@Override
			public void onAdPresent() {
				Log.i("QianTiePian_AD", "onAdPresent");
			}

			// Loading happens regardless of isShowAd; only the display is skipped when ads are
			// switched off.
			@Override
			public void onAdReady() {
				if (isShowAd) {
					ad.showAdInParentForVideoApp(VideoPlayActivity.this, relativeLayout);
				}
			}

		});
		loadAd();
	}

	private void createZanTingYeAd() {
		String adPlaceId = "2359270";
		pauseAd = new InterstitialAd(this, AdSize.InterstitialForVideoPausePlay, adPlaceId);
		pauseAd.setListener(new InterstitialAdListener() {

			@Override
			public void onAdClick(InterstitialAd interstitialAd) {
				Log.i("QianTiePian_AD", "onAdClick");
			}

			@Override
			public void onAdDismissed() {
				Log.i("QianTiePian_AD", "onAdDismissed");
				isAdClose = true;
				if (isBufferEnd) {
					// 播放
					mVideoView.start();
				}
			}

			// Unlike the pre-roll listener, a failed pause ad only marks the ad closed and does
			// not call start.
			@Override
			public void onAdFailed(String reason) {
				Log.i("QianTiePian_AD", "onAdFailed");
				isAdClose = true;
			}

			@Override
			public void onAdPresent() {
				Log.i("QianTiePian_AD", "onAdPresent");
			}

			@Override
			public void onAdReady() {
				if (isShowAd) {
					pauseAd.showAdInParentForVideoApp(VideoPlayActivity.this, relativeLayout);
				}
			}

		});
		loadPauseAd();
	}

	private void loadAd() {
		// 300 by 200 dp converted to pixels; the same values are written into reLayoutParams, the
		// object already attached to the container, before the ad loads.
		int width = DisplayUtils.dip2px(this, 300);
		int height = DisplayUtils.dip2px(this, 200);
		reLayoutParams.width = width;
		reLayoutParams.height = height;
		ad.loadAdForVideoApp(width, height);
	}

	private void loadPauseAd() {
		// A 200 by 200 dp square written into the shared reLayoutParams, so it resizes the
		// container last added by createQianTiePianAd.
		int width = DisplayUtils.dip2px(this, 200);
		int height = DisplayUtils.dip2px(this, 200);
		reLayoutParams.width = width;
		reLayoutParams.height = height;
		pauseAd.loadAdForVideoApp(width, height);
	}

	private boolean isShowAd;

	/**
	 * Called on each play-status change from the video view. With ads off it marks the ad closed
	 * so playback is not held back; otherwise it clears isAdClose and reloads the pause ad, whose
	 * dismissal restarts playback once buffering has ended.
	 */
	private void showBanner() {
		if (!isShowAd) {
			isAdClose = true;
		} else {
			isAdClose = false;
			loadPauseAd();
		}
	}

	private Speech speech;

	private void getDataFromNet() {
		BmobQuery<Video> query = new BmobQuery<Video>();
		// Sorting by jNum makes list indexes follow episode order, which the stored lastPlay index
		// relies on.
		query.order("jNum");
		query.addWhereEqualTo("videoType", videoType);
		query.findObjects(this, new FindListener<Video>() {

			@Override
			public void onSuccess(List<Video> videos) {
				// A null or empty result leaves the placeholder layout in place and shows no error
				// hint; only onError reveals tv_errtishi.
				if (videos != null && videos.size() > 0) {
					list = videos;
					showView();
				}
			}

			@Override
			public void onError(int code, String msg) {
				new ErrorShowUtil().showError(code);
				if (tv_errtishi != null) {
					tv_errtishi.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private TextView tv_errtishi;
	private ImageView iv_back;
	private View fl_videodetail;

	private void fidnErrView() {
		tv_errtishi = (TextView) findViewById(R.id.tv_errtishi);
	}

	private void showView() {
		// Order matters: views must be found on the new layout before initView uses them, and
		// initView ends by calling playVideo, whose async result needs the video view and
		// fragment.
		setContentView(R.layout.activity_videodetail);
		findView();
		initView();
		createZanTingYeAd();
	}

	private void findView() {
		pb = (ProgressBar) findViewById(R.id.probar);
		downloadRateView = (TextView) findViewById(R.id.download_rate);
		loadRateView = (TextView) findViewById(R.id.load_rate);
		mc = (MediaController) findViewById(R.id.mc_video);
		ib = (ImageButton) findViewById(R.id.btn_changelayout);
		ll_content = findViewById(R.id.ll_content);
		rl_back = findViewById(R.id.rl_back);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		fl_videodetail = findViewById(R.id.fl_videodetail);
		videocontain = (ViewGroup) findViewById(R.id.videocontain);
	}

	private View rl_back;

	private void initView() {
		initActionbar();
		ib.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		initVideoView();
		// The fragment receives the episode count, the starting index and this activity as its
		// PlayVideo callback, and is later given each played episode's name through setName.
		fragment = new VideoChooseFragment(this, list.size(), lastPlay, this,videoType);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.fl_videodetail, fragment);
		ft.commit();
		// The back bar hides with the controller and reappears with it only in full screen.
		mc.setOnHiddenListener(new OnHiddenListener() {

			@Override
			public void onHidden() {
				rl_back.setVisibility(View.INVISIBLE);
			}
		});
		mc.setOnShownListener(new OnShownListener() {

			@Override
			public void onShown() {
				if (fullScreenFlag) {
					rl_back.setVisibility(View.VISIBLE);
				}
			}
		});

		playVideo(lastPlay);
	}

	public void initActionbar() {
		setTitle(videoType);
	}

	private void initVideoView() {
		mVideoView = new VideoView(this);
		// Height is 70 percent of the width from Util.getWith; for example 1080 px wide gives 756
		// px tall.
		mVideoView.setLayoutParams(new ViewGroup.LayoutParams(Util.getWith(this), (int) (0.7 * Util.getWith(this))));
		videocontain.addView(mVideoView);
		mVideoView.setVideoViewPlayStatusListener(new VideoViewPlayListener() {

			@Override
			public void isPlay(boolean isPlay) {
				showBanner();
			}
		});
	}

	@Override
	public void playVideo(final int num) {
		// Resetting both flags first keeps the previous episode's ad or buffer state from starting
		// the new one early. num must be a valid index into list, since list.get(num) below runs
		// before the task starts.
		isAdClose = false;
		isBufferEnd = false;
		new GetQQUrlJsonAsynctask(new OnGetJsonListener() {

			@Override
			public void succeed(String json) {
				// A new pre-roll ad is created for each successful URL fetch and starts loading
				// before the URI is set.
				createQianTiePianAd();
				initVideoPlayer(json);
				updataPlayNum(num);
				fragment.setName(list.get(num).getName());

			}

			@Override
			public void failed(String err) {
				toastShow(err, VideoPlayActivity.this);
			}
		}).execute(list.get(num).getVid());
	}

	private void updataPlayNum(final int num) {
		// nextInt(5) yields 0 to 4, so each play adds between 1 and 5 to playNum; both update
		// callbacks ignore the result.
		int randomAdd = new Random().nextInt(5) + 1;
		speech.increment("playNum", randomAdd);
		speech.update(this, new UpdateListener() {

			@Override
			public void onSuccess() {
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
	}

	private void initVideoPlayer(String json) {
		// The string from the async task is used directly as the stream URI.
		uri = Uri.parse(json);
		mVideoView.setVideoURI(uri);

		mVideoView.setMediaController(mc);
		mVideoView.requestFocus();
		mVideoView.setOnInfoListener(this);
		mVideoView.setOnBufferingUpdateListener(this);
		mVideoView.setVideoQuality(-16);
		mVideoView.setOnPreparedListener(this);
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// These views are visible only during buffering; onInfo hides them when buffering ends.
		loadRateView.setText(percent + "%");
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			// The pause and progress views apply only if the video was playing; a buffering start
			// before first playback leaves the views as they are.
			if (mVideoView.isPlaying()) {
				mVideoView.pause();
				pb.setVisibility(View.VISIBLE);
				downloadRateView.setText("");
				loadRateView.setText("");
				downloadRateView.setVisibility(View.VISIBLE);
				loadRateView.setVisibility(View.VISIBLE);

			}
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			pb.setVisibility(View.GONE);
			downloadRateView.setVisibility(View.GONE);
			loadRateView.setVisibility(View.GONE);
			isBufferEnd = true;
			// If the ad is still open, start is left to its dismissal or failure callback.
			if (isAdClose) {
				mVideoView.start();
			}
			break;
		case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED:
			// extra carries the rate value, shown with a kb/s suffix.
			downloadRateView.setText(extra + "kb/s" + "  ");
			break;
		}
		// Returning true reports every info event as handled, including ones the switch ignores.
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.setPlaybackSpeed(1.0f);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Always returns to portrait whatever the current mode, matching the portrait branch of
		// changeLayout.
		case R.id.iv_back:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			ll_content.setVisibility(View.VISIBLE);
			ib.setImageResource(R.drawable.mediacontroller_screen_size);
			fullScreenFlag = false;
			mVideoView.setVideoLayout(1, 0);
			rl_back.setVisibility(View.GONE);
			getDSActionBarHelper().showActionBar();
			findViewById(R.id.rl_videoplay).setBackgroundColor(getResources().getColor(R.color.backgroundcolor));
			break;
		case R.id.btn_changelayout:
			changeLayout();
			break;
		}
	}

	private void changeLayout() {

		int mVideoLayout;
		// Both branches pass the same layout value 1 to setVideoLayout; only orientation, chrome
		// visibility, icon and background differ.
		if (fullScreenFlag) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			ll_content.setVisibility(View.VISIBLE);
			ib.setImageResource(R.drawable.mediacontroller_screen_size);
			fullScreenFlag = false;
			mVideoLayout = 1;
			rl_back.setVisibility(View.GONE);
			getDSActionBarHelper().showActionBar();
			findViewById(R.id.rl_videoplay).setBackgroundColor(getResources().getColor(R.color.backgroundcolor));
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			ll_content.setVisibility(View.GONE);
			ib.setImageResource(R.drawable.mediacontroller_screen_fit);
			fullScreenFlag = true;
			mVideoLayout = 1;
			getDSActionBarHelper().hideActionBar();
			findViewById(R.id.rl_videoplay).setBackgroundColor(Color.BLACK);
		}
		mVideoView.setVideoLayout(mVideoLayout, 0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mVideoView != null && mVideoView.isPlaying()) {
			mVideoView.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// mVideoView is null until the query succeeds. seek holds the position captured at the
		// last onSaveInstanceState or restored by onRestoreInstanceState, and is 0 if neither ran.
		if (mVideoView != null && !mVideoView.isPlaying()) {
			mVideoView.resume();
			mVideoView.seekTo(seek);
		}
		// Refreshes the points balance whenever the screen returns, for example after
		// GetPointActivity.
		getPoint();
	}

	private long seek = 0;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mVideoView != null) {
			// The position is kept both in the field, for the next onResume of this instance, and
			// in the bundle, for a recreated instance.
			seek = mVideoView.getCurrentPosition();
		}
		outState.putLong("seek", seek);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			seek = savedInstanceState.getLong("seek");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	int point;
	private TishiDialog tishiDialog;

	private void dialogRest() {
		tishiDialog = new TishiDialog(this);
		tishiDialog.setTitle("10积分去除一天广告(剩余积分:" + SingalData.getInstance().getPoint() + ")");
		// The button labelled for ad removal is wired as the negative button and performs saveAD;
		// the positive button only cancels.
		tishiDialog.setNegativeButton("去广告", new OnClickListener() {

			@Override
			public void onClick(View v) {
				saveAD();
				tishiDialog.dismiss();
			}
		});
		tishiDialog.setPositiveButton("取消", new OnClickListener() {

			@Override
			public void onClick(View v) {
				tishiDialog.dismiss();
			}
		});
		tishiDialog.show();
	}

	private void saveAD() {
		// Points are deducted from the offers service and from the local cache, then the current
		// time in epoch seconds is stored; getAD then returns false because elapsed is 0.
		OffersManager.subPoints(this, 10);
		SingalData.getInstance().setPoint(SingalData.getInstance().getPoint() - 10);
		SharedPreferences preferences = getSharedPreferences("gksq", Context.MODE_PRIVATE);
		Editor e = preferences.edit();
		e.putLong("deleteAdTime", new Date().getTime() / 1000);
		e.commit();
		isShowAd = getAD();

	}

	/**
	 * Returns true, meaning ads should show, once more than 86400 seconds have passed since the
	 * stored removal time. With no stored time the default 0 makes elapsed the whole current epoch
	 * time, so ads show; a removal stored 3600 seconds ago gives 3600, not above 86400, so false.
	 */
	private boolean getAD() {
		SharedPreferences preferences = getSharedPreferences("gksq", Context.MODE_PRIVATE);
		long beforeTime = preferences.getLong("deleteAdTime", 0);
		Date d = new Date();
		long afterTime = (d.getTime()) / 1000;
		long elapsed = afterTime - beforeTime;
		if (elapsed > (60 * 60 * 24)) {
			return true;
		} else {
			return false;
		}

	}

	private void getPoint() {
		// A points request is sent and then the listener is registered; success replaces the
		// cached balance that the action bar's 10-point check reads.
		OffersManager.getPoints(this);
		OffersManager.setPointsUpdateListener(this, new PointsUpdateListener() {

			@Override
			public void onPointsUpdateFailed(String error) {
				Log.d("sss", "onPointsUpdateFailed:" + error);
			}

			@Override
			public void onPointsUpdateSuccess(int totalPoints) {
				Log.i("sss", "totalpoints" + totalPoints);
				SingalData.getInstance().setPoint(totalPoints);
			}

		});
	}

}
