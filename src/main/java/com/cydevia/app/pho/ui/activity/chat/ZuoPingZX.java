/*
 * Gson target whose data holds a list of person entries, each with an int id, two title strings, a
 * count and a photo string.
 */
package com.cydevia.app.pho.ui.activity.chat;

import java.util.List;

/** Reply shape of the backend, as its callers read it (Gson fills the fields by name). */
public class ZuoPingZX {
    private ZuoPingZX.DataBean data;

    public ZuoPingZX.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ZuoPingZX.DataBean.PersonBean> person;

        public List<ZuoPingZX.DataBean.PersonBean> getPerson() {
            return person;
        }

        public static class PersonBean {
            private int id;
            private String titlecht;
            private String title;
            /**
             * count arrives as a string, so callers must parse it to use it as a number, while a
             * missing id reads as 0.
             */
            private String count;
            private String photo;

            public int getId() {
                return id;
            }

            public String getTitlecht() {
                return titlecht;
            }

            public String getTitle() {
                return title;
            }

            public String getCount() {
                return count;
            }

            public String getPhoto() {
                return photo;
            }
        }
    }
}
