/*
 * Backs a pull-to-refresh ListView of poem search results. Each row shows a rank badge, a title
 * cut from the poem content and the author name. getView reuses rows through a holder stored as
 * the view's tag, and wires a tap on the row layout to open ShigeXQActivity with the poem id and
 * the current user's id. The three-argument setData and addData keep two parallel BooleanBean
 * lists next to the poems, and setListener reads all three by the same index.
 */
package com.cydevia.app.pho.ui.activity.read;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.BooleanBean;
import com.cydevia.app.pho.ui.beans.NewWorksBean;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.List;

public class ShousuoShigeAdapter extends BaseAdapter {
    private List<NewWorksBean> mList;
    private Activity context;
    /**
     * Kept index-aligned with mList by the three-argument setData and addData; setListener reads
     * it at the same index as mList.
     */
    private List<BooleanBean> list_col;
    private List<BooleanBean> list_pra;
    private PullToRefreshListView listView;
    /**
     * Shared by every getView call. Each call reassigns it before use, and the click handlers
     * capture local values rather than this field.
     */
    private ViewHolder viewHolder;
    /**
     * Recomputed on every getView call. The click handler reads this field when tapped, so it gets
     * the most recently computed value.
     */
    private Integer myself_id;

    public ShousuoShigeAdapter(Activity context, List<NewWorksBean> mList, PullToRefreshListView listView, List<BooleanBean> list_col, List<BooleanBean> list_pra) {
        this.context = context;
        this.mList = mList;
        this.listView = listView;
        this.list_pra = list_pra;
        this.list_col = list_col;

    }

    // 加载更多的数据
    public void addData(List<NewWorksBean> mList) {
        // Appends into the current list object, so a list passed earlier to the constructor or to
        // setData grows as well.
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    //新增的数据
    public void setData(List<NewWorksBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    //加载更多的list_col,list_pra
    public void addData(List<NewWorksBean> mList, List<BooleanBean> list_pra, List<BooleanBean> list_col) {
        // Only these three-list versions keep list_pra and list_col in step with mList; the
        // single-list versions leave those two lists as they are.
        this.mList.addAll(mList);
        this.list_pra.addAll(list_pra);
        this.list_col.addAll(list_col);
        notifyDataSetChanged();
    }

    //新增的list_col,list_pra
    public void setData(List<NewWorksBean> mList, List<BooleanBean> list_pra, List<BooleanBean> list_col) {
        this.mList = mList;
        this.list_pra = list_pra;
        this.list_col = list_col;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list counts as empty.
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // With no list, returns the Integer 0 instead of a bean.
        if (mList != null) {
            return mList.get(position);
        }
        return 0;
    }


    @Override
    public long getItemId(int position) {
        // The id is simply the row position.
        if (mList != null) {
            return position;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 如果没有实例化过convertView  就实例化一个
        if (convertView == null) {
            // Inflated without a parent. The holder is stored as the view's tag, so recycled rows
            // skip the findViewById lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.shousuoshigelayout, null);


            viewHolder = new ViewHolder();

            viewHolder.ll_shigexq = (LinearLayout) convertView.findViewById(R.id.ll_shigexq);
            viewHolder.tv_shigename = (TextView) convertView.findViewById(R.id.tv_shigename);
            viewHolder.tv_shigezz = (TextView) convertView.findViewById(R.id.tv_shigezz);
            viewHolder.userrank = (TextView) convertView.findViewById(R.id.userrank_his);

            convertView.setTag(viewHolder);
        } else {
            // 如果已经实例过就使用这个声明成员变量的ViewHolder, 找到实例化的
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Rank is one-based and not zero-padded. Rows 1 to 3 are red, 4 to 6 yellow and 7 to 10
        // green; from 11 up, the text is white on blue.
        int positon = position+1;
        viewHolder.userrank.setText(positon + "");
        if (positon < 11) {
            if (positon < 10) {
                viewHolder.userrank.setText(positon + "");
                if (positon < 4) {
                    viewHolder.userrank.setBackgroundResource(R.drawable.red_log);
                } else if (positon > 3 && positon < 7) {

                    viewHolder.userrank.setBackgroundResource(R.drawable.yellow_log);
                } else if (positon > 6 && positon < 10) {
                    viewHolder.userrank.setBackgroundResource(R.drawable.green_log);

                }
            } else if (positon == 10) {
                viewHolder.userrank.setBackgroundResource(R.drawable.green_log);
            }
        } else {
            viewHolder.userrank.setText(positon + "");
            viewHolder.userrank.setTextColor(Color.WHITE);
            viewHolder.userrank.setBackgroundResource(R.drawable.blue_log);
        }


        // The content is only trimmed here; no "\n\r" pairs are removed first.
        String content = this.mList.get(position).getContent();
        String userTwoName = mList.get(position).getUserTwoName();
        viewHolder.tv_shigezz.setText(userTwoName);
        String[] contents;
        if(content!=null){
            content = content.trim();

            // Trimmed content never starts with a newline, so it normally goes to the last branch.
            if(content.startsWith("\n")){
                contents = content.split("\n\n");
                if(contents[0].charAt(0)=='？'){
                    String  biaoti_name = contents[0].replace("？","");
                    viewHolder.tv_shigename.setText(biaoti_name);
                }else{
                    viewHolder.tv_shigename.setText(contents[0]);
                }

            }else if(content.startsWith("\n\n")){
                contents = content.split("\n\n\n");
                viewHolder.tv_shigename.setText(contents[1]);
            }else{
                // The title is the first line with every '？' in it removed; for example,
                // "？Title\nline" shows "Title". Null content leaves a recycled row's previous
                // title in place.
                contents = content.split("\n");
                if(contents[0].startsWith("？")){
                    String  biaoti_name = contents[0].replace("？","");
                    viewHolder.tv_shigename.setText(biaoti_name);
                }else{
                    viewHolder.tv_shigename.setText(contents[0]);
                }
            }
        }
        //，账号唯一标志，yonghu ，诗，id
        myself_id = JsonTools.otherUserInfor(context, SharedPrefrenceTools.getLoginData(context)).getUserId();
        // Captured per row, so each tap opens the poem bound to that row rather than whichever row
        // viewHolder points at when tapped.
        final String id = String.valueOf(mList.get(position).getId());//诗id

        viewHolder.ll_shigexq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ShigeXQActivity.class);

                // The user id is sent as an Integer object, while ShirenzdFragment sends its
                // userId as a String.
                intent.putExtra("userId", myself_id);

                intent.putExtra("id", id);
                context.startActivity(intent);

            }
        });

        return convertView;
    }



    class ViewHolder {
        LinearLayout ll_shigexq;
        TextView tv_shigename;
        TextView tv_shigezz;
        TextView userrank;
    }


    /**
     * Registers one row-click handler on the whole ListView that opens ShigePaihangActivity for
     * the tapped poem. Subtracting one from the row position maps list row 1 to data index 0, so
     * the first row is not treated as a data row.
     */
    private void setListener(final Activity context, final int position) {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {

                // list_col and list_pra must be at least as long as mList here, or these get calls
                // throw.
                final NewWorksBean newWorksBean = mList.get(position2 - 1);
                final BooleanBean booleanBean_col = list_col.get(position2 - 1);
                final BooleanBean booleanBean_pra = list_pra.get(position2 - 1);


              // Only the poem id is passed to the ranking screen.
              Intent intent = new Intent(context, ShigePaihangActivity.class);
                intent.putExtra("id", newWorksBean.getId()+"");
                context.startActivity(intent);

            }


        });

    }



}
