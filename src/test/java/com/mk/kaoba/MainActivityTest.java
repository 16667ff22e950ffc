/*
 * Drives MainActivity under Robolectric, entering it through the intent that FirstActivity starts
 * so it receives the same extras as in the app. The tests cover tab switching and its survival
 * across recreation, the draggable float button with its left and right popup menus, the
 * double-back exit window, the upload of a pending profile edit, posting a note from the float
 * menu, and the study time counted while the screen is in front. Private fields are read by
 * reflection, and the main looper is idled after each action so posted work has run before
 * anything is asserted.
 */
package com.mk.kaoba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.mk.kaoba.util.SingalData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

// The back-twice window and the study time read System.currentTimeMillis: instrumented, they read Robolectric's clock.
@Config(instrumentedPackages = {"com.mk.kaoba.MainActivity", "com.mk.application"})
public class MainActivityTest extends AppCase {

    // Signed-in user fixture; its objectId u1 is the author id the note test later expects in the
    // saved Note row.
    static final String USER = "{\"objectId\":\"u1\",\"username\":\"tom\",\"createdAt\":\"2015-01-01 10:00:00\"}";

    // getDeclaredField searches only the runtime class itself, so a field inherited from a
    // superclass would throw NoSuchFieldException here.
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    // Resource id the tab image's drawable was created from, which the tests compare against the
    // focus and default drawables.
    private static int icon(MainActivity main, int id) {
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The intent that the splash sends to open MainActivity. */
    private Intent fromSplash() {
        // The splash's next intent is only captured, not launched, so each test can start
        // MainActivity with it itself.
        FirstActivity first = start(FirstActivity.class, new Intent(Intent.ACTION_MAIN));
        return shadowOf(first).getNextStartedActivity();
    }

    private static void touch(View v, int action, int x, int y) {
        // Down time and event time are both now, and the last argument is meta state 0; the event
        // is recycled after dispatch, and idling runs work the touch handler posted, such as
        // showing a popup.
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
        idle();
    }

    private static void back(MainActivity main) {
        // A single ACTION_UP is enough to trigger the back handling checked in the exit test.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void tabsSwitchFragmentsAndIconsAndTheTabSurvivesRecreation() throws Exception {
        // The controller is kept so the activity can be recreated later.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, fromSplash()).setup();
        idle();
        MainActivity main = c.get();
        View container = main.findViewById(R.id.fragment_container);
        int[] tabs = {R.id.rb_home, R.id.rb_xuexi, R.id.rb_communication, R.id.rb_center};
        int[] imgs = {R.id.tab_home_img, R.id.tab_video_img, R.id.tab_chat_img, R.id.tab_my_img};
        int[] focus = {R.drawable.tab_home_focus, R.drawable.tab_video_focus, R.drawable.tab__chat_focus, R.drawable.tab_my_focus};
        // One marker text per tab fragment; since each check compares against o == t, a clicked
        // tab must show its own marker and focus icon and none of the other three.
        String[] shown = {"暂未制定学习计划", "下拉刷新", "社区实时动态", "我的收藏"};
        for (int t = 0; t < 4; t++) {
            main.findViewById(tabs[t]).performClick();
            idle();
            String text = texts(container);
            for (int o = 0; o < 4; o++) {
                assertEquals(t + "/" + o, o == t, text.contains(shown[o]));
                assertEquals(t + "/" + o, o == t, icon(main, imgs[o]) == focus[o]);
            }
        }
        main.findViewById(R.id.rb_xuexi).performClick();
        // After recreation the second tab must come back selected: its fragment shows, its icon
        // keeps the focus drawable and the home icon is back to default.
        c.recreate();
        idle();
        main = c.get();
        String text = texts(main.findViewById(R.id.fragment_container));
        assertTrue(text, text.contains("下拉刷新") && !text.contains("我的收藏") && !text.contains("暂未制定学习计划"));
        assertEquals(R.drawable.tab_video_focus, icon(main, R.id.tab_video_img));
        assertEquals(R.drawable.tab_home_default, icon(main, R.id.tab_home_img));
    }

    @Test
    public void floatMenuOpensOnTheSideOfTheButtonAndADragSnapsWithoutOpening() throws Exception {
        MainActivity main = start(MainActivity.class, fromSplash());
        View b = main.findViewById(R.id.buttonFloat);
        // This is the LayoutParams object the drag handler changes, so later reads of leftMargin
        // and topMargin see the snapped position.
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) b.getLayoutParams();
        PopupWindow left = (PopupWindow) field(main, "leftPopupWindow");
        PopupWindow right = (PopupWindow) field(main, "rightPopupWindow");
        // y = top + 5 lands inside the button at its current margin, and x = 5 is in the left
        // half, so this tap opens the left popup.
        int top = l.topMargin;
        touch(b, MotionEvent.ACTION_DOWN, 5, top + 5);
        touch(b, MotionEvent.ACTION_UP, 5, top + 5);
        assertTrue(left.isShowing());
        assertFalse(right.isShowing());
        // After performClick neither menu shows, so the drag below starts with both closed.
        b.performClick();
        idle();
        assertFalse(left.isShowing() || right.isShowing());
        // drag to the right half: snaps to the right edge, the release opens nothing
        touch(b, MotionEvent.ACTION_DOWN, 5, top + 5);
        // The press sat 5 px below the old top margin, so releasing at y 300 gives topMargin 300 −
        // 5 = 295; x 200 is past the middle, so leftMargin snaps to the private width field minus
        // the button width.
        touch(b, MotionEvent.ACTION_MOVE, 200, 300);
        touch(b, MotionEvent.ACTION_UP, 200, 300);
        int width = (Integer) field(main, "width");
        assertEquals(width - b.getWidth(), l.leftMargin);
        assertEquals(295, l.topMargin);
        b.performClick();
        idle();
        assertFalse(left.isShowing() || right.isShowing());
        // a tap now opens the right menu
        touch(b, MotionEvent.ACTION_DOWN, 300, 300);
        touch(b, MotionEvent.ACTION_UP, 300, 300);
        assertTrue(right.isShowing());
        assertFalse(left.isShowing());
        // dragged back to the left half it snaps to the left edge
        right.dismiss();
        // The right menu was dismissed first so this drag starts with no menu open.
        touch(b, MotionEvent.ACTION_DOWN, 300, 300);
        touch(b, MotionEvent.ACTION_MOVE, 60, 250);
        touch(b, MotionEvent.ACTION_UP, 60, 250);
        // Released at x 60, in the left half, the button snaps to leftMargin 0.
        assertEquals(0, l.leftMargin);
        b.performClick();
        idle();
        assertFalse(left.isShowing() || right.isShowing());
    }

