/*
 * Looks up resource ids at run time by name and type in the calling context's own package, so code
 * can reach layouts, strings, views and other resources without compiled R constants. Each getter
 * is a thin wrapper over Resources.getIdentifier.
 */
package com.eldevex.jdsdk.util;

import android.content.Context;

/**
 * 按资源名称和类型在当前应用包中查找资源id，
 * 避免在不同包下重复编写资源id获取方法。
 */
public class ResourceIds {

    /**
     * 获取Layout资源id
     */
    public static int getLayoutId(Context context, String layoutName){
        // getIdentifier returns 0 when no resource of that name and type exists, and callers
        // receive that 0 unchanged.
        return context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
    }

    /**
     * 获取String资源id
     */
    public static int getStringId(Context context, String stringName){
        return context.getResources().getIdentifier(stringName, "string", context.getPackageName());
    }

    /**
     * 获取Drawable资源id
     */
    public static int getDrawableId(Context context, String drawableName){
        return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
    }

    /**
     * 获取Style资源id
     */
    public static int getStyleId(Context context, String styleName){
        return context.getResources().getIdentifier(styleName, "style", context.getPackageName());
    }

    /**
     * 获取Anim资源id
     */
    public static int getAnimId(Context context, String animName){
        return context.getResources().getIdentifier(animName, "anim", context.getPackageName());
    }

    /**
     * 获得View的资源id
     * @param context 上下文
     * @param viewName view名
     * @return id
     */
    public static int getViewId(Context context,String viewName){
        return context.getResources().getIdentifier(viewName, "id", context.getPackageName());
    }

    /**
     * 同 getViewId
     */
    public static int getId(Context context, String viewName) {
        // Same lookup under a second name; both search the "id" type.
        return getViewId(context, viewName);
    }

    /**
     * 按名称取字符串资源的文本
     */
    public static String getString(Context context, String stringName) {
        // A name that resolves to 0 makes context.getString throw Resources.NotFoundException
        // instead of returning text.
        return context.getString(getStringId(context, stringName));
    }
}
