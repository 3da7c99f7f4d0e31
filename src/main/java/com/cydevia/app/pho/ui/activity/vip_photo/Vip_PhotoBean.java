/*
 * Data holder filled by deserializing a JSON reply: the outer object holds a status and a
 * DataBean, and the DataBean holds four lists of the same ChunBean type, one per season. Each
 * entry carries only a photo path. There are only getters, so any list missing from the reply
 * stays null.
 */
package com.cydevia.app.pho.ui.activity.vip_photo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of vip/vipphoto.do: the member background photos of the four seasons.
 */
public class Vip_PhotoBean {
    private int status;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ArrayList<ChunBean> chun;
        private ArrayList<ChunBean> xia;
        private ArrayList<ChunBean> qiu;
        private ArrayList<ChunBean> dong;

        public ArrayList<ChunBean> getChun() {
            return chun;
        }

        public ArrayList<ChunBean> getXia() {
            return xia;
        }

        public ArrayList<ChunBean> getQiu() {
            return qiu;
        }

        public ArrayList<ChunBean> getDong() {
            return dong;
        }

        /**
         * Serializable, so a single entry can be put into an Intent or Bundle extra.
         */
        public static class ChunBean implements Serializable {
            private String photopath;

            public String getPhotopath() {
                return photopath;
            }
        }
    }
}
