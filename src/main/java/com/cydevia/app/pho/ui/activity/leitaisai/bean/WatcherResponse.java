/*
 * Holds the watchers of a game as a list of WatcherInfo, each giving a display name and a head
 * picture path; status and message come from NoDataResponse.
 */
package com.cydevia.app.pho.ui.activity.leitaisai.bean;

import java.util.List;

/**
 * Reply of arena/arenaWatchList.do: who is watching a game.
 */
public class WatcherResponse extends NoDataResponse {
    /**
     * Stays null if the reply carries no data list, so callers check it before iterating.
     */
    private List<WatcherInfo> data;

    public List<WatcherInfo> getData() {
        return data;
    }

    public static class WatcherInfo {
        private String name;
        private String head;

        public String getName() {
            return name;
        }

        public String getHead() {
            return head;
        }
    }
}
