package com.cydevia.app.pho.ui.beans.gsonbean;

import com.cydevia.app.pho.ui.beans.ZuopinDianzanBean;
import java.util.List;

/**
 * Reply listing who liked a work (data.duser) with the time of each like at the same index (data.dtime).
 */
public class DianZanData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ZuopinDianzanBean> duser;
        private List<String> dtime;

        public List<ZuopinDianzanBean> getDuser() {
            return duser;
        }

        public List<String> getDtime() {
            return dtime;
        }
    }
}
