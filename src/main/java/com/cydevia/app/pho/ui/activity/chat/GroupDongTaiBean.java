package com.cydevia.app.pho.ui.activity.chat;

import java.util.List;

/**
 * A page of a group's posts (group/groupDynamicList.do): each post as on the group card, and
 * whether it is pinned to the top (kind 2; 1 is not pinned). isplay, kept on this device only,
 * marks the one row whose menu is open.
 */
public class GroupDongTaiBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends GroupMingPianBean.DataBean.DyBean {
        private int kind;
        private transient boolean isplay;

        public int getKind() {
            return kind;
        }

        public boolean isIsplay() {
            return isplay;
        }

        public void setIsplay(boolean isplay) {
            this.isplay = isplay;
        }
    }
}
