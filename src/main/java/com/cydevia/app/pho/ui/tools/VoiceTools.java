/*
 * Lazily creates one static MediaPlayer and returns that same instance on every later call.
 */
package com.cydevia.app.pho.ui.tools;

import android.media.MediaPlayer;

public class VoiceTools {

	
	private static MediaPlayer mediaPlayer;
	
	public static MediaPlayer getMediaInstance(){
		if(mediaPlayer ==null){
			mediaPlayer = new MediaPlayer();
		}
		return mediaPlayer;
	}

}
