package com.mk.kaoba.wheel;

/**
 * Wheel 适配器可以被用作Wheel的数据源，并把数据转换未视图
 *
 */
public interface WheelAdapter {

	/**
	 * @return 数据源的个数
	 */
	int getItemsCount();

	/**
	 * 根据所给的索引，返回文本.
	 * 
	 * @param index
	 *            选项索引
	 * @return 当前选项的文本值
	 */
	String getItem(int index);

	/**
	 * 返回每个item的最大长度
	 * 
	 * @return 最大个数
	 */
	int getMaximumLength();
}
