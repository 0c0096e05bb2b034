/*
 * Reads integers from a JSONObject with a fallback. A null object, a key StringUtils.isEmpty
 * accepts, a missing key or a non-integer value each give the default. Parse errors are printed
 * only while debugEnabled is true.
 */
package com.eldevex.jdsdk.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    public static boolean debugEnabled = true;

    /**
     * Boxes defValue and unboxes the result; getInteger returns either that default or getInt's
     * value, never null, so unboxing cannot fail.
     */
    public static int getIntOrDefault(JSONObject obj, String key, int defValue) {
        return getInteger(obj, key, defValue);
    }

    public static Integer getInteger(JSONObject obj, String key, Integer defValue) {
        Integer result = defValue;
        if (obj == null || StringUtils.isEmpty(key)) {
            return result;
        }
        try {
            result = obj.getInt(key);
        } catch (JSONException e) {
            if (debugEnabled) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
