package com.eldevex.jdsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HttpUtil2Test {

    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    private static JSONObject get(String url) throws Exception {
        final BlockingQueue<String> replies = new ArrayBlockingQueue<>(1);
        HttpUtil2.httpGetAsync(url, new HttpUtil2.StringCallback() {
            @Override
            public void onStringLoaded(String result) {
                replies.add(String.valueOf(result));
            }
        });
        return new JSONObject(replies.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void randomAccountComesFreshOverHttpAndHttps() throws Exception {
        JSONObject first = get("http://api.sdk-host.example/index.php?r=user/rand&game_id=1&package_id=2")
                .getJSONObject("result");
        JSONObject second = get("https://api.sdkhost.example/index.php?r=user/rand&game_id=1&package_id=2")
                .getJSONObject("result");

        assertNotEquals(first.getString("username"), second.getString("username"));
        assertEquals("https", StubServer.last("user/rand").scheme);
        assertEquals("api.sdkhost.example", StubServer.last("user/rand").host);
    }
}
