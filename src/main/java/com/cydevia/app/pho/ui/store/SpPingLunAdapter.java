/*
 * Binds a product's review list: each RecyclerView row shows the reviewer's name and avatar, the
 * review text and date, a five-icon star rating, a type parsed from the review's info JSON and a
 * grid of photo thumbnails. onBindViewHolder builds a fresh GVAdapter per row from the
 * comma-separated photo paths. Each thumbnail loads through Glide from the shop host. Tapping a
 * thumbnail calls initJianjie3, which shows that image enlarged in a dialog that closes when the
 * image is tapped. The outer context is shared by all three for inflation, image loading and
 * dialogs.
 */
package com.cydevia.app.pho.ui.store;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.MyGridView;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.BitmapInputTools;
import com.cydevia.app.pho.ui.tools.GsonUtil;

import java.util.Arrays;
import java.util.List;

public class SpPingLunAdapter extends RecyclerView.Adapter<SpPingLunAdapter.ViewHolder> {

    private Context context;
    /**
     * Reviews backing the rows, held by reference; getItemCount reads its size, so it must be
     * non-null.
     */
    private List<ShangPingPLBean.DataBean> list;

    public SpPingLunAdapter(Context context, List<ShangPingPLBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder vh = null;
        // With no getItemViewType override, viewType is always 0, so the review layout is inflated
        // for every row.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.sp_pinglun_adapter,null);
            vh = new ViewHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.pl_title.setText(list.get(position).getContent());
        holder.data_tv.setText(list.get(position).getCreateTime());
        // getStart() gives the number of filled icons: a value of 3 sets icons 1 to 3 to
        // pingjia_xing_two and icons 4 to 5 to pingjia_xing_one. Values outside 1 to 5 match no
        // branch and leave the icons as the recycled view last had them.
        if (list.get(position).getStart() == 1){
            holder.imgx_1.setImageResource(R.drawable.pingjia_xing_two);
            holder.imgx_2.setImageResource(R.drawable.pingjia_xing_one);
            holder.imgx_3.setImageResource(R.drawable.pingjia_xing_one);
            holder.imgx_4.setImageResource(R.drawable.pingjia_xing_one);
            holder.imgx_5.setImageResource(R.drawable.pingjia_xing_one);
        }else if (list.get(position).getStart() == 2){
            holder.imgx_1.setImageResource(R.drawable.pingjia_xing_two);
            holder.imgx_2.setImageResource(R.drawable.pingjia_xing_two);
            holder.imgx_3.setImageResource(R.drawable.pingjia_xing_one);
            holder.imgx_4.setImageResource(R.drawable.pingjia_xing_one);
            holder.imgx_5.setImageResource(R.drawable.pingjia_xing_one);
        }else if (list.get(position).getStart() == 3){
            holder.imgx_1.setImageResource(R.drawable.pingjia_xing_two);
            holder.imgx_2.setImageResource(R.drawable.pingjia_xing_two);
            holder.imgx_3.setImageResource(R.drawable.pingjia_xing_two);
            holder.imgx_4.setImageResource(R.drawable.pingjia_xing_one);
            holder.imgx_5.setImageResource(R.drawable.pingjia_xing_one);
        }else if (list.get(position).getStart() == 4){
            holder.imgx_1.setImageResource(R.drawable.pingjia_xing_two);
            holder.imgx_2.setImageResource(R.drawable.pingjia_xing_two);
            holder.imgx_3.setImageResource(R.drawable.pingjia_xing_two);
            holder.imgx_4.setImageResource(R.drawable.pingjia_xing_two);
            holder.imgx_5.setImageResource(R.drawable.pingjia_xing_one);
        }else if (list.get(position).getStart() == 5){
            holder.imgx_1.setImageResource(R.drawable.pingjia_xing_two);
            holder.imgx_2.setImageResource(R.drawable.pingjia_xing_two);
            holder.imgx_3.setImageResource(R.drawable.pingjia_xing_two);
            holder.imgx_4.setImageResource(R.drawable.pingjia_xing_two);
            holder.imgx_5.setImageResource(R.drawable.pingjia_xing_two);
        }

        // getUser() must be non-null for every review, since it is dereferenced for the name and
        // for each avatar check below.
        holder.name_tv.setText(list.get(position).getUser().getName());

        // Avatar priority: an own head path that is neither empty nor a single slash is appended
        // to Constant.URL_BASE. Otherwise a third-party head is used as a full URL as it stands.
        // Otherwise the bundled default head is drawn.
        if (!TextUtils.isEmpty(list.get(position).getUser().getHead())&&!list.get(position).getUser().getHead().equals("/")){
            LoadImage.LoadPic(Constant.URL_BASE+list.get(position).getUser().getHead(),holder.head_rv,false);
        }else if (!TextUtils.isEmpty(list.get(position).getUser().getThirdHead())){
            LoadImage.LoadPic(list.get(position).getUser().getThirdHead(),holder.head_rv,false);
        }else {
            holder.head_rv.setImageDrawable(BitmapInputTools.readBitMap(context,R.drawable.def_head));
        }

        String info = list.get(position).getInfo();
        // info is expected to carry one wrapping character at each end, which is stripped and
        // replaced by braces before parsing: an info of [k:v] becomes {k:v}. An info shorter than
        // two characters makes substring throw, and a null info throws on length().
        String substring = info.substring(1, info.length() - 1);
        PingLunZhiBean pingLunZhiBean = GsonUtil.getBeanFromJson("{"+substring+"}",PingLunZhiBean.class);
        // Only the type field of the parsed bean is shown.
        holder.type_tv.setText(pingLunZhiBean.getType());


        // A review without photos (an empty photo field) gets an empty grid, since splitting ""
        // would give one empty entry that loads the bare host.
        List<String> stringList = TextUtils.isEmpty(list.get(position).getPhoto()) ? Arrays.<String>asList()
                : Arrays.asList(list.get(position).getPhoto().split(","));

        // A new grid adapter is set on every bind, replacing the recycled row's previous photo
        // list.
        GVAdapter gvAdapter = new GVAdapter(stringList);
        holder.gv_pinglun.setAdapter(gvAdapter);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView name_tv;
        TextView pl_title;
        TextView data_tv;
        ImageView imgx_1;
        ImageView imgx_2;
        ImageView imgx_3;
        ImageView imgx_4;
        ImageView imgx_5;
        TextView type_tv;
        RoundImageView head_rv;
        MyGridView gv_pinglun;


        public ViewHolder(View itemView) {
            super(itemView);
            name_tv= (TextView) itemView.findViewById(R.id.name_tv);
            pl_title = (TextView) itemView.findViewById(R.id.pl_title);
            data_tv = (TextView) itemView.findViewById(R.id.data_tv);
            imgx_1 = (ImageView) itemView.findViewById(R.id.imgx_1);
            imgx_2 = (ImageView) itemView.findViewById(R.id.imgx_2);
            imgx_3 = (ImageView) itemView.findViewById(R.id.imgx_3);
            imgx_4 = (ImageView) itemView.findViewById(R.id.imgx_4);
            imgx_5 = (ImageView) itemView.findViewById(R.id.imgx_5);
            type_tv = (TextView) itemView.findViewById(R.id.type_tv);
            head_rv = (RoundImageView) itemView.findViewById(R.id.head_rv);
            gv_pinglun = (MyGridView) itemView.findViewById(R.id.gv_pinglun);

        }
    }



