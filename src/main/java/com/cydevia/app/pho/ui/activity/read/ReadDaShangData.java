/*
 * Models the reward list behind ReadDaShangAdapter. DataBean wraps rewardReadPoem, and each entry
 * gives the rewarder's user name, the avatar path (avtor), the diamonds as an int and the date
 * string that the adapter formats.
 */
package com.cydevia.app.pho.ui.activity.read;

import java.util.List;

/**
 * Reply of json/getRewardMoneyList.html: who rewarded a reading, and with how many diamonds.
 */
public class ReadDaShangData {
    private int status;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RewardReadPoemBean> rewardReadPoem;

        public List<RewardReadPoemBean> getRewardReadPoem() {
            return rewardReadPoem;
        }

        public static class RewardReadPoemBean {
            private String userName;
            private String avtor;
            /**
             * The adapter appends 钻 to this number for display; as an int, an unset value reads 0.
             */
            private int money;
            private String date;

            public String getUserName() {
                return userName;
            }

            public String getAvtor() {
                return avtor;
            }

            public int getMoney() {
                return money;
            }

            public String getDate() {
                return date;
            }
        }
    }
}
