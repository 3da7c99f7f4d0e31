package com.cydevia.app.pho.ui.beans;

public class DuShiRongYuBang {
    public static class DataBean {
    }
}
