/*
 * Fills a pull-to-refresh list of works as ranked rows. Each row shows its rank number, a title
 * taken from the work's content, a second name and an avatar. Rank tiers are marked by colour, and
 * a banner appears on the first row of each tier. Three index-aligned lists are held, the works
 * and two lists of BooleanBean: setData swaps them and addData appends to them. Each getView also
 * reinstalls the list view's item click handler, which opens HistoryWorkActivity with the tapped
 * work's id.
 */
package com.cydevia.app.pho.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.HistoryWorkActivity;
import com.cydevia.app.pho.ui.beans.BooleanBean;
import com.cydevia.app.pho.ui.beans.NewWorksBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {

    private List<NewWorksBean> mList;
    private Activity context;
    private PullToRefreshListView listView;
    private Resources resources;
    private ViewHolder viewHolder;
    /**
     * Must stay index-aligned with mList and be at least as long, since the click handler reads
     * them at the same index.
     */
    private List<BooleanBean> list_pra, list_col;

    /**
     * Mind the argument order: the constructor takes list_col before list_pra, while addData and
     * setData take list_pra first.
     */
    public HistoryAdapter(Activity context, List<NewWorksBean> list, PullToRefreshListView listView, List<BooleanBean> list_col, List<BooleanBean> list_pra) {
        this.context = context;
        this.mList = list;
        this.listView = listView;
        this.list_pra = list_pra;
        this.list_col = list_col;
        resources = context.getResources();
    }

    /**
     * Appends in place to the lists currently held, so the lists the caller passed earlier grow
     * too. Each page is expected to arrive with matching lengths in all three lists.
     */
    public void addData(List<NewWorksBean> list, List<BooleanBean> list_pra, List<BooleanBean> list_col) {
        mList.addAll(list);
        this.list_pra.addAll(list_pra);
        this.list_col.addAll(list_col);
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the references without copying, so later changes the caller makes to these lists
     * show up after the next refresh.
     */
    public void setData(List<NewWorksBean> list, List<BooleanBean> list_pra, List<BooleanBean> list_col) {
        this.mList = list;
        this.list_pra = list_pra;
        this.list_col = list_col;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed value 0 rather than null when no list is set.
        return mList != null ? mList.get(position) : 0;
    }

    @Override
    public long getItemId(int position) {
        return mList != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and their views are cached in a ViewHolder stored as the row's
        // tag; later calls reuse it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.rank_item, null);

            viewHolder = new ViewHolder();
            viewHolder.userrank = (TextView) convertView
                    .findViewById(R.id.userid_week);
            viewHolder.username = (TextView) convertView
                    .findViewById(R.id.username_week);
            viewHolder.authorityname = (TextView) convertView
                    .findViewById(R.id.tv_authority_name);

            viewHolder.imgView = (ImageView) convertView
                    .findViewById(R.id.week_item_icon_rimg);
            viewHolder.levelImg = (ImageView) convertView
                    .findViewById(R.id.person_frg_new_level_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Rank is one-based, so position 0 shows rank 1.
        int i = position + 1;

        View weekState = convertView.findViewById(R.id.week_state);
        // Hidden first because a recycled row may still show the banner of a tier head it
        // displayed before.
        weekState.setVisibility(View.GONE);
        if (i < 100) {
            viewHolder.userrank.setText("" + i);
            weekState.setVisibility(View.GONE);
        } else {
            viewHolder.userrank.setText(i + "");
            if (i >= 101) {
                weekState.setVisibility(View.GONE);
                viewHolder.userrank.setBackgroundResource(R.color.transparent);
                viewHolder.userrank.setTextColor(context.getResources().getColor(R.color.colorluse));
            }
        }
        // Tiers by rank are 1–10, 11–40, 41–100 and above 100, and each gets its own text colour.
        // The first rank of each tier (1, 11, 41, 101) makes the banner visible and loads that
        // tier's image into beijing_img. For example, position 40 gives rank 41, which shows the
        // banner and takes colorlanse.
        if (i < 11) {
            if (i == 1) {
                weekState.setVisibility(View.VISIBLE);
                weekState.setClickable(false);
                ImageView beijingImg = (ImageView) convertView.findViewById(R.id.beijing_img);
                Glide.with(context).load("http://images.example/uploadPath/pho/photo/a1.png")
                        .asBitmap().into(beijingImg);
            }
            viewHolder.userrank.setBackgroundResource(R.color.transparent);
            viewHolder.userrank.setTextColor(context.getResources().getColor(R.color.colorhongse));
        } else if (i > 10 && i < 41) {

            if (i == 11) {
                weekState.setVisibility(View.VISIBLE);
                ImageView beijingImg = (ImageView) convertView.findViewById(R.id.beijing_img);
                Glide.with(context).load("http://images.example/uploadPath/pho/photo/a2.png")
                        .asBitmap().into(beijingImg);
            }
            viewHolder.userrank.setBackgroundResource(R.color.transparent);
            viewHolder.userrank.setTextColor(context.getResources().getColor(R.color.colorjuse));
        } else if (i > 40 && i < 101) {
            if (i == 41) {
                ImageView beijingImg = (ImageView) convertView.findViewById(R.id.beijing_img);
                Glide.with(context).load("http://images.example/uploadPath/pho/photo/a3.png")
                        .asBitmap().into(beijingImg);
                weekState.setVisibility(View.VISIBLE);
            }
            viewHolder.userrank.setBackgroundResource(R.color.transparent);
            viewHolder.userrank.setTextColor(context.getResources().getColor(R.color.colorlanse));
            viewHolder.imgView.setVisibility(View.VISIBLE);
        } else if (i > 100) {
            if (i == 101) {
                ImageView beijingImg = (ImageView) convertView.findViewById(R.id.beijing_img);
                Glide.with(context).load("http://images.example/uploadPath/pho/photo/a4.png")
                        .asBitmap().into(beijingImg);
                weekState.setVisibility(View.VISIBLE);
            }
            viewHolder.userrank.setBackgroundResource(R.color.transparent);
            viewHolder.userrank.setTextColor(context.getResources().getColor(R.color.colorluse));
        }
        // The title is the first line of the trimmed content, with every full-width question mark
        // in that line removed. For example, "？Spring rain\nsecond line" shows "Spring rain". A
        // null content leaves whatever text the recycled row had.
        String strContent = mList.get(position).getContent();
        if (strContent != null) {
            strContent = strContent.trim();
            if (strContent.startsWith("\n")) {
                String[] contents = strContent.split("\n\n");

                if (contents[0].charAt(0) == '？') {
                    String str = contents[0].replace("？", "");
                    viewHolder.username.setText(str);
                } else {
                    viewHolder.username.setText(contents[0]);
                }
            } else if (strContent.startsWith("\n\n")) {
                String[] contents = strContent.split("\n\n\n");
                viewHolder.username.setText(contents[1]);
            } else {
                String[] contents = strContent.split("\n");
                if (contents[0].startsWith("？")) {
                    String str = contents[0].replace("？", "");
                    viewHolder.username.setText(str);
                } else {
                    viewHolder.username.setText(contents[0]);
                }
            }

        }
        // getUserTwoName is trimmed directly, so each work is expected to carry a non-null value
        // here.
        String authorityname =  mList.get(position).getUserTwoName().trim();
        viewHolder.authorityname.setText(authorityname);
        String name_Head = mList.get(position).getHead();
        String name_Head2 = mList.get(position).getThirdHead();
        // Avatar order: a head that is neither empty nor "/" is a path under Constant.URL_BASE;
        // otherwise thirdHead is used as a full URL; otherwise the bundled icon is shown.
        if (!TextUtils.isEmpty(name_Head) && !name_Head.equals("/")) {
            LoadImage.LoadPic(Constant.URL_BASE + name_Head, viewHolder.imgView, true);
        } else {
            if (!TextUtils.isEmpty(name_Head2)) {
                LoadImage.LoadPic(name_Head2, viewHolder.imgView, true);
            } else {
                viewHolder.imgView.setImageResource(R.drawable.ic_new_icon);
            }
        }
        setListener(context, position);
        return convertView;
    }

    /**
     * Installs one item click listener on the whole list view, replacing the previous one each
     * time a row binds. List position i maps to data index i - 1, so the first data row is
     * expected at list position 1. Only the work's id goes into the intent, as the string extra
     * "id".
     */
    private void setListener(Activity context, final int position) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                NewWorksBean newWorksBean = mList.get(i - 1);
                BooleanBean booleanBean = list_col.get(i - 1);
                BooleanBean booleanBean2 = list_pra.get(i - 1);
                Intent intent = new Intent(context, HistoryWorkActivity.class);
                intent.putExtra("id", "" + newWorksBean.getId());
                context.startActivity(intent);

            }

        });
    }

    class ViewHolder {
        TextView userrank, username;

        TextView authorityname;

        ImageView imgView, levelImg;

    }
}
