/*
 * Data bean for a news item with title, HTML content, date, type and region. It is stored as a
 * Bmob object and is also parsed from a JSON array by getDataList.
 */
package com.mk.kaoba.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.BmobObject;

/**
 * 资讯：标题、内容（HTML）、日期、类型和省份（provice）。
 * 既是 Bmob 表，也是时政接口返回的条目。
 */
public class Info extends BmobObject {

	private static final long serialVersionUID = 3157219463287710243L;
	private String title;
	private String content;
	private String date;
	private String type;
	/**
	 * The field name is also the JSON key that Gson reads, so the key must be spelled provice as
	 * well.
	 */
	private String provice;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getProvice() {
		return provice;
	}

	public void setProvice(String provice) {
		this.provice = provice;
	}

	/**
	 * 解析时政接口的一页：一个 JSON 数组，每项的键与本类字段同名
	 * （title、content、date……）。空文本或解析失败时返回空列表，不返回 null。
	 */
	public static List<Info> getDataList(String jsonData) {
		List<Info> list = null;
		try {
			Gson gson = new Gson();
			// Gson returns null for empty input, and any parse error is caught, so both cases fall
			// through to the empty list below.
			list = gson.fromJson(jsonData, new TypeToken<List<Info>>(){}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (list == null) {
			list = new ArrayList<Info>();
		}
		return list;
	}
}
