// Stand-in for the aggregator SDK's (com.quicksdk) extra functions: it offers none of them.
package com.quicksdk;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class Extend {
    private static final Extend INSTANCE = new Extend();

    /** The function ids this stand-in offers, none. */
    private final Set<Integer> functions = new HashSet<>();
    /** Channel type of this stand-in's own channel. */
    private final int channelType = 0;

    public static Extend getInstance() {
        return INSTANCE;
    }

    public boolean isFunctionSupported(int functionId) {
        return functions.contains(functionId);
    }

    public void callFunctionWithParamsCallBack(Activity activity, int functionId, BaseCallBack callBack) {
        callBack.onFailed("function " + functionId + " not supported");
    }

    public int getChannelType() {
        return channelType;
    }
}
