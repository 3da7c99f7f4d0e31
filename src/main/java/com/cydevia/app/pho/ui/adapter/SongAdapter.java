/*
 * Lists background-music choices, showing each song's number, name and author. Each row has a
 * preview button and a selection area, and both report back through OnItemClickListener. onClick2
 * receives the row's label, icon and seek bar so the listener can update them during playback.
 * Each row's look (pause or play icon, label text, and which seek bar shows) is set on every bind
 * from the item's isplay flag. Outside code must flip that flag and refresh the list for a row to
 * change state.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.BackgroundMusic;

import java.util.List;

public class SongAdapter extends BaseAdapter {

    private List<BackgroundMusic.DataBean.ListBean> list;
    private Context context;
    private OnItemClickListener listener ;
    private Handler handler = new Handler();
    private MediaPlayer mediaPlayer;
    private boolean isStartTrackingTouch;

    public SongAdapter(List<BackgroundMusic.DataBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem and getItemId give no real data, so callers must index the list by position
        // themselves.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SongHolder holder;
        // New rows look up all their child views once and store the holder in the tag. Recycled
        // rows reuse it.
        if(convertView==null){
            holder=new SongHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.song, null);
            holder.song_number=(TextView)convertView.findViewById(R.id.song_number);
            holder.tv_song_name=(TextView)convertView.findViewById(R.id.tv_song_name);
            holder.tv_song_zuo=(TextView)convertView.findViewById(R.id.tv_song_zuo);
            holder.songshiting_linear=(LinearLayout)convertView.findViewById(R.id.songshiting_linear);
            holder.mSongxuanze_tv=(TextView)convertView.findViewById(R.id.songxuanze_tv);
            holder.mSeekbar_yy=(SeekBar)convertView.findViewById(R.id.seekbar_yy);
            holder.mSeekbar_yy2=(SeekBar)convertView.findViewById(R.id.seekbar_yy2);
            holder.mIv_song_click=(ImageView)convertView.findViewById(R.id.iv_song_click);
            holder.songxuanze_linear=(RelativeLayout)convertView.findViewById(R.id.songxuanze_linear);
            holder.check=(ImageView)convertView.findViewById(R.id.check);
            holder.songshiting_tv=(TextView)convertView.findViewById(R.id.songshiting_tv);
            holder.xuanzheyy_layout=(LinearLayout)convertView.findViewById(R.id.xuanzheyy_layout);
            convertView.setTag(holder);
        }else{
            holder = (SongHolder)convertView.getTag();

        }
        // Numbers are shown starting at 1, so position 0 is shown as "1".
        holder.song_number.setText(position+1+"");
        holder.tv_song_name.setText(list.get(position).getName());
        holder.tv_song_zuo.setText(list.get(position).getAuthor());
        list.get(position).getPath();

        // The flag is true only while the user is dragging this seek bar and false after release.
        holder.mSeekbar_yy.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isStartTrackingTouch = true;

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isStartTrackingTouch = false;

            }
        });
        // A final reference lets the anonymous listeners below capture this row's holder.
        final SongHolder viewholder = holder;
        viewholder.mIv_song_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The row's label, icon and visible seek bar are passed so the listener can
                    // change them directly for this position.
                    listener.onClick2(position, viewholder.songshiting_tv,viewholder.mIv_song_click, viewholder.mSeekbar_yy);
                }
            }


        });

        viewholder.xuanzheyy_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Runs only when a listener is set. The check mark is drawn first, any playing
                    // preview is stopped, and then the selection is reported.
                    viewholder.check.setImageResource(R.drawable.xuanzheseek);
                    if (mediaPlayer != null && mediaPlayer.isPlaying()){
                        mediaPlayer.stop();}
                    listener.onClick(position);
                }

            }
        });

        // Both branches set the icon, the label and both seek-bar visibilities. This matters
        // because recycled rows must not keep the previous song's playing state.
        if (list.get(position).isIsplay()) {
            holder.mIv_song_click.setImageResource(R.drawable.xyy_zt);
            holder.songshiting_tv.setText("暂停");
            holder.mSeekbar_yy.setVisibility(View.VISIBLE);
            holder.mSeekbar_yy2.setVisibility(View.GONE);
        } else {
            holder.mIv_song_click.setImageResource(R.drawable.xyy_bof);
            holder.songshiting_tv.setText("试听");
            holder.mSeekbar_yy.setVisibility(View.GONE);
            holder.mSeekbar_yy2.setVisibility(View.VISIBLE);

        }
        return convertView;
    }




    /**
     * 声明自己定义的监听器接口
     */
    public interface OnItemClickListener {

        /**
         * Reports that the song at position i was chosen.
         */
        void onClick(int i);

        /**
         * Reports a preview tap at position i, together with the row's label, icon and progress
         * bar.
         */
        void onClick2(int i, TextView songtext, ImageView type, SeekBar seek_bar);

    }

    /**
     * 向外界暴露自己定义的监听器接口
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    class SongHolder{
        TextView song_number;
        TextView tv_song_name;
        TextView tv_song_zuo;
        LinearLayout songshiting_linear;
        TextView mSongxuanze_tv;
        ImageView mIv_song_click;
        SeekBar mSeekbar_yy,mSeekbar_yy2;
        RelativeLayout songxuanze_linear;
        ImageView check;
        TextView songshiting_tv;
        LinearLayout xuanzheyy_layout;

    }
}
