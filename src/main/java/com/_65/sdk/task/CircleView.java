/*
 * A WebView for the H5 pay page that turns on JavaScript in its constructor.
 */
package com._65.sdk.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * H5支付页面的 WebView，自己打开 JavaScript
 */
public class CircleView extends WebView {

    public CircleView(Context context) {
        // Delegates to the two-argument constructor, so JavaScript is enabled whichever
        // constructor is used.
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }
}
