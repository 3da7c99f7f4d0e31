/*
 * DecodeMusicFile cuts a time window from a music file with decode, converts it with
 * toRecordFormat and saves the bare PCM with no header. BeginComposeAudio loads a voice file and a
 * background file whole with readAll, mixes them sample by sample, and writes wavHeader followed
 * by the mix. Both inputs of the mix must already be raw PCM in the recording format, so a music
 * file passes through DecodeMusicFile before it can serve as the background. Each call runs on its
 * own thread, holds all the audio in memory, and posts the outcome through the shared MAIN
 * handler.
 */
package com.cydevia.app.pho.ui.activity.Function;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;

import com.cydevia.app.pho.ui.activity.Function.Interface.ComposeAudioInterface;
import com.cydevia.app.pho.ui.activity.Function.Interface.DecodeOperateInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Decodes a music file (MP3) to PCM in the recording format (Constants.RecordSampleRate, mono,
 * 16-bit little-endian) with the platform's decoder, and mixes that PCM under a recorded voice.
 * No MP3 encoder is at hand, so the mix is written as a WAV file (the PCM with a RIFF header),
 * which MediaPlayer plays. Both jobs run on a worker thread and report on the main thread.
 */
public class AudioFunction {
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever worker posts
     * them.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Decodes musicPath from startSecond to endSecond into raw PCM at decodePath. */
    public static void DecodeMusicFile(final String musicPath, final String decodePath, final int startSecond,
                                       final int endSecond, final DecodeOperateInterface listener) {
        new Thread() {
            @Override
            public void run() {
                boolean ok;
                try {
                    // Seconds become the microseconds MediaExtractor uses; the L suffix keeps the
                    // product in long, so startSecond 3 gives 3000000.
                    byte[] pcm = decode(musicPath, startSecond * 1000000L, endSecond * 1000000L);
                    OutputStream out = new FileOutputStream(decodePath);
                    out.write(pcm);
                    out.close();
                    ok = true;
                } catch (Exception e) {
                    ok = false;
                }
                final boolean success = ok;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            listener.decodeSuccess();
                        } else {
                            listener.decodeFail();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Mixes the voice PCM with the background PCM (weighted; the background starts
     * backgroundOffset bytes later, or earlier if negative) and writes a WAV file as long as the
     * voice to composePath. deleteSource removes the two input files afterwards.
     */
    public static void BeginComposeAudio(final String voicePath, final String backgroundPath, final String composePath,
                                         final boolean deleteSource, final float voiceWeight, final float backgroundWeight,
                                         final int backgroundOffset, final ComposeAudioInterface listener) {
        new Thread() {
            @Override
            public void run() {
                boolean ok;
                try {
                    byte[] voice = readAll(voicePath);
                    byte[] music = readAll(backgroundPath);
                    // The output is as long as the voice, rounded down to whole 16-bit samples: a
                    // 1001-byte voice gives 1000 bytes, and the background is cut or padded with
                    // silence to fit.
                    byte[] mix = new byte[voice.length & ~1];
                    for (int i = 0; i + 1 < mix.length; i += 2) {
                        // Little-endian sample: the low byte is masked to 0..255 and the high byte
                        // keeps its sign, so bytes 0x00 and 0xFF give -256.
                        int v = (short) ((voice[i] & 0xff) | (voice[i + 1] << 8));
                        int m = 0;
                        // With backgroundOffset 100, output byte 100 meets background byte 0, so
                        // the first 50 samples carry no music; with -100 the first 100 background
                        // bytes are skipped. Samples stay aligned only for an even offset.
                        int j = i - backgroundOffset;
                        if (j >= 0 && j + 1 < music.length) {
                            m = (short) ((music[j] & 0xff) | (music[j + 1] << 8));
                        }
                        // Weighted sum, rounded and clamped to 16 bits: with weights 1 and 0.1, v
                        // 32000 and m 10000 give 33000, which is stored as 32767.
                        int s = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(v * voiceWeight + m * backgroundWeight)));
                        mix[i] = (byte) s;
                        mix[i + 1] = (byte) (s >> 8);
                    }
                    OutputStream out = new FileOutputStream(composePath);
                    out.write(wavHeader(mix.length));
                    out.write(mix);
                    out.close();
                    // Reached only after the WAV is fully written, so a failed mix leaves both
                    // inputs in place.
                    if (deleteSource) {
                        new File(voicePath).delete();
                        new File(backgroundPath).delete();
                    }
                    ok = true;
                } catch (IOException e) {
                    ok = false;
                }
                final boolean success = ok;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // Progress is reported once, as 100, before the outcome, whether or not
                        // the mix succeeded.
                        listener.updateComposeProgress(100);
                        if (success) {
                            listener.composeSuccess();
                        } else {
                            listener.composeFail();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Uses the first audio track only; a file without one throws IOException, which
     * DecodeMusicFile reports through decodeFail.
     */
    private static byte[] decode(String path, long startUs, long endUs) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(path);
        MediaFormat format = null;
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat f = extractor.getTrackFormat(i);
            if (f.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                extractor.selectTrack(i);
                format = f;
                break;
            }
        }
        if (format == null) {
            throw new IOException("no audio track: " + path);
        }
        int rate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        // Seeking to the closest sync sample can land a little before or after startUs, so the
        // decoded window may start slightly off the requested second.
        extractor.seekTo(startUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        MediaCodec codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        codec.configure(format, null, null, 0);
        codec.start();
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        while (true) {
            if (!inputDone) {
                int in = codec.dequeueInputBuffer(10000);
                if (in >= 0) {
                    int n = extractor.readSampleData(codec.getInputBuffer(in), 0);
                    // Input ends when the extractor runs dry or the sample just read starts past
                    // endUs; with endSecond 30, the first sample stamped after 30000000 µs is
                    // dropped.
                    if (n < 0 || extractor.getSampleTime() > endUs) {
                        codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        codec.queueInputBuffer(in, 0, n, extractor.getSampleTime(), 0);
                        extractor.advance();
                    }
                }
            }
            // Negative results (nothing ready yet, or a format or buffer change) are skipped and
            // the loop polls again after up to 10 ms.
            int out = codec.dequeueOutputBuffer(info, 10000);
            if (out >= 0) {
                ByteBuffer buf = codec.getOutputBuffer(out);
                byte[] chunk = new byte[info.size];
                buf.position(info.offset);
                buf.get(chunk);
                pcm.write(chunk, 0, chunk.length);
                codec.releaseOutputBuffer(out, false);
                // The loop ends only when end-of-stream comes out of the decoder, after every
                // queued sample has been drained.
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            }
        }
        codec.stop();
        codec.release();
        extractor.release();
        return toRecordFormat(pcm.toByteArray(), rate, channels);
    }

    /** Down-mixes to mono and resamples (linear) to Constants.RecordSampleRate. */
    private static byte[] toRecordFormat(byte[] pcm, int rate, int channels) {
        // Interleaved 16-bit frames: stereo takes 4 bytes per frame, so 88200 bytes make 22050
        // frames.
        int frames = pcm.length / 2 / channels;
        ByteBuffer src = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN);
        float[] mono = new float[frames];
        for (int f = 0; f < frames; f++) {
            int sum = 0;
            for (int c = 0; c < channels; c++) {
                sum += src.getShort((f * channels + c) * 2);
            }
            mono[f] = sum / (float) channels;
        }
        // The long cast keeps frames × 44100 from overflowing int beyond about 48700 frames; 22050
        // frames at 22050 Hz become 44100.
        int outFrames = (int) ((long) frames * Constants.RecordSampleRate / rate);
        ByteBuffer dst = ByteBuffer.allocate(outFrames * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < outFrames; i++) {
            // From 48000 Hz, output frame 1 lies at 1.088, so it takes frame 1 plus 8.8 % of the
            // step to frame 2.
            float pos = (float) i * rate / Constants.RecordSampleRate;
            // Clamping to the last frame makes the tail repeat it; an empty input gives zero
            // output frames, so this loop never runs.
            int a = Math.min((int) pos, frames - 1);
            int b = Math.min(a + 1, frames - 1);
            dst.putShort((short) (mono[a] + (mono[b] - mono[a]) * (pos - a)));
        }
        return dst.array();
    }

    /**
     * 44-byte PCM WAV header: the RIFF size counts everything after its first 8 bytes (36 + data);
     * the fmt chunk gives format 1, one channel, the rate, byte rate rate × 2, block align 2 and
     * 16 bits.
     */
    private static byte[] wavHeader(int dataLength) {
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes()).putInt(36 + dataLength).put("WAVE".getBytes());
        h.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(Constants.RecordSampleRate).putInt(Constants.RecordSampleRate * 2)
                .putShort((short) 2).putShort((short) 16);
        h.put("data".getBytes()).putInt(dataLength);
        return h.array();
    }

    private static byte[] readAll(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
