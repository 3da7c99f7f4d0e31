package com.cydevia.app.pho.ui.beans;

import java.util.List;

/**
 * Reply on the matched-poem comments (data.captioncomment); the home list uses only their number.
 */
public class PeiShiNumActivity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<Object> captioncomment;

        public List<Object> getCaptioncomment() {
            return captioncomment;
        }
    }
}
