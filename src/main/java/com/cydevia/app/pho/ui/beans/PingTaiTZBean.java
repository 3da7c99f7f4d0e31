/*
 * Declares only nested holder types: neither the outer class nor DataBean has fields, so
 * PushMessagesBean alone carries data, a creation time kept as raw text.
 */
package com.cydevia.app.pho.ui.beans;

/**
 * The platform notices (data.PushMessages).
 */
public class PingTaiTZBean {
    public static class DataBean {
        public static class PushMessagesBean {
            private String pushcreatetime;

            public String getPushcreatetime() {
                return pushcreatetime;
            }
        }
    }
}
