package com.easemob.redpacketsdk.bean;

/**
 * A group member a packet can be sent to.
 */
public class RPUserBean {
    public String userId;
    public String userNickname;
    public String userAvatar;
}
