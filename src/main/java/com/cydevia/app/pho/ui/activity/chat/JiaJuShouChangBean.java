package com.cydevia.app.pho.ui.activity.chat;

/**
 * The reply to collecting or uncollecting a fine verse: how many collect it now (data.count).
 */
public class JiaJuShouChangBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int count;

        public int getCount() {
            return count;
        }
    }
}
