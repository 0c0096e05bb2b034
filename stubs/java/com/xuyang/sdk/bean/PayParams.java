// Stand-in for the XY channel SDK (com.xuyang.sdk): an order the game pays.
package com.xuyang.sdk.bean;

public class PayParams {
    private int price;
    private String serverName;
    private String productName;
    private String productDesc;
    private String extension;
    private String orderID;
    private String order_ctype;
    private String aid;
    private String cps_id;
    private String sUid;
    private String channelId;
    private String sAppChannelName;

    public void setPrice(int price) {
        this.price = price;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setOrder_ctype(String order_ctype) {
        this.order_ctype = order_ctype;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setCps_id(String cps_id) {
        this.cps_id = cps_id;
    }

    public void setsUid(String sUid) {
        this.sUid = sUid;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setsAppChannelName(String sAppChannelName) {
        this.sAppChannelName = sAppChannelName;
    }

    public String getOrderID() {
        return orderID;
    }
}
