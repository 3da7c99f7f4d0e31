/*
 * Binds a user's own reading works to list rows. Each row shows the date split into month and day,
 * a title taken from the content, the music name and a play/pause icon. Taps go to one
 * OnItemClickListener: both delete controls call onClick with the row position, and the play icon
 * calls onClick2 with the position and that icon's ImageView. The adapter holds the list it is
 * given, and each item's isplay flag decides which icon is drawn on every bind.
 */
package com.cydevia.app.pho.ui.activity.read;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的阅读谱dashang
 *
 */
public class MyReadWorkSDAdapter extends BaseAdapter {
    private Context context;//声明上下文
    private List<MyReadWorkBean.DataBean.ListBean> list = new ArrayList<>();
    private MyReadWorkSDAdapter.OnItemClickListener listener;
    private MediaPlayer mediaPlayer;

    /**
     * @param context 上下文
     * @param list    数据
     */
    public MyReadWorkSDAdapter(Context context, List<MyReadWorkBean.DataBean.ListBean> list) {
        this.context = context;
        // Keeps the caller's list itself, so addData appends into that same list until setData
        // replaces the reference.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * 设置数据
     *
     * @param list1 list1
     */
    public void setData(List<MyReadWorkBean.DataBean.ListBean> list1) {
        this.list = list1;
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     *
     * @param list1 list1
     */
    public void addData(List<MyReadWorkBean.DataBean.ListBean> list1) {
        this.list.addAll(list1);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_my_read_work, null);
            holder.tv_lv_my_read_work_date = (TextView) convertView.findViewById(R.id.tv_lv_my_read_work_date);
            holder.tv_read_work_name = (TextView) convertView.findViewById(R.id.tv_read_work_name);
            holder.tv_read_work_works = (TextView) convertView.findViewById(R.id.tv_read_work_works);
            holder.iv_read_work_delete = (ImageView) convertView.findViewById(R.id.iv_read_work_delete);
            holder.tv_read_work_delete = (TextView) convertView.findViewById(R.id.tv_read_work_delete);
            holder.iv_read_work_click = (ImageView) convertView.findViewById(R.id.iv_read_work_click);
            holder.datatvr = (TextView) convertView.findViewById(R.id.datatvr);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MyReadWorkBean.DataBean.ListBean data = list.get(position);
        // For a date shaped like "YYYY-MM-DD hh:mm:ss", dropping the last 9 characters leaves
        // "YYYY-MM-DD". Its last two characters "DD" become the day label and its first 7,
        // "YYYY-MM", become the month label. A date shorter than 9 characters, or one that leaves
        // fewer than 7, throws StringIndexOutOfBoundsException.
        String time = data.getDate().substring(0, data.getDate().length() - 9);
        String time2 = time.substring(time.length() - 2);
        holder.datatvr.setText(time2);
        time = time.substring(0, 7);
        holder.tv_lv_my_read_work_date.setText(time);
        // 标题取内容的第一行，单行内容则整体作为标题
        String content = list.get(position).getContent();
        int lineEnd = content.indexOf("\n");
        String s = lineEnd >= 0 ? data.getContent().substring(0, lineEnd) : data.getContent();
        holder.tv_read_work_name.setText(s);
        // The music name is the text after the first "/", so "a/b.mp3" shows "b.mp3". With no "/",
        // indexOf gives -1, plus 1 is 0, and the whole value is shown.
        String s2 = data.getMusic().substring(data.getMusic().indexOf("/") + 1);
        holder.tv_read_work_works.setText(s2);

        // The delete text and the delete icon both report onClick(position), so the listener
        // cannot tell them apart.
        holder.tv_read_work_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored until setOnItemClickListener has been called.
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });

        holder.iv_read_work_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });

        // A final copy of holder is needed because holder is assigned in two branches, and an
        // anonymous listener can only capture effectively final locals; position is final for the
        // same reason.
        final ViewHolder vh = holder;
        holder.iv_read_work_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick2(position, vh.iv_read_work_click);
                }
            }
        });

        // The icon is set on every bind because a recycled row keeps the image of the item it last
        // showed.
        if (list.get(position).isIsplay()) {
            holder.iv_read_work_click.setImageResource(R.drawable.zanting11);
        } else {
            holder.iv_read_work_click.setImageResource(R.drawable.bofang1);
        }
        return convertView;
    }

    /**
     * 点击监听
     */
    public interface OnItemClickListener {
        void onClick(int position);

        void onClick2(int position, ImageView iv);
    }

    /**
     * 点击监听
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class ViewHolder {
        TextView tv_lv_my_read_work_date, datatvr;
        TextView tv_read_work_name;
        TextView tv_read_work_works;
        TextView tv_read_work_delete;
        ImageView iv_read_work_delete;
        ImageView iv_read_work_click;
    }

}