    /**
     * Grid of review photo thumbnails; each entry is a path relative to the shop host, not a full
     * URL.
     */
    class GVAdapter extends BaseAdapter {
        private List<String> list;

        public GVAdapter(List<String> list) {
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

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ExcePoetHolder excePoetHolder;
            // Same convertView reuse as a list adapter: the holder is created once per inflated
            // view and stored as its tag, and the image and click listener are rebound on every
            // call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.shangpingpl_zhilayout,null);
                excePoetHolder = new ExcePoetHolder(convertView);
                convertView.setTag(excePoetHolder);
            } else {
                excePoetHolder = (ExcePoetHolder) convertView.getTag();
            }

            Glide.with(context).load("http://pho.shop.example/"+list.get(position)).asBitmap().into(excePoetHolder.iv_thum);
            excePoetHolder.iv_thum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click rebuilds the full URL from the captured position and opens it
                    // enlarged.
                    initJianjie3("http://pho.shop.example/"+list.get(position));
                }
            });


            return convertView;
        }

        private class ExcePoetHolder {
            ImageView iv_thum;

            public ExcePoetHolder(View itemView) {
                iv_thum = (ImageView) itemView.findViewById(R.id.iv_thum);
            }
        }
    }


    /**
     * Shows the image at URL s in a title-less dialog styled by R.style.dialog.
     * requestWindowFeature has to come before setContentView, as Android requires, or it throws.
     * Tapping the image is the in-code way to dismiss the dialog.
     */
    private void initJianjie3(String s) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.qun_tupian_fd, null);
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(inflate);
        ImageView tupian_img = (ImageView) inflate.findViewById(R.id.tupian_img);
        Glide.with(context).load(s).asBitmap().into(tupian_img);
        tupian_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
