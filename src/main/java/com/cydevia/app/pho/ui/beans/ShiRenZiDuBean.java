/*
 * The rows of data.list are ListBean, an empty subclass of RongYuShiBean's ListInfoBean. They
 * carry exactly the same twelve fields and can be handed to code written for that type.
 */
package com.cydevia.app.pho.ui.beans;

import java.util.List;

/**
 * Reply listing a poet's own recitations (data.list).
 */
public class ShiRenZiDuBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean extends RongYuShiBean.DataBean.ListInfoBean {
        }
    }
}
