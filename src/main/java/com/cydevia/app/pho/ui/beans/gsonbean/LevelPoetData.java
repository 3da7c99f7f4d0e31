/*
 * Gson model of a reply whose data object holds a Production array, each element giving a work's
 * id (prductionId) and its text (content). With Gson's default naming the JSON keys must match
 * these field names exactly, case included.
 */
package com.cydevia.app.pho.ui.beans.gsonbean;

import java.util.List;

/**
 * Reply listing the works of a poet level (data.Production), read through GsonUtil.
 */
public class LevelPoetData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ProductionObject> Production;

        public List<ProductionObject> getProduction() {
            return Production;
        }
    }

    public static class ProductionObject {
        private String prductionId;
        private String content;

        public String getPrductionId() {
            return prductionId;
        }

        public String getContent() {
            return content;
        }
    }
}
