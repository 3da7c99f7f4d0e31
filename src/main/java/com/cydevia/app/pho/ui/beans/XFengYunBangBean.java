package com.cydevia.app.pho.ui.beans;

public class XFengYunBangBean {
    public static class DataBean {
        public static class FengyunbangBean {
        }
    }
}
