/*
 * Shows poets from a UserBean list in a RecyclerView. Each row has a name, an intro, a fixed
 * background image, an avatar, a star badge and a sex icon, with images loaded by Glide. The type
 * given to the constructor changes only the divider and number handling. Tapping a row opens one
 * of two detail screens, picked by star level, and passes the user as a Serializable inside a
 * Bundle. Rows are recycled holders, so each bind clears or resets the badge and icon before
 * setting them.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.LevelPoetDetalAty;
import com.cydevia.app.pho.ui.activity.LevelTaiYangAty;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;

import java.io.Serializable;
import java.util.List;

public class PoetYangGuangAdapter  extends RecyclerView.Adapter<PoetYangGuangAdapter.ViewHolder>{
    private List<UserBean> list;
    private Context context;
    /**
     * 1 hides the divider on the first row; any other value shows the divider on every row.
     */
    private int type;
    public PoetYangGuangAdapter(List<UserBean> list, Context context, int type) {
        this.list=list;
        this.context=context;
        this.type=type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder=null;
        // The default getItemViewType is 0, so every holder inflates here; any other view type
        // would get null.
        if(viewType==0){
            View view = LayoutInflater.from(context).inflate(R.layout.poet_yangguang_layout, null);
            holder=new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.shiren_name.setText(list.get(position).getName());
        // Concatenating with "" turns a null info into the text "null".
        holder.jianjie_tv.setText(""+list.get(position).getInfo());
        // Every row loads this same fixed URL as its background.
        Glide.with(context).load("http://static.example/uploadPath/pho/photo/huang.png").asBitmap().into(holder.yanguang_bj);

      if(type==1){
          holder.tv_num.setVisibility(View.GONE);
          // position + 1 == 1 only for the first row.
          if(position+1==1){
              holder.view_1.setVisibility(View.GONE);
          }else{
              holder.view_1.setVisibility(View.VISIBLE);
          }
      }else{
          holder.view_1.setVisibility(View.VISIBLE);
          holder.tv_num.setVisibility(View.GONE);
          // The number is zero-padded to two digits: position 4 becomes "05" and position 11
          // becomes "12".
          if(position+1<10){
              holder.tv_num.setText("0"+(position+1));
          }else{
              holder.tv_num.setText(""+(position+1));
          }
      }


        // Avatar order: the server head unless it is empty or "/", then the third-party URL, then
        // def_head.
        if (TextUtils.isEmpty(list.get(position).getHead()) || list.get(position).getHead().equals("/")) {
            if (!TextUtils.isEmpty(list.get(position).getThirdHead())) {
                Glide.with(context).load(list.get(position).getThirdHead()).asBitmap().into(holder.shiren_img);
            } else {
                holder.shiren_img.setImageResource(R.drawable.def_head);
            }
        } else {
            // The head path is relative and is joined to Constant.URL_BASE.
            Glide.with(context).load(Constant.URL_BASE+ list.get(position).getHead()).asBitmap().into(holder.shiren_img);
        }
        // The listener reads list.get(position) when clicked, not when bound. It sends star levels
        // 2 and 3 to LevelTaiYangAty, and null or any other level to LevelPoetDetalAty.
        holder.ryu_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(list.get(position).getStarlevel()==null||(list.get(position).getStarlevel()!=2&&list.get(position).getStarlevel()!=3)){
                    Intent i=new Intent(context,LevelPoetDetalAty.class);
                    Bundle bundle=new Bundle();
                    // The cast requires UserBean to be Serializable, otherwise the click throws
                    // ClassCastException. The bundle goes in under "user", inside an extra also
                    // named "user".
                    bundle.putSerializable("user", (Serializable) list.get(position));
                    i.putExtra("user",bundle);
                    context.startActivity(i);
                }else{
                    Intent i=new Intent(context,LevelTaiYangAty.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("user", (Serializable) list.get(position));
                    i.putExtra("user",bundle);
                    context.startActivity(i);
                }

            }
        });


        // getStarlevel returns an object, since it is null-checked; levels outside 1 to 4 show no
        // badge.
        holder.frg_home_gv_level_img.setImageDrawable(null);
        // The int comparisons below unbox the level, which the null check allows. Level 0 or above
        // 4 keeps the cleared drawable.
        if (list.get(position).getStarlevel() != null && !list.get(position).getStarlevel().equals("")) {
                if (list.get(position).getStarlevel() == 1) {
                holder.frg_home_gv_level_img.setImageResource(R.drawable.tou_star);

            } else if (list.get(position).getStarlevel() == 2) {
                    holder.frg_home_gv_level_img.setImageResource(R.drawable.tou_moon);

                } else if (list.get(position).getStarlevel() == 3) {
                    holder.frg_home_gv_level_img.setImageResource(R.drawable.tou_sun);
                } else if (list.get(position).getStarlevel() == 4) {
                    holder.frg_home_gv_level_img.setImageResource(R.drawable.tou_new_two);
                }
            }



        // Sex "1" shows the man icon, "2" hides the icon, and anything else, null included, shows
        // the woman icon. The icon is made visible again for the other values when a view is reused.
        if (list.get(position).getSex() != null && list.get(position).getSex().equals("1")) {
                holder.person_frg_new_sex.setVisibility(View.VISIBLE);
                holder.person_frg_new_sex.setImageResource(R.drawable.person_man);
            } else  if("2".equals(list.get(position).getSex())){
                holder.person_frg_new_sex.setVisibility(View.GONE);
            }  else {
                holder.person_frg_new_sex.setVisibility(View.VISIBLE);
                holder.person_frg_new_sex.setImageResource(R.drawable.person_woman);
            }



    }

    @Override
    public int getItemCount() {
        // There is no null guard, so the list passed to the constructor must not be null.
        return  list.size();
    }


    /**
     * Looks up each row view once when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView  shiren_name,tv_num,jianjie_tv;
        RoundImageView shiren_img;
        ImageView yanguang_bj,frg_home_gv_level_img,person_frg_new_sex;
        RelativeLayout ryu_rl;
        View view_1;

        public ViewHolder(View view){
            super(view);
            shiren_name=view.findViewById(R.id.shiren_name);
            yanguang_bj = view.findViewById(R.id.yanguang_bj);
            tv_num=view.findViewById(R.id.tv_num);
            jianjie_tv=view.findViewById(R.id.jianjie_tv);
            shiren_img=view.findViewById(R.id.shiren_img);
            frg_home_gv_level_img=view.findViewById(R.id.frg_home_gv_level_img);
            ryu_rl=view.findViewById(R.id.ryu_rl);
            view_1=view.findViewById(R.id.view_1);
            person_frg_new_sex=view.findViewById(R.id.person_frg_new_sex);

        }
    }
}
