/*
 * Models a user's recorded readings. DataBean wraps list, and each ListBean gives an id, the sound
 * file path, the poem text, the music, the date and an isplay flag. isplay is the only field with
 * a setter, which lets a screen flag the playing row in place on the list it already holds.
 */
package com.cydevia.app.pho.ui.activity.read;

import java.util.List;

/**
 * A user's recorded readings: the sound file, the poem, the music and the date; isplay marks the
 * row that is playing.
 */
public class MyReadWorkBean {
    private int status;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private String path;
            private String content;
            private String music;
            private String date;
            private boolean isplay;

            public int getId() {
                return id;
            }

            public String getPath() {
                return path;
            }

            public String getContent() {
                return content;
            }

            public String getMusic() {
                return music;
            }

            public String getDate() {
                return date;
            }

            public boolean isIsplay() {
                return isplay;
            }

            /**
             * Only this row changes; to keep a single row marked as playing, clear the flag on the
             * previous row before setting it on the new one.
             */
            public void setIsplay(boolean isplay) {
                this.isplay = isplay;
            }
        }
    }
}
