/*
 * Turns a list of UserBean records into ranked rows, each with a 1-based rank, an avatar, a
 * star-level badge and a name. getView inflates xingxing_adapterlayout only when no row is handed
 * back for reuse and keeps the child views in a ViewHolder stored in the row's tag. It then fills
 * the views from the item at that position. Tapping a row starts ShiRenZpActivity for that user.
 * The caller's list is held by reference, so items added to it appear after notifyDataSetChanged.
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

public class XingxingsrAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private View convertView;
    private List<UserBean> list;


    public XingxingsrAdapter( Context context, List<UserBean> list) {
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
        // A null convertView means no row can be reused, so the layout is inflated and its views
        // are found once. Otherwise the holder is read back from the tag, which skips the
        // findViewById calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.xingxing_adapterlayout, null);
            viewHolder.mTv_other_number = (TextView) convertView.findViewById(R.id.tv_other_number);
            viewHolder.mImg_name = (RoundImageView) convertView.findViewById(R.id.img_name);
            viewHolder.mImg_dengjilist = (ImageView) convertView.findViewById(R.id.img_dengjilist);
            viewHolder.mTv_other_name = (TextView) convertView.findViewById(R.id.tv_other_name);
            viewHolder.mRl_yueliang = (RelativeLayout) convertView.findViewById(R.id.rl_yueliang);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        UserBean user_bean = list.get(position);
        // The rank is the position plus one, so the first item reads 1.
        viewHolder.mTv_other_number.setText(String.valueOf(position+1));
        // A non-empty head other than "/" is appended to URL_BASE: head "/img/a.png" loads
        // URL_BASE + "/img/a.png". A head of exactly "/" loads thirdHead as given, and a null or
        // empty head shows def_head.
        if (!TextUtils.isEmpty(user_bean.getHead())&&!user_bean.getHead().equals("/")){
            LoadImage.LoadPic(Constant.URL_BASE+user_bean.getHead(),viewHolder.mImg_name,true);
        }else {
            // a head of "/" means the avatar comes from a third-party account
            if (!TextUtils.isEmpty(user_bean.getHead())){
                LoadImage.LoadPic(user_bean.getThirdHead(), viewHolder.mImg_name, true);
            }else{
                viewHolder.mImg_name.setImageResource(R.drawable.def_head);
            }

        }
        int level = user_bean.getStarlevel();
        // Star levels 1, 2 and 3 pick the star, moon and sun badges.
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
        viewHolder.mTv_other_name.setText(user_bean.getName());
        final String name = user_bean.getName();
        final String id = String.valueOf(user_bean.getUserId());
        // The listener is set on every bind, not only when the row is inflated, so a reused row
        // opens the user it now shows. The name and id are copied into finals for the anonymous
        // class.
        viewHolder.mRl_yueliang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started from the clicked view's context, with "zzname" holding
                // the name and "useridname" holding the user id as a decimal string.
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
