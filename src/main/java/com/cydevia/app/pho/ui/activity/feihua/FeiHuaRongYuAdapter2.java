/*
 * Grid adapter for the second tier over the list that the activity owns and refills, using its own
 * row layout that adds a background image view behind each avatar. Rows are recycled through a
 * ViewHolder kept in the view's tag. Each bound row shows the user's name and an avatar, with
 * tapping the avatar opening the profile screen. The avatar is taken from a relative head path
 * joined to Constant.URL_BASE, or else from a third-party URL, or else from a bundled default
 * image.
 */
package com.cydevia.app.pho.ui.activity.feihua;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.OtherPersonInforAty;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;

import java.util.List;

public class FeiHuaRongYuAdapter2 extends BaseAdapter {
    private List<FeiHuaRongYuBean.DataBean.ZhongjiBean> list;
    private Context context;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onClick(int i);
    }

    public FeiHuaRongYuAdapter2(List<FeiHuaRongYuBean.DataBean.ZhongjiBean> list, Context context) {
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
        // Returns the position itself, which is not stable across refills.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation happens only for fresh rows; reused rows read their holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ffl_rongyushiren_layout_zhong, null);
            holder = new ViewHolder();
            holder.name_tv = convertView.findViewById(R.id.name_tv);
            holder.img_rl = convertView.findViewById(R.id.img_rl);
            holder.img_bj = convertView.findViewById(R.id.img_bj);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The background icon is requested for every row, before the null check, so even a null
        // entry gets it.
        Glide.with(context).load("http://media.example/uploadPath/pho/tubiao/ty.png").asBitmap().into(holder.img_bj);

        // Null entries keep the name and avatar that a recycled row already had.
        if (list.get(position) != null) {
            holder.name_tv.setText(list.get(position).getName() + "");
            // An empty head or a head of exactly "/" is treated as absent.
            if (!TextUtils.isEmpty(list.get(position).getHead()) && !list.get(position).getHead().equals("/")){
                Glide.with(context).load(Constant.URL_BASE + list.get(position).getHead()).asBitmap().into(holder.img_rl);
            }else {
                if (!TextUtils.isEmpty(list.get(position).getThirdHead())){
                    Glide.with(context).load(list.get(position).getThirdHead()).asBitmap().into(holder.img_rl);
                }else {
                    // Fallback avatar when neither the relative head path nor the third-party URL
                    // is present.
                    holder.img_rl.setImageResource(R.drawable.def_head);
                }
            }
            holder.img_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OtherPersonInforAty.class);
                    // The list is read at click time by the captured position, so a refill before
                    // the click changes which user opens.
                    intent.putExtra("userId",list.get(position).getUserId());
                    context.startActivity(intent);
                }
            });
        }


        return convertView;
    }

    class ViewHolder {
        TextView name_tv;
        ImageView img_bj;
        RoundImageView img_rl;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
