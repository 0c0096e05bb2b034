package com.alteto.reportsdk.http;

import java.util.Collections;
import java.util.Map;

/**
 * Data and headers returned from {@link INetwork#performRequest(Request)}.
 */
public class NetworkResponse {

	/**
	 * Creates a new network response.
	 * 
	 * @param statusCode
	 *            the HTTP status code
	 * @param data
	 *            Response body
	 * @param headers
	 *            Headers returned with this response, or null for none
	 * @param notModified
	 *            True if the server returned a 304 and the data was already in cache
	 * @param networkTimeMs
	 *            Round-trip network time to receive network response
	 */
	public NetworkResponse(int statusCode, byte[] data,
			Map<String, String> headers, boolean notModified,
			long networkTimeMs) {
		super();
		this.statusCode = statusCode;
		this.data = data;
		// 304 message
		this.notModified = notModified;

		this.networkTimeMs = networkTimeMs;

		// The headers map is stored as given, so it may be null; readers must allow for that.
		this.headers = headers;
	}

	/**
	 * Creates a new network response.
	 * @param statusCode the HTTP status code
	 * @param data Response body
	 * @param headers Headers returned with this response, or null for none
	 * @param notModified True if the server returned a 304 and the data
	 * was already in cache
	 */
	public NetworkResponse(int statusCode, byte[] data,
			Map<String, String> headers, boolean notModified) {
		this(statusCode, data, headers, notModified, 0);
	}

	/**
	 * Defaults to status 200, no headers, not a 304 and zero network time.
	 */
	public NetworkResponse(byte[] data) {
		this(200, data, Collections.<String, String>emptyMap(), false, 0);
	}
	
	/**
	 * Same defaults as the data-only constructor, but with the given headers.
	 */
	public NetworkResponse(byte[] data, Map<String, String> headers) {
        this(200, data, headers, false, 0);
    }

	/**
	 * The HTTP status code.
	 */
	public final int statusCode;
	
	/**
	 * Raw data from this response.
	 */
	public final byte[] data;
	
	/**
	 * True if the server returned a 304 (Not Modified).
	 */
	public final boolean notModified;
	/**
	 * Network roundtrip time in milliseconds.
	 */
	public final long networkTimeMs;
	
	/**
	 * Response headers.
	 */
	public final Map<String, String> headers;
}
