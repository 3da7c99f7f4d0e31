/*
 * Shows a group's posts as RecyclerView rows, each with avatar, name, time, text, like and comment
 * counts, and an optional horizontal strip of pictures. The picture field is a comma-separated
 * list; each bind feeds it to a fresh NineGridAdapter2, and tapping a picture opens it full size
 * in a dialog. Which controls appear (menu toggle, follow label, pin area) depends on leve and on
 * whether the post's uid matches the logged-in user's id. Every action is handed to
 * OnItemClickListener with the row position and the adapter's own list, so the listener edits the
 * same data the adapter draws.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.ArrayList;
import java.util.List;

public class GroupDongTaiAdapter extends RecyclerView.Adapter<GroupDongTaiAdapter.ViewHolder> {

    /**
     * Shared with the listener: every callback receives this same reference, and setData/setData3
     * replace it rather than copy into it.
     */
    private List<GroupDongTaiBean.DataBean> list;
    private Context context;
    /**
     * Overwritten on each bind that has pictures, so these two fields refer only to the most
     * recently bound row's strip.
     */
    private NineGridAdapter2 nineGridAdapter;
    private ArrayList<String> list2;
    private int type;
    /**
     * Values 1 and 2 take the same branch at every check in this adapter; any other value takes
     * the member branch.
     */
    private int leve;

    public GroupDongTaiAdapter(List<GroupDongTaiBean.DataBean> list, Context context, int type, int leve) {
        this.list = list;
        this.context = context;
        this.type = type;
        this.leve = leve;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType is not overridden, so RecyclerView's default of 0 means this branch
        // inflates every row.
        ViewHolder viewHolder = null;
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.dongtai_adapter_layout2, null);
            viewHolder = new ViewHolder(view);

        }
        return viewHolder;
    }

    /**
     * Behaves exactly like setData: swaps the reference and redraws every row.
     */
    public void setData3(List<GroupDongTaiBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends into whatever list is current, so that list must be mutable; the whole list is
     * redrawn, not just the added range.
     */
    public void addData(List<GroupDongTaiBean.DataBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setData(List<GroupDongTaiBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GroupDongTaiBean.DataBean.UserBean userBean = list.get(position).getUser();
        // The avatar path from the user record is appended to Constant.URL_BASE to form the full
        // URL.
        LoadImage.LoadPic(Constant.URL_BASE + userBean.getHead(), holder.rv_dongtai_img, false);
        // getPicture must not be null; an empty string marks a text-only post, which shows rl1 and
        // hides rl2 and the strip.
        if (!list.get(position).getPicture().equals("")) {
            holder.rl2.setVisibility(View.VISIBLE);
            holder.rl1.setVisibility(View.GONE);
            holder.sview.setVisibility(View.VISIBLE);
            // For example "a.jpg,b.jpg" yields two items; each string is handed unchanged to
            // NineGridAdapter2 and, on tap, to initJianjie3.
            final String[] split = list.get(position).getPicture().split(",");
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            holder.rv_images.setLayoutManager(linearLayoutManager);
            list2 = new ArrayList<>();
            nineGridAdapter = new NineGridAdapter2(list2, context);

            // The adapter is attached while its list is still empty, so the notifyDataSetChanged
            // after the loop is what makes the filled list appear.
            holder.rv_images.setAdapter(nineGridAdapter);
            for (int i = 0; i < split.length; i++) {
                list2.add(split[i]);
            }
            nineGridAdapter.notifyDataSetChanged();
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
        final int kind = list.get(position).getKind();
        final int guan = list.get(position).getGuan();
        // Follow-label visibility is set here and then set again below; the second pass decides:
        // hidden for the user's own post or when leve is 1 or 2, shown otherwise. A member (leve
        // 3) viewing their own post gets VISIBLE here, then GONE below.
        if (leve == 1 || leve == 2) { //群主  管理员 不显示关注
            holder.xiala_zd_img.setVisibility(View.VISIBLE);
            holder.guanzhu_tv.setVisibility(View.GONE);
        } else {    //群成员
            // In the member branch the menu toggle appears only on the user's own post, and the
            // pin text is hidden there.
            if (list.get(position).getUid() == Integer.valueOf(JsonTools.otherUserInfor(context, SharedPrefrenceTools.getLoginData(context)).getUserId())) {//自己的帖子
                holder.xiala_zd_img.setVisibility(View.VISIBLE);
                holder.zhiding_tv.setVisibility(View.GONE);
            } else {//不是自己的
                holder.xiala_zd_img.setVisibility(View.GONE);
            }

            // guan is captured when the row is bound: 1 shows "已关注" and a tap calls onClick8,
            // otherwise "关注" and onClick7. After a tap the handler keeps the old value until the
            // row is rebound.
            if (guan == 1) {
                holder.guanzhu_tv.setText("已关注");
            } else {
                holder.guanzhu_tv.setText("关注");
            }
            holder.guanzhu_tv.setVisibility(View.VISIBLE);
        }
        if (list.get(position).getUid() == JsonTools.otherUserInfor(context, SharedPrefrenceTools.getLoginData(context)).getUserId()) {//自己的帖子
            holder.guanzhu_tv.setVisibility(View.GONE);
        } else {//不是自己的
            if (leve == 1 || leve == 2) {
                holder.guanzhu_tv.setVisibility(View.GONE);
            } else {
                holder.guanzhu_tv.setVisibility(View.VISIBLE);
            }
        }

        holder.guanzhu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (guan == 1) {
                    // The listener is called here without a null check, as are onClick4 to
                    // onClick8 below, so setOnItemClickListener must run before these taps.
                    listener.onClick8(position, list, holder.guanzhu_tv);
                } else {
                    listener.onClick7(position, list, holder.guanzhu_tv);
                }

            }
        });
        // kind 1 gets the label "置顶" with zhiding_layout hidden; any other value gets "取消置顶" with
        // it shown. The click handler below reads this label back.
        if (kind == 1) {  //不是置顶
            holder.zhiding_tv.setText("置顶");
            holder.zhiding_layout.setVisibility(View.GONE);
        } else {               //是置顶
            holder.zhiding_tv.setText("取消置顶");
            holder.zhiding_layout.setVisibility(View.VISIBLE);
        }
        holder.tv_dongtai_name.setText(userBean.getName());
        holder.tv_dongtainametu1.setText(list.get(position).getContent());
        holder.tv_dongtai_data.setText(list.get(position).getCreateTime());
        holder.dianzan_num.setText(list.get(position).getLikecount() + "");
        holder.pinglun_num.setText(list.get(position).getCommentcount() + "");

        // tv_dongtainametu1 always gets the raw content, but tv_dongtainametu2 gets the fixed text
        // "发布了美图" when the content is empty.
        if (list.get(position).getContent().equals("")) {
            holder.tv_dongtainametu2.setText("发布了美图");
        } else {
            holder.tv_dongtainametu2.setText(list.get(position).getContent());
        }

        // The listener gets the zhiding_ll view to act on. Since its visibility is recomputed from
        // isIsplay on each bind, any open or closed state must also be stored in that flag to
        // survive recycling.
        holder.xiala_zd_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(position, holder.zhiding_ll, list);
                }
            }
        });
        if (list.get(position).isIsplay()) {
            holder.zhiding_ll.setVisibility(View.VISIBLE);
        } else {
            holder.zhiding_ll.setVisibility(View.GONE);
        }
        JsonTools.otherUserInfor(context, SharedPrefrenceTools.getLoginData(context)).getUserId();

        holder.zhiding_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null) {
                    // Chooses the callback by the current label text, so these strings must match
                    // the ones set above: "置顶" goes to onClick2, anything else to onClick2_1.
                    if (holder.zhiding_tv.getText().toString().equals("置顶")) {
                        listener.onClick2(position, list);
                    } else {
                        listener.onClick2_1(position, list);
                    }

                }
            }
        });
        holder.shanchu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick3(position, list);
                }
            }
        });

        // Also captured at bind: 1 shows dongtaidianzan_2 and a tap calls onClick4, otherwise
        // dongtaidianzan_1 and onClick5; the icon and count views are passed so the listener can
        // update them in place.
        final int like = list.get(position).getLike();

        if (like == 1) {
            holder.dianzan_img.setImageResource(R.drawable.dongtaidianzan_2);
        } else {
            holder.dianzan_img.setImageResource(R.drawable.dongtaidianzan_1);
        }

        holder.dianzan_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (like == 1) {
                    listener.onClick4(position, holder.dianzan_img, holder.dianzan_num, list);
                } else {
                    listener.onClick5(position, holder.dianzan_img, holder.dianzan_num, list);
                }

            }
        });
        // Both read-more links and the comment area open the same detail callback, onClick6.
        holder.tv_quanwen1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick6(position, list);
            }
        });
        holder.tv_quanwen2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick6(position, list);
            }
        });
        holder.pinglun_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick6(position, list);
            }
        });
    }

    /**
     * Builds a new title-less Dialog on every picture tap, loads the URL into its image, and
     * dismisses it when the image is tapped.
     */
    private void initJianjie3(String url) {
        View view = LayoutInflater.from(context).inflate(R.layout.qun_tupian_fd, null);
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        ImageView iv = (ImageView) view.findViewById(R.id.tupian_img);
        LoadImage.LoadPic(url, iv, false);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Override
    public int getItemCount() {
        // The list must not be null, or the RecyclerView fails as soon as it asks for the count.
        return list.size();
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback gets the position and the adapter's live list, so changes the listener makes
     * to that list show up after the next notify.
     */
    public interface OnItemClickListener {
        void onClick(int position, View zhiding_ll, List<GroupDongTaiBean.DataBean> list);

        void onClick2(int position, List<GroupDongTaiBean.DataBean> list);

        void onClick2_1(int position, List<GroupDongTaiBean.DataBean> list);

        void onClick3(int position, List<GroupDongTaiBean.DataBean> list);//删除

        void onClick4(int position, ImageView dianzan_img, TextView dianzan_num, List<GroupDongTaiBean.DataBean> list);

        void onClick5(int position, ImageView dianzan_img, TextView dianzan_num, List<GroupDongTaiBean.DataBean> list);

        void onClick6(int position, List<GroupDongTaiBean.DataBean> list); //跳到详情

        void onClick7(int position, List<GroupDongTaiBean.DataBean> list, TextView guanzhu_tv);//关注

        void onClick8(int position, List<GroupDongTaiBean.DataBean> list, TextView guan_tv);//取消关注

    }


    /**
     * Looks up the row's views once when the holder is created; onBindViewHolder then only sets
     * their contents and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageView rv_dongtai_img;
        TextView tv_dongtai_name;
        TextView tv_dongtai_data;
        LinearLayout xiala_zd_img;
        LinearLayout zhiding_ll;
        TextView tv_dongtainametu1;
        TextView tv_dongtainametu2;
        TextView tv_dongtainame2;
        RecyclerView rv_images;
        RelativeLayout rl2;
        RelativeLayout rl1;
        ImageView dianzan_img;
        LinearLayout zhiding_layout;
        HorizontalScrollView sview;
        TextView zhiding_tv;
        TextView shanchu_tv;
        TextView dianzan_num;
        TextView pinglun_num;
        TextView tv_quanwen1;
        TextView tv_quanwen2;
        TextView tv_dongtai_leixin1;
        ImageView pinglun_tv;
        TextView guanzhu_tv;
        LinearLayout dianzan_ll;
        LinearLayout pinglun_ll;


        public ViewHolder(View itemView) {
            super(itemView);
            rv_dongtai_img = (RoundImageView) itemView.findViewById(R.id.rv_dongtai_img);
            tv_dongtai_name = (TextView) itemView.findViewById(R.id.tv_dongtai_name);
            tv_dongtai_data = (TextView) itemView.findViewById(R.id.tv_dongtai_data);
            xiala_zd_img = (LinearLayout) itemView.findViewById(R.id.xiala_zd_img);
            zhiding_ll = (LinearLayout) itemView.findViewById(R.id.zhiding_ll);
            tv_dongtainametu1 = (TextView) itemView.findViewById(R.id.tv_dongtainametu1);
            tv_dongtainametu2 = (TextView) itemView.findViewById(R.id.tv_dongtainametu2);
            rv_images = (RecyclerView) itemView.findViewById(R.id.rv_images);
            rl2 = (RelativeLayout) itemView.findViewById(R.id.rl2);
            rl1 = (RelativeLayout) itemView.findViewById(R.id.rl1);
            dianzan_img = (ImageView) itemView.findViewById(R.id.dianzan_img);
            zhiding_layout = (LinearLayout) itemView.findViewById(R.id.zhiding_layout);
            sview = (HorizontalScrollView) itemView.findViewById(R.id.sview);
            zhiding_tv = (TextView) itemView.findViewById(R.id.zhiding_tv);
            shanchu_tv = (TextView) itemView.findViewById(R.id.shanchu_tv);
            dianzan_num = (TextView) itemView.findViewById(R.id.dianzan_num);
            pinglun_num = (TextView) itemView.findViewById(R.id.pinglun_num);
            tv_quanwen1 = (TextView) itemView.findViewById(R.id.tv_quanwen1);
            tv_quanwen2 = (TextView) itemView.findViewById(R.id.tv_quanwen2);
            pinglun_tv = (ImageView) itemView.findViewById(R.id.pinglun_tv);
            guanzhu_tv = (TextView) itemView.findViewById(R.id.guanzhu_tv);
            dianzan_ll = (LinearLayout) itemView.findViewById(R.id.dianzan_ll);
            pinglun_ll = (LinearLayout) itemView.findViewById(R.id.pinglun_ll);
        }
    }
}
