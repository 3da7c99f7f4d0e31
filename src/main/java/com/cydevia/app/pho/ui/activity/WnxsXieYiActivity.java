package com.cydevia.app.pho.ui.activity;

/**
 * 用户注册协议, opened from the "me" tab and the login screen: the agreement page that
 * ProtocolssAty shows for its default tag 1.
 */
public class WnxsXieYiActivity extends ProtocolssAty {
}
