/*
 * Callbacks that report failure, success and progress of an audio composing step.
 */
package com.cydevia.app.pho.ui.activity.Function.Interface;

public interface ComposeAudioInterface {
    void composeFail();

    void composeSuccess();

    void updateComposeProgress(int progress);
}
