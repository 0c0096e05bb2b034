/*
 * Checked exception for failed requests that can carry the NetworkResponse behind the failure and
 * a round-trip time; mNetworkResponse is final and stays null unless the NetworkResponse
 * constructor is used.
 */
package com.alteto.reportsdk.http;

/**
 * Exception style class encapsulating Hodo errors
 */
public class HodoError extends Exception {
	public final NetworkResponse mNetworkResponse;
	/**
	 * Not final and not set by any constructor; it stays 0 until setNetworkTimeMs is called.
	 */
	public long networkTimeMs;

	public HodoError() {
		mNetworkResponse = null;
	}
	
	public HodoError(NetworkResponse response) {
		mNetworkResponse = response;
	}
	
	public HodoError(String exceptionMessage) {
		super(exceptionMessage);
		mNetworkResponse = null;
	}
	
	public HodoError(String exceptionMessage, Throwable reason) {
		super(exceptionMessage, reason);
		mNetworkResponse = null;
	}
	
	public HodoError(Throwable cause) {
		super(cause);
		mNetworkResponse = null;
	}
	
	public void setNetworkTimeMs(long networkTimeMs) {
		this.networkTimeMs = networkTimeMs;
	}
}
