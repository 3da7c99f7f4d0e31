package com.cydevia.app.pho.ui.beans;

public class ShiChiShiRenBean {
    public static class DataBean {
        public static class UserBean {
        }
    }
}
