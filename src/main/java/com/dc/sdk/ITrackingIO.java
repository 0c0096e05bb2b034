/*
 * Tracking plugin contract covering registration, login, payment, order, custom event, exit,
 * duration and ad events.
 */
package com.dc.sdk;

/**
 * 数据追踪插件（插件类型 7）
 */
public interface ITrackingIO {

    /**
     * Lets callers ask by name whether a method is implemented before calling it.
     */
    boolean isSupportMethod(String methodName);

    void registerWithAccountID(String accountId);

    void loginSuccessBusiness(String userId);

    void payment(String eventNm, String accountID, String currencyID, float iAP);

    void submitOrder(String orderID, String description, float orderAmount);

    void event(String eventNm);

    void exitSdk();

    void appDuration(long startTime);

    void pageDuration(String pageName, long startTime);

    void adShow(String adPositionId, String adStatus);

    void adClick(String adPositionId, String adStatus);
}
