/*
 * Builds the personal-center screen: it loads the app user from SingalData, the community SDK's
 * logged-in user and a comma-separated nickname/icon string from shared preferences. It then shows
 * either a login block or a user block with avatar, name and follow/fan counts. onCreateView runs
 * initData, findView and initView in that order. onResume and the login callback run initData and
 * initView again, so the header follows any login made elsewhere. onClick sends taps on
 * account-only rows to login() while no app user is loaded; otherwise it maps each view id to an
 * activity launch.
 */
package com.mk.kaoba;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mk.kaoba.bean.MyUser;
import com.mk.kaoba.selfview.RoundImageView;
import com.mk.kaoba.util.ActivityStarter;
import com.mk.kaoba.util.CheckoutUtil;
import com.mk.kaoba.util.ImageLoadUtil;
import com.mk.kaoba.util.SingalData;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.responses.ProfileResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.ui.activities.NewMsgActivity;

public class PersonalCenterFragment extends Fragment implements View.OnClickListener {

	private View rl_soucang;
	private View rl_cuoti;
	private View rl_history;
	private View rl_reply;
	private View rl_note;
	private View rl_yijian;
	private View rl_guanyu;

	private RoundImageView iv_usericon;
	private View rl_userlogin;
	private View rl_userinfo;
	private TextView tv_username;
	private TextView tv_funs;// 粉丝
	private TextView tv_guanzhu;// 关注
	private TextView btn_login;

	private View v;
	private View rl_friend;
	private View rl_message;

	/**
	 * App-side user; whether CheckoutUtil reports it empty decides which header block is shown and
	 * whether account-only rows ask for a login.
	 */
	private MyUser user;
	/**
	 * Raw preference string read under key userInfo; when non-empty it is split on commas, the
	 * first piece going to nickName and the second to iconUrl.
	 */
	private String userInfo;
	private String nickName;
	/**
	 * Fallback avatar address, used by setView only when the app user has neither an icon object
	 * nor an icon URL of its own.
	 */
	private String iconUrl;

	// 友盟sdk
	private CommunitySDK mCommSDK;

