package com.eldevex.jdsdk.report;

import android.app.Activity;

/**
 * 角色升级上报
 */
public class UpGradeReport {

    public static void report(Activity activity, String roleId, String serverId, String level) {
        LoginReport.send(activity, "upgrade", "&role_id=" + LoginReport.encode(roleId)
                + "&server_id=" + LoginReport.encode(serverId) + "&level=" + LoginReport.encode(level));
    }
}
