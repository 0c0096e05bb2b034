/*
 * Defines the storage contract for cached responses, whose entries carry their own expiry times.
 */
package com.alteto.reportsdk.http;

import java.util.Map;

/**
 * 缓存接口，由调用方提供实现。
 */
public interface Cache {

    /** 在缓存线程上、取第一个请求之前调用 */
    void init();

    Entry get(String key);

    void put(String key, Entry entry);

    /** 一条缓存：数据、响应头，以及过期和需要刷新的时间点（毫秒） */
    class Entry {
        public byte[] data;
        public Map<String, String> responseHeaders;
        public long ttl;
        public long softTtl;

        /**
         * Both times are absolute epoch milliseconds compared with System.currentTimeMillis; a
         * time equal to now counts as neither expired nor due for refresh.
         */
        public boolean isExpired() {
            return ttl < System.currentTimeMillis();
        }

        public boolean refreshNeeded() {
            return softTtl < System.currentTimeMillis();
        }
    }
}
