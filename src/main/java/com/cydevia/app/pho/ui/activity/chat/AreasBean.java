/*
 * Holds a three-level area tree in which every node has id, parent_id, name and is_hot. Top and
 * middle nodes carry child lists, and third-level nodes have none.
 */
package com.cydevia.app.pho.ui.activity.chat;

import java.util.List;

public class AreasBean {

    public int id;
    public int parent_id;
    public String name;
    public int is_hot;

    public List<ChildrenBeanX> children;

    public static class ChildrenBeanX {
        public int id;

        public int parent_id;

        public String name;
        public int is_hot;
        public List<ChildrenBean> children;

        public static class ChildrenBean {
            public int id;
            public int parent_id;

            public String name;
            public int is_hot;


        }
    }
}
