/*
 * A read-only model with getters only. Each of the three leader fields is a String that stays null
 * when the reply leaves it out, so each one needs a check before it is shown.
 */
package com.cydevia.app.pho.ui.beans;

/**
 * Reply naming the three honour-list leaders on the ranking home screen.
 */
public class DuShiRongYuBang {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String favoriteSound;
        private String readPoemMostUser;
        private String mostPoemsReadAloud;

        public String getFavoriteSound() {
            return favoriteSound;
        }

        public String getReadPoemMostUser() {
            return readPoemMostUser;
        }

        public String getMostPoemsReadAloud() {
            return mostPoemsReadAloud;
        }
    }
}
