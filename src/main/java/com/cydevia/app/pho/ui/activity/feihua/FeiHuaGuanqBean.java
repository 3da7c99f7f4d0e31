/*
 * Gson target for one character's levels: three player counts, a wrapped background and three
 * lists of levels. OneBean, TwoBean and ThreeBean add nothing to LevelBean, so all three lists
 * hold the same fields and can be handled through LevelBean. Each level carries a JiesuoBean whose
 * stat gives its lock state.
 */
package com.cydevia.app.pho.ui.activity.feihua;

import java.util.List;

/**
 * Reply of feihualing/verseDirectory.do: the levels of one character in three tiers, how many
 * players cleared each tier, and the tier background.
 */
public class FeiHuaGuanqBean {
    private int status;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * These are ints, so a count the reply omits reads as 0.
         */
        private int peopleCount1;
        private int peopleCount2;
        private int peopleCount3;
        /**
         * The image string sits one level down, in data.background.background, and the outer
         * object is null when absent.
         */
        private BackgroundBean background;
        private List<OneBean> one;
        private List<TwoBean> two;
        private List<ThreeBean> three;

        public int getPeopleCount1() {
            return peopleCount1;
        }

        public int getPeopleCount2() {
            return peopleCount2;
        }

        public int getPeopleCount3() {
            return peopleCount3;
        }

        public BackgroundBean getBackground() {
            return background;
        }

        public List<OneBean> getOne() {
            return one;
        }

        public List<TwoBean> getTwo() {
            return two;
        }

        public List<ThreeBean> getThree() {
            return three;
        }

        public static class BackgroundBean {
            private String background;

            public String getBackground() {
                return background;
            }
        }

        /** One level: its verses (characters separated by commas), number and lock state. */
        public static class LevelBean {
            private int id;
            private int pass;
            /**
             * The verse strings are kept as sent and are not split here.
             */
            private String verse1;
            private String verse2;
            private String verse3;
            /**
             * jiesuo is null when the reply omits it, so reading its stat needs a null check
             * first.
             */
            private JiesuoBean jiesuo;

            public int getId() {
                return id;
            }

            public int getPass() {
                return pass;
            }

            public String getVerse1() {
                return verse1;
            }

            public String getVerse2() {
                return verse2;
            }

            public String getVerse3() {
                return verse3;
            }

            public JiesuoBean getJiesuo() {
                return jiesuo;
            }
        }

        /**
         * These subclasses add no fields, so each tier list's elements carry exactly the LevelBean
         * fields.
         */
        public static class OneBean extends LevelBean {
        }

        public static class TwoBean extends LevelBean {
        }

        public static class ThreeBean extends LevelBean {
        }
    }

    /** stat: 1 cleared, 2 open, 3 locked. */
    public static class JiesuoBean {
        /**
         * This type sits in the outer class rather than in DataBean, and FeiHuaLianXianBean reuses
         * it for the level in play. stat is an int, so a missing value reads as 0, which matches
         * none of the three states.
         */
        private int stat;

        public int getStat() {
            return stat;
        }
    }
}
