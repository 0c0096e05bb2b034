// Stand-in for the aggregator SDK's (com.quicksdk) channel adapter factory.
package com.quicksdk.apiadapter;

public interface IAdapterFactory {
    IActivityAdapter adtActivity();
}
