/*
 * Tests the two dispatch threads against a HashMap cache, a network that records the keys it
 * fetches, and a delivery that puts each result on a blocking queue. A request is put on
 * cacheQueue, and a cached entry that is still fresh is delivered straight away. A request with a
 * missing or expired entry moves through networkQueue to NetworkThread, which fetches it, stores
 * the parsed entry in the cache and delivers it. A failed fetch is delivered as "error:key
 * message". Both threads are started before each test and quit after it.
 */
package com.alteto.reportsdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DispatchThreadsTest {
    private final Map<String, Cache.Entry> stored = new HashMap<>();
    private final List<String> fetched = new ArrayList<>();
    /**
     * Results are delivered on the dispatch threads, so the test waits for each one with a timed
     * poll.
     */
    private final BlockingQueue<String> delivered = new LinkedBlockingQueue<>();
    private final BlockingQueue<Request<?>> cacheQueue = new LinkedBlockingQueue<>();
    /**
     * networkQueue links the two threads: the cache thread feeds it and the network thread reads
     * it.
     */
    private final BlockingQueue<Request<?>> networkQueue = new LinkedBlockingQueue<>();
    private CacheThread cacheThread;
    private NetworkThread networkThread;

    private final Cache cache = new Cache() {
        @Override
        public void init() {
        }

        @Override
        public Entry get(String key) {
            return stored.get(key);
        }

        @Override
        public void put(String key, Entry entry) {
            stored.put(key, entry);
        }
    };

    private final INetwork network = new INetwork() {
        @Override
        public NetworkResponse performRequest(Request<?> request) throws HodoError {
            // "down" fails before its key is recorded, so fetched never lists it.
            if (request.getCacheKey().equals("down")) {
                throw new HodoError("no connection");
            }
            fetched.add(request.getCacheKey());
            return new NetworkResponse(("net:" + request.getCacheKey()).getBytes());
        }
    };

    private final ResponseDelivery delivery = new ResponseDelivery() {
        @Override
        public void postResponse(Request<?> request, Response<?> response) {
            delivered.add((String) response.result);
        }

        @Override
        public void postResponse(Request<?> request, Response<?> response, Runnable runnable) {
            // The runnable runs on the delivering thread right after the result is queued.
            delivered.add((String) response.result);
            runnable.run();
        }

        @Override
        public void postError(Request<?> request, HodoError error) {
            delivered.add("error:" + request.getCacheKey() + " " + error.getMessage());
        }
    };

    /**
     * Each request's cache key is the given key; the parsed entry has ttl and softTtl one minute
     * ahead, so what the network thread stores counts as fresh.
     */
    private static Request<String> request(final String key) {
        return new Request<String>() {
            @Override
            public String getCacheKey() {
                return key;
            }

            @Override
            public Response<String> parseNetworkResponse(NetworkResponse response) {
                Cache.Entry entry = new Cache.Entry();
                entry.data = response.data;
                entry.ttl = entry.softTtl = System.currentTimeMillis() + 60000;
                return new Response<>(new String(response.data), entry);
            }

            @Override
            public int getDefaultTrafficStatsTag() {
                return 0;
            }

            @Override
            public void finish() {
            }
        };
    }

    /**
     * A ttl offset of 60000 stays fresh for a minute; -1000 has already expired a second ago.
     */
    private static Cache.Entry entry(String data, long ttlFromNow) {
        Cache.Entry entry = new Cache.Entry();
        entry.data = data.getBytes();
        entry.ttl = entry.softTtl = System.currentTimeMillis() + ttlFromNow;
        return entry;
    }

    @Before
    public void startThreads() {
        cacheThread = new CacheThread(cacheQueue, networkQueue, cache, delivery);
        networkThread = new NetworkThread(networkQueue, network, cache, delivery);
        cacheThread.start();
        networkThread.start();
    }

    @After
    public void stopThreads() {
        cacheThread.quit();
        networkThread.quit();
    }

    @Test
    public void freshEntryComesFromTheCacheOthersFromTheNetwork() throws Exception {
        stored.put("fresh", entry("cached:fresh", 60000));
        stored.put("old", entry("cached:old", -1000));

        // Each put is followed by its own poll of up to 5 seconds, so results are matched one at a
        // time in order.
        cacheQueue.put(request("fresh"));
        assertEquals("cached:fresh", delivered.poll(5, TimeUnit.SECONDS));
        cacheQueue.put(request("missing"));
        assertEquals("net:missing", delivered.poll(5, TimeUnit.SECONDS));
        cacheQueue.put(request("old"));
        assertEquals("net:old", delivered.poll(5, TimeUnit.SECONDS));

        // Only "missing" and "old" were fetched; "fresh" came from the cache.
        assertEquals(2, fetched.size());
        // Network results are written back to the cache: "missing" is added, and "old" is replaced
        // with the fetched data.
        assertNotNull(stored.get("missing"));
        assertEquals("net:old", new String(stored.get("old").data));

        // A failed fetch is handed back as an error.
        cacheQueue.put(request("down"));
        assertEquals("error:down no connection", delivered.poll(5, TimeUnit.SECONDS));
    }
}
