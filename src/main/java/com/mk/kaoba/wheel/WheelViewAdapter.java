package com.mk.kaoba.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel 适配器可以被用作Wheel的数据源，并把数据转换未视图.
 *
 */
public interface WheelViewAdapter {

	/**
	 * @return 数据源的个数
	 */
	int getItemsCount();

	/**
	 * 根据所给的索引，返回视图
	 * 
	 * @param index	选项索引
	 * @param cachedListView	{@link android.view.View}
	 * @param parent	其父{@link android.view.ViewGroup}
	 * @return the wheel item View
	 */
	View getItem(int index, View cachedListView, ViewGroup parent);

	/**
	 * 获取空的视图
	 * @param cachedListView the old view or <code>null</code>
	 * @param parent the parent ViewGroup
	 * @return the View
	 */
	View getEmptyItem(View cachedListView, ViewGroup parent);

	/**
	 * 注册{@link DataSetObserver}
	 * @param observer the
	 *                 {@link android.database.DataSetObserver} object
	 *                 to register
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 取消注册的 {@link android.database.DataSetObserver}
	 * @param observer the
	 *                 {@link android.database.DataSetObserver} object
	 *                 to unregister
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
}
