/*
 * Grid adapter for the first tier, reading the list that the activity owns and refills in place.
 * Each row shows a name and a round avatar, and tapping the avatar opens the user's profile
 * screen. Recycled rows keep their child views in a ViewHolder stored as the view's tag. The
 * avatar comes from a relative head path joined to Constant.URL_BASE, or else from a full
 * third-party URL, or else from a bundled default image.
 */
package com.cydevia.app.pho.ui.activity.feihua;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.OtherPersonInforAty;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;

import java.util.List;

public class FeiHuaRongYuAdapter extends BaseAdapter {
    private List<FeiHuaRongYuBean.DataBean.ChujiBean> list;
    private Context context;
    private OnItemClickListener listener;
    public interface OnItemClickListener {
        void onClick(int i);
    }

    public FeiHuaRongYuAdapter(List<FeiHuaRongYuBean.DataBean.ChujiBean> list, Context context) {
        this.list = list;
        this.context = context;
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
        // Ids are positions, so they change whenever the activity refills the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered; otherwise its holder is
        // read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ffl_rongyushiren_layout, null);
            holder = new ViewHolder();
            holder.name_tv = convertView.findViewById(R.id.name_tv);
            holder.img_rl = convertView.findViewById(R.id.img_rl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry skips all binding, so a reused row keeps whatever it showed before.
        if (list.get(position) != null){
            // Appending "" turns a null name into the text "null" instead of throwing.
            holder.name_tv.setText(list.get(position).getName() + "");
            // A head that is empty or exactly "/" counts as missing and falls through to the
            // third-party URL.
            if (!TextUtils.isEmpty(list.get(position).getHead()) && !list.get(position).getHead().equals("/")){
                Glide.with(context).load(Constant.URL_BASE + list.get(position).getHead()).asBitmap().into(holder.img_rl);
            }else {
                if (!TextUtils.isEmpty(list.get(position).getThirdHead())){
                    Glide.with(context).load(list.get(position).getThirdHead()).asBitmap().into(holder.img_rl);
                }else {
                    // Clearing the view in Glide first stops an earlier request for this recycled
                    // view from replacing the default image later.
                    Glide.clear(holder.img_rl);
                    holder.img_rl.setImageResource(R.drawable.def_head);
                }
            }
            holder.img_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OtherPersonInforAty.class);
                    // The position is captured, but the list is read at click time, so after a
                    // refill the click uses whatever entry then sits at that position.
                    intent.putExtra("userId",list.get(position).getUserId());
                    context.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    class ViewHolder {
        TextView name_tv;
        RoundImageView img_rl;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
}
