package com.cydevia.app.pho.ui.beans;

public class PanduanQianDaoBean {
    public static class DataBean {
        public static class QiandaoBean {
        }
    }
}
