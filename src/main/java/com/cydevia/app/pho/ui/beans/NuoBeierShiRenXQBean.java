/*
 * Holds one Nobel-prize poet's detail reply: text fields about the poet plus a list of work
 * images, each with a path and pixel size. No code here assigns the fields, so an absent opusWH
 * list is null rather than empty and has to be checked before iterating.
 */
package com.cydevia.app.pho.ui.beans;

import java.util.List;

/**
 * Reply with one Nobel-prize poet's details (data) and the images of the poet's works (data.opusWH).
 */
public class NuoBeierShiRenXQBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        /**
         * year is a String here, while NuoBeiErShouYeBean.DataBean carries year as an int;
         * comparing the two needs a conversion such as Integer.parseInt.
         */
        private String year;
        private String winreason;
        private String detailshead;
        private String introduce;
        private String mainwork;
        private String mainachievements;
        private List<OpusWHBean> opusWH;

        public String getName() {
            return name;
        }

        public String getYear() {
            return year;
        }

        public String getWinreason() {
            return winreason;
        }

        public String getDetailshead() {
            return detailshead;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getMainwork() {
            return mainwork;
        }

        public String getMainachievements() {
            return mainachievements;
        }

        public List<OpusWHBean> getOpusWH() {
            return opusWH;
        }

        public static class OpusWHBean {
            private String path;
            /**
             * width and height are ints, so an aspect ratio needs floating-point division: 600 by
             * 800 gives 0 in int arithmetic but 0.75 as float.
             */
            private int width;
            private int height;

            public String getPath() {
                return path;
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }
        }
    }
}
