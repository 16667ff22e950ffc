/*
 * Tests of the note screen for one question. The notes everyone wrote on that practice id are
 * listed in an AutoListView 20 at a time, with load-more at the bottom and pull-to-refresh at the
 * top. The edit box above the list saves the signed-in user's own note: the first save creates a
 * row and later saves update it. Notes are seeded as JSON rows of the Experience table, and
 * notesOf reads that table back to check what was stored.
 */
package com.mk.kaoba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mk.kaoba.selfview.AutoListView;

import org.junit.Test;

/** Notes on a question. */
public class ExperienceTest extends ExamCase {

    /**
     * The user object carries the same value as both objectId and username, so "u1" matches the
     * signed-in TOM by objectId.
     */
    private static String note(String id, String prac, String text, String user) {
        return "{\"objectId\":\"" + id + "\",\"practiceId\":\"" + prac + "\",\"experience\":\"" + text
                + "\",\"user\":{\"objectId\":\"" + user + "\",\"username\":\"" + user + "\"}}";
    }

    /** Rows (header and footer left out) after a layout of the list at its size. */
    private static int rows(ListView lv) {
        // Measuring and laying out at the list's current size makes it build rows for the new
        // selection or data before they are counted; 2 is subtracted for the header and the
        // footer.
        lv.measure(View.MeasureSpec.makeMeasureSpec(lv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(lv.getHeight(), View.MeasureSpec.EXACTLY));
        lv.layout(lv.getLeft(), lv.getTop(), lv.getRight(), lv.getBottom());
        return lv.getAdapter().getCount() - 2;
    }

    /** The user's notes on that question, as stored in Bmob: "objectId=text ". */
    private String notesOf(String prac, String user) throws Exception {
        StringBuilder b = new StringBuilder();
        // Keeps only rows that match both the practice id and the user's objectId, for example
        // "mine=新笔记 " for p2 and u1.
        for (JsonElement e : JsonParser.parseString(tableText("Experience")).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (prac.equals(o.get("practiceId").getAsString())
                    && user.equals(o.getAsJsonObject("user").get("objectId").getAsString())) {
                b.append(o.get("objectId").getAsString()).append('=').append(o.get("experience").getAsString()).append(' ');
            }
        }
        return b.toString();
    }

    private static void save(ExperienceActivity xa, String text) {
        ((EditText) xa.findViewById(R.id.et_experience)).setText(text);
        tap(xa, R.id.btn_save);
    }

    @Test
    public void noteIconShowsEveryonesNotesPagedAndEditsOnesOwn() throws Exception {
        signIn(TOM);
        table("Practice", "[" + q("p1", "数量关系", "x", 1, "A") + "," + q("p2", "数量关系", "x", 2, "B") + "]");
        // p2 gets 25 notes (TOM's own and 24 by amy); the u3 note on p1 must not appear on p2's
        // screen.
        StringBuilder notes = new StringBuilder("[" + note("mine", "p2", "我的旧笔记", "u1") + "," + note("o", "p1", "别的题", "u3"));
        for (int i = 0; i < 24; i++) {
            notes.append(',').append(note("n" + i, "p2", "笔记" + i, "amy"));
        }
        table("Experience", notes + "]");
        XinCeActivity xc = xinCe(launch());
        tap(xc, R.id.tv_shuliang);
        ExamActivity ex = next(xc);
        // Item 1 of the pager is p2, so the note screen opens for p2.
        ex.viewPager.setCurrentItem(1);
        tap(ex, R.id.iv_experience);
        ExperienceActivity xa = next(ex);
        String s = screen(xa);
        // The edit box starts with the user's own existing note.
        assertTrue(s, s.startsWith("返回\n笔记心得\n我的旧笔记\n保存\n"));
        assertTrue(s, s.contains("u1\n我的旧笔记\namy\n笔记0\n"));
        AutoListView lv = xa.findViewById(R.id.lv_auto);
        // The first page shows 20 of the 25 notes.
        assertEquals(20, rows(lv));
        assertEquals("上拉加载更多\n", texts(lv.getAdapter().getView(lv.getCount() - 1, null, lv)));

        lv.setSelection(lv.getCount() - 2); // scrolled to the bottom: the next page loads
        rows(lv);
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idle();
        // The second page adds the last 5, and the footer then reports that everything is loaded.
        assertEquals(25, rows(lv));
        assertEquals("已加载全部\n", texts(lv.getAdapter().getView(lv.getCount() - 1, null, lv)));

        lv.setSelection(0); // pulled down at the top: the first page again; the header shows only while pulled
        rows(lv);
        long t = SystemClock.uptimeMillis();
        // The drag goes from y=10 to y=500 in steps of 50, far enough to pull the header open.
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 50; y <= 500; y += 50) {
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        rows(lv);
        // While the finger is down the header has height; after release it collapses to 0.
        assertTrue(lv.getChildAt(0).getHeight() > 0);
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 500, 0));
        idle();
        // A refresh reloads only the first page, dropping back from 25 to 20 rows.
        assertEquals(20, rows(lv));
        assertTrue(texts(lv).startsWith("下拉刷新\n"));
        assertEquals(0, lv.getChildAt(0).getHeight());

