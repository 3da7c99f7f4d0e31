package com.cydevia.app.pho.ui.activity.CodeBean;

/**
 * Reply of user/zhucetimepaiming.do (WoDe_Share_YaoActivity): the user's invite code and the
 * place of their registration among all users.
 */
public class CodeBean {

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

    public static class DataBean {
        private String code;
        private int registerpaiming;

        public String getCode() {
            return code;
        }

        public int getRegisterpaiming() {
            return registerpaiming;
        }
    }
}
