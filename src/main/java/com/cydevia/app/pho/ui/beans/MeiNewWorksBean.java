/*
 * Wraps the reply for a single picture-poem work: the data block carries the work's full record as
 * ProductionBean plus two flag lists. Nothing in these classes assigns a field, so every value
 * comes from reflective JSON binding and otherwise stays null or 0. Callers walk from data down to
 * Production or to the flag lists, checking each level for null on the way.
 */
package com.cydevia.app.pho.ui.beans;

import java.util.List;

/**
 * Reply with one picture-poem work (data.Production) and whether the user has liked (data.DianZan) and collected (data.ShouCang) it.
 */
public class MeiNewWorksBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The capitalised field names match the capitalised keys data.Production, data.DianZan and
         * data.ShouCang; a binder that maps by field name, as Gson does by default, would leave a
         * renamed field null.
         */
        private ProductionBean Production;
        /**
         * The like flag arrives as a list, not a single boolean: reading it means checking for
         * null and empty and then taking an element such as get(0), and an element that is itself
         * null throws NullPointerException when unboxed to boolean.
         */
        private List<Boolean> DianZan;
        private List<Boolean> ShouCang;

        public ProductionBean getProduction() {
            return Production;
        }

        public List<Boolean> getDianZan() {
            return DianZan;
        }

        public List<Boolean> getShouCang() {
            return ShouCang;
        }

        /**
         * Its fields line up, by name and order, with the first 30 parameters of the second
         * NewWorksBean constructor, which then takes the two flags.
         */
        public static class ProductionBean {
            private String acrostClass;
            private String audioAddress;
            private String content;
            private String contentcht;
            private String createDateTime;
            private String imageAddress;
            private String poemImage;
            /**
             * poemStarlevel is held as text while the counts below are ints, so numeric use needs
             * parsing, and text that isn't a number makes Integer.parseInt throw.
             */
            private String poemStarlevel;
            private String thirdHead;
            private String userOneName;
            private String userTwoName;
            private int autumn;
            private int backgroundImage;
            private String backgroundPicture;
            private int captionCommentID;
            private int captiontypeId;
            private int commentCount;
            private int dingzhishi;
            private int festival;
            private int id;
            /**
             * imageheight and imagewidth are ints, so a ratio from them needs floating-point
             * division: for 600 wide and 800 high, 600/800 is 0 in int arithmetic but 0.75 as
             * float.
             */
            private int imageheight;
            private int imagewidth;
            private int praiseCount;
            private int qiu;
            private int readCount;
            private int shareCount;
            private int type;
            private int useridone;
            private int useridtwo;
            private int worksCount;

            public String getAcrostClass() {
                return acrostClass;
            }

            public String getAudioAddress() {
                return audioAddress;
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

            public String getPoemImage() {
                return poemImage;
            }

            public String getPoemStarlevel() {
                return poemStarlevel;
            }

            public String getThirdHead() {
                return thirdHead;
            }

            public String getUserOneName() {
                return userOneName;
            }

            public String getUserTwoName() {
                return userTwoName;
            }

            public int getAutumn() {
                return autumn;
            }

            public int getBackgroundImage() {
                return backgroundImage;
            }

            public String getBackgroundPicture() {
                return backgroundPicture;
            }

            public int getCaptionCommentID() {
                return captionCommentID;
            }

            public int getCaptiontypeId() {
                return captiontypeId;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public int getDingzhishi() {
                return dingzhishi;
            }

            public int getFestival() {
                return festival;
            }

            public int getId() {
                return id;
            }

            public int getImageheight() {
                return imageheight;
            }

            public int getImagewidth() {
                return imagewidth;
            }

            public int getPraiseCount() {
                return praiseCount;
            }

            public int getQiu() {
                return qiu;
            }

            public int getReadCount() {
                return readCount;
            }

            public int getShareCount() {
                return shareCount;
            }

            public int getType() {
                return type;
            }

            public int getUseridone() {
                return useridone;
            }

            public int getUseridtwo() {
                return useridtwo;
            }

            public int getWorksCount() {
                return worksCount;
            }
        }
    }
}
