package com.cydevia.app.pho.ui.store;

/** Reply shape of the store backend, as its callers read it (Gson fills the fields by name). */
public class ShangpingXXBean {
    private ShangpingXXBean.DataBean data;

    public ShangpingXXBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int stock;
        private String type1;
        private String type2;
        private int price;
        private String photo;
        private int id;

        public int getStock() {
            return stock;
        }

        public String getType1() {
            return type1;
        }

        public String getType2() {
            return type2;
        }

        public int getPrice() {
            return price;
        }

        public String getPhoto() {
            return photo;
        }

        public int getId() {
            return id;
        }
    }
}
