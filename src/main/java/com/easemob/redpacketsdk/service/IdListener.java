/*
 * Contract for requesting a new id; it takes no arguments and returns nothing.
 */
package com.easemob.redpacketsdk.service;

public interface IdListener {
    void generateId();
}
