package com.cydevia.app.pho.ui.activity.leitaisai.bean;

import java.io.Serializable;

/**
 * Reply of the matching endpoints: one game between player A and player B, its IM group, its start
 * time ("yyyy-MM-dd HH:mm:ss") and its questions (ti, a JSON list of TiBean).
 */
public class GameInfoResponse extends NoDataResponse {
    private GameInfo data;

    public GameInfo getData() {
        return data;
    }

    /** Passed between the arena screens as the "game_info" extra. */
    public static class GameInfo implements Serializable {
        private int id;
        private int aid;
        private String aname;
        private String ahead;
        private int bid;
        private String bname;
        private String bhead;
        private String groupid;
        private int type;
        private String startTime;
        private String ti;
        private int diamonds;

        public int getId() {
            return id;
        }

        public int getAid() {
            return aid;
        }

        public String getAname() {
            return aname;
        }

        public String getAhead() {
            return ahead;
        }

        public int getBid() {
            return bid;
        }

        public String getBname() {
            return bname;
        }

        public String getBhead() {
            return bhead;
        }

        public String getGroupid() {
            return groupid;
        }

        public int getType() {
            return type;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTi() {
            return ti;
        }

        public int getDiamonds() {
            return diamonds;
        }
    }
}
