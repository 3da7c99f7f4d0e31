/*
 * The reply's data is itself the list of DataBean rows, with no wrapper object, and each row is
 * read-only once filled. readCount and userId are ints, so a row missing them reads 0, and the
 * text fields read null.
 */
package com.cydevia.app.pho.ui.beans;

import java.util.List;

/**
 * Reply listing the users of a recitation ranking (data), each with the number of reads.
 */
public class ShiGeLieBiaoBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int userId;
        private String name;
        private String head;
        private String thirdHead;
        private int readCount;

        public int getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getHead() {
            return head;
        }

        public String getThirdHead() {
            return thirdHead;
        }

        public int getReadCount() {
            return readCount;
        }
    }
}
