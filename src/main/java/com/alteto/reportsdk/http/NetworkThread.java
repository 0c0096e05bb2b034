package com.alteto.reportsdk.http;

import android.net.TrafficStats;
import android.os.Build;
import android.os.SystemClock;

import com.alteto.reportsdk.utils.LogUtils;

import java.util.concurrent.BlockingQueue;

/**
 * 负责执行后台的网络路由，优先级任务
 */
public class NetworkThread extends Thread {

	private final BlockingQueue<Request<?>> mQueue;
	private final INetwork mNetwork;
	private final Cache mCache;
	private final ResponseDelivery mDelivery;
	private volatile boolean mQuit = false;

	/**
	 * Creates a new network dispatcher thread.
	 * 
	 * @param queue
	 *            The queue of pending network requests
	 * @param network
	 *            The network interface to use for performing requests
	 * @param cache
	 *            Cache interface to use for writing responses to cache
	 * @param delivery
	 *            Delivery interface to use for posting responses
	 */
	public NetworkThread(BlockingQueue<Request<?>> queue, INetwork network,
			Cache cache, ResponseDelivery delivery) {
		mQueue = queue;
		mNetwork = network;
		mCache = cache;
		mDelivery = delivery;
	}

	private void addTrafficStatsTag(Request<?> request) {
		// 只给ICS以上版本用
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			TrafficStats.setThreadStatsTag(request.getDefaultTrafficStatsTag());
		}
	}

	public void quit() {
		mQuit = true;

		interrupt();
	}

	@Override
	public void run() {

		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		
		while (true) {
			// Start time is taken before the blocking take(), so the logged duration includes time
			// spent waiting in the queue.
			long startTimeMs = SystemClock.elapsedRealtime();
			Request<?> request;

			try {
				request = mQueue.take();
			} catch (InterruptedException e) {
				// Only an interrupt after quit() ends the thread; any other interrupt goes back to
				// waiting.
				if (mQuit) {
					return;
				}
				continue;
			}

			try {
				// 执行网络请求
				LogUtils.logInfo(NetworkThread.class, "network-queue-take : 获取网络请求");

				addTrafficStatsTag(request);

				NetworkResponse networkResponse = mNetwork
						.performRequest(request);

				LogUtils.logInfo(NetworkThread.class, "network-http-complete : 网络请求完成");

				// A 304 for a request that already had its cached response delivered is finished
				// without a second delivery.
				if (networkResponse.notModified
						&& request.hasHadResponseDelivered()) {
					request.finish();
					continue;
				}

				Response<?> response = request
						.parseNetworkResponse(networkResponse);
				
				LogUtils.logInfo(NetworkThread.class, "network-parse-complete : 网络请求结果解析完成");

				// A response is cached only when parsing produced an entry.
				if (response.mEntry != null) {
					mCache.put(request.getCacheKey(), response.mEntry);
					LogUtils.logInfo(NetworkThread.class, " network-cache-written : 网络请求结果写入缓存");
				}

				// Marked before posting so a later 304 for the same request is recognised as
				// already delivered.
				request.markDelivered();

				mDelivery.postResponse(request, response);

			} catch (HodoError hodoError) {
				// On a HodoError the elapsed time is logged and the error is posted back for the
				// request.
				LogUtils.logInfo(NetworkThread.class, "网络访问时间：" + (SystemClock.elapsedRealtime() - startTimeMs));
				mDelivery.postError(request, hodoError);
			}
		}
	}

}
