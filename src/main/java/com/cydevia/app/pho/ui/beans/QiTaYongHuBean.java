/*
 * Models the reply as three levels of read-only holders: the bean, its data, and data's listInfo
 * list of ListInfoBean rows. There are no setters or constructors, so every field stays null or
 * zero unless filled by reflection. Callers must check data and listInfo for null before walking
 * the rows.
 */
package com.cydevia.app.pho.ui.beans;

import java.util.List;

/**
 * Reply listing other users' recited works (data.listInfo).
 */
public class QiTaYongHuBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListInfoBean> listInfo;

        public List<ListInfoBean> getListInfo() {
            return listInfo;
        }

        public static class ListInfoBean {
            private String userOneName;
            private String userTwoName;
            private String content;
            private String imageAddress;
            private String poemImage;
            /**
             * An int, so a missing value reads as 0, not null.
             */
            private int readCount;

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

            public String getPoemImage() {
                return poemImage;
            }

            public int getReadCount() {
                return readCount;
            }
        }
    }
}
