package com.cydevia.app.pho.ui.beans;

public class YiPingCommentBean {
    public static class DataBean {
        public static class PoetryCommentBean {
            public static class ReplyBean {
            }
            public static class UserBeanX {
            }
        }
    }
}
