/*
 * Feeds an ExpandableListView whose groups are WgshirenBean.DataBean entries, each labelled with
 * its dynasty, and whose children are that entry's foreign poets. Group rows show a two-digit
 * index, a title, a count line and an expand arrow; child rows show a numbered name and its
 * period. A tap on a child row starts WgjianjieActivity with the poet id, and the context passed
 * in is used both to inflate rows and to start that activity.
 */
package com.cydevia.app.pho.ui.activity.gudaishiren.waiguoshiren.adapter;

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
import com.cydevia.app.pho.ui.activity.gudaishiren.waiguoshiren.WgjianjieActivity;
import com.cydevia.app.pho.ui.activity.gudaishiren.waiguoshiren.bean.WgshirenBean;

import java.util.List;

public class WaiguoAdapter extends BaseExpandableListAdapter {

    private List<WgshirenBean.DataBean> list;
    private Context context;

    public WaiguoAdapter(List<WgshirenBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Replaces the list reference instead of copying into it, then refreshes the views.
     */
    public void setDatas(List<WgshirenBean.DataBean> datas) {
        list = datas;
        notifyDataSetChanged();
    }

    //返回第一级列表序列的数量
    @Override
    public int getGroupCount() {
        return list.size();
    }

    //返回第二级列表序列的数量
    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's child count is the size of its foreignpoet list, the same number shown in
        // the group's count line.
        return list.get(groupPosition).getForeignpoet().size();
    }

    //返回第一级字列表对象
    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    //返回第二级字列表对象
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getForeignpoet().get(childPosition);
    }

    //返回第一级列表ID
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and hasStableIds returns false, so the list does not rely on
        // them across data changes.
        return groupPosition;
    }

    //返回第二级列表ID
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_gu_dai_one, null);
        }
        WgshirenBean.DataBean dataBean = list.get(groupPosition);
        TextView number = (TextView) convertView.findViewById(R.id.tv_waiguo_one_num);
        TextView chao = (TextView) convertView.findViewById(R.id.tv_waiguo_one_chao);
        TextView ren = (TextView) convertView.findViewById(R.id.tv_waiguo_one_ren);
        ImageView selected = (ImageView) convertView.findViewById(R.id.iv_waiguo_select);
        //设置列表的编号（01，02，03···）
        int i = groupPosition + 1;
        if (i < 10) {
            number.setText("0" + i);
        } else {
            number.setText("" + i);
        }
        chao.setText(dataBean.getDynasty() + context.getString(R.string.shiren_text));
        // The count line joins the click_see string, the number of poets, the 名 measure word, the
        // dynasty and the shiren_text string, so a group with five poets shows 5 followed by 名.
        ren.setText(context.getString(R.string.click_see) + dataBean.getForeignpoet().size() + "名" + dataBean.getDynasty() + context.getString(R.string.shiren_text));
        // The arrow points down while the group is open and right while it is closed, and it is
        // set on every bind so recycled views show the right state.
        if (isExpanded) {
            selected.setImageDrawable(context.getDrawable(R.drawable.draw_icon_bottom_arrow));
        } else {
            selected.setImageDrawable(context.getDrawable(R.drawable.draw_icon_right_arrow));

        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final List<WgshirenBean.DataBean.ForeignpoetBean> foreignpoet = list.get(groupPosition).getForeignpoet();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_gu_dai_two, parent, false);

        }
        TextView tv2 = (TextView) convertView.findViewById(R.id.tv_gu_dai_name_two);
        TextView tv3 = (TextView) convertView.findViewById(R.id.tv_gudainame);
        TextView desc = (TextView) convertView.findViewById(R.id.tv_descs);

        LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.ll_gudai);
        View viewById = convertView.findViewById(R.id.item_top);
        tv2.setText((childPosition + 1) + ".");
        tv3.setText(foreignpoet.get(childPosition).getName());
        desc.setText("(" + foreignpoet.get(childPosition).getAntique() + ")");
        // The top divider view is hidden on the first child, so only the rows between poets get a
        // separator.
        if (childPosition == 0) {
            viewById.setVisibility(View.GONE);
        } else {
            viewById.setVisibility(View.VISIBLE);
        }
        // A new listener is set on each bind so a recycled row opens the poet at its current
        // position; the id is passed as a string extra named shiid, which WgjianjieActivity reads.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WgjianjieActivity.class);
                intent.putExtra("shiid", "" + foreignpoet.get(childPosition).getId());
                context.startActivity(intent);

            }
        });

        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
