/*
 * Exercises the study plan reached from the home card ll_plan. Depending on what DatabaseUtil
 * holds, the card offers to make a plan, shows today's plan, or leads to the history.
 * StudyPlanActivity lists 30 days from tomorrow, each with slots filled through a dialog of three
 * WheelViews for start time, end time and content; saving stores the filled days and returns
 * RESULT_OK. store writes rows straight to the database, pick and drag work the dialog by touch,
 * and save clicks the view tagged save. One test draws the wheels with native graphics to see that
 * text lands in the middle row.
 */
package com.mk.kaoba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.mk.kaoba.bean.StudyPlan;
import com.mk.kaoba.util.DatabaseUtil;
import com.mk.kaoba.util.MyContans;
import com.mk.kaoba.wheel.WheelView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;

/** The study plan from the home card, its dialog, SQLite and the history. */
public class StudyPlanTest extends AppCase {

    /**
     * Milliseconds in a day, used to place plans tomorrow, the day after, or in the past.
     */
    private static final long DAY = 24 * 3600000L;

    /**
     * Starts the main screen directly by its action, skipping the launch screen, for tests that
     * store plans first.
     */
    private static MainActivity home() {
        return start(MainActivity.class, new Intent("com.mk.kaoba.MainActivity"));
    }

    private static String homeText(MainActivity main) {
        return texts(main.findViewById(R.id.ll_plan));
    }

    /**
     * Each non-null slot gets fixed times: 07:00-08:00 for the first, 14:00-15:30 for the second
     * and 19:00-20:00 for the third. A null slot keeps null times too, which lets the history be
     * checked for leaving empty slots out.
     */
    private void store(long date, String f, String s, String t) {
        StudyPlan p = new StudyPlan();
        p.setDate(date);
        p.setfThings(f);
        p.setFfTiem(f == null ? null : "07:00");
        p.setFsTime(f == null ? null : "08:00");
        p.setsThings(s);
        p.setSfTiem(s == null ? null : "14:00");
        p.setSsTime(s == null ? null : "15:30");
        p.settThings(t);
        p.setTfTiem(t == null ? null : "19:00");
        p.setTsTime(t == null ? null : "20:00");
        DatabaseUtil.getInstance(app()).insertStudyPlan(p);
    }

    /** Taps a slot of a row, turns the start and content wheels, drags the end wheel by rows (-1: untouched), then 确定. */
    private static Dialog pick(StudyPlanActivity plan, int row, int slot, int start, int end, int content) {
        // row is the index of a visible child, so only rows on screen can be picked. slot is the
        // id of the slot's layout, such as ll_fst.
        ListView lv = plan.findViewById(R.id.lv_studyplan);
        lv.getChildAt(row).findViewById(slot).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // A negative argument leaves that wheel untouched. Start and content are set directly,
        // while the end wheel is moved by touch through drag.
        if (start >= 0) ((WheelView) d.findViewById(R.id.id_province)).setCurrentItem(start);
        if (end >= 0) drag((WheelView) d.findViewById(R.id.id_city), end);
        if (content >= 0) ((WheelView) d.findViewById(R.id.id_content)).setCurrentItem(content);
        // If btn_ok refuses the choice, the dialog stays showing; it is returned so callers can
        // check that.
        d.findViewById(R.id.btn_ok).performClick();
        idle();
        return d;
    }

