/*
 * Receives the outcome of one request: OnSuccess gets the result and OnFailure gets an error
 * message.
 */
package com.cydevia.app.pho.ui.projecttext.utils;

public interface ICallBack<T> {
    void OnSuccess(T result);

    void OnFailure(String error);
}
