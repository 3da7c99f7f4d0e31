/*
 * Holds a reply about one picture caption: data bundles the caption record and its author's
 * profile. Fields have no setters, so they are filled only by reflective binding and otherwise
 * keep null or 0. Every class in the tree implements Serializable, so the whole reply can go
 * through Java serialization as one object graph.
 */
package com.cydevia.app.pho.ui.beans;

import java.io.Serializable;

/**
 * Reply with one picture caption (data.caption) and its author (data.user).
 */
public class MeiTuPhotoBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Each nested class must be Serializable: writing a MeiTuPhotoBean walks data, then caption
     * and user, and any member class without the interface makes ObjectOutputStream throw
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private CaptionBean caption;
        private UserBean user;

        public CaptionBean getCaption() {
            return caption;
        }

        public UserBean getUser() {
            return user;
        }

        /**
         * No serialVersionUID is declared here or on the other classes, so the runtime derives one
         * from each class's shape; adding, removing or retyping a field changes it, and bytes
         * written before the change then fail to read with InvalidClassException.
         */
        public static class CaptionBean implements Serializable {
            private int captionId;
            private int userId;
            private int captiontypeId;
            private int cangtoushi;
            private int synthesis;
            private int length;
            private int diamondCount;
            private int diamonds;
            private String acrostClass;
            private String content;
            private String contentcht;
            private String createDateTime;
            private String imageAddress;
            private String soundAddress;

            public int getCaptionId() {
                return captionId;
            }

            public int getUserId() {
                return userId;
            }

            public int getCaptiontypeId() {
                return captiontypeId;
            }

            public int getCangtoushi() {
                return cangtoushi;
            }

            public int getSynthesis() {
                return synthesis;
            }

            public int getLength() {
                return length;
            }

            public int getDiamondCount() {
                return diamondCount;
            }

            public int getDiamonds() {
                return diamonds;
            }

            public String getAcrostClass() {
                return acrostClass;
            }

            public String getContent() {
                return content;
            }

            public String getContentcht() {
                return contentcht;
            }

            public String getCreateDateTime() {
                return createDateTime;
            }

            public String getImageAddress() {
                return imageAddress;
            }

            public String getSoundAddress() {
                return soundAddress;
            }
        }

        /**
         * The author's profile is kept apart from CaptionBean and holds no id of its own;
         * CaptionBean.userId is the only field tying the caption to a user.
         */
        public static class UserBean implements Serializable {
            private String name;
            private String head;
            private String thirdHead;
            private String registerDateTime;
            private int starlevel;
            private int viplevel;

            public String getName() {
                return name;
            }

            public String getHead() {
                return head;
            }

            public String getThirdHead() {
                return thirdHead;
            }

            public String getRegisterDateTime() {
                return registerDateTime;
            }

            public int getStarlevel() {
                return starlevel;
            }

            public int getViplevel() {
                return viplevel;
            }
        }
    }
}
