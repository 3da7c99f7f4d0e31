/*
 * Binds MeiZhuJZBean.DataBean items to RecyclerView rows. Each row has a fixed-height cover
 * picture, an avatar, a title with three body lines cut from the item's text, and a collect
 * button. Items arrive through the constructor, setData or addData, and each bind and each click
 * reads them by position. The detail area opens HistoryWorkActivity. The collect button changes at
 * once, posts through the queue returned by MyApplication.getInstance(), and is restored only when
 * Volley reports an error.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cydevia.app.pho.ui.MyApplication;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.UtilsKt;
import com.cydevia.app.pho.ui.activity.HistoryWorkActivity;
import com.cydevia.app.pho.ui.beans.MeiZhuJZBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeiZhouJZAdapter extends RecyclerView.Adapter<MeiZhouJZAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private List<MeiZhuJZBean.DataBean> list;
    /**
     * The constructor sets this, but onCreateViewHolder replaces it with the parent's context, and
     * that context then serves binds, clicks and toasts.
     */
    private Context context;

    private RoundImageView iv_honor_tou;
    private TextView tv_honor_name,tv_honor_shizuo;
    private OnRecyclerItemClickListener mOnItemClickListener;
    interface OnRecyclerItemClickListener{
        void onItemClick(View view,int pos);
    }
    public MeiZhouJZAdapter(List<MeiZhuJZBean.DataBean> mlist, Context mContext) {
        this.list = mlist;
        this.context = mContext;
    }
    public void setData(List<MeiZhuJZBean.DataBean> mList) {
        // Replaces the list reference and redraws every row; later addData calls append to this
        // same object.
        this.list = mList;
        this.notifyDataSetChanged();
    }

    public void addData(List<MeiZhuJZBean.DataBean> mList) {
        // Appends in place, so the current list must be mutable or addAll throws
        // UnsupportedOperationException.
        this.list.addAll(mList);
        this.notifyDataSetChanged();
    }
    @Override
    public MeiZhouJZAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View inflate = LayoutInflater.from(context).inflate(R.layout.meizhoujzlayout, parent, false);
        // Overwritten on each inflate, these fields only point at the views of the most recently
        // created row.
        tv_honor_shizuo = (TextView) inflate.findViewById(R.id.tv_honor_shizuo);
        tv_honor_name = (TextView) inflate.findViewById(R.id.tv_honor_name);
        iv_honor_tou = (RoundImageView) inflate.findViewById(R.id.iv_honor_tou);
        return new MeiZhouJZAdapter.MyViewHolder(inflate);
    }


    @Override
    public void onBindViewHolder(MeiZhouJZAdapter.MyViewHolder holder, int position) {
        ViewGroup.LayoutParams params = holder.img_bj.getLayoutParams();
        // Every picture gets the same 300 px height whatever the item, while the width fills the
        // row.
        params.height = 300;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        holder.img_bj.setLayoutParams(params);
        Uri uri = Uri.parse("http://pho.1mily.com/" + list.get(position).getImageAddress());
        holder.img_bj.setImageURI(uri);
        // Avatar source in order: a non-empty Head other than "/" joined to Constant.URL_BASE,
        // else a non-empty ThirdHead as a full URL, else the def_head drawable.
        if (!TextUtils.isEmpty(list.get(position).getHead())){
            if (!list.get(position).getHead().equals("/")){
                LoadImage.LoadPic(Constant.URL_BASE+list.get(position).getHead(), holder.img_tx,false);

            }else {
                if (!TextUtils.isEmpty(list.get(position).getThirdHead())){
                    LoadImage.LoadPic(list.get(position).getThirdHead(), holder.img_tx,false);
                }else {
                    holder.img_tx.setImageResource(R.drawable.def_head);
                }
            }
        }else if (!TextUtils.isEmpty(list.get(position).getThirdHead())){
            LoadImage.LoadPic(list.get(position).getThirdHead(), holder.img_tx,false);
        }else {
            holder.img_tx.setImageResource(R.drawable.def_head);
        }

        String s = list.get(position).getContent();

        // A Traditional Chinese locale reads getContentcht instead; a null result skips the text
        // parsing and leaves the earlier title and body.
        if (UtilsKt.languageIsTW(context)){
            s= list.get(position).getContentcht();
        }

        // Only null is skipped here. Text that trims to empty still reaches the last branch, where
        // "".split("\n") yields one empty element, so the title and all three body lines are set
        // to empty.
        if (s!=null){
            // Each "\n\r" pair is deleted, joining the text on either side of it, before trim
            // drops surrounding whitespace and newlines.
            s = s.replace("\n\r","").trim();
            if (s.startsWith("\n")){//1行开头数据处理
                String[] split = s.split("\n\n");
                if (split[0].charAt(0)=='？'){
                    String titlename = split[0].replace("？","");
                    holder.title.setText(titlename);
                }else {
                    holder.title.setText(split[0]);
                }

                holder.neir_1.setText(split[2]);
                holder.neir_2.setText(split[3]);
                holder.neir_3.setText(split[4]);
            }else if (s.startsWith("\n\n")){//2行开头数据处理
                String[] split = s.split("\n\n\n");
                holder.title.setText(split[1]);
                holder.neir_1.setText(split[2]);
                holder.neir_2.setText(split[3]);
                holder.neir_3.setText(split[4]);
            }else {
                // Default layout: line 0 is the title and lines 2 to 4 fill the body, so line 1 is
                // skipped. Body lines missing from shorter text are left empty.
                String[] split = s.split("\n");
                // A title starting with the full-width question mark loses every such mark in that
                // line.
                if (split[0].startsWith("？")){
                    String titlename = split[0].replace("？","");
                    holder.title.setText(titlename);
                }else {
                    holder.title.setText(split[0]);
                }
                // Example: "T\nx\nA\nB\nC" gives title T and body A, B, C, while "T\nA\nB" puts B
                // in neir_1 and leaves the other two empty.
                holder.neir_1.setText(split.length > 2 ? split[2] : "");
                holder.neir_2.setText(split.length > 3 ? split[3] : "");
                holder.neir_3.setText(split.length > 4 ? split[4] : "");
            }
        }




        holder. rl_xq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, HistoryWorkActivity.class);
                // Both extras go as strings: userId is parsed from the stored login data, and id
                // is the item's production id read at click time.
                intent.putExtra("userId",""+JsonTools.otherUserInfor(context,SharedPrefrenceTools.getLoginData(context)).getUserId());
                intent.putExtra("id",""+list.get(position).getPrductionId());
                context.startActivity(intent);
            }
        });
        // 收藏添加
        holder.shouchang_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user gets the login dialog instead, and no request is sent.
                if (SharedPrefrenceTools.getBolLogin(context)){
                    // Text, color and icon are saved before the immediate change so that the error
                    // listener can put them back.
                    final CharSequence oldText = holder.shouchang_tv.getText();
                    final int oldColor = holder.shouchang_tv.getCurrentTextColor();
                    final Drawable oldImg = holder.shouchang_img.getDrawable();
                    holder.shouchang_tv.setText("已收藏");
                    holder.shouchang_tv.setTextColor(Color.parseColor("#999999"));
                    Glide.with(context).load(R.drawable.shouchangicon_1).into(holder.shouchang_img);

                    Map<String, String> params = new HashMap<>();
                    // The posted form fields are Captionid, holding the production id as a string,
                    // and accessToken, holding the stored token.
                    params.put("Captionid", "" + list.get(position).getPrductionId());
                    params.put("accessToken", SharedPrefrenceTools.getToken(context));

                    StringRequest request = new StringRequest(Request.Method.POST, Constant.URL_COLLECTION, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            // An empty body is ignored, and a non-200 status only shows the
                            // server's message; neither case reverts the button.
                            if (TextUtils.isEmpty(s)) return;
                            if (JsonTools.getStatus(context,s).getStatus() == 200) {
                                ToastTools.showToast(context, "收藏成功");
                            } else
                                ToastTools.showToast(context, JsonTools.getMsg(context, s));

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            holder.shouchang_tv.setText(oldText);
                            holder.shouchang_tv.setTextColor(oldColor);
                            holder.shouchang_img.setImageDrawable(oldImg);

                        }
                    }) {

                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            return params;
                        }
                    };
                    // No retry policy is set here, so this request runs with Volley's default
                    // policy.
                    MyApplication.getInstance().getQueue().add(request);
                }else {
                    ShowDialogTools.showDengLu(context);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds each of the row's views once per inflated layout for onBindViewHolder to write into.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView img_bj;
        LinearLayout beijing_ll;
        RoundImageView img_tx;
        TextView title,neir_1,neir_2,neir_3;
        RelativeLayout rl_xq;

        TextView shouchang_tv;
        ImageView shouchang_img;
        LinearLayout shouchang_ll;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_bj = (SimpleDraweeView) itemView.findViewById(R.id.img_bj);
            beijing_ll= (LinearLayout) itemView.findViewById(R.id.beijing_ll);
            img_tx = (RoundImageView) itemView.findViewById(R.id.img_tx);

            title = (TextView) itemView.findViewById(R.id.title);
            neir_1 = (TextView) itemView.findViewById(R.id.neir_1);
            neir_2 = (TextView) itemView.findViewById(R.id.neir_2);
            neir_3 = (TextView) itemView.findViewById(R.id.neir_3);
            rl_xq = (RelativeLayout) itemView.findViewById(R.id.rl_xq);
            shouchang_tv = (TextView) itemView.findViewById(R.id.shouchang_tv);
            shouchang_img = (ImageView) itemView.findViewById(R.id.shouchang_img);
            shouchang_ll = (LinearLayout) itemView.findViewById(R.id.shouchang_ll);


        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so RecyclerView reuses a holder only for the
        // same position.
        return position;
    }
}
