package com._65.sdk.utils;

public interface AsynTaskDelegate {
	/**
	 * @param result Web请求Result
	 */
	void execute(String result);
}
