/*
 * Covers section practice reached from the practice screen. The Practice table is filled with
 * questions of several types and the 数量关系 section is opened. The tests check which questions
 * appear, how answers are judged, and how wrong answers build the error list in the local
 * database. They also check how the answered count in the gksq preferences moves the next start,
 * and how the timer and rest dialog behave. twoQuestions sets up the data, section navigates from
 * the practice screen to the exam, and errors reads the stored wrong answers back.
 */
package com.mk.kaoba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mk.kaoba.bean.Practice;
import com.mk.kaoba.util.DatabaseUtil;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

/** Section practice. */
public class PracticeTest extends ExamCase {

    private static final String TYPE = "数量关系";

    /**
     * Adds three rows: two of TYPE with answers A and B, and one of another type that the section
     * must leave out. replace swaps the generated title 题p1 for firstTitle, so a title with an
     * image marker can be tested.
     */
    private void twoQuestions(String firstTitle) throws Exception {
        table("Practice", "[" + q("p1", TYPE, "x", 1, "A").replace("题p1", firstTitle) + ","
                + q("p2", TYPE, "x", 2, "B") + "," + q("p3", "常识判断", "x", 3, "C") + "]");
    }

    private ExamActivity section(MainActivity main) throws Exception {
        XinCeActivity xc = xinCe(main);
        tap(xc, R.id.tv_shuliang);
        return next(xc);
    }

    /**
     * The rows are queried again on every call, so each assertion sees the state after the latest
     * tap.
     */
    private static List<Practice> errors(Context c) {
        return DatabaseUtil.getInstance(c).queryPracticeErr();
    }

    @Test
    public void signedOutTapAsksToLogIn() throws Exception {
        XinCeActivity xc = xinCe(launch());
        tap(xc, R.id.tv_yanyu);
        assertEquals("未登录，请登录后答题。", toast());
        assertTrue(next(xc) instanceof ThirdLoginActivity);
    }

    @Test
    public void sectionPracticeShowsResultsAndKeepsErrors() throws Exception {
        signIn(TOM);
        // The 7-pixel-wide PNG sits where the src marker's URL points, so the bitmap width proves
        // the picture came from that file.
        File pic = new File(web(), "files/img.test/p.png");
        pic.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", pic);
        twoQuestions("看图src http://img.test/p.png src完");
        MainActivity main = launch();
        ExamActivity ex = section(main);
        String s = screen(ex);
        // The src marker leaves the title as 下图 1 while the picture goes into ll_timu. Only the
        // two rows of this type are counted, giving 1/2.
        assertTrue(s, s.contains("1/2\n") && s.contains("1、 看图(下图 1)。完\n") && s.contains("A.a\nB.b\nC.c\nD.d\n"));
        assertFalse(s, s.contains("常识判断"));
        LinearLayout pics = ex.findViewById(R.id.ll_timu);
        waitUntil(() -> pics.getChildCount() == 1);
        assertEquals(7, ((BitmapDrawable) ((ImageView) pics.getChildAt(0)).getDrawable()).getBitmap().getWidth());

        // ll_sec is choice B, wrong for p1 whose answer is A. It adds one error row with count 1,
        // and the wrong choice ll_thd then raises that count to 2 without adding a second row.
        tap(ex, R.id.ll_sec);
        assertTrue(screen(ex).contains(" 抱歉，您答错了。\n 正确答案：A。解析p1\n"));
        assertEquals(1, errors(ex).size());
        assertEquals(1, (int) errors(ex).get(0).getErrNum());
        tap(ex, R.id.ll_thd); // a second wrong choice counts again
        assertEquals(1, errors(ex).size());
        assertEquals(2, (int) errors(ex).get(0).getErrNum());

        // Choosing B on p2 is right, so the error list stays at one row.
        ex.viewPager.setCurrentItem(1);
        idle();
        page(ex, "题p2").findViewById(R.id.ll_sec).performClick();
        assertTrue(screen(ex).contains(" 恭喜，您答对了。\n 正确答案：B。解析p2\n"));
        assertEquals(1, errors(ex).size());
    }

