package com.cydevia.app.pho.ui.activity.feihua;

import java.util.List;

/**
 * Reply of feihualing/listPurchaseTips.do: the hint packs on sale (hints, price in diamonds) and
 * whether the share-for-hints offer was used already (share 1).
 */
public class FeiHuaGouMaiListBean {
    private int status;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int share;
        private List<ListBean> list;

        public int getShare() {
            return share;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private int tishi;
            private int jiage;

            public int getId() {
                return id;
            }

            public int getTishi() {
                return tishi;
            }

            public int getJiage() {
                return jiage;
            }
        }
    }
}
