/*
 * Contract with one parameterless void refresh method that returns no result.
 */
package com.easemob.redpacketsdk.service;

public interface RefreshListener {
    void refresh();
}
