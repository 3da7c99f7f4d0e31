package com.cydevia.app.pho.ui.beans;

import java.util.List;

/**
 * Reply of the diamond reward ranking: the rewarded recitations (data.rewardReadPoem).
 */
public class Zuanshidashangbang {
    private RewardBean data;

    public RewardBean getData() {
        return data;
    }

    public static class RewardBean {
        private List<DataBean> rewardReadPoem;

        public List<DataBean> getRewardReadPoem() {
            return rewardReadPoem;
        }
    }

    public static class DataBean {
    }
}
