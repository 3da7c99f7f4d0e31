package com.cydevia.app.pho.ui;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCrypto;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The host's part before MyApplication.onCreate: Android gives every app a native library folder
 * (Fresco.initialize reads it), shared storage (Environment.isExternalStorageManager looks at its
 * first folder), and media that plays: Robolectric's MediaPlayer needs media info for each data
 * source (MediaPlayer.create over res/raw or a URL), here a second of sound for any; a microphone
 * hands its samples at the pace of its sample rate, silence here, as a quiet phone's does. The
 * platform's MP3 decoder is had neither: an MP3 file's first frame gives MediaExtractor its track
 * (robolectric.properties names Mp3Extractor), and the decoder answers silence as long as the
 * frames last (the stand-in's tracks are silent frames). Robolectric picks this class by its name
 * for the tests and the start.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        File libs = new File(getFilesDir().getParentFile(), "lib");
        libs.mkdirs();
        getApplicationInfo().nativeLibraryDir = libs.getAbsolutePath();
        ShadowEnvironment.addExternalDir("emulated");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowAudioRecord.setSourceProvider(QuietMicrophone::new);
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_MPEG, new ShadowMediaCodec.CodecConfig(8192, 512 * 1024, new QuietMp3Decoder()));
        super.onCreate();
    }

    /** Silence, each read answered once the time its samples take to arrive has passed. */
    static class QuietMicrophone implements ShadowAudioRecord.AudioRecordSource {
        private final long bytesPerSecond;
        private long start, delivered;

        QuietMicrophone(AudioRecord record) {
            int format = record.getAudioFormat();
            int sampleBytes = format == AudioFormat.ENCODING_PCM_8BIT ? 1 : format == AudioFormat.ENCODING_PCM_FLOAT ? 4 : 2;
            bytesPerSecond = (long) record.getSampleRate() * record.getChannelCount() * sampleBytes;
        }

        private synchronized int pace(int size, int sampleBytes) {
            if (start == 0) {
                start = System.nanoTime();
            }
            delivered += (long) size * sampleBytes;
            long due = start + delivered * 1_000_000_000L / bytesPerSecond - System.nanoTime();
            if (due > 0) {
                try {
                    Thread.sleep(due / 1_000_000, (int) (due % 1_000_000));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            return size;
        }

        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
            Arrays.fill(data, offset, offset + size, (byte) 0);
            return pace(size, 1);
        }

        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
            Arrays.fill(data, offset, offset + size, (short) 0);
            return pace(size, 2);
        }
    }

    /** A file's MP3 track: the format of its first MPEG audio layer III frame, the bytes from there on. */
    @Implements(MediaExtractor.class)
    public static class Mp3Extractor extends ShadowMediaExtractor {
        @Implementation
        @Override
        protected void setDataSource(String path) {
            byte[] mp3;
            try {
                mp3 = Files.readAllBytes(new File(path).toPath());
            } catch (IOException e) {
                mp3 = new byte[0];
            }
            for (int h = 0; h + 3 < mp3.length; h++) {
                int version = (mp3[h + 1] >> 3) & 3, bitrate = (mp3[h + 2] >> 4) & 15, rate = (mp3[h + 2] >> 2) & 3;
                if ((mp3[h] & 0xFF) == 0xFF && (mp3[h + 1] & 0xE6) == 0xE2 && version != 1 && bitrate > 0 && bitrate < 15 && rate < 3) {
                    int[] kbps = version == 3 ? new int[]{0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320}
                            : new int[]{0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
                    MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_MPEG,
                            new int[]{44100, 48000, 32000}[rate] >> (version == 3 ? 0 : version == 2 ? 1 : 2), (mp3[h + 3] & 0xC0) == 0xC0 ? 1 : 2);
                    format.setInteger(MediaFormat.KEY_BIT_RATE, kbps[bitrate] * 1000);
                    addTrack(DataSource.toDataSource(path), format, Arrays.copyOfRange(mp3, h, mp3.length));
                    break;
                }
            }
            super.setDataSource(path);
        }
    }

    /** Silence for MP3 input: each byte of layer III carries 8 * rate / bitrate samples a channel. */
    static class QuietMp3Decoder implements ShadowMediaCodec.CodecConfig.Codec {
        private double pcmPerByte, owed;
        private int frameBytes;

        @Override
        public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
            frameBytes = 2 * format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            pcmPerByte = 8.0 * frameBytes * format.getInteger(MediaFormat.KEY_SAMPLE_RATE) / format.getInteger(MediaFormat.KEY_BIT_RATE);
            owed = 0;
        }

        @Override
        public void process(ByteBuffer in, ByteBuffer out) {
            owed += in.remaining() * pcmPerByte;
            in.position(in.limit());
            int n = (int) (owed / frameBytes) * frameBytes;
            owed -= n;
            out.put(new byte[n]);
        }
    }
}
