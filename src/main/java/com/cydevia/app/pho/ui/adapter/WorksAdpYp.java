/*
 * Binds a list of poem entries to rows of a pull-to-refresh list, each row showing title lines,
 * body text, author, date, counters and a themed background, and wires taps on those rows to
 * network actions or other screens. getView reuses rows through a ViewHolder, picks one of two
 * looks from the entry's tutype, and sets every click listener again on each bind so it refers to
 * the current position and entry. Like and collect taps post to the server through the
 * application's shared Volley queue and, on a 200 status, update both the row and the entry itself
 * so later binds agree. Comment and share taps go to a registered listener or a share screen, and
 * actions that need a signed-in user show a login dialog otherwise. addData and setData change the
 * backing lists and then ask the list to redraw.
 */
package com.cydevia.app.pho.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.cydevia.app.pho.ui.MyApplication;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.Login_And_RegAty;
import com.cydevia.app.pho.ui.activity.OtherPersonInforAty;
import com.cydevia.app.pho.ui.activity.YiPingFXActivity;
import com.cydevia.app.pho.ui.activity.Yipin_DianzanAty;
import com.cydevia.app.pho.ui.activity.Yipin_FenxiangAty;
import com.cydevia.app.pho.ui.activity.Yipin_ShoucangAty;
import com.cydevia.app.pho.ui.beans.BooleanBean;
import com.cydevia.app.pho.ui.beans.FragmentYpBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.FomatTimeTools;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.PopUpTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;
import com.cydevia.app.pho.ui.tools.ToastTools;
import com.cydevia.app.pho.ui.utils.RequestPermissionUtilKt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一品适配器
 */
public class WorksAdpYp extends BaseAdapter {

    private MyApplication application;
    /**
     * Shared request queue taken from the application object; every like and collect post made by
     * this adapter is added to it.
     */
    private RequestQueue queue;
    /**
     * An Activity rather than a plain Context, because the login dialog's confirm button finishes
     * it after starting the login screen.
     */
    private Activity context;
    /**
     * Backing rows; getView reads entries by position, and the like and collect handlers write new
     * counts and flags back into these same objects.
     */
    private List<FragmentYpBean.DataBean.PoetryBean> list;
    private Resources resources;
    private ScaleAnimation sAnim;
    private ScaleAnimation sAnim3;
    private ScaleAnimation sAnim4;
    private LayoutInflater inflater;
    private PullToRefreshListView listView;
    private int tag;
    private Integer userId;
    private PopUpTools tools;
    private Animation animation;
    private List<BooleanBean> listIsPraise, listIsCollect;
    /**
     * Optional; called after the login dialog's confirm button has started the login screen and
     * finished the activity.
     */
    private onFinishRefresh listener;
    private int shiType;
    /**
     * Written from the entry's tutype at the start of each bind and read only within that same
     * bind.
     */
    private int tutype;
    /**
     * Text colour for image-background rows, as a string Color.parseColor accepts such as
     * "#000000"; it is overwritten from the first image entry whenever the bound entry has one.
     */
    private String fontcolor ="#000000";

    public WorksAdpYp() {
    }

    /**
     * 设置刷新回调
     */
    public void setonFinishRefresh(onFinishRefresh onFinish) {
        this.listener = onFinish;
    }

    /**
     * Lets the host refresh after a user who is not signed in chooses to sign in from one of the
     * row dialogs.
     */
    public interface onFinishRefresh {
        void onDetailRefresh();
    }


    /**
     * Keeps the caller's lists themselves, so addData later appends to them in place. The
     * activity's application must be a MyApplication, since it is cast here and its shared queue
     * and the resources are taken once for all rows.
     */
    public WorksAdpYp(List<FragmentYpBean.DataBean.PoetryBean> list,
                      Activity cont, PullToRefreshListView listView, int tag,
                      List<BooleanBean> listIsPraise, List<BooleanBean> listIsCollect) {
        this.list = list;
        this.context = cont;
        this.listIsPraise = listIsPraise;
        this.listIsCollect = listIsCollect;
        this.inflater = LayoutInflater.from(cont);
        this.listView = listView;
        this.tag = tag;
        userId = JsonTools.otherUserInfor(cont, SharedPrefrenceTools.getLoginData(cont)).getUserId();
        animation = AnimationUtils.loadAnimation(context, R.anim.layout_anim);
        application = (MyApplication) context.getApplication();
        queue = application.getQueue();
        resources = context.getResources();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so an adapter built without data shows no rows instead of
        // failing.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (list != null) {
            return list.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so an id names a place in the list, not an entry;
        // after setData the same id may point to a different poem.
        if (list != null) {
            return position;
        } else {
            return 0;
        }

    }

