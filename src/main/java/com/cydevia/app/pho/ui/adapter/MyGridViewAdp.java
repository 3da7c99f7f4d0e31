/*
 * Feeds a list of PoemZanBean entries to an AdapterView as fans_item rows, reusing each inflated
 * row through a ViewHolder kept in the view's tag. For each position getView picks badge images
 * from the star and VIP levels, loads the avatar from one of three sources, sets the sex icon, the
 * name and a province name looked up by index. Tapping the avatar or the whole row opens
 * OtherPersonInforAty with that entry's userId. The adapter reads the list it was given directly,
 * so count and contents follow whatever the caller holds in it.
 */
package com.cydevia.app.pho.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.OtherPersonInforAty;
import com.cydevia.app.pho.ui.beans.PoemZanBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;

import java.util.List;

public class MyGridViewAdp extends BaseAdapter {

    private LayoutInflater inflater;
    private Activity context;
    private List<PoemZanBean> list;
    /**
     * Province names, indexed directly by getProvinceId() in getView: for example an id of 1 gives
     * 北京市. Valid ids run from 0 to 34, and any other id throws ArrayIndexOutOfBoundsException
     * while the row is bound.
     */
    private static String[] provicence
            ={"", "北京市", "天津市", "河北省", "山西省", "内蒙古自治区",
            "辽宁省", "吉林省", "黑龙江省", "上海市", "江苏省", "浙江省", "安徽省", "福建省",
            "江西省", "山东省", "河南省", "湖北省", "湖南省", "广东省", "广西省", "海南省", "重庆市",
            "四川省", "贵州省", "云南省", "西藏自治区", "陕西省", "甘肃省", "青海省", "宁夏回复自治区",
            "新疆维吾尔族自治区", "台湾省", "香港特别行政区", "澳门特别行政区"};

    /**
     * Keeps the caller's list by reference and builds the inflater once, so every row is inflated
     * with the same Activity context.
     */
    public MyGridViewAdp(Activity context, List<PoemZanBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // The list must be non-null, since the count is read straight from it.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids carry no identity across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no row is being recycled, so a new one is inflated and its
        // child views are looked up once into a fresh holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fans_item, null);
            holder.starLevel = (ImageView) convertView.findViewById(R.id.imgFansLevel);
            holder.imgView = (RoundImageView) convertView.findViewById(R.id.imgFansCircular);
            holder.txtFansName = (TextView) convertView.findViewById(R.id.txtFansName);
            holder.txtFansAdress = (TextView) convertView.findViewById(R.id.txtFansAdress);
            holder.imgFansSex = (ImageView) convertView.findViewById(R.id.imgFansSex);
            holder.relItem = (RelativeLayout) convertView.findViewById(R.id.relItem);
            holder.vipLevel = (ImageView) convertView.findViewById(R.id.fans_item_viplevel_img);
            holder.vipLevel_rl = (RelativeLayout) convertView.findViewById(R.id.fans_item_viplevel_img_rl);
            // Storing the holder in the tag lets later calls with this recycled view skip
            // findViewById and read it back in the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so both click listeners below can capture the entry bound at this position.
        final PoemZanBean beans = list.get(position);
        int starlevel = beans.getStarlevel();
        // A star level of 0 hides the badge, and 1 to 4 show the star, moon, sun and tou_new_two
        // images in that order.
        if (starlevel == 0) {
            holder.starLevel.setVisibility(View.GONE);
        } else if (starlevel == 1) {
            holder.starLevel.setVisibility(View.VISIBLE);
            holder.starLevel.setImageResource(R.drawable.tou_star);
        } else if (starlevel == 2) {
            holder.starLevel.setVisibility(View.VISIBLE);
            holder.starLevel.setImageResource(R.drawable.tou_moon);
        } else if (starlevel == 3) {
            holder.starLevel.setVisibility(View.VISIBLE);
            holder.starLevel.setImageResource(R.drawable.tou_sun);
        } else if (starlevel == 4) {
            holder.starLevel.setVisibility(View.VISIBLE);
            holder.starLevel.setImageResource(R.drawable.tou_new_two);
        }

        int vipLevel = beans.getVipLevel();
        // Levels 1 to 3 show the wrapper with the primary, highgrade or vip image, and every other
        // value, 0 included, hides the whole wrapper.
        if (vipLevel == 1) {
            holder.vipLevel_rl.setVisibility(View.VISIBLE);
            holder.vipLevel.setImageResource(R.drawable.primary);
        } else if (vipLevel == 2) {
            holder.vipLevel_rl.setVisibility(View.VISIBLE);
            holder.vipLevel.setImageResource(R.drawable.highgrade);
        } else if (vipLevel == 3) {
            holder.vipLevel_rl.setVisibility(View.VISIBLE);
            holder.vipLevel.setImageResource(R.drawable.vip);
        } else {
            holder.vipLevel_rl.setVisibility(View.GONE);
        }

        String url = beans.getUrl();
        // Three avatar sources: a non-empty path other than "/" is appended to Constant.URL_BASE,
        // so "avatar/7.png" loads URL_BASE + "avatar/7.png". Exactly "/" loads getThirdHead()
        // instead, and a null or empty url shows def_head.
        if (!TextUtils.isEmpty(url) && !url.equals("/")) {
            LoadImage.LoadPic(Constant.URL_BASE + url, holder.imgView, false);
        } else if (!TextUtils.isEmpty(url)) {
            LoadImage.LoadPic(beans.getThirdHead(), holder.imgView, false);
        } else {
            holder.imgView.setImageResource(R.drawable.def_head);
        }

        // getSex() must not be null, because equals is called on it. "0" gives the woman icon and
        // any other value gives the man icon.
        if (beans.getSex().equals("0")) {
            holder.imgFansSex.setImageResource(R.drawable.person_woman);
        } else {
            holder.imgFansSex.setImageResource(R.drawable.person_man);
        }
        holder.txtFansName.setText(beans.getName());
        holder.txtFansAdress.setText(provicence[beans.getProvinceId()]);

        // Listeners are set again on every bind, which replaces the ones from the row's previous
        // position, so a recycled row always opens the user it now shows.
        holder.imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OtherPersonInforAty.class);
                intent.putExtra("userId", beans.getUserId());
                context.startActivity(intent);
            }
        });

        holder.relItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OtherPersonInforAty.class);
                intent.putExtra("userId", beans.getUserId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the child views of one fans_item row so that rebinding a recycled row avoids repeated
     * lookups.
     */
    class ViewHolder {
        ImageView starLevel;
        RoundImageView imgView;
        TextView txtFansName;
        TextView txtFansAdress;
        ImageView imgFansSex;
        RelativeLayout relItem;
        ImageView vipLevel;
        RelativeLayout vipLevel_rl;
    }
}
