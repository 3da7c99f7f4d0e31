package com.cydevia.app.pho.ui.beans;

/**
 * The user's sign-in record: data.qiandao is null when the user has never signed in.
 */
public class PanduanQianDaoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private QiandaoBean qiandao;

        public QiandaoBean getQiandao() {
            return qiandao;
        }

        public static class QiandaoBean {
            private int count;

            public int getCount() {
                return count;
            }
        }
    }
}
