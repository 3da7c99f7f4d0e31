package com.cydevia.app.pho.ui.activity.feihua;

import java.util.List;

/**
 * Reply of feihualing/wordList.do: the players who cleared one character's junior, middle and
 * high tiers.
 */
public class FeiHuaRongYuBean {
    private int status;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ChujiBean> chuji;
        private List<ZhongjiBean> zhongji;
        private List<GaojiBean> gaoji;

        public List<ChujiBean> getChuji() {
            return chuji;
        }

        public List<ZhongjiBean> getZhongji() {
            return zhongji;
        }

        public List<GaojiBean> getGaoji() {
            return gaoji;
        }

        /** Players of a tier, as the hero list shows them. */
        public static class ChujiBean extends FeiHuaYingXiongBean.UserBean {
        }

        public static class ZhongjiBean extends FeiHuaYingXiongBean.UserBean {
        }

        public static class GaojiBean extends FeiHuaYingXiongBean.UserBean {
        }
    }
}
