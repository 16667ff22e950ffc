/*
 * Robolectric tests of the collection and the error list, driven through the screens a user taps.
 * Each test signs in, seeds the Practice table and launches the app. It then hearts questions or
 * answers them inside a practice section. Finally it reads the stored lists back through
 * DatabaseUtil and checks the screens opened from the my tab. The private helpers open a section,
 * read which heart drawable a page shows, join the collected ids and read the pracid that the note
 * icon sends.
 */
package com.mk.kaoba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mk.kaoba.bean.Practice;
import com.mk.kaoba.util.DatabaseUtil;
import com.mk.kaoba.util.SingalData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The collection and the error list. */
public class CollectionTest extends ExamCase {

    /**
     * The home tab is selected first so the practice card can be clicked; the ExamActivity
     * returned is the one started by tapping tv_shuliang in XinCeActivity.
     */
    private ExamActivity section(MainActivity main) throws Exception {
        main.findViewById(R.id.rb_home).performClick();
        XinCeActivity xc = xinCe(main);
        tap(xc, R.id.tv_shuliang);
        return next(xc);
    }

    /**
     * Takes the left compound drawable (index 0) of tv_shoucang and returns the resource id
     * Robolectric recorded for it, so tests can compare it with R.drawable.heart_gray or
     * heart_red.
     */
    private static int heart(View page) {
        TextView tv = page.findViewById(R.id.tv_shoucang);
        return shadowOf(tv.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    /**
     * Each collected objectId is followed by one space, in the order queryPracticeColl returns
     * them: p1 and p3 give "p1 p3 ", and an empty collection gives "".
     */
    private static String collected(ExamActivity a) {
        StringBuilder b = new StringBuilder();
        DatabaseUtil.getInstance(a).queryPracticeColl().forEach(p -> b.append(p.getObjectId()).append(' '));
        return b.toString();
    }

    /**
     * Reads "pracid" from the "mBundle" extra of the next intent the activity started;
     * getNextStartedActivity removes that intent from the queue.
     */
    private static String pracid(ExamActivity a) {
        return shadowOf(a).getNextStartedActivity().getBundleExtra("mBundle").getString("pracid");
    }

    @Test
    public void heartCollectsAndMyTabShowsThemUntilTheLastIsRemoved() throws Exception {
        signIn(TOM);
        table("Practice", "[" + q("p1", "数量关系", "x", 1, "A") + "," + q("p2", "数量关系", "x", 2, "B") + ","
                + q("p3", "数量关系", "x", 3, "C") + "]");
        MainActivity main = launch();
        // Before any heart is tapped, the collection screen shows only the empty message.
        assertEquals("返回\n我的收藏\n您暂无收藏。\n", screen(myTab(main, R.id.rl_soucang)));

        ExamActivity ex = section(main);
        View p1 = page(ex, "题p1");
        assertEquals(R.drawable.heart_gray, heart(p1));
        p1.findViewById(R.id.tv_shoucang).performClick();
        assertEquals(R.drawable.heart_red, heart(p1));
        assertEquals("p1 ", collected(ex));
        p1.findViewById(R.id.tv_shoucang).performClick(); // the only one, while practising
        assertEquals(R.drawable.heart_gray, heart(p1));
        assertEquals("", collected(ex));
        // Un-hearting while practising keeps the question on screen; in the collection screen the
        // page goes away instead.
        assertTrue(screen(ex).contains("题p1"));
        ex.finish();
        // A fresh section reads the heart state back from storage, so p1 starts gray again.
        ex = section(main);
        assertEquals(R.drawable.heart_gray, heart(page(ex, "题p1")));
        page(ex, "题p1").findViewById(R.id.tv_shoucang).performClick();
        page(ex, "题p2").findViewById(R.id.tv_shoucang).performClick();
        // page() only searches pages the ViewPager has attached, so the pager moves to item 2 and
        // idles before p3's page can be found.
        ex.viewPager.setCurrentItem(2);
        idle();
        page(ex, "题p3").findViewById(R.id.tv_shoucang).performClick();
        assertEquals("p1 p2 p3 ", collected(ex));
        ex.finish();

        ExamActivity coll = myTab(main, R.id.rl_soucang);
        String s = screen(coll);
        // The collection opens on its first question of three, hence "1/3".
        assertTrue(s, s.startsWith("返回\n我的收藏\n笔记\n1/3\n收藏\n1、 题p1\n"));
        assertEquals(R.drawable.heart_red, heart(page(coll, "题p2")));
        coll.viewPager.setCurrentItem(1);
        // Item 1 of the collection is p2, so the note icon must send pracid p2.
        tap(coll, R.id.iv_experience);
        assertEquals("p2", pracid(coll));

        // Removing p2 here drops its page; the counter shrinks to 2/2 and p3 becomes the second
        // question.
        page(coll, "题p2").findViewById(R.id.tv_shoucang).performClick();
        idle();
        assertEquals("p1 p3 ", collected(coll));
        s = screen(coll);
        assertTrue(s, s.contains("2/2\n收藏\n2、 题p3\n") && !s.contains("题p2"));
        page(coll, "题p1").findViewById(R.id.tv_shoucang).performClick();
        idle();
        page(coll, "题p3").findViewById(R.id.tv_shoucang).performClick(); // the last one
        assertEquals("", collected(coll));
        // Removing the last one brings back the empty message in the same activity.
        assertEquals("返回\n我的收藏\n您暂无收藏。\n", screen(coll));
    }

    @Test
    public void collectedQuestionIsShownAndAnsweredAfterRecreation() throws Exception {
        signIn(TOM);
        table("Practice", "[" + q("p1", "数量关系", "x", 1, "A") + "]");
        MainActivity main = launch();
        ExamActivity ex = section(main);
        page(ex, "题p1").findViewById(R.id.tv_shoucang).performClick();
        ex.finish();
        main.findViewById(R.id.rb_center).performClick();
        idle();
        main.findViewById(R.id.rl_soucang).performClick();
        // The intent the my-tab row started is copied and its component resolved so that an
        // ActivityController can build the screen and later recreate it.
        Intent sent = new Intent(shadowOf(main).getNextStartedActivity());
        sent.setComponent(sent.resolveActivity(main.getPackageManager()));
        ActivityController<ExamActivity> c = Robolectric.buildActivity(ExamActivity.class, sent).setup();
        // recreate() destroys and rebuilds the activity, so the collected question has to be
        // loaded again.
        c.recreate();
        idle();
        // ll_fst is option A, which is p1's answer, so the answer text shows as correct.
        tap(c.get(), R.id.ll_fst);
        String s = screen(c.get());
        assertTrue(s, s.contains("1、 题p1\nA.a\nB.b\nC.c\nD.d\n 恭喜，您答对了。\n"));
    }

    @Test
    public void errorListShowsTheCountAndTheAnswers() throws Exception {
        signIn(TOM);
        table("Practice", "[" + q("p1", "数量关系", "x", 1, "A") + "]");
        MainActivity main = launch();
        assertEquals("返回\n我的错题\n您暂无错题。\n", screen(myTab(main, R.id.rl_cuoti)));

        ExamActivity ex = section(main);
        // Both taps pick wrong options (the answer is A), so p1 is counted wrong twice.
        tap(ex, R.id.ll_sec);
        tap(ex, R.id.ll_thd);
        ex.finish();
        ExamActivity err = myTab(main, R.id.rl_cuoti);
        String s = screen(err);
        assertTrue(s, s.startsWith("返回\n我的错题\n笔记\n1/1\n收藏\n1、 题p1 ( 错误次数：2 )。\n"
                + "A.a\nB.b\nC.c\nD.d\n 抱歉，您未作答。\n 正确答案：A。解析p1\n"));
        // In the error list the options can't be clicked.
        assertFalse(err.findViewById(R.id.rb_fst).isClickable());
        tap(err, R.id.iv_experience);
        assertEquals("p1", pracid(err));
        assertEquals(2, (int) DatabaseUtil.getInstance(err).queryPracticeErr().get(0).getErrNum()); // looking adds nothing
    }

    @Test
    public void aRestartKeepsTheCollectionAndErrorsFromSQLite() throws Exception {
        signIn(TOM);
        table("Practice", "[" + q("p1", "数量关系", "x", 1, "A") + "," + q("p2", "数量关系", "x", 2, "B") + "]");
        ExamActivity ex = section(launch());
        page(ex, "题p1").findViewById(R.id.tv_shoucang).performClick();
        page(ex, "题p2").findViewById(R.id.tv_shoucang).performClick();
        tap(ex, R.id.ll_sec); // p1 answered wrong
        ex.finish();
        setStatic(SingalData.class, "singalData", null); // the app starts again
        // Together with clearing the SingalData singleton, this makes the next launch read the
        // collection and the errors back rather than reuse objects in memory.
        DatabaseUtil.destory();

        MainActivity main = launch();
        ex = section(main); // p1 was answered: the section starts at p2
        // p2's heart is red again after the restart.
        assertEquals(R.drawable.heart_red, heart(page(ex, "题p2")));
        page(ex, "题p2").findViewById(R.id.tv_shoucang).performClick();
        assertEquals("p1 ", collected(ex));
        ex.finish();
        ExamActivity coll = myTab(main, R.id.rl_soucang);
        tap(coll, R.id.ll_sec); // p1 wrong again
        List<Practice> errs = DatabaseUtil.getInstance(coll).queryPracticeErr();
        assertEquals(1, errs.size());
        // The second wrong answer raises the count on the existing row instead of adding a row.
        assertEquals(2, (int) errs.get(0).getErrNum());
    }
}
