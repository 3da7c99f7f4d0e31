/*
 * Each Info carries a shop's did and dname, the ints yun, yid, jian and money, an address as text
 * and as aid, a beizhu String and the goods list. Each good carries its amount, current, names,
 * ids and type. Every field has a getter and setter pair, so callers fill the tree by hand before
 * Gson writes it. By Gson's default a null String or list is dropped from the JSON, while an unset
 * int goes out as 0, so the receiver can't tell a missing value from zero.
 */
package com.cydevia.app.pho.ui.store;

import java.util.List;

/** The order the app sends to the payment endpoint: one Info a shop, its goods in commodityArrays. Gson writes it as {"info":[...]} and the callers send the array. */
public class SendDataBean {
    /**
     * Null until setInfo is called, in which case Gson writes no info key at all.
     */
    private List<Info> info;

    public List<Info> getInfo() {
        return info;
    }

    public void setInfo(List<Info> info) {
        this.info = info;
    }

    public static class Info {
        private int did;
        private String dname;
        /**
         * yun, yid and jian are ints here, the same types as in GouwucheBean's DataBean, so they
         * copy across without conversion. DingDanJsonBean, by contrast, reads yun and jian back as
         * Strings.
         */
        private int yun;
        private int yid;
        private int jian;
        /**
         * money is an int, so it can hold no fractional part.
         */
        private int money;
        /**
         * address holds text and aid an int. Both are sent, and nothing here keeps them in step.
         */
        private String address;
        private int aid;
        private String beizhu;
        /**
         * Set per shop. An Info whose list is null sends no commodityArrays key at all.
         */
        private List<CommodityArray> commodityArrays;

        public int getDid() {
            return did;
        }

        public void setDid(int did) {
            this.did = did;
        }

        public String getDname() {
            return dname;
        }

        public void setDname(String dname) {
            this.dname = dname;
        }

        public int getYun() {
            return yun;
        }

        public void setYun(int yun) {
            this.yun = yun;
        }

        public int getYid() {
            return yid;
        }

        public void setYid(int yid) {
            this.yid = yid;
        }

        public int getJian() {
            return jian;
        }

        public void setJian(int jian) {
            this.jian = jian;
        }

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getAid() {
            return aid;
        }

        public void setAid(int aid) {
            this.aid = aid;
        }

        public String getBeizhu() {
            return beizhu;
        }

        public void setBeizhu(String beizhu) {
            this.beizhu = beizhu;
        }

        public List<CommodityArray> getCommodityArrays() {
            return commodityArrays;
        }

        public void setCommodityArrays(List<CommodityArray> commodityArrays) {
            this.commodityArrays = commodityArrays;
        }

        public static class CommodityArray {
            /**
             * Several names match GouwucheBean's item parts: amount as on StcarBean, sname, gid
             * and current as on ScinfoBean, and photo as on SctinfoBean. Copying between them is
             * left to the callers.
             */
            private int amount;
            private String photo;
            private int current;
            private String sname;
            private int sid;
            private String type;
            /**
             * gid is sent here but not in QueRenDingdanBean's goods, and DingDanJsonBean's goods
             * are read without it.
             */
            private int gid;
            /**
             * sid and xid are plain ints, so an unset one goes out as 0.
             */
            private int xid;

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public int getCurrent() {
                return current;
            }

            public void setCurrent(int current) {
                this.current = current;
            }

            public String getSname() {
                return sname;
            }

            public void setSname(String sname) {
                this.sname = sname;
            }

            public int getSid() {
                return sid;
            }

            public void setSid(int sid) {
                this.sid = sid;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public int getGid() {
                return gid;
            }

            public void setGid(int gid) {
                this.gid = gid;
            }

            public int getXid() {
                return xid;
            }

            public void setXid(int xid) {
                this.xid = xid;
            }
        }
    }
}
