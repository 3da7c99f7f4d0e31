/*
 * Nests the works reply as data, then poetry, then a list of image records (tu) for each work.
 * Each work carries its ids, a title and text in two forms, a creation date and four counters.
 * Only likecount, collectcount, dian and shou have setters, so code can change the like and
 * collect state and their counts on the object while every other field stays as parsed.
 */
package com.cydevia.app.pho.ui.beans;

import java.util.List;

/**
 * Reply listing translated-poem works (data.poetry) for one category; dian and shou are 1 when the user has liked or collected one.
 */
public class FragmentYpBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<PoetryBean> poetry;

        public List<PoetryBean> getPoetry() {
            return poetry;
        }

        public static class PoetryBean {
            private int pid;
            private int poetid;
            private String poetname;
            private String title;
            /**
             * ftitle and ftext sit beside title and text; the bean keeps them independent and
             * never derives one from the other.
             */
            private String ftitle;
            private String text;
            private String ftext;
            private String createdate;
            private int likecount;
            private int collectcount;
            private int commentcount;
            private int sharecount;
            /**
             * dian and shou are plain ints, and the bean does not tie them to likecount and
             * collectcount. A caller that flips one must also change the matching count to keep
             * them consistent: turning dian from 0 to 1 while likecount is 7 needs
             * setLikecount(8).
             */
            private int dian;
            private int shou;
            /**
             * tutype is kept as a raw int next to tu; nothing here checks that it matches the
             * shape of the tu list.
             */
            private int tutype;
            private List<TuBean> tu;

            public int getPid() {
                return pid;
            }

            public int getPoetid() {
                return poetid;
            }

            public String getPoetname() {
                return poetname;
            }

            public String getTitle() {
                return title;
            }

            public String getFtitle() {
                return ftitle;
            }

            public String getText() {
                return text;
            }

            public String getFtext() {
                return ftext;
            }

            public String getCreatedate() {
                return createdate;
            }

            public int getLikecount() {
                return likecount;
            }

            public void setLikecount(int likecount) {
                this.likecount = likecount;
            }

            public int getCollectcount() {
                return collectcount;
            }

            public void setCollectcount(int collectcount) {
                this.collectcount = collectcount;
            }

            public int getCommentcount() {
                return commentcount;
            }

            public int getSharecount() {
                return sharecount;
            }

            public int getDian() {
                return dian;
            }

            public void setDian(int dian) {
                this.dian = dian;
            }

            public int getShou() {
                return shou;
            }

            public void setShou(int shou) {
                this.shou = shou;
            }

            public int getTutype() {
                return tutype;
            }

            public List<TuBean> getTu() {
                return tu;
            }

            public static class TuBean {
                /**
                 * fontcolor is a String, not a parsed colour, so any conversion, such as
                 * Color.parseColor, happens in the caller.
                 */
                private String fontcolor;
                private String tu2;
                private String uptu;
                private String downtu;
                /**
                 * uph and upw, and downh and downw, are int sizes paired with uptu and downtu.
                 * They read as 0 when absent, so a caller computing an aspect ratio such as uph /
                 * upw must guard against a zero width.
                 */
                private int uph;
                private int upw;
                private int downh;
                private int downw;

                public String getFontcolor() {
                    return fontcolor;
                }

                public String getTu2() {
                    return tu2;
                }

                public String getUptu() {
                    return uptu;
                }

                public String getDowntu() {
                    return downtu;
                }

                public int getUph() {
                    return uph;
                }

                public int getUpw() {
                    return upw;
                }

                public int getDownh() {
                    return downh;
                }

                public int getDownw() {
                    return downw;
                }
            }
        }
    }
}
