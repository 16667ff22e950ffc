/*
 * Bmob-backed record for a posted note: its text, an optional uploaded image file, the authoring
 * MyUser, a BmobRelation to its replies, and Integer counters for replies, praise, steps and eval.
 * It only holds state; callers set the fields and persist or query it through the Bmob SDK.
 */
package com.mk.kaoba.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.datatype.BmobRelation;

public class Note extends BmobObject {

	private static final long serialVersionUID = -2211783733625220899L;
	private BmobRelation reply;
	private Integer eval;
	private String noteContent;
	private BmobFile noteImg;
	/**
	 * The counters are boxed Integer, so if one was never set its getter returns null, and
	 * unboxing that null into an int throws NullPointerException.
	 */
	private Integer noteReplyNum;
	private Integer notePraiseNum;
	private Integer noteStepNum;
	private MyUser user;

	public BmobRelation getReply() {
		return reply;
	}

	public void setReply(BmobRelation reply) {
		this.reply = reply;
	}

	public Integer getEval() {
		return eval;
	}

	public void setEval(Integer eval) {
		this.eval = eval;
	}

	public String getNoteContent() {
		return noteContent;
	}

	public void setNoteContent(String noteContent) {
		this.noteContent = noteContent;
	}

	public BmobFile getNoteImg() {
		return noteImg;
	}

	public void setNoteImg(BmobFile noteImg) {
		this.noteImg = noteImg;
	}

	public Integer getNoteReplyNum() {
		return noteReplyNum;
	}

	public void setNoteReplyNum(Integer noteReplyNum) {
		this.noteReplyNum = noteReplyNum;
	}

	public Integer getNotePraiseNum() {
		return notePraiseNum;
	}

	public void setNotePraiseNum(Integer notePraiseNum) {
		this.notePraiseNum = notePraiseNum;
	}

	public Integer getNoteStepNum() {
		return noteStepNum;
	}

	public void setNoteStepNum(Integer noteStepNum) {
		this.noteStepNum = noteStepNum;
	}

	public MyUser getUser() {
		return user;
	}

	public void setUser(MyUser user) {
		this.user = user;
	}

	/**
	 * These methods use the same reply field as getReply and setReply under another name, so a
	 * write through either pair is seen by both.
	 */
	public BmobRelation getReplys() {
		return reply;
	}

	public void setReplys(BmobRelation replys) {
		this.reply = replys;
	}

}
