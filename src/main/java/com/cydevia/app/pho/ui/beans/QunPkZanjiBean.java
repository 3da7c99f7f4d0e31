package com.cydevia.app.pho.ui.beans;

public class QunPkZanjiBean {
    public static class DataBean {
        public static class FsBean {
        }
        public static class GrBean {
        }
        public static class XrBean {
        }
        public static class ZzBean {
        }
    }
}
