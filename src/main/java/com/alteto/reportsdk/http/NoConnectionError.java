/*
 * HodoError subtype that may wrap a cause but never carries a NetworkResponse.
 */
package com.alteto.reportsdk.http;

/**
 * 主要用于表示没有网络链接或链接超时这种类型的异常
 */
public class NoConnectionError extends HodoError {
	public NoConnectionError() {
	}

	public NoConnectionError(Throwable reason) {
		super(reason);
	}
}
