package com.mk.kaoba.wheel;

/**
 *  {@link WheelView} 点击事件监听
 */
public interface OnWheelClickedListener {
	/**
	 * Callback method to be invoked when current item clicked
	 * 
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
