package com.cydevia.app.pho.ui.beans.gsonbean;

import com.cydevia.app.pho.ui.beans.ZuopinDianzanBean;
import java.util.List;

/**
 * Reply listing who collected or shared a work (data.listuser) with the time of each at the same index (data.time).
 */
public class CollectData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ZuopinDianzanBean> listuser;
        private List<String> time;

        public List<ZuopinDianzanBean> getListuser() {
            return listuser;
        }

        public List<String> getTime() {
            return time;
        }
    }
}
