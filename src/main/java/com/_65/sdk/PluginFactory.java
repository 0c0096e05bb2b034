/*
 * Reads the SDK's configuration from assets through com.dc.sdk.base.PluginFactory. loadPluginInfo
 * must run before initPlugin, since initPlugin only looks types up in the map it fills;
 * getSDKParams and getcpxySDKParams turn developer properties into SDKParams, and getMetaData
 * reads the manifest meta-data. initPlugin builds a plugin by reflection and passes it the context
 * held by _65SDK.
 */
package com._65.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com._65.sdk.log.Log;
import com.dc.sdk.SDKParams;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 插件工厂：从 assets 读取开发者参数和插件配置（插件类型 → 类名）
 */
public class PluginFactory {
    private static final String TAG = "PluginFactory";
    private static final String DEVELOPER_CONFIG = "65_developer_config.properties";
    private static final String CP_DEVELOPER_CONFIG = "65_cp_developer_config.properties";
    private static final String PLUGIN_CONFIG = "65_plugin_config.properties";
    private static PluginFactory instance;
    /**
     * Plugin type number to fully qualified class name, filled only by loadPluginInfo.
     */
    private final Map<Integer, String> supportedPlugins = new HashMap<>();

    private PluginFactory() {
    }

    /**
     * Created on the first call and then reused.
     */
    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * 读取插件配置，每行“类型=类名”
     */
    public void loadPluginInfo(Context context) {
        // Cleared first, so a reload replaces the map instead of merging with the old entries.
        supportedPlugins.clear();
        Properties plugins = com.dc.sdk.base.PluginFactory.readAssets(context, PLUGIN_CONFIG);
        for (String type : plugins.stringPropertyNames()) {
            // Keys must be numbers: a line "1=com.x.User" maps 1 to "com.x.User", but a
            // non-numeric key throws NumberFormatException and leaves the map holding only the
            // entries read before it.
            supportedPlugins.put(Integer.valueOf(type.trim()), plugins.getProperty(type).trim());
        }
    }

    public SDKParams getSDKParams(Context context) {
        return toParams(com.dc.sdk.base.PluginFactory.readAssets(context, DEVELOPER_CONFIG));
    }

    /**
     * 混服（isMixtureJf）时的CP参数，没有配置时为 null
     */
    public SDKParams getcpxySDKParams(Context context) {
        Properties props = com.dc.sdk.base.PluginFactory.readAssets(context, CP_DEVELOPER_CONFIG);
        // An empty properties set gives null rather than an empty SDKParams, so callers can tell
        // "not configured" apart.
        return props.isEmpty() ? null : toParams(props);
    }

    public Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Never returns null: a missing meta-data block or an unknown package both give an
            // empty Bundle.
            if (info.metaData != null) {
                return info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new Bundle();
    }

    /**
     * 创建某类型的插件，插件以游戏 Activity 构造；未配置或创建失败时返回 null
     */
    public Object initPlugin(int type) {
        String name = supportedPlugins.get(type);
        if (name == null) {
            Log.d(TAG, "no plugin of type " + type);
            return null;
        }
        try {
            // The class needs a constructor taking exactly one Activity; any failure, including a
            // context that is not an Activity, is caught and turns into null.
            return Class.forName(name).getDeclaredConstructor(Activity.class)
                    .newInstance(_65SDK.getInstance().getContext());
        } catch (Exception e) {
            Log.e(TAG, "plugin " + name + " can not be created: " + e);
            return null;
        }
    }

    private static SDKParams toParams(Properties props) {
        SDKParams params = new SDKParams();
        for (String key : props.stringPropertyNames()) {
            // Values are trimmed but keys are not.
            params.put(key, props.getProperty(key).trim());
        }
        return params;
    }
}
