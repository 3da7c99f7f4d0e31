package com.cydevia.app.pho.ui.beans;

public class HuiYuanTimeDean {
    public static class DataBean {
    }
}
