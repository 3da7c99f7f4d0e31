/*
 * Fills a pull-to-refresh list with short-poem posts, reusing row views through a ViewHolder
 * stored in each view's tag. getView sets a level badge from the star level, a reply-count
 * caption, the name, the formatted time, the text, a post image and an avatar. It then wires three
 * taps: the reply button, gated on login; the avatar, which opens the user's profile; and the row
 * itself, which opens the detail screen. setData swaps the backing list and addData appends to it,
 * and both call notifyDataSetChanged so the list redraws.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.ShortPeomDongDetailAty;
import com.cydevia.app.pho.ui.WriteShortPeomAity;
import com.cydevia.app.pho.ui.activity.OtherPersonInforAty;
import com.cydevia.app.pho.ui.beans.ShortPeomDongBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.FomatTimeTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;

import java.util.List;

public class ShortPeomDongTaiAdp extends BaseAdapter {
    private Context context;
    /**
     * May be null, which getCount reports as 0; addData needs it non-null and mutable because it
     * appends in place.
     */
    private List<ShortPeomDongBean> list;
    /**
     * Held only so getView can set the item-click listener on the list itself.
     */
    private PullToRefreshListView listView;

    public ShortPeomDongTaiAdp(Context context, List<ShortPeomDongBean> list, PullToRefreshListView listView) {
        this.context = context;
        this.list = list;
        this.listView = listView;
    }
    public void setData(List<ShortPeomDongBean> data) {
        // Keeps the caller's list reference rather than a copy, so later changes the caller makes
        // show up after the next notify.
        this.list = data;
        notifyDataSetChanged();
    }
    public void addData(List<ShortPeomDongBean> data) {
        this.list.addAll(data);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row's index in list doubles as its id, which the item-click listener below uses to
        // find the bean.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // A null view means there is no row to recycle, so one is inflated and its holder cached
        // in the tag; otherwise the tag holds the holder built earlier.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.shortpeom_dongtai_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.dongShow.setVisibility(View.VISIBLE);
        final ShortPeomDongBean bean = list.get(position);
        // getStarlevel and getCommentCount are unboxed, so each bean must carry non-null values.
        // Levels 1 to 4 pick a badge drawable and any other level hides the badge; each branch
        // sets visibility because the row may be recycled.
        Integer style = bean.getStarlevel();
        if (style.intValue() == 1) {
            viewHolder.level.setVisibility(View.VISIBLE);
            viewHolder.level.setImageResource(R.drawable.tou_star);
        }else if (style.intValue() == 2) {
            viewHolder.level.setVisibility(View.VISIBLE);
            viewHolder.level.setImageResource(R.drawable.tou_moon);
        }else if (style.intValue() == 3) {
            viewHolder.level.setVisibility(View.VISIBLE);
            viewHolder.level.setImageResource(R.drawable.tou_sun);
        }else if (style.intValue() == 4) {
            viewHolder.level.setVisibility(View.VISIBLE);
            viewHolder.level.setImageResource(R.drawable.tou_new_two);
        }else {
            viewHolder.level.setVisibility(View.GONE);
        }

        String head = bean.getHead();
        String img = bean.getImageAddress();
        Integer count = bean.getCommentCount();
        // A count of 0 shows the no-replies caption; otherwise the count is placed between the
        // caption's two parts, so 5 gives the caption with 5 in the middle.
        if (count.intValue() == 0) {
            viewHolder.peiCount.setText("暂无配诗");
        } else {
            viewHolder.peiCount.setText("已有"+count+"人配诗");
        }

        viewHolder.name.setText(bean.getUserName());

        String timeFormat =
                FomatTimeTools.getCreatedatetimeWhat2(context, bean.getCreateTime());
        viewHolder.time.setText(timeFormat);
        viewHolder.content.setText(bean.getContent());

        // The post image is a server path joined to Constant.URL_BASE; without one, the default
        // drawable replaces whatever a recycled row showed.
        if (!TextUtils.isEmpty(img)) {
            LoadImage.LoadPic(Constant.URL_BASE + img, viewHolder.image,false);
        }else {
            viewHolder.image.setImageResource(R.drawable.def_head);
        }

        // The avatar is tried in order: a server path, then thirdHead as a full URL, then the
        // default drawable.
        if (!TextUtils.isEmpty(head) && !head.equals("")) {
            LoadImage.LoadPic(Constant.URL_BASE + head, viewHolder.tou,false);
        }else if (!TextUtils.isEmpty(bean.getThirdHead())){
            LoadImage.LoadPic(bean.getThirdHead(), viewHolder.tou,false);
        } else {
            viewHolder.tou.setImageResource(R.drawable.def_head);
        }
        viewHolder.wantPei.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Login is read from shared preferences at tap time rather than bind time, so
                // logging in after the list is shown takes effect without a rebind.
                boolean bolLogin =
                        SharedPrefrenceTools.getBolLogin(context);
                if (bolLogin) {
                    Intent intent = new Intent(context, WriteShortPeomAity.class);
                    // sid and userId are sent as strings by concatenating with an empty string.
                    intent.putExtra("id", bean.getSid()+"");
                    intent.putExtra("userId", bean.getUserId()+"");
                    intent.putExtra("imageAddress",bean.getImageAddress());
                    intent.putExtra("name", bean.getUserName());
                    context.startActivity(intent);
                } else {
                    ShowDialogTools.showDengLu(context);
                }
            }
        });

        // Each getView call installs a new listener for the whole list, replacing the previous
        // one. It finds the bean by the click's id, which is the index getItemId returned, rather
        // than by position, which the list view counts including any header rows.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ShortPeomDongDetailAty.class);
                ShortPeomDongBean bean = list.get((int) id);
                String timeFormat = FomatTimeTools
                        .getCreatedatetimeWhat2(context, bean.getCreateTime());
                intent.putExtra("name", bean.getUserName());
                intent.putExtra("time", timeFormat);
                intent.putExtra("content", bean.getContent());
                intent.putExtra("img", bean.getImageAddress());
                intent.putExtra("head", bean.getHead());
                intent.putExtra("thirdHead", bean.getThirdHead());
                intent.putExtra("userId", bean.getUserId()+"");
                intent.putExtra("sid", bean.getSid()+"");
                // level goes out as the Integer from the bean, unlike the ids above, which are
                // converted to strings.
                intent.putExtra("level", bean.getStarlevel());
                context.startActivity(intent);
            }
        });

        viewHolder.tou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OtherPersonInforAty.class);
                // userId is passed in the bean's own type here, while the reply tap sends it as a
                // string.
                intent.putExtra("userId",bean.getUserId());
                context.startActivity(intent);
            }
        });

        return view;
    }


    /**
     * Holds each row's child views, looked up once per inflated row so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        TextView content;
        TextView wantPei;
        TextView name;
        TextView time;
        ImageView tou, image;
        GridView gView;
        TextView peiCount;
        LinearLayout ll;
        LinearLayout dongShow;
        ImageView level;

        public ViewHolder(View v) {
            content = (TextView) v.findViewById(R.id.short_peom_dong_content);
            wantPei = (TextView) v.findViewById(R.id.short_peom_dong_wantpei);
            name = (TextView) v.findViewById(R.id.short_peom_dongtai_name);
            time = (TextView) v.findViewById(R.id.short_peom_dongtai_time2);
            tou = (ImageView) v.findViewById(R.id.short_peom_dongtai_rimg);
            image = (ImageView) v.findViewById(R.id.short_peom_dongtai_tu);
            gView = (GridView) v.findViewById(R.id.short_peom_dong_gv);
            peiCount = (TextView) v.findViewById(R.id.short_peom_dong_peiCount);
            ll = (LinearLayout) v.findViewById(R.id.short_peom_dong_ll);
            ll = (LinearLayout) v.findViewById(R.id.short_peom_dong_ll);
            dongShow = (LinearLayout) v.findViewById(R.id.short_peom_dong_show);
            level = (ImageView) v.findViewById(R.id.short_peom_dongtai_level);

        }

    }

}
