package com.mk.kaoba;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

public class LaunchTest extends AppCase {

    @Test
    public void launcherOpensHomeTab() throws Exception {
        FirstActivity first = start(FirstActivity.class, new Intent(Intent.ACTION_MAIN));
        MainActivity main = next(first);
        assertTrue(first.isFinishing());
        assertTrue(texts(main.getWindow().getDecorView()).contains("暂未制定学习计划"));
    }
}
