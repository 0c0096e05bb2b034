/*
 * Reads typed values out of JSON text or a JSONObject without throwing, and returns the caller's
 * default on any failure. Most types come as a pair: the String overload parses the text and hands
 * the object to the JSONObject overload. That overload checks for a null object or empty key and
 * then calls the matching org.json getter. Primitive overloads box the default and delegate to the
 * boxed ones. Every caught JSONException is printed only while the shared isPrintException flag is
 * true.
 */
package com.eldevex.jdsdk.utils;

import com.eldevex.jdsdk.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils
{
    /**
     * Shared by every method here and changeable at runtime; set it to false to silence the
     * printed stack traces.
     */
    public static boolean isPrintException = true;

    /**
     * Throws so that even reflective construction fails; the class only has static members.
     */
    private JSONUtils()
    {
        throw new AssertionError();
    }

    /**
     * 根据json获取boolean值
     */
    public static boolean getBoolean(String jsonStr, String key, Boolean def)
    {
        // Null or empty text short-circuits to def without parsing.
        if (StringUtils.isEmpty(jsonStr)) {
            return def;
        }

        try {
            // Parse errors land in the catch below and fall through to def. A missing key or wrong
            // type is handled inside the object overload.
            JSONObject json = new JSONObject(jsonStr);
            return getBoolean(json, key, def);
        } catch (JSONException e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }

        return def;
    }

    /**
     * 根据key获取一个对象json的键值对
     */
    public static boolean getBoolean(JSONObject jsonObject, String key, Boolean def)
    {
        // A null object or empty key returns def before any lookup. A key that is present but
        // holds JSON null makes getBoolean throw, which also gives def.
        if (jsonObject == null || StringUtils.isEmpty(key)) {
            return def;
        }

        try {
            // org.json's getBoolean also accepts the strings "true" and "false" in any case; other
            // values throw and def is returned.
            return jsonObject.getBoolean(key);
        } catch (JSONException e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }

        return def;
    }

    /**
     * 根据json获取double值
     */
    public static double getDouble(String jsonStr, String key, double def)
    {
        // Boxing def selects the Double overload. The boxed result is non-null because def is, so
        // unboxing on return cannot fail.
        return getDouble(jsonStr, key, Double.valueOf(def));
    }

    /**
     * 根据key获取一个对象json的键值对
     */
    public static double getDouble(JSONObject jsonObject, String key, double def)
    {
        return getDouble(jsonObject, key, Double.valueOf(def));
    }

    /**
     * 根据json获取double值
     */
    public static Double getDouble(String jsonStr, String key, Double def)
    {
        // Starting from def means any early return or caught exception yields the default.
        Double result = def;

        if (StringUtils.isEmpty(jsonStr)) {
            return result;
        }

        try {
            JSONObject json = new JSONObject(jsonStr);
            result = getDouble(json, key, def);
        } catch (JSONException e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 根据key获取一个对象json的键值对
     */
    public static Double getDouble(JSONObject jsonObject, String key, Double def)
    {
        Double result = def;

        if (jsonObject == null || StringUtils.isEmpty(key)) {
            return result;
        }

        try {
            // getDouble also converts numeric strings, so {"p":"2.5"} gives 2.5; a non-numeric
            // string throws and def is kept.
            result = jsonObject.getDouble(key);
        } catch (JSONException e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 根据json获取int值
     */
    public static int getInt(String jsonStr, String key, int def)
    {
        // Same boxing pattern as getDouble: the Integer overload does the work.
        return getInt(jsonStr, key, Integer.valueOf(def));
    }

    /**
     * 根据key获取一个对象json的键值对
     */
    public static int getInt(JSONObject jsonObject, String key, int def)
    {
        return getInt(jsonObject, key, Integer.valueOf(def));
    }

    /**
     * 根据json获取int值
     */
    public static Integer getInt(String jsonStr, String key, Integer def)
    {
        Integer result = def;

        if (StringUtils.isEmpty(jsonStr)) {
            return result;
        }

        try {
            JSONObject json = new JSONObject(jsonStr);
            result = getInt(json, key, def);
        } catch (JSONException e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 根据key获取一个对象json的键值对
     */
    public static Integer getInt(JSONObject jsonObject, String key, Integer def)
    {
        Integer result = def;

        if (jsonObject == null || StringUtils.isEmpty(key)) {
            return result;
        }

        try {
            // getInt converts through a double and truncates, so 3.9 gives 3 and the string "7"
            // gives 7.
            result = jsonObject.getInt(key);
        } catch (JSONException e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 根据json获取JSONArray值
     */
    public static JSONArray getJSONArray(String jsonStr, String key, JSONArray def)
    {
        JSONArray result = def;

        if (StringUtils.isEmpty(jsonStr)) {
            return result;
        }

        try {
            JSONObject json = new JSONObject(jsonStr);
            result = getJSONArray(json, key, def);
        } catch (JSONException e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 根据key获取一个对象json的键值对
     */
    public static JSONArray getJSONArray(JSONObject jsonObject, String key, JSONArray def)
    {
        JSONArray result = def;

        if (jsonObject == null || StringUtils.isEmpty(key)) {
            return result;
        }

        try {
            // Only an actual array matches; an object or string under the key throws and def is
            // returned.
            result = jsonObject.getJSONArray(key);
        } catch (JSONException e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 根据json获取JSONObject值
     */
    public static JSONObject getJSONObject(String jsonStr, String key, JSONObject def)
    {
        JSONObject result = def;

        if (StringUtils.isEmpty(jsonStr)) {
            return result;
        }

        try {
            JSONObject json = new JSONObject(jsonStr);
            result = getJSONObject(json, key, def);
        } catch (JSONException e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 根据key获取一个对象json的键值对
     */
    public static JSONObject getJSONObject(JSONObject jsonObject, String key, JSONObject def)
    {
        JSONObject result = def;

        if (jsonObject == null || StringUtils.isEmpty(key)) {
            return result;
        }

        try {
            // Like getJSONArray, this requires a nested object under the key, not its JSON text.
            result = jsonObject.getJSONObject(key);
        } catch (JSONException e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Long variants follow the same pattern as getInt: primitive overloads box def and delegate.
     */
    public static long getLong(String jsonStr, String key, long def)
    {
        return getLong(jsonStr, key, Long.valueOf(def));
    }

    public static long getLong(JSONObject jsonObject, String key, long def)
    {
        return getLong(jsonObject, key, Long.valueOf(def));
    }

    public static Long getLong(String jsonStr, String key, Long def)
    {
        Long result = def;

        if (StringUtils.isEmpty(jsonStr)) {
            return result;
        }

        try {
            JSONObject json = new JSONObject(jsonStr);
            result = getLong(json, key, def);
        } catch (JSONException e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public static Long getLong(JSONObject jsonObject, String key, Long def)
    {
        Long result = def;

        if (jsonObject == null || StringUtils.isEmpty(key)) {
            return result;
        }

        try {
            // getLong also accepts numbers and numeric strings; fractional values are truncated.
            result = jsonObject.getLong(key);
        } catch (JSONException e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 根据json获取String值
     */
    public static String getString(String jsonStr, String key, String def)
    {
        String result = def;

        if (StringUtils.isEmpty(jsonStr)) {
            return result;
        }

        try {
            JSONObject json = new JSONObject(jsonStr);
            result = getString(json, key, def);
        } catch (JSONException e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 根据key获取一个对象json的键值对
     */
    public static String getString(JSONObject jsonObject, String key, String def)
    {
        String result = def;

        if (jsonObject == null || StringUtils.isEmpty(key)) {
            return result;
        }

        try {
            // getString turns non-string values into text, so a nested object comes back as its
            // JSON; getStringCascade relies on this.
            result = jsonObject.getString(key);
        } catch (JSONException e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public static String[] getStringArray(String jsonStr, String key, String[] def)
    {
        String[] result = def;

        if (StringUtils.isEmpty(jsonStr)) {
            return result;
        }

        try {
            JSONObject json = new JSONObject(jsonStr);
            // Parse failures keep def; element-level failures are handled in the object overload.
            result = getStringArray(json, key, def);
        } catch (JSONException e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public static String[] getStringArray(JSONObject jsonObject, String key, String[] def)
    {
        String[] result = def;

        if (jsonObject == null || StringUtils.isEmpty(key)) {
            return result;
        }

        try {
            JSONArray jsonArray = jsonObject.getJSONArray(key);
            if (jsonArray != null) {
                // Values are collected into a new array and only assigned to result after every
                // element converts, so one failing element leaves def rather than a partial array.
                String[] values = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element goes through getString, so numbers become text: [1,"a"] gives
                    // {"1","a"}.
                    values[i] = jsonArray.getString(i);
                }
                result = values;
            }
        } catch (JSONException e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }

        return result;
    }

    //层层按key获取Json值
    public static String getStringCascade(String jsonStr, String def, String... keys)
    {
        String result = def;

        if (StringUtils.isEmpty(jsonStr)) {
            return result;
        }

        // Each key is read from the previous step's string, which for nested objects is their JSON
        // text. For {"a":{"b":"x"}} with keys "a","b", step one gives {"b":"x"} and step two gives
        // "x". With no keys, jsonStr itself is returned.
        String string = jsonStr;
        for (String key : keys) {
            string = JSONUtils.getString(string, key, def);
            // A failed step yields def. When def is null the walk stops here with null; otherwise
            // def becomes the input for the remaining keys.
            if (string == null) {
                return result;
            }
        }
        result = string;

        return result;
    }

    public static List<String> getStringList(String jsonStr, String key, List<String> def)
    {
        List<String> result = def;

        if (StringUtils.isEmpty(jsonStr)) {
            return result;
        }

        try {
            JSONObject json = new JSONObject(jsonStr);
            result = getStringList(json, key, def);
        } catch (JSONException e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public static List<String> getStringList(JSONObject jsonObject, String key, List<String> def)
    {
        List<String> result = def;

        if (jsonObject == null || StringUtils.isEmpty(key)) {
            return result;
        }

        try {
            JSONArray jsonArray = jsonObject.getJSONArray(key);
            if (jsonArray != null) {
                // Built the same all-or-nothing way as getStringArray, but as a mutable ArrayList.
                List<String> values = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    values.add(jsonArray.getString(i));
                }
                result = values;
            }
        } catch (JSONException e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }

        return result;
    }
}
