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

        /** One player of a tier. */
        public static class PlayerBean {
            private int userId;
            private String name;
            private String head;
            private String thirdHead;

            public int getUserId() {
                return userId;
            }

            public String getName() {
                return name;
            }

            public String getHead() {
                return head;
            }

            public String getThirdHead() {
                return thirdHead;
            }
        }

        public static class ChujiBean extends PlayerBean {
        }

        public static class ZhongjiBean extends PlayerBean {
        }

        public static class GaojiBean extends PlayerBean {
        }
    }
}
