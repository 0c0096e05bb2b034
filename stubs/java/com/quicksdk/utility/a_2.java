// Stand-in for the aggregator SDK (com.quicksdk): the factory of the channel's adapters (the
// vendor's own name is kept).
package com.quicksdk.utility;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.apiadapter.yeshen.ActivityAdapter;

public class a_2 {
    public static IAdapterFactory a() {
        return new IAdapterFactory() {
            @Override
            public IActivityAdapter adtActivity() {
                return new ActivityAdapter();
            }
        };
    }
}
