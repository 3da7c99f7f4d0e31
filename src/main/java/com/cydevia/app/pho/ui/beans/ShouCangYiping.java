package com.cydevia.app.pho.ui.beans;

public class ShouCangYiping {
    public static class DataBean {
        public static class PoetryCollectBean {
            public static class PoetryBean {
            }
        }
    }
}
