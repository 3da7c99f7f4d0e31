/*
 * Binds MeiZhuJZBean.DataBean items to RecyclerView rows. Each row shows a cover picture sized by
 * the item's own height, an avatar, a title with up to three body lines cut from the item's text,
 * the author name and a collect button. Items come in through the constructor, setData or addData,
 * and each bind and each later click reads them by position from the current list. Tapping the
 * detail area opens HistoryWorkActivity for the item. Tapping collect changes the button at once,
 * posts the item id and token through the shared Volley queue, and puts the button back if Volley
 * reports an error.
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
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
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

public class MeiRTuiJianAdapter2 extends RecyclerView.Adapter<MeiRTuiJianAdapter2.MyViewHolder>{
    private LayoutInflater inflater;
    private List<MeiZhuJZBean.DataBean> list;
    private Context context;
    /**
     * Taken from MyApplication once in the constructor; every row's collect request goes into this
     * one queue.
     */
    private RequestQueue queue;

    private MyApplication application;
    private RoundImageView iv_honor_tou;
    private TextView tv_honor_name,tv_honor_shizuo;
    private MeiRTuiJianAdapter2.OnRecyclerItemClickListener mOnItemClickListener;
    interface OnRecyclerItemClickListener{
        void onItemClick(View view,int pos);
    }
    public MeiRTuiJianAdapter2(List<MeiZhuJZBean.DataBean> mlist, Context mContext) {
        this.list = mlist;
        this.context = mContext;
        // The application context must be a MyApplication, otherwise this cast throws
        // ClassCastException.
        application = (MyApplication) context.getApplicationContext();
        queue = application.getQueue();
    }
    public void setData(List<MeiZhuJZBean.DataBean> mList) {
        // Replaces the list reference and redraws every row; later addData calls append to this
        // same object, so the caller's list grows with them.
        this.list = mList;
        this.notifyDataSetChanged();
    }

    public void addData(List<MeiZhuJZBean.DataBean> mList) {
        // Appends in place, so the list last passed to the constructor or setData must be mutable;
        // an unmodifiable list makes addAll throw UnsupportedOperationException.
        this.list.addAll(mList);
        this.notifyDataSetChanged();
    }
    @Override
    public MeiRTuiJianAdapter2.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // From here on, binds, clicks, toasts and Glide use the parent's context instead of the
        // one given to the constructor.
        context = parent.getContext();
        View inflate = LayoutInflater.from(context).inflate(R.layout.meizhoujzlayout2, parent, false);
        // These three fields are overwritten on each inflate, so they only point at the views of
        // the most recently created row.
        tv_honor_shizuo = (TextView) inflate.findViewById(R.id.tv_honor_shizuo);
        tv_honor_name = (TextView) inflate.findViewById(R.id.tv_honor_name);
        iv_honor_tou = (RoundImageView) inflate.findViewById(R.id.iv_honor_tou);
        return new MeiRTuiJianAdapter2.MyViewHolder(inflate);
    }


    @Override
    public void onBindViewHolder(MeiRTuiJianAdapter2.MyViewHolder holder, int position) {
        // The picture height comes from the item, in pixels, and the width fills the row: an item
        // height of 480 gives a 480 px tall picture whatever the screen width.
        ViewGroup.LayoutParams params = holder.img_bj.getLayoutParams();
        params.height = Integer.valueOf(list.get(position).getImgHeight());
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        holder.img_bj.setLayoutParams(params);
        Uri uri = Uri.parse("http://pho.1mily.com/" + list.get(position).getImageAddress());
        holder.img_bj.setImageURI(uri);
        // Avatar source in order: a non-empty Head other than "/" is joined to Constant.URL_BASE,
        // else a non-empty ThirdHead is loaded as a full URL, else the bundled def_head drawable;
        // a Head of exactly "/" counts the same as an empty one.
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
        holder.title.getPaint().setFakeBoldText(true);//加粗
        String s = list.get(position).getContent();
        // A Traditional Chinese locale reads getContentcht instead; if that is null the parsing
        // below is skipped and the title and body keep their earlier text.
        if (UtilsKt.languageIsTW(context)){
            s= list.get(position).getContentcht();
        }
        // Whitespace-only text is skipped too, so the string reaching the branches below is never
        // empty.
        if (s!=null && !s.trim().isEmpty()){
            // Each "\n\r" pair is deleted, not replaced, so the text on either side of it joins;
            // trim then drops leading and trailing whitespace including newlines.
            s = s.replace("\n\r","").trim();
            if (s.substring(0,1)=="\n"){//1行开头数据处理
                String[] split = s.split("\n\n");
                if (split[0].charAt(0)=='？'){
                    String titlename = split[0].replace("？","");
                    holder.title.setText(titlename);
                }else {
                    holder.title.setText(""+split[0]);
                }

                if (split[1].equals("")){
                    if (split.length>2){
                        holder.neir_1.setText(""+split[2]);
                    }
                    if (split.length>3){
                        holder.neir_2.setText(""+split[3]);
                    }
                    if (split.length>4){

                        if (split[4].equals("")){
                            holder.neir_3.setText(""+split[5]);
                        }else {
                            holder.neir_3.setText(""+split[4]);
                        }

                    }
                }else {

                    if (split.length>2){
                        holder.neir_1.setText(""+split[1]);
                    }
                    if (split.length>3){
                        holder.neir_2.setText(""+split[2]);
                    }
                    if (split.length>4){
                        if (split[3].equals("")){
                            holder.neir_3.setText(""+split[4]);
                        }else {
                            holder.neir_3.setText(""+split[3]);
                        }

                    }
                }
            }else if (s.startsWith("\n\n")){//2行开头数据处理
                String[] split = s.split("\n\n\n");
                holder.title.setText(""+split[1]);
                if (split[2].equals("")){
                    if (split.length>2){
                        holder.neir_1.setText(""+split[3]);
                    }
                    if (split.length>3){
                        holder.neir_2.setText(""+split[4]);
                    }
                    if (split.length>4){
                        if (split[5].equals("")){
                            holder.neir_3.setText(""+split[6]);
                        }else {
                            holder.neir_3.setText(""+split[5]);
                        }
                    }
                }else {
                    if (split.length>2){
                        holder.neir_1.setText(""+split[2]);
                    }
                    if (split.length>3){
                        holder.neir_2.setText(""+split[3]);
                    }
                    if (split.length>4){
                        if (split[4].equals("")){
                            holder.neir_3.setText(""+split[5]);
                        }else {
                            holder.neir_3.setText(""+split[4]);
                        }
                    }
                }
            }else {
                // String.split drops trailing empty strings, so an empty element always has a
                // non-empty one after it; that is why reading split[i+1] after finding split[i]
                // empty stays in bounds.
                String[] split = s.split("\n");
                // A title starting with the full-width question mark loses every such mark in the
                // line, not just the first.
                if (split[0].substring(0,1).equals("？")){
                    String titlename = split[0].replace("？","");
                    holder.title.setText(titlename);
                }else {
                    holder.title.setText(""+split[0]);
                }
                // Example: "T\n\nA\nB\n\nC" splits to T, "", A, B, "", C; the blank second line
                // picks this branch, and the body becomes A, B and, skipping the empty split[4],
                // C.
                if (split.length>1 && split[1].equals("")){
                    if (split.length>2){
                        holder.neir_1.setText(""+split[2]);
                    }
                    if (split.length>3){
                        holder.neir_2.setText(""+split[3]);
                    }
                    if (split.length>4){
                        if (split[4].equals("")){
                            holder.neir_3.setText(""+split[5]);
                        }else {
                            holder.neir_3.setText(""+split[4]);
                        }
                    }
                }else {
                    // Without a blank second line the body starts at split[1]: "T\nA\nB\nC" gives
                    // A, B, C. Body lines missing from shorter text leave those TextViews with
                    // whatever they held before.
                    if (split.length>1){
                        holder.neir_1.setText(""+split[1]);
                    }
                    if (split.length>2){
                        holder.neir_2.setText(""+split[2]);
                    }
                    if (split.length>3){
                        if (split[3].equals("")){
                            holder.neir_3.setText(""+split[4]);
                        }else {
                            holder.neir_3.setText(""+split[3]);
                        }
                    }
                }

            }
        }

        holder.name_tv.setText(list.get(position).getUserOneName());
        holder. rl_xq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both extras go as strings. userId is parsed from the stored login data, and id
                // is the item's production id read from the list at click time.
                Intent intent = new Intent(context, HistoryWorkActivity.class);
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
                    // The button's text, color and icon are saved before the immediate change so
                    // that the error listener can restore them.
                    final CharSequence oldText = holder.shouchang_tv.getText();
                    final int oldColor = holder.shouchang_tv.getCurrentTextColor();
                    final Drawable oldImg = holder.shouchang_img.getDrawable();
                    holder.shouchang_tv.setText("已收藏");
                    holder.shouchang_tv.setTextColor(Color.parseColor("#999999"));
                    Glide.with(context).load(R.drawable.shouchangicon_1).into(holder.shouchang_img);

                    Map<String, String> params = new HashMap<>();
                    // The posted form fields are Captionid, holding the item's production id as a
                    // string, and accessToken, holding the stored token.
                    params.put("Captionid", "" + list.get(position).getPrductionId());
                    params.put("accessToken", SharedPrefrenceTools.getToken(context));

                    StringRequest request = new StringRequest(Request.Method.POST, Constant.URL_COLLECTION, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            // An empty body is ignored, and a non-200 status only shows the
                            // server's message; neither case rolls the button back, so it keeps
                            // its collected look.
                            if (TextUtils.isEmpty(s)) return;
                            if (JsonTools.getStatus(context,s).getStatus() == 200) {
                                ToastTools.showToast(context, "收藏成功");
                            } else
                                ToastTools.showToast(context, JsonTools.getMsg(context, s));

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // A network error puts back the state the click replaced.
                            holder.shouchang_tv.setText(oldText);
                            holder.shouchang_tv.setTextColor(oldColor);
                            holder.shouchang_img.setImageDrawable(oldImg);

                        }
                    }) {

                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            // Volley calls getParams to build the POST form body from this map.
                            return params;
                        }
                    };
                    // A 20 000 ms timeout with 0 retries and a backoff multiplier of 1 makes a
                    // single attempt; a timeout reaches onErrorResponse and reverts the button.
                    request.setRetryPolicy(new DefaultRetryPolicy(
                            20 * 1000, 0, 1f));

                    queue.add(request);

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
     * Finds each of the row's views once per inflated layout; onBindViewHolder then only writes
     * through these references.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView img_bj;
        LinearLayout beijing_ll;
        RoundImageView img_tx;
        TextView title,neir_1,neir_2,neir_3;
        RelativeLayout rl_xq;

        TextView shouchang_tv,name_tv;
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
            name_tv = (TextView) itemView.findViewById(R.id.name_tv);


        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, and RecyclerView only hands a
        // recycled holder to a row of the same type, so a holder is reused only at its own
        // position.
        return position;
    }
}
