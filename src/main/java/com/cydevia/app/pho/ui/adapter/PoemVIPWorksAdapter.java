/*
 * Drives an expandable list in which each group is a user and each child is one of that user's
 * works. setData swaps in the user list; group and child counts read it directly and fall back to
 * 0 when a list is null or empty. A group row shows the name, star and tier badges and an avatar
 * sized from the screen width. Its "更多" button opens PoemListActivity for that user. A child row
 * shows a numbered, colour-coded tag, the first line of the poem and a trimmed creation time. The
 * context must be an Activity, because getGroupView casts it to read display metrics.
 */
package com.cydevia.app.pho.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.vip.PoemListActivity;
import com.cydevia.app.pho.ui.beans.MyWorksBean;
import com.cydevia.app.pho.ui.beans.UserInfo;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.fragment.poem.FragmentReadPoem;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.BitmapInputTools;
import com.cydevia.app.pho.ui.tools.FBUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class PoemVIPWorksAdapter extends BaseExpandableListAdapter {
    /**
     * Public and replaced wholesale by setData; it starts empty so the counts are 0 before any
     * data arrives.
     */
    public ArrayList<UserInfo> lists = new ArrayList();
    private double total;
    private Context context;
    private FragmentReadPoem mFragment;

    public PoemVIPWorksAdapter(Context context, FragmentReadPoem fragment) {
        this.context = context;
        this.mFragment = fragment;
    }

    /**
     * Only swaps the reference; nothing here tells the list view to redraw.
     */
    public void setData(ArrayList<UserInfo> list) {
        this.lists = list;
    }

    @Override
    public int getGroupCount() {
        // A null or empty list gives 0 groups.
        if (lists != null && lists.size() > 0) {
            return lists.size();
        }
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null works list counts as 0 children, so a user with no works shows a group with
        // nothing under it.
        if (lists.get(groupPosition).getListWorks() != null && lists.get(groupPosition).getListWorks().size() > 0) {
            return lists.get(groupPosition).getListWorks().size();
        }
        return 0;
    }

    @Override
    public UserInfo getGroup(int groupPosition) {
        return lists.get(groupPosition);
    }

    @Override
    public MyWorksBean getChild(int groupPosition, int childPosition) {
        // There is no bounds or null guard; this is only safe for positions below
        // getChildrenCount.
        return lists.get(groupPosition).getListWorks().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, so a group's id changes when setData reorders users.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.poem_vip_works_item, null);
            holder.moreTvBtn = convertView.findViewById(R.id.moreTvBtn);
            holder.iv_avatar = convertView.findViewById(R.id.iv_avatar);
            holder.group_titleIv = convertView.findViewById(R.id.group_titleIv);
            holder.nameTv = convertView.findViewById(R.id.nameTv);
            holder.level = convertView.findViewById(R.id.peom_vip_works_item_level);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // The label is set on every bind, recycled rows included.
        holder.moreTvBtn.setText("更多");

        // Final so the click listener below can capture this group's user.
        final UserInfo userInfo = getGroup(groupPosition);

        int starlevel = userInfo.getStarlevel();
        if (starlevel == 1) {
            holder.level.setVisibility(View.VISIBLE);
            holder.level.setImageResource(R.drawable.tou_star);
        } else if (starlevel == 2) {
            holder.level.setVisibility(View.VISIBLE);
            holder.level.setImageResource(R.drawable.tou_moon);
        } else if (starlevel == 3) {
            holder.level.setVisibility(View.VISIBLE);
            holder.level.setImageResource(R.drawable.tou_sun);
        } else if (starlevel == 4) {
            holder.level.setVisibility(View.VISIBLE);
            holder.level.setImageResource(R.drawable.tou_new_two);
        } else {
            holder.level.setVisibility(View.GONE);
        }

        holder.nameTv.setText(userInfo.getName());
        // The tier badge: primary, high grade or VIP for levels 1, 2 and 3.
        holder.group_titleIv.setVisibility(View.VISIBLE);
        if (userInfo.getLevel() == 1) {
            holder.group_titleIv.setImageResource(R.drawable.primary);
        } else if (userInfo.getLevel() == 2) {
            holder.group_titleIv.setImageResource(R.drawable.highgrade);
        } else if (userInfo.getLevel() == 3) {
            holder.group_titleIv.setImageResource(R.drawable.vip);
        } else {
            holder.group_titleIv.setVisibility(View.GONE);
        }
        // Same avatar rules: the server path unless it is empty or "/", then the third-party URL,
        // then def_head.
        if (TextUtils.isEmpty(userInfo.getUseImg()) || userInfo.getUseImg().equals("/")) {
            if (!TextUtils.isEmpty(userInfo.getThirdHead())) {
                LoadImage.LoadPic(userInfo.getThirdHead(), holder.iv_avatar, false);
            } else {
                holder.iv_avatar.setImageDrawable(BitmapInputTools.readBitMap(context, R.drawable.def_head));
            }
        } else {
            // The relative image path is appended to Constant.URL_BASE.
            String imgUrl2 = Constant.URL_BASE + userInfo.getUseImg();
            LoadImage.LoadPic(imgUrl2, holder.iv_avatar, false);
        }
        // Sizes of the avatar and the title badge follow the screen width
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 4dp converted to pixels, which is subtracted from the avatar's top margin.
        int m = FBUtil.dip2px(context, 4);
        int width = dm.widthPixels;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // On a 1080-pixel-wide screen at density 3, m is 12, so the top margin is 54 - 12 = 42.
        // The avatar becomes 108x108 and the badge 108x54.
        params.topMargin = width / 20 - m;
        // New params are set before the width and height writes below, so those writes go into
        // these params and are not overwritten by WRAP_CONTENT.
        holder.iv_avatar.setLayoutParams(params);
        holder.group_titleIv.getLayoutParams().width = width / 10;
        holder.group_titleIv.getLayoutParams().height = width / 20;
        holder.iv_avatar.getLayoutParams().width = width / 10;
        holder.iv_avatar.getLayoutParams().height = width / 10;


        // A new listener on each bind replaces the previous user's listener on a recycled row. The
        // click therefore opens the list for the current user, with the user id passed under the
        // extra "userId".
        holder.moreTvBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PoemListActivity.class);
                intent.putExtra("userId", userInfo.getUserId());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;

        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.poem_vip_works_item_child, null);
            holder.poemNameTv = convertView.findViewById(R.id.poemNameTv);
            holder.tabTv = convertView.findViewById(R.id.tabTv);
            holder.dateTv = convertView.findViewById(R.id.dateTv);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        MyWorksBean childData = getChild(groupPosition, childPosition);
        // Tag colour by index: 0-2 red, 3-5 green, 6-9 yellow, 10 and up blue. The label is
        // 1-based, so childPosition 4 gets green with "5".
        if (childPosition == 0 || childPosition == 1 || childPosition == 2) {
            holder.tabTv.setBackgroundResource(R.drawable.red_log);
        } else if (childPosition == 3 || childPosition == 4 || childPosition == 5) {
            holder.tabTv.setBackgroundResource(R.drawable.green_log);
        } else if (childPosition == 6 || childPosition == 7 || childPosition == 8 || childPosition == 9) {
            holder.tabTv.setBackgroundResource(R.drawable.yellow_log);
        } else {
            holder.tabTv.setBackgroundResource(R.drawable.blue_log);
        }

        holder.tabTv.setText((childPosition + 1) + "");
        // The title is the first line of content, or of contentcht when that line is empty. A
        // content string that starts with "\n" splits into a leading "" and falls back to the
        // other field.
        String cntStr[] = childData.getContentcht().split("\n");
        String contentStr[] = childData.getContent().split("\n");
        String str = "";
        if (contentStr[0] != null && !contentStr[0].equals("")) {
            str = contentStr[0];
        } else {
            str = cntStr[0];
        }

        holder.poemNameTv.setText(str);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        // Keeps characters 5 to 15. For a "yyyy-MM-dd HH:mm:ss" string that is "MM-dd HH:mm". A
        // string shorter than 16 characters throws StringIndexOutOfBoundsException.
        String dateTime = childData.getCreateDateTime().substring(5, 16);
        holder.dateTv.setText(dateTime);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as selectable, so ExpandableListView passes child clicks to its
        // listener.
        return true;
    }


    /**
     * Holds a group row's views, kept in its tag.
     */
    public static class GroupViewHolder {
        TextView moreTvBtn;
        ImageView group_titleIv;
        ImageView iv_avatar;
        TextView nameTv;
        ImageView level;
    }

    /**
     * Holds a child row's views, kept in its tag.
     */
    public static class ChildViewHolder {
        TextView poemNameTv;
        TextView tabTv;
        TextView dateTv;

    }

}
