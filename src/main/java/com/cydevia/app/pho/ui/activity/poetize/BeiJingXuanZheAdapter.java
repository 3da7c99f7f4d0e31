/*
 * Adapts a list of background entries to a RecyclerView, loading each entry's image by appending
 * getTu1 to a fixed base address and showing a frame image only when the entry's isplay flag is
 * true. The list is held by reference from the constructor, so the selection state lives in the
 * beans and shows only after the caller rebinds rows. Taps are reported to the listener as the row
 * position.
 */
package com.cydevia.app.pho.ui.activity.poetize;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;

import java.util.List;

public class BeiJingXuanZheAdapter extends RecyclerView.Adapter<BeiJingXuanZheAdapter.ViewHolder> {

    private List<CunseBeijing.DataBean.PureListBean> list;
    private Context context;

    /**
     * Optional; when no listener is set, taps on the image do nothing.
     */
    public void  setOnItemClickListener(OnItemClickListener listener){
        this.listener =listener;
    }
    private OnItemClickListener listener;
    public interface  OnItemClickListener{

        public void  onClick(int position);

    }

    public BeiJingXuanZheAdapter(List<CunseBeijing.DataBean.PureListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolder viewHold = null;
        // getItemViewType is not overridden, so RecyclerView asks for type 0 and every row is
        // inflated here.
        if(viewType == 0){

            View view = LayoutInflater.from(context).inflate(R.layout.beijingxuanzhe_adapterlayout,null);
            viewHold = new ViewHolder(view);
        }

        return viewHold;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(context)
                .load("http://media.example/"+list.get(position).getTu1())
                .asBitmap()
                .into(holder.beijing);
        // A new listener is set on each bind, replacing the one a recycled holder had for an
        // earlier row.
        holder.beijing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!= null){
                    listener.onClick(position);
                }
            }
        });
        // Both branches set visibility so a recycled holder never keeps the frame state of the row
        // it showed before.
        if(list.get(position).isIsplay()){
            holder.beijingkuang.setVisibility(View.VISIBLE);
        }else {
            holder.beijingkuang.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView beijing;
        ImageView beijingkuang;
        public ViewHolder(View view){
            super(view);

            beijing = (ImageView) view.findViewById(R.id.beijing);
            beijingkuang = (ImageView) view.findViewById(R.id.beijingkuang);

        }

    }

}
