/*
 * Data bean for a downloadable resource stored as a Bmob object: a name, a description and a link.
 * It is read by the download list adapter.
 */
package com.mk.kaoba.bean;

import cn.bmob.v3.BmobObject;

/**
 * 资源下载条目：名称、描述和网盘分享页地址。
 */
public class Judgment extends BmobObject {

	private static final long serialVersionUID = -3528816477210927457L;
	private String name;
	private String detail;
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
