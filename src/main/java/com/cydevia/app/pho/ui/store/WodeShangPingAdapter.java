/*
 * Shows WoDeShangPingBean.DataBean entries as rows with an image, a title and a "时长"-prefixed
 * getSc value. Tapping a row opens PlayActivity with that entry's title, video URL and full image
 * URL. The adapter keeps the list object passed to its constructor, so the owner changes that list
 * and then calls notifyDataSetChanged.
 */
package com.cydevia.app.pho.ui.store;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydevia.app.pho.ui.R;

import java.util.List;

public class WodeShangPingAdapter extends RecyclerView.Adapter<WodeShangPingAdapter.ViewHolder> {

    private Context context;
    private List<WoDeShangPingBean.DataBean> list;

    public WodeShangPingAdapter (Context context, List<WoDeShangPingBean.DataBean> list){
        this.context = context;
        this.list = list;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        // With the default view type of 0, only case 0 ever runs.
        switch (viewType){
            case 0:
                // Because no parent is given here, the layout_ attributes on the row's root
                // element are not applied, and RecyclerView supplies default layout params.
                View view0 = LayoutInflater.from(context).inflate(R.layout.wode_shangping_layout,null);

                holder = new ViewHolder(view0);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The same prefix plus getPhoto2 is built again for the image extra sent to PlayActivity.
        Uri uri = Uri.parse("http://images.example/" + list.get(position).getPhoto2());

        holder.img_iv.setImageURI(uri);
        holder.shijian_tv.setText("时长"+list.get(position).getSc());
        holder.title_tv.setText(list.get(position).getTitle());
        // A new listener is set on each bind, and it reads the entry at the captured position when
        // tapped.
        holder.rl_shiping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,PlayActivity.class);
                intent.putExtra("title",list.get(position).getTitle());
                intent.putExtra("urlstring",list.get(position).getVideo());
                // PlayActivity receives a complete image URL, not the relative path stored in the
                // entry.
                intent.putExtra("img_iv","http://images.example/"+list.get(position).getPhoto2());
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's child views, which are looked up once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView title_tv,shijian_tv;
        SimpleDraweeView img_iv;
        RelativeLayout rl_shiping;

        public ViewHolder(View itemView) {
            super(itemView);

            title_tv = itemView.findViewById(R.id.title_tv);
            rl_shiping = (RelativeLayout) itemView.findViewById(R.id.rl_shiping);
            img_iv = (SimpleDraweeView) itemView.findViewById(R.id.img_iv);
            shijian_tv = (TextView) itemView.findViewById(R.id.shijian_tv);
        }
    }
}
