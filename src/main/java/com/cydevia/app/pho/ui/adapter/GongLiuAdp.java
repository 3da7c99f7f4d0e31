/*
 * Feeds a list widget with message rows, each of which uses one of two alternative layouts. Items
 * with a non-zero pushuserid show rl1 with a fixed icon. The rest show rl2 with an avatar built
 * from the head path given to the constructor, which is the same for all such rows. setData
 * replaces the backing list and addData prepends to it, and both redraw the list.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.GongLiuBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;

import java.util.List;

public class GongLiuAdp extends BaseAdapter {
    private onCommentRefresh listener;
    private Context context;
    private List<GongLiuBean> list;
    /**
     * Avatar path used for every row whose pushuserid is 0; it is prefixed with Constant.URL_BASE
     * when loaded.
     */
    private String head;

    public GongLiuAdp(Context context, List<GongLiuBean> list, String head) {
        this.context = context;
        this.list = list;
        this.head = head;
    }

    public void setOnCommentRefresh(onCommentRefresh listener) {
        this.listener = listener;
    }


    /**
     * Keeps a reference to the passed list as the backing list, so later changes the caller makes
     * to it show up on the next redraw.
     */
    public void setData(List<GongLiuBean> come) {
        list = come;
        notifyDataSetChanged();
    }

    public void addData(List<GongLiuBean> come) {
        // Inserts at index 0, so the new items appear above the existing ones in their own order;
        // the backing list must be non-null and modifiable.
        list.addAll(0, come);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // Returns 0 for a null list so the widget shows nothing instead of failing.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position, so ids change when addData prepends items.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewH holder = null;
        // Inflates only when no recycled row is passed in; the holder is kept in the view's tag so
        // recycled rows skip the view lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.gonggao_and_liuyan, null);
            holder = new ViewH(view);
            view.setTag(holder);
        } else {
            holder = (ViewH) view.getTag();
        }

        final GongLiuBean bean = list.get(i);
        // A pushuserid of zero marks items that are shown in the second layout.
        if (bean.getPushuserid() != 0) {
            holder.rl1.setVisibility(View.VISIBLE);
            // The other layout is hidden explicitly because a recycled row may still be showing
            // it.
            holder.rl2.setVisibility(View.GONE);
            holder.img1.setImageResource(R.drawable.ic_new_icon);
            holder.tv1.setText(bean.getContent());
            holder.time.setText(bean.getPushTime());
        } else {
            holder.rl2.setVisibility(View.VISIBLE);
            holder.rl1.setVisibility(View.GONE);
            // Every second-layout row loads the same avatar, the constructor's head path.
            LoadImage.LoadPic(Constant.URL_BASE + head, holder.img2, false);
            holder.tv2.setText(bean.getContent());
            holder.time.setText(bean.getPushTime());
        }

        return view;
    }

    public interface onCommentRefresh {
        void onCommentRe();
    }

    class ViewH {
        ImageView img1, img2;
        RelativeLayout rl1, rl2;
        TextView tv1, tv2, time;


        public ViewH(View view) {
            img1 = view.findViewById(R.id.gong_liu_tou_one);
            img2 = view.findViewById(R.id.gong_liu_tou_two);
            tv1 = view.findViewById(R.id.gong_liu_msg_one);
            tv2 = view.findViewById(R.id.gong_liu_msg_two);
            time = view.findViewById(R.id.gong_liu_time_one);
            rl1 = view.findViewById(R.id.gong_liu_one_rl);
            rl2 = view.findViewById(R.id.gong_liu_two_rl);
        }
    }

}
