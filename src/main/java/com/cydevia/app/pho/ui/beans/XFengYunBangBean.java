/*
 * Maps one page of the ranking reply: data holds totalPages and a list of FengyunbangBean entries,
 * each a user's id, name, two avatar fields and score. No field has a setter, so values keep their
 * defaults (null or 0) unless set by reflection.
 */
package com.cydevia.app.pho.ui.beans;

import java.util.List;

/**
 * Reply with one page of the flying-flower score ranking (data.fengyunbang) and the number of pages.
 */
public class XFengYunBangBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int, so an absent value reads as 0 rather than null.
         */
        private int totalPages;
        private List<FengyunbangBean> fengyunbang;

        public int getTotalPages() {
            return totalPages;
        }

        public List<FengyunbangBean> getFengyunbang() {
            return fengyunbang;
        }

        public static class FengyunbangBean {
            private int userId;
            private String name;
            /**
             * head and thirdHead are separate avatar fields; nothing here picks one over the
             * other.
             */
            private String head;
            private String thirdHead;
            private int feihualing_fen;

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

            public int getFeihualing_fen() {
                return feihualing_fen;
            }
        }
    }
}
