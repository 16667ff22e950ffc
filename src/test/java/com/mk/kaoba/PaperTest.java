/*
 * Runs whole exam papers: a paper is picked from ExamChoseActivity's list and drop-downs, answered
 * in ExamActivity, handed in, scored on ChenJiActivity and reviewed in ExamActivity's analysis
 * mode. Question rows come from Practice table fixtures built with ExamCase's q helper. The score
 * tests skip the paper and instead put a finished question list into SingalData, start
 * ChenJiActivity with an exam time, and read the score from the resources behind the digit images.
 */
package com.mk.kaoba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mk.kaoba.bean.Practice;
import com.mk.kaoba.util.DatabaseUtil;
import com.mk.kaoba.util.SingalData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Whole papers, handing in and the score. */
public class PaperTest extends ExamCase {

    /**
     * Each row is built from the adapter with no recycled view, so rows off screen count too, one
     * text line per row.
     */
    private static String rows(ExamChoseActivity ch) {
        ListView lv = ch.findViewById(R.id.lv_examchose);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            b.append(texts(lv.getAdapter().getView(i, null, lv)));
        }
        return b.toString();
    }

    /** Opens a drop-down and picks the entry at that position. */
    private static void pick(ExamChoseActivity ch, int spinner, int position) {
        // The spinner opens a popup that is read back as the application's latest one; picking an
        // entry must also dismiss it.
        tap(ch, spinner);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ListView lv = pop.getContentView().findViewById(R.id.pop_lv_exam);
        lv.performItemClick(null, position, 0);
        idle();
        assertFalse(pop.isShowing());
    }

    private static int digit(ChenJiActivity cj, int id) {
        ImageView iv = cj.findViewById(id);
        // Returns -1 when the image has no background, meaning that digit place is not shown.
        return iv.getBackground() == null ? -1 : shadowOf(iv.getBackground()).getCreatedFromResId();
    }

    @Test
    public void paperFromChooserToScoreAndAnalysis() throws Exception {
        signIn(TOM);
        // The first exam type carries a trailing provider note, which the chooser drops from the
        // row text.
        table("NumRel", "[{\"examType\":\"2015国考真题该试卷由林间小溪老师提供\"},{\"examType\":\"2014山东模拟\"}]");
        String exam = "2015国考真题";
        // Rows come out of order and one belongs to another paper; the paper shows only its own
        // three, ordered by question number p1, p2, p3.
        table("Practice", "[" + q("p2", "数量关系", exam, 2, "B") + "," + q("p1", "言语理解与表达", exam, 1, "A") + ","
                + q("p3", "常识判断", exam, 3, "C") + "," + q("p9", "常识判断", "2014山东模拟", 1, "C") + "]");
        XinCeActivity xc = xinCe(launch());
        tap(xc, R.id.tv_zhenti);
        ExamChoseActivity ch = next(xc);
        assertEquals("2015国考真题\n2014山东模拟\n", rows(ch));
        ListView lv = ch.findViewById(R.id.lv_examchose);
        lv.performItemClick(null, 0, 0);
        ExamActivity ex = next(ch);
        windowShown(ex);
        String s = screen(ex);
        // Each page shows its section name with its index out of the paper's total.
        assertTrue(s, s.contains("2015国考真题\n休息一会\n交卷\n") && s.contains("言语理解与表达：\n1/3\n收藏\n1、 题p1\n"));
        assertTrue(s, s.contains("数量关系：\n2/3\n收藏\n2、 题p2\n"));
        assertEquals(View.VISIBLE, ex.findViewById(R.id.chronometer).getVisibility());

        // 65 s pass so that the time on the score page reads 01:05.
        pass(Duration.ofSeconds(65));
        // Tapping the first option on page one answers p1 with A, which is right, yet no verdict
        // appears while the paper runs.
        tap(ex, R.id.ll_fst);
        assertFalse(screen(ex).contains("恭喜")); // no answers while the paper runs
        tapText(ex.getWindow().getDecorView(), "交卷");
        // The confirmation lists the unanswered question numbers 2 and 3 and their count.
        assertTrue(texts(dialog()).startsWith("您还有2,3,等共2题未做，确定要交卷？\n"));
        tapText(dialog(), "交卷");
        assertTrue(ex.isFinishing());
        ChenJiActivity cj = next(ex);
        waitUntil(() -> cj.findViewById(R.id.btn_ansjiexi) != null);
        s = screen(cj);
        // All five sections are listed in a fixed order, even those with no questions.
        assertTrue(s, s.contains("言语理解与表达\n答对：1题  总共：1题\n数量关系\n答对：0题  总共：1题\n判断推理\n答对：0题  总共：0题\n"
                + "常识判断\n答对：0题  总共：1题\n资料分析\n答对：0题  总共：0题\n用时\n01:05\n"));
        // One of three right gives 33: a third of 100 with the fraction dropped.
        assertEquals(R.drawable.shuzi3, digit(cj, R.id.iv_scoreshiwei));
        assertEquals(R.drawable.shuzi3, digit(cj, R.id.iv_scoregewei));
        // The two unanswered questions, p2 and p3, are stored as errors in question order.
        List<Practice> errs = DatabaseUtil.getInstance(cj).queryPracticeErr();
        assertEquals(2, errs.size());
        assertEquals("p2", errs.get(0).getObjectId());
        assertEquals("p3", errs.get(1).getObjectId());

        tap(cj, R.id.btn_ansjiexi);
        ExamActivity an = next(cj);
        s = screen(an);
        // Analysis mode reuses ExamActivity and starts at 1/3, showing each verdict, the correct
        // answer and the explanation.
        assertTrue(s, s.startsWith("返回\n答案解析\n笔记\n1/3\n"));
        assertTrue(s, s.contains("1、 题p1\nA.a\nB.b\nC.c\nD.d\n 恭喜，您答对了。\n 正确答案：A。解析p1\n"));
        assertTrue(s, s.contains("2、 题p2\nA.a\nB.b\nC.c\nD.d\n 抱歉，您未作答。\n 正确答案：B。解析p2\n"));
        // Options cannot be chosen in analysis: the tap keeps the verdict, and each error count
        // stays at 1, so reviewing adds no errors.
        assertFalse(an.findViewById(R.id.rb_sec).isClickable());
        page(an, "题p1").findViewById(R.id.ll_sec).performClick(); // a tap in the analysis changes nothing
        assertTrue(texts(page(an, "题p1")).contains(" 恭喜，您答对了。\n"));
        errs = DatabaseUtil.getInstance(an).queryPracticeErr();
        assertEquals(2, errs.size());
        assertEquals(1, (int) errs.get(0).getErrNum());
        assertEquals(1, (int) errs.get(1).getErrNum());
    }

    @Test
    public void dropDownsFilterTheFullListByAllThree() throws Exception {
        // The chooser lists these three in a different order from the table, and the test pins
        // that order.
        table("NumRel", "[{\"examType\":\"2015山东真题\"},{\"examType\":\"2014山东模拟该试卷由林间小溪老师提供\"},"
                + "{\"examType\":\"2015国考真题\"}]");
        // Started directly by its action, with no sign-in.
        ExamChoseActivity ch = start(ExamChoseActivity.class, new Intent("com.mk.kaoba.ExamChoseActivity"));
        assertEquals("2015山东真题\n2015国考真题\n2014山东模拟\n", rows(ch));
        // The numbers are positions in each drop-down's list; the trailing comments give the entry
        // each one picks.
        pick(ch, R.id.spin_province, 1); // 山东
        assertEquals("2015山东真题\n2014山东模拟\n", rows(ch));
        pick(ch, R.id.spin_time, 8); // 2015
        assertEquals("2015山东真题\n", rows(ch));
        // Each spinner header shows its choice, while the unset type one still shows its label.
        assertTrue(screen(ch).contains("山东\n2015\n类型\n"));
        ((ListView) ch.findViewById(R.id.lv_examchose)).performItemClick(null, 0, 0);
        // Choosing a row passes the paper title and showTitleType true inside the "mBundle"
        // bundle.
        Bundle b = shadowOf(ch).getNextStartedActivity().getBundleExtra("mBundle");
        assertEquals("2015山东真题", b.getString("title"));
        assertTrue(b.getBoolean("showTitleType"));
        // No paper matches this province, year and simulated type together, so the list is empty.
        pick(ch, R.id.spin_where, 0); // 模拟
        assertEquals("", rows(ch));
        pick(ch, R.id.spin_time, 7); // 2014: the choice replaces 2015, starting from the full list
        assertEquals("2014山东模拟\n", rows(ch));
    }

    @Test
    public void handInListsTenUnansweredAndLeavingAsksFirst() throws Exception {
        // Twelve questions of one section, each with answer A.
        StringBuilder rows = new StringBuilder("[");
        for (int i = 1; i <= 12; i++) {
            rows.append(i > 1 ? "," : "").append(q("p" + i, "判断推理", "P", i, "A"));
        }
        table("Practice", rows + "]");
        Bundle b = new Bundle();
        b.putString("title", "P");
        b.putBoolean("showTitleType", true);
        ExamActivity ex = start(ExamActivity.class, new Intent("com.mk.kaoba.ExamActivity").putExtra("mBundle", b));
        // Only question 2 gets an answer.
        page(ex, "2、 题p2").findViewById(R.id.ll_fst).performClick();
        tapText(ex.getWindow().getDecorView(), "交卷");
        // The list stops after ten numbers while the count still says 11.
        assertTrue(texts(dialog()).startsWith("您还有1,3,4,5,6,7,8,9,10,11,等共11题未做，确定要交卷？\n再做会\n交卷\n"));
        // Choosing to keep working closes the dialog and leaves the paper open.
        tapText(dialog(), "再做会");
        assertNull(dialog());
        assertFalse(ex.isFinishing());

        // Back asks for confirmation before leaving an unsubmitted paper; choosing to quit
        // finishes the activity.
        ex.onBackPressed();
        idle();
        assertTrue(texts(dialog()).startsWith("您还未交卷，是否退出？\n"));
        tapText(dialog(), "退出");
        assertTrue(ex.isFinishing());
    }

    /** Puts a finished paper of that size in SingalData: the given right counts, the rest wrong. */
    private ChenJiActivity score(int size, int yanyu, int shuliang, int ziliao, int changshi, int luoji) {
        // Right answers are added section by section in the order of types, then wrong 判断推理 rows
        // until the size is reached; if the right counts exceed size, nothing is padded and the
        // list is longer than size.
        List<Practice> list = new ArrayList<>();
        String[] types = {"言语理解与表达", "数量关系", "资料分析", "常识判断", "判断推理"};
        int[] right = {yanyu, shuliang, ziliao, changshi, luoji};
        for (int t = 0; t < types.length; t++) {
            for (int i = 0; i < right[t]; i++) {
                list.add(practice(types[t], true, list.size()));
            }
        }
        while (list.size() < size) {
            list.add(practice("判断推理", false, list.size()));
        }
        // ChenJiActivity reads the paper from SingalData; the exam time goes in the bundle.
        SingalData.getInstance().setTestList(list);
        Bundle b = new Bundle();
        b.putString("examTime", "12:34");
        return start(ChenJiActivity.class, new Intent("com.mk.kaoba.ChenJiActivity").putExtra("mBundle", b));
    }

    private static Practice practice(String type, boolean right, int n) {
        Practice p = new Practice();
        // The id comes from the list index, so each question's id is unique.
        p.setObjectId("s" + n);
        p.setTitleType(type);
        p.setAnsRight(right);
        return p;
    }

    @Test
    public void scoreUsesTheFormulaOfThePaperSize() throws Exception {
        // The sums imply per-question weights: for size 140, 0.6, 1, 1, 0.5 and 0.67 per section
        // in argument order; for 135, 0.8, 0.8, 1, 0.5 and 0.65; for 120, 0.8, 1, 1.2, 0.6 and
        // 0.8; other sizes give 100 / size each. Fractions are dropped, not rounded: 68.1 gives
        // 68, 45.2 gives 45, 42.86 gives 42.
        int[][] cases = { // size, right per section, expected score
                {140, 30, 10, 15, 10, 30, 68}, // 18 + 10 + 15 + 5 + 20.1
                {135, 40, 5, 20, 20, 20, 79}, // 32 + 4 + 20 + 10 + 13
                {120, 21, 7, 9, 3, 11, 45}, // 16.8 + 7 + 10.8 + 1.8 + 8.8
                {7, 1, 1, 1, 0, 0, 42}, // 100 / 7 * 3
                {12, 0, 0, 0, 0, 1, 8}}; // one digit: no tens image
        for (int[] c : cases) {
            ChenJiActivity cj = score(c[0], c[1], c[2], c[3], c[4], c[5]);
            waitUntil(() -> cj.findViewById(R.id.iv_scoregewei) != null);
            // Below 10 the tens image is expected to have no background, hence -1.
            assertEquals("size " + c[0], c[6] >= 10 ? digitRes(c[6] / 10) : -1, digit(cj, R.id.iv_scoreshiwei));
            assertEquals("size " + c[0], digitRes(c[6] % 10), digit(cj, R.id.iv_scoregewei));
            // Each case's activity is finished before the next case starts.
            cj.finish();
        }
        // Five right out of five scores 100, which fills the hundreds image too.
        ChenJiActivity full = score(5, 1, 1, 1, 1, 1); // 100: three digits
        waitUntil(() -> full.findViewById(R.id.iv_scoregewei) != null);
        assertEquals(digitRes(1), digit(full, R.id.iv_scorebaiwei));
        assertEquals(digitRes(0), digit(full, R.id.iv_scoreshiwei));
        assertEquals(digitRes(0), digit(full, R.id.iv_scoregewei));
    }

    private static int digitRes(int d) {
        // Maps a digit 0 to 9 to its drawable; any other value throws
        // ArrayIndexOutOfBoundsException.
        return new int[] {R.drawable.shuzi0, R.drawable.shuzi1, R.drawable.shuzi2, R.drawable.shuzi3, R.drawable.shuzi4,
                R.drawable.shuzi5, R.drawable.shuzi6, R.drawable.shuzi7, R.drawable.shuzi8, R.drawable.shuzi9}[d];
    }
}
