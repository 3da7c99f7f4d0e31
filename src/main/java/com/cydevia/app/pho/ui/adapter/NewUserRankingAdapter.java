/*
 * Binds UserBean users to ranking rows that show an avatar, a sex icon, a VIP badge, a star badge
 * and a name, and opens the user's profile when a row is tapped. setData replaces the list and
 * refreshes, and getCount reports zero for a null or empty list. Every badge branch in getView
 * sets both image and visibility, so a recycled row does not keep a previous user's badge.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.OtherPersonInforAty;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;

import java.util.List;

public class NewUserRankingAdapter extends BaseAdapter {
    private Context mContext;
    private List<UserBean> lists;

    /**
     * The context inflates rows and starts the profile activity.
     */
    public NewUserRankingAdapter(Context mContext, List<UserBean> lists) {
        this.mContext = mContext;
        this.lists = lists;
    }

    public void setData(List<UserBean> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list both yield zero rows.
        if (lists == null || lists.size() <= 0) {
            return 0;
        } else {
            return lists.size();
        }
    }

    @Override
    public UserBean getItem(int position) {
        // Typed as UserBean, so callers need no cast.
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PRViewHolder holderPR = null;
        // Inflate and look up views once per new row; recycled rows take the holder from the tag.
        if (convertView == null) {
            holderPR = new PRViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.pome_ranking_item, null);
            holderPR.userIcon = (ImageView) convertView.findViewById(R.id.poem_ranking_item_icon_rimg);
            holderPR.userSex = (ImageView) convertView.findViewById(R.id.poem_ranking_item_sex_img);
            holderPR.userLevel = (ImageView) convertView.findViewById(R.id.poem_ranking_item_level_rimg);
            holderPR.userName = (TextView) convertView.findViewById(R.id.poem_ranking_item_name_tv);
            holderPR.all_ll = (LinearLayout) convertView.findViewById(R.id.poem_ranking_item_all_ll);
            holderPR.fans_item_viplevel_img = (ImageView) convertView.findViewById(R.id.fans_item_viplevel_img);
            convertView.setTag(holderPR);
        } else {
            holderPR = (PRViewHolder) convertView.getTag();
        }
        final UserBean poem = lists.get(position);
        holderPR.userName.setText(poem.getName());

        // viplevel 1 to 3 picks a badge. Any other value hides it with INVISIBLE, which keeps its
        // space in the row.
        int viplevel = poem.getViplevel();
        if (viplevel == 1) {
            holderPR.fans_item_viplevel_img.setImageResource(R.drawable.primary);
            holderPR.fans_item_viplevel_img.setVisibility(View.VISIBLE);
        } else if (viplevel == 2) {
            holderPR.fans_item_viplevel_img.setImageResource(R.drawable.highgrade);
            holderPR.fans_item_viplevel_img.setVisibility(View.VISIBLE);
        } else if (viplevel == 3) {
            holderPR.fans_item_viplevel_img.setImageResource(R.drawable.vip);
            holderPR.fans_item_viplevel_img.setVisibility(View.VISIBLE);
        } else {
            holderPR.fans_item_viplevel_img.setVisibility(View.INVISIBLE);
        }
        // A null star level counts as 0. Only 1 to 3 show a badge here; 0 and any other value,
        // including 4, hide it with GONE.
        Integer starlevel = poem.getStarlevel();
        int i = starlevel == null ? 0 : starlevel;
        switch (i) {
            case 0:
                holderPR.userLevel.setVisibility(View.GONE);
                break;
            case 1:
                holderPR.userLevel.setVisibility(View.VISIBLE);
                holderPR.userLevel.setImageResource(R.drawable.tou_star);
                break;
            case 2:
                holderPR.userLevel.setVisibility(View.VISIBLE);
                holderPR.userLevel.setImageResource(R.drawable.tou_moon);
                break;
            case 3:
                holderPR.userLevel.setVisibility(View.VISIBLE);
                holderPR.userLevel.setImageResource(R.drawable.tou_sun);
                break;
            default:
                holderPR.userLevel.setVisibility(View.GONE);
                break;
        }
        // Sex "0" shows the woman icon; every other value shows the man icon.
        if (poem.getSex().equals("0")) {
            holderPR.userSex.setImageResource(R.drawable.person_woman);
        } else {
            holderPR.userSex.setImageResource(R.drawable.person_man);
        }
        // A head of "/" counts as empty. The own head path gets the server base, the third-party
        // head is a full URL, and the default drawable is the last fallback.
        if (!TextUtils.isEmpty(poem.getHead()) && !poem.getHead().equals("/")) {
            LoadImage.LoadPic(Constant.URL_BASE + poem.getHead(), holderPR.userIcon, false);
        } else if (!TextUtils.isEmpty(poem.getThirdHead())) {//第三方
            LoadImage.LoadPic(poem.getThirdHead(), holderPR.userIcon, false);
        } else {//默认头像
            holderPR.userIcon.setImageResource(R.drawable.def_head);
        }
        // The whole row is the tap target; only "userId" is passed, taken from the bean captured
        // for this position.
        holderPR.all_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OtherPersonInforAty.class);
                intent.putExtra("userId", poem.getUserId());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Cached child views of one ranking row.
     */
    static class PRViewHolder {
        ImageView userIcon, userNew, userSex, userLevel;
        TextView userName;
        LinearLayout all_ll;
        ImageView fans_item_viplevel_img;
    }
}
