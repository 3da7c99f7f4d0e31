package com.cydevia.app.pho.ui.activity.Function;

/**
 * The recording format (44.1 kHz mono 16-bit PCM, as the preview plays it) and the weights of the
 * voice and the background music when the two are mixed.
 */
public class Constants {

    public static final int RecordSampleRate = 44100;

    public static float VoiceWeight = 1f;

    public static float VoiceBackgroundWeight = 0.1f;
}
