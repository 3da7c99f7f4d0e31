/*
 * Binds a list of ListPoetryCollectBean records to rows of the dianzan_item layout. Each row
 * shows, for the record's first attached user, the avatar, name, star-level badge and VIP badge,
 * plus the record's formatted creation time. The constructor supplies the first list; setData
 * replaces it and addData appends to it, and both trigger a redraw. getView recycles rows through
 * a ViewHolder kept in the view tag and rebinds every view on each call. Tapping a row's toblack
 * area opens OtherPersonInforAty for that user.
 */
package com.cydevia.app.pho.ui.adapter;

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
import com.cydevia.app.pho.ui.activity.OtherPersonInforAty;
import com.cydevia.app.pho.ui.beans.YpScListBean.DataBean.ListPoetryCollectBean;
import com.cydevia.app.pho.ui.beans.YpScListBean.DataBean.ListPoetryCollectBean.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.FomatTimeTools;

import java.util.ArrayList;
import java.util.List;

public class Yp_ShoucangListAdp extends BaseAdapter {

    /**
     * The constructor replaces this initial list with the caller's list, which is then read and
     * appended to directly.
     */
    private List<ListPoetryCollectBean> list = new ArrayList<>();
    private Context context;

    public Yp_ShoucangListAdp(Context context, List<ListPoetryCollectBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public ListPoetryCollectBean getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    public void setData(List<ListPoetryCollectBean> list) {
        // Keeps the caller's list by reference, so a later addData appends into that same object.
        this.list = list;
        notifyDataSetChanged();
    }

    public void addData(List<ListPoetryCollectBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only for a newly inflated row; reused rows get their holder
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dianzan_item, null);
            holder.toblack = (RelativeLayout) convertView.findViewById(R.id.toblack);
            holder.head = (RoundImageView) convertView.findViewById(R.id.head);
            holder.name = (TextView) convertView.findViewById(R.id.name);
             holder.timetxt = (TextView) convertView.findViewById(R.id.timetxt);
             holder.viplevelImg=(ImageView) convertView.findViewById(R.id.viplevelImg);
            holder.level = (ImageView) convertView.findViewById(R.id.peom_vip_works_item_level);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ListPoetryCollectBean item = getItem(position);
        // Name, avatar and badges come from the first user in the record's user list; the record
        // itself supplies only the date.
        final UserBean bean=item.getUser().get(0);
        // The listener is reset on every bind so that a reused row opens the profile of the user
        // it now shows, passing that user's userId and name as extras.
        holder.toblack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OtherPersonInforAty.class);
                intent.putExtra("userId", bean.getUserId());
                intent.putExtra("name", bean.getName());
                context.startActivity(intent);
            }
        });
        //设置等级图片
        if(bean.getStarlevel() == 1){
            // Star levels 1 to 4 each select a drawable; for example, 3 shows tou_sun, and any
            // other value hides the badge. Every branch sets visibility because a reused row may
            // still carry its previous item's state.
            holder.level.setVisibility(View.VISIBLE);
            holder.level.setImageResource(R.drawable.tou_star);
        }else if (bean.getStarlevel() == 2){
            holder.level.setVisibility(View.VISIBLE);
            holder.level.setImageResource(R.drawable.tou_moon);
        }else if (bean.getStarlevel() == 3){
            holder.level.setVisibility(View.VISIBLE);
            holder.level.setImageResource(R.drawable.tou_sun);
        }else if (bean.getStarlevel() == 4){
            holder.level.setVisibility(View.VISIBLE);
            holder.level.setImageResource(R.drawable.tou_new_two);
        }else {
            holder.level.setVisibility(View.GONE);
        }
        //vip默认设置图片样式
        if (bean.getViplevel() == 1) {
            // VIP levels 1, 2 and 3 show primary, highgrade and vip; any other value hides the
            // icon.
            holder.viplevelImg.setVisibility(View.VISIBLE);
            holder.viplevelImg.setImageResource(R.drawable.primary);
        } else if(bean.getViplevel()==2){
            holder.viplevelImg.setVisibility(View.VISIBLE);
            holder.viplevelImg.setImageResource(R.drawable.highgrade);
        } else if (bean.getViplevel() == 3){
            holder.viplevelImg.setVisibility(View.VISIBLE);
            holder.viplevelImg.setImageResource(R.drawable.vip);
        }else {
            holder.viplevelImg.setVisibility(View.GONE);
        }

        // A head that is empty or exactly "/" counts as missing. In that case a non-empty
        // thirdHead is loaded as given, and otherwise def_head is shown; a real head path is
        // prefixed with Constant.URL_BASE. For example, head "/" with an empty thirdHead ends at
        // def_head.
        if (TextUtils.isEmpty(bean.getHead()) || bean.getHead().equals("/")) {
            if (TextUtils.isEmpty(bean.getThirdHead())) {
                holder.head.setImageResource(R.drawable.def_head);
            } else {
                LoadImage.LoadPic(bean.getThirdHead(), holder.head, false);
            }
        } else {
            LoadImage.LoadPic(Constant.URL_BASE + bean.getHead(), holder.head, false);
        }
        holder.name.setText(bean.getName());
        holder.timetxt.setText(FomatTimeTools.getCreatedatetimeWhat2(context, item.getCreatedate()));

        return convertView;
    }


    /**
     * Caches the six child views of one inflated row so rebinding does not repeat lookups.
     */
    class ViewHolder {
        RoundImageView head;
        TextView name;
        ImageView viplevelImg;
        TextView timetxt;
        RelativeLayout toblack;
        ImageView level;
    }

}
