/*
 * Binds a ranked list of player rows into an Android list view; each row shows a name, an avatar,
 * a count of cleared characters and a twelve-cell grid of those characters. getView reuses a
 * ViewHolder per row and parses the row's bracketed, comma-separated character string into the
 * shared arr field. It then calls initDATA, which reads both the holder and arr fields to fill and
 * colour the grid, so both fields must be set before each initDATA call. Row position picks the
 * colour pair for filled and empty cells, and a corner badge for the first three rows. Taps on a
 * row go to an OnItemClickListener, which must first be registered through setOnItemClickListener.
 */
package com.cydevia.app.pho.ui.activity.feihua;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;

import java.util.List;

/*
* 花影飞舞话语数的适配器
* */
public class FeiHuaFengYunAdapter extends BaseAdapter {
    /**
     * Backing rows in display order. The index in this list is the rank position that getView uses
     * to choose colours and badges. The list must be non-null, since getCount reads its size
     * directly.
     */
    private List<FeiHuaFengYunBean.DataBean> list;
    private Context context;
    /**
     * Receives row taps. It is called without a null check, so set it before any row can be
     * clicked.
     */
    private OnItemClickListener listener;
    /**
     * Holder of the row currently being bound. getView overwrites it on every call and initDATA
     * reads it, so it only has meaning between those two steps on the UI thread.
     */
    ViewHolder holder;
    /**
     * Stores the given list reference as is. Later addData calls append into this same list
     * object, so the caller's list changes too and must support addAll.
     */
    public FeiHuaFengYunAdapter(List<FeiHuaFengYunBean.DataBean> list, Context context){
        this.list = list;
        this.context = context;
    }

    //给适配器设置数据的方法
    public void setData3(List<FeiHuaFengYunBean.DataBean> list){
        // Replaces the whole list reference, dropping earlier rows, then redraws. Passing null
        // would make the next getCount throw.
        this.list = list;
        notifyDataSetChanged();
    }

