/*
 * Models a poet's works for picking one to read: DataBean wraps the production list, each entry an
 * id and its text.
 */
package com.cydevia.app.pho.ui.activity.read;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of json/selectMyProduction3.html: a poet's works to pick one to read.
 */
public class ShirenZdData {
    private int status;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Gson maps the reply's capitalised key Production onto this lowercase field; without the
         * annotation the list would stay null.
         */
        @SerializedName("Production")
        private List<ProductionBean> production;

        public List<ProductionBean> getProduction() {
            return production;
        }

        public static class ProductionBean {
            private int id;
            private String content;

            public int getId() {
                return id;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
