package com.cydevia.app.pho.ui.activity.leitaisai.bean;

import java.util.List;

/**
 * Reply of arena/arenaAnswerReview.do: each question of a game with the line (ju) asked and the
 * user's answer.
 */
public class HuiguBean extends NoDataResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private TiBean ti;
        private int ju;
        private String answer;

        public TiBean getTi() {
            return ti;
        }

        public int getJu() {
            return ju;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
