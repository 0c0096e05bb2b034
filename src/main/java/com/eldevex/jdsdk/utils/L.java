/*
 * Wraps android.util.Log and drops every message while isDebug is false. The one-argument methods
 * log under a fixed tag, the two-argument ones under the caller's tag.
 */
package com.eldevex.jdsdk.utils;

import android.util.Log;

public class L
{
    private L()
    {
        // Blocks instantiation; the class only has static members.
        throw new UnsupportedOperationException("cannot be instantiated");
    }
    
    /**
     * Public and mutable, so any caller can switch all logging through this class on or off at
     * runtime.
     */
    public static boolean isDebug = true;// 是否打印日志
    private static final String TAG = "way";
    
    // 下面四个是默认tag的函数
    public static void i(String msg)
    {
        if (isDebug)
            Log.i(TAG, msg);
    }
    
    public static void d(String msg)
    {
        if (isDebug)
            Log.d(TAG, msg);
    }
    
    public static void e(String msg)
    {
        if (isDebug)
            Log.e(TAG, msg);
    }
    
    public static void v(String msg)
    {
        if (isDebug)
            Log.v(TAG, msg);
    }
    
    // 下面是传入自定义tag的函数
    public static void i(String tag, String msg)
    {
        if (isDebug)
            Log.i(tag, msg);
    }
    
    public static void d(String tag, String msg)
    {
        if (isDebug)
            Log.d(tag, msg);
    }
    
    public static void e(String tag, String msg)
    {
        if (isDebug)
            Log.e(tag, msg);
    }
    
    public static void v(String tag, String msg)
    {
        if (isDebug)
            Log.v(tag, msg);
    }
}
