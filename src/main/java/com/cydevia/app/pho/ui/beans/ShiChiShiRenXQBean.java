package com.cydevia.app.pho.ui.beans;

public class ShiChiShiRenXQBean {
    public static class DataBean {
        public static class UserBean {
        }
        public static class VersesBean {
        }
    }
}
