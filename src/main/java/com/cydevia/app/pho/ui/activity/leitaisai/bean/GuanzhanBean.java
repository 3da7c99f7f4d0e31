package com.cydevia.app.pho.ui.activity.leitaisai.bean;

import java.util.List;

/**
 * Reply of arena/arenaWitnessBattleList.do: the games being played now.
 */
public class GuanzhanBean extends NoDataResponse {
    private List<GameInfoResponse.GameInfo> data;

    public List<GameInfoResponse.GameInfo> getData() {
        return data;
    }
}
