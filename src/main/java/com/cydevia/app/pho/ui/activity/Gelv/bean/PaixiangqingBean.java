package com.cydevia.app.pho.ui.activity.Gelv.bean;

/**
 * Reply of dection/selectciPaibyyunname.do: a ci pattern's fixed form, an example and its
 * introduction.
 */
public class PaixiangqingBean {
    private int status;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String dingge;
        private String dinggeexample;
        private String intro;

        public String getDingge() {
            return dingge;
        }

        public String getDinggeexample() {
            return dinggeexample;
        }

        public String getIntro() {
            return intro;
        }
    }
}
