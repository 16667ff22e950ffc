package com.mk.kaoba;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Shared steps of the practice, paper, collection and note tests. */
public abstract class ExamCase extends AppCase {

    protected static final String TOM = "{\"objectId\":\"u1\",\"username\":\"tom\",\"password\":\"pw\"}";

    /** A Practice row: answer A..D, analysis "解析<id>". */
    protected static String q(String id, String type, String exam, int num, String ans) {
        return "{\"objectId\":\"" + id + "\",\"title\":\"题" + id + "\",\"select1\":\"a\",\"select2\":\"b\","
                + "\"select3\":\"c\",\"select4\":\"d\",\"ans\":\"" + ans + "\",\"analysis\":\"解析" + id
                + "\",\"titleType\":\"" + type + "\",\"examType\":\"" + exam + "\",\"titleNum\":" + num + "}";
    }

    /** Launches the app as the launcher does and returns the main screen. */
    protected MainActivity launch() throws Exception {
        return next(start(FirstActivity.class, new Intent(Intent.ACTION_MAIN)));
    }

    /** Home → 行测练习 (the practice card) → XinCeActivity. */
    protected XinCeActivity xinCe(MainActivity main) throws Exception {
        main.findViewById(R.id.rl_plan).performClick();
        return next(main);
    }

    /** My tab → the given row (rl_soucang / rl_cuoti) → the screen it opens. */
    protected <T extends Activity> T myTab(MainActivity main, int row) throws Exception {
        main.findViewById(R.id.rb_center).performClick();
        idle();
        main.findViewById(row).performClick();
        return next(main);
    }

    /** Visible texts, empty ones (the radio buttons) left out. */
    protected static String screen(Activity a) {
        return texts(a.getWindow().getDecorView()).replaceAll("\n+", "\n");
    }

    /**
     * Tells the views that the window is shown, as Android does; under Robolectric the window of
     * a started activity stays GONE, so a Chronometer would never tick.
     */
    protected static void windowShown(Activity a) {
        a.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
    }

    protected static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** The ViewPager page of ExamActivity that shows this question text. */
    protected static View page(ExamActivity ex, String question) {
        for (int i = 0; i < ex.viewPager.getChildCount(); i++) {
            if (texts(ex.viewPager.getChildAt(i)).contains(question)) {
                return ex.viewPager.getChildAt(i);
            }
        }
        throw new AssertionError("no page with " + question);
    }

    /** Clicks the visible view showing exactly this text (action bar actions, dialog buttons). */
    protected static void tapText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view with text " + text + " in\n" + texts(root));
        }
        v.performClick();
        idle();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = find(((ViewGroup) v).getChildAt(i), text);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    protected static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d.isShowing() ? d.getWindow().getDecorView() : null;
    }

    /** Lets time pass on the main looper (the Chronometer ticks on it). */
    protected static void pass(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }
}
