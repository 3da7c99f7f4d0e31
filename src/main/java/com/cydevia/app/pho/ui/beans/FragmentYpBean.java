package com.cydevia.app.pho.ui.beans;

public class FragmentYpBean {
    public static class DataBean {
        public static class PoetryBean {
        }
    }
}
