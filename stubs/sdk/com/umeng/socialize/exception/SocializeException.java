// Stand-in for the Umeng social SDK's error type (the stand-in never fails with it).
package com.umeng.socialize.exception;

public class SocializeException extends Exception {
	private static final long serialVersionUID = 1L;
}
