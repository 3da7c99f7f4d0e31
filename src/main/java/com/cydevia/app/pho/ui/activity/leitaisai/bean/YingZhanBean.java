/*
 * Splits the arena's open challenges into two lists of ChallengeInfo: the user's own (my) and
 * everyone else's (other). Each challenge holds its poster's id, name and head path, and the
 * diamonds staked as an int. It also holds a nested UserInfo with a second head path and an int
 * arenazong. Status and message come from NoDataResponse, and callers reach the lists through
 * getData() first.
 */
package com.cydevia.app.pho.ui.activity.leitaisai.bean;

import java.util.List;

/**
 * Reply of arena/arenaGauntletList.do: the user's own open challenges and everyone else's.
 */
public class YingZhanBean extends NoDataResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The two lists stay separate; a challenge appears in whichever list the reply put it, and
         * nothing here filters or merges them.
         */
        private List<ChallengeInfo> my;
        private List<ChallengeInfo> other;

        public List<ChallengeInfo> getMy() {
            return my;
        }

        public List<ChallengeInfo> getOther() {
            return other;
        }

        /** One challenge: who posted it and the diamonds staked. */
        public static class ChallengeInfo {
            private int id;
            private int userid;
            private String name;
            private String head;
            private int diamondcount;
            /**
             * Nested record of the poster with its own head path beside the head field above; it
             * stays null if the reply omits it.
             */
            private UserInfo user;

            public int getId() {
                return id;
            }

            public int getUserid() {
                return userid;
            }

            public String getName() {
                return name;
            }

            public String getHead() {
                return head;
            }

            public int getDiamondcount() {
                return diamondcount;
            }

            public UserInfo getUser() {
                return user;
            }
        }

        public static class UserInfo {
            private String head;
            private int arenazong;

            public String getHead() {
                return head;
            }

            public int getArenazong() {
                return arenazong;
            }
        }
    }
}
