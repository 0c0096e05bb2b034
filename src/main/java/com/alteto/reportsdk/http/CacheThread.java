package com.alteto.reportsdk.http;

import com.alteto.reportsdk.utils.LogUtils;

import java.util.concurrent.BlockingQueue;

/**
 * Takes requests from the cache queue and serves fresh entries directly; misses, expired entries
 * and soft-expired entries are passed on to the network queue.
 */
public class CacheThread extends Thread {
	private final BlockingQueue<Request<?>> mCacheQueue;
	private final BlockingQueue<Request<?>> mNetworkQueue;
	private final Cache mCache;
	private final ResponseDelivery mDelivery;
	private volatile boolean mQuit = false;

	public CacheThread(BlockingQueue<Request<?>> cacheQueue, BlockingQueue<Request<?>> networkQueue,
			Cache cache, ResponseDelivery delivery) {
		mCacheQueue = cacheQueue;
		mNetworkQueue = networkQueue;
		mCache = cache;
		mDelivery = delivery;
	}
	
	public void quit() {
        mQuit = true;
        interrupt();
    }

	@Override
	public void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

		// init runs on this thread before the first request is taken, so any blocking work in it
		// stays off the caller's thread.
		mCache.init();
		
		while (true) {
			try {
				// Get a request from the cache triage queue, blocking until
				// one is available.
				final Request<?> request = mCacheQueue.take();
				LogUtils.logInfo(CacheThread.class, "cache-queue-take : 获取到缓存线程");

				Cache.Entry entry = mCache.get(request.getCacheKey());
				if (entry == null) {
					LogUtils.logInfo(CacheThread.class, "cache-miss : 获取的缓存是空的");

					// Cache miss; send off to the network dispatcher
					mNetworkQueue.put(request);
				} else if (entry.isExpired()) {
					LogUtils.logInfo(CacheThread.class, "cache-expired : 缓存过期了");

					// Cache hit, but it's expired; send off to the network too
					request.setCacheEntry(entry);
					mNetworkQueue.put(request);
				} else {
					LogUtils.logInfo(CacheThread.class, "cache-parsed : 解析缓存");

					// Parse and deliver
					Response<?> response = request.parseNetworkResponse(
							new NetworkResponse(entry.data,entry.responseHeaders));
					
					if (entry.refreshNeeded()) {
						LogUtils.logInfo(CacheThread.class, "cache-refresh-needed : 缓存需要更新");

						// Soft-expired cache hit.
						// We can deliver the cached response, but we need to also send the request to the network for refreshing.
						request.setCacheEntry(entry);
						// Marked intermediate because a network refresh of the same request
						// follows.
						response.intermediate = true;

						// Post the intermediate response back to the user and have the delivery then forward the request along to the network.
						mDelivery.postResponse(request, response, new Runnable() {
							@Override
							public void run() {
								try {
									mNetworkQueue.put(request);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						});
					} else {
						mDelivery.postResponse(request, response);
					}
				}
			} catch (InterruptedException e) {
				// An interrupt without quit() is logged and the loop keeps running.
				e.printStackTrace();
				if (mQuit) {
					return;
				}
			}
		}
	}
}