        save(xa, "新笔记");
        assertEquals("保存笔记成功。", toast());
        assertEquals("mine=新笔记 ", notesOf("p2", "u1"));
        // 24 notes by amy, plus "mine" and "o", give 26 rows: the save updated "mine" in place.
        assertEquals(26, JsonParser.parseString(tableText("Experience")).getAsJsonArray().size());
    }

    @Test
    public void firstSaveCreatesTheNoteAndLaterSavesUpdateIt() throws Exception {
        signIn(TOM);
        table("Experience", "[" + note("o", "p1", "别人的", "u3") + "]");
        launch();
        ExperienceActivity xa = start(ExperienceActivity.class, new Intent("com.mk.kaoba.ExperienceActivity")
                .putExtra("mBundle", bundle("p1")));
        // TOM has no note on p1 yet, so the box starts empty.
        assertEquals("", ((EditText) xa.findViewById(R.id.et_experience)).getText().toString());
        // An empty note is refused with a toast and nothing is stored.
        save(xa, "");
        assertEquals("请输入笔记心得。", toast());
        assertEquals("", notesOf("p1", "u1"));

        save(xa, "第一次");
        assertEquals("保存笔记成功。", toast());
        String created = notesOf("p1", "u1");
        // The created row gets a generated objectId made of word characters.
        assertTrue(created, created.matches("\\w+=第一次 "));
        save(xa, "第二次");
        assertEquals("保存笔记成功。", toast());
        // The second save keeps that objectId and changes only the text.
        assertEquals(created.replace("第一次", "第二次"), notesOf("p1", "u1"));
    }

    @Test
    public void aFailedLoadMoreIsRetriedForTheSamePage() throws Exception {
        signIn(TOM);
        StringBuilder notes = new StringBuilder("[" + note("n0", "p1", "笔记0", "amy"));
        for (int i = 1; i < 25; i++) {
            notes.append(',').append(note("n" + i, "p1", "笔记" + i, "amy"));
        }
        table("Experience", notes + "]");
        launch();
        ExperienceActivity xa = start(ExperienceActivity.class, new Intent("com.mk.kaoba.ExperienceActivity")
                .putExtra("mBundle", bundle("p1")));
        AutoListView lv = xa.findViewById(R.id.lv_auto);
        assertEquals(20, rows(lv));
        table("Experience", "["); // the next query fails, as without a network
        loadMore(lv);
        assertEquals("加载失败，上拉重试\n", texts(lv.getAdapter().getView(lv.getCount() - 1, null, lv)));
        table("Experience", notes + "]");
        loadMore(lv);
        // The retry fetches the same second page, giving 25 rows.
        assertEquals(25, rows(lv));
    }

    /** Scrolled to the bottom: the next page loads. */
    private static void loadMore(AutoListView lv) {
        // The selection is laid out by rows() before the idle scroll state is reported, so the
        // list sees itself at the bottom.
        lv.setSelection(lv.getCount() - 2);
        rows(lv);
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idle();
    }

    /**
     * ExperienceActivity reads the question id as "pracid" inside the "mBundle" extra.
     */
    private static Bundle bundle(String pracid) {
        Bundle b = new Bundle();
        b.putString("pracid", pracid);
        return b;
    }
}
