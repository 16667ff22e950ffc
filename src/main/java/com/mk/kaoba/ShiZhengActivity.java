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
        // act_studycircle_container.
        ShiZhenFragment fragment = new ShiZhenFragment(this);
        getSupportFragmentManager().beginTransaction().add(R.id.act_studycircle_container,fragment).commit();
    }
}
