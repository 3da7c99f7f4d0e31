/*
 * Models the picture backgrounds as a DataBean wrapping photoList. Each entry gives a thumbnail
 * path, an upper and a lower picture path with their widths and heights as ints, a text colour and
 * the isplay flag. The sizes come as ints beside the paths and read 0 when unset. isplay alone has
 * a setter, so the chosen background is marked on the entries in memory.
 */
package com.cydevia.app.pho.ui.activity.poetize;

import java.util.List;

/**
 * Reply of json/photoList.html: the picture backgrounds, each an upper and a lower picture with
 * their sizes, a thumbnail (tu) and the text colour; isplay marks the one chosen.
 */
public class XieyiBeijing {
    private int status;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<PhotoListBean> photoList;

        public List<PhotoListBean> getPhotoList() {
            return photoList;
        }

        public static class PhotoListBean {
            private int id;
            private String tu;
            private String uptu;
            private String downtu;
            /**
             * upw and uph size the upper picture, downw and downh the lower; for a ratio such as
             * uph/upw, upw 750 and uph 300 give 0.4, and a 0 width must be guarded before
             * dividing.
             */
            private int upw;
            private int uph;
            private int downw;
            private int downh;
            private String fontcolor;
            private boolean isplay;

            public int getId() {
                return id;
            }

            public String getTu() {
                return tu;
            }

            public String getUptu() {
                return uptu;
            }

            public String getDowntu() {
                return downtu;
            }

            public int getUpw() {
                return upw;
            }

            public int getUph() {
                return uph;
            }

            public int getDownw() {
                return downw;
            }

            public int getDownh() {
                return downh;
            }

            public String getFontcolor() {
                return fontcolor;
            }

            public boolean isIsplay() {
                return isplay;
            }

            /**
             * Sets the flag on this entry alone; marking a new choice means clearing the old
             * entry's flag as well.
             */
            public void setIsplay(boolean isplay) {
                this.isplay = isplay;
            }
        }
    }
}
