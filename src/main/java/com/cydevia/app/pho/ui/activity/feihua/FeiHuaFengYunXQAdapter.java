/*
 * A list adapter that renders one row per DataBean as a ranked entry. Each row shows the position
 * plus one as the rank, a background picked by position, the type2 value and the creation time.
 * setData3 swaps the backing list, and addData appends to it; both trigger a redraw.
 */
package com.cydevia.app.pho.ui.activity.feihua;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;

import java.util.List;

public class FeiHuaFengYunXQAdapter extends BaseAdapter {
    /**
     * Must not be null, because getCount and getView read it directly; addData also needs it to be
     * mutable.
     */
    private List<FeiHuaFengYunXQBean.DataBean> list;
    private Context context;
    private OnItemClickListener listener;
    //构造函数
    public FeiHuaFengYunXQAdapter( List<FeiHuaFengYunXQBean.DataBean>list, Context context) {
        this.list = list;
        this.context = context;

    }

    //传入新数据 刷新UI的方法
    public void setData3(List<FeiHuaFengYunXQBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    //添加更多数据
    public void addData(List<FeiHuaFengYunXQBean.DataBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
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

        return position;
    }

    @Override
    public View getView(int position, View convertView,final ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            // With a null parent, the root layout params of fengyunxq_adapter are ignored.
            convertView= LayoutInflater.from(context).inflate(R.layout.fengyunxq_adapter,null);
            viewHolder=new ViewHolder();
            viewHolder.name_tv=convertView.findViewById(R.id.name_tv);
            viewHolder.tv_time=convertView.findViewById(R.id.tv_time);
            viewHolder.dengji_tv=convertView.findViewById(R.id.dengji_tv);
            viewHolder.beijing_img=convertView.findViewById(R.id.beijing_img);
            // The holder caches the four child views, so recycled rows skip findViewById.
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // Rows 0, 1 and 2 get the tu4, tu1 and tu2 backgrounds; every row from index 3 on gets
        // tu3.
        if (position == 0) {
            Glide.with(context).load("http://pho.example/uploadPath/pho/feihualing/bang/tu4.png").
                    asBitmap().into(viewHolder.beijing_img);
        }else if (position==1){
            Glide.with(context).load("http://pho.example/uploadPath/pho/feihualing/bang/tu1.png").
                    asBitmap().into(viewHolder.beijing_img);
        }else if (position==2){
            Glide.with(context).load("http://pho.example/uploadPath/pho/feihualing/bang/tu2.png").
                    asBitmap().into(viewHolder.beijing_img);
        }else{
            Glide.with(context).load("http://pho.example/uploadPath/pho/feihualing/bang/tu3.png").
                    asBitmap().into(viewHolder.beijing_img);
        }
        // The rank is position plus one, so the first row shows "1".
        viewHolder.dengji_tv.setText(""+(position+1));
        viewHolder.name_tv.setText("通关字·"+list.get(position).getType2()+"·");
        viewHolder.tv_time.setText(list.get(position).getCreateTime()+"通关");
        return convertView;
    }

    class  ViewHolder{
        TextView name_tv;
        TextView tv_time;
        ImageView beijing_img;
        TextView dengji_tv;
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener=listener;
    }
    public interface OnItemClickListener{
        void onClick(int position);
    }
}
