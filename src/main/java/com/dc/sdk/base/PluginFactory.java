package com.dc.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.dc.sdk.DCSDK;
import com.dc.sdk.SDKParams;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 插件工厂：从 assets 读取 DC 开发者参数和插件配置（插件类型 → 类名）
 */
public class PluginFactory {
    private static final String TAG = "DCSDK";
    private static final String DEVELOPER_CONFIG = "dc_developer_config.properties";
    private static final String PLUGIN_CONFIG = "dc_plugin_config.properties";
    private static PluginFactory instance;
    private final Map<Integer, String> supportedPlugins = new HashMap<>();

    private PluginFactory() {
    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    public void loadPluginInfo(Context context) {
        supportedPlugins.clear();
        Properties plugins = readAssets(context, PLUGIN_CONFIG);
        for (String type : plugins.stringPropertyNames()) {
            supportedPlugins.put(Integer.valueOf(type.trim()), plugins.getProperty(type).trim());
        }
    }

    public SDKParams getSDKParams(Context context) {
        SDKParams params = new SDKParams();
        Properties props = readAssets(context, DEVELOPER_CONFIG);
        for (String key : props.stringPropertyNames()) {
            params.put(key, props.getProperty(key).trim());
        }
        return params;
    }

    /**
     * 创建某类型的插件（1 用户，2 支付，7 数据追踪），插件以游戏 Activity 构造；未配置或创建失败时返回 null
     */
    public Object initPlugin(int type) {
        String name = supportedPlugins.get(type);
        if (name == null) {
            return null;
        }
        try {
            return Class.forName(name).getDeclaredConstructor(Activity.class)
                    .newInstance(DCSDK.getInstance().getContext());
        } catch (Exception e) {
            Log.e(TAG, "plugin " + name + " can not be created", e);
            return null;
        }
    }

    /**
     * 读取 assets 中的配置文件（properties 格式），没有时为空
     */
    public static Properties readAssets(Context context, String name) {
        Properties props = new Properties();
        try (InputStream in = context.getAssets().open(name)) {
            props.load(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            Log.d(TAG, name + " not found");
        }
        return props;
    }
}