    /**
     * Builds or reuses a row, then binds the entry at position: counters, date, title and body
     * text, the tutype background, the like and collect icons and all click listeners. Listeners
     * are replaced on every call because a recycled row would otherwise act on the entry it showed
     * before.
     */
    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        final ViewHolder viewHolder;
        View view;
        // A null convertView means the list has no row to recycle, so a new one is inflated and
        // its child views are looked up once and cached in a holder.
        if (converView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the root layout parameters in the XML are not
            // resolved against the list at this point.
            converView = inflater.inflate(R.layout.category_yipingitem, null);
            viewHolder.txt_dianZan = converView.findViewById(R.id.txt_dianZan);
            viewHolder.text_fenxiang = converView.findViewById(R.id.text_fenxiang);
            viewHolder.txt_shouCang = converView.findViewById(R.id.txt_shouCang);
            viewHolder.item_image = (ImageView) converView.findViewById(R.id.item_image);
            viewHolder.item_pic_name = (TextView) converView.findViewById(R.id.item_pic_name);
            viewHolder.item_poem_name = (TextView) converView.findViewById(R.id.item_poem_name);
            viewHolder.item_poem_content = (TextView) converView.findViewById(R.id.item_poem_content);
            viewHolder.item_poem_cifutitle = converView.findViewById(R.id.item_poem_cifutitle);
            viewHolder.item_with_datetime = converView.findViewById(R.id.item_with_datetime);
            viewHolder.imgCollect = converView.findViewById(R.id.imgCollect);
            viewHolder.imgViewSel = converView.findViewById(R.id.imgViewSel);
            viewHolder.relAnimal = converView.findViewById(R.id.relAnimal);
            viewHolder.relCollect = converView.findViewById(R.id.relCollect);
            viewHolder.imgCollectSel = converView.findViewById(R.id.imgCollectSel);
            viewHolder.txtPraise = converView.findViewById(R.id.txtPraise);
            viewHolder.txtCollect = converView.findViewById(R.id.txtCollect);
            viewHolder.txtComment = converView.findViewById(R.id.txtComment);
            viewHolder.imgShare = converView.findViewById(R.id.imgShare);
            viewHolder.relShare = converView.findViewById(R.id.relShare);
            viewHolder.txtShare = converView.findViewById(R.id.txtShare);
            viewHolder.relHa = converView.findViewById(R.id.relHa);
            viewHolder.imgView = converView.findViewById(R.id.imgView);
            viewHolder.commentLinear = converView.findViewById(R.id.commentLinear);
            viewHolder.linLayout = converView.findViewById(R.id.linLayout);
            viewHolder.re_one = converView.findViewById(R.id.re_one);
            viewHolder.backGroud_one = converView.findViewById(R.id.relLay);
            viewHolder.backGroud_two = converView.findViewById(R.id.haha);
            viewHolder.zan_point = converView.findViewById(R.id.dianzan_anim_img1);
            viewHolder.zan_quan = converView.findViewById(R.id.dianzan_anim_img2);
            viewHolder.dianzanRl =converView.findViewById(R.id.dianzan_anim_ll);

            viewHolder.shou_point = converView.findViewById(R.id.shou_anim_img1);
            viewHolder.shou_quan = converView.findViewById(R.id.shou_anim_img2);
            viewHolder.shouRl =converView.findViewById(R.id.shou_anim_ll);

            viewHolder.txtPraise = converView.findViewById(R.id.txtPraise);
            viewHolder.txtShare = converView.findViewById(R.id.txtShare);
            viewHolder.txtComment = converView.findViewById(R.id.txtComment);
            viewHolder.txtCollect = converView.findViewById(R.id.txtCollect);


            viewHolder.xieyishang_img = converView.findViewById(R.id.xieyishang_img);
            viewHolder.tv_pl =  converView.findViewById(R.id.tv_pl);
            viewHolder.xieyxia_img = converView.findViewById(R.id.xieyxia_img);
            viewHolder.item_poem_cifutitle2 = converView.findViewById(R.id.item_poem_cifutitle2);

            // The holder is stored as the row's tag so the else branch can fetch it instead of
            // calling findViewById again.
            converView.setTag(viewHolder);
            view = converView;
        } else {
            viewHolder = (ViewHolder) converView.getTag();
            view = converView;
        }
        final ViewHolder vh = viewHolder;
        //创建数据来源对象
        final FragmentYpBean.DataBean.PoetryBean bean = list.get(position);

