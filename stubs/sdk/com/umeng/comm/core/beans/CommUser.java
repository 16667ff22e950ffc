// Stand-in for the Umeng community SDK's user bean; no server.
package com.umeng.comm.core.beans;

import java.io.Serializable;

public class CommUser implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String name;
	public String iconUrl;
}
