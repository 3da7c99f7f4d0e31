/*
 * A read-only model of the edition reply, with getters only; status defaults to 0 and data to null
 * when absent. androidmin is kept as a String, so any comparison with the app's version has to
 * parse it first.
 */
package com.cydevia.app.pho.ui.beans;

import java.util.List;

/**
 * The edition list (json/editionList.html): data.data[0].androidmin is the lowest version the
 * server still serves.
 */
public class BanBenGxBean {

    private int status;
    private DataBeanX data;

    public int getStatus() {
        return status;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String androidmin;

            public String getAndroidmin() {
                return androidmin;
            }
        }
    }
}
