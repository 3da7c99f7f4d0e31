/*
 * Turns a list of UserBean records into ranked rows of yueliang_adapterlayout, each with a 1-based
 * rank, an avatar, a star-level badge and a name. YueliangsrActivity passes in its levelShi list
 * and calls notifyDataSetChanged after appending to it. getView reuses rows through a ViewHolder
 * kept in each row's tag and fills them from the item at that position. Tapping a row starts
 * ShiRenZpActivity for that user.
 */
package com.cydevia.app.pho.ui.activity.read;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;

import java.util.List;

public class YueliangsrAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private View convertView;
    private List<UserBean> list;


    /**
     * The list is kept by reference, not copied, so getCount and getView see the caller's later
     * appends.
     */
    public YueliangsrAdapter(Context context, List<UserBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflation and the view lookups run only for a new row; a reused row gets its cached
        // holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.yueliang_adapterlayout, null);
            viewHolder.mTv_other_number = (TextView) convertView.findViewById(R.id.tv_other_number);
            viewHolder.mImg_name = (RoundImageView) convertView.findViewById(R.id.img_name);
            viewHolder.mImg_dengjilist = (ImageView) convertView.findViewById(R.id.img_dengjilist);
            viewHolder.mTv_other_name = (TextView) convertView.findViewById(R.id.tv_other_name);
            viewHolder.mRl_yueliang = (RelativeLayout) convertView.findViewById(R.id.rl_yueliang);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        UserBean ycbean = list.get(position);
        // The rank is the position plus one, so the third item reads 3.
        viewHolder.mTv_other_number.setText(String.valueOf(position+1));
        // A non-empty head other than "/" is a path appended to URL_BASE: head "/p/1.jpg" loads
        // URL_BASE + "/p/1.jpg". A head of exactly "/" loads thirdHead unchanged, and a null or
        // empty head shows def_head.
        if (!TextUtils.isEmpty(ycbean.getHead())&&!ycbean.getHead().equals("/")){
            LoadImage.LoadPic(Constant.URL_BASE+ycbean.getHead(),viewHolder.mImg_name,true);
        }else {
            // a head of "/" means the avatar comes from a third-party account
            if (!TextUtils.isEmpty(ycbean.getHead())){
                LoadImage.LoadPic(ycbean.getThirdHead(), viewHolder.mImg_name, true);
            }else{
                viewHolder.mImg_name.setImageResource(R.drawable.def_head);
            }

        }
        int level = ycbean.getStarlevel();
        // Levels 1, 2 and 3 show the star, moon and sun badges.
        switch (level){
            case 1:
                viewHolder.mImg_dengjilist.setImageResource(R.drawable.tou_star);
                break;
            case 2:
                viewHolder.mImg_dengjilist.setImageResource(R.drawable.tou_moon);
                break;
            case 3:
                viewHolder.mImg_dengjilist.setImageResource(R.drawable.tou_sun);
                break;
        }
        viewHolder.mTv_other_name.setText(ycbean.getName());
        final String name = ycbean.getName();
        final String id = String.valueOf(ycbean.getUserId());
        // The listener is replaced on every bind, so a reused row opens the user it currently
        // shows. The name and id are captured as finals for the anonymous class.
        viewHolder.mRl_yueliang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts ShiRenZpActivity from the clicked view's context, with the name under
                // "zzname" and the user id as a string under "useridname".
                Intent intent = new Intent(v.getContext(),ShiRenZpActivity.class);

                intent.putExtra("zzname", name);
                intent.putExtra("useridname", id);
                v.getContext().startActivity(intent);
            }
        });
        return  convertView;
    }

    class ViewHolder {
        TextView mTv_other_number;
        RoundImageView mImg_name;
        ImageView mImg_dengjilist;
        TextView mTv_other_name;

        RelativeLayout mRl_yueliang;

    }
}
