/*
 * Carries one payment request through the pay plugins: the game fills the order, product, price,
 * role and server fields, and the ids and signature are set alongside them. appId, sdkId,
 * subChannelId, userId, userName, signType and sign have setters only; channelId and the order,
 * product and role fields can be read back.
 */
package com.dc.sdk;

/**
 * 支付参数，字段名即订单请求的参数名；price 单位为分。orderID 是服务端订单号，cpOrderId 是游戏订单号
 */
public class PayParams {
    /**
     * The four id fields are boxed and stay null until set.
     */
    private Integer appId;
    private Integer sdkId;
    private Integer channelId;
    private Integer subChannelId;
    private String userId;
    private String userName;
    /**
     * Two separate order ids: cpOrderId is supplied by the game, and orderID is set separately for
     * the server's order number.
     */
    private String cpOrderId;
    private String orderID;
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * In fen, so a price of 6 yuan is stored as 600; it is an int defaulting to 0.
     */
    private int price;
    /**
     * buyNum and coinNum are plain ints that default to 0 when unset.
     */
    private int buyNum;
    private int coinNum;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    /**
     * vip is a String here, unlike the numeric vip-style fields in the reporting classes.
     */
    private String vip;
    private String extension;
    /**
     * signType and sign have setters only; nothing in this class derives them.
     */
    private String signType;
    private String sign;

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public void setSdkId(Integer sdkId) {
        this.sdkId = sdkId;
    }

    /**
     * Returns the boxed value, so it is null if never set, and unboxing it to int would throw.
     */
    public Integer getChannelId() {
        return channelId;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public void setSubChannelId(Integer subChannelId) {
        this.subChannelId = subChannelId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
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

    /**
     * Returned in fen, exactly as stored by setPrice with no conversion.
     */
    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getCoinNum() {
        return coinNum;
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

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

}
