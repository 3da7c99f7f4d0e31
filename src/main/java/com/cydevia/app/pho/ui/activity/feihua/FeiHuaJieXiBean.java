/*
 * Gson target holding one DataBean with the cleared level's pass number and the poem's title,
 * name, content, note and reference, all plain strings.
 */
package com.cydevia.app.pho.ui.activity.feihua;

/**
 * Reply of feihualing/verseLineSuccess.do: the poem of the level just cleared, with its note and
 * reference.
 */
public class FeiHuaJieXiBean {
    private int status;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * pass is the only int here; every string is null when the reply omits it and needs a
         * check before display.
         */
        private int pass;
        private String title;
        private String name;
        private String content;
        private String note;
        private String reference;

        public int getPass() {
            return pass;
        }

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getNote() {
            return note;
        }

        public String getReference() {
            return reference;
        }
    }
}
