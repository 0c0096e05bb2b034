/*
 * Holds one role report as plain fields with getters and setters and no checks. Strings start null
 * and numbers start 0, so dataType is 0 until set, which matches none of the listed types.
 */
package com._65.sdk;

/**
 * 角色数据，dataType：2 创建角色，3 进入游戏，4 角色升级
 */
public class UserExtraData {
    private int dataType;
    private String roleID;
    private String roleName;
    /**
     * Kept as a String, while serverID is an int.
     */
    private String roleLevel;
    private String rolePartyName;
    private int serverID;
    private String serverName;
    /**
     * A long, set and read as given with no unit conversion.
     */
    private long createRoleTime;
    /**
     * There is no setter, so getVipLevel returns "0" for every instance.
     */
    private String vipLevel = "0";
    private String channal_result;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRolePartyName() {
        return rolePartyName;
    }

    public void setRolePartyName(String rolePartyName) {
        this.rolePartyName = rolePartyName;
    }

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public long getCreateRoleTime() {
        return createRoleTime;
    }

    public void setCreateRoleTime(long createRoleTime) {
        this.createRoleTime = createRoleTime;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getChannal_result() {
        return channal_result;
    }

    public void setChannal_result(String channal_result) {
        this.channal_result = channal_result;
    }

}
