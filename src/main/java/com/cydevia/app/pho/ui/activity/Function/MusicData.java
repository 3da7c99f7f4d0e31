/*
 * Holds integer constants for the player's states in a nested class, from reset through pausing.
 */
package com.cydevia.app.pho.ui.activity.Function;

public class MusicData {
    public class MusicPlayerState{
        public static final int reset = 0;
        public static final int preparing = 1;
        public static final int playing = 2;
        public static final int pausing = 3;
    }
}
