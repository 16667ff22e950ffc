/*
 * Runs the app's main screen: a bottom bar of four tabs that swap four fragments inside one
 * container, and a draggable floating button that opens a popup menu. onCreate sets the layout,
 * starts the community SDK and loads the cached user into SingalData. It then either rebuilds the
 * fragments from saved state or creates them and shows the home tab. The go*Fragment methods share
 * fState, the constant of the fragment on screen; each hides only that one before showing its own,
 * so fState must always match the visible fragment. The float button's touch listener and onClick
 * share moveFlag so that a drag is not also taken as a click.
 */
package com.mk.kaoba;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.listener.UpdateListener;

import com.baidu.mobads.appoffers.OffersManager;
import com.baidu.mobads.appoffers.PointsUpdateListener;
import com.mk.actonbar.ActionBarType;
import com.mk.kaoba.base.BaseActivity;
import com.mk.kaoba.bean.MyUser;
import com.mk.kaoba.dao.UserInfoDao;
import com.mk.kaoba.selfview.ButtonFloat;
import com.mk.kaoba.selfview.Utils;
import com.mk.kaoba.util.ActivityStarter;
import com.mk.kaoba.util.CheckoutUtil;
import com.mk.kaoba.util.MyContans;
import com.mk.kaoba.util.SingalData;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.ui.fragments.RealTimeFeedFragment;
import com.umeng.update.UmengUpdateAgent;

public class MainActivity extends BaseActivity implements View.OnClickListener {
	private TextView newnote;
	private PopupWindow leftPopupWindow, rightPopupWindow;
	private View popView;
	/**
	 * Screen size in pixels, filled by getWithHeight; initView and the touch listener use it to
	 * place and snap the float button.
	 */
	private int width, height;
	/**
	 * Set on ACTION_UP when the finger moved more than 10px, cleared on the next ACTION_DOWN;
	 * onClick ignores the button while it is true.
	 */
	private boolean moveFlag;
	private boolean showFlag;
	/**
	 * The delta fields hold the offset from the raw touch point to the button's margins at
	 * ACTION_DOWN, so while dragging the margin is raw position minus delta; downX/downY keep the
	 * press point for the drag test.
	 */
	private int _xDelta, _yDelta, downX, downY;
	private ButtonFloat floatButton;

	private ViewGroup _root;
	/**
	 * Fragment identifiers stored in fState and saved across recreation; they do not match the 1
	 * to 4 tab indices used by changeTabColor (home is fragment 2 but tab 1).
	 */
	private static final int SFRAGMENT = 1;
	private static final int HOMEFRAGMENT = 2;
	private static final int PCFRAGMENT = 3;
	private static final int CCFRAGMENT = 0;
	private RealTimeFeedFragment ccFragment;
	private Fragment sFragment;
	private HomeFragment hFragment;
	private PersonalCenterFragment pCFragment;
	/**
	 * Constant of the fragment currently shown; as an int field it starts at 0, the value of
	 * CCFRAGMENT.
	 */
	private int fState;
	/**
	 * Starts at 0, so the first back press is always more than 2000ms after it and only shows the
	 * toast.
	 */
	private long lastQuitTime;

	ImageView ivHome, ivVideo, ivChat, ivMy;
	int point;
	private MyUser userInfo;
	private String userstr;
	/**
	 * Left empty; onCreate sets the layout itself with setContentView.
	 */
	@Override
	protected void onSetContentView() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		CommunitySDK mCommSDK = CommunityFactory.getCommSDK(this);
		mCommSDK.initSDK(this);
		initAD();
		initData();
		// Must run before changeTabColor, which writes to the tab image views found here.
		findView(); 
		// A non-null bundle means the activity is being recreated, so the fragments the manager
		// restored are looked up by tag instead of being added again.
		if (savedInstanceState != null) {
			initFragPage(savedInstanceState);
		} else {
			initFragment();
			goHomeFragment();
			changeTabColor(1);

		}

