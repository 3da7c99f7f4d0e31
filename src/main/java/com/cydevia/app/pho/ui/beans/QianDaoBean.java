package com.cydevia.app.pho.ui.beans;

/**
 * Reply to a sign-in: the days signed in a row (data.qiandao.count) and the roses given (data.rose).
 */
public class QianDaoBean {
    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private QiandaoBean qiandao;
        private int rose;
        private int roses;

        public QiandaoBean getQiandao() {
            return qiandao;
        }

        public int getRose() {
            return rose;
        }

        public int getRoses() {
            return roses;
        }

        public static class QiandaoBean {
            private int count;

            public int getCount() {
                return count;
            }
        }
    }
}
