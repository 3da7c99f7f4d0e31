package com.cydevia.app.pho.ui.beans;

public class XxPingLunListBean {
    public static class DataBean {
        public static class ProductionCommentBean {
        }
    }
}
