package com.cydevia.app.pho.ui.beans;

public class Zuanshidashangbang {
    public static class DataBean {
    }
}
