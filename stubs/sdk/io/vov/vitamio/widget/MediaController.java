// Stand-in for the Vitamio media controller: Android's own MediaController, its bar placed where the app's layout puts this view.
package io.vov.vitamio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MediaController extends android.widget.MediaController {

	public interface OnShownListener {
		void onShown();
	}

	public interface OnHiddenListener {
		void onHidden();
	}

	private OnShownListener shownListener;
	private OnHiddenListener hiddenListener;
	private boolean showing;

	/** While shown, brings the bar's progress and play/pause button up to date each second. */
	private final Runnable refresh = new Runnable() {
		@Override
		public void run() {
			if (showing) {
				MediaController.super.show(0);
				postDelayed(this, 1000);
			}
		}
	};

	public MediaController(Context context, AttributeSet attrs) {
		// Android's controller builds a floating window around itself; this one sits in the layout
		// instead, so it leaves that window and takes the id the layout gives it.
		super(context, true);
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.id });
		setId(a.getResourceId(0, NO_ID));
		a.recycle();
		// In the layout it must not take the keys (back) from the screen.
		setFocusable(false);
		setVisibility(INVISIBLE);
	}

	/** VideoView hands its parent here; the bar goes inside this view rather than over that parent. */
	@Override
	public void setAnchorView(View view) {
		removeAllViews();
		addView(makeControllerView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void show(int timeout) {
		super.show(timeout);
		setVisibility(VISIBLE);
		if (!showing) {
			showing = true;
			postDelayed(refresh, 1000);
			if (shownListener != null) {
				shownListener.onShown();
			}
		}
	}

	@Override
	public void hide() {
		setVisibility(INVISIBLE);
		removeCallbacks(refresh);
		if (showing) {
			showing = false;
			if (hiddenListener != null) {
				hiddenListener.onHidden();
			}
		}
	}

	@Override
	public boolean isShowing() {
		return showing;
	}

	public void setOnShownListener(OnShownListener listener) {
		shownListener = listener;
	}

	public void setOnHiddenListener(OnHiddenListener listener) {
		hiddenListener = listener;
	}
}
