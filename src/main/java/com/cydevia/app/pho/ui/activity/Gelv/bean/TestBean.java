package com.cydevia.app.pho.ui.activity.Gelv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the metre checks: each character's tone verdict (pingzeresult, one character per
 * input character) and the positions that break the form (weizhi) with what is wrong there.
 */
public class TestBean {
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /** Handed to the result screen as a Serializable extra. */
    public static class DataBean implements Serializable {
        private String pingzeresult;
        private List<Integer> weizhi;
        private List<String> weizhiresult;

        public String getPingzeresult() {
            return pingzeresult;
        }

        public List<Integer> getWeizhi() {
            return weizhi;
        }

        public List<String> getWeizhiresult() {
            return weizhiresult;
        }
    }
}
