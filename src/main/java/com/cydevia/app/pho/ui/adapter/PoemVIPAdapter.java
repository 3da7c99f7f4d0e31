/*
 * Builds list rows for a User1Bean member list, and each row shows a group-title badge, a name, a
 * star-level icon and an avatar. getView inflates the row layout given to the constructor once per
 * new row, keeps its views in a ViewHolder tag, and rebinds every part on each call. The badge
 * depends only on the adapter-wide level set at construction, while the star icon, name and avatar
 * come from the item at the position.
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

public class PoemVIPAdapter extends ArrayAdapter<HuiYuanListBean.DataBean.User1Bean> {
    /**
     * Layout resource inflated for each new row. It must contain iv_avatar, group_titleIv, nameTv
     * and peom_vip_works_item_level, since getView uses these views without null checks.
     */
    private int res;
    private List<HuiYuanListBean.DataBean.User1Bean> objects;
    private Context mContext;
    /**
     * Chooses the group-title badge for every row: 1 is primary, 2 is highgrade and 3 is vip.
     */
    private int level;

    public PoemVIPAdapter(Context context, int resource, List<HuiYuanListBean.DataBean.User1Bean> objects, int level) {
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
            // Because the parent is null, the parent does not apply the row's XML root layout
            // params.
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
        // Levels outside 1 to 3 set no badge, so the image stays as inflated or as last set on a
        // recycled row.
        if (level == 1) {
            viewHolder.group_titleIv.setImageResource(R.drawable.primary);
        } else if (level == 2) {
            viewHolder.group_titleIv.setImageResource(R.drawable.highgrade);
        } else if (level == 3) {
            viewHolder.group_titleIv.setImageResource(R.drawable.vip);
        }
        // getView reads items from objects, while getCount comes from ArrayAdapter. Both were
        // handed the same list in the constructor.
        HuiYuanListBean.DataBean.User1Bean item = objects.get(position);
        // A null item keeps starLevel at 0, which hides the icon below.
        int starLevel = 0;
        if (item != null) {
            starLevel = item.getStarlevel();
        }
        // Levels 1 to 4 map to the star, moon, sun and tou_new_two icons. Other values hide the
        // icon view.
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
        if (TextUtils.isEmpty(item.getHead()) || item.getHead().equals("/")) {  //没有自己的头像时使用第三方头像
            // A non-empty third-party head is treated as a full URL and loaded as it is. When
            // neither head is present, the bundled def_head drawable is shown.
            if (!TextUtils.isEmpty(item.getThirdHead())) {
                LoadImage.LoadPic(item.getThirdHead(), viewHolder.iv_avatar, false);
            } else {
                viewHolder.iv_avatar.setImageDrawable(BitmapInputTools.readBitMap(mContext, R.drawable.def_head));
            }
        } else {
            // The user's own head is a relative path, so Constant.URL_BASE is prepended.
            LoadImage.LoadPic(Constant.URL_BASE + item.getHead(), viewHolder.iv_avatar, false);
        }

        return view;
    }


    @Override
    public int getCount() {
        return super.getCount();
    }

    /**
     * Static, so holders keep no reference to the adapter. One is made per inflated row and read
     * back from the view tag.
     */
    private static class ViewHolder {
        ImageView iv_avatar;
        TextView nameTv;
        ImageView group_titleIv;
        ImageView level;
    }
}
