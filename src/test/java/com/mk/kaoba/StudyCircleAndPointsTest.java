/*
 * Checks the home screen's study-circle and points-wall rows, and that the points balance in the
 * offers_points preferences reaches the SingalData singleton. launch goes from the launcher intent
 * to the main screen, and each test then clicks a home row or tab.
 */
package com.mk.kaoba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.mk.kaoba.util.SingalData;

import org.junit.Test;

public class StudyCircleAndPointsTest extends AppCase {

    private MainActivity launch() throws Exception {
        FirstActivity first = start(FirstActivity.class, new Intent(Intent.ACTION_MAIN));
        return next(first);
    }

    @Test
    public void homeOpensTheStudyCircleAndTheOfferWall() throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.rl_xuexiquan).performClick();
        StudyCircleActivity circle = next(main);
        // The hint strip ll_tishi stays hidden while the circle shows its topic list.
        assertEquals(View.GONE, circle.findViewById(R.id.ll_tishi).getVisibility());
        String text = texts(circle.getWindow().getDecorView());
        assertTrue(text, text.contains("学习圈\n社区话题"));
        main.findViewById(R.id.rl_bibei).performClick();
        GetPointActivity wall = next(main);
        text = texts(wall.getWindow().getDecorView());
        assertTrue(text, text.contains("积分墙（替身）") && text.contains("当前积分：0"));
    }

    @Test
    public void theStudyCircleKeepsOneTopicListWhenRecreated() throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.rl_xuexiquan).performClick();
        // Recreating the circle screen must leave exactly one topic fragment.
        assertEquals(1, fragments(recreated(main, StudyCircleActivity.class)));
    }

    @Test
    public void mainAndVideoScreensPutThePointsBalanceIntoSingalData() throws Exception {
        signIn(MainActivityTest.USER);
        table("Speech", "[{\"objectId\":\"s1\",\"videoType\":\"yy\",\"playNum\":0,\"createdAt\":\"2015-01-01 10:00:00\"}]");
        Context app = app();
        // 15 is written before launch, so the main screen picks it up. 25 is written afterwards,
        // so only opening the video screen can bring SingalData up to 25.
        app.getSharedPreferences("offers_points", Context.MODE_PRIVATE).edit().putInt("points", 15).commit();
        MainActivity main = launch();
        assertEquals(15, SingalData.getInstance().getPoint());
        app.getSharedPreferences("offers_points", Context.MODE_PRIVATE).edit().putInt("points", 25).commit();
        main.findViewById(R.id.rb_xuexi).performClick();
        idle();
        ListView list = main.findViewById(R.id.lv_video);
        // Position and id 1 select the single Speech row stored above.
        list.performItemClick(list.getChildAt(1), 1, 1);
        VideoPlayActivity video = next(main);
        assertEquals(25, SingalData.getInstance().getPoint());
    }
}
