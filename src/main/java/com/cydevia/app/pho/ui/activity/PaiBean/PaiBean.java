/*
 * Plain holder for the invite ranking reply: a status, a message and a list of entries, each with
 * a name, a head and a renshu count.
 */
package com.cydevia.app.pho.ui.activity.PaiBean;

import java.util.List;

/**
 * Reply of user/queryinvite.do (Pai_Xiang_Activity): users ranked by how many people they invited.
 */
public class PaiBean {

    /**
     * status and msg have no getters; callers read only data.
     */
    private int status;
    private String msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String head;
        private int renshu;

        public String getName() {
            return name;
        }

        public String getHead() {
            return head;
        }

        public int getRenshu() {
            return renshu;
        }
    }
}