	// 声明当前用户对象
	private CommUser mUser;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.fragment_personalcenter, container, false);
		// The SDK is fetched and initialised before initData, because initData calls
		// fetchUserProfile on it.
		mCommSDK = CommunityFactory.getCommSDK(getActivity());
		mCommSDK.initSDK(getActivity());
		// findView must come before initView, which attaches listeners to the found views;
		// initData must come before initView, which reads user to pick the header block.
		initData();
		findView();
		initView();
		return v;
	}

	private void initData() {
		user = SingalData.getInstance().getUser();
		// 获取当前用户对象
		mUser = CommConfig.getConfig().loginedUser;
		// Counts are only requested when the SDK has a logged-in user. The reply arrives later
		// through the listener, so the labels fill in after the view is already shown.
		if (!CheckoutUtil.isEmpty(mUser)) {
			// 获取个人资料
			mCommSDK.fetchUserProfile(mUser.id,
					new Listeners.FetchListener<ProfileResponse>() {

						@Override
						public void onStart() {
						}

						@Override
						public void onComplete(ProfileResponse response) {
							// A true result from handleResponseAll is treated as an error, and
							// both labels keep their previous text.
							if (NetworkUtils.handleResponseAll(response)) {
								// 错误
								return;
							}
							CommUser user = response.result;
							// A profile without an id leaves the labels untouched. Example:
							// mFollowedUserCount 3 and mFansCount 12 put 3 after the follow prefix
							// and 12 after the fans prefix.
							if (!TextUtils.isEmpty(user.id)) {
								tv_guanzhu.setText("关注" + response.mFollowedUserCount);
								tv_funs.setText("粉丝" +response.mFansCount);
							}
						}

					});
		}

		// Private preferences file gksq; a missing key yields the empty default, which skips the
		// split below.
		userInfo = getActivity().getSharedPreferences("gksq",
				Context.MODE_PRIVATE).getString("userInfo", "");
		if (!userInfo.equals("")) {
			// Example: "nick,pic.png" gives nickName nick and iconUrl pic.png.
			String[] arr = userInfo.split(",");
			nickName = arr[0];
			iconUrl = arr[1];
		}

	}

	private void findView() {

		iv_usericon = (RoundImageView) v.findViewById(R.id.iv_usericon);
		rl_soucang = v.findViewById(R.id.rl_soucang);
		rl_cuoti = v.findViewById(R.id.rl_cuoti);
		rl_history = v.findViewById(R.id.rl_history);
		rl_reply = v.findViewById(R.id.rl_reply);
		rl_note = v.findViewById(R.id.rl_note);
		rl_yijian = v.findViewById(R.id.rl_yijian);
		rl_guanyu = v.findViewById(R.id.rl_guanyu);
		rl_userlogin = v.findViewById(R.id.rl_userlogin);
		rl_userinfo = v.findViewById(R.id.rl_userinfo);
		tv_username = (TextView) v.findViewById(R.id.tv_username);
		tv_funs = (TextView) v.findViewById(R.id.tv_funs);
		tv_guanzhu = (TextView) v.findViewById(R.id.tv_guanzhu);
		btn_login = (TextView) v.findViewById(R.id.btn_login);
		rl_friend = v.findViewById(R.id.rl_friend);
		rl_message = v.findViewById(R.id.rl_message);
	}

	/**
	 * Re-attaches the same listener each time it runs, then switches the header between the login
	 * block and the user block.
	 */
	private void initView() {
		iv_usericon.setOnClickListener(this);
		rl_soucang.setOnClickListener(this);
		rl_cuoti.setOnClickListener(this);
		rl_history.setOnClickListener(this);
		rl_reply.setOnClickListener(this);
		rl_note.setOnClickListener(this);
		rl_yijian.setOnClickListener(this);
		rl_guanyu.setOnClickListener(this);
		rl_friend.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		rl_message.setOnClickListener(this);
		tv_guanzhu.setOnClickListener(this);
		tv_funs.setOnClickListener(this);
		// With no app user only the login block is visible. With a user the info block is shown
		// and setView fills it.
		if (CheckoutUtil.isEmpty(user)) {
			rl_userinfo.setVisibility(View.GONE);
			rl_userlogin.setVisibility(View.VISIBLE);
		} else {
			rl_userinfo.setVisibility(View.VISIBLE);
			rl_userlogin.setVisibility(View.GONE);
			setView();
		}
	}

	private void setView() {
		// Avatar priority: the user's icon object loads itself; failing that, the user's icon URL
		// is used, then the iconUrl from preferences. With none of them the image view keeps what
		// it already shows.
		if (CheckoutUtil.isEmpty(user.getUserIcon())) {
			if (!CheckoutUtil.isEmpty(user.getIconUrl())) {
				ImageLoadUtil.displayImage(iv_usericon, user.getIconUrl(),
						R.drawable.loading_l);
			} else if (!CheckoutUtil.isEmpty(iconUrl)) {
				ImageLoadUtil.displayImage(iv_usericon, iconUrl,
						R.drawable.loading_l);
			}
		} else {
			user.getUserIcon().loadImage(getActivity(), iv_usericon);
		}
		// The nickname is shown when present; otherwise the account's username is shown.
		if (!CheckoutUtil.isEmpty(user.getNickName())) {
			tv_username.setText(user.getNickName());
		} else {
			tv_username.setText(user.getUsername());
		}
	}

	@Override
	public void onClick(View v) {
		// These five rows need an app user; without one the tap goes to login instead of the
		// switch. Rows outside this list, such as rl_reply, rl_guanyu or tv_funs, open even when
		// logged out.
		if ((v.getId() == R.id.rl_soucang || v.getId() == R.id.rl_cuoti
				|| v.getId() == R.id.rl_history || v.getId() == R.id.rl_note  || v.getId() == R.id.rl_message)
				&& CheckoutUtil.isEmpty(user)) {
			login();
		} else {
			switch (v.getId()) {
			case R.id.btn_login:
				login();
				break;
			case R.id.tv_guanzhu:
				Intent in = new Intent(getActivity(), FollowUserActivity.class);
				getActivity().startActivity(in);
				break;
			case R.id.tv_funs:
				new ActivityStarter().startFansActivity(getActivity());
				break;
			case R.id.rl_soucang:
				new ActivityStarter().startExamActivity(getActivity(), "我的收藏",
						false, false);
				break;
			case R.id.rl_cuoti:
				new ActivityStarter().startExamActivity(getActivity(), "我的错题",
						false, true);
				break;
			case R.id.rl_history:
				new ActivityStarter().startFollowedNoteActivity(getActivity());
				break;
			case R.id.rl_note:
				Intent i = new Intent(getActivity(), NewMsgActivity.class);
				// The community user object goes to the message screen under the extra key user.
				i.putExtra("user", mUser);
				startActivity(i);
				break;
			case R.id.rl_message:
				new ActivityStarter().startFriendFeedActivity(getActivity());
				break;
			case R.id.rl_friend:
				new ActivityStarter().startRecomendFriendActivity(getActivity());
				break;
			case R.id.rl_reply:
				// Opens the app's own store page through the market scheme. If no installed app
				// handles it, ActivityNotFoundException is caught and the tap does nothing.
				Uri uri = Uri
						.parse("market://details?id=com.mk.kaoba");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
				}
				break;
			case R.id.rl_yijian:
				new ActivityStarter().startYJFKActivity(getActivity());
				break;
			case R.id.rl_guanyu:
				new ActivityStarter().startAboutActivity(getActivity());
				break;
			}
		}
	}

	/** 友盟登陆的方法 */
	private void login() {
		// 登陆
		CommunitySDK mCommSDK = CommunityFactory.getCommSDK(getActivity());
		// The callback reloads data and redraws the header whatever stCode is. A login therefore
		// switches the screen to the user block without waiting for onResume.
		mCommSDK.login(getActivity(), new LoginListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(int stCode, CommUser userInfo) {
				// 登录回调，刷新界面
				initData();
				initView();
			}

		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reading again on every resume picks up a user that logged in or changed on another
		// screen.
		initData();
		initView();
	}
}
