package com.cydevia.app.pho.ui.beans;

import java.util.List;

/**
 * The area list read from the assets file diqujs.json: each entry has a city name and its dialling code.
 */
public class DiQujsonBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String city;
        private String code;

        public String getCity() {
            return city;
        }

        public String getCode() {
            return code;
        }
    }
}
