/*
 * Contract with a single parameterless void method named ping.
 */
package com.easemob.redpacketsdk.service;

public interface PingListener {
    void ping();
}
