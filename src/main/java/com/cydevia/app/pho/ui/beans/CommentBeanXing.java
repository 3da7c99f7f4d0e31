package com.cydevia.app.pho.ui.beans;

public class CommentBeanXing {
    public static class DataBean {
        public static class ContentBean {
        }
        public static class StartListBean {
        }
    }
}
