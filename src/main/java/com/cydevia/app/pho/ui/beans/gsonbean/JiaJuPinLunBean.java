/*
 * Maps the verse-pool comments reply: data.arrayList is a list of ArrayListBean, each one comment
 * with its id, the commenter's id, name and head, the text and createtime. No field has a setter,
 * so values stay null or 0 unless set by reflection.
 */
package com.cydevia.app.pho.ui.beans.gsonbean;

import java.util.List;

/**
 * Reply listing the comments on a verse-pool line (data.arrayList).
 */
public class JiaJuPinLunBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ArrayListBean> arrayList;

        public List<ArrayListBean> getArrayList() {
            return arrayList;
        }

        public static class ArrayListBean {
            private int id;
            private int userid;
            private String name;
            private String head;
            private String content;
            /**
             * createtime is a String, so no date parsing or time-zone handling happens in this
             * class.
             */
            private String createtime;

            public int getId() {
                return id;
            }

            public int getUserid() {
                return userid;
            }

            public String getName() {
                return name;
            }

            public String getHead() {
                return head;
            }

            public String getContent() {
                return content;
            }

            public String getCreatetime() {
                return createtime;
            }
        }
    }
}
