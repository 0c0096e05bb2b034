package com.zallazo.sdk.utils;

import com.zallazo.sdk.OnlySDK;

import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名：按键排序的非空 k=v 用 & 连接，再接上 OnlyAppKey，取 MD5
 */
public class EncryptUtils {

    public static String genSign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getValue() != null && !e.getValue().isEmpty()) {
                sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return com.dc.sdk.utils.EncryptUtils.md5(sb + OnlySDK.getInstance().getSDKParams().getString("OnlyAppKey"));
    }
}
