/*
 * Adapts honor-list entries for a RecyclerView, like MyHonorAdapter, but sizes each cover to half
 * the screen width while keeping the image's aspect ratio. The cover loads into a SimpleDraweeView
 * from a parsed Uri. The strid flag, set through addstr, decides whether the counter line reads as
 * readers, as listeners, or is hidden. A cover tap opens ReadShiActivity with the same extras plus
 * the image height and width. getItemViewType gives each position a type of its own.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.ReadShiActivity;
import com.cydevia.app.pho.ui.beans.RongYuShiBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.SystemTools;

import java.util.List;

public class MyHonorAdapter2 extends RecyclerView.Adapter<MyHonorAdapter2.MyViewHolder> {
    private List<RongYuShiBean.DataBean.ListInfoBean> list;
    private Context context;
    private LayoutInflater inflater;
    private OnRecyclerItemClickListener mOnItemClickListener;
    private TextView tv_honor_shizuo;
    private RoundImageView iv_honor_tou;
    /**
     * Counter mode read at bind time: 0, the default, gives the "人已读" suffix, 1 gives "人收听", and
     * any other value hides the counter.
     */
    private int strid=0;
    interface OnRecyclerItemClickListener {
        void onItemClick(View view, int position);
    }

    public MyHonorAdapter2(List<RongYuShiBean.DataBean.ListInfoBean> list, Context context) {
        this.list = list;
        this.context = context;
    }
    /**
     * Sends no change notification, so rows already bound keep their old counter until they are
     * bound again.
     */
    public void addstr(int str){
      this.strid = str;
    }

    /**
     * Replaces the list reference and redraws everything. A later addData appends into this new
     * list.
     */
    public void setData(List<RongYuShiBean.DataBean.ListInfoBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Appends in place, so the list given to the constructor or to setData must be mutable.
     */
    public void addData(List<RongYuShiBean.DataBean.ListInfoBean> list) {
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public MyHonorAdapter2.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Takes the parent's context, which SystemTools.screenWidth and the click Intent use
        // afterwards.
        context = parent.getContext();
        View mRootView = LayoutInflater.from(context).inflate(R.layout.recycler_item__honor, parent, false);
        // Only the last created row's views stay in these adapter fields. Binding uses the
        // holder's references.
        tv_honor_shizuo = mRootView.findViewById(R.id.tv_honor_shizuo);
        iv_honor_tou = mRootView.findViewById(R.id.iv_honor_tou);

        return new MyHonorAdapter2.MyViewHolder(mRootView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // 按图片宽高比设置高度
        ViewGroup.LayoutParams linearParams =  holder.img_honor.getLayoutParams();
        // Worked example: a screenWidth of 1920 gives lin = 945. An 800-wide, 600-high image then
        // gets a height of 0.75 × 945 = 708. The float cast keeps the ratio at 0.75 instead of
        // letting integer division make it 0. getImagewidth() must not be 0.
        float lin = (SystemTools.screenWidth(context)/2.0f)-15;
        linearParams.height= (int)((float) list.get(position).getImageheight()/ list.get(position).getImagewidth()*lin);
        // The width is the same half-screen lin that the height is based on, one grid column.
        linearParams.width=  (int) lin;
        // Applying the changed params makes the cover take the computed size before its image
        // loads.
        holder.img_honor.setLayoutParams( linearParams);

        // The Uri is the image host followed by getImageAddress(), which the SimpleDraweeView then
        // loads itself.
        Uri uri = Uri.parse("http://images.example/"+list.get(position).getImageAddress());

        holder.img_honor.setImageURI(uri);

        // Avatar rule: a path other than "/" is appended to Constant.URL_BASE, "/" uses
        // getThirdHead(), and null or empty shows def_head.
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
        // Same title rule as MyHonorAdapter. An empty trimmed content gives an empty title.
        String tem = list.get(position).getContent();
        // A null content leaves the title set by this row's earlier binding.
        if (tem != null) {
            tem = tem.replace("\n\r", "").trim(); // 去除首尾空白
            if (tem.isEmpty()) {
                holder.tv_honor_name.setText("");
            } else if ((tem.substring(0, 1)).equals("\n")) {

                String str[] = tem.split("\n\n");
                if (str[0].charAt(0) == '？') {
                    String content = str[0];
                    String Content = content.replace("？", "");
                    holder.tv_honor_name.setText(Content);
                } else {
                    holder.tv_honor_name.setText(str[0]);
                }

            }else if (tem.startsWith("\n\n")){
                String str[] = tem.split("\n\n\n");
                holder.tv_honor_name.setText(str[1]);
            }
            else {
                // Takes the first line and strips every ？ from it: "？春晓\n春眠不觉晓" gives 春晓.
                String str[] = tem.split("\n");
                if ((str[0].substring(0, 1)).equals("？")) {
                    String content = str[0];
                    String Content = content.replace("？", "");
                    holder.tv_honor_name.setText(Content);
                } else {
                    holder.tv_honor_name.setText(str[0]);
                }
            }
        }
        // With strid 1 and a read count of 12 the line reads "12人收听 ".
        if (strid ==1){
            holder.tv_honor_number.setText(list.get(position).getReadCount() + "人收听 ");
            holder.tv_honor_number.setVisibility(View.VISIBLE);
        }else if (strid ==0){
            holder.tv_honor_number.setText(list.get(position).getReadCount() + "人已读 ");
            holder.tv_honor_number.setVisibility(View.VISIBLE);
        } else{
            holder.tv_honor_number.setVisibility(View.GONE);
        }

        holder.tv_honor_shirenname.setText(list.get(position).getUserTwoName());
        //星级图标
        switch (list.get(position).getPoemStarlevel()) {

            case "1":
                holder.mImg_dengji.setImageResource(R.drawable.tou_star);
                break;
            case "2":
                holder.mImg_dengji.setImageResource(R.drawable.tou_moon);
                break;
            case "3":
                holder.mImg_dengji.setImageResource(R.drawable.tou_sun);
                break;
            case "4":
                holder.mImg_dengji.setImageResource(R.drawable.tou_new_two);
                break;
        }
        // Captured as finals at bind time for the click listener below.
        final String imageAddress = "http://images.example/" + list.get(position).getImageAddress();
        final String poemImage = "http://images.example/" + list.get(position).getPoemImage();
        final String userOneName = list.get(position).getUserOneName();
        final int id = list.get(position).getId();
        final int user_id_one = list.get(position).getUseridone();
        final String userTwoName = list.get(position).getUserTwoName();
        final String content = list.get(position).getContent();

        holder.img_honor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ReadShiActivity.class);
                intent.putExtra("id", id + "");
                intent.putExtra("user_id_one", user_id_one + "");
                intent.putExtra("imageAddress", (imageAddress));
                intent.putExtra("poemImage", poemImage);
                intent.putExtra("userOneName", userOneName);
                intent.putExtra("userTwoName", userTwoName);
                intent.putExtra("content", content);
                // The height and width are read from the list when the tap happens, not at bind
                // time, and are sent as int extras.
                intent.putExtra("imggao",list.get(position).getImageheight());
                intent.putExtra("imgkuan",(list.get(position).getImagewidth()));
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts follow the held list, so setData and addData change this as soon as they run.
        return list.size();
    }


    /**
     * One holder per row, with img_honor typed as SimpleDraweeView so it can load from a Uri.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView img_honor;
        RoundImageView iv_honor_tou;
        TextView tv_honor_shizuo;
        TextView tv_honor_name;
        TextView tv_honor_number;
        TextView tv_honor_shirenname;
        ImageView mImg_dengji;

        public MyViewHolder(View view) {
            super(view);
            img_honor = view.findViewById(R.id.img_honor);
            iv_honor_tou = view.findViewById(R.id.iv_honor_tou);
            tv_honor_shizuo = view.findViewById(R.id.tv_honor_shizuo);
            tv_honor_name = view.findViewById(R.id.tv_honor_name);
            tv_honor_number = view.findViewById(R.id.tv_honor_number);
            tv_honor_shirenname = view.findViewById(R.id.tv_honor_shirenname);
            mImg_dengji = view.findViewById(R.id.img_dengji);

        }
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView never hands a
     * holder from one position to another and creates a new holder for each position it shows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
