/*
 * Keeps one lazily created holder for data that screens share: the signed-in user, several entity
 * lists, video width and height, study time and a point count. Callers obtain it through
 * getInstance and then read or replace fields with plain getters and setters. Getters return the
 * stored list itself, so adding to a returned list changes what every other caller sees.
 */
package com.mk.kaoba.util;

import com.mk.kaoba.bean.Experience;
import com.mk.kaoba.bean.Info;
import com.mk.kaoba.bean.MyUser;
import com.mk.kaoba.bean.Note;
import com.mk.kaoba.bean.NumRel;
import com.mk.kaoba.bean.Practice;
import com.mk.kaoba.bean.Reply;

import java.util.ArrayList;
import java.util.List;

public class SingalData {
	/**
	 * Stays null until setUser is called, so readers must handle the case where no user is set.
	 */
	private MyUser user;
	/**
	 * Each list starts empty rather than null, so a caller can iterate over it before anything is
	 * loaded; a setter can still store null.
	 */
	private List<Note> noteList = new ArrayList<>();
	private List<Reply> replyList = new ArrayList<>();
	private List<Practice> testList = new ArrayList<>();
	private List<Practice> practiceCollList = new ArrayList<>();
	private List<Practice> practiceErrList = new ArrayList<>();
	private List<NumRel> examTypeList = new ArrayList<>();
	private List<Experience> expList = new ArrayList<>();
	private List<Info> ZiXunList = new ArrayList<>();
	
	
	/**
	 * The single instance; it is set on the first getInstance call and never cleared by this
	 * class.
	 */
	private static SingalData singalData;
	/**
	 * These ints default to 0, so 0 also means the value has not been set yet.
	 */
	private int videoWith;
	private int videoHeight;
	private int studyTime;
	private int point;
	
	
	/**
	 *  单例
	 */
	public static synchronized SingalData getInstance(){
		// Because the method is synchronized, two threads cannot both see null here and create two
		// holders.
		if (singalData == null) {
			singalData = new SingalData();
		}
		return singalData;
	}
	
	/**
	 * Private, so getInstance is the only way to obtain a holder.
	 */
	private SingalData(){};
	
	public int getPoint() {
		return point;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public List<Practice> getTestList() {
		return testList;
	}

	public List<Info> getZiXunList() {
		return ZiXunList;
	}

	/**
	 * Replaces the reference rather than copying into the old list, so a caller still holding a
	 * list from an earlier getter keeps the old contents.
	 */
	public void setZiXunList(List<Info> ziXunList) {
		ZiXunList = ziXunList;
	}

	public List<Experience> getExpList() {
		return expList;
	}

	public void setExpList(List<Experience> expList) {
		this.expList = expList;
	}

	public List<NumRel> getExamTypeList() {
		return examTypeList;
	}

	public void setExamTypeList(List<NumRel> examTypeList) {
		this.examTypeList = examTypeList;
	}

	public List<Practice> getPracticeCollList() {
		return practiceCollList;
	}

	public void setPracticeCollList(List<Practice> practiceCollList) {
		this.practiceCollList = practiceCollList;
	}

	public List<Practice> getPracticeErrList() {
		return practiceErrList;
	}

	public void setPracticeErrList(List<Practice> practiceErrList) {
		this.practiceErrList = practiceErrList;
	}

	public void setTestList(List<Practice> testList) {
		this.testList = testList;
	}

	public List<Note> getNoteList() {
		return noteList;
	}

	public void setNoteList(List<Note> noteList) {
		this.noteList = noteList;
	}

	public List<Reply> getReplyList() {
		return replyList;
	}

	public void setReplyList(List<Reply> replyList) {
		this.replyList = replyList;
	}

	public MyUser getUser() {
		return user;
	}

	public void setUser(MyUser user) {
		this.user = user;
	}

	public int getStudyTime() {
		return studyTime;
	}

	public void setStudyTime(int studyTime) {
		this.studyTime = studyTime;
	}


	public int getVideoWith() {
		return this.videoWith;
	}

	public void setVideoWith(int videoWith) {
		this.videoWith = videoWith;
	}

	public int getVideoHeight() {
		return this.videoHeight;
	}
	
	public void setVideoHeight(int videoHeight) {
		this.videoHeight = videoHeight;
	}
	
}
