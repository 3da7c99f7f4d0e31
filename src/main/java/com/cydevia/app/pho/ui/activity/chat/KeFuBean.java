package com.cydevia.app.pho.ui.activity.chat;

import java.util.List;

/**
 * The customer-service agents (serve/findServe): each agent's IM user id, name, head and the kind
 * of questions it answers.
 */
public class KeFuBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private int uid;
            private String name;
            private String head;
            private int type;

            public int getUid() {
                return uid;
            }

            public String getName() {
                return name;
            }

            public String getHead() {
                return head;
            }

            public int getType() {
                return type;
            }
        }
    }
}
