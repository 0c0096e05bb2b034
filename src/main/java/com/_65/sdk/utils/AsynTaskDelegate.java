package com._65.sdk.utils;

public interface AsynTaskDelegate {
	/**
	 * @param paramString Web请求Result
	 */
	void execute(String paramString);
}
