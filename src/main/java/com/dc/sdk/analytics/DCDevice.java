/*
 * Holds one device report: the SDK-supplied ids, hardware and OS properties, and the optional dc
 * product and channel ids. DCDManager fills it in collectDeviceInfo and serializes it by reading
 * its declared fields through reflection. Field names are therefore the JSON keys sent to the
 * server, and toString feeds the submit log lines.
 */
package com.dc.sdk.analytics;

import java.io.Serializable;

/**
 * 设备信息实体类
 */
public class DCDevice implements Serializable{

	/**
	 * The boxed Integer fields stay null when unset, while the int fields default to 0.
	 */
	private Integer sdkId;
	private Integer appId;
	private Integer channelId;
	private Integer subChannelId;
	private String deviceId;
	private String deviceMac;
	private String deviceModel;
	/**
	 * Both collectDeviceInfo overloads set this to 1.
	 */
	private Integer deviceOs;
	private String deviceDpi;
	private String deviceFactory;
	/**
	 * Stored with an "android" prefix, e.g. "android13".
	 */
	private String osVersion;
	private int versionNo;
	/**
	 * Both dc ids stay 0 when SDKTools returns -1 for them.
	 */
	private int dcProductId;
	private int dcChannelId;
	
	public Integer getAppId() {
		return appId;
	}
	public Integer getChannelId() {
		return channelId;
	}
	public int getDcChannelId() {
		return dcChannelId;
	}
	public int getDcProductId() {
		return dcProductId;
	}
	public String getDeviceDpi() {
		return deviceDpi;
	}
	public String getDeviceFactory() {
		return deviceFactory;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public String getDeviceMac() {
		return deviceMac;
	}
	public String getDeviceModel() {
		return deviceModel;
	}
	public Integer getDeviceOs() {
		return deviceOs;
	}
	public String getOsVersion() {
		return osVersion;
	}
	public Integer getSdkId() {
		return sdkId;
	}
	public Integer getSubChannelId() {
		return subChannelId;
	}
	public int getVersionNo() {
		return versionNo;
	}
	public void setAppId(Integer appId) {
		this.appId = appId;
	}
	public void setChannelId(Integer channelId) {
		this.channelId = channelId;
	}
	public void setDcChannelId(int dcChannelId) {
		this.dcChannelId = dcChannelId;
	}
	public void setDcProductId(int dcProductId) {
		this.dcProductId = dcProductId;
	}
	public void setDeviceDpi(String deviceDpi) {
		this.deviceDpi = deviceDpi;
	}
	public void setDeviceFactory(String deviceFactory) {
		this.deviceFactory = deviceFactory;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public void setDeviceMac(String deviceMac) {
		this.deviceMac = deviceMac;
	}
	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}
	public void setDeviceOs(Integer deviceOs) {
		this.deviceOs = deviceOs;
	}
	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}
	public void setSdkId(Integer sdkId) {
		this.sdkId = sdkId;
	}
	public void setSubChannelId(Integer subChannelId) {
		this.subChannelId = subChannelId;
	}
	public void setVersionNo(int versionNo) {
		this.versionNo = versionNo;
	}
	/**
	 * Lists the fields for logging. A new field must be added here by hand to appear in logs,
	 * while the reflection-built JSON picks it up automatically.
	 */
	@Override
	public String toString() {
		return "DCDevice [deviceId=" + deviceId + ", appId=" + appId
				+ ", channelId=" + channelId + ", sdkId=" + sdkId
				+ ", subChannelId=" + subChannelId + ", deviceMac=" + deviceMac
				+ ", deviceModel=" + deviceModel + ", deviceOs=" + deviceOs
				+ ", deviceDpi=" + deviceDpi + ", deviceFactory="
				+ deviceFactory + ", osVersion=" + osVersion + ", versionNo="
				+ versionNo + ", dcProductId=" + dcProductId + ", dcChannelId="
				+ dcChannelId + "]";
	}
	
}
