/*
 * Draws a toggle switch itself: CompoundButton holds the checked state and flips it on each click,
 * setChecked adds a redraw, onMeasure asks for a 50dp by 28dp box plus padding, and onDraw fills
 * the padded area with a rounded track and a white thumb. The checked state alone picks the track
 * colour and which end the thumb sits at.
 */
package com.mk.kaoba.selfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮：点击切换选中状态（CompoundButton 自带 toggle 和 setChecked）。
 * 画一条圆角滑轨和一个白色圆钮，选中时滑轨为绿色、圆钮在右边。
 */
public class SwitchButton extends CompoundButton {
	private Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF track = new RectF();

	public SwitchButton(Context context, AttributeSet attrs) {
		// 不用 Button 的默认样式，背景由 onDraw 画
		super(context, attrs, 0);
		thumbPaint.setColor(Color.WHITE);
		setClickable(true);
		setFocusable(true);
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		// 没有按钮图片时状态变化不会自动重画
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = resolveSize(Utils.dpToPx(50, getResources()) + getPaddingLeft() + getPaddingRight(),
				widthMeasureSpec);
		int h = resolveSize(Utils.dpToPx(28, getResources()) + getPaddingTop() + getPaddingBottom(),
				heightMeasureSpec);
		setMeasuredDimension(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		track.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
				getHeight() - getPaddingBottom());
		// Half the track height rounds the ends fully; the thumb centre sits one radius in from
		// the chosen end and its radius is 2dp smaller, leaving a rim of track colour, e.g. a
		// 28dp-tall track gives a 12dp thumb radius.
		float r = track.height() / 2;
		trackPaint.setColor(isChecked() ? Color.parseColor("#4CD964") : Color.parseColor("#CCCCCC"));
		canvas.drawRoundRect(track, r, r, trackPaint);
		float cx = isChecked() ? track.right - r : track.left + r;
		canvas.drawCircle(cx, track.centerY(), r - Utils.dpToPx(2, getResources()), thumbPaint);
	}
}
