/*
 * Result object for the logout callback, with a code that defaults to 1001 and a fixed extension
 * string.
 */
package com._65.sdk.bean;

/**
 * 登出回调
 */
public class LogoutResult {
	private int code = 1001;
	private String extension = "LogoutResult";

	public int getCode() {
		return code;
	}

	public String getExtension() {
		return extension;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

}
