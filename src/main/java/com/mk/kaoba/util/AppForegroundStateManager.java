/*
 * Counts visible screens and turns the count into a foreground or background state:
 * onActivityVisible raises it and asks for foreground, onActivityNotVisible lowers it and asks for
 * background once it reaches 0. setState notifies listeners only on a real change, so with screens
 * A and B, A visible notifies foreground, B visible and then A hidden notify nothing, and B hidden
 * notifies background. The single instance is made on the first getInstance call.
 */
package com.mk.kaoba.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录可见的界面数：从 0 变为 1 时应用进入前台，从 1 变为 0 时进入后台，
 * 每次变化都通知监听者。由 BaseActivity 的 onStart/onStop 调用。
 */
public class AppForegroundStateManager {

	public enum AppForegroundState {
		IN_FOREGROUND, NOT_IN_FOREGROUND
	}

	public interface OnAppForegroundStateChangeListener {
		void onAppForegroundStateChange(AppForegroundState newState);
	}

	private static AppForegroundStateManager instance;

	private final List<OnAppForegroundStateChangeListener> listeners = new ArrayList<OnAppForegroundStateChangeListener>();
	private int visibleCount;
	private AppForegroundState state = AppForegroundState.NOT_IN_FOREGROUND;

	public static synchronized AppForegroundStateManager getInstance() {
		if (instance == null) {
			instance = new AppForegroundStateManager();
		}
		return instance;
	}

	private AppForegroundStateManager() {
	}

	public void addListener(OnAppForegroundStateChangeListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(OnAppForegroundStateChangeListener listener) {
		listeners.remove(listener);
	}

	/**
	 * 某个界面变为可见（onStart）
	 */
	public void onActivityVisible(Activity activity) {
		visibleCount++;
		setState(AppForegroundState.IN_FOREGROUND);
	}

	/**
	 * 某个界面不再可见（onStop）
	 */
	public void onActivityNotVisible(Activity activity) {
		// The guard keeps the count at 0 when a hidden call has no matching visible call.
		if (visibleCount > 0) {
			visibleCount--;
		}
		if (visibleCount == 0) {
			setState(AppForegroundState.NOT_IN_FOREGROUND);
		}
	}

	private void setState(AppForegroundState newState) {
		if (state != newState) {
			state = newState;
			// Looping over a copy lets a listener add or remove listeners from inside its
			// callback.
			for (OnAppForegroundStateChangeListener l : new ArrayList<OnAppForegroundStateChangeListener>(listeners)) {
				l.onAppForegroundStateChange(newState);
			}
		}
	}
}
