/*
 * Feeds a ListView with posts, one row per DyBean: avatar, name, time, text, an optional
 * horizontal strip of pictures, like and comment counts, and a follow button. getView recycles
 * rows through a ViewHolder kept in the view tag, rebinds the shown fields on each call, and wires
 * click handlers that capture the row's position and its follow and like states as they were at
 * bind time. Follow, like, comment and full-text taps go to the OnItemClickListener along with the
 * adapter's own list, while a picture tap opens an enlarged-image dialog. setData3 swaps the list
 * and addData appends to it, and both refresh the view.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;

import java.util.ArrayList;
import java.util.List;

public class GroupMPDongTaiAdapter extends BaseAdapter {
    /**
     * The list passed in is kept by reference, and addData appends into that same object, so the
     * caller's list grows too.
     */
    private List<GroupMingPianBean.DataBean.DyBean> list;
    private List<GroupMingPianBean.DataBean.DyBean> list3;
    private ArrayList<String> list2;
    private Context context;
    /**
     * Shared across getView calls and reassigned on every call, so it only points at the row bound
     * most recently.
     */
    private ViewHolder holder;
    private NineGridAdapter2 nineGridAdapter;
    private int type;
    private int dataFlag;
    /**
     * Recomputed on every getView call from the saved login state.
     */
    private Integer userIduid;

    public GroupMPDongTaiAdapter(List<GroupMingPianBean.DataBean.DyBean> usBriefRecommenderBeans, Context context) {
        this.list = usBriefRecommenderBeans;
        this.context = context;
    }

    /**
     * Records the flag and asks the ListView to redraw every row.
     */
    public void setData(int dataFlag) {
        this.dataFlag = dataFlag;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference outright without copying, so later addData calls append to this
     * new list.
     */
    public void setData3(List<GroupMingPianBean.DataBean.DyBean> dongTaiBeans3) {
        this.list = dongTaiBeans3;
        notifyDataSetChanged();
    }

    public void addData(List<GroupMingPianBean.DataBean.DyBean> dongTaiBeans2) {
        list.addAll(dongTaiBeans2);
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
        // Positions double as ids, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a null convertView inflates a new row. A recycled row reuses the holder stored in
        // its tag, which is why setTag is needed.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.dongtai_adapter_layout, null);
            holder = new ViewHolder();
            holder.rv_dongtai_img = (RoundImageView) convertView.findViewById(R.id.rv_dongtai_img);
            holder.tv_dongtai_name = (TextView) convertView.findViewById(R.id.tv_dongtai_name);
            holder.tv_dongtai_data = (TextView) convertView.findViewById(R.id.tv_dongtai_data);
            holder.xiala_zd_img = (LinearLayout) convertView.findViewById(R.id.xiala_zd_img);
            holder.zhiding_ll = (LinearLayout) convertView.findViewById(R.id.zhiding_ll);
            holder.tv_dongtainametu1 = (TextView) convertView.findViewById(R.id.tv_dongtainametu1);
            holder.tv_dongtainametu2 = (TextView) convertView.findViewById(R.id.tv_dongtainametu2);
            holder.rv_images = (RecyclerView) convertView.findViewById(R.id.rv_images);
            holder.rl2 = (RelativeLayout) convertView.findViewById(R.id.rl2);
            holder.rl1=(RelativeLayout)convertView.findViewById(R.id.rl1);
            holder.dianzan_img = (ImageView) convertView.findViewById(R.id.dianzan_img);
            holder.zhiding_layout = (LinearLayout) convertView.findViewById(R.id.zhiding_layout);
            holder.sview = (HorizontalScrollView) convertView.findViewById(R.id.sview);
            holder.dianzan_num = (TextView) convertView.findViewById(R.id.dianzan_num);
            holder.pinglun_num = (TextView) convertView.findViewById(R.id.pinglun_num);
            holder.tv_quanwen1 = (TextView) convertView.findViewById(R.id.tv_quanwen1);
            holder.tv_quanwen2 = (TextView) convertView.findViewById(R.id.tv_quanwen2);
            holder.pinglun_tv = (ImageView) convertView.findViewById(R.id.pinglun_tv);
            holder.guanzhusr_tv = (TextView) convertView.findViewById(R.id.guanzhusr_tv);
            holder.dianzan_ll = (LinearLayout) convertView.findViewById(R.id.dianzan_ll);
            holder.pinglun_ll = (LinearLayout) convertView.findViewById(R.id.pinglun_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 点击回调使用本行的视图，而不是最后绑定的那一行
        final ViewHolder rowHolder = holder;

        final GroupMingPianBean.DataBean.DyBean.UserBean user = list.get(position).getUser();

        // guan is fixed here, and the follow handler below picks follow or unfollow from this
        // bind-time value, not from any later state.
        final int guan = list.get(position).getGuan();

        if (guan == 1) {
            holder.guanzhusr_tv.setText("已关注");
        } else {
            holder.guanzhusr_tv.setText("关注");
        }

        //获取用户id
        boolean bolLogin = SharedPrefrenceTools.getBolLogin(context);
        // Logged-in users are identified by the id parsed from the stored login data; otherwise a
        // fixed id is used, so for guests the follow button hides only on posts with that id.
        if (bolLogin) {
            userIduid = JsonTools.otherUserInfor(context, SharedPrefrenceTools.getLoginData(context)).getUserId();
        } else {
            userIduid = 27129;
        }

        //如果是自己的不显示关注按钮
        if (list.get(position).getUid() == userIduid) {
            // Visibility is set in both branches because rows are recycled, and a hidden button
            // would otherwise stay hidden for the next post.
            holder.guanzhusr_tv.setVisibility(View.GONE);
        } else {
            holder.guanzhusr_tv.setVisibility(View.VISIBLE);
        }

        holder.guanzhusr_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is re-read at click time, so logging in or out after the row was drawn
                // still counts. Guests get the login dialog instead of a callback.
                boolean bolLogin = SharedPrefrenceTools.getBolLogin(context);
                if (bolLogin) {
                    if (guan == 1) {//1是已关注，按下之后取消关注
                        listener.onClick8(position, list, rowHolder.guanzhusr_tv);
                    } else {//否则未关注，按下之后关注
                        listener.onClick7(position, list, rowHolder.guanzhusr_tv);
                    }
                } else {
                    ShowDialogTools.showDengLu(context);
                }
            }
        });

        //头像
        if (!TextUtils.isEmpty(list.get(position).getUser().getHead()) && !list.get(position).getUser().getHead().equals("/")) {
            // An empty head or "/" falls back to the third-party URL, which here is loaded as is
            // with no URL decoding. If neither is set, the bundled default avatar is shown.
            Glide.with(context)
                    .load(Constant.URL_BASE + list.get(position).getUser().getHead())
                    .asBitmap()
                    .into(holder.rv_dongtai_img);
        } else {
            if (!TextUtils.isEmpty(list.get(position).getUser().getThirdHead())) {

                Glide.with(context)
                        .load(list.get(position).getUser().getThirdHead())
                        .asBitmap()
                        .into(holder.rv_dongtai_img);

            } else {
                holder.rv_dongtai_img.setImageResource(R.drawable.def_head);
            }
        }

        //图片
        if (!list.get(position).getPicture().equals("")) {

            // A non-empty picture field shows rl2 and the scroll strip and hides rl1; an empty one
            // does the reverse.
            holder.rl2.setVisibility(View.VISIBLE);
            holder.rl1.setVisibility(View.GONE);
            holder.sview.setVisibility(View.VISIBLE);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.rv_images.setLayoutManager(linearLayoutManager);
            // A fresh list and NineGridAdapter2 are built on every bind and attached to this row's
            // RecyclerView. The fields are simply overwritten, and each RecyclerView keeps the
            // adapter it was given.
            list2 = new ArrayList<>();
            nineGridAdapter = new NineGridAdapter2(list2, context);
            holder.rv_images.setAdapter(nineGridAdapter);
            // The field holds comma-separated URLs, so "a.jpg,b.jpg" gives two images.
            // String.split drops trailing empty parts, so "a.jpg," gives one.
            String[] split = list.get(position).getPicture().split(",");
            for (int i = 0; i < split.length; i++) {
                list2.add(split[i]);
            }
            nineGridAdapter.notifyDataSetChanged();
            // Tapping a picture opens the enlarged-image dialog and does not call the row
            // listener.
            nineGridAdapter.setOnItemClickListener(new NineGridAdapter2.OnItemClickListener() {

                @Override
                public void onClick(String url) {
                    initJianjie3(url);
                }
            });

        } else {
            holder.rl2.setVisibility(View.GONE);
            holder.rl1.setVisibility(View.VISIBLE);
            holder.sview.setVisibility(View.GONE);


        }

        holder.tv_dongtai_name.setText(user.getName());
        holder.tv_dongtainametu1.setText(list.get(position).getContent());


        String date = list.get(position).getCreateTime();

        holder.tv_dongtai_data.setText(date);
        // Appending "" turns the int into text, since setText(int) would treat the count as a
        // string resource id.
        holder.dianzan_num.setText(list.get(position).getLikecount() + "");
        holder.pinglun_num.setText(list.get(position).getCommentcount() + "");


        // When a post has no text, the second text view shows a fixed caption instead of staying
        // empty.
        if (list.get(position).getContent().equals("")) {
            holder.tv_dongtainametu2.setText("发布了美图");
        } else {
            holder.tv_dongtainametu2.setText(list.get(position).getContent());
        }

        //点赞未点赞
        final int like = list.get(position).getLike();
        // Like state is captured at bind time, just like guan. onClick4 or onClick5 receive this
        // row's own icon and count views, so the receiver can update them in place.
        if (like == 1) {
            holder.dianzan_img.setImageResource(R.drawable.dongtaidianzan_2);
        } else {
            holder.dianzan_img.setImageResource(R.drawable.dongtaidianzan_1);
        }

        holder.dianzan_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean bolLogin = SharedPrefrenceTools.getBolLogin(context);
                if (bolLogin) {
                    if (like == 1) {//1是已点赞，按下之后取消点赞
                        listener.onClick4(position, rowHolder.dianzan_img, rowHolder.dianzan_num, list);
                    } else {//否则未点赞，按下之后点赞
                        listener.onClick5(position, rowHolder.dianzan_img, rowHolder.dianzan_num, list);
                    }
                } else {
                    ShowDialogTools.showDengLu(context);
                }
            }
        });


        //评论
        holder.pinglun_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick6(position, list);
            }
        });
        // The comment count, like the comment area above and both full-text links below, calls
        // onClick6 with the same arguments.
        holder.pinglun_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick6(position, list);
            }
        });

        //全文
        holder.tv_quanwen1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick6(position, list);
            }
        });
        holder.tv_quanwen2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick6(position, list);
            }
        });


        return convertView;
    }

    //弹窗显示大图，点击关闭
    private void initJianjie3(String imgUrl) {
        // The dialog is built anew on each picture tap and shows a single image. Tapping that
        // image dismisses it.
        View view = LayoutInflater.from(context).inflate(R.layout.qun_tupian_fd, null);
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        ImageView editText_name = (ImageView) view.findViewById(R.id.tupian_img);
        LoadImage.LoadPic(imgUrl,editText_name,false);
        editText_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Caches the child lookups for one row and is stored in the row's tag.
     */
    class ViewHolder {
        RoundImageView rv_dongtai_img;
        TextView tv_dongtai_name;
        TextView tv_dongtainametu1;
        TextView tv_dongtainametu2;
        TextView tv_dongtai_data;
        TextView dianzan_num;
        TextView pinglun_num;
        RecyclerView rv_images;
        RelativeLayout rl2;
        RelativeLayout rl1;
        ImageView dianzan_img;
        ImageView pinglun_tv;
        TextView shanchu_tv;
        LinearLayout xiala_zd_img;
        LinearLayout zhiding_ll;
        TextView zhiding_tv;
        TextView tv_dongtai_leixin1;
        TextView tv_quanwen1;
        TextView tv_quanwen2;
        HorizontalScrollView sview;
        TextView tv_dongtainame2;
        LinearLayout zhiding_layout;
        TextView guanzhusr_tv;
        LinearLayout dianzan_ll;
        LinearLayout pinglun_ll;

    }

    /**
     * This must be set before the user can tap a follow, like, comment or full-text control,
     * because those handlers call it directly.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;

    }

    /**
     * Each callback receives the adapter's live list, not a copy, along with the position the row
     * was bound at.
     */
    public interface OnItemClickListener {

        //取消点赞
        void onClick4(int position, ImageView imageView, TextView textView, List<GroupMingPianBean.DataBean.DyBean> dongTaiBeans);

        //点赞
        void onClick5(int position, ImageView imageView, TextView textView, List<GroupMingPianBean.DataBean.DyBean> dongTaiBeans);

        //评论等全文
        void onClick6(int position, List<GroupMingPianBean.DataBean.DyBean> groupmingPianBeans);

        //关注
        void onClick7(int position, List<GroupMingPianBean.DataBean.DyBean> groupmingPianBeans, TextView textView);

        //取消关注
        void onClick8(int position, List<GroupMingPianBean.DataBean.DyBean> groupmingPianBeans, TextView textView);
    }

}
