package com.cydevia.app.pho.ui.activity.chat;

/**
 * Filename: LocateState
 */
public class LocateState {
    /**
     * 初始化完毕
     */
    public static final int INIT = 999;

    /**
     * 定位成功
     */
    public static final int SUCCESS = 888;

    /**
     * 定位中
     */
    public static final int LOCATING = 111;

    /**
     * 定位失败
     */
    public static final int FAILED = 666;
}