    //给适配器添加数据
    public void addData(List<FeiHuaFengYunBean.DataBean> list){
        // Appends to the current list in place, so existing rows keep their positions and new rows
        // take positions from the old size upward. For example, 20 existing rows plus 10 new ones
        // give positions 20 to 29, all drawn with the default colour pair and no badge.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(final int position) {
        // Returns the bean at that position; a position outside the list throws from the list
        // itself.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setData3 or addData
        // changes.
        return position;
    }
    /**
     * Characters of the row being bound, split from getType2. Like holder, it is shared state that
     * getView writes just before initDATA reads it.
     */
    String[] arr;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means no row view is available to recycle, so one is inflated and its
        // views are cached once.
        if(convertView == null){
            // Inflates without a parent, so the root's layout params from the XML are not applied
            // against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.fengyunbang_adapter,null);
                holder = new ViewHolder();
            // This id is looked up through another package's R class, so the inflated layout must
            // contain a view carrying that id.
            holder.tv_name = (TextView) convertView.findViewById(com.easemob.redpacketui.R.id.tv_name);
            holder.rl_img = (RoundImageView) convertView.findViewById(R.id.rl_img);
            holder.jiaobiao_img = (ImageView) convertView.findViewById(R.id.jiaobiao_img);
            holder.dianji_rl = (RelativeLayout) convertView.findViewById(R.id.dianji_rl);
            holder.z_tv1 = (TextView) convertView.findViewById(R.id.z_tv1);
            holder.z_tv2 = (TextView) convertView.findViewById(R.id.z_tv2);
            holder.z_tv3 = (TextView) convertView.findViewById(R.id.z_tv3);
            holder.z_tv4 = (TextView) convertView.findViewById(R.id.z_tv4);
            holder.z_tv5 = (TextView) convertView.findViewById(R.id.z_tv5);
            holder.z_tv6 = (TextView) convertView.findViewById(R.id.z_tv6);
            holder.z_tv7 = (TextView) convertView.findViewById(R.id.z_tv7);
            holder.z_tv8 = (TextView) convertView.findViewById(R.id.z_tv8);
            holder.z_tv9 = (TextView) convertView.findViewById(R.id.z_tv9);
            holder.z_tv10 = (TextView) convertView.findViewById(R.id.z_tv10);
            holder.z_tv11 = (TextView) convertView.findViewById(R.id.z_tv11);
            holder.z_tv12 = (TextView) convertView.findViewById(R.id.z_tv12);
            holder.tongguo_num = (TextView) convertView.findViewById(R.id.tongguo_num);
            //保存控件的集合
            convertView.setTag(holder);
        }else {

            // A recycled row keeps the holder saved by setTag, so its views are reused instead of
            // being looked up again.
            holder = (ViewHolder) convertView.getTag();
        }
        // Shows the count of cleared characters wrapped in fixed text. The same count also selects
        // how many grid cells initDATA fills.
        holder.tongguo_num.setText("共通关"+list.get(position).getType2Count()+"个字");
        // Strips every square bracket and keeps the commas. For example, "[春,花,月]" becomes
        // "春,花,月", which split turns into three entries. Spaces after commas are kept, and "[]"
        // yields a single empty entry.
        String s = list.get(position).getType2().replace("[", "").replace("]", "");
        // Logs the stripped string at error level for every bound row.
        Log.e("wwww",s);
        arr = s.split(",");
        // Positions 0, 1 and 2 each get their own filled/empty drawable pair, and every later
        // position shares one pair. initDATA must run after arr is set on the line above, since it
        // reads that field.
        if (position == 0){
            initDATA(R.drawable.touxiang_hongse_beij,R.drawable.touxiang_hongsehui_beij,list.get(position).getType2Count());

        }else if (position == 1){
            initDATA(R.drawable.touxiang_juse_beij,R.drawable.touxiang_jusehui_beij,list.get(position).getType2Count());

        }else if (position == 2){
            initDATA(R.drawable.touxiang_qjuse_beij,R.drawable.touxiang_qjusehui_beij,list.get(position).getType2Count());


        }else{
            initDATA(R.drawable.touxiang_luse_beij,R.drawable.touxiang_lusehui_beij,list.get(position).getType2Count());
        }
        // Concatenating with "" turns a null name into the text "null" rather than throwing.
        holder.tv_name.setText(""+list.get(position).getUser().getName());
        // A new listener is attached on each bind, so a recycled view reports the position it now
        // shows, not the one it was created for.
        holder.dianji_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the user id, row position, head path, third-party head value and name.
                // The fourth argument is filled from getThirdHead even though its parameter is
                // named TicketId.
                listener.onClick(list.get(position).getUser().getUserId(),position, list.get(position).getUser().getHead(), list.get(position).getUser().getThirdHead(), list.get(position).getUser().getName());
            }
        });
        // Avatar fallback order: a head path that is neither empty nor "/" is loaded relative to
        // Constant.URL_BASE. Otherwise a non-empty third-party head is loaded as a full address.
        // Otherwise the bundled default image is set, which also replaces any picture left by a
        // recycled row.
        if (!TextUtils.isEmpty(list.get(position).getUser().getHead()) && !list.get(position).getUser().getHead().equals("/")) {
            Glide.with(context).load(Constant.URL_BASE + list.get(position).getUser().getHead()).asBitmap().into(holder.rl_img);
        }else if (!TextUtils.isEmpty(list.get(position).getUser().getThirdHead())){
            Glide.with(context).load(list.get(position).getUser().getThirdHead()).asBitmap().into(holder.rl_img);
        }else{
            holder.rl_img.setImageResource(R.drawable.def_head);
        }
        // Only the first three rows show a remote badge image, each a different one.
        if (position == 0){
            holder.jiaobiao_img.setVisibility(View.VISIBLE);
            Glide.with(context).load("http://cdn.example/uploadPath/app/feihualing/bang/dahunag.png").asBitmap().into(holder.jiaobiao_img);
        }else if (position == 1){
            holder.jiaobiao_img.setVisibility(View.VISIBLE);
            Glide.with(context).load("http://cdn.example/uploadPath/app/feihualing/bang/dalan.png").asBitmap().into(holder.jiaobiao_img);
        }else if (position == 2){
            holder.jiaobiao_img.setVisibility(View.VISIBLE);
            Glide.with(context).load("http://cdn.example/uploadPath/app/feihualing/bang/dahong.png").asBitmap().into(holder.jiaobiao_img);
        }else{
            // Hiding the badge here is needed because a recycled view may come from one of the top
            // three rows with its badge still visible.
            holder.jiaobiao_img.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the views of one inflated row so binding does not repeat findViewById. It is stored
     * as the row view's tag.
     */
    class ViewHolder{
        TextView tv_name;
        RoundImageView rl_img;
        ImageView jiaobiao_img;
        RelativeLayout dianji_rl;
        //12个单元格
        TextView z_tv1,z_tv2, z_tv3,z_tv4, z_tv5,z_tv6, z_tv7,z_tv8, z_tv9,
                 z_tv10,z_tv11,z_tv12;
        /**
         * Shows the cleared-character count text set in getView.
         */
        TextView tongguo_num;

    }

    /**
     * Fills the twelve grid cells of the current holder: the first type cells get background id
     * and the matching arr entries as text, and the rest get id2 and empty text. For example, type
     * 3 sets cells 1 to 3 to id with arr[0] to arr[2], and cells 4 to 12 to id2 with no text. arr
     * must hold at least type entries, or indexing throws ArrayIndexOutOfBoundsException; entries
     * past type are ignored. A type outside 1 to 12 matches no branch, so the cells keep whatever
     * background and text a recycled view had.
     */
    private void initDATA(int id,int id2,int type){
        // Each branch writes all twelve backgrounds and texts, not just the filled ones, because
        // views are recycled and any cell left alone would show the previous row's state.
        if (type == 1){
            holder.z_tv1.setBackgroundResource(id);
            holder.z_tv2.setBackgroundResource(id2);
            holder.z_tv3.setBackgroundResource(id2);
            holder.z_tv4.setBackgroundResource(id2);
            holder.z_tv5.setBackgroundResource(id2);
            holder.z_tv6.setBackgroundResource(id2);
            holder.z_tv7.setBackgroundResource(id2);
            holder.z_tv8.setBackgroundResource(id2);
            holder.z_tv9.setBackgroundResource(id2);
            holder.z_tv10.setBackgroundResource(id2);
            holder.z_tv11.setBackgroundResource(id2);
            holder.z_tv12.setBackgroundResource(id2);
            holder.z_tv1.setText(""+arr[0]);
            holder.z_tv2.setText("");
            holder.z_tv3.setText("");
            holder.z_tv4.setText("");
            holder.z_tv5.setText("");
            holder.z_tv6.setText("");
            holder.z_tv7.setText("");
            holder.z_tv8.setText("");
            holder.z_tv9.setText("");
            holder.z_tv10.setText("");
            holder.z_tv11.setText("");
            holder.z_tv12.setText("");
        }else if (type == 2){

            // Each following branch moves the boundary one cell further. Only the number of cells
            // given id and arr text differs between branches.
            holder.z_tv1.setBackgroundResource(id);
            holder.z_tv2.setBackgroundResource(id);
            holder.z_tv3.setBackgroundResource(id2);
            holder.z_tv4.setBackgroundResource(id2);
            holder.z_tv5.setBackgroundResource(id2);
            holder.z_tv6.setBackgroundResource(id2);
            holder.z_tv7.setBackgroundResource(id2);
            holder.z_tv8.setBackgroundResource(id2);
            holder.z_tv9.setBackgroundResource(id2);
            holder.z_tv10.setBackgroundResource(id2);
            holder.z_tv11.setBackgroundResource(id2);
            holder.z_tv12.setBackgroundResource(id2);
            holder.z_tv1.setText(""+arr[0]);
            holder.z_tv2.setText(""+arr[1]);
            holder.z_tv3.setText("");
            holder.z_tv4.setText("");
            holder.z_tv5.setText("");
            holder.z_tv6.setText("");
            holder.z_tv7.setText("");
            holder.z_tv8.setText("");
            holder.z_tv9.setText("");
            holder.z_tv10.setText("");
            holder.z_tv11.setText("");
            holder.z_tv12.setText("");

        }else if (type==3){
            holder.z_tv1.setBackgroundResource(id);
            holder.z_tv2.setBackgroundResource(id);
            holder.z_tv3.setBackgroundResource(id);
            holder.z_tv4.setBackgroundResource(id2);
            holder.z_tv5.setBackgroundResource(id2);
            holder.z_tv6.setBackgroundResource(id2);
            holder.z_tv7.setBackgroundResource(id2);
            holder.z_tv8.setBackgroundResource(id2);
            holder.z_tv9.setBackgroundResource(id2);
            holder.z_tv10.setBackgroundResource(id2);
            holder.z_tv11.setBackgroundResource(id2);
            holder.z_tv12.setBackgroundResource(id2);
            holder.z_tv1.setText(""+arr[0]);
            holder.z_tv2.setText(""+arr[1]);
            holder.z_tv3.setText(""+arr[2]);
            holder.z_tv4.setText("");
            holder.z_tv5.setText("");
            holder.z_tv6.setText("");
            holder.z_tv7.setText("");
            holder.z_tv8.setText("");
            holder.z_tv9.setText("");
            holder.z_tv10.setText("");
            holder.z_tv11.setText("");
            holder.z_tv12.setText("");

        }else if (type == 4){

            holder.z_tv1.setBackgroundResource(id);
            holder.z_tv2.setBackgroundResource(id);
            holder.z_tv3.setBackgroundResource(id);
            holder.z_tv4.setBackgroundResource(id);
            holder.z_tv5.setBackgroundResource(id2);
            holder.z_tv6.setBackgroundResource(id2);
            holder.z_tv7.setBackgroundResource(id2);
            holder.z_tv8.setBackgroundResource(id2);
            holder.z_tv9.setBackgroundResource(id2);
            holder.z_tv10.setBackgroundResource(id2);
            holder.z_tv11.setBackgroundResource(id2);
            holder.z_tv12.setBackgroundResource(id2);
            holder.z_tv1.setText(""+arr[0]);
            holder.z_tv2.setText(""+arr[1]);
            holder.z_tv3.setText(""+arr[2]);
            holder.z_tv4.setText(""+arr[3]);
            holder.z_tv5.setText("");
            holder.z_tv6.setText("");
            holder.z_tv7.setText("");
            holder.z_tv8.setText("");
            holder.z_tv9.setText("");
            holder.z_tv10.setText("");
            holder.z_tv11.setText("");
            holder.z_tv12.setText("");

        }else if (type == 5){
            holder.z_tv1.setBackgroundResource(id);
            holder.z_tv2.setBackgroundResource(id);
            holder.z_tv3.setBackgroundResource(id);
            holder.z_tv4.setBackgroundResource(id);
            holder.z_tv5.setBackgroundResource(id);
            holder.z_tv6.setBackgroundResource(id2);
            holder.z_tv7.setBackgroundResource(id2);
            holder.z_tv8.setBackgroundResource(id2);
            holder.z_tv9.setBackgroundResource(id2);
            holder.z_tv10.setBackgroundResource(id2);
            holder.z_tv11.setBackgroundResource(id2);
            holder.z_tv12.setBackgroundResource(id2);
            holder.z_tv1.setText(""+arr[0]);
            holder.z_tv2.setText(""+arr[1]);
            holder.z_tv3.setText(""+arr[2]);
            holder.z_tv4.setText(""+arr[3]);
            holder.z_tv5.setText(""+arr[4]);
            holder.z_tv6.setText("");
            holder.z_tv7.setText("");
            holder.z_tv8.setText("");
            holder.z_tv9.setText("");
            holder.z_tv10.setText("");
            holder.z_tv11.setText("");
            holder.z_tv12.setText("");

        }else if(type == 6){
            holder.z_tv1.setBackgroundResource(id);
            holder.z_tv2.setBackgroundResource(id);
            holder.z_tv3.setBackgroundResource(id);
            holder.z_tv4.setBackgroundResource(id);
            holder.z_tv5.setBackgroundResource(id);
            holder.z_tv6.setBackgroundResource(id);
            holder.z_tv7.setBackgroundResource(id2);;
            holder.z_tv8.setBackgroundResource(id2);
            holder.z_tv9.setBackgroundResource(id2);
            holder.z_tv10.setBackgroundResource(id2);
            holder.z_tv11.setBackgroundResource(id2);
            holder.z_tv12.setBackgroundResource(id2);
            holder.z_tv1.setText(""+arr[0]);
            holder.z_tv2.setText(""+arr[1]);
            holder.z_tv3.setText(""+arr[2]);
            holder.z_tv4.setText(""+arr[3]);
            holder.z_tv5.setText(""+arr[4]);
            holder.z_tv6.setText(""+arr[5]);
            holder.z_tv7.setText("");
            holder.z_tv8.setText("");
            holder.z_tv9.setText("");
            holder.z_tv10.setText("");
            holder.z_tv11.setText("");
            holder.z_tv12.setText("");

        }else if(type == 7){

            holder.z_tv1.setBackgroundResource(id);
            holder.z_tv2.setBackgroundResource(id);
            holder.z_tv3.setBackgroundResource(id);
            holder.z_tv4.setBackgroundResource(id);
            holder.z_tv5.setBackgroundResource(id);
            holder.z_tv6.setBackgroundResource(id);
            holder.z_tv7.setBackgroundResource(id);
            holder.z_tv8.setBackgroundResource(id2);
            holder.z_tv9.setBackgroundResource(id2);
            holder.z_tv10.setBackgroundResource(id2);
            holder.z_tv11.setBackgroundResource(id2);
            holder.z_tv12.setBackgroundResource(id2);
            holder.z_tv1.setText(""+arr[0]);
            holder.z_tv2.setText(""+arr[1]);
            holder.z_tv3.setText(""+arr[2]);
            holder.z_tv4.setText(""+arr[3]);
            holder.z_tv5.setText(""+arr[4]);
            holder.z_tv6.setText(""+arr[5]);
            holder.z_tv7.setText(""+arr[6]);
            holder.z_tv8.setText("");
            holder.z_tv9.setText("");
            holder.z_tv10.setText("");
            holder.z_tv11.setText("");
            holder.z_tv12.setText("");

        }else if(type == 8){
            holder.z_tv1.setBackgroundResource(id);
            holder.z_tv2.setBackgroundResource(id);
            holder.z_tv3.setBackgroundResource(id);
            holder.z_tv4.setBackgroundResource(id);
            holder.z_tv5.setBackgroundResource(id);
            holder.z_tv6.setBackgroundResource(id);
            holder.z_tv7.setBackgroundResource(id);
            holder.z_tv8.setBackgroundResource(id);
            holder.z_tv9.setBackgroundResource(id2);
            holder.z_tv10.setBackgroundResource(id2);
            holder.z_tv11.setBackgroundResource(id2);
            holder.z_tv12.setBackgroundResource(id2);
            holder.z_tv1.setText(""+arr[0]);
            holder.z_tv2.setText(""+arr[1]);
            holder.z_tv3.setText(""+arr[2]);
            holder.z_tv4.setText(""+arr[3]);
            holder.z_tv5.setText(""+arr[4]);
            holder.z_tv6.setText(""+arr[5]);
            holder.z_tv7.setText(""+arr[6]);
            holder.z_tv8.setText(""+arr[7]);
            holder.z_tv9.setText("");
            holder.z_tv10.setText("");
            holder.z_tv11.setText("");
            holder.z_tv12.setText("");

        }else if(type == 9 ){
            holder.z_tv1.setBackgroundResource(id);
            holder.z_tv2.setBackgroundResource(id);
            holder.z_tv3.setBackgroundResource(id);
            holder.z_tv4.setBackgroundResource(id);
            holder.z_tv5.setBackgroundResource(id);
            holder.z_tv6.setBackgroundResource(id);
            holder.z_tv7.setBackgroundResource(id);
            holder.z_tv8.setBackgroundResource(id);
            holder.z_tv9.setBackgroundResource(id);
            holder.z_tv10.setBackgroundResource(id2);
            holder.z_tv11.setBackgroundResource(id2);
            holder.z_tv12.setBackgroundResource(id2);
            holder.z_tv1.setText(""+arr[0]);
            holder.z_tv2.setText(""+arr[1]);
            holder.z_tv3.setText(""+arr[2]);
            holder.z_tv4.setText(""+arr[3]);
            holder.z_tv5.setText(""+arr[4]);
            holder.z_tv6.setText(""+arr[5]);
            holder.z_tv7.setText(""+arr[6]);
            holder.z_tv8.setText(""+arr[7]);
            holder.z_tv9.setText(""+arr[8]);
            holder.z_tv10.setText("");
            holder.z_tv11.setText("");
            holder.z_tv12.setText("");

        }else if(type == 10 ){
            holder.z_tv1.setBackgroundResource(id);
            holder.z_tv2.setBackgroundResource(id);
            holder.z_tv3.setBackgroundResource(id);
            holder.z_tv4.setBackgroundResource(id);
            holder.z_tv5.setBackgroundResource(id);
            holder.z_tv6.setBackgroundResource(id);
            holder.z_tv7.setBackgroundResource(id);
            holder.z_tv8.setBackgroundResource(id);
            holder.z_tv9.setBackgroundResource(id);
            holder.z_tv10.setBackgroundResource(id);
            holder.z_tv11.setBackgroundResource(id2);
            holder.z_tv12.setBackgroundResource(id2);
            holder.z_tv1.setText(""+arr[0]);
            holder.z_tv2.setText(""+arr[1]);
            holder.z_tv3.setText(""+arr[2]);
            holder.z_tv4.setText(""+arr[3]);
            holder.z_tv5.setText(""+arr[4]);
            holder.z_tv6.setText(""+arr[5]);
            holder.z_tv7.setText(""+arr[6]);
            holder.z_tv8.setText(""+arr[7]);
            holder.z_tv9.setText(""+arr[8]);
            holder.z_tv10.setText(""+arr[9]);
            holder.z_tv11.setText("");
            holder.z_tv12.setText("");

        }else if(type == 11 ){
            holder.z_tv1.setBackgroundResource(id);
            holder.z_tv2.setBackgroundResource(id);
            holder.z_tv3.setBackgroundResource(id);
            holder.z_tv4.setBackgroundResource(id);
            holder.z_tv5.setBackgroundResource(id);
            holder.z_tv6.setBackgroundResource(id);
            holder.z_tv7.setBackgroundResource(id);
            holder.z_tv8.setBackgroundResource(id);
            holder.z_tv9.setBackgroundResource(id);
            holder.z_tv10.setBackgroundResource(id);
            holder.z_tv11.setBackgroundResource(id);
            holder.z_tv12.setBackgroundResource(id2);
            holder.z_tv1.setText(""+arr[0]);
            holder.z_tv2.setText(""+arr[1]);
            holder.z_tv3.setText(""+arr[2]);
            holder.z_tv4.setText(""+arr[3]);
            holder.z_tv5.setText(""+arr[4]);
            holder.z_tv6.setText(""+arr[5]);
            holder.z_tv7.setText(""+arr[6]);
            holder.z_tv8.setText(""+arr[7]);
            holder.z_tv9.setText(""+arr[8]);
            holder.z_tv10.setText(""+arr[9]);
            holder.z_tv11.setText(""+arr[10]);
            holder.z_tv12.setText("");

        }else if(type == 12 ){
            // With twelve cleared characters, the whole grid uses background id and arr needs at
            // least twelve entries. A count of 13 or more matches no branch, so no more than
            // twelve characters are ever drawn.
            holder.z_tv1.setBackgroundResource(id);
            holder.z_tv2.setBackgroundResource(id);
            holder.z_tv3.setBackgroundResource(id);
            holder.z_tv4.setBackgroundResource(id);
            holder.z_tv5.setBackgroundResource(id);
            holder.z_tv6.setBackgroundResource(id);
            holder.z_tv7.setBackgroundResource(id);
            holder.z_tv8.setBackgroundResource(id);
            holder.z_tv9.setBackgroundResource(id);
            holder.z_tv10.setBackgroundResource(id);
            holder.z_tv11.setBackgroundResource(id);
            holder.z_tv12.setBackgroundResource(id);
            holder.z_tv1.setText(""+arr[0]);
            holder.z_tv2.setText(""+arr[1]);
            holder.z_tv3.setText(""+arr[2]);
            holder.z_tv4.setText(""+arr[3]);
            holder.z_tv5.setText(""+arr[4]);
            holder.z_tv6.setText(""+arr[5]);
            holder.z_tv7.setText(""+arr[6]);
            holder.z_tv8.setText(""+arr[7]);
            holder.z_tv9.setText(""+arr[8]);
            holder.z_tv10.setText(""+arr[9]);
            holder.z_tv11.setText(""+arr[10]);
            holder.z_tv12.setText(""+arr[11]);
        }


    }

    /**
     * Callback for taps on a row's clickable area, invoked from the listener attached in getView.
     */
    public interface OnItemClickListener{
        /**
         * index is the adapter position of the tapped row. headUrl carries getHead and TicketId
         * carries getThirdHead, as passed in getView.
         */
        void onClick(int userId, int index, String headUrl, String TicketId, String nickName);
    }
    /**
     * Replaces any earlier listener, so only the latest one receives taps. It must be called
     * before the first tap, since clicks call it unchecked.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
}
