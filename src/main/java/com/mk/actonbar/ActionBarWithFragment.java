/*
 * Finds or builds the action bar for a fragment whose view exists and whose activity is a
 * BaseActivity, then keeps it in sync through showOrHideActionBar. In DSACTIONBAR the bar is the
 * activity's window title, and visibility goes through the base helpers. Otherwise the bar comes
 * from a ViewStub in the fragment layout, or from a detached inflated view when there is no stub,
 * and its own visibility is toggled.
 */
package com.mk.actonbar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import com.mk.kaoba.R;
import com.mk.kaoba.base.BaseActivity;
import com.mk.kaoba.base.BaseFragment;

/**
 * 扩展Fragment功能，支持actionBar新特性
 */
public class ActionBarWithFragment extends ActionBarHelper {

    private BaseFragment mFragment;

    protected ActionBarWithFragment(BaseFragment fragment) {
        // The fragment must already be attached, since getActivity() is cast here and dereferenced
        // later.
        mActivity = (BaseActivity) fragment.getActivity();
        mFragment = fragment;
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        if (mActivity.actionBarType() == ActionBarType.DSACTIONBAR) {
            mActionBar = (ActionBar) mActivity.findViewById(R.id.ds_action_bar);
        } else {
            // getView() must be non-null here, so this runs only after the fragment's view exists.
            ViewStub viewStub = (ViewStub) mFragment.getView()
                    .findViewById(R.id.ds_action_bar_stub);
            if (viewStub != null) {
                viewStub.inflate();
                mActionBar = (ActionBar) mFragment.getView().findViewById(R.id.ds_action_bar);
            }
        }
        // Covers DSACTIONBAR with no title bar view and layouts without the stub, so the listener
        // call below never gets a null.
        if (mActionBar == null) {
            mActionBar = (ActionBar) LayoutInflater.from(mActivity)
                    .inflate(R.layout.ds_action_bar, null, false);
        }

        mActionBar.setLeftViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.onBackPressed();
            }
        });
        // Flipping the flag first gets past the equality check in showOrHideActionBar, so the
        // current state is reapplied. A fresh instance goes false to true, then
        // showOrHideActionBar(false) leaves the flag false and the bar GONE (in DSACTIONBAR, the
        // window's title container).
        isActionBarShowing = !isActionBarShowing;
        showOrHideActionBar(!isActionBarShowing);
        mFragment.setTitle(mFragment.getTitle());
    }

    @Override
    public void showActionBar() {
        showOrHideActionBar(true);
    }

    @Override
    public void hideActionBar() {
        showOrHideActionBar(false);
    }

    private void showOrHideActionBar(boolean isShow) {
        // A request that matches the current flag, or one made before the bar exists, does
        // nothing.
        if (isActionBarShowing != isShow && mActionBar != null) {
            if (mActivity.actionBarType() == ActionBarType.DSACTIONBAR) {
                // The helpers check and set the flag themselves.
                if (isShow) {
                    showActionBarInActivity();
                } else {
                    hideActionBarInActivity();
                }
            } else {
                isActionBarShowing = isShow;
                mActionBar.setVisibility(isActionBarShowing ? View.VISIBLE : View.GONE);
            }
        }
    }
}
