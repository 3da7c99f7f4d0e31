/*
 * Declares an empty public class with no fields or methods.
 */
package com.cydevia.app.pho.ui.activity;

public class AudioRecorder {
}
