/*
 * Builds and sends login and order requests and turns their JSON replies into DCToken and DCOrder
 * objects. auth and getOrder copy every declared field of the parameter object into a map by
 * reflection, serialize it as a JSON object and POST it, while getYiXinOrder sends fields as GET
 * parameters instead. Signatures are the MD5 hex digest of sorted key=value pairs joined by '&'
 * with the app key appended. Each request method catches its own exceptions, so callers get a
 * DCToken with suc false or a null DCOrder instead of an exception.
 */
package com.dc.sdk.verify;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.dc.sdk.DCSDK;
import com.dc.sdk.PayParams;
import com.dc.sdk.UserParams;
import com.dc.sdk.utils.DCHttpUtils;
import com.dc.sdk.utils.GUtils;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 实现登陆及支付的http请求和回复
 */
public class DCProxy {

    /**
     * 同步登陆
     */
    @SuppressLint({"DefaultLocale", "NewApi"})
    public static DCToken auth(UserParams userInfo) {
        // Every path below assigns token, so auth never returns null.
        DCToken token = null;

        try {
            // Channel, sub-channel and device id must be set first because createSign reads them
            // back from userInfo.
            userInfo.setChannelId(DCSDK.getInstance().getCurrChannel());
            userInfo.setSubChannelId(DCSDK.getInstance().getSubChannel());
            userInfo.setDeviceId(GUtils.getDeviceID(DCSDK.getInstance().getContext()));

            String sign = createSign(userInfo);

            // The sign is stored on userInfo so that the reflection loop below sends it along with
            // the other fields.
            userInfo.setSign(sign);
            Map<String, Object> params = new HashMap<>();

            // getDeclaredFields gives only fields declared on userInfo's runtime class, private
            // ones included, and setAccessible lets the loop read them.
            Field[] fields = userInfo.getClass().getDeclaredFields();

            for (Field f : fields) {
                f.setAccessible(true);

                params.put(f.getName(), f.get(userInfo));
            }

            String jsonStr = new JSONObject(params).toString();
            String response = DCHttpUtils.httpPost(DCSDK.getInstance().getAuthURL(), jsonStr);
            Log.d("DCSDK", "The sign is " + sign + " The auth result is " + response);

            // parseAuthResult never returns null, so token is always set on this path too.
            token = parseAuthResult(response);
        }catch (Exception e) {
            Log.e("DCSDK", "dcserver auth exception.", e);
            e.printStackTrace();

            // Any failure, whether reflection, network or JSON, yields a DCToken whose suc stays
            // false, so callers can test isSuc instead of null.
            token = new DCToken();
        }

        return token;
    }

    /**
     * 根据Map 创建key=value形式的连接字符串
     *
     * @param params
     *            需要排序的Map<String,String>
     * @return 创建成功后的字符串
     */
    public static String createLinkString(Map<String, String> params,
                                           boolean ordered, boolean withSigns) {

        // Keys are copied into a list so they can be sorted without touching the map; with ordered
        // false, pairs come in the map's own iteration order.
        List<String> keys = new ArrayList<String>(params.keySet());

        if (ordered) {
            Collections.sort(keys);
        }

        StringBuilder prestr = new StringBuilder();

        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = "";

            // A null value becomes an empty string, so its key still appears as "key=".
            if (params.get(key) != null) {
                value = (String) params.get(key);
            }

            // With withSigns the value is quoted, as orderId="A1"; without it, e.g. {orderId=A1,
            // channelId=7} sorted gives channelId=7&orderId=A1.
            if (withSigns) {
                prestr.append(String.format("%s=\"%s\"", key, value));
            } else {
                prestr.append(String.format("%s=%s", key, value));
            }

            // '&' goes after every pair but the last, so there is no trailing separator, and an
            // empty map gives an empty string.
            if (i != keys.size() - 1) {
                prestr.append("&");
            }
        }

