package com.mk.kaoba;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AbsListView;

import com.mk.kaoba.selfview.AutoListView;

import java.time.Duration;

/** A user's gestures on the app's AutoListView: pull down to refresh, scroll to the end to load more. */
final class Lists {

    private Lists() {
    }

    /** Runs the main looper a little past now, so that pending layout passes take place. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Scrolls back to the top, then drags the list down and lets go. */
    static void pull(AutoListView lv) {
        lv.setSelection(1);
        settle();
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 5, 0));
        for (int y = 25; y <= 605; y += 20) {
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 605, 0));
        settle();
    }

    /** Scrolls to the last row (the footer is not selectable) and reports the scroll at rest, as the list does after a fling. */
    static void scrollToEnd(AutoListView lv) {
        lv.setSelection(lv.getCount() - 2);
        settle();
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
    }
}
