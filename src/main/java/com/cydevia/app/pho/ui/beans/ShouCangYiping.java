package com.cydevia.app.pho.ui.beans;

import java.util.List;

/**
 * Reply listing the translated poems the user has collected (data.poetryCollect); each holds the poem itself in poetry.
 */
public class ShouCangYiping {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<PoetryCollectBean> poetryCollect;

        public List<PoetryCollectBean> getPoetryCollect() {
            return poetryCollect;
        }

        public static class PoetryCollectBean {
            private int pid;
            private List<PoetryBean> poetry;

            public int getPid() {
                return pid;
            }

            public List<PoetryBean> getPoetry() {
                return poetry;
            }

            public static class PoetryBean extends FragmentYpBean.DataBean.PoetryBean {
            }
        }
    }
}