        // Tapping the like count opens the like screen for this poem, passing the poem id as a
        // string under "imgid"; the collect and share counts below open their own screens the same
        // way.
        vh.txtPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Yipin_DianzanAty.class);
                intent.putExtra("imgid", bean.getPid() + "");
                context.startActivity(intent);
            }
        });
        vh.xieyishang_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        vh.xieyxia_img.setScaleType(ImageView.ScaleType.CENTER_CROP);

        vh.txtCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Yipin_ShoucangAty.class);
                intent.putExtra("imgid", bean.getPid() + "");
                context.startActivity(intent);
            }
        });
        vh.txtShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Yipin_FenxiangAty.class);
                intent.putExtra("imgid", bean.getPid() + "");
                context.startActivity(intent);
            }
        });
        vh.item_with_datetime.setText(FomatTimeTools.getCreatedatetimeWhat4(context, bean.getCreatedate()));

        // tutype chooses how the row is drawn: 1 uses a downloaded background image with the
        // entry's own text colour, 2 uses upper and lower edge images on a grey background with
        // fixed text colours. Any other value changes none of these views, so they keep what the
        // recycled row last showed.
        tutype =bean.getTutype();
        // Only the first image entry is read, here and in the rest of the bind; an entry with an
        // empty tu list leaves the colour already held in the field.
        if(bean.getTu().size()>0){
            fontcolor=bean.getTu().get(0).getFontcolor();
        }
        // A recycled row may still have a background download running for the poem it showed
        // before; cancelling it stops that image from landing on this row when it finishes.
        if (vh.target != null) {
            Picasso.with(context).cancelRequest(vh.target);
            vh.target = null;
        }
        if (tutype ==1) {
            // Color.parseColor throws IllegalArgumentException when fontcolor is not a colour
            // string it accepts, such as "#RRGGBB".
            vh.item_poem_name.setTextColor(Color.parseColor(fontcolor));
            vh.item_poem_content.setTextColor(Color.parseColor(fontcolor));
            vh.item_poem_cifutitle.setTextColor(Color.parseColor(fontcolor));
            vh.item_poem_cifutitle2.setTextColor(Color.parseColor(fontcolor));
            vh.backGroud_two.setBackgroundResource(R.drawable.shap_red_xulinebaise);
            // The edge images belong only to tutype 2, so they are hidden here in case this row
            // last showed such an entry.
            vh.xieyishang_img.setVisibility(View.GONE);
            vh.xieyxia_img.setVisibility(View.GONE);

            // The Target is kept in the row's holder while Picasso loads the image, so the
            // background is set only when the load finishes.
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // The loaded bitmap becomes relHa's background, which the view stretches to
                    // its own size.
                    Drawable d = new BitmapDrawable(bitmap);
                    // View.setBackground exists from API level 16, so on older devices the image
                    // is downloaded but not shown.
                    if(Build.VERSION.SDK_INT >= 16){
                        vh.relHa.setBackground(d);
                    }
                }

                // On failure nothing is changed, so the row keeps whatever background it already
                // had.
                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };
            // The target is stored in the holder only when a load is started, which is what the
            // cancel step near the top of this bind checks.
            if(bean.getTu().size()>0) {
                vh.target = target;
                // The image path tu2 is relative and is joined to Constant.URL_BASE before
                // loading.
                Picasso.with(context).load(Constant.URL_BASE + bean.getTu().get(0).getTu2()).into(target);
            }
        }else if(tutype ==2){
            // Fixed colours for this look: red for the first title line and black for the second
            // title line, the poem name and the body.
            vh.item_poem_cifutitle.setTextColor(Color.parseColor("#E60E0E"));
            vh.item_poem_cifutitle2.setTextColor(Color.parseColor("#000000"));
            vh.item_poem_name.setTextColor(Color.parseColor("#000000"));
            vh.item_poem_content.setTextColor(Color.parseColor("#000000"));
            vh.backGroud_two.setBackgroundResource(R.drawable.shap_red_xuline);
            vh.xieyishang_img.setVisibility(View.VISIBLE);
            vh.xieyxia_img.setVisibility(View.VISIBLE);
            vh.relHa.setBackgroundColor(Color.parseColor("#F3F3F3"));

            // The images are loaded only when the row has at least one image entry.
            if(bean.getTu().size()>0) {
                // Both edge images are decoded as bitmaps by Glide straight into their ImageViews;
                // a new into() on a reused view replaces the request that view had before.
                Glide.with(context).load("http://images.example/"+bean.getTu().get(0).getUptu()).asBitmap().into(vh.xieyishang_img);
                Glide.with(context).load("http://images.example/"+bean.getTu().get(0).getDowntu()).asBitmap().into(vh.xieyxia_img);

                ViewGroup.LayoutParams lp1 = vh.xieyishang_img.getLayoutParams();
                // uph and downh are used as raw layout heights, which Android reads as pixels,
                // while the width fills the row.
                lp1.height = bean.getTu().get(0).getUph();
                lp1.width = ViewGroup.LayoutParams.MATCH_PARENT;
                vh.xieyishang_img.setLayoutParams(lp1);

                ViewGroup.LayoutParams lp2 = vh.xieyxia_img.getLayoutParams();
                lp2.height = bean.getTu().get(0).getDownh();
                lp2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                vh.xieyxia_img.setLayoutParams(lp2);
            }
        }

        // Counts are shown in brackets, so a like count of 12 appears as "(12)".
        vh.txtPraise.setText("("+bean.getLikecount()+")");
        vh.txtCollect.setText("("+bean.getCollectcount()+")");
        vh.txtComment.setText("("+bean.getCommentcount()+")");

        vh.re_one.setVisibility(View.VISIBLE);
        vh.item_pic_name.setText(resources.getString(R.string.tu)+":"+bean.getPoetname());
        // Tapping the image credit opens the profile screen for the entry's poet id and name, the
        // same screen the poem name below opens.
        vh.item_pic_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(context, OtherPersonInforAty.class);
                intent.putExtra("userId", bean.getPoetid());
                intent.putExtra("name", bean.getPoetname());
                context.startActivity(intent);
            }
        });

        // The title is split on newlines: "春江\n花月夜" puts "春江" in the first title view and "花月夜" in
        // the second, which is made visible; a title with no newline is shown whole and the second
        // view is hidden. Lines after the second are not shown, and every pass of the loop sets
        // the same values.
        String[] ar2 =bean.getTitle().split("\n");
        for(int i = 0 ;i<ar2.length;i++){
            if(ar2.length>1){
                vh.item_poem_cifutitle2.setVisibility(View.VISIBLE);
                vh.item_poem_cifutitle.setText(ar2[0]);
                vh.item_poem_cifutitle2.setText(ar2[1]);
            }else{
                // A single-line title is shown whole; the second title view is hidden.
                vh.item_poem_cifutitle2.setVisibility(View.GONE);
                vh.item_poem_cifutitle.setText(bean.getTitle());
            }
        }
        vh.txtShare.setText("("+bean.getSharecount()+")");

        String text = bean.getText();
        // With the stored language "fz", the alternate text ftext is shown, falling back to text
        // when ftext is empty.
        if(SharedPrefrenceTools.getStringSP(context,"language").equals("fz")){
            if(TextUtils.isEmpty(bean.getFtext())){
                vh.item_poem_content.setText(text);
            }else{
                vh.item_poem_content.setText(bean.getFtext());
            }
        }else{
            // Otherwise a blank line splits a heading from the body. When the part before the
            // first blank line has at most 12 characters and the part after it is not empty, the
            // heading gets the text17spblack appearance. For "静夜思\n\n床前明月光" s[0] is "静夜思", length
            // 3, so characters 0 to 3 are styled; a 13-character first part, or no blank line at
            // all, leaves the text unstyled.
            String s[] = text.split("\n\n");
            if(s.length>1){
                if(!TextUtils.isEmpty(s[1])){
                    if(s[0].length()<=12){
                        String itemPoem =bean.getText();
                        SpannableString text2 = new SpannableString(itemPoem);
                        text2.setSpan(new TextAppearanceSpan(context,R.style.text17spblack),0,s[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                        vh.item_poem_content.setText(text2, TextView.BufferType.SPANNABLE);
                    }else{
                        vh.item_poem_content.setText(text);
                    }
                }else{
                    vh.item_poem_content.setText(text);
                }
            }else{
                vh.item_poem_content.setText(text);
            }
        }

        // endlight resets the body from its trimmed string, and the body is then centred.
        endlight(vh.item_poem_content);
        vh.item_poem_content.setGravity(Gravity.CENTER);

        vh.item_poem_name.setText(resources.getString(R.string.poem_poem)+" / "+bean.getPoetname());
        vh.item_poem_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(context, OtherPersonInforAty.class);
                intent.putExtra("userId", bean.getPoetid());
                intent.putExtra("name", bean.getPoetname());
                context.startActivity(intent);
            }
        });

        // The share text and the share container run the same checks, network first and then
        // login; only a signed-in user reaches clickShare, others get the login prompt from
        // ShowDialogTools.
        vh.text_fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!HttpTools.isHasNet(context)){
                    ToastTools.showToast(context, R.string.app_request_nonet);
                    return;
                }
                if (SharedPrefrenceTools.getBolLogin(context)) {
                    clickShare(bean,position);
                } else {
                    ShowDialogTools.showDengLu(context);
                }
            }
        });
        vh.relShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!HttpTools.isHasNet(context)){
                    ToastTools.showToast(context, R.string.app_request_nonet);
                    return;
                }
                if (SharedPrefrenceTools.getBolLogin(context)) {
                    clickShare(bean,position);
                } else {
                    ShowDialogTools.showDengLu(context);
                }
            }
        });


        // Like and collect flags are read once per bind and captured by the listeners below; 1
        // means already done and any other value means not yet, which also picks the filled or
        // empty icon.
        final int bolPraise = bean.getDian();
        final int bolCollect = bean.getShou();
        if (bolPraise == 1) {//点赞
            vh.imgView.setBackgroundResource(R.drawable.dianzan_lanses2);
        } else {
            vh.imgView.setBackgroundResource(R.drawable.dianzan_lanses1);
        }
        if (bolCollect == 1) {//收藏
            vh.imgCollect.setBackgroundResource(R.drawable.shouchang_aixings2);
        } else {
            vh.imgCollect.setBackgroundResource(R.drawable.shouchang_aixings1);
        }

        vh.txt_dianZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // This is the handler that runs for the like text, since a view keeps only its last click
        // listener. For a signed-in user with network who has not liked yet, the liked icon is
        // shown at once and a POST carries the poem id and access token.
        vh.txt_dianZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedPrefrenceTools.getBolLogin(context)) {
                    if (!HttpTools.isHasNet(context)) {
                        ToastTools.showToast(context, resources.getString(R.string.app_request_nonet));
                        return;
                    }
                    // bolPraise holds the value captured at bind time; the success path also
                    // writes dian back into the entry, so the next bind of this row reads 1 and
                    // refuses another like.
                    if (bolPraise == 1) {
                        ToastTools.showToast(context, resources.getString(R.string.poem_list_spot_like_past));
                        return;
                    } else {
                        vh.imgView.setBackgroundResource(R.drawable.dianzan_lanses2);
                        Map<String, String> maps = new HashMap<>();
                        maps.put("id", bean.getPid()+"");
                        maps.put("accessToken", SharedPrefrenceTools.getToken(context));
                        StringRequest request = new StringRequest(Request.Method.POST, Constant.YIPING_DianZAN, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {
                                // An empty body is ignored, leaving the icon as it was set before
                                // the request.
                                if (TextUtils.isEmpty(s)) {
                                    return;
                                }
                                // On status 200 the shown count is the old count plus one and the
                                // entry is updated to match: for a count of 7 the row shows "(8)"
                                // and the entry then holds 8.
                                if (JsonTools.intStatus(context, s) == 200) {
                                    vh.imgView.setBackgroundResource(R.drawable.dianzan_lanses2);
                                    vh.txtPraise.setText("("+(bean.getLikecount()+1)+")");
                                    bean.setLikecount(bean.getLikecount()+1);

                                    bean.setDian(1);
                                    ToastTools.showToast(context, resources.getString(R.string.poem_list_spot_like_success));
                                } else {
                                    // Other statuses show the server's message; the icon set
                                    // before the request stays as it is.
                                    ToastTools.showToast(context, JsonTools.getMsg(context, s));
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                // On a Volley error, such as the 20-second timeout, the icon stays
                                // in its liked state and the count does not change.
                                vh.imgView.setBackgroundResource(R.drawable.dianzan_lanses2);

                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                return maps;
                            }
                        };
                        // A 20000 ms timeout with 0 retries and a backoff multiplier of 1.0, so
                        // each tap sends at most one request.
                        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
                        queue.add(request);
                    }
                } else {
                    // Without login a custom dialog asks the user to sign in; setCancelable(false)
                    // means the back key does not close it, only its two buttons do.
                    View view1 = inflater.inflate(R.layout.isorno_collect, null);
                    final Dialog dialog = new Dialog(context, R.style.dialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(view1);
                    dialog.setCancelable(false);
                    Button button = (Button) view1.findViewById(R.id.btnSureCollect);
                    Button button2 = (Button) view1.findViewById(R.id.btnExitCollect);
                    TextView txt = (TextView) view1.findViewById(R.id.isOrNot);
                    txt.setText(resources.getString(R.string.app_user_status));
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Confirm starts the login screen, closes the dialog, finishes the
                            // hosting activity and then lets the host refresh through
                            // onFinishRefresh if one is set.
                            Intent intent = new Intent(context, Login_And_RegAty.class);
                            context.startActivity(intent);
                            dialog.dismiss();
                            context.finish();
                            if (listener != null) {
                                listener.onDetailRefresh();
                            }
                        }
                    });
                    button2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
        // Tapping the like icon runs the same steps as the like text above: login check, network
        // check, already-liked check, then the same POST and the same updates.
        vh.imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedPrefrenceTools.getBolLogin(context)) {
                    if (!HttpTools.isHasNet(context)) {
                        ToastTools.showToast(context, resources.getString(R.string.app_request_nonet));
                        return;
                    }
                    if (bolPraise == 1) {
                        ToastTools.showToast(context, resources.getString(R.string.poem_list_spot_like_past));
                        return;
                    } else {
                        vh.imgView.setBackgroundResource(R.drawable.dianzan_lanses2);

                        Map<String, String> maps = new HashMap<>();
                        maps.put("id", bean.getPid()+"");
                        maps.put("accessToken", SharedPrefrenceTools.getToken(context));
                        StringRequest request = new StringRequest(Request.Method.POST, Constant.YIPING_DianZAN, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {
                                if (TextUtils.isEmpty(s)) {
                                    return;
                                }
                                if (JsonTools.intStatus(context, s) == 200) {
                                    vh.imgView.setBackgroundResource(R.drawable.dianzan_lanses2);
                                    vh.txtPraise.setText("("+(bean.getLikecount()+1)+")");
                                    bean.setLikecount(bean.getLikecount()+1);
                                    bean.setDian(1);

                                    ToastTools.showToast(context, resources.getString(R.string.poem_list_spot_like_success));

                                } else {
                                    ToastTools.showToast(context, JsonTools.getMsg(context, s));
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                vh.imgView.setBackgroundResource(R.drawable.dianzan_lanses2);


                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                return maps;
                            }
                        };
                        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
                        queue.add(request);
                    }
                } else {

                    View view1 = inflater.inflate(R.layout.isorno_collect, null);
                    final Dialog dialog = new Dialog(context, R.style.dialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(view1);
                    dialog.setCancelable(false);
                    Button button = (Button) view1.findViewById(R.id.btnSureCollect);
                    Button button2 = (Button) view1.findViewById(R.id.btnExitCollect);
                    TextView txt = (TextView) view1.findViewById(R.id.isOrNot);
                    txt.setText(resources.getString(R.string.app_user_status));
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, Login_And_RegAty.class);
                            context.startActivity(intent);
                            dialog.dismiss();
                            context.finish();
                            if (listener != null) {
                                listener.onDetailRefresh();
                            }
                        }
                    });
                    button2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();


                }
            }
        });

        // Collecting checks network before login, the reverse of liking, so an offline user who is
        // not signed in sees the no-network toast rather than the login dialog. The rest follows
        // the like flow with the collect endpoint, the shou flag and collectcount.
        vh.txt_shouCang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!HttpTools.isHasNet(context)){
                    ToastTools.showToast(context, resources.getString(R.string.app_request_nonet));
                    return;
                }
                if (SharedPrefrenceTools.getBolLogin(context)) {
                    if (bolCollect == 1) {
                        ToastTools.showToast(context,resources.getString(R.string.alreadconlect));
                        return;
                    }
                    vh.imgCollect.setBackgroundResource(R.drawable.shouchang_aixings2);
                    Map<String, String> map = new HashMap<>();
                    map.put("id", bean.getPid()+"");
                    map.put("accessToken", SharedPrefrenceTools.getToken(context));
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.YIPING_SHOUCHANG, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            if (TextUtils.isEmpty(s)) {
                                return;
                            }
                            // Success is read through getStatus here, while likes use intStatus;
                            // in both, only 200 counts as success.
                            if (JsonTools.getStatus(context, s).getStatus() == 200) {
                                vh.imgCollect.setBackgroundResource(R.drawable.shouchang_aixings2);
                                // For a collect count of 3 the row shows "(4)", the entry is set
                                // to 4 and shou becomes 1.
                                vh.txtCollect.setText("("+(bean.getCollectcount()+1)+")");
                                bean.setCollectcount(bean.getCollectcount()+1);
                                bean.setShou(1);
                                ToastTools.showToast(context, resources.getString(R.string.shoucangsuccess));
                            } else {
                                ToastTools.showToast(context, JsonTools.getMsg(context, s));
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            vh.imgCollect.setBackgroundResource(R.drawable.shouchang_aixings2);
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            return map;
                        }
                    };
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,0,1.0f));
                    queue.add(stringRequest);
                } else {
                    View view = inflater.inflate(R.layout.isorno_collect, null);
                    final Dialog dialog = new Dialog(context, R.style.dialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(view);
                    dialog.setCancelable(false);
                    Button button = (Button) view.findViewById(R.id.btnSureCollect);
                    Button button2 = (Button) view.findViewById(R.id.btnExitCollect);
                    TextView txt = (TextView) view.findViewById(R.id.isOrNot);
                    txt.setText(resources.getString(R.string.app_user_status));
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, Login_And_RegAty.class);
                            context.startActivity(intent);
                            dialog.dismiss();
                            context.finish();
                            if (listener != null) {
                                listener.onDetailRefresh();
                            }
                        }
                    });
                    button2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
        // Tapping the collect icon repeats the collect flow of the collect text above.
        vh.imgCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!HttpTools.isHasNet(context)){
                    ToastTools.showToast(context, resources.getString(R.string.app_request_nonet));
                    return;
                }
                if (SharedPrefrenceTools.getBolLogin(context)) {
                    if (bolCollect == 1) {
                        ToastTools.showToast(context,resources.getString(R.string.alreadconlect));
                        return;
                    }
                    vh.imgCollect.setBackgroundResource(R.drawable.shouchang_aixings2);
                    Map<String, String> map = new HashMap<>();
                    map.put("id", bean.getPid()+"");
                    map.put("accessToken", SharedPrefrenceTools.getToken(context));
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.YIPING_SHOUCHANG, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            if (TextUtils.isEmpty(s)) {
                                return;
                            }
                            if (JsonTools.getStatus(context, s).getStatus() == 200) {
                                vh.imgCollect.setBackgroundResource(R.drawable.shouchang_aixings2);
                                vh.txtCollect.setText("("+(bean.getCollectcount()+1)+")");
                                bean.setCollectcount(bean.getCollectcount()+1);
                                bean.setShou(1);
                                ToastTools.showToast(context, resources.getString(R.string.shoucangsuccess));
                            } else {
                                ToastTools.showToast(context, JsonTools.getMsg(context, s));
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            vh.imgCollect.setBackgroundResource(R.drawable.shouchang_aixings2);
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            return map;
                        }
                    };
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,0,1.0f));
                    queue.add(stringRequest);
                } else {
                    View view = inflater.inflate(R.layout.isorno_collect, null);
                    final Dialog dialog = new Dialog(context, R.style.dialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(view);
                    dialog.setCancelable(false);
                    Button button = (Button) view.findViewById(R.id.btnSureCollect);
                    Button button2 = (Button) view.findViewById(R.id.btnExitCollect);
                    TextView txt = (TextView) view.findViewById(R.id.isOrNot);
                    txt.setText(resources.getString(R.string.app_user_status));
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, Login_And_RegAty.class);
                            context.startActivity(intent);
                            dialog.dismiss();
                            context.finish();
                            if (listener != null) {
                                listener.onDetailRefresh();
                            }
                        }
                    });
                    button2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
        // Commenting needs login and a phone number, taken either from the stored login data or
        // from the "phone" preference; when both are empty the bind-phone dialog is shown instead.
        vh.tv_pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPrefrenceTools.getBolLogin(context)) {
                    String  userPhone1 = JsonTools.user(context, SharedPrefrenceTools.getLoginData(context)).getRegisterPhoneNumber();
                    String userPhone = SharedPrefrenceTools.getStringSP(context,"phone");
                    if(TextUtils.isEmpty(userPhone1)&& TextUtils.isEmpty(userPhone)){
                        ShowDialogTools.showBindPhone(context,context.getString(R.string.app_bindphone_writepoem));
                    }else{
                        // An entry with no image entries is treated as deleted; otherwise the
                        // position, the poem id as a string and the comment count go to the
                        // listener set by setOnItemClickListener, and nothing happens if none is
                        // set.
                        if(bean.getTu().size()>0){
                            if (listener2 != null) {
                                listener2.onClick(position, bean.getPid()+"", bean.getCommentcount());
                            }
                        }else{
                            Toast.makeText(context,"作品已删除", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    View view = inflater.inflate(R.layout.isorno_collect, null);
                    final Dialog dialog = new Dialog(context, R.style.dialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(view);
                    dialog.setCancelable(false);
                    Button button = (Button) view.findViewById(R.id.btnSureCollect);
                    Button button2 = (Button) view.findViewById(R.id.btnExitCollect);
                    TextView txt = (TextView) view.findViewById(R.id.isOrNot);
                    txt.setText(resources.getString(R.string.app_user_status));
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, Login_And_RegAty.class);
                            context.startActivity(intent);
                            dialog.dismiss();
                            context.finish();
                            if (listener != null) {
                                listener.onDetailRefresh();
                            }
                        }
                    });
                    button2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
        // The comment container runs the same checks and hand-off as the comment text above.
        vh.commentLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPrefrenceTools.getBolLogin(context)) {
                    String  userPhone1 = JsonTools.user(context, SharedPrefrenceTools.getLoginData(context)).getRegisterPhoneNumber();
                    String userPhone = SharedPrefrenceTools.getStringSP(context,"phone");
                    if(TextUtils.isEmpty(userPhone1)&& TextUtils.isEmpty(userPhone)){
                        ShowDialogTools.showBindPhone(context,context.getString(R.string.app_bindphone_writepoem));
                    }else{
                        if(bean.getTu().size()>0) {
                            if (listener2 != null) {
                                listener2.onClick(position, bean.getPid() + "", bean.getCommentcount());
                            }
                        }else{
                            Toast.makeText(context,"作品已删除", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    View view = inflater.inflate(R.layout.isorno_collect, null);
                    final Dialog dialog = new Dialog(context, R.style.dialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(view);
                    dialog.setCancelable(false);
                    Button button = (Button) view.findViewById(R.id.btnSureCollect);
                    Button button2 = (Button) view.findViewById(R.id.btnExitCollect);
                    TextView txt = (TextView) view.findViewById(R.id.isOrNot);
                    txt.setText(resources.getString(R.string.app_user_status));
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, Login_And_RegAty.class);
                            context.startActivity(intent);
                            dialog.dismiss();
                            context.finish();
                            if (listener != null) {
                                listener.onDetailRefresh();
                            }
                        }
                    });
                    button2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();

                        }
                    });
                    dialog.show();

                }
            }
        });
        // Both containers stop taking clicks once the entry is collected and take them again when
        // a recycled row shows an entry not yet collected.
        if (bolCollect == 1) {
            vh.relAnimal.setClickable(false);
        } else {
            vh.relAnimal.setClickable(true);
        }
        if (bolCollect == 1) {
            vh.relCollect.setClickable(false);
        } else {
            vh.relCollect.setClickable(true);
        }

        return view;
    }

    /**
     * Asks for the storage management permission through the shared helper, with a reason message,
     * and passes a callback. The callback opens the share screen with the poem's title, poet,
     * texts, id and the first image entry's paths, sizes and font colour, or shows a toast that
     * the work was deleted when the entry has no image entries.
     */
    private void clickShare(FragmentYpBean.DataBean.PoetryBean bean, int clickPosition) {
        RequestPermissionUtilKt.requestXXPermission(context, new String[]{
                "android.permission.MANAGE_EXTERNAL_STORAGE",
        }, "分享功能需要使用文件读取权限", () -> {
            if(bean.getTu().size()>0){
                Intent intent = new Intent(context, YiPingFXActivity.class);
                intent.putExtra("title", bean.getTitle());
                intent.putExtra("srname", bean.getPoetname());
                intent.putExtra("text", bean.getText());
                intent.putExtra("id", bean.getPid() + "");
                if(bean.getTu().size()>0){
                    intent.putExtra("imgs", bean.getTu().get(0).getTu2()+"");
                }
                intent.putExtra("fttitle", bean.getFtitle());
                intent.putExtra("fttext", bean.getFtext());
                // tutype is read from the list at the clicked position, so that position must
                // still hold this entry when the callback runs.
                intent.putExtra("tutype", list.get(clickPosition).getTutype());
                intent.putExtra("xieyishang", bean.getTu().get(0).getUptu());
                intent.putExtra("xieyixia", bean.getTu().get(0).getDowntu());
                intent.putExtra("xieyish", bean.getTu().get(0).getUph());
                intent.putExtra("xieyisw", bean.getTu().get(0).getUpw());
                intent.putExtra("xieyixh", bean.getTu().get(0).getDownh());
                intent.putExtra("xieyixw", bean.getTu().get(0).getDownw());
                // Passes the text colour of the shared poem's first image entry.
                intent.putExtra("tvsolor", bean.getTu().get(0).getFontcolor());
                context.startActivity(intent);

            }else{
                Toast.makeText(context,"作品已删除", Toast.LENGTH_SHORT).show();
            }
            // The callback has to return a value, so it returns null.
            return null;
        });
    }

    /**
     * 追加数据
     */
    public void addData(List<FragmentYpBean.DataBean.PoetryBean> refrshList, List<BooleanBean> refreshIsPraiseList, List<BooleanBean> refreshIsCollectList) {
        // Appends to all three lists in place; they must be modifiable lists, and a list left null
        // by the empty constructor throws NullPointerException here.
        list.addAll(refrshList);
        listIsPraise.addAll(refreshIsPraiseList);
        listIsCollect.addAll(refreshIsCollectList);
        // notifyDataSetChanged makes the list call getView again for the visible rows.
        notifyDataSetChanged();
    }

    /**
     * 替换数据
     */
    public void setData(List<FragmentYpBean.DataBean.PoetryBean> listRefrsh, List<BooleanBean> refrshIsPraise, List<BooleanBean> refreshIsCollect) {
        // Keeps the given lists themselves, so later addData calls append to the caller's lists.
        this.list = listRefrsh;
        listIsPraise = refrshIsPraise;
        listIsCollect = refreshIsCollect;
        notifyDataSetChanged();
    }

    /**
     * Holds one row's child views so a recycled row can be bound without looking them up again.
     */
    static class ViewHolder {
        ImageView item_img;
        TextView txt_dianZan;
        TextView itemLine;
        TextView txt_shouCang;
        TextView text_fenxiang;
        RelativeLayout backGroud_one, backGroud_two;
        RelativeLayout bg_line;
        ImageView item_image;
        TextView item_poem_name;
        TextView item_poem_content;
        TextView item_poem_cifutitle, item_pic_name;
        TextView item_with_datetime;
        ImageView imgView, imgViewSel, imgCollect, imgCollectSel, imgShare, bottom_bg;
        RelativeLayout relAnimal, relCollect, relShare;
        LinearLayout commentLinear;
        TextView txtPraise, txtCollect, txtComment, txtShare;
        LinearLayout linLayout;
        RelativeLayout re_one;
        RelativeLayout relHa;
        ImageView zan_point, zan_quan, shou_point, shou_quan;

        RelativeLayout dianzanRl, shouRl;
        ImageView xieyishang_img;
        ImageView xieyxia_img;
        RelativeLayout haha;
        TextView item_poem_cifutitle2;
        TextView tv_pl;
        /**
         * Kept here because Picasso holds targets only weakly; getView also reads it to cancel a
         * load that is still running.
         */
        Target target;
    }

    /**
     * Receives comment taps; set through setOnItemClickListener and may stay null, in which case
     * those taps do nothing.
     */
    private OnItemClickListener2 listener2;
    private MyItemClick myItemClick;

    public interface MyItemClick {
        void onItemClick2(int position, List<FragmentYpBean.DataBean.PoetryBean> list2, TextView txt_shouCang, ImageView imgCollect);

        void onItemClick(int position, List<FragmentYpBean.DataBean.PoetryBean> list2, TextView txt_dianZan, ImageView imgView);
    }

    public void setOnItemClick(MyItemClick myItemClick) {
        this.myItemClick = myItemClick;
    }

    public void setOnItemClickListener(WorksAdpYp.OnItemClickListener2 listener) {
        this.listener2 = listener;
    }

    /**
     * position is the tapped row, imgId the poem id as a string and count the entry's comment
     * count at the time of the tap.
     */
    public interface OnItemClickListener2 {
        void onClick(int position, String imgId, int count);
    }

    /**
     * Reads the shown text, trims it and, when it is not empty, sets it back as a SpannableString
     * with the SPANNABLE buffer type; because it starts from toString(), only the characters carry
     * over, not spans. An empty or blank text is left untouched.
     */
    private void endlight(TextView textView) {
        String updatet = textView.getText().toString().trim();
        if (!TextUtils.isEmpty(updatet)) {
            String[] work = updatet.split("\\\n");
            Spannable title = new SpannableString(updatet);
            textView.setText(title, TextView.BufferType.SPANNABLE);
        }
    }

    private void startlight(TextView textView, int position) {
        String updatet = textView.getText().toString().trim();
        if (!TextUtils.isEmpty(updatet)) {
            // 显示高度高亮
            SpannableStringBuilder spannableString = new SpannableStringBuilder();

            String[] work = updatet.split("\\\n");
            for (int i = 0; i < work.length; i++) {
                if (work[i].length() == 0) {
                    continue;
                }
                SpannableStringBuilder ssb = new SpannableStringBuilder(work[i]);
                if (position == 1) {
                    ForegroundColorSpan fcs = new ForegroundColorSpan(
                            Color.RED);
                    ssb.setSpan(fcs, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (position == 3) {
                    // 行末是标点时高亮倒数第二个字，否则高亮最后一个字
                    char string = work[i].length() - 1 >= 0 ? work[i].charAt(work[i].length() - 1) : 0;
                    if (work[i].length() > 1 && (String.valueOf(string).equals("，") || String.valueOf(string).equals(",") || String.valueOf(string).equals("。")
                            || String.valueOf(string).equals(".") || String.valueOf(string).equals("?") || String.valueOf(string).equals("？")
                            || String.valueOf(string).equals(";") || String.valueOf(string).equals("；") || String.valueOf(string).equals("!")
                            || String.valueOf(string).equals("！"))) {
                        ForegroundColorSpan fcs = new ForegroundColorSpan(
                                Color.RED);
                        ssb.setSpan(fcs, work[i].length() - 2, work[i].length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        ForegroundColorSpan fcs = new ForegroundColorSpan(
                                Color.RED);
                        ssb.setSpan(fcs, work[i].length() - 1, work[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                }
                spannableString = new SpannableStringBuilder(spannableString).append("\n\n").append(ssb);
            }
            textView.setText(spannableString);
        }
    }
}
