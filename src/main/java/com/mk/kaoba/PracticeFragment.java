/*
 * Shows the practice menu: tapping a subject label opens an exam screen for that subject, and
 * tapping the ll_zhengj block or tv_zhenti opens an exam chooser. onClick stores the tapped view
 * in clickView. It then either asks for login when SingalData holds no user or calls
 * startActivity, which reads clickView to pick the target. Taps are ignored while context is null,
 * and onCreateView prevents that by taking context from the host activity.
 */
package com.mk.kaoba;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mk.kaoba.util.ActivityStarter;
import com.mk.kaoba.util.SingalData;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.login.LoginListener;

public class PracticeFragment extends Fragment implements View.OnClickListener {

	private View v;
	private TextView tv_yanyu;
	private TextView tv_shuliang;
	private TextView tv_pdtl;
	private TextView tv_changshi;
	private TextView tv_ziliao;
	private TextView tv_zhenti;
	private Context context;
	private RelativeLayout rl;
	/**
	 * Last tapped view; startActivity switches on its id, so clickView must be set before
	 * startActivity runs.
	 */
	private View clickView;
	private int at = -1;
	private View beforeView;

	public PracticeFragment() {

	}

	/**
	 * The context given here is replaced in onCreateView, so this fragment behaves the same as one
	 * built with the empty constructor.
	 */
	public PracticeFragment(Context context) {
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A fragment restored after recreation is built without the context.
		context = getActivity();
		v = inflater.inflate(R.layout.fragment_practice, container, false);
		findView(v);
		initView();
		return v;
	}

	private void findView(View v) {
		rl = (RelativeLayout) v.findViewById(R.id.ll_zhengj);
		tv_yanyu = (TextView) v.findViewById(R.id.tv_yanyu);
		tv_shuliang = (TextView) v.findViewById(R.id.tv_shuliang);
		tv_pdtl = (TextView) v.findViewById(R.id.tv_pdtl);
		tv_changshi = (TextView) v.findViewById(R.id.tv_changshi);
		tv_ziliao = (TextView) v.findViewById(R.id.tv_ziliao);
		tv_zhenti = (TextView) v.findViewById(R.id.tv_zhenti);

	}

	private void initView() {
		rl.setOnClickListener(this);
		tv_yanyu.setOnClickListener(this);
		tv_shuliang.setOnClickListener(this);
		tv_pdtl.setOnClickListener(this);
		tv_changshi.setOnClickListener(this);
		tv_ziliao.setOnClickListener(this);
		tv_zhenti.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (context != null) {
			clickView = v;
			// With no user a toast asks for login and the login flow starts. The tap is not
			// replayed after login, so the user taps again to open the screen.
			if (SingalData.getInstance().getUser() == null) {

				Toast.makeText(context,
						"未登录，请登录后答题。",
						Toast.LENGTH_SHORT).show();

				login();
			} else {
				startActivity();
			}
		}
	}

	/**
	 * Each subject label passes its own title with both flags false; both chooser ids share one
	 * helper, and ids not listed do nothing.
	 */
	public void startActivity() {
		Log.i("sss",  "clickView.getId()" + clickView.getId());
		switch (clickView.getId()) {
		case R.id.tv_yanyu:
			new ActivityStarter().startExamActivity(context, "言语理解与表达",
					false, false);
			break;
		case R.id.tv_shuliang:
			new ActivityStarter().startExamActivity(context, "数量关系", false,
					false);
			break;
		case R.id.tv_changshi:
			new ActivityStarter().startExamActivity(context, "常识判断", false,
					false);
			break;
		case R.id.tv_ziliao:
			new ActivityStarter().startExamActivity(context, "资料分析", false,
					false);
			break;
		case R.id.ll_zhengj:
			startExamChoseActivity();
			break;
		case R.id.tv_pdtl:
			new ActivityStarter().startExamActivity(context, "判断推理", false,
					false);
			break;
		case R.id.tv_zhenti:
			startExamChoseActivity();
			break;
		}
	}

	private void startExamChoseActivity() {
		new ActivityStarter().StartExamChoseActivity(context);
	}

	/** 友盟登陆的方法 */
	private void login() {
		// 登陆
		CommunitySDK mCommSDK = CommunityFactory.getCommSDK(getActivity());
		// Both callback bodies are empty, so this only opens the SDK login flow and leaves the
		// practice screen unchanged afterwards.
		mCommSDK.login(getActivity(), new LoginListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(int stCode, CommUser userInfo) {
			}

		});
	}

}
