/*
 * StartRecordVoice and StopRecordVoice share the volatile recording flag. Starting sets it and
 * launches a worker running record; stopping only clears it, and the worker's loop notices after
 * its current read, closes the file and posts the outcome. While the flag is set, a further start
 * is ignored, so only one recording runs at a time.
 */
package com.cydevia.app.pho.ui.activity.Function;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.cydevia.app.pho.ui.activity.Function.Interface.VoiceRecorderOperateInterface;

import java.io.FileOutputStream;

/**
 * Records the reader's voice from the microphone as raw PCM (Constants.RecordSampleRate, mono,
 * 16-bit) into a file, telling the listener on the main thread when it begins, each second how
 * long it has run (in ms), and when it ends or fails.
 */
public class VoiceFunction {

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static volatile boolean recording;

    public static void StartRecordVoice(final String pcmPath, final VoiceRecorderOperateInterface listener) {
        if (recording) {
            return;
        }
        recording = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                record(pcmPath, listener);
            }
        }).start();
    }

    public static void StopRecordVoice() {
        recording = false;
    }

    /** Stops voice playback. This class plays no voice itself, so there is none of its own to stop. */
    public static void StopVoice() {
    }

    private static void record(String pcmPath, final VoiceRecorderOperateInterface listener) {
        // The smallest buffer the platform accepts for this format sizes both the recorder and
        // each read.
        int size = AudioRecord.getMinBufferSize(Constants.RecordSampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord recorder = null;
        boolean ok = false;
        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, Constants.RecordSampleRate,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
            FileOutputStream out = FileFunction.GetFileOutputStreamFromFile(pcmPath);
            // A file that can't be opened or a recorder that failed to initialise is thrown to the
            // catch and reported through recordVoiceFail.
            if (out == null || recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("recorder or file unavailable");
            }
            recorder.startRecording();
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.recordVoiceBegin();
                }
            });
            final long start = System.currentTimeMillis();
            long reported = 0;
            byte[] buffer = new byte[size];
            while (recording) {
                int read = recorder.read(buffer, 0, buffer.length);
                if (read > 0) {
                    out.write(buffer, 0, read);
                }
                final long elapsed = System.currentTimeMillis() - start;
                // A tick goes out once at least 1000 ms have passed since the last one; reported
                // takes the actual elapsed time, so a tick at 1020 ms makes the next one due at
                // 2020 ms or later.
                if (elapsed - reported >= 1000) {
                    reported = elapsed;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.recordVoiceStateChanged(AudioRecord.RECORDSTATE_RECORDING, elapsed);
                        }
                    });
                }
            }
            out.close();
            ok = true;
        } catch (Exception e) {
            ok = false;
        } finally {
            // Cleared on every exit, failure included, so a later StartRecordVoice can run; stop
            // is called only if recording actually began.
            recording = false;
            if (recorder != null) {
                if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    recorder.stop();
                }
                recorder.release();
            }
        }
        final boolean finished = ok;
        // The outcome is posted only after the recorder has been released.
        main.post(new Runnable() {
            @Override
            public void run() {
                if (finished) {
                    listener.recordVoiceFinish();
                } else {
                    listener.recordVoiceFail();
                }
            }
        });
    }
}
