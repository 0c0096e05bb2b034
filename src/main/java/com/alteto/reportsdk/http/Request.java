/*
 * Base for requests: subclasses supply the cache key, parsing, traffic tag and finish handling,
 * while the base holds the attached cache entry and a delivered flag.
 */
package com.alteto.reportsdk.http;

/**
 * 请求，由调用方继承：缓存键、响应解析、流量标记和结束处理。
 */
public abstract class Request<T> {
    protected Cache.Entry cacheEntry;
    private boolean responseDelivered = false;

    public abstract String getCacheKey();

    public abstract Response<T> parseNetworkResponse(NetworkResponse response);

    public abstract int getDefaultTrafficStatsTag();

    public abstract void finish();

    public void setCacheEntry(Cache.Entry entry) {
        cacheEntry = entry;
    }

    public void markDelivered() {
        // This class never clears the flag once it is set.
        responseDelivered = true;
    }

    public boolean hasHadResponseDelivered() {
        return responseDelivered;
    }
}
