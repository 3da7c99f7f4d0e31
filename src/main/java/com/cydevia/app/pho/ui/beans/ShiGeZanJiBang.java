package com.cydevia.app.pho.ui.beans;

public class ShiGeZanJiBang {
    public static class DataBean {
    }
}
