/*
 * A plain serializable record of one local download: its name, size, the path it was saved to and
 * whether it finished.
 */
package com.mk.kaoba.bean;

import java.io.Serializable;

/**
 * 本地下载记录：文件名、大小、保存路径、是否下载完成。
 */
public class DownLoadHistory implements Serializable {

	/**
	 * A fixed version id keeps previously serialized records readable after compatible changes to
	 * the class.
	 */
	private static final long serialVersionUID = 1921436537419573651L;
	private String name;
	private long size;
	private String local;// 保存路径
	private boolean complete;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public String getLocal() {
		return local;
	}

	public void setLocal(String local) {
		this.local = local;
	}

	public boolean isComplete() {
		return complete;
	}

	public void setComplete(boolean complete) {
		this.complete = complete;
	}
}
