/*
 * Holds one purchase request as plain fields set by the game through setters and read back through
 * getters; toString turns most of them into a JSON object for the H5 pay dialog. Nothing is
 * validated on set, so unset strings stay null and unset numbers stay 0.
 */
package com._65.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付参数，price 单位为元（daChengSDK 下 DC 订单时乘 100 换成分）
 */
public class PayParams {
    private String appName;
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * An int, so no fractional amount can be stored here.
     */
    private int price;
    private int ratio;
    private int buyNum;
    private int coinNum;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String vip;
    /**
     * The game's own order id, passed through unchanged.
     */
    private String orderID;
    private String extension;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * JSON of the order, read by the H5 pay dialog (_65Commit)
     */
    @Override
    public String toString() {
        // On Android, putting a null value removes the key, so unset string fields are absent from
        // the JSON while unset ints still appear as 0.
        JSONObject json = new JSONObject();
        try {
            // Eleven keys in all; ratio, coinNum, roleLevel, vip and appName are not written.
            // Example: only price 6, buyNum 1 and orderID "a" set gives price 6, buyNum 1, orderID
            // "a" and no string keys other than orderID.
            json.put("productId", productId);
            json.put("productName", productName);
            json.put("productDesc", productDesc);
            json.put("price", price);
            json.put("buyNum", buyNum);
            json.put("serverId", serverId);
            json.put("serverName", serverName);
            json.put("roleId", roleId);
            json.put("roleName", roleName);
            json.put("orderID", orderID);
            json.put("extension", extension);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns at least "{}" even if a put failed, since the exception is only printed.
        return json.toString();
    }
}
