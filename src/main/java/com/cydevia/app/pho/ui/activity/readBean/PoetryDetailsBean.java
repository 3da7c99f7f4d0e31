/*
 * Nests the reply as data, then readProductModel, which holds the production's own fields and two
 * views of its readings. readPoem is the list of recorded readings and readPoemObject is the
 * single reading asked for. ReadPoemObjectBean extends ReadPoemBean, so the chosen reading has
 * every field of a list entry plus a listen count. ReadXiangqingData extends this class to reuse
 * the same shape.
 */
package com.cydevia.app.pho.ui.activity.readBean;

import java.util.List;

/**
 * Reply of json/ReadListById.html: a production (poem, picture, its two authors) with its
 * recorded readings and the reading asked for.
 */
public class PoetryDetailsBean {
    private int status;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ReadProductModelBean readProductModel;

        public ReadProductModelBean getReadProductModel() {
            return readProductModel;
        }

        public static class ReadProductModelBean {
            private int id;
            private int type;
            private int flag;
            private int praiseCount;
            private String content;
            private String imageAddress;
            private String userOneName;
            private String userTwoName;
            private List<ReadPoemBean> readPoem;
            /**
             * The reading asked for, null if the reply omits it; its listen count is held only
             * here, since list entries carry none.
             */
            private ReadPoemObjectBean readPoemObject;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public int getFlag() {
                return flag;
            }

            public int getPraiseCount() {
                return praiseCount;
            }

            public String getContent() {
                return content;
            }

            public String getImageAddress() {
                return imageAddress;
            }

            public String getUserOneName() {
                return userOneName;
            }

            public String getUserTwoName() {
                return userTwoName;
            }

            public List<ReadPoemBean> getReadPoem() {
                return readPoem;
            }

            public ReadPoemObjectBean getReadPoemObject() {
                return readPoemObject;
            }

            /** One recorded reading: its sound file, pictures and reader. */
            public static class ReadPoemBean {
                private int id;
                private String path;
                /**
                 * image and image2 are two separate picture paths for one reading, each read on
                 * its own, and either can be null.
                 */
                private String image;
                private String image2;
                private int readuserId;
                private String readuserName;

                public int getId() {
                    return id;
                }

                public String getPath() {
                    return path;
                }

                public String getImage() {
                    return image;
                }

                public String getImage2() {
                    return image2;
                }

                public int getReaduserId() {
                    return readuserId;
                }

                public String getReaduserName() {
                    return readuserName;
                }
            }

            /**
             * Extending ReadPoemBean lets any code that takes a ReadPoemBean accept the chosen
             * reading too; listenCount is its only added field.
             */
            public static class ReadPoemObjectBean extends ReadPoemBean {
                private int listenCount;

                public int getListenCount() {
                    return listenCount;
                }
            }
        }
    }
}
