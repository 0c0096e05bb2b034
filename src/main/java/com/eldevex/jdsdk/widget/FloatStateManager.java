package com.eldevex.jdsdk.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * 悬浮球状态：1 小球，2 展开菜单，3 贴边隐藏。负责通过 WindowManager 添加和移除三种窗口，
 * 位置 (floatX, floatY) 由小球拖动时更新
 */
public class FloatStateManager {
    public static int floatState = 1;
    public static float floatX;
    public static float floatY;
    public static int screenWidth;
    private static SmallFloatView smallWindow;
    private static BigFloatView bigWindow;
    private static HideFloatView hideWindow;

    private static WindowManager windowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    private static WindowManager.LayoutParams params(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.x = (int) floatX;
        params.y = (int) floatY;
        return params;
    }

    /** 0 左侧，1 右侧 */
    private static int side() {
        return floatX <= screenWidth / 2 ? 0 : 1;
    }

    private static void remove(Context context, View view) {
        if (view != null && view.getParent() != null) {
            windowManager(context).removeView(view);
        }
    }

    public static void createSmallWindow(Context context) {
        if (smallWindow == null) {
            smallWindow = new SmallFloatView(context);
            WindowManager.LayoutParams params = params(context);
            smallWindow.setParams(params);
            windowManager(context).addView(smallWindow, params);
            smallWindow.scheduleHide();
        }
    }

    public static void removeSmallWindow(Context context) {
        remove(context, smallWindow);
        smallWindow = null;
    }

    public static void createBigWindow(Context context) {
        if (bigWindow == null) {
            WindowManager.LayoutParams params = params(context);
            bigWindow = new BigFloatView(context, side());
            windowManager(context).addView(bigWindow, params);
            bigWindow.scheduleHide();
        }
    }

    public static void removeBigWindow(Context context) {
        remove(context, bigWindow);
        bigWindow = null;
    }

    public static void createHideWindow(Context context) {
        if (hideWindow == null) {
            WindowManager.LayoutParams params = params(context);
            hideWindow = new HideFloatView(context, side());
            windowManager(context).addView(hideWindow, params);
        }
    }

    public static void removeHideWindow(Context context) {
        remove(context, hideWindow);
        hideWindow = null;
    }
}
