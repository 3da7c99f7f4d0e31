package com.cydevia.app.pho.ui.beans;

public class ShiRenZiDu1Bean {
    public static class DataBean {
        public static class ReadProductModelBean {
        }
    }
}
