/*
 * Contract for uploading a block of log text as one string.
 */
package com.easemob.redpacketsdk.service;

public interface LogListener {
    void uploadLog(String content);
}
