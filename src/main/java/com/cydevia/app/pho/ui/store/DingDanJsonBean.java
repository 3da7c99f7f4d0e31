/*
 * Reads a reply with a list of goods under commodityArray, plus order-level ints and Strings
 * beside it. It is read-only: Gson fills the private fields by name through reflection, and
 * callers only use the getters.
 */
package com.cydevia.app.pho.ui.store;

import java.util.List;

/** Reply shape of the store backend, as its callers read it (Gson fills the fields by name). */
public class DingDanJsonBean {
    /**
     * The key is commodityArray, singular, whereas SendDataBean and QueRenDingdanBean write
     * commodityArrays. Gson treats the two names as different keys.
     */
    private List<DingDanJsonBean.CommodityArrayBean> commodityArray;
    private int money;
    private int aid;
    private String beizhu;
    private int yid;
    /**
     * jian and yun arrive as Strings here but are ints in GouwucheBean and SendDataBean, so values
     * copied between them need parsing.
     */
    private String jian;
    private String yun;
    private int did;
    private String dname;

    public List<DingDanJsonBean.CommodityArrayBean> getCommodityArray() {
        return commodityArray;
    }

    public int getMoney() {
        return money;
    }

    public int getAid() {
        return aid;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public int getYid() {
        return yid;
    }

    public String getJian() {
        return jian;
    }

    public String getYun() {
        return yun;
    }

    public int getDid() {
        return did;
    }

    public String getDname() {
        return dname;
    }

    public static class CommodityArrayBean {
        private int amount;
        private int xid;
        private String sname;
        private String type;
        /**
         * current is an int here, not a String as in DianpuXQFLBean. These goods have no gid,
         * which SendDataBean's goods carry.
         */
        private int current;
        private String photo;
        private int sid;

        public int getAmount() {
            return amount;
        }

        public int getXid() {
            return xid;
        }

        public String getSname() {
            return sname;
        }

        public String getType() {
            return type;
        }

        public int getCurrent() {
            return current;
        }

        public String getPhoto() {
            return photo;
        }

        public int getSid() {
            return sid;
        }
    }
}
