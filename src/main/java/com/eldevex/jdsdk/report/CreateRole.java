package com.eldevex.jdsdk.report;

import android.app.Activity;

/**
 * 创建角色上报
 */
public class CreateRole {

    public static void report(Activity activity, String roleId, String serverId, String serverName, String roleName) {
        LoginReport.send(activity, "create", "&role_id=" + LoginReport.encode(roleId)
                + "&server_id=" + LoginReport.encode(serverId) + "&server_name=" + LoginReport.encode(serverName)
                + "&role_name=" + LoginReport.encode(roleName));
    }
}
