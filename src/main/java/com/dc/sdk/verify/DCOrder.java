package com.dc.sdk.verify;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端订单，由订单接口返回的 data 构造
 */
public class DCOrder {
    private String orderId;

    public DCOrder(String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        orderId = json.getString("orderId");
    }

    public String getOrderId() {
        return orderId;
    }
}
