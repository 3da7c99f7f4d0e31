/*
 * Contract with a single parameterless void method named sync.
 */
package com.easemob.redpacketsdk.service;

public interface SyncListener {
    void sync();
}
