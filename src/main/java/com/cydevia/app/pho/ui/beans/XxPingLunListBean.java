/*
 * Maps a work's comment-list reply into nested objects. data.productionComment is a list of
 * ProductionCommentBean, each holding its text, time and avatars, a list of HuifuBean replies and
 * one PluuBean commenter. Apart from isMore, every field is private with only a getter, so values
 * stay null or 0 unless set by reflection. isMore is public and writable, so the list holding
 * these objects can change it per comment, and its value lasts only as long as that object.
 */
package com.cydevia.app.pho.ui.beans;

import java.util.List;

/**
 * Reply listing a work's comments (data.productionComment); each carries its replies (huifu) and the commenter (pluu).
 */
public class XxPingLunListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ProductionCommentBean> productionComment;

        public List<ProductionCommentBean> getProductionComment() {
            return productionComment;
        }

        public static class ProductionCommentBean {
            private int id;
            private String username;
            /**
             * Only an id is kept for this second user on a comment, while HuifuBean pairs
             * useridtwo with a usernametwo.
             */
            private int useridtwo;
            private String content;
            private String createTime;
            private String head;
            private String thirdHead;
            /**
             * Null rather than empty when nothing fills it, so counting replies needs a null check
             * first.
             */
            private List<HuifuBean> huifu;
            private PluuBean pluu;

            /** Whether all replies are shown; kept by the list, not read from the reply. */
            public boolean isMore;

            public int getId() {
                return id;
            }

            public String getUsername() {
                return username;
            }

            public int getUseridtwo() {
                return useridtwo;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getHead() {
                return head;
            }

            public String getThirdHead() {
                return thirdHead;
            }

            public List<HuifuBean> getHuifu() {
                return huifu;
            }

            public PluuBean getPluu() {
                return pluu;
            }

            /**
             * Each reply carries two id-and-name pairs, userid with username and useridtwo with
             * usernametwo, plus one head and thirdHead pair.
             */
            public static class HuifuBean {
                private int userid;
                private String username;
                private int useridtwo;
                private String usernametwo;
                private String content;
                private String createTime;
                private String head;
                private String thirdHead;

                public int getUserid() {
                    return userid;
                }

                public String getUsername() {
                    return username;
                }

                public int getUseridtwo() {
                    return useridtwo;
                }

                public String getUsernametwo() {
                    return usernametwo;
                }

                public String getContent() {
                    return content;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getHead() {
                    return head;
                }

                public String getThirdHead() {
                    return thirdHead;
                }
            }

            /**
             * Has the same four fields as the other user types in these replies but is declared
             * separately, so it shares no type with them.
             */
            public static class PluuBean {
                private int userId;
                private String name;
                private String head;
                private String thirdHead;

                public int getUserId() {
                    return userId;
                }

                public String getName() {
                    return name;
                }

                public String getHead() {
                    return head;
                }

                public String getThirdHead() {
                    return thirdHead;
                }
            }
        }
    }
}
