package com.cydevia.app.pho.ui.beans;

/**
 * Reply with a poet's recitation summary (data.readProductModel).
 */
public class ShiRenZiDu1Bean {
    public static class DataBean {
        public static class ReadProductModelBean {
        }
    }
}