    @Test
    public void answeredCountIsSkippedNextTimeAndRevisitedPagesCountNothing() throws Exception {
        signIn(TOM);
        StringBuilder rows = new StringBuilder("[");
        for (int i = 1; i <= 5; i++) {
            rows.append(i > 1 ? "," : "").append(q("p" + i, TYPE, "x", i, "A"));
        }
        table("Practice", rows + "]");
        MainActivity main = launch();
        ExamActivity ex = section(main);
        // Two taps on the first question and one on each of the next two give three answered
        // questions, stored in gksq under the section name.
        tap(ex, R.id.ll_sec);
        tap(ex, R.id.ll_thd); // another choice on the same question: still one answered
        for (int i = 1; i <= 2; i++) {
            ex.viewPager.setCurrentItem(i);
            idle();
            page(ex, "题p" + (i + 1)).findViewById(R.id.ll_fst).performClick();
        }
        assertEquals(3, app().getSharedPreferences("gksq", Context.MODE_PRIVATE).getInt(TYPE, 0));

        // Four pages away the pager drops page 1. Going back rebuilds it with the earlier wrong
        // answer shown, while neither the error count nor the answered count grows.
        ex.viewPager.setCurrentItem(4); // page 1 is let go, then built again with its answer
        idle();
        ex.viewPager.setCurrentItem(0);
        idle();
        assertTrue(texts(page(ex, "题p1")).contains(" 抱歉，您答错了。\n"));
        assertEquals(2, (int) errors(ex).get(0).getErrNum());
        assertEquals(3, app().getSharedPreferences("gksq", Context.MODE_PRIVATE).getInt(TYPE, 0));
        ex.finish();

        // With 3 answered, the next start skips p1 to p3. Only p4 and p5 remain, shown as 1/2
        // starting at p4.
        String s = screen(section(main));
        assertTrue(s, s.contains("1/2\n") && s.contains("1、 题p4\n"));
    }

    @Test
    public void recreatedPracticeScreenHasOneListThatStillStartsASection() throws Exception {
        signIn(TOM);
        twoQuestions("题p1");
        MainActivity main = launch();
        main.findViewById(R.id.rl_plan).performClick();
        // Recreating the practice screen must not add a second list fragment, and the one left
        // must still start a section.
        XinCeActivity xc = recreated(main, XinCeActivity.class);
        assertEquals(1, fragments(xc));
        tap(xc, R.id.tv_shuliang);
        assertTrue(screen(next(xc)).contains("1、 题p1"));
    }

    @Test
    public void emptySectionClosesTheLoadingDialog() throws Exception {
        signIn(TOM);
        // An empty table must still close the loading dialog and show the section title.
        table("Practice", "[]");
        ExamActivity ex = section(launch());
        assertNull(dialog());
        assertTrue(screen(ex).contains(TYPE));
    }

    @Test
    public void restPausesTheTimerAndResumesWhereItStopped() throws Exception {
        signIn(TOM);
        twoQuestions("题p1");
        ExamActivity ex = section(launch());
        windowShown(ex);
        Chronometer timer = ex.findViewById(R.id.chronometer);
        pass(Duration.ofSeconds(90));
        // pass moves the clock on; after 90 seconds the chronometer reads 01:30.
        assertEquals("01:30", timer.getText().toString());

        tapText(ex.getWindow().getDecorView(), "休息一会");
        assertTrue(texts(dialog()).contains("休息一会再继续。\n继续\n退出\n"));
        // While the rest dialog is open the clock stays still. After 继续 it resumes from 01:30, not
        // 06:30.
        pass(Duration.ofMinutes(5));
        assertEquals("01:30", timer.getText().toString());
        tapText(dialog(), "继续");
        assertNull(dialog());
        pass(Duration.ofSeconds(1));
        assertEquals("01:31", timer.getText().toString());

        // 3723 seconds is 1 h 2 min 3 s. Taking off the 91 already counted lands exactly there,
        // and the display switches to the hour format.
        pass(Duration.ofSeconds(3723 - 91));
        assertEquals("1:02:03", timer.getText().toString());
        tapText(ex.getWindow().getDecorView(), "休息一会");
        pass(Duration.ofMinutes(10));
        tapText(dialog(), "继续");
        assertEquals("1:02:03", timer.getText().toString());

        // 退出 in the rest dialog finishes the exam screen.
        tapText(ex.getWindow().getDecorView(), "休息一会");
        tapText(dialog(), "退出");
        assertTrue(ex.isFinishing());
    }
}
