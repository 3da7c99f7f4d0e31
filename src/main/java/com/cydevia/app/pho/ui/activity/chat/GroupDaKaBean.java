package com.cydevia.app.pho.ui.activity.chat;

/**
 * A group's punch-in (打卡) reply. The share screens that hold one only keep it; they read none of
 * its fields.
 */
public class GroupDaKaBean {
}
