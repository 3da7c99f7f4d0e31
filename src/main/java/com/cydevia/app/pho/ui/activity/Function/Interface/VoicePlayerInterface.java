/*
 * Callbacks for the start, failure and end of voice playback.
 */
package com.cydevia.app.pho.ui.activity.Function.Interface;

public interface VoicePlayerInterface {
    void playVoiceBegin();

    void playVoiceFail();

    void playVoiceFinish();
}
