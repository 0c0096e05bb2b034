/*
 * Holds the role data the game passes to IUser.submitExtraData, including role, server, currency,
 * VIP, profession, party, timing and account fields. The types differ from MintUserData: roleLevel
 * is a String and serverID an int here. Several fields are one-way: roleGender and roleLevelUpTime
 * can only be set, while os_type and payAmount can only be read.
 */
package com.dc.sdk;

/**
 * 角色数据，dataType：2 创建角色，3 进入游戏，4 角色升级
 */
public class UserExtraData {
    private int dataType;
    private String roleID;
    private String roleName;
    /**
     * A String level, so numeric use needs a parse, for example "12" to 12.
     */
    private String roleLevel;
    /**
     * serverID is an int, whereas PayParams and MintUserData keep serverId as a String.
     */
    private int serverID;
    private String serverName;
    /**
     * Also returned by getGameCoins, so both getters always give the same value.
     */
    private int moneyNum;
    private String vip;
    /**
     * Has a setter but no getter in this class.
     */
    private int roleGender;
    private String professionID;
    private String professionName;
    private String power;
    private String partyID;
    private String partyName;
    private String partyMasterID;
    private String partyMasterName;
    /**
     * Both role times are longs defaulting to 0; roleLevelUpTime has a setter but no getter.
     */
    private long roleCreateTime;
    private long roleLevelUpTime;
    private String userId;
    private String userName;
    /**
     * Neither os_type nor payAmount has a setter or constructor, so within this class their
     * getters return 0.
     */
    private int os_type;
    private int payAmount;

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

    public int getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setRoleGender(int roleGender) {
        this.roleGender = roleGender;
    }

    public String getProfessionID() {
        return professionID;
    }

    public void setProfessionID(String professionID) {
        this.professionID = professionID;
    }

    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getPartyID() {
        return partyID;
    }

    public void setPartyID(String partyID) {
        this.partyID = partyID;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getPartyMasterID() {
        return partyMasterID;
    }

    public void setPartyMasterID(String partyMasterID) {
        this.partyMasterID = partyMasterID;
    }

    public String getPartyMasterName() {
        return partyMasterName;
    }

    public void setPartyMasterName(String partyMasterName) {
        this.partyMasterName = partyMasterName;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /** 游戏币即 moneyNum */
    public int getGameCoins() {
        return moneyNum;
    }

    /**
     * Always 0 here, because nothing in this class assigns os_type.
     */
    public int getOs_type() {
        return os_type;
    }

    /**
     * Always 0 here, because nothing in this class assigns payAmount.
     */
    public int getPayAmount() {
        return payAmount;
    }

}
