/*
 * Binds reading-list poetry entries to RecyclerView cards. Each card shows a cover image, a title
 * and body text cut from the content, the author name and a reader count. The count's caption
 * depends on a mode number set through setData(int). Tapping a card opens ReadShiActivity with the
 * entry's id, author id and names, full image URLs, raw content and image size. Most of these
 * values are captured at bind time; the image size is read from the list when tapped.
 */
package com.cydevia.app.pho.ui.activity.read;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.ReadShiActivity;
import com.cydevia.app.pho.ui.beans.ShouYeRYBean;

import java.util.List;

public class ShouYeReadAdapter extends RecyclerView.Adapter<ShouYeReadAdapter.ViewHolder> {

    private List<ShouYeRYBean.DataBean.ReadPoetryBean> list;
    private Context context;
    /**
     * Caption mode: 2 labels the count as readers ("人已读"), 3 labels it as listeners ("人收听"). Any
     * other value leaves the count view untouched.
     */
    private int typexb;


    public ShouYeReadAdapter(List<ShouYeRYBean.DataBean.ReadPoetryBean> list, Context context) {

        this.list = list;
        this.context = context;
    }


    /**
     * Only stores the mode and does not notify, so it has to be set before rows are bound or
     * followed by a redraw from the caller.
     */
    public void setData(int num){
        typexb=num ;
    }


    @Override
    public int getItemCount() {
        // The list must be non-null; its size is read directly.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView shi_img;
        private TextView shi_title;
        private TextView shi_neir;
        private TextView shi_name;
        private TextView num_tv;
        private RelativeLayout read_rl;

        public ViewHolder(View v) {
            super(v);
            shi_img = (SimpleDraweeView) v.findViewById(R.id.shi_img);
            shi_title = (TextView) v.findViewById(R.id.shi_title);
            shi_neir = (TextView) v.findViewById(R.id.shi_neir);
            shi_name = (TextView) v.findViewById(R.id.shi_name);
            num_tv = (TextView) v.findViewById(R.id.num_tv);
            read_rl = (RelativeLayout) v.findViewById(R.id.read_rl);
        }
    }

    @Override
    public ShouYeReadAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only view type 0 gets a holder. getItemViewType is not overridden, so RecyclerView's
        // default makes every row type 0.
        ViewHolder viewHolder = null;
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.shouye_dushi_adapter, null);
            viewHolder = new ViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The entry's image path is appended to a fixed base URL; the same string is built again
        // below for the click extra.
        Uri uri = Uri.parse("http://images.example/" + list.get(position).getImageAddress());
        holder.shi_img.setImageURI(uri);


        // Same title split as the other lists: the first chunk is the title, a leading '？' is
        // stripped.
        String content = list.get(position).getContent();
        String[] contents;
        if(content!=null){
            content = content.replace("\n\r","").trim();

            if(content.startsWith("\n")){
                contents = content.split("\n\n");
                if(contents[0].charAt(0)=='？'){
                    String biaoti_name = contents[0].replace("？","");
                    holder.shi_title.setText(biaoti_name);
                }else{
                    holder.shi_title.setText(contents[0]);
                }
                String shiContent = "";
                // Chunks 0 and 1 are both left out of the body; the body starts at chunk 2.
                for (int i = 2; i < contents.length; i++) {
                    shiContent += contents[i];
                }

                holder.shi_neir.setText(shiContent + "");
            }else if(content.startsWith("\n\n")){
                contents = content.split("\n\n\n");
                holder.shi_title.setText(contents[1]);
                String shiContent = "";
                for (int i = 2; i < contents.length; i++) {
                    shiContent += contents[i];
                }

                holder.shi_neir.setText(shiContent + "");
            }else{
                contents = content.split("\n");
                if(contents[0].startsWith("？")){
                    String biaoti_name = contents[0].replace("？","");
                    holder.shi_title.setText(biaoti_name);
                }else{
                    holder.shi_title.setText(contents[0]);
                }
                String shiContent = "";
                // Body chunks are joined with no separator. For example, "Title\nBy X\nline
                // a\nline b" shows title "Title" and body "line aline b".
                for (int i = 2; i < contents.length; i++) {
                    shiContent += contents[i];
                }

                holder.shi_neir.setText(shiContent + "");
            }
        }
        // When the mode is neither 2 nor 3, the count text is never set, so a recycled card keeps
        // whatever count it showed before.
        if (typexb==2){
            holder.num_tv.setText( list.get(position).getReadCount()+"人已读");
        }else if (typexb==3){
            holder.num_tv.setText( list.get(position).getReadCount()+"人收听");
        }

        // Prefixes the author name with the label "作者：".
        holder.shi_name.setText("作者：" + list.get(position).getUserTwoName());

        // These values are captured now for the click handler. The image height and width are
        // instead read from the list at tap time, using the bound position.
        final  String imageAddress="http://images.example/" +list.get(position).getImageAddress();
        final String poemImage="http://images.example/" + list.get(position).getPoemImage();
        final String userOneName= list.get(position).getUserOneName();
        final  int id=list.get(position).getId();
        final int user_id_one=list.get(position).getUseridone();
        final String userTwoName=list.get(position).getUserTwoName();
        final String content2=list.get(position).getContent();



        holder.read_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent  intent =new Intent(context, ReadShiActivity.class);

                // id and user_id_one are sent as strings; the image size extras keep the types
                // returned by the bean getters.
                intent. putExtra("id",id+"");
                intent. putExtra("user_id_one",user_id_one+"");
                intent. putExtra("imageAddress",imageAddress);
                intent. putExtra("poemImage",poemImage);
                intent. putExtra("userOneName",userOneName);
                intent. putExtra("userTwoName",userTwoName);
                intent. putExtra("content",content2);
                intent. putExtra("imggao",list.get(position).getImageheight());
                intent. putExtra("imgkuan",list.get(position).getImagewidth());

                context.startActivity(intent);

            }
        });

    }
}
