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
        }
    }
}
