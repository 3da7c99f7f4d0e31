package com.cydevia.app.pho.ui.activity.readBean;

/**
 * A request to create a group (group/groupApplicationDetails.do): its name, head, type (1 modern,
 * 2 classical), how it was asked for (creattype 2: with an offline team, whose proof pictures are
 * in files, comma separated), intro and site.
 */
public class QunCJXiangqingBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String groupname;
        private String grouphead;
        private int grouptype;
        private int creattype;
        private String descs;
        private String site;
        private String files;

        public int getId() {
            return id;
        }

        public String getGroupname() {
            return groupname;
        }

        public String getGrouphead() {
            return grouphead;
        }

        public int getGrouptype() {
            return grouptype;
        }

        public int getCreattype() {
            return creattype;
        }

        public String getDescs() {
            return descs;
        }

        public String getSite() {
            return site;
        }

        public String getFiles() {
            return files;
        }
    }
}
