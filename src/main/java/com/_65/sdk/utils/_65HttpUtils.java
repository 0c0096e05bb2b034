/*
 * Provides static blocking HTTP calls: GET is passed to DCHttpUtils unchanged, while POST builds
 * its own URL-encoded form body before sending it.
 */
package com._65.sdk.utils;

import com.dc.sdk.utils.DCHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 阻塞式HTTP请求，失败时返回 null
 */
public class _65HttpUtils {

    public static String httpGet(String url, Map<String, String> params) {
        return DCHttpUtils.httpGet(url, params);
    }

    /**
     * 表单POST。与 DCHttpUtils.urlParamsFormat 不同，空值也发送（null 发送为 "null"），
     * 因为签名（ParamsUtil.encryption）包含了它们
     */
    public static String httpPost(String url, Map<String, String> params) {
        StringBuilder body = new StringBuilder();
        try {
            // For a map {a=1, b=null} the body is "a=1&b=null"; '&' goes before every pair but the
            // first, and the pair order follows the map's iteration order.
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Any encoding failure returns null and no request is sent.
            e.printStackTrace();
            return null;
        }
        return DCHttpUtils.httpFormPost(url, body.toString());
    }
}
