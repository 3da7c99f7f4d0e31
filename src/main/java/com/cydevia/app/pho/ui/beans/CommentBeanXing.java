/*
 * Read-only parts of the comment reply. ContentBean holds one comment's text, time, head and its
 * two user id and name pairs; StartListBean holds one commenter's star and VIP levels and
 * third-party head. There are no setters, so the fields keep only what is written into them
 * directly and otherwise stay 0 or null.
 */
package com.cydevia.app.pho.ui.beans;

/**
 * Comments of a work (data.content) with each commenter's levels and third-party head at the same index (data.startList).
 */
public class CommentBeanXing {
    public static class DataBean {
        public static class ContentBean {
            private int userid;
            private String username;
            private int useridtwo;
            private String usernametwo;
            private String content;
            private String contentcht;
            private String createTime;
            private String head;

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

            public String getContentcht() {
                return contentcht;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getHead() {
                return head;
            }
        }

        public static class StartListBean {
            /**
             * Levels are raw ints with no range check; a level absent from the reply reads as 0.
             */
            private int starlevel;
            private int viplevel;
            private String thirdHead;

            public int getStarlevel() {
                return starlevel;
            }

            public int getViplevel() {
                return viplevel;
            }

            public String getThirdHead() {
                return thirdHead;
            }
        }
    }
}
