/*
 * Builds the action bar for a BaseActivity in onActivityCreate, before the activity sets its real
 * content. Show and hide go straight to the shared activity helpers.
 */
package com.mk.actonbar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;

import com.mk.kaoba.R;
import com.mk.kaoba.base.BaseActivity;

/**
 * 扩展Activity功能，支持actionBar新特性
 */
public class ActionBarWithActivity extends ActionBarHelper {

    protected ActionBarWithActivity(BaseActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        // In NONE the window title is removed and the bar is only inflated, not attached to
        // anything, so the caller gets a detached view to place itself.
        if (mActivity.actionBarType() == ActionBarType.NONE) {
            mActivity.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            mActivity.setContentView(new ViewStub(mActivity));
            mActionBar = (ActionBar) LayoutInflater.from(mActivity)
                    .inflate(R.layout.ds_action_bar, null, false);
        } else if (mActivity.actionBarType() == ActionBarType.DSACTIONBAR) {
            // The feature request has to come before any content is set. The ViewStub placeholder
            // then lets setFeatureInt install the title layout, so findViewById can find the bar
            // inside it.
            mActivity.getWindow().requestFeature(Window.FEATURE_CUSTOM_TITLE);
            mActivity.setContentView(new ViewStub(mActivity));
            mActivity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ds_action_bar);
            mActionBar = (ActionBar) mActivity.findViewById(R.id.ds_action_bar);
        }
        mActionBar.setLeftViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.onBackPressed();
            }
        });
        isActionBarShowing = mActivity.actionBarType() != ActionBarType.NONE;
        mActivity.setTitle(mActivity.getTitle());
    }

    @Override
    public void showActionBar() {
        showActionBarInActivity();
    }

    @Override
    public void hideActionBar() {
        hideActionBarInActivity();
    }
}
