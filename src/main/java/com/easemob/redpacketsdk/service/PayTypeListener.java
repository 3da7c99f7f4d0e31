/*
 * Contract for listing payment types; it takes no arguments and returns nothing.
 */
package com.easemob.redpacketsdk.service;

public interface PayTypeListener {
    void queryPayTypes();
}
