package com.cydevia.app.pho.ui.beans;

public class ShiGeLieBiaoBean {
    public static class DataBean {
    }
}
