/*
 * Holds a parsed server response whose data carries a list of areas.
 */
package com.cydevia.app.pho.ui.activity.chat;

import java.util.List;

public class CityPickerBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public List<AreasBean> areas;
    }
}
