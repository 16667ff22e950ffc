/*
 * Plays a one-second +1 effect on a TextView: the view is shown, drifts 40dp upward while fading
 * out, and is hidden when the animation ends.
 */
package com.mk.kaoba.util;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * 控件动画
 */
public class ViewUtil {

	/**
	 * 赞/踩后的 "+1"：显示 tv，向上飘起并淡出，结束后隐藏。
	 */
	public void addOneAnim(Context context, final TextView tv) {
		if (tv == null) {
			return;
		}
		tv.setVisibility(View.VISIBLE);
		// Negative because screen y grows downward; at density 2 the label rises 80px.
		float rise = -40 * context.getResources().getDisplayMetrics().density;
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new TranslateAnimation(0, 0, 0, rise));
		set.addAnimation(new AlphaAnimation(1.0f, 0.0f));
		set.setDuration(1000);
		set.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// INVISIBLE rather than GONE keeps the label's space, so the surrounding layout
				// does not shift when it disappears.
				tv.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		tv.startAnimation(set);
	}
}
