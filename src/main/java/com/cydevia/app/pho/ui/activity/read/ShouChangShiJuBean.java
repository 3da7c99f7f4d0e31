package com.cydevia.app.pho.ui.activity.read;

import com.cydevia.app.pho.ui.beans.gsonbean.JiaJuXQ2Bean;

import java.util.List;

/**
 * The reply listing the fine verses a user collected (data.beautyCollect); each is a verse row
 * with the id of its collection (beautyid).
 */
public class ShouChangShiJuBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BeautyCollectBean> beautyCollect;

        public List<BeautyCollectBean> getBeautyCollect() {
            return beautyCollect;
        }

        public static class BeautyCollectBean extends JiaJuXQ2Bean.DataBean.VersesBean {
            private int beautyid;

            public int getBeautyid() {
                return beautyid;
            }
        }
    }
}
