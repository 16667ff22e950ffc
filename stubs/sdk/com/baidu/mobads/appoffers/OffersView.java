// Stand-in for the Baidu offer wall; no offers are served: a plain text saying so, with the points balance.
package com.baidu.mobads.appoffers;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class OffersView extends TextView {

	public OffersView(Context context, boolean showTitleBar) {
		super(context);
		setGravity(Gravity.CENTER);
		setText((showTitleBar ? "积分墙\n" : "") + "积分墙（替身）：这里没有可做的任务，积分不会增加。\n当前积分："
				+ context.getSharedPreferences(OffersManager.PREFS_NAME, Context.MODE_PRIVATE)
						.getInt(OffersManager.KEY_POINTS, 0));
	}
}
