package com.cydevia.app.pho.ui.beans;

import java.util.List;

/**
 * Reply listing the customer-service help entries (data.helps), each with a title and content in simplified and traditional script.
 */
public class KeFuBangZhuBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<HelpsBean> helps;

        public List<HelpsBean> getHelps() {
            return helps;
        }

        public static class HelpsBean extends BangZhuListBean.DataBean.HelpsBean {
        }
    }
}
