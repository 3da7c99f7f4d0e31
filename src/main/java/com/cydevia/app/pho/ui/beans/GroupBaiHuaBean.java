package com.cydevia.app.pho.ui.beans;

public class GroupBaiHuaBean {
    public static class DataBean {
        public static class AllBean {
        }
        public static class JoinedBean {
        }
    }
}
