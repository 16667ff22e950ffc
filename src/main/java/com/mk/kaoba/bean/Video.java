/*
 * Data bean for one video episode stored as a Bmob object: a name, an id on the video service, an
 * episode number and the series it belongs to.
 */
package com.mk.kaoba.bean;

import cn.bmob.v3.BmobObject;

/**
 * 一集视频：videoType 指向所属的 Speech，jNum 是集数，vid 是视频服务的视频编号。
 */
public class Video extends BmobObject {

	private static final long serialVersionUID = 5410269213316908863L;
	private String name;
	private String vid;
	private Integer jNum;
	private String videoType;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public Integer getjNum() {
		return jNum;
	}

	public void setjNum(Integer jNum) {
		this.jNum = jNum;
	}

	public String getVideoType() {
		return videoType;
	}

	public void setVideoType(String videoType) {
		this.videoType = videoType;
	}
}
