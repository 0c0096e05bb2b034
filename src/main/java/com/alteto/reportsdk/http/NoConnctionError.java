package com.alteto.reportsdk.http;

/**
 * 主要用于表示没有网络链接或链接超时这种类型的异常
 */
public class NoConnctionError extends HodoError {
	/**
	 * Carries neither a cause nor a response.
	 */
	public NoConnctionError() {
	}

	public NoConnctionError(Throwable reason) {
		super(reason);
	}
}
