/*
 * Deserialized data holder for one poem form's reply. The top level carries status, msg and a
 * DataBean. In the DataBean, the json1 list holds the individual works and the json2 object gives
 * the form's name and introduction. Fields have getters only, so absent keys stay null, or 0 for
 * the int id.
 */
package com.cydevia.app.pho.ui.activity.zhongguogushi.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of bang/chinesePoetList.do?type=N: the model works of one poem form (json1) and the
 * form's name and introduction (json2).
 */
public class ChuCiBean {
    private int status;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<Json1Bean> json1;
        private Json2Bean json2;

        public List<Json1Bean> getJson1() {
            return json1;
        }

        public Json2Bean getJson2() {
            return json2;
        }

        /** One work; passed to the detail screens as a Serializable extra. */
        public static class Json1Bean implements Serializable {
            private int id;
            private String typename;
            private String title;
            private String writer;
            private String content;
            private String annotation;
            private String translation;
            private String intro;

            public int getId() {
                return id;
            }

            public String getTypename() {
                return typename;
            }

            public String getTitle() {
                return title;
            }

            public String getWriter() {
                return writer;
            }

            public String getContent() {
                return content;
            }

            public String getAnnotation() {
                return annotation;
            }

            public String getTranslation() {
                return translation;
            }

            public String getIntro() {
                return intro;
            }
        }

        /**
         * Describes the form as a whole rather than a single work, which is why it is a single
         * object and not a list.
         */
        public static class Json2Bean {
            private String typename;
            private String typeintro;

            public String getTypename() {
                return typename;
            }

            public String getTypeintro() {
                return typeintro;
            }
        }
    }
}