        return prestr.toString();
    }


    /**
     * Signs only channelId and orderId, sorted and unquoted, with the app key appended directly
     * with no separator before hashing.
     */
    private static String createPaySign(PayParams payParams) {
        String appKey = DCSDK.getInstance().getAppKey();

        Map<String, String> tmpMap = new HashMap<>();

        tmpMap.put("channelId", payParams.getChannelId() + "");
        // No null entries are removed here, so a null order id is signed as "orderId=".
        tmpMap.put("orderId", payParams.getOrderID());

        String linkString = createLinkString(tmpMap, true, false);
        String newSign = linkString + appKey;
        // appKey is kept out of the log
        Log.d("DCSDK", "createLinkString the sign is " + linkString);

        return getMd5(newSign);
    }

    /**
     * Signs the login fields in sorted key order; e.g. with channelId 3, subChannelId 0, deviceId
     * d, token t and the other values null, the hashed text is
     * channelId=3&deviceId=d&subChannelId=0&token=t followed by the app key.
     */
    private static String createSign(UserParams userInfo) {
        String appKey = DCSDK.getInstance().getAppKey();

        Map<String, String> tmpMap = new HashMap<String, String>();

        tmpMap.put("channelId", userInfo.getChannelId() + "");
        tmpMap.put("subChannelId", userInfo.getSubChannelId() + "");
        tmpMap.put("deviceId", userInfo.getDeviceId());
        tmpMap.put("userName", userInfo.getUserName());
        tmpMap.put("userId", userInfo.getUserId());
        tmpMap.put("token", userInfo.getToken());
        tmpMap.put("exInfo", userInfo.getExInfo());
        tmpMap.put("realUserInfo", userInfo.getRealUserInfo());

        // Null values are dropped so that absent fields leave the signed string entirely, rather
        // than appearing as "key=".
        removeMapEmptyKey(tmpMap);

        String linkString = createLinkString(tmpMap, true, false);
        String newSign = linkString + appKey;
        // appKey is kept out of the log
        Log.d("DCSDK", "createLinkString the sign is " + linkString);

        return getMd5(newSign);
    }


    /**
     * Returns the 32-character lowercase hex MD5 of src's bytes in the platform default charset,
     * or an empty string if MD5 is unavailable.
     */
    public static String getMd5(String src) {
        String res = "";

        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] tmpDigest = md5.digest(src.getBytes());

            StringBuilder sb = new StringBuilder(40);

            for (byte b : tmpDigest) {
                // A byte below 0x10 has a zero high nibble and toHexString gives it a single
                // digit, so a '0' is prepended to keep two digits per byte: 0x0A becomes 0a, while
                // 0xAB stays ab.
                if ((b & 0xFF) >> 4 == 0) {
                    sb.append("0").append(Integer.toHexString(b & 0xFF));
                } else {
                    sb.append(Integer.toHexString(b & 0xFF));
                }
            }

            res = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * 同步请求定单
     */
    public static DCOrder getOrder(PayParams payParams) {
        // Stays null when no login token is held, when the reply code is not 200, or on any
        // exception.
        DCOrder order = null;

        try {
            if (DCSDK.getInstance().getUToken() != null) {
                // App, SDK, channel and sub-channel ids come from the SDK's current state and
                // overwrite whatever the caller put in payParams.
                payParams.setAppId(DCSDK.getInstance().getAppID());
                payParams.setSdkId(DCSDK.getInstance().getCurrSdkIdToGame());
                payParams.setChannelId(DCSDK.getInstance().getCurrChannel());
                payParams.setSubChannelId(DCSDK.getInstance().getSubChannel());

                DCToken token = DCSDK.getInstance().getUToken();
                if (token != null) {
                    // Copies the logged-in user's name and id into the order so the server can tie
                    // it to that user.
                    payParams.setUserName(token.getUserName());
                    payParams.setUserId(token.getUserID());
                }

                Map<String, Object> params = new HashMap<>();

                // All declared fields are sent, null ones included, so the JSON mirrors the whole
                // PayParams object.
                Field[] fields = payParams.getClass().getDeclaredFields();

                for (Field f : fields) {
                    f.setAccessible(true);

                    params.put(f.getName(), f.get(payParams));
                }

                String jsonStr = new JSONObject(params).toString();
                String response = DCHttpUtils.httpPost(DCSDK.getInstance()
                        .getOrderURL(), jsonStr);
                Log.d("DCSDK", "The order result is " + response);
                order = parseOrderResult(response);
            } else {
                Log.e("DCSDK", "The user not logined. the token is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return order;
    }

    /**
     * Order request that signs with createPaySign, sends the fields as GET query parameters, and
     * returns null when not logged in, on a non-200 reply, or on any exception.
     */
    public static DCOrder getYiXinOrder(PayParams payParams) {
        DCOrder order = null;

        try {
            if (DCSDK.getInstance().getUToken() != null) {
                payParams.setChannelId(DCSDK.getInstance().getCurrChannel());
                // channelId is set before signing because createPaySign reads it from payParams.
                payParams.setSign(createPaySign(payParams));
                Log.d("DCSDK", "urlStr:"+DCSDK.getInstance().getOrderInfoURL() +"- The jsonStr is ");

                Map<String, String> params = new HashMap<>();

                Field[] fields = payParams.getClass().getDeclaredFields();

                for (Field f : fields) {
                    f.setAccessible(true);
                    // Fields that are null or whose text is exactly "0" are left out of the query,
                    // so a numeric field still at 0 is not sent.
                    if (f.get(payParams) != null && !f.get(payParams).toString().equals("0")) {
                        params.put(f.getName(), f.get(payParams).toString());
                    }
                }
                Log.d("DCSDK", "size---:"+ params.size());
                String response = DCHttpUtils.httpGet(DCSDK.getInstance()
                        .getOrderInfoURL(), params);
                Log.d("DCSDK", "The order result is " + response);
                order = parseYiXinOrderResult(response);
            } else {
                Log.e("DCSDK", "The user not logined. the token is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return order;
    }

    /**
     * Always returns a DCToken: empty text, unparseable JSON, a missing code or data member, or a
     * code other than 200 all give one with suc false; only code 200 with a data object sets suc
     * true.
     */
    private static DCToken parseAuthResult(String jsonStr) {
        DCToken info = null;

        if (jsonStr == null || TextUtils.isEmpty(jsonStr)) {
            return new DCToken();
        } else {
            try {
                JSONObject json = new JSONObject(jsonStr);

                int code = json.getInt("code");

                if (code != 200) {
                    Log.d("DCSDK", "auth failed. the code is " + code);

                    info = new DCToken();
                } else {
                    info = new DCToken();
                    JSONObject data = json.getJSONObject("data");
                    // isNull is true both for a missing member and for JSON null, and either case
                    // becomes an empty string rather than null.
                    info.setRealNameInfo(data.isNull("realUserInfo") ? ""
                            : data.getString("realUserInfo"));
                    info.setUserID(data.isNull("userId") ? "" : data
                            .getString("userId"));
                    info.setExInfo(data.isNull("exInfo") ? "" : data
                            .getString("exInfo"));
                    info.setUserName(data.isNull("userName") ? "" : data
                            .getString("userName"));
                    info.setSign(data.isNull("sign") ? ""
                            : data.getString("sign"));
                    info.setSuc(true);
                }
            } catch (JSONException e) {
                Log.d("DCSDK", "auth failed. the code is " + e.toString());
                e.printStackTrace();

                info = new DCToken();
            }
        }

        return info;
    }

    /**
     * Returns a DCOrder built from the data member's text only when code is 200; a different code
     * or any parse failure gives null.
     */
    private static DCOrder parseOrderResult(String jsonStr) {
        DCOrder order = null;

        try {
            JSONObject json = new JSONObject(jsonStr);
            int code = json.getInt("code");

            if (code != 200) {
                Log.d("DCSDK", "get order failed. the code is " + code);
            } else {
                order = new DCOrder(json.getString("data"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return order;
    }

    private static DCOrder parseYiXinOrderResult(String jsonStr) {
        DCOrder order = null;

        try {
            JSONObject json = new JSONObject(jsonStr);
            int code = json.getInt("code");
            // message is read before code is checked, so a reply without message fails here and
            // returns null even when code is 200.
            String message = json.getString("message");

            if (code != 200) {
                Log.d("DCSDK", "get order failed. the code is " + code);
                // On a non-200 code, the server message is passed on through onResult with code
                // 11, and null is returned.
                DCSDK.getInstance().onResult(11, message);
            } else {
                order = new DCOrder(json.getString("data"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return order;
    }

    /** 对象的字段（名 → 文本值，null 保持 null） **/
    public static Map<String, String> obj2Map(Object obj) throws IllegalAccessException {
        // Synthetic fields are skipped; every other declared field, static ones included, is
        // mapped by its name, with non-null values turned into text by String.valueOf.
        Map<String, String> map = new HashMap<String, String>();
        for (Field f : obj.getClass().getDeclaredFields()) {
            if (f.isSynthetic()) {
                continue;
            }
            f.setAccessible(true);
            Object value = f.get(obj);
            map.put(f.getName(), value == null ? null : String.valueOf(value));
        }
        return map;
    }

    /** 移除Map中为Null的KEY **/
    public static void removeMapEmptyKey(Map<String, String> map) {
        // Keys are copied first because removing entries while iterating a HashMap's own key set
        // would throw ConcurrentModificationException; only null values are removed, and empty
        // strings stay.
        List<String> keys = new ArrayList<String>(map.keySet());

        for (String key : keys) {
            if (map.get(key) == null) {
                map.remove(key);
            }
        }
    }
}
