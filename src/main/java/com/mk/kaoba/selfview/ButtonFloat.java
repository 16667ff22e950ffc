/*
 * Draws a round button with a plus sign, sized from whatever bounds its parent gives it. It is
 * clickable so click listeners fire without extra setup.
 */
package com.mk.kaoba.selfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 主页的悬浮按钮：一个实心圆，中间画一个白色的“+”。
 * 位置、拖动和点击都由 MainActivity 通过布局参数和监听器处理。
 */
public class ButtonFloat extends View {
	private Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint plusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ButtonFloat(Context context, AttributeSet attrs) {
		super(context, attrs);
		circlePaint.setColor(Color.parseColor("#1E88E5"));
		plusPaint.setColor(Color.WHITE);
		plusPaint.setStrokeWidth(Utils.dpToPx(2, getResources()));
		plusPaint.setStrokeCap(Paint.Cap.ROUND);
		setClickable(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		// The radius is half the shorter side and each arm is half the radius; a 56 by 56 px view
		// gets radius 28 and a plus 28 px across.
		float r = Math.min(cx, cy);
		canvas.drawCircle(cx, cy, r, circlePaint);
		float arm = r / 2;
		canvas.drawLine(cx - arm, cy, cx + arm, cy, plusPaint);
		canvas.drawLine(cx, cy - arm, cx, cy + arm, plusPaint);
	}
}
