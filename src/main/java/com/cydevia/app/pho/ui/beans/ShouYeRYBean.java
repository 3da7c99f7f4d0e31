/*
 * Declares only nested holder types; neither the outer class nor DataBean has fields.
 * ReadPoetryBean has ten of RongYuShiBean's ListInfoBean fields with the same names and types,
 * lacking poemStarlevel and thirdHead. It is a separate class, though, so its rows cannot be
 * passed where a ListInfoBean is expected.
 */
package com.cydevia.app.pho.ui.beans;

/**
 * The home screen's reading lists: recited poems (readPoetry) and verse-pool lines (beautyPoetry).
 */
public class ShouYeRYBean {
    public static class DataBean {
        public static class ReadPoetryBean {
            private int id;
            private int useridone;
            private String userOneName;
            private String userTwoName;
            private String content;
            private String imageAddress;
            /**
             * Both dimensions default to 0 when absent, so any size derived from them must be
             * checked before being used as a divisor.
             */
            private int imageheight;
            private int imagewidth;
            private String poemImage;
            private int readCount;

            public int getId() {
                return id;
            }

            public int getUseridone() {
                return useridone;
            }

            public String getUserOneName() {
                return userOneName;
            }

            public String getUserTwoName() {
                return userTwoName;
            }

            public String getContent() {
                return content;
            }

            public String getImageAddress() {
                return imageAddress;
            }

            public int getImageheight() {
                return imageheight;
            }

            public int getImagewidth() {
                return imagewidth;
            }

            public String getPoemImage() {
                return poemImage;
            }

            public int getReadCount() {
                return readCount;
            }
        }

        /**
         * Adds no members; it takes every field and getter from
         * ShouYeShiChiBean.DataBean.VerseBean, so changes there change this row type too.
         */
        public static class BeautyPoetryBean extends ShouYeShiChiBean.DataBean.VerseBean {
        }
    }
}
