package com.cydevia.app.pho.ui.beans;

public class MeiTuPhotoBean {
    public static class DataBean {
        public static class CaptionBean {
        }
        public static class UserBean {
        }
    }
}
