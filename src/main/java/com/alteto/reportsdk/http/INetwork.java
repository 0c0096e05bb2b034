/*
 * Runs one request and returns its raw response, or throws HodoError on failure.
 */
package com.alteto.reportsdk.http;

/**
 * 执行网络请求，由调用方提供实现。
 */
public interface INetwork {

    NetworkResponse performRequest(Request<?> request) throws HodoError;
}
