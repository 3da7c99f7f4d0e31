/*
 * Adapter that shows photos as rows of a date and an image. Each row's text is the first ten
 * characters of the photo's creation time, and its image is loaded from Constant.URL_BASE plus the
 * stored address. setData swaps the backing list and addData appends to it, and both refresh the
 * list.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.PhotoBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;

import java.util.List;

public class CaptionPhotoAdp extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<PhotoBean> list;
    private PullToRefreshListView listCaption;

    public CaptionPhotoAdp(Context context, List<PhotoBean> list,
                           PullToRefreshListView listCaption) {
        super();
        this.context = context;
        this.list = list;
        this.listCaption = listCaption;
        inflater = LayoutInflater.from(context);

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

    class ViewHolder {

        TextView txtCaptionTime;
        ImageView imgCaptionTu;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated once and then reuse the ViewHolder kept in their tag. Every bind
        // rewrites both the date text and the image, so a recycled row shows only the current
        // photo.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.captiontu_item, null);
            holder.txtCaptionTime = convertView
                    .findViewById(R.id.txtCaptionTime);
            holder.imgCaptionTu = convertView.findViewById(R.id.imgCaptionTu);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        final PhotoBean phb = list.get(position);
        Log.e("time", phb.getCreateDateTime() + "");
        // Requires a creation time of at least ten characters, otherwise substring throws
        // StringIndexOutOfBoundsException; a null time throws on the call itself.
        String yuming = phb.getCreateDateTime().substring(0, 10);
        holder.txtCaptionTime.setText(yuming);

        String imageAddress = phb.getImageAddress();
        LoadImage.LoadPic(Constant.URL_BASE
                + imageAddress, holder.imgCaptionTu, true);

        return convertView;
    }




    /**
     * Keeps the given list itself, so later addData calls append into that same caller-owned list.
     */
    public void setData(List<PhotoBean> list) {
        this.list = list;
        notifyDataSetChanged();

    }

    /**
     * Appends into whatever list the adapter currently holds, so after setData the list passed
     * there grows too.
     */
    public void addData(List<PhotoBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();

    }
}
