/*
 * Declares one no-argument callback, onSingleTapUp, for implementers to receive.
 */
package com.cydevia.app.pho.ui.huadele;

/**
 * 单击抬起监听
 */
public interface ListViewonSingleTapUpListenner {
    public void onSingleTapUp();
}
