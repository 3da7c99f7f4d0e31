/*
 * Backs an ExpandableListView in which each group is a dynasty record (DataBean) and its children
 * are that dynasty's poets (AncientpoetBean). setData swaps in the list from the network response
 * and triggers a redraw. Group rows show a zero-padded number, a dynasty title, a poet count and
 * an arrow that follows the expanded state. Each child row shows its index, the poet's name and
 * the getAntique text, and tapping it starts Xiangqing_GuDaiActivity with the poet's name as the
 * "name" extra.
 */
package com.cydevia.app.pho.ui.activity.gudaishiren.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.gudaishiren.Xiangqing_GuDaiActivity;
import com.cydevia.app.pho.ui.activity.gudaishiren.bean.GuDaiShiRenGroup;

import java.util.ArrayList;
import java.util.List;

public class GuDaiShiRenAdapter extends BaseExpandableListAdapter {
    /**
     * Starts as an empty list so that every count method returns 0 before any data is set.
     */
    private List<GuDaiShiRenGroup.DataBean> mData = new ArrayList<>();
    private Context mContext;

    public GuDaiShiRenAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The list is stored as given, not copied, so the adapter reads the caller's list directly
     * from now on.
     */
    public void setData(List<GuDaiShiRenGroup.DataBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's getAncientpoet() list is read without a null check, so every DataBean must
        // carry a non-null poet list.
        return mData.get(groupPosition).getAncientpoet().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mData.get(groupPosition).getAncientpoet().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions: a group's id is its index, and a child's id is its index within
        // its own group.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GuDaiShiRenGroup.DataBean guDaiShiRenGroup = mData.get(groupPosition);
        // A recycled row is reused as it is, so every field below is set again on each call to
        // clear values from the row's previous group.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_gu_dai_one, parent, false);
        }
        TextView tvNum = (TextView) convertView.findViewById(R.id.tv_waiguo_one_num);
        TextView tvChao = (TextView) convertView.findViewById(R.id.tv_waiguo_one_chao);
        TextView tvRen = (TextView) convertView.findViewById(R.id.tv_waiguo_one_ren);
        ImageView ivArrow = (ImageView) convertView.findViewById(R.id.iv_waiguo_select);
        /**
         * 填充数据
         */
        if (groupPosition < 9) {
            // The number is padded to two digits for the first nine groups: position 0 shows "01",
            // position 8 shows "09", and position 9 shows "10".
            tvNum.setText("0" + (groupPosition + 1));
        } else {
            tvNum.setText("" + (groupPosition + 1));
        }
        tvChao.setText(guDaiShiRenGroup.getDynasty() + mContext.getString(R.string.shiren_text));
        // For a dynasty with 12 poets the text is the click_see string, then "12名", then the
        // dynasty name and the shiren_text string.
        tvRen.setText(mContext.getString(R.string.click_see) + guDaiShiRenGroup.getAncientpoet().size() + "名" + guDaiShiRenGroup.getDynasty() + mContext.getString(R.string.shiren_text));
        // Both branches set an image, because a recycled row may still show the arrow of another
        // group.
        if (isExpanded) {
            //向下展开箭头
            ivArrow.setImageDrawable(mContext.getDrawable(R.drawable.draw_icon_bottom_arrow));
        } else {
            //向右展开箭头
            ivArrow.setImageDrawable(mContext.getDrawable(R.drawable.draw_icon_right_arrow));
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        GuDaiShiRenGroup.DataBean.AncientpoetBean ancientpoetBean = mData.get(groupPosition).getAncientpoet().get(childPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_gu_dai_two, parent, false);
        }
        TextView tvIndex = (TextView) convertView.findViewById(R.id.tv_gu_dai_name_two);
        TextView tvGudaiName = (TextView) convertView.findViewById(R.id.tv_gudainame);
        TextView tvDescs = (TextView) convertView.findViewById(R.id.tv_descs);
        View itemTop = convertView.findViewById(R.id.item_top);
        StringBuilder index = new StringBuilder();
        // Child indices start from 1: childPosition 0 shows "1.".
        index.append(childPosition + 1).append(".");
        tvIndex.setText(index);
        tvGudaiName.setText(ancientpoetBean.getName());

        tvDescs.setText(ancientpoetBean.getAntique());
        // The top separator view is hidden only on a group's first child. It is set in both cases
        // because child rows are recycled across positions and groups.
        if (childPosition == 0) {
            itemTop.setVisibility(View.GONE);
        } else {
            itemTop.setVisibility(View.VISIBLE);
        }
        LinearLayout linearLayout = convertView.findViewById(R.id.ll_gudai);
        // A new listener is attached on every bind, so a reused row opens the poet it currently
        // shows, not the one it was first built for.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Xiangqing_GuDaiActivity.class);
                intent.putExtra("name", ancientpoetBean.getName());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
