/*
 * Reads the logic channel out of the channel.txt asset and checks strings for blank content.
 */
package com._65.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 工具类
 */
public class SDKTools {
    /** assets 中的渠道文件，一行“前缀+值”，如 65channel#100&7 */
    private static final String CHANNEL_FILE = "channel.txt";

    /**
     * 读取逻辑渠道（“aid”或“aid&cpsId”），没有时返回空字符串
     */
    public static String getLogicChannel(Context context, String prefix) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(CHANNEL_FILE), "UTF-8"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                // Lines are trimmed before matching, and the first matching line wins. With prefix
                // "65channel#" and the line "65channel#100&7", this returns "100&7".
                if (line.trim().startsWith(prefix)) {
                    return line.trim().substring(prefix.length());
                }
            }
        } catch (IOException e) {
            // A missing or unreadable file falls through to the empty string, the same result as
            // no matching line.
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isNullOrEmpty(String str) {
        // True for null, "" and strings made only of whitespace such as "  ".
        return TextUtils.isEmpty(str) || TextUtils.isEmpty(str.trim());
    }
}
