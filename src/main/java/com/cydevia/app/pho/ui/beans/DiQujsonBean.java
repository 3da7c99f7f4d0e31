package com.cydevia.app.pho.ui.beans;

import java.util.List;

/** The regions of the asset diqujs.json: {list: [{city, code}]}, code being the dialling code. */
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
