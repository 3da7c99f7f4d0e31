/*
 * Callers build the whole tree with the no-argument constructors and setters. Gson writes each
 * field under its own name, so renaming a field renames the key the server receives. By Gson's
 * default, a String or list left null is left out of the JSON, while an unset int is written as 0.
 */
package com.cydevia.app.pho.ui.store;

import java.util.List;

/** The receipt confirmation the app sends: one Info for the shop of the order, its goods in commodityArrays. Gson writes it as {"info":[...]} and the callers send the array. */
public class QueRenDingdanBean {
    /**
     * Null until setInfo is called, and Gson then writes no info key rather than an empty array.
     */
    private List<Info> info;

    public List<Info> getInfo() {
        return info;
    }

    public void setInfo(List<Info> info) {
        this.info = info;
    }

    public static class Info {
        /**
         * did and dname appear both here and on each good. They are set separately, and nothing
         * here keeps them equal.
         */
        private int did;
        private String dname;
        /**
         * uid exists only at this level, and SendDataBean's Info has no such field.
         */
        private int uid;
        /**
         * The key is commodityArrays, plural, as in SendDataBean, not the singular commodityArray
         * that DingDanJsonBean reads.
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

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public List<CommodityArray> getCommodityArrays() {
            return commodityArrays;
        }

        public void setCommodityArrays(List<CommodityArray> commodityArrays) {
            this.commodityArrays = commodityArrays;
        }

        public static class CommodityArray {
            /**
             * The photo key here is sphoto, while SendDataBean's goods use photo. Goods in this
             * shape carry no amount, current or gid.
             */
            private String sphoto;
            private int did;
            private String dname;
            private String sname;
            private int sid;
            private String type;
            private int xid;

            public String getSphoto() {
                return sphoto;
            }

            public void setSphoto(String sphoto) {
                this.sphoto = sphoto;
            }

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

            public int getXid() {
                return xid;
            }

            public void setXid(int xid) {
                this.xid = xid;
            }
        }
    }
}
