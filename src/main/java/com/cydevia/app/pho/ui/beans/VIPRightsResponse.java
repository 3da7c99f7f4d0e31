/*
 * Response shape with public fields and no methods: data holds three lists of VIPRightsInfo named
 * one, two and three, and each entry carries its own level.
 */
package com.cydevia.app.pho.ui.beans;

import java.util.ArrayList;

/**
 * VIP权益
 */
public class VIPRightsResponse {

    public VIPRightsData data;
    public int status;
    public boolean flag;
    public String msg;

    public static class VIPRightsData {
        public ArrayList<VIPRightsInfo> one;
        public ArrayList<VIPRightsInfo> two;
        public ArrayList<VIPRightsInfo> three;

        public static class VIPRightsInfo {

            public int id;
            public String title;
            public String image;
            public String rights;
            public int level;

        }
    }
}
