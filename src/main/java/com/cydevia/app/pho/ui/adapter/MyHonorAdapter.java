/*
 * Adapts honor-list entries (RongYuShiBean.DataBean.ListInfoBean) for a RecyclerView using the
 * recycler_item__honor layout, with MyViewHolder caching each row's views. onBindViewHolder loads
 * the cover with Glide and the avatar through LoadImage, and derives a title from the content
 * text. It also sets the read count, the second user's name and a star-level icon, and makes a
 * cover tap open ReadShiActivity with the entry's fields as extras. setData swaps in a new list
 * and addData appends to the current one, and both ask for a full redraw.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.ReadShiActivity;
import com.cydevia.app.pho.ui.beans.RongYuShiBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;

import java.util.List;

public class MyHonorAdapter extends RecyclerView.Adapter<MyHonorAdapter.MyViewHolder>  {
    /**
     * Held by reference. addData calls addAll on it, so it must be non-null and mutable.
     */
    private List<RongYuShiBean.DataBean.ListInfoBean> list;
    private Context context;
    private LayoutInflater inflater;
    private OnRecyclerItemClickListener mOnItemClickListener;
    private TextView tv_honor_shizuo;
    private TextView tv_honor_name;
    private RoundImageView iv_honor_tou;
    interface OnRecyclerItemClickListener{
        void onItemClick(View view, int position);
    }
    /**
     * The context given here is replaced by the parent's context as soon as onCreateViewHolder
     * runs.
     */
    public MyHonorAdapter(List<RongYuShiBean.DataBean.ListInfoBean> list, Context context) {
        this.list = list;
        this.context=context;
    }
    /**
     * Replaces the reference, so later addData calls append into the list passed here.
     */
    public void setData(List<RongYuShiBean.DataBean.ListInfoBean> list){
        this.list=list;
        this.notifyDataSetChanged();
    }
    public void addData(List<RongYuShiBean.DataBean.ListInfoBean>list){
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }
    @Override
    public MyHonorAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the RecyclerView's own context, which the later image loads and the click Intent
        // then use.
        context = parent.getContext();
       // Passing the parent with attachToRoot false applies the parent's layout params to the row
       // while leaving the attaching to RecyclerView.
       View  mRootView = LayoutInflater.from(context).inflate(R.layout.recycler_item__honor,parent,false);
        // These adapter fields only keep the views of the most recently created row. Binding goes
        // through the holder's own references.
        tv_honor_shizuo = mRootView.findViewById(R.id.tv_honor_shizuo);
        tv_honor_name = mRootView.findViewById(R.id.tv_honor_name);
        iv_honor_tou=mRootView.findViewById(R.id.iv_honor_tou);
        return new MyHonorAdapter.MyViewHolder(mRootView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The cover URL is a fixed image host followed by getImageAddress(), decoded as a bitmap
        // into img_honor.
        Glide.with(context  ).load( "http://images.example/"+ list.get(position).getImageAddress())
                .asBitmap().into(holder.img_honor);

        // Same three-way avatar choice as MyGridViewAdp: a real path under Constant.URL_BASE,
        // exactly "/" for getThirdHead(), otherwise def_head.
        if (!TextUtils.isEmpty(list.get(position).getPoemImage()) && !list.get(
                position).getPoemImage().equals("/")) {
            //自有头像
            LoadImage.LoadPic(Constant.URL_BASE + list.get(position).getPoemImage(),
                    holder.iv_honor_tou, true);
        } else if (!TextUtils.isEmpty(list.get(position).getPoemImage())) {
            //第三方头像
            LoadImage.LoadPic(list.get(position).getThirdHead(), holder.iv_honor_tou, true);
        }else{
            //默认
            holder.iv_honor_tou.setImageResource(R.drawable.def_head);
        }

        holder.tv_honor_shizuo.setText(list.get(position).getUserOneName());
        // The title is the first line of the content. After "\n\r" pairs are removed and the text
        // is trimmed, an empty content gives an empty title.
        String tem = list.get(position).getContent();
        // When content is null the title is not set here, so a recycled row keeps the text it had
        // before.
        if (tem != null)
        {
            // trim() also strips leading and trailing newlines and spaces, so the checks below see
            // the text from its first visible character.
            tem = tem.replace("\n\r","").trim(); // 去除首尾空白
            if (tem.isEmpty()) {
                holder.tv_honor_name.setText("");
            } else if ((tem.substring(0, 1)).equals("\n")) {

                String str[] = tem.split("\n\n");
                if (str[0].charAt(0) =='？'){
                    String content=str[0];
                    String Content=content.replace("？","");
                    holder.tv_honor_name.setText(Content);
                }else{
                    holder.tv_honor_name.setText(str[0]);
                }

            }
            else if (tem.startsWith("\n\n")){

                String str[] = tem.split("\n\n\n");
                holder.tv_honor_name.setText(str[1]);
            }
            else{

                // The title is the first line with every full-width ？ removed from it. For example
                // "？静夜思\n床前明月光" splits into "？静夜思" and "床前明月光", which gives the title 静夜思.
                String str[] = tem.split("\n");
                if ((str[0].substring(0, 1)).equals("？")){
                    String content=str[0];
                    String Content=content.replace("？","");
                    holder.tv_honor_name.setText(Content);
                }else{
                    holder.tv_honor_name.setText(str[0]);
                }
            }
        }

        // Shows the read count followed by a fixed suffix.
        holder.tv_honor_number.setText(list.get(position).getReadCount() + "人已读 ");
        holder.tv_honor_shirenname.setText(list.get(position).getUserTwoName());
        //星级图标
        switch (list.get(position).getPoemStarlevel()) {

            case "1":
                holder.mImg_dengji.setImageResource(R.drawable.tou_star);
                break;
            case "2":
                holder.mImg_dengji.setImageResource(R.drawable.tou_moon );
                break;
            case "3":
                holder.mImg_dengji.setImageResource(R.drawable.tou_sun);
                break;
            case "4":
                holder.mImg_dengji.setImageResource(R.drawable.tou_new_two);
                break;
        }
        // Copied into finals at bind time so the click listener sends this row's values. Both
        // image fields carry the image host prefix.
        final String imageAddress= "http://images.example/"+list.get(position).getImageAddress();
        final String    poemImage="http://images.example/"+ list.get(position).getPoemImage();
        final String  userOneName=list.get(position).getUserOneName();
        final int    id=list.get(position).getId();
        final int  user_id_one=list.get(position).getUseridone();
        final String   userTwoName=list.get(position).getUserTwoName();
        final String  content=list.get(position).getContent();

        // id and user_id_one are sent as Strings through + "", so ReadShiActivity receives text
        // rather than ints.
        holder.img_honor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ReadShiActivity.class);
                intent.putExtra("id", id + "");
                intent.putExtra("user_id_one", user_id_one + "");
                intent.putExtra("imageAddress",(imageAddress));
                intent.putExtra("poemImage",poemImage);
                intent.putExtra("userOneName",userOneName);
                intent.putExtra("userTwoName",userTwoName);
                intent.putExtra("content",content);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return 0;
    }


    /**
     * Looks up each child view of one recycler_item__honor row once, when the holder is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_honor;
        RoundImageView iv_honor_tou;
        TextView tv_honor_shizuo;
        TextView tv_honor_name;
        TextView tv_honor_number;
        TextView tv_honor_shirenname;
        ImageView mImg_dengji;

        public MyViewHolder(View view) {
            super(view);
            img_honor = view.findViewById(R.id.img_honor);
            iv_honor_tou=view.findViewById(R.id.iv_honor_tou);
            tv_honor_shizuo = view.findViewById(R.id.tv_honor_shizuo);
            tv_honor_name = view.findViewById(R.id.tv_honor_name);
            tv_honor_number = view.findViewById(R.id.tv_honor_number);
            tv_honor_shirenname = view.findViewById(R.id.tv_honor_shirenname);
            mImg_dengji = view.findViewById(R.id.img_dengji);

        }
    }
}
