/*
 * Plays one fixed MP3 path through a MediaPlayer that lives as long as the service. onCreate
 * prepares the player synchronously, and each start command starts it if it is not already
 * playing. Bound clients use MyBinder to drive the same player, toggling play and pause, reading
 * duration and position, and seeking. onDestroy releases the player, after which no binder call
 * may be made.
 */
package com.cydevia.app.pho.ui.activity.read;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;

public class ReadsMyService extends Service {
    private MediaPlayer player;
    private String path = "mnt/sdcard/123.mp3";
    private String yy;

    public ReadsMyService() {
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Returns a new binder on each bind; every instance works on the same player field.
        return new MyBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Starting the service plays the file once, without looping. A null intent, which is
        // possible on a sticky restart, leaves yy null.
        super.onStartCommand(intent, flags, startId);
        yy = intent != null ? intent.getStringExtra("YY") : null;
        if (!player.isPlaying()){
            player.start();
            player.setLooping(false);
        }
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
        } catch (IOException e) {
            // A failed open or prepare is only printed and leaves the player unprepared.
            e.printStackTrace();
        }
        Log.e("服务","准备播放音乐");
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }


    public class MyBinder extends Binder{
        public boolean isPlaying(){
            return player.isPlaying();
        }
        public void play(){
            // Toggles: pauses a playing player, otherwise starts or resumes it.
            if (player.isPlaying()){
                player.pause();
            }else {
                player.start();
            }
            Log.e("服务","播放音乐");
        }
        public int getDuration(){
            return player.getDuration();
        }

        public int getCurrenPostion(){
            return player.getCurrentPosition();
        }

        public void seekTo(int position){
            player.seekTo(position);
        }
    }
}