    /** Drags a wheel up by whole rows, slowly (no fling), as a finger would. */
    private static void drag(WheelView wheel, int rows) {
        idle();
        // One fifth of the height is one row, since the wheel shows five rows; moving by that much
        // shifts the wheel by one item.
        int row = wheel.getHeight() / 5;
        float y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Each move event is one row and a second after the last, so the speed stays too low for a
        // fling and the wheel settles exactly rows items on.
        for (int i = 1; i <= rows; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000 * i, MotionEvent.ACTION_MOVE, 10, y - i * row, 0));
        }
        // ACTION_UP at the final position ends the drag where the last move left it.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000 * rows + 1000, MotionEvent.ACTION_UP, 10, y - rows * row, 0));
        idle();
    }

    private static void save(StudyPlanActivity plan) {
        // The save control is found by its tag, not by an id.
        plan.getWindow().getDecorView().findViewWithTag("save").performClick();
        idle();
    }

    @Test
    public void makePlanFromHomeCardThenHistory() throws Exception {
        MainActivity main = next(start(FirstActivity.class, new Intent(Intent.ACTION_MAIN)));
        assertTrue(homeText(main).contains("暂未制定学习计划"));
        main.findViewById(R.id.ll_plan).performClick();
        // The card starts the plan screen for a result with REQUEST_CODE_PLAN, and the plan screen
        // is then built from that same intent.
        ShadowActivity.IntentForResult sent = shadowOf(main).peekNextStartedActivityForResult();
        assertEquals(MyContans.REQUEST_CODE_PLAN, sent.requestCode);
        StudyPlanActivity plan = opened(main, sent.intent);

        ListView lv = plan.findViewById(R.id.lv_studyplan);
        // The list has 30 rows, and the first is tomorrow in MM月dd日 form.
        assertEquals(30, lv.getAdapter().getCount());
        String tomorrow = new SimpleDateFormat("MM月dd日").format(new Date(System.currentTimeMillis() + DAY));
        assertEquals(tomorrow, ((TextView) lv.getChildAt(0).findViewById(R.id.tv_day)).getText().toString());

        // Start index 2 is 07:00, dragging two rows gives 08:00, and content 1 is 数量关系, as the row
        // text then shows.
        Dialog d = pick(plan, 0, R.id.ll_fst, 2, 2, 1); // start 07:00, end two steps on, the second content
        assertFalse(d.isShowing());
        String row = texts(lv.getChildAt(0));
        assertTrue(row, row.contains("07:00\n-\n08:00\n数量关系"));
        save(plan);
        assertEquals("学习计划制定成功。", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(plan).getResultCode());

        // The result is handed back by hand so the card reloads. The only plan is for tomorrow, so
        // the card now reports none for today and opens the history.
        shadowOf(main).receiveResult(sent.intent, shadowOf(plan).getResultCode(), shadowOf(plan).getResultIntent());
        assertTrue(homeText(main).contains("今日没有学习计划"));
        main.findViewById(R.id.ll_plan).performClick();
        StudyHistoryActivity history = next(main);
        String shown = texts(history.findViewById(R.id.lv_history));
        // The text before the first newline is skipped; the rest is the one stored day with its
        // one filled slot.
        assertEquals(tomorrow + "\n07:00-08:00\n数量关系\n", shown.substring(shown.indexOf('\n') + 1));
    }

    @Test
    public void dialogRefusalsAndOnlyFilledDaysStored() throws Exception {
        StudyPlanActivity plan = start(StudyPlanActivity.class, new Intent("com.mk.kaoba.StudyPlanActivity"));
        // Saving with no slot filled is refused, and the screen stays open.
        save(plan);
        assertEquals("请计划制定完成后再保存。", toast());
        assertFalse(plan.isFinishing());

        // Two choices are refused, each keeping the dialog open: an end wheel never moved, and a
        // start at the last time, which leaves no later end.
        Dialog d = pick(plan, 1, R.id.ll_sec, 3, -1, -1); // the end wheel never set
        assertEquals("请选择正确时间。", toast());
        assertTrue(d.isShowing());
        String[] times = plan.getResources().getStringArray(R.array.mtimes);
        pick(plan, 1, R.id.ll_sec, times.length - 1, 0, -1); // a start at the last time
        assertEquals("请选择正确时间。", toast());
        d.findViewById(R.id.btn_cancel).performClick();
        assertFalse(d.isShowing());
        ListView lv = plan.findViewById(R.id.lv_studyplan);
        // After cancel the row still shows its placeholder texts.
        assertTrue(texts(lv.getChildAt(1)).contains("学习时间\n-\n学习时间\n学习内容\n晚上"));

        // Start index 3 with the end dragged one row gives times[3]-times[4]. Only row 1 has a
        // slot, so one plan is stored and its first slot stays null.
        pick(plan, 1, R.id.ll_sec, 3, 1, 0);
        save(plan);
        assertEquals("学习计划制定成功。", toast());
        List<StudyPlan> stored = DatabaseUtil.getInstance(app()).queryStudyPlan();
        assertEquals(1, stored.size());
        assertNull(stored.get(0).getfThings());
        assertEquals(times[3] + "-" + times[4], stored.get(0).getSfTiem() + "-" + stored.get(0).getSsTime());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wheelsDrawTheirItemsInTheMiddle() throws Exception {
        StudyPlanActivity plan = start(StudyPlanActivity.class, new Intent("com.mk.kaoba.StudyPlanActivity"));
        ((ListView) plan.findViewById(R.id.lv_studyplan)).getChildAt(0).findViewById(R.id.ll_fst).performClick();
        idle();
        for (int id : new int[] {R.id.id_province, R.id.id_city, R.id.id_content}) {
            WheelView wheel = ShadowDialog.getLatestDialog().findViewById(id);
            Bitmap shot = Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888);
            wheel.draw(new Canvas(shot));
            // Counts pixels in the middle fifth whose low byte, blue in ARGB, is below 0x80 and
            // whose alpha is above 0x80, meaning dark opaque text. More than 20 such pixels means
            // the selected item was drawn there.
            int dark = 0; // text pixels of the selected row, the middle fifth
            for (int y = shot.getHeight() * 2 / 5; y < shot.getHeight() * 3 / 5; y++)
                for (int x = 0; x < shot.getWidth(); x++)
                    if ((shot.getPixel(x, y) & 0xff) < 0x80 && Color.alpha(shot.getPixel(x, y)) > 0x80) dark++;
            assertTrue("wheel " + id + " shows no text", dark > 20);
        }
    }

    @Test
    public void historyListsStoredDaysWithFilledSlotsOnly() throws Exception {
        long now = System.currentTimeMillis();
        // Tomorrow has its first and third slots filled and the day after has only its second, so
        // the home card sees nothing for today.
        store(now + DAY, "言语理解与表达", null, "资料分析");
        store(now + 2 * DAY, null, "判断推理", null);
        MainActivity main = home();
        assertTrue(homeText(main).contains("今日没有学习计划"));
        main.findViewById(R.id.ll_plan).performClick();
        StudyHistoryActivity history = next(main);
        SimpleDateFormat day = new SimpleDateFormat("MM月dd日");
        String shown = texts(history.findViewById(R.id.lv_history));
        assertTrue(shown, shown.contains(day.format(new Date(now + DAY)) + "\n07:00-08:00\n言语理解与表达\n19:00-20:00\n资料分析\n"));
        assertTrue(shown, shown.contains(day.format(new Date(now + 2 * DAY)) + "\n14:00-15:30\n判断推理\n"));
        // Null slots are left out entirely, never printed as null.
        assertFalse(shown, shown.contains("null"));
    }

    @Test
    public void homeShowsTodaysPlan() throws Exception {
        long now = System.currentTimeMillis();
        // Today's plan shows on the card and tomorrow's does not. With a plan for today, the card
        // opens the history rather than the plan screen.
        store(now, "常识判断", null, null);
        store(now + DAY, null, "判断推理", null);
        MainActivity main = home();
        String shown = homeText(main);
        assertTrue(shown, shown.contains("07:00-08:00\n常识判断"));
        assertFalse(shown, shown.contains("判断推理"));
        main.findViewById(R.id.ll_plan).performClick();
        assertEquals(StudyHistoryActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().resolveActivity(main.getPackageManager()).getClassName());
    }

    @Test
    public void lastPlanStoredEarlierTodayIsShown() throws Exception {
        // A plan stored at local midnight, earlier than now, still counts as today's plan.
        store(LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), "常识判断", null, null);
        String shown = homeText(home());
        assertTrue(shown, shown.contains("07:00-08:00\n常识判断") && !shown.contains("暂未制定学习计划"));
    }

    @Test
    public void planOnlyInThePastAsksForANewPlan() throws Exception {
        // A plan only two days back counts as no plan, so the card asks for one and starts the
        // plan screen for a result.
        store(System.currentTimeMillis() - 2 * DAY, "常识判断", null, null);
        MainActivity main = home();
        assertTrue(homeText(main).contains("暂未制定学习计划"));
        main.findViewById(R.id.ll_plan).performClick();
        assertEquals(MyContans.REQUEST_CODE_PLAN, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }
}
