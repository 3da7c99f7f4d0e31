package com.cydevia.app.pho.ui.activity.read;

/**
 * Reply of SHIXIANGQING_JK (PoemUserDetailsActivity): whether the user already liked the reading
 * (flag) and its like count.
 */
public class ReadXiangqingData {

    private int status;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ReadProductModelBean readProductModel;

        public ReadProductModelBean getReadProductModel() {
            return readProductModel;
        }

        public static class ReadProductModelBean {
            private int flag;
            private int praiseCount;

            public int getFlag() {
                return flag;
            }

            public int getPraiseCount() {
                return praiseCount;
            }
        }
    }
}
