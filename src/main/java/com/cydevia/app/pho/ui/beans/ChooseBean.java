package com.cydevia.app.pho.ui.beans;

/**
 * Reply giving the user's works-list choice (data.user.choose): "1" caps the list at 50 items, "2" at 100, "0" or empty at none.
 */
public class ChooseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            private String choose;

            public String getChoose() {
                return choose;
            }
        }
    }
}
