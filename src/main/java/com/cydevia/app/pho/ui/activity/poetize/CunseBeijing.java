/*
 * Models the plain-colour backgrounds as a DataBean wrapping pureList. Each entry holds an id, two
 * picture paths, a text colour string and an isplay flag. isplay is the only field in this class
 * with a setter, so a screen can flip it on the entries it already holds to mark the chosen
 * background without a new reply.
 */
package com.cydevia.app.pho.ui.activity.poetize;

import java.util.List;

/**
 * Reply of json/pureList.html: the plain-colour backgrounds (thumbnail tu1, picture tu2) and their
 * text colour; isplay marks the one chosen.
 */
public class CunseBeijing {
    private int status;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<PureListBean> pureList;

        public List<PureListBean> getPureList() {
            return pureList;
        }

        public static class PureListBean {
            private int id;
            private String tu1;
            private String tu2;
            private String fontcolor;
            private boolean isplay;

            public int getId() {
                return id;
            }

            public String getTu1() {
                return tu1;
            }

            public String getTu2() {
                return tu2;
            }

            public String getFontcolor() {
                return fontcolor;
            }

            public boolean isIsplay() {
                return isplay;
            }

            /**
             * Changes only this in-memory entry; nothing here clears isplay on the others, so the
             * caller must unset the previous choice itself.
             */
            public void setIsplay(boolean isplay) {
                this.isplay = isplay;
            }
        }
    }
}
