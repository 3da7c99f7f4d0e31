/*
 * Callback pair for a request: completion with an int status and result text, or an exception
 * message.
 */
package com.cydevia.app.pho.ui.network;

public interface RequestListenr {
    public void onCompelete(int success, String result);

    public void onException(String e);
}
