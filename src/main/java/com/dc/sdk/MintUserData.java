/*
 * Holder of role report data: apart from toString it has only setters and no getters, and per the
 * class note its field names double as the report and signature parameter names.
 */
package com.dc.sdk;

/**
 * 角色数据上报实体，字段名即上报参数名和签名参数名
 */
public class MintUserData {
    /**
     * appId, sdkId, channelId and subChannelId are boxed, so if unset they stay null rather than
     * 0.
     */
    private Integer appId;
    private Integer sdkId;
    private Integer channelId;
    private Integer subChannelId;
    private String deviceId;
    /**
     * The primitive int fields default to 0 when never set.
     */
    private int gameCoin;
    private int opType;
    private int vipLevel;
    private int osType;
    private String userName;
    private String userId;
    private String roleName;
    private String roleId;
    /**
     * roleLevel is an int here but a String in UserExtraData, so copying between them needs a
     * parse, for example "12" to 12.
     */
    private int roleLevel;
    private String serverId;
    private String serverName;
    private String partyId;
    private String partyMasterId;
    private String partyMasterName;
    private String partyName;
    private int payAmount;
    /**
     * power is a String here, as in UserExtraData, while gameCoin and payAmount are ints.
     */
    private String power;
    private String professionId;
    private String professionName;
    /**
     * sign is stored like any other field; nothing in this class computes it.
     */
    private String sign;

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public void setSdkId(Integer sdkId) {
        this.sdkId = sdkId;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public void setSubChannelId(Integer subChannelId) {
        this.subChannelId = subChannelId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setGameCoin(int gameCoin) {
        this.gameCoin = gameCoin;
    }

    public void setOpType(int opType) {
        this.opType = opType;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setPartyMasterId(String partyMasterId) {
        this.partyMasterId = partyMasterId;
    }

    public void setPartyMasterName(String partyMasterName) {
        this.partyMasterName = partyMasterName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        // Prints only seven fields, so deviceId, userName, sign and the others never appear in
        // this output.
        return "MintUserData{appId=" + appId + ", channelId=" + channelId + ", opType=" + opType
                + ", roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", serverId=" + serverId + "}";
    }
}
