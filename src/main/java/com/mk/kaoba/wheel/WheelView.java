/*
 * A vertical picker wheel that draws adapter-supplied item views itself rather than hosting them
 * as children. Its state is the current index plus scrollingOffset, a pixel shift of the content;
 * onTouchEvent turns drags into doScroll calls and, on release, either starts a Scroller fling or
 * calls justify to snap back. computeScroll feeds each Scroller step into doScroll until the fling
 * ends or hits an end, and justify then animates the leftover offset to zero. Listeners hear each
 * change of the current item from doScroll or setCurrentItem.
 */
package com.mk.kaoba.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直排列适配器给出的选项，当前项在中间高亮。
 * 拖动按“拖动距离 / 选项高度”移动当前项，快速甩动会继续滚一段，停下后对齐到最近的选项；
 * 当前项每变化一次都通知 {@link OnWheelChangedListener}。
 */
public class WheelView extends View {
	/**
	 * With the default of 5 rows, the centre row has two rows above and two below.
	 */
	private static final int DEF_VISIBLE_ITEMS = 5;
	/** 非当前项的透明度 */
	private static final int DIM_ALPHA = 110;

	private WheelViewAdapter viewAdapter;
	/**
	 * The content height is split evenly into this many rows, and the measured height is the
	 * natural row height times this count.
	 */
	private int visibleItems = DEF_VISIBLE_ITEMS;
	private int currentItem = 0;
	/** 内容相对对齐位置的偏移，正值表示向下拖（露出前面的选项），保持在半个选项高度以内 */
	private int scrollingOffset = 0;

	private float lastTouchY;
	/**
	 * The Scroller's y at the previous frame, so computeScroll passes only the step since then to
	 * doScroll; it is reset to 0 whenever a new scroll starts from 0.
	 */
	private int lastScrollY;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int minFlingVelocity, maxFlingVelocity;

