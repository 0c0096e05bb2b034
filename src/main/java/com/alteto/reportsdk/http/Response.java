/*
 * Pairs a parsed result with an optional cache entry; intermediate is its only mutable field.
 */
package com.alteto.reportsdk.http;

/**
 * 解析后的响应；mEntry 不为空时写入缓存。
 */
public class Response<T> {
    public final T result;
    public final Cache.Entry mEntry;
    /** 缓存需要刷新时先交付的中间结果 */
    public boolean intermediate = false;

    public Response(T result, Cache.Entry entry) {
        this.result = result;
        this.mEntry = entry;
    }
}
