/*
 * Gson target for the play screen. data gives the hints left, the next level's id and degree, and
 * a NowBean with the current level's background, three verses, three lines and lock state. The
 * lock state reuses FeiHuaGuanqBean.JiesuoBean, so its stat reads the same as in the level
 * directory.
 */
package com.cydevia.app.pho.ui.activity.feihua;

/**
 * Reply of feihualing/linesAttachment.do: the level being played (now), the next level's id and
 * degree, and the hints left (num).
 */
public class FeiHuaLianXianBean {
    private int status;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int num;
        /**
         * next and nextDegree are ints, so a reply without them yields 0 for both, not null.
         */
        private int next;
        private int nextDegree;
        private NowBean now;

        public int getNum() {
            return num;
        }

        public int getNext() {
            return next;
        }

        public int getNextDegree() {
            return nextDegree;
        }

        public NowBean getNow() {
            return now;
        }

        public static class NowBean {
            private String background;
            private int pass;
            private int degree;
            /**
             * The verse and line strings are kept as sent; nothing here splits them or matches a
             * verse to a line.
             */
            private String verse1;
            private String verse2;
            private String verse3;
            private String line1;
            private String line2;
            private String line3;
            /**
             * This is the same type as the directory levels use, so the stat codes 1 cleared, 2
             * open and 3 locked carry over.
             */
            private FeiHuaGuanqBean.JiesuoBean jiesuo;

            public String getBackground() {
                return background;
            }

            public int getPass() {
                return pass;
            }

            public int getDegree() {
                return degree;
            }

            public String getVerse1() {
                return verse1;
            }

            public String getVerse2() {
                return verse2;
            }

            public String getVerse3() {
                return verse3;
            }

            public String getLine1() {
                return line1;
            }

            public String getLine2() {
                return line2;
            }

            public String getLine3() {
                return line3;
            }

            public FeiHuaGuanqBean.JiesuoBean getJiesuo() {
                return jiesuo;
            }
        }
    }
}
