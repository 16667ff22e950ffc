/*
 * Drives the study tab's lesson list and the video player. speeches fills the Speech table with n
 * lessons, lessons adds episode rows to the Video table plus a vids.json file that maps each vid
 * to a stream URL, and studyTab opens the study tab. openFirstLesson builds the player from the
 * started intent through an ActivityController, so tests can pause, stop, destroy or recreate it.
 * Tests read the playing URI from the VideoView shadow, the last-played mark from cell text color,
 * play counts from the Speech table and the ad state from a private field.
 */
package com.mk.kaoba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.mk.kaoba.selfview.AutoListView;
import com.mk.kaoba.util.SingalData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class VideoTest extends AppCase {

    /**
     * Text color of the grid cell marking the episode being played; an exact ARGB match identifies
     * the marked cell.
     */
    private static final int MARK = 0xFF17B4EB;

    private void speeches(int n) throws Exception {
        StringBuilder b = new StringBuilder("[");
        for (int i = 1; i <= n; i++) {
            // Lesson i gets type 课i, playNum 100+i and createdAt minute 10+i. Later lessons are
            // therefore newer, and lesson 1 starts at 101 plays.
            b.append(i > 1 ? "," : "").append("{\"objectId\":\"s" + i + "\",\"videoType\":\"课" + i + "\",\"playNum\":" + (100 + i)
                    + ",\"videoNum\":3,\"createdAt\":\"2024-01-01 10:" + (10 + i) + ":00\"}");
        }
        table("Speech", b + "]");
    }

    /** Speech 课1 with three episodes stored out of jNum order, one episode of another type, and their streams. */
    private void lessons() throws Exception {
        speeches(1);
        // 课1's episodes are stored in the order 3, 1, 2, so the order shown must come from jNum,
        // and the 课2 row must not appear.
        table("Video", "[{\"name\":\"第三集\",\"vid\":\"v3\",\"jNum\":3,\"videoType\":\"课1\"},"
                + "{\"name\":\"别的\",\"vid\":\"v9\",\"jNum\":0,\"videoType\":\"课2\"},"
                + "{\"name\":\"第一集\",\"vid\":\"v1\",\"jNum\":1,\"videoType\":\"课1\"},"
                + "{\"name\":\"第二集\",\"vid\":\"v2\",\"jNum\":2,\"videoType\":\"课1\"}]");
        // vids.json in the web folder gives v1 to v3 their streams; v9 has none.
        Files.write(new File(web(), "vids.json").toPath(),
                "{\"v1\":\"http://m.example/1.mp4\",\"v2\":\"http://m.example/2.mp4\",\"v3\":\"http://m.example/3.mp4\"}"
                        .getBytes(StandardCharsets.UTF_8));
    }

    private MainActivity studyTab() throws Exception {
        MainActivity main = next(start(FirstActivity.class, new Intent(Intent.ACTION_MAIN)));
        main.findViewById(R.id.rb_xuexi).performClick();
        idle();
        return main;
    }

    /** Taps the first lesson and builds the player it asks for, keeping its controller so it can be left. */
    private ActivityController<VideoPlayActivity> openFirstLesson(MainActivity main) throws Exception {
        ((AutoListView) main.findViewById(R.id.lv_video)).performItemClick(null, 1, 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("com.mk.kaoba.VideoDetailActivity", intent.getAction());
        // The intent carries only an action, so its component is resolved through the package
        // manager before Robolectric builds the player with it.
        intent.setComponent(intent.resolveActivity(main.getPackageManager()));
        ActivityController<VideoPlayActivity> c = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        idle();
        return c;
    }

    private static String screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static String playing(VideoPlayActivity p) {
        // The player's VideoView is the first child of videocontain, and its shadow reports the
        // URI it was given.
        return shadowOf((VideoView) ((ViewGroup) p.findViewById(R.id.videocontain)).getChildAt(0)).getVideoURIString();
    }

    private static int cellColor(VideoPlayActivity p, int i) {
        return ((TextView) ((GridView) p.findViewById(R.id.gv_videochose)).getChildAt(i).findViewById(R.id.tv_province))
                .getCurrentTextColor();
    }

    private int playNum() throws Exception {
        String t = tableText("Speech");
        // The greedy leading .* makes the regex capture the last playNum in the stored text; with
        // a single Speech row, that is the row's count.
        return Integer.parseInt(t.replaceAll("(?s).*\"playNum\": (\\d+).*", "$1"));
    }

    @Test
    public void lessonPlaysEpisodesInOrderAndKeepsTheLastOne() throws Exception {
        lessons();
        signIn("{\"objectId\":\"u1\",\"username\":\"tom\"}");
        ActivityController<VideoPlayActivity> c = openFirstLesson(studyTab());
        VideoPlayActivity p = c.get();
        waitUntil(() -> screen(p).contains("第一集"));
        assertEquals("http://m.example/1.mp4", playing(p));
        assertTrue(screen(p), screen(p).contains("课1\n去广告\n第一集\n网络论坛\n选集\n1\n2\n3\n"));
        assertEquals(MARK, cellColor(p, 0));
        // Opening the lesson must raise the count above the stored 101, by between 1 and 5.
        int grown = playNum() - 101;
        assertTrue(String.valueOf(grown), grown >= 1 && grown <= 5);

        GridView gv = p.findViewById(R.id.gv_videochose);
        // Position 2 is 第三集, so the mark moves from cell 0 to cell 2.
        gv.performItemClick(gv.getChildAt(2), 2, 2);
        waitUntil(() -> screen(p).contains("第三集"));
        assertEquals("http://m.example/3.mp4", playing(p));
        assertEquals(MARK, cellColor(p, 2));
        assertFalse(cellColor(p, 0) == MARK);

        // Leaving the player stores the zero-based index of the last episode under the lesson type
        // in gksq: 第三集 gives 2. The next player opened starts from it.
        c.pause().stop().destroy();
        assertEquals(2, p.getSharedPreferences("gksq", Context.MODE_PRIVATE).getInt("课1", -1));
        VideoPlayActivity again = openFirstLesson(studyTab()).get();
        waitUntil(() -> screen(again).contains("第三集"));
        assertEquals("http://m.example/3.mp4", playing(again));
        assertEquals(MARK, cellColor(again, 2));
    }

    @Test
    public void fullScreenTogglesAndBackArrowLeavesIt() throws Exception {
        lessons();
        signIn("{\"objectId\":\"u1\",\"username\":\"tom\"}");
        VideoPlayActivity p = openFirstLesson(studyTab()).get();
        waitUntil(() -> screen(p).contains("第一集"));
        View content = p.findViewById(R.id.ll_content), button = p.findViewById(R.id.btn_changelayout);
        // The one button toggles between landscape with the content hidden and portrait with the
        // content back.
        button.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, p.getRequestedOrientation());
        assertEquals(View.GONE, content.getVisibility());
        assertFalse(screen(p).contains("去广告"));
        android.widget.MediaController mc = p.findViewById(R.id.mc_video);
        mc.show(0);
        button.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, p.getRequestedOrientation());
        assertEquals(View.VISIBLE, content.getVisibility());
        // The button leaves full screen as the back arrow does: the bar is back, the arrow gone.
        assertTrue(screen(p).contains("去广告"));
        assertEquals(View.GONE, p.findViewById(R.id.rl_back).getVisibility());
        mc.hide();

        button.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, p.getRequestedOrientation());
        // The controller showing in full screen brings up the back arrow, which leaves full screen with the bar.
        mc.show(0);
        assertEquals(View.VISIBLE, p.findViewById(R.id.rl_back).getVisibility());
        p.findViewById(R.id.iv_back).performClick();
        assertEquals(View.GONE, p.findViewById(R.id.rl_back).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, p.getRequestedOrientation());
        assertEquals(View.VISIBLE, content.getVisibility());
        assertTrue(screen(p).contains("去广告"));
    }

    /** The labels of the grid cells on screen that carry the last-played mark. */
    private static String marked(GridView gv) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < gv.getChildCount(); i++) {
            TextView t = gv.getChildAt(i).findViewById(R.id.tv_province);
            // Only views currently attached to the grid are checked, so a mark on an off-screen
            // cell is not seen.
            b.append(t.getCurrentTextColor() == MARK ? t.getText() + " " : "");
        }
        return b.toString();
    }

    @Test
    public void episodeMarkFollowsTheTapWhileTheGridScrolls() throws Exception {
        speeches(1);
        StringBuilder b = new StringBuilder("[");
        for (int i = 1; i <= 60; i++) {
            b.append(i > 1 ? "," : "").append("{\"name\":\"第" + i + "集\",\"vid\":\"v" + i + "\",\"jNum\":" + i + ",\"videoType\":\"课1\"}");
        }
        table("Video", b + "]");
        signIn("{\"objectId\":\"u1\",\"username\":\"tom\"}");
        // A stored index of 40 means episode 41 was played last, and it lies below the visible
        // cells.
        app().getSharedPreferences("gksq", Context.MODE_PRIVATE).edit().putInt("课1", 40).commit();
        VideoPlayActivity p = openFirstLesson(studyTab()).get();
        GridView gv = p.findViewById(R.id.gv_videochose);
        // Episode 41, played last time, is below the cells on screen.
        gv.performItemClick(gv.getChildAt(1), 1, 1);
        // Tapping position 1 must mark 2 and no other cell.
        assertEquals("2 ", marked(gv));
        // Scrolling down hands the marked cell's view to another cell; back up, the mark is on 2 again.
        for (int i = 0; i < 3; i++) {
            // Three full heights take the grid well past cell 2, so its view is reused; no cell
            // now on screen may carry the mark.
            gv.scrollListBy(gv.getHeight());
        }
        assertEquals("", marked(gv));
        for (int i = 0; i < 3; i++) {
            gv.scrollListBy(-gv.getHeight());
        }
        assertEquals("2 ", marked(gv));
    }

    @Test
    public void recreatedPlayerKeepsTheEpisodeOnLeaving() throws Exception {
        lessons();
        signIn("{\"objectId\":\"u1\",\"username\":\"tom\"}");
        ActivityController<VideoPlayActivity> c = openFirstLesson(studyTab());
        waitUntil(() -> screen(c.get()).contains("第一集"));
        // Recreation replaces the activity that c.get() returns, so the grid is looked up again
        // afterwards.
        c.recreate();
        waitUntil(() -> screen(c.get()).contains("第一集"));
        GridView gv = c.get().findViewById(R.id.gv_videochose);
        gv.performItemClick(gv.getChildAt(1), 1, 1);
        c.pause().stop().destroy();
        // The episode chosen after recreation, index 1, is the one the leaving player stores.
        assertEquals(1, app().getSharedPreferences("gksq", Context.MODE_PRIVATE).getInt("课1", -1));
    }

    @Test
    public void episodeStartsWhenItsAdFailsAfterBufferingAndSaysWhenItHasNoStream() throws Exception {
        lessons();
        signIn("{\"objectId\":\"u1\",\"username\":\"tom\"}");
        VideoPlayActivity p = openFirstLesson(studyTab()).get();
        waitUntil(() -> screen(p).contains("第一集"));
        GridView gv = p.findViewById(R.id.gv_videochose);
        gv.performItemClick(gv.getChildAt(1), 1, 1);
        // The stream is ready before the ad service answers that it has no ad.
        long end = System.currentTimeMillis() + 10000;
        while (!"http://m.example/2.mp4".equals(playing(p)) && System.currentTimeMillis() < end) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(20);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        VideoView v = (VideoView) ((ViewGroup) p.findViewById(R.id.videocontain)).getChildAt(0);
        // Calling the player's prepared listener with a fresh MediaPlayer must start playback.
        shadowOf(v).getOnPreparedListener().onPrepared(new MediaPlayer());
        idle();
        assertTrue(v.isPlaying());

        // Emptying vids.json leaves the next episode without a stream, and the player names the
        // missing vid in a toast.
        Files.write(new File(tmp.getRoot(), "web/vids.json").toPath(), "{}".getBytes(StandardCharsets.UTF_8));
        gv.performItemClick(gv.getChildAt(2), 2, 2);
        waitUntil(() -> "视频不可用：vid not found".equals(toast()));
    }

    private static boolean showsAds(VideoPlayActivity p) throws Exception {
        // Reads the private isShowAd flag through reflection; setAccessible lifts the private
        // access check.
        Field f = VideoPlayActivity.class.getDeclaredField("isShowAd");
        f.setAccessible(true);
        return f.getBoolean(p);
    }

    @Test
    public void removingAdsTakesTenPointsForOneDay() throws Exception {
        lessons();
        signIn("{\"objectId\":\"u1\",\"username\":\"tom\"}");
        MainActivity main = studyTab();
        VideoPlayActivity p = openFirstLesson(main).get();
        View removeAds = p.getWindow().getDecorView().findViewWithTag("deletead");
        // With zero points, ad removal is refused, the points wall is opened, and ads stay on.
        removeAds.performClick();
        assertEquals("积分不足，请获取积分。", toast());
        assertEquals(GetPointActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        assertTrue(showsAds(p));

        // Test code alone raises the balance; the player reads it when it comes back.
        p.getSharedPreferences("offers_points", Context.MODE_PRIVATE).edit().putInt("points", 12).commit();
        p = openFirstLesson(main).get();
        assertEquals(12, SingalData.getInstance().getPoint());
        p.getWindow().getDecorView().findViewWithTag("deletead").performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // 12 points allow one removal. Afterwards 12 - 10 = 2 sits in both the preferences and
        // SingalData, and deleteAdTime holds the current time in seconds, within a minute of the
        // test's clock.
        assertTrue(texts(dialog).contains("10积分去除一天广告(剩余积分:12)"));
        tapText(dialog, "去广告");
        idle();
        long now = System.currentTimeMillis() / 1000;
        assertEquals(2, p.getSharedPreferences("offers_points", Context.MODE_PRIVATE).getInt("points", -1));
        assertEquals(2, SingalData.getInstance().getPoint());
        long saved = p.getSharedPreferences("gksq", Context.MODE_PRIVATE).getLong("deleteAdTime", 0);
        assertTrue(Math.abs(now - saved) < 60);
        assertFalse(showsAds(p));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Within a day of spending no ad shows; after a day they are back.
        assertFalse(showsAds(openFirstLesson(main).get()));
        // deleteAdTime is in seconds and 86400 is one day. One hour more than a day ago brings ads
        // back, and one hour less keeps them off.
        p.getSharedPreferences("gksq", Context.MODE_PRIVATE).edit().putLong("deleteAdTime", now - 86400 - 3600).commit();
        assertTrue(showsAds(openFirstLesson(main).get()));
        p.getSharedPreferences("gksq", Context.MODE_PRIVATE).edit().putLong("deleteAdTime", now - 86400 + 3600).commit();
        assertFalse(showsAds(openFirstLesson(main).get()));
    }

    @Test
    public void failedLoadMoreAsksForTheSamePageAgain() throws Exception {
        speeches(12);
        AutoListView lv = studyTab().findViewById(R.id.lv_video);
        // A table holding only "[" makes the next page fail, and the footer asks to pull up again.
        // Once the rows are restored, the next scroll fetches that page again.
        table("Speech", "[");
        Lists.scrollToEnd(lv);
        assertTrue(texts(lv), texts(lv).contains("加载失败，上拉重试"));
        speeches(12);
        Lists.scrollToEnd(lv);
        // The adapter count runs two above the lesson rows, so subtracting 2 gives 12 lessons,
        // none loaded twice.
        assertEquals(12, lv.getAdapter().getCount() - 2);
    }

    private static void tapText(View v, String text) {
        // Clicks every TextView whose text equals text, searching depth first. Containers are
        // searched, not clicked.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                tapText(((ViewGroup) v).getChildAt(i), text);
            }
        }
    }

    @Test
    public void lessonsPageNewestFirstAndAskSignedOutUsersToLogIn() throws Exception {
        speeches(12);
        MainActivity main = studyTab();
        AutoListView lv = main.findViewById(R.id.lv_video);
        // The first page holds 10 lessons with the newest, 课12, first. Each scroll to the end
        // loads more, reaching all 12 and finally 课1 with 101 plays.
        assertEquals(10, lv.getAdapter().getCount() - 2);
        assertTrue(texts(lv), texts(lv).contains("课12\n共3节\n播放112次\n课11\n"));
        Lists.scrollToEnd(lv);
        assertEquals(12, lv.getAdapter().getCount() - 2);
        Lists.scrollToEnd(lv);
        assertTrue(texts(lv), texts(lv).contains("课1\n共3节\n播放101次\n"));

        // Signed out, tapping a lesson toasts a login request and starts the login screen instead
        // of the player.
        lv.performItemClick(null, 1, 1);
        assertEquals("观看视频，请先登录。", toast());
        assertEquals("com.mk.kaoba.ThirdLoginActivity", shadowOf(main).getNextStartedActivity().getAction());
    }
}
