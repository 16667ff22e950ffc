/*
 * Bmob-backed record pairing a free-text yijian string with the MyUser who uploaded it; it has
 * only plain getters and setters, with no checks or logic.
 */
package com.mk.kaoba.bean;

import cn.bmob.v3.BmobObject;

public class CommonSense extends BmobObject {
	public String getYijian() {
		return yijian;
	}

	public void setYijian(String yijian) {
		this.yijian = yijian;
	}

	public MyUser getUser() {
		return user;
	}

	public void setUser(MyUser user) {
		this.user = user;
	}

	private static final long serialVersionUID = 1758432698049372706L;
	private String yijian;
	private MyUser user;// 上传用户名
}
