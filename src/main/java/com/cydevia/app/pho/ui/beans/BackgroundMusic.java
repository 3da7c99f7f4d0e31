/*
 * A read-only model of the music list. Each field is private with a getter and no setter, so
 * values reach it only by being written into the fields directly, such as by reflection. A missing
 * data or list stays null, and isplay defaults to false.
 */
package com.cydevia.app.pho.ui.beans;

/**
 * Background music tracks for recitation (data.list); isplay marks the track now playing.
 */
public class BackgroundMusic {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private java.util.List<ListBean> list;

        public java.util.List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String name;
            private String author;
            private String path;
            private boolean isplay;

            public String getName() {
                return name;
            }

            public String getAuthor() {
                return author;
            }

            public String getPath() {
                return path;
            }

            public boolean isIsplay() {
                return isplay;
            }
        }
    }
}
