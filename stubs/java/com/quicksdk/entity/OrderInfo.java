// Stand-in for the aggregator SDK's (com.quicksdk) order: the setters com.dc.sdk calls.
package com.quicksdk.entity;

public class OrderInfo {
    private String goodsName;
    private String goodsDesc;
    private String goodsID;
    private String cpOrderID;
    private String extrasParams;
    private int count;
    private double amount;
    private double price;

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public String getCpOrderID() {
        return cpOrderID;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
