/*
 * A list view with pull-to-refresh and load-more. onTouchEvent tracks a downward drag from the
 * top, grows the zero-height header with it and moves state through NONE, PULL, RELEASE and
 * REFRESHING, calling onRefresh when released past headerHeight. onScrollStateChanged calls onLoad
 * when scrolling stops with the footer in view. Callers end each cycle themselves:
 * onRefreshComplete collapses the header, and onLoadComplete plus setResultSize re-enable loading
 * and set the footer text.
 */
package com.mk.kaoba.selfview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、滚到底部加载更多的 ListView。
 * 头部（位置 0）和底部都是代码建的 TextView，不可点击，所以数据行从位置 1 开始。
 * 每页 {@link #PAGE_SIZE} 条：setResultSize 收到的条数少于它，说明已全部加载；-1 表示加载失败。
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {
	private static final int PAGE_SIZE = 10;

	// 头部状态
	private static final int NONE = 0;
	private static final int PULL = 1;
	private static final int RELEASE = 2;
	private static final int REFRESHING = 3;

	private TextView header, footer;
	/** 头部刷新时的高度，也是松手刷新要拉过的距离 */
	private int headerHeight;
	private int state = NONE;

	/**
	 * True once a drag started at or reached the top; startY is then the point the pull distance
	 * is measured from.
	 */
	private boolean isRecord;
	private float startY;

	/**
	 * isLoading blocks a second onLoad until onLoadComplete; isLoadFull blocks loading once a
	 * short page has arrived.
	 */
	private boolean isLoading;
	private boolean isLoadFull;

	private OnRefreshListener onRefreshListener;
	private OnLoadListener onLoadListener;

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadListener {
		void onLoad();
	}

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		headerHeight = Utils.dpToPx(50, getResources());

		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setTextColor(Color.GRAY);
		header.setText("下拉刷新");
		// 高度为 0 时头部看不见，下拉时随手指变高（ListView 把布局参数里的高度 0 当作自然高度，所以用 setHeight）
		header.setHeight(0);
		addHeaderView(header, null, false);

		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setTextColor(Color.GRAY);
		int pad = Utils.dpToPx(12, getResources());
		footer.setPadding(0, pad, 0, pad);
		footer.setText("正在加载...");
		addFooterView(footer, null, false);

		setOverScrollMode(OVER_SCROLL_NEVER);
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public void setOnLoadListener(OnLoadListener listener) {
		onLoadListener = listener;
	}

	/**
	 * 刷新结束，收起头部。
	 */
	public void onRefreshComplete() {
		state = NONE;
		header.setText("下拉刷新");
		setHeaderHeight(0);
	}

	/**
	 * 加载更多结束；底部文字由 setResultSize 决定。
	 */
	public void onLoadComplete() {
		isLoading = false;
	}

	/**
	 * 本次查询得到的条数：-1 失败，少于一页说明没有更多了。
	 */
	public void setResultSize(int resultSize) {
		if (resultSize == -1) {
			isLoadFull = false;
			footer.setText("加载失败，上拉重试");
		} else if (resultSize < PAGE_SIZE) {
			isLoadFull = true;
			footer.setText(getDataCount() == 0 ? "暂无数据" : "已加载全部");
		} else {
			isLoadFull = false;
			footer.setText("上拉加载更多");
		}
	}

	private int getDataCount() {
		if (getAdapter() == null) {
			return 0;
		}
		// With header or footer views the list wraps the adapter, and the wrapper's count includes
		// them; subtracting leaves only data rows, for example 12 minus 1 header and 1 footer
		// gives 10.
		return getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount();
	}

	private void setHeaderHeight(int height) {
		header.setHeight(height);
	}

	private boolean isAtTop() {
		// Position 0 is the header, so this holds only while the header's top is not scrolled
		// above the top padding.
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			isRecord = isAtTop();
			startY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The header does not move while refreshing or when nobody listens, which also keeps
			// state from reaching RELEASE without a listener.
			if (state == REFRESHING || onRefreshListener == null) {
				break;
			}
			// 按下时不在顶部，滑到顶部后从这里开始算下拉距离
			if (!isRecord && isAtTop()) {
				isRecord = true;
				startY = ev.getY();
			}
			if (!isRecord) {
				break;
			}
			// 阻尼：头部只跟手指走一半的距离
			int pull = (int) ((ev.getY() - startY) / 2);
			if (pull > 0) {
				setHeaderHeight(pull);
				// For example, with headerHeight at 100 px, a 240 px drag gives a pull of 120,
				// past the threshold, so lifting the finger refreshes; a 160 px drag gives 80 and
				// only collapses.
				if (pull > headerHeight) {
					state = RELEASE;
					header.setText("松开刷新");
				} else {
					state = PULL;
					header.setText("下拉刷新");
				}
			} else if (state != NONE) {
				state = NONE;
				setHeaderHeight(0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isRecord = false;
			if (state == RELEASE) {
				state = REFRESHING;
				header.setText("正在刷新...");
				setHeaderHeight(headerHeight);
				onRefreshListener.onRefresh();
			} else if (state == PULL) {
				state = NONE;
				setHeaderHeight(0);
			}
			break;
		}
		// The event still goes to the list so normal scrolling and taps keep working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 停在最后一行（底部可见）时加载下一页
		if (scrollState == SCROLL_STATE_IDLE && onLoadListener != null && !isLoading && !isLoadFull
				&& state != REFRESHING && getDataCount() > 0
				&& getLastVisiblePosition() == getCount() - 1) {
			isLoading = true;
			footer.setText("正在加载...");
			onLoadListener.onLoad();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
