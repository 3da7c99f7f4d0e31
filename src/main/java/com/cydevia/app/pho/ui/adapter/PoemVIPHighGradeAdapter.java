/*
 * Renders member rows for a User2Bean list: a badge chosen by the adapter-wide level, the user's
 * name, a star-level icon and an avatar. getView creates the row view and its ViewHolder only when
 * no convertView is passed. It then rebinds every part on each call, so recycled rows carry no
 * stale data apart from the badge case noted below. Items are read from the objects field, and
 * ArrayAdapter reports that list's size through getCount.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.chat.HuiYuanListBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.BitmapInputTools;

import java.util.List;

/**
 * Same row layout and logic as PoemVIPAdapter, but bound to User2Bean items from the same
 * HuiYuanListBean data.
 */
public class PoemVIPHighGradeAdapter extends ArrayAdapter<HuiYuanListBean.DataBean.User2Bean> {
    /**
     * Row layout id, which must include the four view ids looked up in getView.
     */
    private int res;
    private List<HuiYuanListBean.DataBean.User2Bean> objects;
    private Context mContext;
    /**
     * Badge selector applied the same way to every row: 1 is primary, 2 is highgrade and 3 is vip.
     */
    private int level;

    public PoemVIPHighGradeAdapter(Context context, int resource, List<HuiYuanListBean.DataBean.User2Bean> objects, int level) {
        super(context, resource, objects);
        this.objects = objects;
        this.res = resource;
        mContext = context;
        this.level = level;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // With a null parent, the row's XML root layout params are not applied.
            view = LayoutInflater.from(mContext).inflate(res, null);
            viewHolder.iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            viewHolder.group_titleIv = (ImageView) view.findViewById(R.id.group_titleIv);
            viewHolder.nameTv = (TextView) view.findViewById(R.id.nameTv);
            viewHolder.level = (ImageView) view.findViewById(R.id.peom_vip_works_item_level);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // Any level other than 1 to 3 sets no badge, leaving the inflated or previously bound
        // image.
        if (level == 1) {
            viewHolder.group_titleIv.setImageResource(R.drawable.primary);
        } else if (level == 2) {
            viewHolder.group_titleIv.setImageResource(R.drawable.highgrade);
        } else if (level == 3) {
            viewHolder.group_titleIv.setImageResource(R.drawable.vip);
        }
        HuiYuanListBean.DataBean.User2Bean item = objects.get(position);
        // A null item leaves this at 0, which falls through to hiding the star icon.
        int starLevel = 0;
        if (item != null) {
            starLevel = item.getStarlevel();
        }
        // Levels 1 to 4 map to the star, moon, sun and tou_new_two icons. Any other value hides
        // the icon view.
        if (starLevel == 1) {
            viewHolder.level.setVisibility(View.VISIBLE);
            viewHolder.level.setImageResource(R.drawable.tou_star);
        } else if (starLevel == 2) {
            viewHolder.level.setVisibility(View.VISIBLE);
            viewHolder.level.setImageResource(R.drawable.tou_moon);
        } else if (starLevel == 3) {
            viewHolder.level.setVisibility(View.VISIBLE);
            viewHolder.level.setImageResource(R.drawable.tou_sun);
        } else if (starLevel == 4) {
            viewHolder.level.setVisibility(View.VISIBLE);
            viewHolder.level.setImageResource(R.drawable.tou_new_two);
        } else {
            viewHolder.level.setVisibility(View.GONE);
        }

        viewHolder.nameTv.setText(item.getName());
        // An empty head, or one equal to "/", counts as no own avatar. A non-empty third-party
        // head is then loaded as a full URL; if that is empty too, the def_head drawable is shown.
        if (TextUtils.isEmpty(item.getHead()) || item.getHead().equals("/")) {
            if (!TextUtils.isEmpty(item.getThirdHead())) {
                LoadImage.LoadPic(item.getThirdHead(), viewHolder.iv_avatar, false);
            } else {
                viewHolder.iv_avatar.setImageDrawable(BitmapInputTools.readBitMap(mContext, R.drawable.def_head));
            }
        } else {
            // Own heads are relative paths joined to Constant.URL_BASE.
            LoadImage.LoadPic(Constant.URL_BASE + item.getHead(), viewHolder.iv_avatar, false);
        }

        return view;
    }


    @Override
    public int getCount() {
        return super.getCount();
    }

    /**
     * Static, so holders hold no adapter reference. There is one per inflated row, kept as the
     * view tag.
     */
    private static class ViewHolder {
        ImageView iv_avatar;
        TextView nameTv;
        ImageView group_titleIv;
        ImageView level;
    }
}
