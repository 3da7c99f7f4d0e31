/*
 * The reply holds an int status and data, whose listInfo is a list of read-only ListInfoBean rows
 * with twelve fields each. ShiRenZiDuBean.DataBean.ListBean extends ListInfoBean without adding
 * anything, so a change to a field here changes those rows too.
 */
package com.cydevia.app.pho.ui.beans;

import java.util.List;

/**
 * Reply listing honoured recitations (data.listInfo).
 */
public class RongYuShiBean {
    /**
     * An int that defaults to 0 when absent; this class gives no meaning to any value.
     */
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListInfoBean> listInfo;

        public List<ListInfoBean> getListInfo() {
            return listInfo;
        }

        public static class ListInfoBean {
            private int id;
            private int useridone;
            private String userOneName;
            private String userTwoName;
            private String content;
            private String imageAddress;
            /**
             * imageheight and imagewidth are separate ints that default to 0. A caller computing a
             * ratio such as 600/400 = 1.5 must first check the divisor for 0.
             */
            private int imageheight;
            private int imagewidth;
            private String poemImage;
            /**
             * A String, unlike the int star levels in the other beans here, so callers must parse
             * it and handle null or non-numeric text.
             */
            private String poemStarlevel;
            private String thirdHead;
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

            public String getPoemStarlevel() {
                return poemStarlevel;
            }

            public String getThirdHead() {
                return thirdHead;
            }

            public int getReadCount() {
                return readCount;
            }
        }
    }
}
