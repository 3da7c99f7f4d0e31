/*
 * Reads a tracking reply under result: a company name, a number, a status text and a list of
 * steps, each a remark with its datetime, all as Strings.
 */
package com.cydevia.app.pho.ui.store;

import java.util.List;

/** Reply shape of the store backend, as its callers read it (Gson fills the fields by name). */
public class LogisticsbeanBean {
    private LogisticsbeanBean.ResultBean result;

    public LogisticsbeanBean.ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Steps keep the order of the JSON array, and this class does not sort them by datetime.
         */
        private List<LogisticsbeanBean.ResultBean.ListBean> list;
        /**
         * The field keeps its underscore because Gson matches the JSON key by field name.
         */
        private String status_detail;
        private String company;
        private String no;

        public List<LogisticsbeanBean.ResultBean.ListBean> getList() {
            return list;
        }

        public String getStatus_detail() {
            return status_detail;
        }

        public String getCompany() {
            return company;
        }

        public String getNo() {
            return no;
        }

        public static class ListBean {
            private String remark;
            private String datetime;

            public String getRemark() {
                return remark;
            }

            public String getDatetime() {
                return datetime;
            }
        }
    }
}
