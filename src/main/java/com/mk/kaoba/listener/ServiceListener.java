package com.mk.kaoba.listener;

/**
 * Lets UI code send mode switches and timer restarts to a service.
 */
public interface ServiceListener {
	/**
	 * 给service发送消息切换模式
	 * @param arg1
	 * @param arg2
	 * @param arg3
	 * @param arg4
	 */
	void sendMessage(int arg1,int arg2,int arg3,int arg4);
	/**
	 * 重新启动显示时间
	 * @param msgwath
	 */
	void reStart(final int msgwath);
}
