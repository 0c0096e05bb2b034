// Stand-in for the XY channel SDK (com.xuyang.sdk): role data uploaded by the game.
package com.xuyang.sdk.bean;

public class GameData {
    private String serverName;
    private String serverId;
    private String roleLevel;
    private String roleName;

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

}
