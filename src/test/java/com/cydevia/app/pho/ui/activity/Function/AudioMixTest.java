/*
 * Robolectric test of AudioFunction.BeginComposeAudio. Two raw 16-bit little-endian PCM files are
 * written to a temp folder and mixed into a WAV file, and the header and first samples of the
 * result are then checked. The call reports through ComposeAudioInterface; the test polls the
 * success flag, runs the main looper between checks, and then reads the file at absolute offsets
 * of the 44-byte WAV header.
 */
package com.cydevia.app.pho.ui.activity.Function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cydevia.app.pho.ui.activity.Function.Interface.ComposeAudioInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/** The send job of the reading preview: the voice mixed over the shifted background, as a WAV. */
@RunWith(RobolectricTestRunner.class)
public class AudioMixTest {

    @Test
    public void mixesVoiceOverShiftedBackground() throws Exception {
        File dir = Files.createTempDirectory("mix").toFile();
        File voice = pcm(dir, "voice", 1000, 1000, 1000);
        File music = pcm(dir, "music", 100, 200, 30000);
        File out = new File(dir, "out.wav");
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals yet must set the flag.
        final boolean[] done = new boolean[1];
        AudioFunction.BeginComposeAudio(voice.getPath(), music.getPath(), out.getPath(), false, 1f, 0.5f, 2,
                new ComposeAudioInterface() {
                    public void composeFail() { }
                    public void composeSuccess() { done[0] = true; }
                    public void updateComposeProgress(int progress) { }
                });
        // Up to 50 rounds of 100 ms, five seconds in all; each round idles the main looper so that
        // work queued on it can run.
        for (int i = 0; i < 50 && !done[0]; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done[0]);
        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(out.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(b.array(), 0, 4));
        // Bytes 40 to 43 hold the data size: 3 samples × 2 bytes = 6, the voice's length, so the
        // music's third sample, shifted one place later, falls past the end.
        assertEquals(6, b.getInt(40));
        // background starts one sample (2 bytes) late
        assertEquals(1000, b.getShort(44));
        // The values fit voice × 1 plus music × 0.5: 1000 + 0.5 × 100 = 1050, then 1000 + 0.5 ×
        // 200 = 1100.
        assertEquals(1050, b.getShort(46));
        assertEquals(1100, b.getShort(48));
    }

    /**
     * Writes the samples as raw 16-bit little-endian PCM with no header; each int is cast to
     * short, so a value outside −32768..32767 would wrap.
     */
    private static File pcm(File dir, String name, int... samples) throws Exception {
        ByteBuffer b = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int s : samples) b.putShort((short) s);
        File f = new File(dir, name);
        FileOutputStream o = new FileOutputStream(f);
        o.write(b.array());
        o.close();
        return f;
    }
}
