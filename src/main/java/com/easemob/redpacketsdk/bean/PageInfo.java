package com.easemob.redpacketsdk.bean;

/**
 * One page of a record list as the server reports it.
 */
public class PageInfo {
    public int offset;
    public int length;
    public int total;
}
