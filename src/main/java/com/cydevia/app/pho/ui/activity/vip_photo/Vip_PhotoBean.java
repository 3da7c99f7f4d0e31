package com.cydevia.app.pho.ui.activity.vip_photo;

import java.util.List;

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
        private List<ChunBean> chun;
        private List<ChunBean> xia;
        private List<ChunBean> qiu;
        private List<ChunBean> dong;

        public List<ChunBean> getChun() {
            return chun;
        }

        public List<ChunBean> getXia() {
            return xia;
        }

        public List<ChunBean> getQiu() {
            return qiu;
        }

        public List<ChunBean> getDong() {
            return dong;
        }

        public static class ChunBean {
            private String photopath;

            public String getPhotopath() {
                return photopath;
            }
        }
    }
}
