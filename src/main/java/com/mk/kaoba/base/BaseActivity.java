/*
 * Base for the screens. onCreate creates the title-bar helper, lets the subclass set its layout,
 * sets the divider from getActionBarDividerType and then calls onCreateActionBar, in that order,
 * so subclass hooks find the bar ready. Title changes are mirrored into the custom bar, the back
 * key defers to canBack, and onStart and onStop report visibility to AppForegroundStateManager.
 */
package com.mk.kaoba.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.mk.actonbar.ActionBar;
import com.mk.actonbar.ActionBarHelper;
import com.mk.actonbar.ActionBarType;
import com.mk.kaoba.util.AppForegroundStateManager;

/**
 * 所有界面的基类：创建标题栏，由子类在 onSetContentView 中设置布局，
 * 在 onCreateActionBar 中添加标题栏按钮。
 */
public abstract class BaseActivity extends FragmentActivity {

	private ActionBarHelper mActionBarHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helper is kept before onActivityCreate, which already calls setTitle.
		mActionBarHelper = ActionBarHelper.createInstance(this);
		mActionBarHelper.onActivityCreate(savedInstanceState);
		// The layout is set only after the helper exists, so a subclass may call setTitle here and
		// the bar picks it up through onTitleChanged.
		onSetContentView();
		ActionBar bar = mActionBarHelper.getDSActionBar();
		// Only 0 shows the divider; any other value hides it.
		bar.setDividerVisible(getActionBarDividerType() == 0);
		onCreateActionBar(bar);
	}

	/**
	 * 设置界面布局
	 */
	protected abstract void onSetContentView();

	/**
	 * 标题栏类型，默认在窗口标题中显示
	 */
	public ActionBarType actionBarType() {
		return ActionBarType.DSACTIONBAR;
	}

	/**
	 * 在此添加标题栏按钮，子类覆盖时先调用 super
	 */
	public void onCreateActionBar(ActionBar actionBar) {
	}

	/**
	 * 标题栏分割线：0 显示，1 不显示
	 */
	public int getActionBarDividerType() {
		return 0;
	}

	/**
	 * 返回键是否关闭界面，返回 false 时由子类自行处理
	 */
	public boolean canBack() {
		return true;
	}

	/**
	 * 清空标题栏按钮并重新调用 onCreateActionBar
	 */
	public void invalidateActionBar() {
		ActionBar bar = mActionBarHelper.getDSActionBar();
		// Buttons are cleared first so the hook can add them again without duplicates.
		bar.removeAllActions();
		onCreateActionBar(bar);
	}

	public ActionBarHelper getDSActionBarHelper() {
		return mActionBarHelper;
	}

	public void toastShow(String msg, Context context) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		// Guards against title changes that arrive before the helper or its bar exists.
		if (mActionBarHelper != null && mActionBarHelper.getDSActionBar() != null) {
			mActionBarHelper.getDSActionBar().setTitle(title);
		}
	}

	@Override
	public void onBackPressed() {
		// When canBack returns false, the key press is dropped here.
		if (canBack()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		AppForegroundStateManager.getInstance().onActivityVisible(this);
	}

	@Override
	protected void onStop() {
		AppForegroundStateManager.getInstance().onActivityNotVisible(this);
		super.onStop();
	}
}
