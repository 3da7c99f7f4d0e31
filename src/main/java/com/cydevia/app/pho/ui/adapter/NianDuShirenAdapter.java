/*
 * Binds a list of poet entries to a RecyclerView. Each row shows the entry's text, a count, the
 * user's name and an avatar. The row layout is inflated once per holder, and the holder keeps its
 * child views. Binding then reads everything from the list element at that position. One flag, set
 * through setShowLastInfo, decides whether an extra block is shown in every row, and changing it
 * rebinds all rows.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.readBean.NianDuShiRenBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class NianDuShirenAdapter extends RecyclerView.Adapter<NianDuShirenAdapter.ViewHolder> {
    private Context context;
    private boolean showLastInfo=false;
    private List<NianDuShiRenBean.DataBean> list;
    public NianDuShirenAdapter(Context context, List<NianDuShiRenBean.DataBean> list) {
        this.context=context;
        this.list=list;
    }

    public void setShowLastInfo(boolean showLastInfo) {
        this.showLastInfo = showLastInfo;
        // Rebinding every row is what applies the new flag, because onBindViewHolder reads it for
        // each row.
        this.notifyDataSetChanged();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder=null;
        // getItemViewType isn't overridden, so RecyclerView always passes 0 here and every holder
        // gets the row layout.
        if(viewType==0)
        {
            View view=LayoutInflater.from(context).inflate(R.layout.layout_youxiu_shiren,null);
            viewHolder=new ViewHolder(view);
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.neir_tv.setText(list.get(position).getInfo());
        // String concatenation hands setText a CharSequence, so the count shows as digits; setText
        // with an int argument would treat it as a string-resource id.
        holder.shi_tv2.setText(list.get(position).getSum()+"");

        // The flag applies to all rows alike, and it is set on every bind because a recycled row
        // may carry the other state.
        holder.llLastInfo.setVisibility(showLastInfo ? View.VISIBLE : View.GONE);


        if (list.get(position).getUser()!=null) {
            holder.name_tv.setText(list.get(position).getUser().getName());
            // A head that is missing or equal to "/" falls back to the third-party head, which is
            // URL-decoded as UTF-8 before loading; if there is no third-party head either, the
            // default drawable is shown. Any other head is a path appended to Constant.URL_BASE.
            if (TextUtils.isEmpty(list.get(position).getUser().getHead())||list.get(position).getUser().getHead().equals("/")) {
                if (!TextUtils.isEmpty(list.get(position).getUser().getThirdHead())) {
                    try {
                        LoadImage.LoadPic(URLDecoder.decode(list.get(position).getUser().getThirdHead(), "UTF-8"), holder.touxiang_rl, false);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }else {
                    holder.touxiang_rl.setImageResource(R.drawable.def_head);

                }
            } else {
                LoadImage.LoadPic(Constant.URL_BASE + list.get(position).getUser().getHead(), holder.touxiang_rl, false);

            }

        }else {
            // Rows are recycled, so clearing the name and resetting the avatar keeps a previous
            // row's user from showing through.
            holder.name_tv.setText("");
            holder.touxiang_rl.setImageResource(R.drawable.def_head);

        }

    }



    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView neir_tv,name_tv,shi_tv2;
        RoundImageView touxiang_rl;
        LinearLayout shiren_ll;
        LinearLayout llLastInfo;
        public ViewHolder(View itemView) {
            super(itemView);
            neir_tv=itemView.findViewById(R.id.neir_tv);
            name_tv=itemView.findViewById(R.id.name_tv);
            shi_tv2=itemView.findViewById(R.id.shi_tv2);
            touxiang_rl=itemView.findViewById(R.id.touxiang_rl);
            shiren_ll=itemView.findViewById(R.id.shiren_ll);

            llLastInfo=itemView.findViewById(R.id.ll_2020_info);
        }
    }
}
