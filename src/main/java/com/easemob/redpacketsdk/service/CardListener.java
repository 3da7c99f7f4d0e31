/*
 * Contract for a parameterless card query, implemented by CardListenerImpl.
 */
package com.easemob.redpacketsdk.service;

public interface CardListener {
    void queryCard();
}
