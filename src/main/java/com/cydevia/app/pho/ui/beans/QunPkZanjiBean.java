/*
 * The reply's data is a list of DataBean rounds. Each round has scalar fields and four member
 * lists, gr, xr, zz and fs. The element types of the last three extend GrBean and add nothing, so
 * every member entry carries the same name, head and thirdHead whatever its list.
 */
package com.cydevia.app.pho.ui.beans;

import java.util.List;

/**
 * Reply listing a group's PK rounds (data): winners and losers as comma-separated lists, and the members in each role.
 */
public class QunPkZanjiBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int, so an absent value reads as 0.
         */
        private int eachof;
        private String pktime;
        private String fm;
        /**
         * win, lose and losegroup stay single strings here; this class does no splitting, so
         * callers must split them and handle null themselves.
         */
        private String win;
        private String lose;
        private String losegroup;
        private List<GrBean> gr;
        private List<XrBean> xr;
        private List<ZzBean> zz;
        private List<FsBean> fs;

        public int getEachof() {
            return eachof;
        }

        public String getPktime() {
            return pktime;
        }

        public String getFm() {
            return fm;
        }

        public String getWin() {
            return win;
        }

        public String getLose() {
            return lose;
        }

        public String getLosegroup() {
            return losegroup;
        }

        public List<GrBean> getGr() {
            return gr;
        }

        public List<XrBean> getXr() {
            return xr;
        }

        public List<ZzBean> getZz() {
            return zz;
        }

        public List<FsBean> getFs() {
            return fs;
        }

        public static class GrBean {
            private String name;
            private String head;
            private String thirdHead;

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

        /**
         * XrBean, ZzBean and FsBean add no members. The separate types only give each list its own
         * element type, and code taking a GrBean can handle entries from any of the four lists.
         */
        public static class XrBean extends GrBean {
        }

        public static class ZzBean extends GrBean {
        }

        public static class FsBean extends GrBean {
        }
    }
}
