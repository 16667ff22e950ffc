/*
 * Data bean for one multiple-choice question stored as a Bmob object: stem, four options, answer,
 * explanation, question type, the paper it belongs to, its number in that paper and an error
 * count. Two transient fields hold the user's choice and whether it was right while answering.
 * They start as null and false on each new instance.
 */
package com.mk.kaoba.bean;

import cn.bmob.v3.BmobObject;

/**
 * 题目。check（所选选项 A-D）与 ansRight（是否答对）只是本地答题状态，
 * 为 transient，不随题目保存或序列化。
 */
public class Practice extends BmobObject {

	private static final long serialVersionUID = -6160617251328426457L;
	private String title;// 题干
	private String select1;
	private String select2;
	private String select3;
	private String select4;
	private String ans;// 正确答案
	private String analysis;// 解析
	private String titleType;// 题型，如 言语理解与表达
	private String examType;// 所属试卷
	/**
	 * Integer rather than int, so an unset value is null and must be checked before unboxing.
	 */
	private Integer titleNum;// 试卷中的题号
	private Integer errNum;// 答错次数
	private transient String check;
	/**
	 * Defaults to false, so a question not yet marked reads as wrong until setAnsRight is called.
	 */
	private transient boolean ansRight;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSelect1() {
		return select1;
	}

	public void setSelect1(String select1) {
		this.select1 = select1;
	}

	public String getSelect2() {
		return select2;
	}

	public void setSelect2(String select2) {
		this.select2 = select2;
	}

	public String getSelect3() {
		return select3;
	}

	public void setSelect3(String select3) {
		this.select3 = select3;
	}

	public String getSelect4() {
		return select4;
	}

	public void setSelect4(String select4) {
		this.select4 = select4;
	}

	public String getAns() {
		return ans;
	}

	public void setAns(String ans) {
		this.ans = ans;
	}

	public String getAnalysis() {
		return analysis;
	}

	public void setAnalysis(String analysis) {
		this.analysis = analysis;
	}

	public String getTitleType() {
		return titleType;
	}

	public void setTitleType(String titleType) {
		this.titleType = titleType;
	}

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

	public Integer getErrNum() {
		return errNum;
	}

	public void setErrNum(Integer errNum) {
		this.errNum = errNum;
	}

	public String getCheck() {
		return check;
	}

	public void setCheck(String check) {
		this.check = check;
	}

	public boolean isAnsRight() {
		return ansRight;
	}

	public void setAnsRight(boolean ansRight) {
		this.ansRight = ansRight;
	}
}
