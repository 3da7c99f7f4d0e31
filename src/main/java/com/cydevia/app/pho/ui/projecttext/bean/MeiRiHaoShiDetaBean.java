/*
 * Holds one reply: its status, its msg and a single DataBean with the poem's texts. Every class
 * here has getters only; nothing in it sets a field, so the values come from parsing the reply by
 * field name.
 */
package com.cydevia.app.pho.ui.projecttext.bean;

/**
 * Reply of bang/dailyGoodPoemParticulars.do: a daily poem with its notes, translation, appreciation and poet.
 */
public class MeiRiHaoShiDetaBean {

    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * All eight fields are text except the int id.
     */
    public static class DataBean {

        private int id;
        private String title;
        private String poet;
        /**
         * The field names are matched to reply keys as they are spelled, so renaming one, such as
         * contnt, stops it from being filled.
         */
        private String contnt;
        private String annotation;
        private String translation;
        private String analyzes;
        private String poetinfo;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPoet() {
            return poet;
        }

        public String getContnt() {
            return contnt;
        }

        public String getAnnotation() {
            return annotation;
        }

        public String getTranslation() {
            return translation;
        }

        public String getAnalyzes() {
            return analyzes;
        }

        public String getPoetinfo() {
            return poetinfo;
        }
    }
}
