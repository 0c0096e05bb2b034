package com.eldevex.jdsdk.listener;

/**
 * 输入是否有效的变化回调
 */
public interface ValidityListener {
    void onValidityChanged(boolean valid);
}
