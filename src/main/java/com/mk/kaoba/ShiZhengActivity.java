package com.mk.kaoba;

import com.mk.kaoba.base.BaseActivity;

public class ShiZhengActivity extends BaseActivity{

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_framlayout);
        setTitle("时政资讯");

        goToShiZhenFragment();
    }


    private void goToShiZhenFragment(){
        // This activity is passed as the fragment's context, and the fragment fills
        // act_studycircle_container, unless the system already restored it there.
        if (getSupportFragmentManager().findFragmentById(R.id.act_studycircle_container) != null)
            return;
        ShiZhenFragment fragment = new ShiZhenFragment(this);
        getSupportFragmentManager().beginTransaction().add(R.id.act_studycircle_container,fragment).commit();
    }
}
