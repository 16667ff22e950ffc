/*
 * Extends the Bmob user with profile data: a nickname, an avatar given either as an external
 * address or as an uploaded file, a third-party openId, a province and points. Instances come back
 * from BmobUser.getCurrentUser, as when a new post is tied to its author.
 */
package com.mk.kaoba.bean;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobFile;

/**
 * 用户：在 BmobUser 的用户名、密码之外加上昵称、头像、第三方 openId、省份和积分。
 */
public class MyUser extends BmobUser {

	private static final long serialVersionUID = 4623418753016432619L;
	private String nickName;
	private String iconUrl;// 第三方头像地址
	private String openId;
	private String province;
	/**
	 * Stored as text, so any arithmetic must parse it first and handle a null value.
	 */
	private String integral;// 积分，以字符串保存
	private BmobFile userIcon;// 上传的头像

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public BmobFile getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(BmobFile userIcon) {
		this.userIcon = userIcon;
	}
}
