/*
 * Shows a poet's work images in a RecyclerView, one full-width image per row. Binding first
 * resizes each row's image view from the element's stored width and height. Glide then loads the
 * picture from a fixed host plus the element's path. Because of this order, the row already has
 * its final height before the bitmap arrives.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.NuoBeierShiRenXQBean;
import com.cydevia.app.pho.ui.tools.SystemTools;

import java.util.List;

public class NuoBeirZYwenIMG extends RecyclerView.Adapter<NuoBeirZYwenIMG.ViewHolder> {
        private Context context;
        private List<NuoBeierShiRenXQBean.DataBean.OpusWHBean> list ;
        public NuoBeirZYwenIMG(List<NuoBeierShiRenXQBean.DataBean.OpusWHBean> list, Context context) {
                this.list = list;
                this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ViewHolder viewHolder=null;
                // With no getItemViewType override the type is always 0, so every holder is built
                // from this layout.
                if(viewType==0)
                {
                        View view=LayoutInflater.from(context).inflate(R.layout.nuobeier_zywen_adapter,null);
                        viewHolder=new ViewHolder(view);
                }
                return viewHolder;
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

                //自适应图片大小
                ViewGroup.LayoutParams layoutParams = holder.img_iv.getLayoutParams();

                // The stored image sizes are held as floats so that the ratio below is a
                // fractional division rather than an integer one.
                float imgHeith = list.get(position).getHeight();
                float imgWidth = list.get(position).getWidth();

                float screenWidth = SystemTools.screenWidth(context);
                // The height keeps the image's aspect ratio, scaled by the screen width. For
                // example, 400/800 × 1920 gives 960. A width of 0 gives Infinity or NaN before the
                // int cast.
                layoutParams.height = (int) (imgHeith / imgWidth * screenWidth);
                int systemWidth = SystemTools.screenWidth(context);
                // The width is also set to the screen width, the same value used as the scale
                // factor above.
                layoutParams.width = systemWidth;
                // The params object was changed in place above; setting it back makes the view lay
                // out again with the new size.
                holder.img_iv.setLayoutParams(layoutParams);

                // The element's path is appended to a fixed image host, and asBitmap makes Glide
                // load it as a still bitmap.
                Glide.with(context).load("http://poetry-images.example/"+list.get(position).getPath()).asBitmap().into(holder.img_iv);

        }



        @Override
        public int getItemCount() {
                return list.size();
        }
        public class ViewHolder extends RecyclerView.ViewHolder{
                ImageView img_iv;
                public ViewHolder(View itemView) {
                        super(itemView);
                        img_iv=itemView.findViewById(R.id.img_iv);
                }
        }
}
