package com.cydevia.app.pho.ui.beans;

public class NuoBeierShiRenXQBean {
    public static class DataBean {
        public static class OpusWHBean {
        }
    }
}
