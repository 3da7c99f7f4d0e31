/*
 * Click handlers, each taking the tapped View, for music playback controls, collecting a track and
 * opening the player.
 */
package com.cydevia.app.pho.ui.activity.Function.Interface;

import android.view.View;

/**
 * 类描述：对于音乐操作接口
 */
public interface MusicOperateInterface {
	
    void playToggle(View view);

    void playPrevious(View view);

    void playNext(View view);

    void collectMusic(View view);

    void goMusicPlayer(View view);
}
