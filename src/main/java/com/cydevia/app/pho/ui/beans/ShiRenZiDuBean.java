package com.cydevia.app.pho.ui.beans;

public class ShiRenZiDuBean {
    public static class DataBean {
        public static class ListBean {
        }
    }
}
