/*
 * Plain local object, not a Bmob record, holding a plan under an id and a long date. It has three
 * parallel slots, prefixed f, s and t. Each slot has a things string, an int completion count, and
 * start and end time strings. toString dumps every field on one line.
 */
package com.mk.kaoba.bean;

/**
 * 计划表的bean
 */
public class StudyPlan {
	private String id;
	private long date;
	private String fThings;
	private String sThings;
	private String tThings;
	/**
	 * These counts are primitive int, so an unset count reads as 0 rather than null, unlike the
	 * Integer counters in the Bmob beans.
	 */
	private int fComplete;// 完成数
	private int sComplete;// 完成数
	private int tComplete;// 完成数
	/**
	 * Times are kept as free text with no format or ordering checks, so nothing stops an end time
	 * from being earlier than its start.
	 */
	private String fsTime;// 开始时间
	private String ffTiem;// 结束时间
	private String ssTime;// 开始时间
	private String sfTiem;// 结束时间
	private String tsTime;// 开始时间
	private String tfTiem;// 结束时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public String getfThings() {
		return fThings;
	}

	public void setfThings(String fThings) {
		this.fThings = fThings;
	}

	public String getsThings() {
		return sThings;
	}

	public void setsThings(String sThings) {
		this.sThings = sThings;
	}

	public String gettThings() {
		return tThings;
	}

	public void settThings(String tThings) {
		this.tThings = tThings;
	}

	/**
	 * Returns the int count despite the is prefix, which JavaBeans reserves for boolean getters.
	 * Bean introspection therefore will not pair it with setfComplete as one property.
	 */
	public int isfComplete() {
		return fComplete;
	}

	public void setfComplete(int fComplete) {
		this.fComplete = fComplete;
	}

	public int issComplete() {
		return sComplete;
	}

	public void setsComplete(int sComplete) {
		this.sComplete = sComplete;
	}

	public int istComplete() {
		return tComplete;
	}

	public void settComplete(int tComplete) {
		this.tComplete = tComplete;
	}

	public String getFsTime() {
		return fsTime;
	}

	public void setFsTime(String fsTime) {
		this.fsTime = fsTime;
	}

	public String getFfTiem() {
		return ffTiem;
	}

	public void setFfTiem(String ffTiem) {
		this.ffTiem = ffTiem;
	}

	public String getSsTime() {
		return ssTime;
	}

	public void setSsTime(String ssTime) {
		this.ssTime = ssTime;
	}

	public String getSfTiem() {
		return sfTiem;
	}

	public void setSfTiem(String sfTiem) {
		this.sfTiem = sfTiem;
	}

	public String getTsTime() {
		return tsTime;
	}

	public void setTsTime(String tsTime) {
		this.tsTime = tsTime;
	}

	public String getTfTiem() {
		return tfTiem;
	}

	public void setTfTiem(String tfTiem) {
		this.tfTiem = tfTiem;
	}

	/**
	 * Lists every field in declaration order; null strings print as null and the long date prints
	 * as a raw number.
	 */
	@Override
	public String toString() {
		return "StudyPlan [id=" + id + ", date=" + date + ", fThings="
				+ fThings + ", sThings=" + sThings + ", tThings=" + tThings
				+ ", fComplete=" + fComplete + ", sComplete=" + sComplete
				+ ", tComplete=" + tComplete + ", fsTime=" + fsTime
				+ ", ffTiem=" + ffTiem + ", ssTime=" + ssTime + ", sfTiem="
				+ sfTiem + ", tsTime=" + tsTime + ", tfTiem=" + tfTiem + "]";
	}

}
