/*
 * Streams a recording through one MediaPlayer and keeps a SeekBar in step with it. playUrl resets
 * the player and prepares it asynchronously, and onPrepared marks it ready and starts it. Once
 * started, a main-thread tick posted every second moves the bar, while the buffering callback sets
 * the bar's secondary progress. The prepared flag gates both start and pause, so calls made before
 * preparation finishes do nothing.
 */
package com.cydevia.app.pho.ui.tools;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

import java.io.IOException;

/**
 * Streams one recording and moves the seek bar along with it: the bar's 0..max stands for the
 * whole track, the secondary progress for what is buffered.
 */
public class Player implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener {

	public MediaPlayer mediaPlayer;
	private final SeekBar seekBar;
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean prepared;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (mediaPlayer == null || !prepared) {
				return;
			}
			int duration = mediaPlayer.getDuration();
			if (duration > 0 && !seekBar.isPressed()) {
				// Scales the position into 0..max through a long: with max 100, position 30000 ms
				// and duration 120000 ms the bar gets 25. The long keeps max times a long position
				// in range. A pressed bar is left alone so the user's drag wins.
				seekBar.setProgress((int) ((long) seekBar.getMax() * mediaPlayer.getCurrentPosition() / duration));
			}
			handler.postDelayed(this, 1000);
		}
	};

	public Player(SeekBar seekBar, Context context) {
		this.seekBar = seekBar;
		this.context = context;
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);
	}

	/** Starts the track at url once it is ready; a url that can't be opened is told. */
	public void playUrl(String url) {
		try {
			prepared = false;
			mediaPlayer.reset();
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepareAsync();
		} catch (IOException | IllegalArgumentException | IllegalStateException e) {
			ToastTools.showToast(context, "无法播放");
		}
	}

	public void start() {
		if (prepared) {
			mediaPlayer.start();
			handler.post(tick);
		}
	}

	public void pause() {
		if (prepared && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
		handler.removeCallbacks(tick);
	}

	public void stop() {
		handler.removeCallbacks(tick);
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		start();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Maps the buffered percent onto the bar: with max 100 and 40 percent, the secondary
		// progress is 40.
		seekBar.setSecondaryProgress(seekBar.getMax() * percent / 100);
	}
}
