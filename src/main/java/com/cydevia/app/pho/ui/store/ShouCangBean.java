/*
 * Holds one data object carrying two lists, shangpin and keduihuan, each with its own item type.
 * Both item types have a boolean type with a setter. It is the only field callers can change after
 * parsing, so code holding a parsed list can flip it per row without a new request. Every other
 * field is read-only, and missing keys give null, 0 or false.
 */
package com.cydevia.app.pho.ui.store;

import java.util.List;

/** Reply shape of the store backend, as its callers read it (Gson fills the fields by name). */
public class ShouCangBean {
    private ShouCangBean.DataBean data;

    public ShouCangBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ShouCangBean.DataBean.ShangpinBean> shangpin;
        private List<ShouCangBean.DataBean.KeduihuanBean> keduihuan;

        public List<ShouCangBean.DataBean.ShangpinBean> getShangpin() {
            return shangpin;
        }

        public List<ShouCangBean.DataBean.KeduihuanBean> getKeduihuan() {
            return keduihuan;
        }

        public static class KeduihuanBean {
            /**
             * Starts as the reply's value, or false if the key is absent; setType changes only
             * this object.
             */
            private boolean type;
            private String jfdui;
            private int id;
            private String original;
            private String current;
            private String title;
            private String zsdui;
            private String photo2;

            public boolean isType() {
                return type;
            }

            public void setType(boolean type) {
                this.type = type;
            }

            public String getJfdui() {
                return jfdui;
            }

            public int getId() {
                return id;
            }

            public String getOriginal() {
                return original;
            }

            public String getCurrent() {
                return current;
            }

            public String getTitle() {
                return title;
            }

            public String getZsdui() {
                return zsdui;
            }

            public String getPhoto2() {
                return photo2;
            }
        }

        /**
         * Has the same settable boolean type as KeduihuanBean, alongside int id and did and String
         * current.
         */
        public static class ShangpinBean {
            private int id;
            private boolean type;
            private String current;
            private String sname;
            private int did;
            private String sphoto;

            public int getId() {
                return id;
            }

            public boolean isType() {
                return type;
            }

            public void setType(boolean type) {
                this.type = type;
            }

            public String getCurrent() {
                return current;
            }

            public String getSname() {
                return sname;
            }

            public int getDid() {
                return did;
            }

            public String getSphoto() {
                return sphoto;
            }
        }
    }
}
