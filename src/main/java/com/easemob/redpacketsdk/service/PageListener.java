/*
 * Contract for requesting one page, given a page number and page size.
 */
package com.easemob.redpacketsdk.service;

public interface PageListener {
    void queryPage(int page, int size);
}
