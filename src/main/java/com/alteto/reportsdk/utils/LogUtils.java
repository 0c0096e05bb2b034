/*
 * Tags each message with the given class's simple name, so logInfo(Foo.class, "x") logs "Foo: x".
 */
package com.alteto.reportsdk.utils;

import com.alteto.reportsdk.sdk.HodoTrack;

/**
 * 调试日志：按调用类标记后交给 HodoTrack.logInfo，受其调试开关控制。
 */
public class LogUtils {

    public static void logInfo(Class<?> cls, String msg) {
        HodoTrack.logInfo(cls.getSimpleName() + ": " + msg);
    }
}
