/*
 * Checks that launching FirstActivity loads the signed-in user and the video size stored in the
 * "gksq" preferences into SingalData, then opens MainActivity on its home tab and finishes itself.
 */
package com.mk.kaoba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.mk.kaoba.util.SingalData;

import org.junit.Test;

public class LaunchTest extends AppCase {

    @Test
    public void launcherOpensHomeTab() throws Exception {
        signIn(MainActivityTest.USER);
        // commit() writes synchronously, so the values are stored before FirstActivity starts.
        app().getSharedPreferences("gksq", Context.MODE_PRIVATE).edit()
                .putInt("videoWith", 640).putInt("videoHeight", 360).commit();
        FirstActivity first = start(FirstActivity.class, new Intent(Intent.ACTION_MAIN));
        SingalData sd = SingalData.getInstance();
        assertEquals("tom", sd.getUser().getUsername());
        assertEquals(640, sd.getVideoWith());
        assertEquals(360, sd.getVideoHeight());
        MainActivity main = next(first);
        assertTrue(first.isFinishing());
        assertTrue(texts(main.getWindow().getDecorView()).contains("暂未制定学习计划"));
        // The home tab icon shows its focused drawable.
        assertEquals(R.drawable.tab_home_focus,
                shadowOf(((ImageView) main.findViewById(R.id.tab_home_img)).getDrawable()).getCreatedFromResId());
    }
}
