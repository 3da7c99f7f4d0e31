package com.cydevia.app.pho.ui.projecttext.bean;

/**
 * Reply of bang/dailyGoodPoem.do: the good poem of one day, drawn as a share card.
 */
public class MeiRiHaoShiBean {

    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /** One day's card: its dates, poet, verse and photo. */
    public static class DataBean {

        private int id;
        private String solar;
        private String lunar;
        private String poet;
        private String weeks;
        private String verse;
        private String photo;

        public int getId() {
            return id;
        }

        public String getSolar() {
            return solar;
        }

        public String getLunar() {
            return lunar;
        }

        public String getPoet() {
            return poet;
        }

        public String getWeeks() {
            return weeks;
        }

        public String getVerse() {
            return verse;
        }

        public String getPhoto() {
            return photo;
        }
    }
}
