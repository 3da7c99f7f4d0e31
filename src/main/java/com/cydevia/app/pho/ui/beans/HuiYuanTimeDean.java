package com.cydevia.app.pho.ui.beans;

/**
 * Reply on the user's membership: data.order is the current membership order (level and end time), or null.
 */
public class HuiYuanTimeDean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private OrderBean order;

        public OrderBean getOrder() {
            return order;
        }

        public static class OrderBean {
            private int level;
            private String endTime;

            public int getLevel() {
                return level;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
