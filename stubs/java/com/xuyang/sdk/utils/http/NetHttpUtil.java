// Stand-in for the XY channel SDK (com.xuyang.sdk): the callback of its requests.
package com.xuyang.sdk.utils.http;

public class NetHttpUtil {
    public interface DataCallback<T> {
        void callbackSuccess(T data);

        void callbackError(String msg);
    }
}
