/*
 * Shows one four-option question from a Practice as a pager page and records how the user answers
 * it. onCreateView runs findView, initView and checkAnsed in that order: initView splits the
 * question and option text from image addresses, starts one download per address and sets up the
 * collection heart, and checkAnsed replays any stored choice. A choice goes from onCheckedChanged
 * to analysis, which shows the result and explanation, stores the choice on the Practice and can
 * add the question to the shared wrong list, the database and a per-title counter in
 * SharedPreferences. succeed gathers downloaded bitmaps in map and adds them to the layout only
 * once map holds as many entries as the five image arrays have slots.
 */
package com.mk.kaoba;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mk.kaoba.adapter.ExamViewPagerAdapter;
import com.mk.kaoba.bean.Experience;
import com.mk.kaoba.bean.Practice;
import com.mk.kaoba.listener.OnGetPicListener;
import com.mk.kaoba.net.GetExamPicAsynctask;
import com.mk.kaoba.selfview.MyDialogs;
import com.mk.kaoba.selfview.MyRadioGroup;
import com.mk.kaoba.util.CheckoutUtil;
import com.mk.kaoba.util.DatabaseUtil;
import com.mk.kaoba.util.SingalData;

import java.util.HashMap;
import java.util.List;

public class ExamFragment extends Fragment implements OnGetPicListener,
		MyRadioGroup.OnCheckedChangeListener, View.OnClickListener {

	private TextView tv_result, tv_jiexi, tv_type, tv_titlenum;
	/**
	 * Whole rows around each option; in answering mode a tap on a row checks its radio button.
	 */
	private View ll_fst, ll_sec, ll_thd, ll_forth;
	private TextView tv_soucang;
	private RadioButton rb_fst, rb_sec, rb_thd, rb_forth;
	private LinearLayout ll_jiexi;
	private MyRadioGroup radiogroup;

	/**
	 * Holds the last count written by putDoNum.
	 */
	private int doNum = 0;

	private Drawable redPic, grayPic;// 心形红和灰

	private TextView tv_tm, tv_ans1, tv_ans2, tv_ans3, tv_ans4;
	private ViewGroup ll_timu, ll_ans1, ll_ans2, ll_ans3, ll_ans4;
	/**
	 * Root of the inflated page, kept for the fragment's lifetime.
	 */
	private View v;

	/**
	 * 是否收藏
	 */
	private boolean isColled;

	/**
	 * 是否已添加到错题中。
	 */
	private boolean isAdd;

	/**
	 * 题目来源（如我的错题、我的收藏）
	 */
	private String type;

	/**
	 * 是否显示题目题型
	 */
	private boolean showTitleType;

	private Practice practice;

	/**
	 * 题目的序号
	 */
	private int titleNum;

	/**
	 * 是否带有解析。
	 */
	private boolean isAnsAnalysis;

	/**
	 * 标题
	 */
	private String title;

	/**
	 * 已作答过则为true
	 */
	private boolean backFlag = false;

	private boolean fstFlag = false;
	/**
	 * Display text built by initString with += from these empty starts; image parts are cut out of
	 * it.
	 */
	private String timu = "", ans1 = "", ans2 = "", ans3 = "", ans4 = "";
	private Experience myExperience;
	/**
	 * Image addresses found by initString, one array per text part; the downloads and the layout
	 * both follow their order.
	 */
	private String[] timuimage, ans1image, ans2image, ans3image, ans4image;
	/**
	 * Downloaded images by address. Its size is compared with the total array length to decide
	 * when everything has arrived.
	 */
	private HashMap<String, ImageView> map;

	/**
	 * Used when the system rebuilds the fragment; the fields then come from the arguments in
	 * onCreate.
	 */
	public ExamFragment() {
	}

	public ExamFragment(Practice practice, int titleNum, boolean showTitleType,
			boolean isAnsAnalysis, String type, String title) {
		this.practice = practice;
		this.titleNum = titleNum;
		this.showTitleType = showTitleType;
		this.isAnsAnalysis = isAnsAnalysis;
		this.type = type;
		this.title = title;
		map = new HashMap<String, ImageView>();
		// Kept as arguments too, so a fragment that the system rebuilds with the no-arg
		// constructor gets them back in onCreate.
		Bundle args = new Bundle();
		args.putSerializable("practice", practice);
		args.putInt("titleNum", titleNum);
		args.putBoolean("showTitleType", showTitleType);
		args.putBoolean("isAnsAnalysis", isAnsAnalysis);
		args.putString("type", type);
		args.putString("title", title);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// A null practice means the no-arg constructor ran, so every field is read back from the
		// arguments saved by the other constructor.
		if (practice == null && args != null) {
			practice = (Practice) args.getSerializable("practice");
			titleNum = args.getInt("titleNum");
			showTitleType = args.getBoolean("showTitleType");
			isAnsAnalysis = args.getBoolean("isAnsAnalysis");
			type = args.getString("type");
			title = args.getString("title");
			map = new HashMap<String, ImageView>();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.fragment_exam, container, false);
		findView(v);
		initView();
		checkAnsed();
		return v;
	}


	private void findView(View v) {
		tv_tm = (TextView) v.findViewById(R.id.tv_tm);
		ll_jiexi = (LinearLayout) v.findViewById(R.id.ll_jiexi);
		tv_result = (TextView) v.findViewById(R.id.tv_result);
		tv_jiexi = (TextView) v.findViewById(R.id.tv_jiexi);
		radiogroup = (MyRadioGroup) v.findViewById(R.id.radiogroup);
		rb_fst = (RadioButton) v.findViewById(R.id.rb_fst);
		rb_sec = (RadioButton) v.findViewById(R.id.rb_sec);
		rb_thd = (RadioButton) v.findViewById(R.id.rb_thd);
		rb_forth = (RadioButton) v.findViewById(R.id.rb_forth);
		tv_ans1 = (TextView) v.findViewById(R.id.tv_ans1);
		tv_ans2 = (TextView) v.findViewById(R.id.tv_ans2);
		tv_ans3 = (TextView) v.findViewById(R.id.tv_ans3);
		tv_ans4 = (TextView) v.findViewById(R.id.tv_ans4);
		tv_type = (TextView) v.findViewById(R.id.tv_type);
		tv_titlenum = (TextView) v.findViewById(R.id.tv_titlenum);
		tv_soucang = (TextView) v.findViewById(R.id.tv_shoucang);

		ll_timu = (ViewGroup) v.findViewById(R.id.ll_timu);

		ll_ans1 = (ViewGroup) v.findViewById(R.id.ll_ans1);

		ll_ans2 = (ViewGroup) v.findViewById(R.id.ll_ans2);

		ll_ans3 = (ViewGroup) v.findViewById(R.id.ll_ans3);

		ll_ans4 = (ViewGroup) v.findViewById(R.id.ll_ans4);

		ll_fst = v.findViewById(R.id.ll_fst);
		ll_sec = v.findViewById(R.id.ll_sec);
		ll_thd = v.findViewById(R.id.ll_thd);
		ll_forth = v.findViewById(R.id.ll_forth);

		// setCompoundDrawables draws a drawable at its bounds, so both hearts get their size here
		// before any call that shows them.
		redPic = getActivity().getResources().getDrawable(R.drawable.heart_red);
		redPic.setBounds(0, 0, redPic.getMinimumWidth(),
				redPic.getMinimumHeight());
		grayPic = getActivity().getResources().getDrawable(
				R.drawable.heart_gray);
		grayPic.setBounds(0, 0, grayPic.getMinimumWidth(),
				grayPic.getMinimumHeight());

	}

	private void initView() {
		radiogroup.setOnCheckedChangeListener(this);

		// A fragment made with the no-arg constructor and no arguments has no practice. Only the
		// option-row listeners are set, and the question stays empty.
		if (practice != null) {
			initString();
			getExamImg();
			tv_tm.setVisibility(View.VISIBLE);
			// Only the 我的错题 mode shows the error count after the question.
			if (type != null && type.equals("我的错题")) {
				tv_tm.setText(titleNum + "、 " + timu + " ( 错误次数："
						+ practice.getErrNum() + " )。");
			} else {
				tv_tm.setText(titleNum + "、 " + timu);
			}
			// The denominator is the size of the shared list this mode pages through: collected,
			// wrong, or otherwise the test list.
			if (type != null && type.equals("我的收藏")) {
				tv_titlenum.setText(titleNum + "/"
						+ SingalData.getInstance().getPracticeCollList().size());
			} else if (type != null && type.equals("我的错题")) {
				tv_titlenum.setText(titleNum
						+ "/"
						+ SingalData.getInstance().getPracticeErrList().size());
			} else {
				tv_titlenum.setText(titleNum + "/"
						+ SingalData.getInstance().getTestList().size());
			}

			// With showTitleType false the label keeps its layout text.
			if (showTitleType) {
				tv_type.setText(practice.getTitleType() + "：");
			}

			// Options are lettered A to D to match the values onCheckedChanged stores.
			tv_ans1.setText("A." + ans1);
			tv_ans1.setVisibility(View.VISIBLE);
			tv_ans2.setText("B." + ans2);
			tv_ans2.setVisibility(View.VISIBLE);
			tv_ans3.setText("C." + ans3);
			tv_ans3.setVisibility(View.VISIBLE);
			tv_ans4.setText("D." + ans4);
			tv_ans4.setVisibility(View.VISIBLE);

			initShouCangTv();

			tv_soucang.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The entry leaves the shared list and the database in every mode. Only
					// 我的收藏, whose pages are that list, rebuilds its pages, or switches to its
					// empty view once the list is empty.
					if (isColled) {
						// Removes only the first entry whose objectId matches this question.
						for (int i = 0; i < SingalData.getInstance()
								.getPracticeCollList().size(); i++) {
							if (SingalData.getInstance().getPracticeCollList().get(i).getObjectId().equals(practice.getObjectId())) {
								SingalData.getInstance().getPracticeCollList().remove(i);
								break;
							}
						}
						DatabaseUtil.getInstance(getActivity()).deletPracticeColl(practice);
						tv_soucang.setCompoundDrawables(grayPic, null, null,null);// 很重要
						isColled = false;
						if (type != null && type.equals("我的收藏")) {
							if (SingalData.getInstance().getPracticeCollList().isEmpty()) {
								// 显示空界面
								((ExamActivity) getActivity()).showErrView();
								((ExamActivity) getActivity()).showNoSouCang();
							} else {
								// A new adapter builds the pages again: the old one would give
								// each position the saved state of the question that was there.
								ViewPager pager = ((ExamActivity) getActivity()).viewPager;
								// The page index is clamped to the new count: with the pager on
								// index 4 and an adapter of 4 pages, it opens index 3.
								int page = pager.getCurrentItem();
								ExamViewPagerAdapter adapter = new ExamViewPagerAdapter(
										getFragmentManager(), showTitleType, isAnsAnalysis, type);
								adapter.setTitle(title);
								pager.setAdapter(adapter);
								pager.setCurrentItem(Math.min(page, adapter.getCount() - 1), false);
							}
						}
					} else {
						// Appends without a duplicate check; isColled, set from initShouCangTv,
						// keeps this branch for questions not yet in the list.
						SingalData.getInstance().getPracticeCollList().add(practice);
						DatabaseUtil.getInstance(getActivity()).insertPracticeColl(practice);
						tv_soucang.setCompoundDrawables(redPic, null, null, null);// 很重要
						isColled = true;
					}
				}
			});

		}

		// In analysis mode the answer is only shown, so the rows take no taps.
		if (isAnsAnalysis) {
			return;
		}
		// Each row listener only checks its radio button; the result comes from onCheckedChanged
		// on the group.
		ll_fst.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rb_fst.setChecked(true);
			}
		});

		ll_sec.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rb_sec.setChecked(true);
			}
		});
		ll_thd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rb_thd.setChecked(true);
			}
		});
		ll_forth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rb_forth.setChecked(true);
			}
		});

	}



	// *******************************
	// 初始化Practice对象的题目与选项字符串，并取出其中的图片地址。
	//
	private void initString() {
		// Each text loses its "</span>" tags and is split on "src", so a text with one image gives
		// two parts.
		String[] timuarr = practice.getTitle().replaceAll("</span>", "")
				.split("src");
		String[] ans1arr = practice.getSelect1().replaceAll("</span>", "")
				.split("src");
		String[] ans2arr = practice.getSelect2().replaceAll("</span>", "")
				.split("src");
		String[] ans3arr = practice.getSelect3().replaceAll("</span>", "")
				.split("src");
		String[] ans4arr = practice.getSelect4().replaceAll("</span>", "")
				.split("src");
		// Each image array gets half as many slots as there are parts; two parts give one slot.
		timuimage = new String[timuarr.length / 2];
		ans1image = new String[ans1arr.length / 2];
		ans2image = new String[ans2arr.length / 2];
		ans3image = new String[ans3arr.length / 2];
		ans4image = new String[ans4arr.length / 2];
		Log.i("sss", timuarr.length + " timuarr");
		// A part containing "http" is stored whole as an image address; any other part is appended
		// to the text.
		if (timuarr.length > 1) {
			int j = 0;
			for (int i = 0; i < timuarr.length; i++) {
				if (timuarr[i].contains("http")) {
					timuimage[j] = timuarr[i];
					// In the question text each image becomes a numbered note, so the first one
					// reads "(下图 1)。".
					timu += "(下图 " + (j + 1) + ")。";
					j++;
				} else {
					timu += timuarr[i];
				}
			}
		} else {
			// With no "src" in the text the raw title is used as it is.
			timu = practice.getTitle();
		}
		if (ans1arr.length > 1) {
			int j = 0;
			for (int i = 0; i < ans1arr.length; i++) {
				if (ans1arr[i].contains("http")) {
					ans1image[j] = ans1arr[i];
					j++;
				} else {
					// Option texts drop their image parts with no note in their place.
					ans1 += ans1arr[i];
				}
			}
		} else {
			ans1 = practice.getSelect1();
		}
		if (ans2arr.length > 1) {
			int j = 0;
			for (int i = 0; i < ans2arr.length; i++) {
				if (ans2arr[i].contains("http")) {
					ans2image[j] = ans2arr[i];
					j++;
				} else {
					ans2 += ans2arr[i];
				}
			}
		} else {
			ans2 = practice.getSelect2();
		}
		if (ans3arr.length > 1) {
			int j = 0;
			for (int i = 0; i < ans3arr.length; i++) {
				if (ans3arr[i].contains("http")) {
					ans3image[j] = ans3arr[i];
					j++;
				} else {
					ans3 += ans3arr[i];
				}
			}
		} else {
			ans3 = practice.getSelect3();
		}
		if (ans4arr.length > 1) {
			int j = 0;
			for (int i = 0; i < ans4arr.length; i++) {
				if (ans4arr[i].contains("http")) {
					ans4image[j] = ans4arr[i];
					j++;
				} else {
					ans4 += ans4arr[i];
				}
			}
		} else {
			ans4 = practice.getSelect4();
		}
	}



	/**
	 * One asynchronous task per array slot; each result comes back through succeed or failed with
	 * this fragment as listener.
	 */
	private void getExamImg() {
		for (int i = 0; i < timuimage.length; i++) {
			new GetExamPicAsynctask(getActivity(), this).execute(timuimage[i]);
		}
		for (int i = 0; i < ans1image.length; i++) {
			new GetExamPicAsynctask(getActivity(), this).execute(ans1image[i]);
		}
		for (int i = 0; i < ans2image.length; i++) {
			new GetExamPicAsynctask(getActivity(), this).execute(ans2image[i]);
		}
		for (int i = 0; i < ans3image.length; i++) {
			new GetExamPicAsynctask(getActivity(), this).execute(ans3image[i]);
		}
		for (int i = 0; i < ans4image.length; i++) {
			new GetExamPicAsynctask(getActivity(), this).execute(ans4image[i]);
		}
	}

	// *******************************
	// 初始化收藏按钮
	//
	private void initShouCangTv() {
		// Compares by objectId, so a collected copy of this question also counts as a match.
		List<Practice> list = SingalData.getInstance().getPracticeCollList();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getObjectId().equals(practice.getObjectId())) {
				tv_soucang.setCompoundDrawables(redPic, null, null, null);
				isColled = true;
			}
		}
		// isColled starts false and only a match sets it, so the gray heart shows when nothing
		// matches.
		if (!isColled) {
			tv_soucang.setCompoundDrawables(grayPic, null, null, null);
		}
	}

	// *******************************
	// 初始化用户上次选中的选项
	//
	private void checkAnsed() {
		// A stored answer re-checks its radio button, and the check shows its result through
		// onCheckedChanged. backFlag marks that replay, so analysis() records nothing for it.
		if (practice != null && practice.getCheck() != null) {
			backFlag = true;
			// A stored value other than A to D checks nothing; backFlag still blocks analysis
			// below, so no result is shown.
			if (practice.getCheck().equals("A")) {
				radiogroup.check(R.id.rb_fst);
			} else if (practice.getCheck().equals("B")) {
				radiogroup.check(R.id.rb_sec);
			} else if (practice.getCheck().equals("C")) {
				radiogroup.check(R.id.rb_thd);
			} else if (practice.getCheck().equals("D")) {
				radiogroup.check(R.id.rb_forth);
			}

		} else {
			if (!isAnsAnalysis) {
				return;
			}
		}
		// In analysis mode the options are locked, and a question never answered shows "未作答".
		if (isAnsAnalysis) {
			rb_fst.setClickable(false);
			rb_sec.setClickable(false);
			rb_thd.setClickable(false);
			rb_forth.setClickable(false);
		}
		// backFlag is still true when a stored answer was replayed, so analysis runs here only for
		// a question never answered, and only in analysis mode.
		if (!backFlag) {
			analysis(practice.getCheck());
		}
		backFlag = false;
	}

	// *******************************
	// 选择答案的解析部分
	//
	private void analysis(String select) {
		// Read before setCheck below, so it is true only when the question had no stored choice.
		boolean firstAnswer = practice.getCheck() == null;
		if (!showTitleType) {// 若未显示题型题型。
			// With showTitleType true the explanation block keeps its layout visibility.
			ll_jiexi.setVisibility(View.VISIBLE);
		}
		Drawable dui = getActivity().getResources().getDrawable(
				R.drawable.diu);
		dui.setBounds(0, 0, dui.getMinimumWidth(), dui.getMinimumHeight());
		Drawable djj = getActivity().getResources().getDrawable(
				R.drawable.djj);
		djj.setBounds(0, 0, djj.getMinimumWidth(), djj.getMinimumHeight());
		// The answer is matched with contains, so an answer "AB" makes both "A" and "B" correct;
		// "~~~~" counts as wrong unless the answer text holds it.
		if (practice.getAns() != null && select != null
				&& practice.getAns().contains(select)) {// 若答案正确。
			tv_result.setText(" 恭喜，您答对了。");
			tv_result.setCompoundDrawables(dui, null, null, null);
			practice.setAnsRight(true);
		} else if (select == null) {// 若未作答
			tv_result.setText(" 抱歉，您未作答。");
			tv_result.setCompoundDrawables(djj, null, null, null);
			practice.setAnsRight(false);
		} else {// 若答案错误。
			tv_result.setText(" 抱歉，您答错了。");
			tv_result.setCompoundDrawables(djj, null, null, null);
			practice.setAnsRight(false);
		}

		// The choice is written back to the shared Practice, so a page rebuilt later finds it in
		// checkAnsed.
		practice.setCheck(select);
		tv_jiexi.setText(" 正确答案：" + practice.getAns() + "。"
				+ practice.getAnalysis());

		// A page rebuilt with its stored answer, and analysis mode, only show the result.
		if (backFlag || isAnsAnalysis) {
			return;
		}

		// Every check before this point still runs for replays and analysis mode; only new answers
		// in answering mode get this far.
		if (!showTitleType) {// 仅当不显示题型时，记录错题。
			List<Practice> list = SingalData.getInstance().getPracticeErrList();
			// 处理错题。若为错题，则错误数加1.
			if (!practice.isAnsRight()) {
				// An entry already in the wrong list gets its count raised by one, from 2 to 3 for
				// example, and is updated in the database.
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).getObjectId().equals(practice.getObjectId())) {// 若已存在于错题列表中。
						list.get(i).setErrNum(list.get(i).getErrNum() + 1);
						DatabaseUtil.getInstance(getActivity()).updataPracticeErr(list.get(i));
						isAdd = true;
						break;
					}
				}
				// isAdd is a field, so once set it stays true for later answers on this page.
				if (!isAdd) {// 若不曾添加过错题
					// A first wrong answer starts the count at 1 and adds the question to both the
					// shared list and the database.
					practice.setErrNum(1);
					list.add(practice);
					DatabaseUtil.getInstance(getActivity()).insertPracticeErr(practice);
				}
			}
		}

		// The count stored under the title grows by one the first time each question is answered.
		if (firstAnswer) {
			putDoNum();
		}

	}

	private void putDoNum() {

		SharedPreferences preferences = getActivity().getSharedPreferences(
				"gksq", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = preferences.edit();
		// The key is the page title, so every question under one title shares a counter; a stored
		// 7 becomes 8, and a missing key starts from 0.
		doNum = preferences.getInt(title, 0) + 1;
		e.putInt(title, doNum);
		// commit writes synchronously before returning.
		e.commit();
	}

	@Override
	public void succeed(Bitmap bitmap, String path) {
		// Only question images get this fragment as click listener, which opens the enlarged view
		// in onClick; option images take no taps.
		for (int i = 0; i < timuimage.length; i++) {
			if (path.equals(timuimage[i])) {
				ImageView iv = null;
				// No ImageView is made or stored while CheckoutUtil.isEmpty holds for the
				// activity.
				if (!CheckoutUtil.isEmpty(getActivity())) {
					iv = new ImageView(getActivity());
				}
				if (!CheckoutUtil.isEmpty(iv)) {
					iv.setImageBitmap(bitmap);
					iv.setOnClickListener(this);
					map.put(path, iv);
				}
			}
		}
		for (int i = 0; i < ans1image.length; i++) {
			if (path.equals(ans1image[i])) {
				if (!CheckoutUtil.isEmpty(getActivity())) {
					ImageView iv = new ImageView(getActivity());
					iv.setImageBitmap(bitmap);
					map.put(path, iv);
				}
			}
		}
		for (int i = 0; i < ans2image.length; i++) {
			if (path.equals(ans2image[i])) {
				if (!CheckoutUtil.isEmpty(getActivity())) {
					ImageView iv = new ImageView(getActivity());
					iv.setImageBitmap(bitmap);
					map.put(path, iv);
				}
			}
		}
		for (int i = 0; i < ans3image.length; i++) {
			if (path.equals(ans3image[i])) {
				if (!CheckoutUtil.isEmpty(getActivity())) {
					ImageView iv = new ImageView(getActivity());
					iv.setImageBitmap(bitmap);
					map.put(path, iv);
				}
			}
		}
		for (int i = 0; i < ans4image.length; i++) {
			if (path.equals(ans4image[i])) {
				if (!CheckoutUtil.isEmpty(getActivity())) {
					ImageView iv = new ImageView(getActivity());
					iv.setImageBitmap(bitmap);
					map.put(path, iv);
				}
			}
		}

		// 所有图片都加载完成后再一起显示
		if (map.size() == timuimage.length + ans1image.length
				+ ans2image.length + ans3image.length + ans4image.length) {

			// Runs once the counts match; all five blocks are shown, even those with no images.
			ll_timu.setVisibility(View.VISIBLE);
			ll_ans1.setVisibility(View.VISIBLE);
			ll_ans2.setVisibility(View.VISIBLE);
			ll_ans3.setVisibility(View.VISIBLE);
			ll_ans4.setVisibility(View.VISIBLE);
			// Images are added in address order, so the question notes "(下图 1)", "(下图 2)" follow
			// the same order.
			for (int i = 0; i < timuimage.length; i++) {
				if (map.get(timuimage[i]) != null) {
					ll_timu.addView(map.get(timuimage[i]));
				}
			}

			for (int i = 0; i < ans1image.length; i++) {
				if (map.get(ans1image[i]) != null) {
					ll_ans1.addView(map.get(ans1image[i]));
				}
			}
			for (int i = 0; i < ans2image.length; i++) {
				if (map.get(ans2image[i]) != null) {
					ll_ans2.addView(map.get(ans2image[i]));
				}
			}
			for (int i = 0; i < ans3image.length; i++) {
				if (map.get(ans3image[i]) != null) {
					ll_ans3.addView(map.get(ans3image[i]));
				}
			}
			for (int i = 0; i < ans4image.length; i++) {
				if (map.get(ans4image[i]) != null) {
					ll_ans4.addView(map.get(ans4image[i]));
				}
			}
		}
	}

	@Override
	public void failed(String err) {
	}

	@Override
	public void onCheckedChanged(MyRadioGroup group, int checkedId) {
		String select;
		// Reads the group's checked id instead of the checkedId argument.
		int radioButtonId = group.getCheckedRadioButtonId(); // 获取当前选中的radioButton的id
		switch (radioButtonId) {
		case R.id.rb_fst:
			select = "A";
			break;
		case R.id.rb_sec:
			select = "B";
			break;
		case R.id.rb_thd:
			select = "C";
			break;
		case R.id.rb_forth:
			select = "D";
			break;
		default:
			// Any id other than the four buttons gives "~~~~", which analysis treats as an answer.
			select = "~~~~";
			break;
		}
		analysis(select); // 执行解析并输出结果
	}

	@Override
	public void onClick(View v) {
		// The dialog is shown first and its image and back button are then looked up in its
		// window.
		final Dialog d=new MyDialogs(getActivity()).initBigImageDialog();
		d.show();
		ImageView iv=(ImageView)d.getWindow().findViewById(R.id.iv_bigimage);
		Button b=(Button)d.getWindow().findViewById(R.id.btn_back);
		b.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				d.dismiss();
			}
		});
		// The dialog shows the same drawable as the tapped image.
		iv.setImageDrawable(((ImageView)v).getDrawable());
	}

}
