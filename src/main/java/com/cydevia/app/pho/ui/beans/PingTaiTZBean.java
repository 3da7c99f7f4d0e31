package com.cydevia.app.pho.ui.beans;

public class PingTaiTZBean {
    public static class DataBean {
        public static class PushMessagesBean {
        }
    }
}
