/*
 * Shows a ranked list of production entries in a RecyclerView. Each row gets a title cut from the
 * entry's content text and a rank badge whose background colour depends on its position. The list
 * is held by reference, so setData swaps it and addData appends into whatever list is current.
 * Title taps are passed on by position to the listener set through setOnItemClickListener, which
 * is read when the tap happens, so it can be set or replaced after rows are bound.
 */
package com.cydevia.app.pho.ui.activity.read;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

import java.util.List;

public class ShirenzdAdapter extends RecyclerView.Adapter<ShirenzdAdapter.ViewHolder> {

    private List<ShirenZdData.DataBean.ProductionBean> list;
    private Context context;

    public ShirenzdAdapter(Context context, List<ShirenZdData.DataBean.ProductionBean> list) {

        this.context = context;
        this.list = list;

    }

    /**
     * Replaces the held list reference rather than copying it, then redraws every row.
     */
    public void setData(List<ShirenZdData.DataBean.ProductionBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends into the current list object itself, so any other holder of that same list sees the
     * new items too.
     */
    public void addData(List<ShirenZdData.DataBean.ProductionBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragmentsrzdlayout, parent, false);
        ViewHolder view1 = new ViewHolder(view);
        return view1;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Null content skips every setText on the title, so a recycled row keeps the title it
        // showed before.
        String content = list.get(position).getContent();
        String[] contents;
        if(content!=null){
            content = content.replace("\n\r","").trim();

            // trim has already removed any leading newline, so the last branch handles most
            // content.
            if(content.startsWith("\n")){
                contents = content.split("\n\n");
                if(contents[0].charAt(0)=='？'){
                    String biaoti_name = contents[0].replace("？","");
                    holder.mTitlename.setText(biaoti_name);
                }else{
                    holder.mTitlename.setText(contents[0]);
                }

            }else if(content.startsWith("\n\n")){
                contents = content.split("\n\n\n");
                holder.mTitlename.setText(contents[1]);
            }else{
                // Most content lands here and the first line is the title. For example,
                // "？Spring\nfirst line" gives "？Spring", which becomes "Spring" once every '？' in
                // that line is removed.
                contents = content.split("\n");
                if(contents[0].startsWith("？")){
                    String biaoti_name = contents[0].replace("？","");
                    holder.mTitlename.setText(biaoti_name);
                }else{
                    holder.mTitlename.setText(contents[0]);
                }
            }
        }

        // Rank is one-based. Position 0 shows "01" on red, ranks 4 to 6 are yellow and ranks 7 to
        // 10 are green. From 11 on, the plain number shows in white on blue. Only ranks 1 to 9 are
        // zero-padded.
        int positon = position + 1;
        holder.num.setText(positon+"");
        if (positon < 11) {
            if (positon < 10) {
                holder.num.setText("0" + positon);
                if (positon < 4) {
                    holder.num.setBackgroundResource(R.drawable.red_log);
                } else if (positon > 3 && positon < 7) {

                    holder.num.setBackgroundResource(R.drawable.yellow_log);
                } else if (positon > 6 && positon < 10) {
                    holder.num.setBackgroundResource(R.drawable.green_log);

                }
            } else if (positon == 10) {
                holder.num.setBackgroundResource(R.drawable.green_log);
            }
        } else {
            holder.num.setText(positon + "");
            holder.num.setTextColor(Color.WHITE);
            holder.num.setBackgroundResource(R.drawable.blue_log);
        }

        // Uses the position captured at bind time. The listener field is checked on each tap, so
        // taps made before setOnItemClickListener do nothing.
        holder.mTitlename.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                if (listener!=null){
                    listener.onClick(position);
                }

            }
        });



    }

    @Override
    public int getItemCount() {
        // The list must be non-null from construction on, because its size is read directly.
        return list.size();
    }

    /**
     * Holds the title view and the rank badge view, looked up once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTitlename;
        TextView num;
        public ViewHolder(View view) {
            super(view);

            mTitlename = (TextView)itemView.findViewById(R.id.titlename);
            num = (TextView)itemView.findViewById(R.id.userrank_his);

        }

    }
    private OnItemClickListener listener;

    public interface OnItemClickListener {

        void onClick(int position);

    }

    public void setOnItemClickListener (OnItemClickListener listener){

        this.listener = listener;

    }
}
