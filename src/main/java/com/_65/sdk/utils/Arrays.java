/*
 * Linear search by equals on each element. A null or empty array gives false, and a null element
 * before a match throws.
 */
package com._65.sdk.utils;

public class Arrays {
    public static boolean contain(Object[] paramArray, Object paramObject) {
        boolean flag = false;
        if (null == paramArray || 0 == paramArray.length)
            return flag;
        int i = paramArray.length;
        int j = 0;
        while (true) {
            if (j >= i)
                return flag;
            if (paramArray[j].equals(paramObject))
                return true;

            j += 1;
        }
    }
}
