package com.dc.sdk.platform;

/**
 * 渠道没有退出界面时，由游戏显示退出确认
 */
public interface DCExitListener {

    void onGameExit();
}
