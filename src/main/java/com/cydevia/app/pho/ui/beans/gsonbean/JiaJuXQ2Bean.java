package com.cydevia.app.pho.ui.beans.gsonbean;

public class JiaJuXQ2Bean {
    public static class DataBean {
        public static class UserBean {
        }
        public static class VerseBean {
        }
        public static class VersesBean {
        }
    }
}