    @Test
    public void backOnceWarnsAndTwiceWithinTwoSecondsQuits() throws Exception {
        MainActivity main = start(MainActivity.class, fromSplash());
        // Robolectric's clock starts near 0, a real one far past the 2 s after lastQuitTime's 0
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The first back only shows the warning toast and leaves the activity running.
        back(main);
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        // A second back exactly 2000 ms later falls outside the window: it warns again instead of
        // quitting and starts a new window, so the third back 1999 ms after it finishes the
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        back(main);
        assertFalse(main.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void pendingProfileEditIsUploadedAndClearedOnlyOnSuccess() throws Exception {
        // A pending edit is stored in preferences "gksq" under userInfo as nickname and avatar URL
        // joined by a comma.
        signIn(USER);
        Context app = app();
        app.getSharedPreferences("gksq", Context.MODE_PRIVATE).edit().putString("userInfo", "Tommy,http://img.example/t.png").commit();
        start(MainActivity.class, fromSplash());
        // Starting MainActivity uploads the edit to the _User row, sets the preference to an empty
        // string rather than removing it, and updates the cached user in SingalData.
        assertTrue(tableText("_User").contains("\"nickName\": \"Tommy\""));
        assertTrue(tableText("_User").contains("http://img.example/t.png"));
        assertEquals("", app.getSharedPreferences("gksq", Context.MODE_PRIVATE).getString("userInfo", null));
        assertEquals("Tommy", SingalData.getInstance().getUser().getNickName());

        // the cached user is unknown to Bmob: the upload fails and the edit stays pending
        table("_User", "[]");
        // With _User emptied the update cannot find the row, so after this start the preference
        // must still hold the edit verbatim.
        app.getSharedPreferences("gksq", Context.MODE_PRIVATE).edit().putString("userInfo", "Tim,http://img.example/u.png").commit();
        start(MainActivity.class, fromSplash());
        assertEquals("Tim,http://img.example/u.png", app.getSharedPreferences("gksq", Context.MODE_PRIVATE).getString("userInfo", null));
    }

    @Test
    public void newNoteFromTheFloatMenuRefusesEmptyTextAndSavesTheUsersNote() throws Exception {
        signIn(USER);
        MainActivity main = start(MainActivity.class, fromSplash());
        // On a fresh screen the button is on the left, so performClick opens the left popup whose
        // newnote entry starts NewNoteActivity.
        main.findViewById(R.id.buttonFloat).performClick();
        idle();
        ((PopupWindow) field(main, "leftPopupWindow")).getContentView().findViewById(R.id.newnote).performClick();
        NewNoteActivity note = next(main);
        // The send control is looked up by its tag, not by an id.
        View send = note.getWindow().getDecorView().findViewWithTag("send");
        // Sending empty text shows the prompt toast and writes nothing, so the Note table text
        // stays empty.
        send.performClick();
        idle();
        assertEquals("请输入内容。", toast());
        assertEquals("", tableText("Note"));
        ((EditText) note.findViewById(R.id.et_newnote)).setText("今天学了数量关系");
        send.performClick();
        idle();
        assertEquals("发帖成功。", toast());
        assertTrue(note.isFinishing());
        // The saved row must carry both the typed text and the author's objectId u1.
        String saved = tableText("Note");
        assertTrue(saved, saved.contains("今天学了数量关系") && saved.contains("\"objectId\": \"u1\""));
    }

    @Test
    public void foregroundTimeAddsUpInStudyTime() throws Exception {
        // Both activities are built through controllers so the test drives pause, stop and restart
        // itself; FirstActivity is destroyed so only MainActivity's lifecycle affects the count.
        ActivityController<FirstActivity> first = Robolectric.buildActivity(FirstActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        idle();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                shadowOf(first.get()).getNextStartedActivity()).setup();
        first.pause().stop().destroy();
        // 5.9 s in front count as 5 whole seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
        c.pause().stop();
        assertEquals(5, SingalData.getInstance().getStudyTime());
        // The 60 s spent stopped add nothing; after restart, 3 s more bring the total to 8.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        c.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        c.pause().stop();
        assertEquals(8, SingalData.getInstance().getStudyTime());
    }
}
