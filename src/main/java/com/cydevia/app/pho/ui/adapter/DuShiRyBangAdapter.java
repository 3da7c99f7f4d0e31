/*
 * Shows the daily poetry-reading ranking as a RecyclerView of board cards, one card per list
 * entry. Each entry string is split on commas into the top three names. The card's title and
 * header image are chosen from its position, and a tap opens ShiGeLieBiaoActivity with a typeid
 * derived from that same position. So the order of the entries fixes which board each card stands
 * for: index 0, index 1, and then every later index sharing the third title.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.ShiGeLieBiaoActivity;

import java.util.List;

/**
 * 读诗日榜之榜单功能实现
 */
public class DuShiRyBangAdapter extends RecyclerView.Adapter<DuShiRyBangAdapter.ViewHolder> {
    private List<String> list;//每一项为逗号分隔的前三名,如"abc,efg,kkk"
    private Context context;
    /**
     * The list is stored by reference, not copied, so the caller and the adapter share one list
     * object.
     */
    public DuShiRyBangAdapter(Context context, List<String> list) {
        this.context=context;
        this.list=list;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ViewHolder viewHolder = null;
                // getItemViewType is not overridden, so RecyclerView passes 0 and this branch
                // inflates the card layout for every row.
                if (viewType == 0) {
                    View view = LayoutInflater.from(context).inflate(R.layout.dushirongyuadapter,null);
                    viewHolder = new ViewHolder(view);
                }
                return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String string = list.get(position);
        // Each entry needs at least three comma-separated parts. For "abc,efg,kkk" the rows read
        // "1.abc", "2.efg" and "3.kkk". An entry with fewer parts throws
        // ArrayIndexOutOfBoundsException at str[1] or str[2].
        String[] str=string.split(",");
        holder.tv_1.setText("1."+str[0]);
        holder.tv_2.setText("2."+str[1]);
        holder.tv_3.setText("3."+str[2]);
        holder.title_tv.getPaint().setFakeBoldText(true);//加粗字体
        if (position==0){//用户最喜爱的声音
            holder.title_tv.setText("用户最喜爱的声音");
            Glide.with(context).load("http://cdn.example/uploadPath/pho/shou/erji.png").asBitmap()
             .into(holder.img_tb);//加载标题图片
        }else if (position==1){//朗诵诗作最多的用户
            holder.title_tv.setText("朗诵诗作最多的用户");
            Glide.with(context).load("http://cdn.example/uploadPath/pho/shou/yuyin.png").asBitmap()
                    .into(holder.img_tb);//加载标题图片
        }else{//被朗诵诗作最多的诗人
            // The else branch covers position 2 and any higher position, so extra entries all
            // reuse the poet title and image.
            holder.title_tv.setText("被朗诵诗作最多的诗人");
            Glide.with(context).load("http://cdn.example/uploadPath/pho/shou/lanxin.png").asBitmap()
                    .into(holder.img_tb);//加载标题图片
        }
        // The listener is rebuilt on every bind, so a recycled holder captures the position it now
        // shows, not the one it was created for.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//跳转到诗歌列表
                Intent intent=new Intent(context,ShiGeLieBiaoActivity.class);
                // The position is shifted to a 1-based typeid. For example, the second card
                // (position 1) sends typeid 2.
                intent.putExtra("typeid",position+1);//typeid从1开始
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title_tv;//标题
        private TextView tv_1,tv_2,tv_3;//前三名的声音或者诗人
        private ImageView img_tb;//标题图片
        private RelativeLayout rl;
        public ViewHolder(View view) {
            super(view);
            title_tv= (TextView) view.findViewById(R.id.title_tv);
            tv_1= (TextView) view.findViewById(R.id.tv_1);
            tv_2= (TextView) view.findViewById(R.id.tv_2);
            tv_3= (TextView) view.findViewById(R.id.tv_3);
            img_tb= (ImageView) view.findViewById(R.id.img_tb);
            rl= (RelativeLayout) view.findViewById(R.id.rl);
        }
    }
}
