package com.zallazo.sdk.analytics;

/**
 * 设备信息
 */
public class ODevice {
    private Integer appID;
    private Integer channelID;
    private Integer subChannelID;
    private String deviceID;
    private String mac;
    private String deviceType;
    private int deviceOS;
    private String deviceDpi;
    private String net;

    public Integer getAppID() {
        return appID;
    }

    public void setAppID(Integer appID) {
        this.appID = appID;
    }

    public Integer getChannelID() {
        return channelID;
    }

    public void setChannelID(Integer channelID) {
        this.channelID = channelID;
    }

    public void setSubChannelID(Integer subChannelID) {
        this.subChannelID = subChannelID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceOS() {
        return deviceOS;
    }

    public void setDeviceOS(int deviceOS) {
        this.deviceOS = deviceOS;
    }

    public String getDeviceDpi() {
        return deviceDpi;
    }

    public void setDeviceDpi(String deviceDpi) {
        this.deviceDpi = deviceDpi;
    }

    public String getNet() {
        return net;
    }

    public void setNet(String net) {
        this.net = net;
    }

}
