package com.cydevia.app.pho.ui.beans;

public class BanBenGxBean2 {
    public static class DataBeanX {
        public static class DataBean {
        }
    }
}
