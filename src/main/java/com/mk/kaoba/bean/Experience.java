/*
 * Bmob-backed record tying article text and its uploading MyUser to a category through the
 * practiceId string. It has accessors only, so filling, checking and linking records all happen in
 * the callers that save or query it.
 */
package com.mk.kaoba.bean;

import cn.bmob.v3.BmobObject;

public class Experience extends BmobObject {

	public String getExperience() {
		return experience;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public String getPracticeId() {
		return practiceId;
	}

	public void setPracticeId(String practiceId) {
		this.practiceId = practiceId;
	}

	public MyUser getUser() {
		return user;
	}

	public void setUser(MyUser user) {
		this.user = user;
	}

	private static final long serialVersionUID = 2697009039866074870L;
	private String practiceId;// 大类的名称
	private String experience;// 文章内容
	private MyUser user;// 上传用户名
}
