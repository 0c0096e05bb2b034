/*
 * Carries one player event report. Callers set the user, role and server fields and an opType.
 * DCDManager.submitUserInfo then overwrites the four id fields from the SDK and posts every
 * declared field as JSON keyed by field name.
 */
package com.dc.sdk.analytics;

/**
 * 用户信息实体类
 */
public class DCUserLog {

	/**
	 * Codes meant for opType. The class does not check that opType holds one of them. Because they
	 * are declared fields, DCDManager's reflection also writes them into each posted body.
	 */
	public final static int OP_CREATE_ROLE = 1;
	public final static int OP_ENTER_GAME = 2;
	public final static int OP_LEVEL_UP = 3;
	public final static int OP_EXIT = 4;
	public final static int TYPE_VIP_LEVEL_UP = 5;	//vip等级上升
	public final static int TYPE_POWER_UP = 6;	//战力提升
	
	/**
	 * appId, channelId, sdkId and subChannelId are replaced by DCDManager before sending, so
	 * values set by callers here are lost.
	 */
	private Integer appId;
	private Integer channelId;
	private Integer sdkId;
	private Integer subChannelId;
	private Integer opType;
	private String deviceId;
	private String userId;
	private String roleId;
	private String roleName;
	/**
	 * Kept as a string and sent unchanged, whereas MintUserData parses the role level into an int.
	 */
	private String roleLevel;
	private String serverId;
	private String serverName;
	
	public Integer getAppId() {
		return appId;
	}

	public Integer getChannelId() {
		return channelId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public Integer getOpType() {
		return opType;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public String getRoleName() {
		return roleName;
	}

	public Integer getSdkId() {
		return sdkId;
	}

	public String getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public Integer getSubChannelId() {
		return subChannelId;
	}

	public String getUserId() {
		return userId;
	}

	public void setAppId(Integer appId) {
		this.appId = appId;
	}

	public void setChannelId(Integer channelId) {
		this.channelId = channelId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setOpType(Integer opType) {
		this.opType = opType;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setSdkId(Integer sdkId) {
		this.sdkId = sdkId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setSubChannelId(Integer subChannelId) {
		this.subChannelId = subChannelId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Lists the fields for logging in a different order from their declarations.
	 */
	@Override
	public String toString() {
		return "DCUserLog [userId=" + userId + ", appId=" + appId + ", sdkId="
				+ sdkId + ", channelId=" + channelId + ", subChannelId="
				+ subChannelId + ", serverId=" + serverId + ", serverName="
				+ serverName + ", roleId=" + roleId + ", roleName=" + roleName
				+ ", roleLevel=" + roleLevel + ", deviceId=" + deviceId
				+ ", opType=" + opType + "]";
	}

	
	
}
