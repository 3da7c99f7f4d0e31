package com.cydevia.app.pho.ui.projecttext.bean;

/**
 * Reply of bang/dailyGoodPoemParticulars.do: a daily poem with its notes, translation, appreciation and poet.
 */
public class MeiRiHaoShiDetaBean {

    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String title;
        private String poet;
        private String contnt;
        private String annotation;
        private String translation;
        private String analyzes;
        private String poetinfo;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPoet() {
            return poet;
        }

        public void setPoet(String poet) {
            this.poet = poet;
        }

        public String getContnt() {
            return contnt;
        }

        public void setContnt(String contnt) {
            this.contnt = contnt;
        }

        public String getAnnotation() {
            return annotation;
        }

        public void setAnnotation(String annotation) {
            this.annotation = annotation;
        }

        public String getTranslation() {
            return translation;
        }

        public void setTranslation(String translation) {
            this.translation = translation;
        }

        public String getAnalyzes() {
            return analyzes;
        }

        public void setAnalyzes(String analyzes) {
            this.analyzes = analyzes;
        }

        public String getPoetinfo() {
            return poetinfo;
        }

        public void setPoetinfo(String poetinfo) {
            this.poetinfo = poetinfo;
        }
    }
}
