/*
 * Drives the personal-center tab of the main screen under Robolectric. myTab goes from the
 * launcher intent to the main screen and clicks the center radio button, and my collects the text
 * of the fragment container. The tests cover five checks: which screen each row opens when signed
 * out, that signing in through a row also signs in to the community, how the header shows
 * nickname, icon and counts, where the community and rating rows lead, and how feedback is
 * limited, refused and stored. Users, tables and the community session are set before myTab is
 * called, and a new myTab is needed to see a changed sign-in.
 */
package com.mk.kaoba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class PersonalCenterTest extends AppCase {

    /**
     * idle runs after the click so the tab switch has finished before callers look up views inside
     * the tab.
     */
    private MainActivity myTab() throws Exception {
        FirstActivity first = start(FirstActivity.class, new Intent(Intent.ACTION_MAIN));
        MainActivity main = next(first);
        main.findViewById(R.id.rb_center).performClick();
        idle();
        return main;
    }

    private static String my(MainActivity main) {
        return texts(main.findViewById(R.id.fragment_container));
    }

    @Test
    public void signedOutTheUsersRowsAskToLogInFirst() throws Exception {
        MainActivity main = myTab();
        assertTrue(my(main).contains("登录"));
        // Signed out, each of these five rows starts the login screen, seen as the action of the
        // next started intent. getNextStartedActivity takes that intent off the queue, so each
        // loop pass checks only its own click.
        for (int id : new int[] {R.id.rl_soucang, R.id.rl_cuoti, R.id.rl_history, R.id.rl_note, R.id.rl_message}) {
            main.findViewById(id).performClick();
            assertEquals("com.mk.kaoba.ThirdLoginActivity", shadowOf(main).getNextStartedActivity().getAction());
        }
        // Feedback is the exception: it opens its own screen even when no one is signed in.
        main.findViewById(R.id.rl_yijian).performClick();
        assertEquals("com.mk.kaoba.YJFKActivity", shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void signingInFromARowAlsoSignsInToTheCommunity() throws Exception {
        // The _User row gives the login screen an account whose username and password it can
        // accept.
        table("_User", "[{\"objectId\":\"u1\",\"username\":\"alice1\",\"password\":\"secret1\"}]");
        MainActivity main = myTab();
        main.findViewById(R.id.rl_soucang).performClick();
        idle();
        ThirdLoginActivity login = next(main);
        ((EditText) login.findViewById(R.id.et_username)).setText("alice1");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        idle();
        // Following, fans and notes each show the community user alice1, so the row's login also
        // signed in to the community with the same account.
        for (int row : new int[] {R.id.tv_guanzhu, R.id.tv_funs, R.id.rl_note}) {
            main.findViewById(row).performClick();
            String text = texts(next(main).getWindow().getDecorView());
            assertTrue(text, text.contains("用户：alice1"));
        }
    }

    @Test
    public void signedInShowsTheNicknameElseTheUserNameTheIconAndTheCounts() throws Exception {
        File web = web();
        File png = new File(web, "files/img.example/u1.png");
        png.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
        // The 7-by-5 PNG is written at the path built from the host and path of iconUrl, so a
        // width of 7 later proves this file reached the view.
        signIn("{\"objectId\":\"u1\",\"username\":\"tom\",\"nickName\":\"Tommy\",\"iconUrl\":\"http://img.example/u1.png\"}");
        app().getSharedPreferences("comm_session", Context.MODE_PRIVATE).edit().putString("loginedUser", "{\"id\":\"c1\"}").commit();
        MainActivity main = myTab();
        String text = my(main);
        // The nickname wins over the username, both counts read 0, and the login prompt must be
        // gone.
        assertTrue(text, text.contains("Tommy\n关注0\n粉丝0\n") && !text.contains("登录"));
        ImageView icon = main.findViewById(R.id.iv_usericon);
        // The icon arrives later than the tab, so the test waits until the view holds a bitmap 7
        // pixels wide.
        waitUntil(() -> icon.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 7);

        // The second sign-in checks the fallback: after rebuilding the tab the name row reads tom,
        // the username.
        signIn(MainActivityTest.USER);
        main = myTab();
        assertEquals("tom", ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
    }

    @Test
    public void communityScreensOpenForTheKeptCommunityUser() throws Exception {
        signIn(MainActivityTest.USER);
        // the community session kept by an earlier run of the app
        app().getSharedPreferences("comm_session", Context.MODE_PRIVATE).edit().putString("loginedUser", "{\"id\":\"c1\"}").commit();
        MainActivity main = myTab();
        // rows and shown are parallel arrays: clicking rows[i] must open a screen containing
        // shown[i]. Only index 6, the about row, is not tied to the community user c1.
        int[] rows = {R.id.tv_guanzhu, R.id.tv_funs, R.id.rl_history, R.id.rl_note, R.id.rl_message, R.id.rl_friend, R.id.rl_guanyu};
        String[] shown = {"我的关注\n社区关注列表", "我的粉丝\n社区粉丝列表", "社区全部动态", "社区消息", "好友圈\n社区好友圈",
                "好友推荐\n社区推荐用户", "关于我们\n公务员考试备考助手"};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            Activity screen = next(main);
            String text = texts(screen.getWindow().getDecorView());
            assertTrue(text, text.contains(shown[i]) && (i == 6 || text.contains("用户：c1")));
        }
        // The rating row leaves the app, sending an ACTION_VIEW intent for the app's market page.
        main.findViewById(R.id.rl_reply).performClick();
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.mk.kaoba", market.getDataString());
    }

    @Test
    public void feedbackCountsDownToItsLimitRefusesBlankAndIsSaved() throws Exception {
        signIn(MainActivityTest.USER);
        MainActivity main = myTab();
        main.findViewById(R.id.rl_yijian).performClick();
        YJFKActivity yj = next(main);
        EditText box = yj.findViewById(R.id.et_yjfk);
        TextView left = yj.findViewById(R.id.tv_zishu);
        TextView send = yj.findViewById(R.id.btn_yjtj);
        // Three spaces count toward the limit, 200 - 3 = 197 left, yet they are refused as blank
        // and nothing reaches the CommonSense table.
        box.setText("   ");
        assertEquals("剩余字数：197", left.getText().toString());
        send.performClick();
        idle();
        assertEquals("内容不能为空。", toast());
        assertFalse(tableText("CommonSense").contains("yijian"));

        box.setText("");
        // 199 copies of one character leave 1. Of the two characters appended next, only the first
        // fits, so the text stops at 200, ends with 好多, and the counter reads 0.
        box.append(new String(new char[199]).replace('\0', '好'));
        assertEquals("剩余字数：1", left.getText().toString());
        box.append("多");
        box.append("余");
        assertEquals(200, box.getText().length());
        assertTrue(box.getText().toString().endsWith("好多"));
        assertEquals("剩余字数：0", left.getText().toString());

        // Valid text is saved together with the signed-in user's objectId u1, and the box is
        // cleared.
        box.setText("题目解析再详细些");
        send.performClick();
        idle();
        assertEquals("意见反馈成功。", toast());
        assertEquals("", box.getText().toString());
        String saved = tableText("CommonSense");
        assertTrue(saved, saved.contains("题目解析再详细些") && saved.contains("\"objectId\": \"u1\""));
    }
}