	/**
	 * Listeners are added with no duplicate check, so one added twice is called twice per change.
	 */
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	/** 每个可见行缓存的选项视图，交给适配器复用 */
	private View[] itemViews = new View[0];
	/** 传给适配器的 parent，本身不显示 */
	private LinearLayout itemsParent;
	private Paint centerPaint = new Paint();
	private Paint linePaint = new Paint();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		ViewConfiguration vc = ViewConfiguration.get(context);
		minFlingVelocity = vc.getScaledMinimumFlingVelocity();
		maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
		itemsParent = new LinearLayout(context);
		centerPaint.setColor(Color.parseColor("#1A1E88E5"));
		linePaint.setColor(Color.parseColor("#1E88E5"));
		linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		// Dropping the cached row views keeps views from the old adapter from being handed to the
		// new one; currentItem is left unchanged.
		itemViews = new View[0];
		scroller.forceFinished(true);
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	/**
	 * requestLayout is needed because the measured height depends on the row count.
	 */
	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 直接跳到指定项；超出范围的索引被忽略，与当前项不同时通知监听器。
	 */
	public void setCurrentItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return;
		}
		// Stopping the scroller first keeps a running fling from moving the wheel off the chosen
		// index on the next computeScroll.
		scroller.forceFinished(true);
		scrollingOffset = 0;
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			notifyChangingListeners(old, currentItem);
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	/** 向适配器取选项视图；视图不在任何布局里，补上布局参数以便测量和改文字 */
	private View getItemView(int index, View cachedView) {
		View v = viewAdapter.getItem(index, cachedView, itemsParent);
		// The views never join itemsParent, so one with no layout params gets MATCH_PARENT by
		// WRAP_CONTENT to be measurable.
		if (v.getLayoutParams() == null) {
			v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		return v;
	}

	/** 选项的自然高度：第一个选项视图的高度，没有数据时 36dp */
	private int getNaturalItemHeight() {
		int min = (int) (36 * getResources().getDisplayMetrics().density);
		if (getItemsCount() == 0) {
			return min;
		}
		// Only item 0 is measured, unconstrained, in a fresh view, and the result is never below
		// 36dp, e.g. a 30dp-tall text row still gets 36dp.
		View v = getItemView(0, null);
		v.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		return Math.max(min, v.getMeasuredHeight());
	}

	/** 实际选项高度：可见行平分内容区高度 */
	private int getItemHeight() {
		// Before layout the height is 0, so the natural height stands in. Afterwards, integer
		// division may leave spare pixels, e.g. 203px over 5 rows gives 40px rows; onDraw centres
		// the band in the whole area, so the spare is split above and below.
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		if (h <= 0) {
			return getNaturalItemHeight();
		}
		return Math.max(1, h / visibleItems);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width starts at 60dp and grows to the widest item; the loop hands the previous view back
		// as cache, so one view is rebound for every item.
		int width = (int) (60 * getResources().getDisplayMetrics().density);
		int count = getItemsCount();
		View v = null;
		for (int i = 0; i < count; i++) {
			v = getItemView(i, v);
			v.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			width = Math.max(width, v.getMeasuredWidth());
		}
		width += getPaddingLeft() + getPaddingRight();
		// E.g. 36dp natural rows × 5 = 180dp plus padding; resolveSize lets an exact parent spec
		// override both sizes.
		int height = getNaturalItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int left = getPaddingLeft(), right = getWidth() - getPaddingRight();
		int top = getPaddingTop(), bottom = getHeight() - getPaddingBottom();
		int itemHeight = getItemHeight();
		// The highlighted band is one row centred in the content area, e.g. top 0, bottom 200 and
		// rows of 40 give (200 − 40) / 2 = 80, so the band spans 80 to 120.
		int centerTop = top + (bottom - top - itemHeight) / 2;

		// 中间高亮条
		canvas.drawRect(left, centerTop, right, centerTop + itemHeight, centerPaint);
		canvas.drawLine(left, centerTop, right, centerTop, linePaint);
		canvas.drawLine(left, centerTop + itemHeight, right, centerTop + itemHeight, linePaint);

		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		// One extra row past each visible edge is drawn, because an offset of up to half a row
		// partly reveals it; with 5 rows, half is 3 and 7 row slots are cached.
		int half = visibleItems / 2 + 1;
		if (itemViews.length != half * 2 + 1) {
			itemViews = new View[half * 2 + 1];
		}
		canvas.save();
		canvas.clipRect(left, top, right, bottom);
		for (int i = -half; i <= half; i++) {
			// Rows past either end are skipped, leaving blank space above item 0 and below the
			// last item.
			int index = currentItem + i;
			if (index < 0 || index >= count) {
				continue;
			}
			// Each slot keeps the view last drawn there and passes it back as cache, so the
			// adapter can rebind it instead of creating one per frame.
			View v = getItemView(index, itemViews[i + half]);
			itemViews[i + half] = v;
			// The detached view is measured and laid out at exactly one row's size, so its gravity
			// centres the text within the row.
			v.measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
			v.layout(0, 0, right - left, itemHeight);
			// Row i sits i rows from the band, shifted by the scroll offset, e.g. centerTop 80,
			// rows of 40, i = −1 and offset 10 give 50.
			int itemTop = centerTop + i * itemHeight + scrollingOffset;
			if (i == 0) {
				canvas.save();
			} else {
				// Side rows are drawn into an offscreen layer blended at DIM_ALPHA; the restore
				// below pops either kind of save, and the outer clip keeps rows out of the
				// padding.
				canvas.saveLayerAlpha(left, itemTop, right, itemTop + itemHeight, DIM_ALPHA);
			}
			canvas.translate(left, itemTop);
			v.draw(canvas);
			canvas.restore();
		}
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled or empty wheel falls back to View's handling, so it neither scrolls nor
		// creates a velocity tracker.
		if (!isEnabled() || getItemsCount() == 0) {
			return super.onTouchEvent(event);
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		// Every event of the gesture goes into the tracker, so the release velocity reflects the
		// recent movement.
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A touch stops a running fling so the finger grabs the wheel where it is;
			// scrollingOffset is kept, so the drag continues from the current shift.
			scroller.forceFinished(true);
			lastTouchY = event.getY();
			if (getParent() != null) {
				// Asks enclosing views, such as a scroll container, not to take over later moves.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// dy is truncated, and lastTouchY advances only by that whole part, so fractions build
			// up: two moves of 0.6px give 0 and then 1.
			int dy = (int) (event.getY() - lastTouchY);
			if (dy != 0) {
				lastTouchY += dy;
				doScroll(dy);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Velocity is in pixels per second, capped at the system maximum; the tracker is
			// recycled and cleared so the next touch gets a fresh one.
			velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
			int velocity = (int) velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			// Only a lifted finger faster than the minimum fling speed flings; a cancel or a slow
			// release snaps back through justify.
			if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(velocity) > minFlingVelocity) {
				lastScrollY = 0;
				// The fling starts at y 0 with bounds so wide that the Scroller does not stop on
				// them; the wheel's ends are enforced by doScroll reporting blocked. A positive
				// velocity, from a downward swipe, moves the content down toward earlier items.
				scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
				postInvalidateOnAnimation();
			} else {
				justify();
			}
			break;
		}
		// Returning true claims the whole gesture, so later moves and the release come here.
		return true;
	}

	/**
	 * 内容移动 dy 像素：偏移超过半个选项高度就换当前项，两端不再越过半个选项。
	 *
	 * @return 是否在两端被挡住
	 */
	private boolean doScroll(int dy) {
		int itemHeight = getItemHeight();
		int count = getItemsCount();
		int item = currentItem;
		boolean blocked = false;
		// The content moves by dy, and each row crossed past the half-row mark moves the current
		// item. E.g. rows of 40, item 3, offset 0: dy +50 gives 50 > 20, so item 2 with offset 10;
		// dy −25 gives −25 < −20, so item 4 with offset 15. At item 0, an offset of 30 is clamped
		// to 20 and reported as blocked.
		scrollingOffset += dy;
		while (scrollingOffset > itemHeight / 2 && item > 0) {
			item--;
			scrollingOffset -= itemHeight;
		}
		while (scrollingOffset < -itemHeight / 2 && item < count - 1) {
			item++;
			scrollingOffset += itemHeight;
		}
		if (item == 0 && scrollingOffset > itemHeight / 2) {
			scrollingOffset = itemHeight / 2;
			blocked = true;
		}
		if (item == count - 1 && scrollingOffset < -itemHeight / 2) {
			scrollingOffset = -itemHeight / 2;
			blocked = true;
		}
		// Listeners get one call per net change, even when several rows pass in one step, e.g. 3
		// to 1 gives a single (3, 1).
		if (item != currentItem) {
			int old = currentItem;
			currentItem = item;
			notifyChangingListeners(old, currentItem);
		}
		invalidate();
		return blocked;
	}

	/** 回弹到最近的选项 */
	private void justify() {
		// With no offset the wheel is already aligned, so no animation is started and a fling's
		// end settles here.
		if (scrollingOffset == 0) {
			return;
		}
		lastScrollY = 0;
		// The scroll runs from 0 to −offset over 200ms, and computeScroll's steps add up to
		// exactly that, cancelling the offset. Since the offset never exceeds half a row, the snap
		// changes no item.
		scroller.startScroll(0, 0, 0, -scrollingOffset, 200);
		postInvalidateOnAnimation();
	}

	@Override
	public void computeScroll() {
		if (!scroller.computeScrollOffset()) {
			return;
		}
		// Only the step since the last frame goes to doScroll, because doScroll adds to the offset
		// rather than setting it.
		int y = scroller.getCurrY();
		boolean blocked = doScroll(y - lastScrollY);
		lastScrollY = y;
		// A fling that hits an end stops at once, and any finished scroll hands over to justify.
		// When justify's own scroll ends, the offset is 0, so justify returns and the loop ends.
		if (blocked || scroller.isFinished()) {
			scroller.forceFinished(true);
			justify();
		} else {
			// Another frame keeps the scroll going, since computeScroll runs only when the view
			// draws.
			postInvalidateOnAnimation();
		}
	}
}
