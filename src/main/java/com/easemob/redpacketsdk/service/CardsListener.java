/*
 * Contract for listing cards with no arguments; see CardsListenerImpl.
 */
package com.easemob.redpacketsdk.service;

public interface CardsListener {
    void queryCards();
}
