/*
 * Models the recommended poems. DataBean wraps poem, and each PoemBean gives an id, the poem text
 * and userTwoName. Callers reach the list through getData().getPoem(), and either step is null
 * when the reply lacks it.
 */
package com.cydevia.app.pho.ui.activity.read;

import java.util.List;

/**
 * Reply of json/SolarTerms.html: the poems recommended for reading.
 */
public class ReadTuijian {
    private int status;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<PoemBean> poem;

        public List<PoemBean> getPoem() {
            return poem;
        }

        public static class PoemBean {
            private int id;
            private String content;
            private String userTwoName;

            public int getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public String getUserTwoName() {
                return userTwoName;
            }
        }
    }
}
