/*
 * Mutable holder for nine user-related values, each read and written through a plain getter and
 * setter pair with no validation or cross-field checks, and rendered as one bracketed line by
 * toString.
 */
package com.dc.sdk;

public class UserParams {
    /**
     * Boxed Integer rather than int, so channelId and subChannelId start as null and stay null
     * until set; unboxing an unset value into an int throws NullPointerException.
     */
    private Integer channelId;
    private String deviceId;
    private String exInfo;
    private String realUserInfo;
    private String sign;
    private Integer subChannelId;
    private String token;
    private String userId;
    private String userName;

    public Integer getChannelId() {
        return this.channelId;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getExInfo() {
        return this.exInfo;
    }

    public String getRealUserInfo() {
        return this.realUserInfo;
    }

    public String getSign() {
        return this.sign;
    }

    public Integer getSubChannelId() {
        return this.subChannelId;
    }

    public String getToken() {
        return this.token;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setExInfo(String exInfo) {
        this.exInfo = exInfo;
    }

    public void setRealUserInfo(String realUserInfo) {
        this.realUserInfo = realUserInfo;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSubChannelId(Integer subChannelId) {
        this.subChannelId = subChannelId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Prints every field in a fixed order that differs from the declaration order, and an unset
     * field appears as the text null, e.g. "UserParams [channelId=null, subChannelId=null, ...]".
     */
    public String toString() {
        return "UserParams [channelId=" + this.channelId + ", subChannelId=" + this.subChannelId + ", deviceId=" + this.deviceId + ", userId=" + this.userId + ", token=" + this.token + ", exInfo=" + this.exInfo + ", sign=" + this.sign + ", userName=" + this.userName + ", realUserInfo=" + this.realUserInfo + "]";
    }
}
