package com.eldevex.jdsdk.util;

import java.util.Date;

public class TimeUtil {
    public static String currentTimestamp() {
        Date date = new Date(System.currentTimeMillis());
        Long time = date.getTime();
        return String.valueOf(time);
    }
}
