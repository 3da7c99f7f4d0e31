/*
 * Reads a list reply grouped by shop. Each DataBean holds shop-level values and a stcar list of
 * items, and each item points to two nested objects: ScinfoBean with names and ids, and
 * SctinfoBean with price, stock and photo for its type1/type2. Unlike the other reply shapes, many
 * fields here have setters and each item class has a no-argument constructor, so callers can both
 * edit parsed data and build items by hand. Every class in the tree implements Serializable, so
 * the whole tree can go through Java serialization. A new nested field of a non-Serializable type
 * would make that throw NotSerializableException.
 */
package com.cydevia.app.pho.ui.store;

import java.io.Serializable;
import java.util.List;

/** Reply shape of the store backend, as its callers read it (Gson fills the fields by name). */
public class GouwucheBean implements Serializable {
    private List<GouwucheBean.DataBean> data;

    public List<GouwucheBean.DataBean> getData() {
        return data;
    }

    /**
     * Serializable is needed on each nested class too, because Java serialization walks every
     * referenced object.
     */
    public static class DataBean implements Serializable {
        private List<GouwucheBean.DataBean.StcarBean> stcar;
        private int id;
        private String dname;
        /**
         * yun, jian, zong and man are ints here, while DingDanJsonBean reads yun and jian as
         * Strings.
         */
        private int yun;
        private int yid;
        private int jian;
        private int zong;
        private String pinglun;
        private int dpnum;
        private int man;
        /**
         * Gson leaves select false unless the reply has a select key, and callers can flip it with
         * setSelect.
         */
        private boolean select;

        public List<GouwucheBean.DataBean.StcarBean> getStcar() {
            return stcar;
        }

        public void setStcar(List<GouwucheBean.DataBean.StcarBean> stcar) {
            this.stcar = stcar;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public int getZong() {
            return zong;
        }

        public void setZong(int zong) {
            this.zong = zong;
        }

        public String getPinglun() {
            return pinglun;
        }

        public void setPinglun(String pinglun) {
            this.pinglun = pinglun;
        }

        public int getDpnum() {
            return dpnum;
        }

        public void setDpnum(int dpnum) {
            this.dpnum = dpnum;
        }

        public int getMan() {
            return man;
        }

        public void setMan(int man) {
            this.man = man;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * One item of a shop's stcar list: its count, its ids and its two info objects.
         */
        public static class StcarBean implements Serializable {
            private int amount;
            private GouwucheBean.DataBean.StcarBean.SctinfoBean sctinfo;
            private GouwucheBean.DataBean.StcarBean.ScinfoBean scinfo;
            private int sid;
            private int xid;
            private int id;
            /**
             * Same rule as select: false unless the reply sends select_shop or setSelect_shop is
             * called.
             */
            private boolean select_shop;

            public StcarBean() {
            }

            /**
             * Takes sid, xid, amount, scinfo and sctinfo in that order, which differs from the
             * field order. id stays 0 and select_shop stays false.
             */
            public StcarBean(int sid, int xid, int amount, GouwucheBean.DataBean.StcarBean.ScinfoBean scinfo, GouwucheBean.DataBean.StcarBean.SctinfoBean sctinfo) {
                this.sid = sid;
                this.xid = xid;
                this.amount = amount;
                this.scinfo = scinfo;
                this.sctinfo = sctinfo;
            }

            public int getAmount() {
                return amount;
            }

            /**
             * amount is the only data field of StcarBean with a setter, so it is the one value
             * editable after construction.
             */
            public void setAmount(int amount) {
                this.amount = amount;
            }

            public GouwucheBean.DataBean.StcarBean.SctinfoBean getSctinfo() {
                return sctinfo;
            }

            public GouwucheBean.DataBean.StcarBean.ScinfoBean getScinfo() {
                return scinfo;
            }

            public int getSid() {
                return sid;
            }

            public int getXid() {
                return xid;
            }

            public int getId() {
                return id;
            }

            public boolean isSelect_shop() {
                return select_shop;
            }

            public void setSelect_shop(boolean select_shop) {
                this.select_shop = select_shop;
            }

            /**
             * Only the no-argument constructor lets Gson fill type1name and type2name from a
             * reply.
             */
            public static class ScinfoBean implements Serializable {
                private String sname;
                private int gid;
                private int current;
                private String type1name;
                private String type2name;

                public ScinfoBean() {
                }

                /**
                 * Sets only sname, current and gid, so type1name and type2name stay null and
                 * readers must handle null there.
                 */
                public ScinfoBean(String sname, int current, int gid) {
                    this.sname = sname;
                    this.current = current;
                    this.gid = gid;
                }

                public String getSname() {
                    return sname;
                }

                public int getGid() {
                    return gid;
                }

                public int getCurrent() {
                    return current;
                }

                public String getType1name() {
                    return type1name;
                }

                public String getType2name() {
                    return type2name;
                }
            }

            public static class SctinfoBean implements Serializable {
                private String photo;
                private int price;
                private String type1;
                private String type2;
                private int stock;

                public SctinfoBean() {
                }

                /**
                 * Arguments run type1, type2, price, photo, stock. Swapping an int with a String
                 * won't compile, but swapping price and stock would go unnoticed.
                 */
                public SctinfoBean(String type1, String type2, int price, String photo, int stock) {
                    this.type1 = type1;
                    this.type2 = type2;
                    this.price = price;
                    this.photo = photo;
                    this.stock = stock;
                }

                public String getPhoto() {
                    return photo;
                }

                public int getPrice() {
                    return price;
                }

                public String getType1() {
                    return type1;
                }

                public String getType2() {
                    return type2;
                }

                public int getStock() {
                    return stock;
                }
            }
        }
    }
}
