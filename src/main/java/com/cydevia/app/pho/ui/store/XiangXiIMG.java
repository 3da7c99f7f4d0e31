/*
 * Shows a vertical list of detail images, each as wide as the screen, with a height that keeps the
 * image's own width-to-height ratio. Binding sets the row's layout params from the bean's width
 * and height before Glide loads the image from a fixed base address plus the bean's path, so the
 * row has its final size before the bitmap arrives.
 */
package com.cydevia.app.pho.ui.store;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.tools.SystemTools;

import java.util.List;

public class XiangXiIMG extends RecyclerView.Adapter<XiangXiIMG.ViewHolder> {

    /**
     * Each bean supplies the image's width, height and path; the adapter only reads them.
     */
    private List<ShangPingXQBean.DataBean.StoreCommodityInfoBean.SdetailWHBean> list;
    private Context context;

    public XiangXiIMG(List<ShangPingXQBean.DataBean.StoreCommodityInfoBean.SdetailWHBean> list, Context context) {
        this.list = list;
        this.context = context;
    }


    @Override
    public XiangXiIMG.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        // getItemViewType is not overridden, so every row has type 0 and is inflated here.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.nuobeier_zywen_adapter, null);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(XiangXiIMG.ViewHolder holder, int position) {


        // The view_tv view of the shared row layout is hidden in every row of this list.
        holder.view_tv.setVisibility(View.GONE);

        ViewGroup.LayoutParams para;
        para = holder.img_iv.getLayoutParams();
        float screenWidth = SystemTools.screenWidth(context);
        // Height keeps the image's aspect ratio against the screenWidth value. For example, 600×800
        // with 1920 gives 800/600×1920 = 2560.
        para.height = (int) (list.get(position).getHeight() / list.get(position).getWidth() * screenWidth);
        // Width uses the same screenWidth value, so width and height stay in the ratio of the
        // image.
        para.width = SystemTools.screenWidth(context);
        holder.img_iv.setLayoutParams(para);


        Glide.with(context)
                .load("http://pho.example/" + list.get(position).getPath())
                .asBitmap()

                .into(holder.img_iv);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_iv;
        View view_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            img_iv = itemView.findViewById(R.id.img_iv);
            view_tv = itemView.findViewById(R.id.view_tv);
        }
    }
}
