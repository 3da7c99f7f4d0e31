/*
 * A read-only model with getters and no setters, so each field holds what is written into it
 * directly and stays null otherwise.
 */
package com.cydevia.app.pho.ui.beans;

import java.util.List;

/**
 * Reply listing the help articles (data.helps), each with a title and content in simplified and traditional script.
 */
public class BangZhuListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<HelpsBean> helps;

        public List<HelpsBean> getHelps() {
            return helps;
        }

        public static class HelpsBean {
            /**
             * The cht fields sit beside their plain twins instead of replacing them, so a caller
             * picks title or titlecht, and content or contentcht, for each article.
             */
            private String title;
            private String titlecht;
            private String content;
            private String contentcht;

            public String getTitle() {
                return title;
            }

            public String getTitlecht() {
                return titlecht;
            }

            public String getContent() {
                return content;
            }

            public String getContentcht() {
                return contentcht;
            }
        }
    }
}
