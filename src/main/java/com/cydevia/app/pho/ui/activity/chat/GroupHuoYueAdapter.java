/*
 * Shows GroupHuoYueBean entries as RecyclerView rows, each with a round image and a name. The
 * image is a bundled resource id taken from the bean and loaded through Glide, and the name is set
 * as plain text.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.custom.RoundImageView;

import java.util.List;

public class GroupHuoYueAdapter extends RecyclerView.Adapter<GroupHuoYueAdapter.ViewHolder> {

    private List<GroupHuoYueBean> list;
    private Context context;

    public GroupHuoYueAdapter(List<GroupHuoYueBean> groupHuoYueBeans, Context context) {
        this.list = groupHuoYueBeans;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        // Only type 0 is built, and since getItemViewType is not overridden, every row uses this
        // layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.groupmemberlist_layout, null);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Boxing the int as Integer selects Glide's resource-id overload, so the value must be a
        // drawable resource id and not a number meant for display.
        Glide.with(context).load(Integer.valueOf(list.get(position).getGroupHuoYueImg())).asBitmap().into(holder.groupImg);
        holder.groupName.setText(list.get(position).getGroupHuoYueName());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RoundImageView groupImg;
        TextView groupName;

        public ViewHolder(View itemView) {
            super(itemView);
            groupImg = (RoundImageView) itemView.findViewById(R.id.groupImg);
            groupName = (TextView) itemView.findViewById(R.id.groupName);
        }
    }
}