		// Runs after setContentView because it reads the screen size and the float button found in
		// findView.
		initView();
		getPoint();
		UmengUpdateAgent.update(this);
	}

	private void findView() {
		floatButton = (ButtonFloat) findViewById(R.id.buttonFloat);
		_root = (ViewGroup) findViewById(R.id.fg_comm);
		ivHome = (ImageView) findViewById(R.id.tab_home_img);
		ivVideo = (ImageView) findViewById(R.id.tab_video_img);
		ivChat = (ImageView) findViewById(R.id.tab_chat_img);
		ivMy = (ImageView) findViewById(R.id.tab_my_img);

	}

	/**
	 * popView is inflated inside the popup setup, so newnote can only be looked up after
	 * initLeftPopupWindow. The button starts at the left edge, 4/5 down the screen; on a
	 * 1920px-high display its top margin is 1536.
	 */
	private void initView() {
		getWithHeight();
		initLeftPopupWindow();
		initRightPopupWindow();
		newnote = (TextView) popView.findViewById(R.id.newnote);
		newnote.setOnClickListener(this);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				Utils.dpToPx(40, getResources()),
				Utils.dpToPx(40, getResources()));
		initParams(layoutParams, 0, height*4/5, -250, -250);
		initFloatButton(layoutParams);

	}

	private void initAD() {
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("fState", fState);

	}

	/**
	 * The "userInfo" preference holds "nickname,iconUrl" joined by a comma. When both it and a
	 * local user exist, the two values are copied onto the user and sent to the server. SingalData
	 * receives the user right away, before the asynchronous update finishes.
	 */
	public void initData() {
		SingalData sd = SingalData.getInstance();
		userInfo = new UserInfoDao().getUserInfoLocal(this);
		SharedPreferences sharedPre = getSharedPreferences("gksq",Context.MODE_PRIVATE);
		userstr = sharedPre.getString("userInfo", "");
		if (!CheckoutUtil.isEmpty(userstr) && !CheckoutUtil.isEmpty(userInfo)) {
			String[] arr = userstr.split(",");
			userInfo.setNickName(arr[0]);
			userInfo.setIconUrl(arr[1]);
			updataUser();
			
		}
		sd.setUser(userInfo);
	}

	/**
	 * Saves userInfo to the server under the current BmobUser's object id. On success it blanks
	 * the "userInfo" preference so initData does not apply it again, then reloads the local user
	 * into SingalData. A failure changes nothing.
	 */
	private void updataUser() {
		BmobUser bmobUser = BmobUser.getCurrentUser(MainActivity.this);
		userInfo.update(MainActivity.this, bmobUser.getObjectId(),
				new UpdateListener() {
			
					@Override
					public void onSuccess() {
						SharedPreferences sharedPre = getSharedPreferences("gksq",Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedPre.edit();
						editor.putString("userInfo", "");
						editor.commit();
						SingalData sd = SingalData.getInstance();
						userInfo = new UserInfoDao().getUserInfoLocal(MainActivity.this);
						sd.setUser(userInfo);
					}
			
					@Override
					public void onFailure(int code, String msg) {
					}
				});

	}
	/**
	 * Same server save as updataUser but leaves the preference alone; on success the reloaded
	 * local user replaces the one in SingalData.
	 */
	private void updataUserPoint() {
		BmobUser bmobUser = BmobUser.getCurrentUser(MainActivity.this);
		userInfo.update(MainActivity.this, bmobUser.getObjectId(),
				new UpdateListener() {
			
					@Override
					public void onSuccess() {
						SingalData sd = SingalData.getInstance();
						userInfo = new UserInfoDao().getUserInfoLocal(MainActivity.this);
						sd.setUser(userInfo);
					}
			
					@Override
					public void onFailure(int code, String msg) {
					}
				});

	}

	/**
	 * Maps each tab view id to its tab index for the icons and to the matching fragment switch.
	 */
	public void tabChanged(View v) {
		switch (v.getId()) {
			case R.id.rb_home :
				changeTabColor(1);
				goHomeFragment();
				break;
			case R.id.rb_xuexi :
				changeTabColor(2);
				goStudyFragment();
				break;
			case R.id.rb_communication :
				changeTabColor(3);
				goCommunicationFragment();
				break;
			case R.id.rb_center :
				changeTabColor(4);
				goPCFragment();
				break;
		}
	}

	/**
	 * Each case puts the focus icon on one tab and the default icon on the other three; any value
	 * outside 1 to 4 leaves the icons unchanged.
	 */
	private void changeTabColor(int type) {
		switch (type) {
			case 1 :
				ivHome.setImageResource(R.drawable.tab_home_focus);
				ivVideo.setImageResource(R.drawable.tab_video_default);
				ivChat.setImageResource(R.drawable.tab__chat_default);
				ivMy.setImageResource(R.drawable.tab_my_default);
				break;
			case 2 :
				ivHome.setImageResource(R.drawable.tab_home_default);
				ivVideo.setImageResource(R.drawable.tab_video_focus);
				ivChat.setImageResource(R.drawable.tab__chat_default);
				ivMy.setImageResource(R.drawable.tab_my_default);
				break;
			case 3 :
				ivHome.setImageResource(R.drawable.tab_home_default);
				ivVideo.setImageResource(R.drawable.tab_video_default);
				ivChat.setImageResource(R.drawable.tab__chat_focus);
				ivMy.setImageResource(R.drawable.tab_my_default);
				break;
			case 4 :
				ivHome.setImageResource(R.drawable.tab_home_default);
				ivVideo.setImageResource(R.drawable.tab_video_default);
				ivChat.setImageResource(R.drawable.tab__chat_default);
				ivMy.setImageResource(R.drawable.tab_my_focus);
				break;
		}
	}

	/**
	 * Used on a fresh start; the fragments are only created here and are added to the container
	 * later by the go*Fragment methods.
	 */
	public void initFragment() {
		ccFragment = RealTimeFeedFragment.newRealTimeFeedRecommend();
		sFragment = new StudyFragment();
		hFragment = new HomeFragment();
		pCFragment=new PersonalCenterFragment();
	}

	/**
	 * Reads back the fState saved in onSaveInstanceState, commits a transaction hiding the other
	 * three fragments, and then calls the matching go method to show the saved one and set its tab
	 * icon.
	 */
	private void initFragPage(Bundle savedInstanceState) {
		FragmentManager fm = getSupportFragmentManager();
		getFragmentFromSave(fm);
		fState = savedInstanceState.getInt("fState");
		FragmentTransaction ft = fm.beginTransaction();
		switch (fState) {
			case CCFRAGMENT :
				ft.hide(hFragment);
				ft.hide(sFragment);
				ft.hide(pCFragment);
				ft.commit();
				changeTabColor(3);
				goCommunicationFragment();

				break;
			case SFRAGMENT :
				ft.hide(ccFragment);
				ft.hide(hFragment);
				ft.hide(pCFragment);
				ft.commit();
				changeTabColor(2);
				goStudyFragment();
				break;
			case HOMEFRAGMENT :
				ft.hide(ccFragment);
				ft.hide(sFragment);
				ft.hide(pCFragment);
				ft.commit();
				changeTabColor(1);
				goHomeFragment();
				break;
			case PCFRAGMENT :
				ft.hide(ccFragment);
				ft.hide(sFragment);
				ft.hide(hFragment);
				ft.commit();
				changeTabColor(4);
				goPCFragment();
				break;
		}

	}

	/**
	 * The tags must match those given in ft.add in the go*Fragment methods; any fragment the
	 * manager did not restore is created anew.
	 */
	private void getFragmentFromSave(FragmentManager fm) {
		ccFragment = (RealTimeFeedFragment) fm.findFragmentByTag("ccFragment");
		sFragment = fm.findFragmentByTag("sFragment");
		hFragment = (HomeFragment) fm.findFragmentByTag("hFragment");
		pCFragment=(PersonalCenterFragment) fm.findFragmentByTag("pCFragment");
		if (ccFragment == null) {
			ccFragment = RealTimeFeedFragment.newRealTimeFeedRecommend();
		}
		if (sFragment == null) {
			sFragment = new StudyFragment();
		}
		if (hFragment == null) {
			hFragment = new HomeFragment();
		}
		if(pCFragment==null){
			pCFragment=new PersonalCenterFragment();
		}
	}

	/**
	 * Adds ccFragment only if the manager does not hold it yet (getFragments may return null when
	 * nothing was added), hides the fragment that fState names, shows ccFragment, commits, then
	 * records CCFRAGMENT.
	 */
	public void goCommunicationFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (getSupportFragmentManager().getFragments() == null
				|| !getSupportFragmentManager().getFragments()
						.contains(ccFragment)) {
			ft.add(R.id.fragment_container, ccFragment, "ccFragment");
		}
		if (fState == SFRAGMENT) {
			ft.hide(sFragment);
		} else if (fState == HOMEFRAGMENT) {
			ft.hide(hFragment);
		} else if(fState==PCFRAGMENT){
			ft.hide(pCFragment);
		}
		ft.show(ccFragment);
		ft.commit();
		fState = CCFRAGMENT;
	}

	/**
	 * Same pattern as goCommunicationFragment, for sFragment and SFRAGMENT.
	 */
	public void goStudyFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (getSupportFragmentManager().getFragments() == null
				|| !getSupportFragmentManager().getFragments()
						.contains(sFragment)) {
			ft.add(R.id.fragment_container, sFragment, "sFragment");
		}
		if (fState == CCFRAGMENT) {
			ft.hide(ccFragment);
		} else if (fState == HOMEFRAGMENT) {
			ft.hide(hFragment);
		} else if(fState==PCFRAGMENT){
			ft.hide(pCFragment);
		}
		ft.show(sFragment);
		ft.commit();
		fState = SFRAGMENT;
	}

	/**
	 * Same pattern for hFragment. On a fresh start fState is still 0, so this call also issues a
	 * hide for ccFragment.
	 */
	public void goHomeFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (getSupportFragmentManager().getFragments() == null
				|| !getSupportFragmentManager().getFragments()
						.contains(hFragment)) {
			ft.add(R.id.fragment_container, hFragment, "hFragment");
		}
		if (fState == CCFRAGMENT) {
			ft.hide(ccFragment);
		} else if (fState == SFRAGMENT) {
			ft.hide(sFragment);
		} else if(fState==PCFRAGMENT){
			ft.hide(pCFragment);
		}
		ft.show(hFragment);
		ft.commit();
		fState = HOMEFRAGMENT;
	}
	/**
	 * Same pattern for pCFragment and PCFRAGMENT.
	 */
	public void goPCFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (getSupportFragmentManager().getFragments() == null
				|| !getSupportFragmentManager().getFragments()
						.contains(pCFragment)) {
			ft.add(R.id.fragment_container, pCFragment, "pCFragment");
		}
		if (fState == CCFRAGMENT) {
			ft.hide(ccFragment);
		} else if (fState == SFRAGMENT) {
			ft.hide(sFragment);
		} else if(fState==HOMEFRAGMENT){
			ft.hide(hFragment);
		}
		ft.show(pCFragment);
		ft.commit();
		fState = PCFRAGMENT;
	}
	private void getWithHeight() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels;
		height = metric.heightPixels;
	}

	private void initFloatButton(RelativeLayout.LayoutParams layoutParams) {
		floatButton.setOnClickListener(this);
		floatButton.setLayoutParams(layoutParams);
		floatButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Raw screen coordinates are used because the view itself moves during the drag,
				// which would shift coordinates relative to it.
				final int X = (int) event.getRawX();
				final int Y = (int) event.getRawY();
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN : {
						RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) v
								.getLayoutParams();
						// Example: margins (0, 800) and a touch at (20, 820) give deltas (20, 20);
						// a later move to (300, 600) puts the margins at (280, 580).
						_xDelta = X - lParams.leftMargin;
						_yDelta = Y - lParams.topMargin;
						downX = X;
						downY = Y;
						if (moveFlag) {
							moveFlag = false;
						}

						break;
					}
					case MotionEvent.ACTION_UP : {
						RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) v
								.getLayoutParams();
						// The button snaps to an edge only if its top would fall inside the
						// fragment container; otherwise it returns to the left edge at half the
						// screen height.
						if (Y - _yDelta < findViewById(R.id.fragment_container)
								.getBottom()
								&& Y - _yDelta > findViewById(
										R.id.fragment_container).getTop()) {
							// snap to the nearer screen edge
							if (l.leftMargin > width / 2) {

								// Example: with width 1080 and a 120px button, a left margin of
								// 600 is past the middle, so the button moves to left margin 960.
								initParams(l, width - v.getWidth(), Y
										- _yDelta, -10, -250);
								v.setLayoutParams(l);
							} else {

								initParams(l, 0, Y - _yDelta, -250, -250);
								v.setLayoutParams(l);
							}
							// a drag beyond 10px is not treated as a click
							if (Math.abs(X - downX) > 10
									|| Math.abs(Y - downY) > 10) {
								moveFlag = true;
							}
						} else {
							initParams(l, 0, height / 2, -250, -250);
							v.setLayoutParams(l);
						}
						break;
					}
					case MotionEvent.ACTION_MOVE :

						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v
								.getLayoutParams();
						Log.i("sss", "top " + v.getTop() + "root "
								+ _root.getTop() + "root " + _root.getBottom()
								+ " Y - _yDelta " + (Y - _yDelta)
								+ "R.id.fragment_container).getBottom()"
								+ (findViewById(R.id.fragment_container)
										.getTop()));
						// The position follows the finger only while its left stays at or past
						// zero and its top stays inside the fragment container; other moves are
						// ignored.
						if (X - _xDelta >= 0
								&& Y
										- _yDelta < findViewById(
										R.id.fragment_container).getBottom()
								&& Y
										- _yDelta > findViewById(
										R.id.fragment_container).getTop()) {
							initParams(layoutParams, X - _xDelta, Y - _yDelta,
									-250, -250);
							v.setLayoutParams(layoutParams);

						}

						break;

				}
				_root.invalidate();
				// Returning false lets the view handle the event too, so a tap still reaches
				// onClick, which runs after ACTION_UP has updated moveFlag.
				return false;
			}
		});

	}

	private void initParams(RelativeLayout.LayoutParams layoutParams, int left, int top,
			int right, int bootom) {
		layoutParams.leftMargin = left;
		layoutParams.topMargin = top;
		layoutParams.bottomMargin = bootom;
		layoutParams.rightMargin = right;
	}

	/**
	 * Works as a toggle: if either window is open both are dismissed, otherwise one is shown. Both
	 * wrap the same popView, and this keeps at most one of them open at a time.
	 */
	private void showPopupWindow(int parentID, boolean showLeft) {
		if (leftPopupWindow.isShowing() || rightPopupWindow.isShowing()) {
			leftPopupWindow.dismiss();
			rightPopupWindow.dismiss();
		} else {
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View parent = inflater.inflate(parentID, null);
			parent.setFocusable(true);
			if (showLeft) {
				leftPopupWindow.showAtLocation(parent, Gravity.LEFT
						| Gravity.TOP, floatButton.getRight(), floatButton.getTop());
			} else {
				Log.i("sss", "width  " + width + "maginleft " + floatButton.getLeft());
				rightPopupWindow.showAtLocation(parent, Gravity.RIGHT
						| Gravity.TOP, floatButton.getWidth(), floatButton.getTop());
			}
		}
	}

	/**
	 * Inflates popView if needed and builds the left window with a WRAP_CONTENT size, the popup
	 * animation, the left background and dismissal on outside touch.
	 */
	private void initLeftPopupWindow() {

		if (popView == null || leftPopupWindow == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			if (popView == null)
				popView = inflater.inflate(R.layout.popupwindow, null);
			leftPopupWindow = new PopupWindow(popView,
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
			leftPopupWindow.setAnimationStyle(R.style.PopupAnimation);
			leftPopupWindow.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.float_menu_background_left));
			leftPopupWindow.setOutsideTouchable(true);
			leftPopupWindow.update();
		}

	}

	/**
	 * Reuses popView from the left window when it exists, so both menus hold the same newnote
	 * item; only the background differs.
	 */
	private void initRightPopupWindow() {

		if (popView == null || rightPopupWindow == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			if (popView == null)
				popView = inflater.inflate(R.layout.popupwindow, null);
			rightPopupWindow = new PopupWindow(popView,
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
			rightPopupWindow.setAnimationStyle(R.style.PopupAnimation);
			rightPopupWindow.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.float_menu_background_right));
			rightPopupWindow.setOutsideTouchable(true);
			rightPopupWindow.update();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.buttonFloat :
				// Skipped when the last touch was a drag. A left margin of 0 means the button sits
				// on the left edge, so the left menu opens; any other margin opens the right one.
				if (!moveFlag) {
					RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) v
							.getLayoutParams();
					if (l.leftMargin != 0) {
						showPopupWindow(R.layout.activity_main, false);
						showFlag = true;
					} else {
						showPopupWindow(R.layout.activity_main, true);
						showFlag = true;
					}
				}
				break;
			case R.id.newnote :
				new ActivityStarter().startNewNoteActivity(MainActivity.this);
			default :
				break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Picks up user changes made elsewhere through SingalData, including those stored by the
		// update callbacks.
		userInfo = SingalData.getInstance().getUser();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public ActionBarType actionBarType() {

		return ActionBarType.NONE;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for REQUEST_CODE_PLAN refreshes the home fragment.
		if (requestCode == MyContans.REQUEST_CODE_PLAN && resultCode == RESULT_OK) {
			if (!CheckoutUtil.isEmpty(hFragment)) {

				hFragment.afterMakePlan();
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Acting only on ACTION_UP counts each press once. A second press within 2000ms finishes
		// the activity; the first is consumed by returning true so the default back handling does
		// not run.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			long time = System.currentTimeMillis();
			if (time - lastQuitTime >= 2000) {
				toastShow("再按一次退出程序", this);
				lastQuitTime = time;
				return true;
			} else {
				finish();
			}

		}
		return super.dispatchKeyEvent(event);
	}
	
	private void getPoint() {
		//主动初始化查询积分。
		OffersManager.getPoints(this);
		//添加一个积分更新的监听器
		OffersManager.setPointsUpdateListener(this, new PointsUpdateListener(){
			@Override
			public void onPointsUpdateFailed(String error) {
				Log.d("sss", "onPointsUpdateFailed:" + error);				
			}
			@Override
			public void onPointsUpdateSuccess(int totalPoints) {
				Log.i("sss", "totalpoints" + totalPoints);
				// Stores the total in SingalData, where other screens can read it.
				SingalData.getInstance().setPoint(totalPoints);
			}
		});
		
	}

}
