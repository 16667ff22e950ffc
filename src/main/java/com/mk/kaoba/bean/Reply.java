/*
 * Data bean for one reply to a post, stored as a Bmob object: text, an optional image, like and
 * dislike counts, the local evaluation and the replying user as a MyUser reference.
 */
package com.mk.kaoba.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

/**
 * 帖子的回复。eval 是本地记录的评价（1 赞，2 踩）。
 */
public class Reply extends BmobObject {

	private static final long serialVersionUID = 8265391857240313772L;
	private String reply;// 回复内容，表情写作 [名称]
	private BmobFile image;
	/**
	 * praiseNum, stepNum and eval are Integer, so null means unset and must be checked before
	 * unboxing.
	 */
	private Integer praiseNum;
	private Integer stepNum;
	private Integer eval;
	private MyUser user;

	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public BmobFile getImage() {
		return image;
	}

	public void setImage(BmobFile image) {
		this.image = image;
	}

	public Integer getPraiseNum() {
		return praiseNum;
	}

	public void setPraiseNum(Integer praiseNum) {
		this.praiseNum = praiseNum;
	}

	public Integer getStepNum() {
		return stepNum;
	}

	public void setStepNum(Integer stepNum) {
		this.stepNum = stepNum;
	}

	public Integer getEval() {
		return eval;
	}

	public void setEval(Integer eval) {
		this.eval = eval;
	}

	public MyUser getUser() {
		return user;
	}

	public void setUser(MyUser user) {
		this.user = user;
	}
}
