package com.cydevia.app.pho.ui.beans;

public class NuoBeiErShouYeBean {
    public static class DataBean {
    }
}
