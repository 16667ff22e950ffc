/*
 * Bmob-backed record for a video entry: a type string, an image URL, and Integer play and video
 * counts. It has accessors only; the counts are null until set, so callers unboxing them need a
 * null check.
 */
package com.mk.kaoba.bean;

import cn.bmob.v3.BmobObject;

public class Speech extends BmobObject {
	public String getVideoType() {
		return videoType;
	}

	public void setVideoType(String videoType) {
		this.videoType = videoType;
	}

	public Integer getPlayNum() {
		return playNum;
	}

	public void setPlayNum(Integer playNum) {
		this.playNum = playNum;
	}

	public Integer getVideoNum() {
		return videoNum;
	}

	public void setVideoNum(Integer videoNum) {
		this.videoNum = videoNum;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	private String videoType;
	private Integer playNum;
	private Integer videoNum;
	private String imgUrl;
}
