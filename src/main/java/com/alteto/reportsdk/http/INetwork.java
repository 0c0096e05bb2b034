package com.alteto.reportsdk.http;

/**
 * 执行网络请求，由调用方提供实现。
 */
public interface INetwork {

    NetworkResponse performReuqest(Request<?> request) throws HodoError;
}
