/*
 * Returns the current wall-clock time as milliseconds since the Unix epoch, in decimal string
 * form.
 */
package com.eldevex.jdsdk.util;

public class TimeUtil {
    public static String currentTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }
}
