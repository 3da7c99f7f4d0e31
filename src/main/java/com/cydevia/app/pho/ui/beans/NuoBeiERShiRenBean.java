package com.cydevia.app.pho.ui.beans;

public class NuoBeiERShiRenBean {
    public static class DataBean {
    }
}
