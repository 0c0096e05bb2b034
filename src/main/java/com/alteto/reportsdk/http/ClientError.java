package com.alteto.reportsdk.http;

/**
 * Indicates that there was an error with the request.
 */
public class ClientError extends HodoError {
	/**
	 * Carries no response, so mNetworkResponse stays null.
	 */
	public ClientError() {
		
	}
	
	public ClientError(NetworkResponse networkResponse) {
		super(networkResponse);
	}

}
