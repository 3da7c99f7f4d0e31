/*
 * Binds a list of laureate records to tappable cards in a RecyclerView. Each card shows the part
 * of the name after the last "·", a header image loaded from a fixed media host plus the record's
 * image path, and the award year. Tapping a card opens NuoBeiErXQActivity for that record's id.
 */
package com.cydevia.app.pho.ui.adapter;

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
import com.cydevia.app.pho.ui.activity.NuoBeiErXQActivity;
import com.cydevia.app.pho.ui.beans.NuoBeiErShouYeBean;

import java.util.List;

public class ShouYeNuoBeierAdapter extends RecyclerView.Adapter<ShouYeNuoBeierAdapter.ViewHolder> {
    private Context context;
    private List<NuoBeiErShouYeBean.DataBean> list;

    public ShouYeNuoBeierAdapter(List<NuoBeiErShouYeBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        // getItemViewType is not overridden, so viewType is always 0 and a holder is always
        // inflated.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.shouye_nuobeier_layout, null);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String name = list.get(position).getName();
        String replaceChar = "·";
        // lastIndexOf returns -1 when there is no "·", so the substring starts at 0 and the whole
        // name is kept; "X·Y·Z" becomes "Z".
        String names = name.substring(name.lastIndexOf(replaceChar) + 1);
        holder.name_tv.setText(names);
        // The SimpleDraweeView fetches the image itself from this URI, built from a fixed host
        // plus the record's relative path.
        Uri imgUri_bj = Uri.parse("http://media.example/" + list.get(position).getPagehead());
        holder.img_bj.setImageURI(imgUri_bj);
        holder.name_tv.getPaint().setFakeBoldText(true);
        // The year is shown followed by a fixed Chinese suffix.
        holder.nian_tv.setText(list.get(position).getYear()+"年获诺贝尔文学奖");
        holder.rl_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time picks the record whose id is sent under the
                // "shirenid" extra.
                Intent intent = new Intent(context, NuoBeiErXQActivity.class);
                intent.putExtra("shirenid", list.get(position).getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView img_bj;
        private RelativeLayout rl_layout;
        private TextView nian_tv;
        private TextView name_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            img_bj=itemView.findViewById(R.id.img_bj);
            name_tv=itemView.findViewById(R.id.name_tv);
            rl_layout=itemView.findViewById(R.id.rl_layout);
            nian_tv=itemView.findViewById(R.id.nian_tv);
        }
    }
}
