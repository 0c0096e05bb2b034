/*
 * Delivery contract with three entry points: a parsed response, a response followed by a runnable,
 * or an error.
 */
package com.alteto.reportsdk.http;

/**
 * 把解析好的响应交回调用方，由调用方提供实现。
 */
public interface ResponseDelivery {

    void postResponse(Request<?> request, Response<?> response);

    /** 交付后再运行 runnable */
    void postResponse(Request<?> request, Response<?> response, Runnable runnable);

    /** 网络请求失败时交回错误 */
    void postError(Request<?> request, HodoError error);
}
