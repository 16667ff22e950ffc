/*
 * Bmob-backed record mapping an examType string to an Integer titleNum; getTitleNum gives null
 * until a value is set.
 */
package com.mk.kaoba.bean;

import cn.bmob.v3.BmobObject;

public class NumRel extends BmobObject {
	private String examType;
	private Integer titleNum;

	public String getExamType() {
		return examType;
	}

	public void setExamType(String examType) {
		this.examType = examType;
	}

	public Integer getTitleNum() {
		return titleNum;
	}

	public void setTitleNum(Integer titleNum) {
		this.titleNum = titleNum;
	}
}
