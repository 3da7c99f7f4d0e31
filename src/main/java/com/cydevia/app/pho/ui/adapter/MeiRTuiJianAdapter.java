/*
 * Shows a feed of production cards in a RecyclerView. Each card gets a width derived from the
 * screen width, an image height that keeps the entry's aspect ratio, an avatar, and a title with
 * up to three text lines cut from the content. It also shows the author name, a detail link and a
 * collect button. setData swaps in a new list and addData appends to the current one, each
 * followed by a full refresh. The collect button changes the card's look at once, then posts
 * through the application's request queue; the old look comes back only when Volley reports an
 * error.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cydevia.app.pho.ui.MyApplication;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.UtilsKt;
import com.cydevia.app.pho.ui.activity.HistoryWorkActivity;
import com.cydevia.app.pho.ui.beans.MeiZhuJZBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.store.DingDanQrActivity;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;
import com.cydevia.app.pho.ui.tools.SystemTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeiRTuiJianAdapter extends RecyclerView.Adapter<MeiRTuiJianAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private List<MeiZhuJZBean.DataBean> list;

    private Context context;
    private TextView tv_honor_name;
    private RoundImageView iv_honor_tou;
    private TextView tv_honor_shizuo;

    private MyApplication application;
    private RequestQueue queue;
    private OnRecyclerItemClickListener mOnItemClickListener;

    public MeiRTuiJianAdapter(List<MeiZhuJZBean.DataBean> list, Context context) {

        this.list = list;
        this.context = context;
        // The cast needs the application object to be a MyApplication; the queue taken from it
        // carries every collect request this adapter sends.
        application = (MyApplication) context.getApplicationContext();
        queue = application.getQueue();
        // Card width is half of the screenWidth value minus 16dp; for example 1080 px minus 48 px
        // (16dp at density 3) gives 1032, so each card is 516 px wide.
        mViewW = ((int) (SystemTools.screenWidth(context) - DingDanQrActivity.dpToPx(context, 16.0F))) / 2;
    }

    /**
     * Replaces the list reference, so later binds and getItemCount read the new list;
     * notifyDataSetChanged redraws every row.
     */
    public void setData(List<MeiZhuJZBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list object currently held, so a list handed to the constructor or setData
     * is itself modified. A null argument makes addAll throw.
     */
    public void addData(List<MeiZhuJZBean.DataBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 加载布局
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // From here on, binds and click handlers use the RecyclerView's context instead of the one
        // passed to the constructor.
        this.context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.meizhoujzlayout, parent, false);

        // These adapter fields are overwritten on each creation, so they point at the views of the
        // most recently created card only.
        tv_honor_shizuo = view.findViewById(R.id.tv_honor_shizuo);
        tv_honor_name = view.findViewById(R.id.tv_honor_name);
        iv_honor_tou = view.findViewById(R.id.iv_honor_tou);

        return new MyViewHolder(view);
    }

    /**
     * Card width in pixels, set once in the constructor; later changes in screen width do not
     * update it.
     */
    private int mViewW;

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        //设置控件宽高
        final ViewGroup.LayoutParams para = holder.img_bj.getLayoutParams();
        //设置图片宽高
        double height = (double) Float.valueOf(list.get(position).getImgHeight())
                / (Float.valueOf(list.get(position).getImagewidth()));
        // The ratio is image height over image width, so the card keeps the image's shape at the
        // fixed width. For example, an image 800 wide and 600 high gives 0.75, and with mViewW at
        // 516 the height becomes 387 px.
        para.height = (int) (1 * height * mViewW);
        para.width = mViewW;
        holder.img_bj.setLayoutParams(para);

        Uri uri = Uri.parse("http://img.example/" + list.get(position).getImageAddress());
        holder.img_bj.setImageURI(uri);

        // An empty head or a lone "/" counts as no uploaded avatar. In that case the third-party
        // head is used as a full address, and the default drawable is used only if that is empty
        // too. An uploaded head is a relative path joined to Constant.URL_BASE.
        if (TextUtils.isEmpty(list.get(position).getHead()) || list.get(position).getHead().equals("/")) {
            if (TextUtils.isEmpty(list.get(position).getThirdHead())) {
                holder.img_tx.setImageResource(R.drawable.def_head);
            } else {
                LoadImage.LoadPic(list.get(position).getThirdHead(), holder.img_tx, false);
            }
        } else {
            LoadImage.LoadPic(Constant.URL_BASE + list.get(position).getHead(), holder.img_tx, false);
        }
        String s = list.get(position).getContent();
        // When UtilsKt.languageIsTW reports true, getContentcht replaces getContent as the source
        // text.
        if (UtilsKt.languageIsTW(context)) {
            s = list.get(position).getContentcht();
        }
        // Null or blank content leaves the title and all three text lines unset for this card.
        if (s != null && !s.trim().isEmpty()) {
            s = s.replace("\n\r", "").trim();
            String st = s.substring(0, 1);
            if (st == "\n") {
                String[] aa = s.split("\n\n");
                if (aa[0].charAt(0) == '？') {
                    String h = aa[0].replace("？", "");
                    holder.title.setText(h);
                } else {
                    holder.title.setText("" + aa[0]);
                }
                if (aa[1].equals("")) {
                    if (aa.length > 2) {
                        holder.neir_1.setText("" + aa[2]);
                    }
                    if (aa.length > 3) {
                        holder.neir_2.setText("" + aa[3]);
                    }
                    if (aa.length > 4) {
                        if (aa[4].equals("")) {
                            holder.neir_3.setText("" + aa[5]);
                        } else {
                            holder.neir_3.setText("" + aa[4]);
                        }
                    }
                } else {
                    if (aa.length > 2) {
                        holder.neir_1.setText("" + aa[1]);
                    }
                    if (aa.length > 3) {
                        holder.neir_2.setText("" + aa[2]);
                    }
                    if (aa.length > 4) {
                        if (aa[3].equals("")) {
                            holder.neir_3.setText("" + aa[4]);
                        } else {
                            holder.neir_3.setText("" + aa[3]);
                        }
                    }
                }

            } else if (s.startsWith("\n\n")) {
                String[] a = s.split("\n\n\n");
                holder.title.setText("" + a[1]);
                if (a[2].equals("")) {
                    if (a.length > 2) {
                        holder.neir_1.setText("" + a[3]);
                    }
                    if (a.length > 3) {
                        holder.neir_2.setText("" + a[4]);
                    }
                    if (a.length > 4) {
                        if (a[5].equals("")) {
                            holder.neir_3.setText("" + a[6]);
                        } else {
                            holder.neir_3.setText("" + a[5]);
                        }
                    }
                } else {
                    if (a.length > 2) {
                        holder.neir_1.setText("" + a[2]);
                    }
                    if (a.length > 3) {
                        holder.neir_2.setText("" + a[3]);
                    }
                    if (a.length > 4) {
                        if (a[4].equals("")) {
                            holder.neir_3.setText("" + a[5]);
                        } else {
                            holder.neir_3.setText("" + a[4]);
                        }
                    }
                }

            } else {
                // After trim, s begins with a visible character, so a[0] is non-empty and
                // substring(0, 1) cannot throw.
                String[] a = s.split("\n");
                if (a[0].substring(0, 1).equals("？")) {
                    String h = a[0].replace("？", "");
                    holder.title.setText(h);
                } else {
                    holder.title.setText("" + a[0]);
                }
                // A blank line right after the title moves the body start to index 2. For example,
                // "T\n\nA\nB\nC" splits into T, "", A, B, C, which gives A, B and C for the three
                // lines.
                if (a.length > 1 && a[1].equals("")) {
                    if (a.length > 2) {
                        holder.neir_1.setText("" + a[2]);
                    }
                    if (a.length > 3) {
                        holder.neir_2.setText("" + a[3]);
                    }
                    if (a.length > 4) {
                        // String.split drops trailing empty strings, so an empty a[4] always has a
                        // non-empty element after it; a[5] therefore exists here.
                        if (a[4].equals("")) {
                            holder.neir_3.setText("" + a[5]);
                        } else {
                            holder.neir_3.setText("" + a[4]);
                        }
                    }
                } else {
                    // Without the blank line the body starts at index 1, so "T\nA\nB\nC" gives A,
                    // B and C. If a[3] is empty, as in "T\nA\nB\n\nC", the third line takes a[4],
                    // which must exist because split removes trailing empties.
                    if (a.length > 1) {
                        holder.neir_1.setText("" + a[1]);
                    }
                    if (a.length > 2) {
                        holder.neir_2.setText("" + a[2]);
                    }
                    if (a.length > 3) {
                        if (a[3].equals("")) {
                            holder.neir_3.setText("" + a[4]);
                        } else {
                            holder.neir_3.setText("" + a[3]);
                        }
                    }
                }
            }

        }
        holder.name_tv.setText(list.get(position).getUserOneName());
        holder.rl_xq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HistoryWorkActivity.class);
                // The userId extra comes from the stored login data of the person viewing, not
                // from the card's author.
                intent.putExtra("userId", "" + JsonTools.otherUserInfor(context, SharedPrefrenceTools.getLoginData(context)).getUserId());
                intent.putExtra("id", "" + list.get(position).getPrductionId() + "");
                context.startActivity(intent);
            }
        });
        holder.shouchang_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login, the login dialog is shown and the button keeps its current
                // look.
                if (SharedPrefrenceTools.getBolLogin(context)) {
                    // Text, color and icon are saved before the immediate change so that the error
                    // listener can put them back.
                    final CharSequence oldText = holder.shouchang_tv.getText();
                    final int oldColor = holder.shouchang_tv.getCurrentTextColor();
                    final Drawable oldImg = holder.shouchang_img.getDrawable();
                    //已收藏
                    holder.shouchang_tv.setText("已收藏");
                    holder.shouchang_tv.setTextColor(Color.parseColor("#999999"));
                    Glide.with(context).load(R.drawable.shouchangicon_1).into(holder.shouchang_img);
                    final Map<String, String> map = new HashMap<>();
                    String id = "" + list.get(position).getPrductionId();
                    // The request body carries the production id under Captionid plus the stored
                    // access token; getParams hands this map to Volley when it builds the POST
                    // form.
                    map.put("Captionid", id);
                    map.put("accessToken", SharedPrefrenceTools.getToken(context));
                    StringRequest request = new StringRequest(Request.Method.POST, Constant.URL_COLLECTION,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    // An empty response is ignored and the collected look stays.
                                    // Status 200 shows a success toast; any other status shows the
                                    // server's message, and the change is not undone in that case
                                    // either.
                                    if (TextUtils.isEmpty(response)) {
                                        return;
                                    }
                                    if (JsonTools.getStatus(context, response).getStatus() == 200) {
                                        ToastTools.showToast(context, "收藏成功");
                                    } else {
                                        ToastTools.showToast(context, JsonTools.getMsg(context, response));
                                    }

                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // Only a Volley error, such as a timeout or a lost connection,
                                    // restores the saved text, color and icon.
                                    holder.shouchang_tv.setText(oldText);
                                    holder.shouchang_tv.setTextColor(oldColor);
                                    holder.shouchang_img.setImageDrawable(oldImg);
                                }
                            }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            return map;
                        }
                    };
                    // A 20-second timeout with zero retries means Volley sends the POST only once
                    // and does not resend it after a timeout.
                    request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    queue.add(request);
                } else {
                    ShowDialogTools.showDengLu(context);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each position its own view type. RecyclerView therefore
        // never reuses a card across positions, and onCreateViewHolder runs for every newly shown
        // position.
        return position;
    }

    /**
     * Holds the card's views, looked up once when the card is inflated.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView img_bj;
        RoundImageView img_tx;
        TextView title;
        TextView neir_1;
        TextView neir_2;
        TextView neir_3;
        RelativeLayout rl_xq;
        TextView shouchang_tv;
        ImageView shouchang_img;
        LinearLayout shouchang_ll;
        TextView name_tv;
        LinearLayout beijing_ll;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_bj = itemView.findViewById(R.id.img_bj);
            beijing_ll = itemView.findViewById(R.id.beijing_ll);
            img_tx = itemView.findViewById(R.id.img_tx);
            title = itemView.findViewById(R.id.title);
            neir_1 = itemView.findViewById(R.id.neir_1);
            neir_2 = itemView.findViewById(R.id.neir_2);
            neir_3 = itemView.findViewById(R.id.neir_3);
            rl_xq = itemView.findViewById(R.id.rl_xq);
            shouchang_tv = itemView.findViewById(R.id.shouchang_tv);
            shouchang_img = itemView.findViewById(R.id.shouchang_img);
            shouchang_ll = itemView.findViewById(R.id.shouchang_ll);
            name_tv = itemView.findViewById(R.id.name_tv);
        }
    }

    interface OnRecyclerItemClickListener {
        void onItemClick(View view, int position);
    }
}
