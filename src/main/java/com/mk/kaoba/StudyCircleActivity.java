/*
 * Opens the community topic screen. The Umeng CommunitySDK is set up with this activity, then a
 * TopicFragment is added to the container unless one was restored, and the ll_tishi view is
 * hidden.
 */
package com.mk.kaoba;

import android.view.View;

import com.mk.kaoba.base.BaseActivity;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.ui.fragments.TopicFragment;

public class StudyCircleActivity extends BaseActivity{

    private void initAndSetFragment() {
        TopicFragment fragment = new TopicFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.act_studycircle_container,fragment).commit();

    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_framlayout);
        // The SDK is set up before the fragment is added.
        CommunitySDK mCommSDK = CommunityFactory.getCommSDK(this);
        mCommSDK.initSDK(this);
        // A recreated screen gets its fragment back from the saved state.
        if (getSupportFragmentManager().findFragmentById(R.id.act_studycircle_container) == null) {
            initAndSetFragment();
        }
        setTitle("学习圈");
        
        findViewById(R.id.ll_tishi).setVisibility(View.GONE);
    }

}
