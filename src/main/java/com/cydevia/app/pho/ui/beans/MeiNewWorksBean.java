package com.cydevia.app.pho.ui.beans;

public class MeiNewWorksBean {
    public static class DataBean {
        public static class ProductionBean {
        }
    }
}
