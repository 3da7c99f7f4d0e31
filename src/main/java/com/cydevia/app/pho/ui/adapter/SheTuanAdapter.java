/*
 * Shows a list of groups. Each row has a head image, a member count, the group name and an overlay
 * view. getView reads every field from the list item at that position. The item's type decides
 * whether the overlay is visible and whether the row opens the group's card screen on tap. The
 * list must be non-null, because getCount calls size on it directly.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.chat.GroupMingPianActivity;
import com.cydevia.app.pho.ui.beans.GroupBaiHuaBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.tools.SystemTools;

import java.util.List;

public class SheTuanAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, and the adapter has no method to replace it.
     */
    private List<GroupBaiHuaBean.DataBean.AllBean> list;
    private Context context;
    private final LinearLayout.LayoutParams params;
    private final LinearLayout.LayoutParams params2;
    private Integer userId;
    public SheTuanAdapter(List<GroupBaiHuaBean.DataBean.AllBean> list, Context context) {
        super();
        this.list=list;
        this.context=context;
        int wh = SystemTools.dipTopx(context, 50);
        params = new LinearLayout.LayoutParams(wh, LinearLayout.LayoutParams.WRAP_CONTENT);
        params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View Inflate;
        ExcePoetHolder holder;
        if (convertView == null) {
            Inflate = LayoutInflater.from(context).inflate(R.layout.shetuan_adapter, null);
            holder = new ExcePoetHolder(Inflate);
            Inflate.setTag(holder);
        } else {
            Inflate = convertView;
            holder = ((ExcePoetHolder) Inflate.getTag());
        }
        // The head path is appended directly to Constant.URL_BASE, and Glide decodes the result as
        // a bitmap into the round image view.
        Glide.with(context).load(Constant.URL_BASE + list.get(position).getFlowerHead()).asBitmap().into(holder.img);
        // Shown as current over total: 12 and 50 give "12/50".
        holder.qun_num.setText(list.get(position).getUsercount()+"/"+list.get(position).getAllcount());
        holder.qun_name.setText(list.get(position).getName());
        // Both branches set the visibility, so a recycled row never keeps the overlay from a
        // type-1 group.
        if (list.get(position).getType()==1){
            holder.beijing_hui.setVisibility(View.VISIBLE);
        }else {
            holder.beijing_hui.setVisibility(View.GONE);
        }
        //跳转群聊界面
        if (list.get(position).getType()==2){
            // The listener reads list.get(position) when the row is clicked, not when it is bound,
            // so it uses whatever item sits at that index at click time. The gid is sent as a
            // string extra under "toChatUserIdS".
            holder.qun_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context, GroupMingPianActivity.class);
                    intent.putExtra("toChatUserIdS",list.get(position).getGid()+"");
                    context.startActivity(intent);
                }
            });
        } else {
            // Clearing the listener stops a recycled row from keeping the click target of a
            // previous type-2 row.
            holder.qun_rl.setOnClickListener(null);
        }

        return Inflate;
    }

    /**
     * Looks up the row views once per inflated layout. getView gets it back through the view's
     * tag.
     */
    private class ExcePoetHolder {


        private RoundImageView img;

        private TextView qun_num;
        private TextView qun_name;
        private RoundImageView beijing_hui;
        private RelativeLayout qun_rl;
        public ExcePoetHolder(View view) {
            img = (RoundImageView) view.findViewById(R.id.excelletpoet_adp_item_img);
            qun_num =  view.findViewById(R.id.qun_num);
            qun_name =  view.findViewById(R.id.qun_name);
            beijing_hui =  view.findViewById(R.id.beijing_hui);
            qun_rl =  view.findViewById(R.id.qun_rl);
        }
    }
}
