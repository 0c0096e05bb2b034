/*
 * Linear membership test over an object array using equals.
 */
package com.dc.sdk.utils;

public class Arrays {

    /**
     * 判断元素是否存在
     */
    public static boolean contain(Object[] arr, Object targetValue) {
        // Null or empty arrays report false.
        if (arr == null || arr.length == 0) return false;
        for (Object s : arr) {
            if (s.equals(targetValue))
                return true;
        }
        return false;
    }


}
