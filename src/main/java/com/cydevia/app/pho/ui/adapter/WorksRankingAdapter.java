/*
 * Binds a list of WorksRankingBean rows for an AdapterView, where each row pairs two people. The
 * bean's publish* getters fill the poet side (shirendj, userIcon, userSex, poemLevel, shiPeo_ll),
 * and its plain getters fill the other side (fatudj, publishIcon, publishPSex, photoLevel,
 * tuPeo_ll). getView reuses rows through WRViewHolder, so each bind sets every view's state again
 * instead of relying on layout defaults. The type given at construction picks the title color, and
 * setData swaps the whole list and asks for a redraw. Tapping a row opens HistoryWorkActivity for
 * the work, and tapping a person area opens OtherPersonInforAty for that person.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.HistoryWorkActivity;
import com.cydevia.app.pho.ui.activity.OtherPersonInforAty;
import com.cydevia.app.pho.ui.beans.BooleanBean;
import com.cydevia.app.pho.ui.beans.NewWorksBean;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.beans.WorksRankingBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;

import java.util.List;

public class WorksRankingAdapter extends BaseAdapter {
    private Context mContext;
    private List<WorksRankingBean> lists;
    /**
     * Fixed for the adapter's life; in getView, 1, 2 and 3 each pick a title color and any other
     * value sets none.
     */
    private int type;
    public WorksRankingAdapter(Context context,List<WorksRankingBean> lists,int type) {
        this.mContext=context;
        this.lists=lists;
        this.type=type;
    }

    /**
     * Keeps the caller's list reference instead of copying it; a null list is allowed and gives
     * zero rows.
     */
    public void setData(List<WorksRankingBean> lists) {
        this.lists=lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report zero rows, so getView never has to cope with
        // either.
        if (lists!=null && lists.size()>0){
        return lists.size();
        }
        return 0;
    }

    @Override
    public UserBean getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an item's id changes if its place in the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        WRViewHolder holder;


        // A new row is inflated and its views looked up once; the holder is stored as the tag so a
        // recycled row skips the lookups.
        if (convertView==null){
            holder=new WRViewHolder();
            convertView= LayoutInflater.from(mContext).inflate(R.layout.works_ranking_item,null);
            holder.poemTitle= (TextView) convertView.findViewById(R.id.works_ranking_title_tv);
            holder.divider_tv= (TextView) convertView.findViewById(R.id.works_ranking_poet_divider_tv);
            holder.userIcon= (ImageView) convertView.findViewById(R.id.works_ranking_poet_icon_img);
            holder.userSex= (ImageView) convertView.findViewById(R.id.works_ranking_poet_sex_img);
            holder.userName= (TextView) convertView.findViewById(R.id.works_ranking_poet_name_tv);
            holder.publishName= (TextView) convertView.findViewById(R.id.works_ranking_publish_name_tv);
            holder.publishIcon= (ImageView) convertView.findViewById(R.id.works_ranking_publish_icon_img);
            holder.publishPSex= (ImageView) convertView.findViewById(R.id.works_ranking_publish_sex_img);
            holder.tuPeo_ll=(LinearLayout) convertView.findViewById(R.id.works_ranking_item_tupeo_ll);
            holder.shiPeo_ll=(LinearLayout) convertView.findViewById(R.id.works_ranking_item_shipeo_ll);
            holder.shirendj=(ImageView) convertView.findViewById(R.id.shirendj);
            holder.fatudj=(ImageView) convertView.findViewById(R.id.fatudj);
            holder.all_ll=(LinearLayout) convertView.findViewById(R.id.works_ranking_item_all_ll);
            holder.photoLevel=(ImageView) convertView.findViewById(R.id.works_ranking_item_pho_starlevel);
            holder.poemLevel=(ImageView) convertView.findViewById(R.id.works_ranking_item_shi_starlevel);
            convertView.setTag(holder);
        }else{
         holder= (WRViewHolder) convertView.getTag();
        }
        final WorksRankingBean poem=lists.get(position);
        // The publisher name goes to userName and the plain name goes to publishName; the sex and
        // head blocks below cross over in the same way.
        holder.userName.setText(poem.getPublishName());
        holder.publishName.setText(poem.getName());
        int viplevel=poem.getViplevel();
        int publishViplevel=poem.getPublishViplevel();
        // Levels 1, 2 and 3 each pick a badge drawable; any other value, e.g. 0, hides the badge
        // with INVISIBLE so it still takes its space, unlike the GONE used for the star levels
        // below.
        if (publishViplevel==1){
            holder.shirendj.setImageResource(R.drawable.primary);
            holder.shirendj.setVisibility(View.VISIBLE);
        }
        else if (publishViplevel==2){
            holder.shirendj.setImageResource(R.drawable.highgrade);
            holder.shirendj.setVisibility(View.VISIBLE);
        }
        else if (publishViplevel==3){
            holder.shirendj.setImageResource(R.drawable.vip);
            holder.shirendj.setVisibility(View.VISIBLE);
        }
        else {
            holder.shirendj.setVisibility(View.INVISIBLE);
        }
        // Same mapping as above, for the other person's badge.
        if (viplevel==1){
            holder.fatudj.setImageResource(R.drawable.primary);
            holder.fatudj.setVisibility(View.VISIBLE);
        }
        else if (viplevel==2){
            holder.fatudj.setImageResource(R.drawable.highgrade);
            holder.fatudj.setVisibility(View.VISIBLE);
        }
        else if (viplevel==3){
            holder.fatudj.setImageResource(R.drawable.vip);
            holder.fatudj.setVisibility(View.VISIBLE);
        }
        else {
            holder.fatudj.setVisibility(View.INVISIBLE);
        }

        int  starLevel=poem.getStarlevel();
        int publishStarlevel=poem.getPublishStarlevel();
        // Levels 1 to 4 each map to one icon, and anything else removes the icon from the layout
        // with GONE; every branch sets visibility, which a recycled row needs.
        if (starLevel==1){
            holder.photoLevel.setVisibility(View.VISIBLE);
            holder.photoLevel.setImageResource(R.drawable.tou_star);
        }
        else if (starLevel==2) {
            holder.photoLevel.setVisibility(View.VISIBLE);
            holder.photoLevel.setImageResource(R.drawable.tou_moon);
        }
        else  if (starLevel==3) {
            holder.photoLevel.setVisibility(View.VISIBLE);
            holder.photoLevel.setImageResource(R.drawable.tou_sun);
        }
        else  if (starLevel==4) {
            holder.photoLevel.setVisibility(View.VISIBLE);
            holder.photoLevel.setImageResource(R.drawable.tou_new_two);
        }
        else {
           holder.photoLevel.setVisibility(View.GONE);
        }

        // As in the block above, a level outside 1 to 4 collapses the poemLevel view with GONE.
        if (publishStarlevel==1){
            holder.poemLevel.setVisibility(View.VISIBLE);
            holder.poemLevel.setImageResource(R.drawable.tou_star);
        }
        else if (publishStarlevel==2) {
            holder.poemLevel.setVisibility(View.VISIBLE);
            holder.poemLevel.setImageResource(R.drawable.tou_moon);
        }
        else  if (publishStarlevel==3) {
            holder.poemLevel.setVisibility(View.VISIBLE);
            holder.poemLevel.setImageResource(R.drawable.tou_sun);
        }
        else  if (publishStarlevel==4) {
            holder.poemLevel.setVisibility(View.VISIBLE);
            holder.poemLevel.setImageResource(R.drawable.tou_new_two);
        }
        else {
           holder.poemLevel.setVisibility(View.GONE);
        }
        // Hides the divider on the last row only; with 5 rows, position 4 hides it and positions 0
        // to 3 show it. Both branches are needed because rows are recycled.
        if (lists.size()-1==position){
            holder.divider_tv.setVisibility(View.GONE);
        }else{ holder.divider_tv.setVisibility(View.VISIBLE);}
        // Only types 1, 2 and 3 set a color; any other type leaves the title with whatever color
        // the view already has.
        if (type==1){
            holder.poemTitle.setTextColor(Color.parseColor("#D70405"));
        }
        if (type==2){
            holder.poemTitle.setTextColor(Color.parseColor("#F5AC13"));
        }
        if (type==3){
            holder.poemTitle.setTextColor(Color.parseColor("#29BC6A"));
        }
        // The title is the content's first line, because the regex matches a newline: "Roses\nare
        // red" shows "Roses". Null or empty content falls back to a fixed title string.
        if (poem.getPublishContent() != null && !poem.getPublishContent().equals("")){
            Log.i("PoemRankingAty","-----11---为你写诗----->"+poem.getPublishContent());
            String[] ss = poem.getPublishContent().split("\\\n");
            holder.poemTitle.setText(ss[0]);
        }else{
            holder.poemTitle.setText("为你写诗");
        }

        // "0" selects the woman icon and any other value selects the man icon.
        if (poem.getSex().equals("0")){
            holder.publishPSex.setImageResource(R.drawable.person_woman);
        }else{
            holder.publishPSex.setImageResource(R.drawable.person_man);
        }

        if (poem.getPublishSex().equals("0")){
            holder.userSex.setImageResource(R.drawable.person_woman);
        }else{
            holder.userSex.setImageResource(R.drawable.person_man);
        }
        // Head images are tried in order: a server path that is neither empty nor just "/" gets
        // Constant.URL_BASE prepended; otherwise the third-party head is loaded as a full address;
        // otherwise the default head drawable is shown.
        if (!TextUtils.isEmpty(poem.getPublishHead())&&!poem.getPublishHead().equals("/")){
           LoadImage.LoadPic(Constant.URL_BASE+poem.getPublishHead(), holder.userIcon, false);

        }else {
            if (!TextUtils.isEmpty(poem.getPublishThirdHead())){
                LoadImage.LoadPic(poem.getPublishThirdHead(), holder.userIcon, false);

            }else {
                holder.userIcon.setImageResource(R.drawable.def_head);

            }
        }

        // Same fallback order, for the other person's head.
        if (!TextUtils.isEmpty(poem.getHead())&&!poem.getHead().equals("/")){
           LoadImage.LoadPic(Constant.URL_BASE+poem.getHead(), holder.publishIcon, false);

        }else {
            if (!TextUtils.isEmpty(poem.getThirdHead())){
                LoadImage.LoadPic(poem.getThirdHead(), holder.publishIcon, false);

            }else {
                holder.publishIcon.setImageResource(R.drawable.def_head);

            }
        }
        // Listeners are set again on every bind so each one captures this row's poem, not the poem
        // a recycled view showed before.
        holder.all_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewWorksBean bean = new NewWorksBean();
                bean.setUseridone(poem.getUserId());
                bean.setUserOneName(poem.getName());
                bean.setUseridtwo(poem.getPublishUserid());
                bean.setUserTwoName(poem.getPublishName());
                bean.setContent(poem.getPublishContent());
                bean.setContentcht(poem.getContentch());
                bean.setImageAddress(poem.getPublishImageAddress());
                bean.setCommentCount(poem.getPublishCommentCount());
                bean.setShareCount(poem.getShareCount());
                bean.setPraiseCount(poem.getPraiseCount());
                bean.setCreateDateTime(poem.getPublishCreateDateTime());
                bean.setWorksCount(poem.getPublishWorksCount());
                bean.setId(poem.getPublishId());
                BooleanBean booleanBean = new BooleanBean();
                booleanBean.setBol(false);
                // HistoryWorkActivity gets the work only as the publish id, turned into a string
                // and sent as the "id" extra.
                Intent intent = new Intent(mContext,
                        HistoryWorkActivity.class);
                intent.putExtra("id", ""+poem.getPublishId());
                mContext.startActivity(intent);
            }
        });
        holder.shiPeo_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The poet area opens the profile of the publishing user, passed as the "userId"
                // extra.
                Intent intent = new Intent(mContext, OtherPersonInforAty.class);
                intent.putExtra("userId",poem.getPublishUserid());
                mContext.startActivity(intent);
            }
        });
        holder.tuPeo_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The other area opens the profile of the user given by getUserId.
                Intent intent = new Intent(mContext, OtherPersonInforAty.class);
                intent.putExtra("userId",poem.getUserId());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
    /**
     * Caches one row's looked-up views so getView only reads them back from the tag when the row
     * is reused.
     */
    static class WRViewHolder{
        TextView poemTitle;
        TextView divider_tv;
        ImageView shirendj,fatudj,userIcon,userSex,publishIcon,publishPSex,poemLevel,photoLevel;
        TextView userName,publishName;
        LinearLayout tuPeo_ll,shiPeo_ll,all_ll;
    }
}
