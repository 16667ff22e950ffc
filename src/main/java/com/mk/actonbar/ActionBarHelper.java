/*
 * Base for showing and hiding a custom action bar for a BaseActivity, either directly or through a
 * fragment's host activity; the static factories pick the subclass. A subclass's onActivityCreate
 * must run first, because it fills mActionBar and sets the starting isActionBarShowing. The show
 * and hide helpers compare against that flag, so a repeated call does nothing. In DSACTIONBAR mode
 * they toggle the window's custom title container, found by reflection; otherwise they toggle the
 * mActionBar view itself.
 */
package com.mk.actonbar;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.mk.kaoba.base.BaseActivity;
import com.mk.kaoba.base.BaseFragment;

/**
 * ActionBar 辅助功能
 * 功能：可根据需要显示或者隐藏
 * 支持 BaseActivity 和 BaseFragment
 */
public abstract class ActionBarHelper {

    /**
     * Set by the subclass constructor; its actionBarType() decides every branch in the helpers
     * below.
     */
    protected BaseActivity mActivity;   //上下文指针

    protected ActionBar mActionBar;

    // 是否正在显示
    protected boolean isActionBarShowing;

    public static ActionBarHelper createInstance(BaseActivity activity) {
        return new ActionBarWithActivity(activity);
    }

    public static ActionBarHelper createInstance(BaseFragment fragment) {
        return new ActionBarWithFragment(fragment);
    }

    /**
     * 必须在activity创建时做某些初始化工作，其他地方不要调用！
     */
    public abstract void onActivityCreate(Bundle savedInstanceState);

    /**
     * 获取ActionBar
     */
    public final ActionBar getDSActionBar() {
        return mActionBar;
    }

    /**
     * 显示ActionBar
     */
    public abstract void showActionBar();

    /**
     * 隐藏ActionBar
     */
    public abstract void hideActionBar();

    /**
     * 显示actionBar（Activity中）
     */
    protected final void showActionBarInActivity() {
        // The flag changes before the view does, so if the reflection lookup below fails, the bar
        // is still recorded as showing.
        if (!isActionBarShowing) {
            isActionBarShowing = true;
            if (mActivity.actionBarType() == ActionBarType.DSACTIONBAR) {
                //通过反射取得系统标题栏容器
                try {
                    // The title container id is read at run time from the platform's internal R.id
                    // class. Any exception, including one from a null container, is caught, and
                    // the visibility stays as it was.
                    Class<?> clsID = Class.forName("com.android.internal.R$id");
                    //显示actionBar的view id
                    int titleContainerId = (int) clsID.getField("title_container").get(null);
                    //显示
                    ViewGroup titleContainer = (ViewGroup) mActivity.getWindow().findViewById(titleContainerId);
                    titleContainer.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
            }else{
                mActionBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 隐藏actionBar（Activity中）
     */
    protected final void hideActionBarInActivity() {
        if (isActionBarShowing) {
            isActionBarShowing = false;
            if (mActivity.actionBarType() == ActionBarType.DSACTIONBAR) {
                //通过反射取得系统标题栏容器
                try {
                    Class<?> clsID = Class.forName("com.android.internal.R$id");
                    //显示actionBar的view id
                    int titleContainerId = (int) clsID.getField("title_container").get(null);
                    //隐藏
                    ViewGroup titleContainer = (ViewGroup) mActivity.getWindow().findViewById(titleContainerId);
                    titleContainer.setVisibility(View.GONE);
                } catch (Exception e) {
                }
            }else{
                mActionBar.setVisibility(View.GONE);
            }
        }
    }

}
