/*
 * Binds a list of collected poetry entries to the rows of a ListView and handles the taps inside
 * each row. getView reuses rows through ViewHolder, takes the first poetry bean of each entry and
 * styles the card by its tutype: a background image loaded through a Picasso Target, or top and
 * bottom images loaded through Glide. It then fills in the counts, title, body and author, and
 * attaches click listeners. Likes are posted straight to the application's Volley queue and update
 * the bean when they succeed; collect taps go to the MyItemClick callback, comment taps to
 * OnItemClickListener2, and share taps store the row's bean in a field that clickShare reads
 * later. The login prompts can finish the host Activity and then call onFinishRefresh.
 */
package com.cydevia.app.pho.ui.adapter;

import android.Manifest;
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
import com.cydevia.app.pho.ui.beans.ShouCangYiping;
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
 * Row adapter for the collected-poetry list, driven by a caller-owned list of PoetryCollectBean
 * entries; the caller must register its callbacks through the setters before rows can be tapped.
 */
public class WorksAdpYpShouCang extends BaseAdapter {
    /**
     * Reassigned to the current entry's pid on every getView call, so it holds the pid of the row
     * drawn most recently, not of a selected row.
     */
    private int xbpid;
    /**
     * Backing data read by getCount, getItem and getView; addData appends to this same list in
     * place, and setData swaps in a new reference.
     */
    private List<ShouCangYiping.DataBean.PoetryCollectBean> list;
    private LayoutInflater inflater;
    /**
     * The host Activity, used to start activities, load resources, drive Picasso and Glide, and
     * finish itself when a logged-out user confirms the login prompt.
     */
    private Activity context;
    private PopUpTools tools;
    private PullToRefreshListView listView;
    private MyItemClick myItemClick;
    private List<BooleanBean> listIsPraise;
    private List<BooleanBean> listIsCollect;
    private MyApplication application;
    /**
     * Shared Volley queue taken from MyApplication; the like requests built in getView are added
     * here and answered asynchronously.
     */
    private RequestQueue queue;
    private OnItemClickListener2 listener2;
    /**
     * Read once in the constructor from the stored login data.
     */
    private Integer userId;
    private Animation animation;
    private ScaleAnimation sAnim;
    private ScaleAnimation sAnim3;
    private ScaleAnimation sAnim4;

    private int shiType;
    private int tag;
    private int tutype;
    private Resources resources;
    /**
     * Set by the two share listeners just before they call clickShare, which reads this field
     * rather than taking a parameter; if a second share starts before the first callback runs, the
     * later bean wins.
     */
    private ShouCangYiping.DataBean.PoetryCollectBean.PoetryBean bean;
    /**
     * Starts as black and is overwritten with the first tu's font colour each time a type 1 row is
     * bound, so it keeps the last colour parsed for any row.
     */
    private String fontcolor="#000000";

    public WorksAdpYpShouCang() {
    }

    /**
     * Requires a logged-in state, because userId is read from the saved login data, and an
     * Activity whose getApplication() is a MyApplication; any other application class makes the
     * cast throw ClassCastException.
     */
    public WorksAdpYpShouCang(List<ShouCangYiping.DataBean.PoetryCollectBean> list, Activity context) {
        this.list = list;
        this.context = context;
        // One inflater is built from the Activity and reused by getView and by the login prompt
        // dialogs.
        inflater = LayoutInflater.from(context);
        this.listView = listView;
        this.tag = tag;
        userId = JsonTools.otherUserInfor(context, SharedPrefrenceTools.getLoginData(context)).getUserId();
        animation = AnimationUtils.loadAnimation(context, R.anim.layout_anim);

        application = (MyApplication) context.getApplication();
        // The queue comes from the application object, so requests from this adapter share one
        // queue with the rest of the app.
        queue = application.getQueue();
        resources = context.getResources();
    }

    // 条目内点赞、收藏、取消收藏的回调
    public interface MyItemClick {
        void onItemClick(int position, List<ShouCangYiping.DataBean.PoetryCollectBean> list, TextView txtLike, ImageView imageView);

        void onItemClick2(int position, List<ShouCangYiping.DataBean.PoetryCollectBean> list, TextView txtLike, ImageView imgae);

        /**
         * Called by both collect controls with the row position, the adapter's live list and the
         * poetry pid; the adapter neither changes the list nor redraws after this call, so any
         * update is left to the implementer.
         */
        void onQuXiao(int position, List<ShouCangYiping.DataBean.PoetryCollectBean> list, int tuId);

    }

    /**
     * Called after a logged-out user confirms the login prompt, once the host Activity has been
     * asked to finish.
     */
    private onFinishRefresh listener;

    /**
     * Lets the owner refresh its screen once the login prompt has sent the user to log in.
     */
    public interface onFinishRefresh {
        void onDetailRefresh();
    }

    public void setonFinishRefresh(onFinishRefresh listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so setData(null) gives an empty list view instead of a
        // crash.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when there is no list; an out-of-range position still throws from
        // List.get.
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids are stable only while the list keeps its
        // order.
        return list != null ? position : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            // Inflated with a null parent, so the root layout attributes in the row XML are not
            // resolved against the ListView at inflation time.
            convertView = inflater.inflate(R.layout.category_yipingitem, null);
            vh.ll_shanc = (LinearLayout) convertView.findViewById(R.id.ll_shanc);
            vh.txt_dianZan = (TextView) convertView.findViewById(R.id.txt_dianZan);
            vh.text_fenxiang = (TextView) convertView.findViewById(R.id.text_fenxiang);
            vh.txt_shouCang = (TextView) convertView.findViewById(R.id.txt_shouCang);

            vh.item_image = (ImageView) convertView.findViewById(R.id.item_image);
            vh.item_pic_name = (TextView) convertView.findViewById(R.id.item_pic_name);
            vh.item_poem_name = (TextView) convertView.findViewById(R.id.item_poem_name);
            vh.item_poem_content = (TextView) convertView.findViewById(R.id.item_poem_content);
            vh.item_poem_cifutitle = (TextView) convertView.findViewById(R.id.item_poem_cifutitle);
            vh.item_with_datetime = (TextView) convertView.findViewById(R.id.item_with_datetime);

            // 点赞收藏
            vh.imgCollect = (ImageView) convertView.findViewById(R.id.imgCollect);
            vh.imgViewSel = (ImageView) convertView.findViewById(R.id.imgViewSel);
            vh.relAnimal = (RelativeLayout) convertView.findViewById(R.id.relAnimal);
            vh.relCollect = (RelativeLayout) convertView.findViewById(R.id.relCollect);
            vh.imgCollectSel = (ImageView) convertView.findViewById(R.id.imgCollectSel);
            vh.txtPraise = (TextView) convertView.findViewById(R.id.txtPraise);
            vh.txtCollect = (TextView) convertView.findViewById(R.id.txtCollect);
            vh.txtComment = (TextView) convertView.findViewById(R.id.txtComment);
            vh.imgShare = (ImageView) convertView.findViewById(R.id.imgShare);
            vh.relShare = (RelativeLayout) convertView.findViewById(R.id.relShare);
            vh.txtShare = (TextView) convertView.findViewById(R.id.txtShare);
            vh.relHa = (RelativeLayout) convertView.findViewById(R.id.relHa);
            vh.imgView = (ImageView) convertView.findViewById(R.id.imgView);
            vh.commentLinear = (LinearLayout) convertView.findViewById(R.id.commentLinear);
            vh.linLayout = (LinearLayout) convertView.findViewById(R.id.linLayout);
            vh.re_one = (RelativeLayout) convertView.findViewById(R.id.re_one);

            vh.backGroud_one = (RelativeLayout) convertView.findViewById(R.id.relLay);
            vh.backGroud_two = (RelativeLayout) convertView.findViewById(R.id.haha);
            vh.zan_point = (ImageView) convertView.findViewById(R.id.dianzan_anim_img1);
            vh.zan_quan = (ImageView) convertView.findViewById(R.id.dianzan_anim_img2);
            vh.dianzanRl = (RelativeLayout) convertView.findViewById(R.id.dianzan_anim_ll);

            vh.shou_point = (ImageView) convertView.findViewById(R.id.shou_anim_img1);
            vh.shou_quan = (ImageView) convertView.findViewById(R.id.shou_anim_img2);
            vh.shouRl = (RelativeLayout) convertView.findViewById(R.id.shou_anim_ll);

            vh.txtPraise = (TextView) convertView.findViewById(R.id.txtPraise);
            vh.txtShare = (TextView) convertView.findViewById(R.id.txtShare);
            vh.txtComment = (TextView) convertView.findViewById(R.id.txtComment);
            vh.txtCollect = (TextView) convertView.findViewById(R.id.txtCollect);
            //斜着的图片
            vh.xieyishang_img = (ImageView) convertView.findViewById(R.id.xieyishang_img);
            vh.xieyxia_img = (ImageView) convertView.findViewById(R.id.xieyxia_img);

            vh.item_poem_cifutitle2 = (TextView) convertView.findViewById(R.id.item_poem_cifutitle2);
            // The holder is stored on the view so that later calls with this convertView skip the
            // findViewById lookups.
            convertView.setTag(vh);
        } else {
            // Reuse path: the holder already points at this view's children and may still carry a
            // Picasso target from the entry it showed before.
            vh = (ViewHolder) convertView.getTag();
        }

        xbpid=list.get(position).getPid();

        ShouCangYiping.DataBean.PoetryCollectBean itembean = list.get(position);
        // Only the first poetry bean of an entry is displayed; when the entry's poetry list is
        // empty, no field or listener of the row is rebound.
        if (itembean.getPoetry().size()>0) {
            final ShouCangYiping.DataBean.PoetryCollectBean.PoetryBean bean = itembean.getPoetry().get(0);
            // Tapping the like count opens the list of likers, passing the poetry pid as a String
            // extra named imgid.
            vh.txtPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Yipin_DianzanAty.class);
                    intent.putExtra("imgid", bean.getPid() + "");
                    context.startActivity(intent);

                }
            });
            // Tapping the collect count opens the list of users who collected it, with the same
            // imgid extra.
            vh.txtCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Yipin_ShoucangAty.class);
                    intent.putExtra("imgid", bean.getPid() + "");
                    context.startActivity(intent);
                }
            });
            // Tapping the share count opens the share-list screen, again keyed by imgid.
            vh.txtShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Yipin_FenxiangAty.class);
                    intent.putExtra("imgid", bean.getPid() + "");
                    context.startActivity(intent);

                }
            });
            // 转换时间格式
            vh.item_with_datetime.setText(FomatTimeTools.getCreatedatetimeWhat4(context, bean.getCreatedate()));

            // A recycled row can still have a background load pending for its previous entry;
            // cancelling it and clearing the reference keeps that old bitmap from landing on relHa
            // after this row is rebound.
            if (vh.bgTarget != null) {
                Picasso.with(context).cancelRequest(vh.bgTarget);
                vh.bgTarget = null;
            }
            // Stored in a field, not a local, so it holds the type of the row bound most recently.
            tutype = bean.getTutype();
            // Type 1 is an image-backed card. The title and body take the font colour sent with
            // the first tu, and Color.parseColor throws IllegalArgumentException if that string is
            // not a colour it can parse.
            if (tutype == 1 && bean.getTu().size() > 0) {
                fontcolor=bean.getTu().get(0).getFontcolor();
                vh.item_poem_name.setTextColor(Color.parseColor(fontcolor));
                vh.item_poem_content.setTextColor(Color.parseColor(fontcolor));
                vh.item_poem_cifutitle2.setTextColor(Color.parseColor(fontcolor));
                vh.item_poem_cifutitle.setTextColor(Color.parseColor(fontcolor));
                // Type 1 cards use this border drawable; type 2 uses a different one, so the
                // background is reset on every bind.
                vh.backGroud_two.setBackgroundResource(R.drawable.shap_red_xulinebaise);
                // The slanted top and bottom images belong only to type 2 cards, so they are
                // hidden here in case this recycled row showed them before.
                vh.xieyishang_img.setVisibility(View.GONE);
                vh.xieyxia_img.setVisibility(View.GONE);

                final ViewHolder finalVh = vh;
                // On success the bitmap becomes relHa's background; View.setBackground exists only
                // from API 16, so on older devices the loaded image is discarded. Failure and
                // prepare do nothing, so relHa keeps whatever background it had until the load
                // succeeds.
                Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        BitmapDrawable bd = new BitmapDrawable(bitmap);
                        if (Build.VERSION.SDK_INT >= 16) {
                            finalVh.relHa.setBackground(bd);
                        }
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                };
                // Picasso keeps only a weak reference to a Target, so the holder's strong
                // reference keeps this one alive until it is delivered, and it also lets the next
                // bind cancel it.
                finalVh.bgTarget = target;
                // The background path is the first tu's tu2 value appended to Constant.URL_BASE.
                Picasso.with(context)
                        .load(Constant.URL_BASE + bean.getTu().get(0).getTu2())
                        .into(target);


            } else if (tutype == 2 && bean.getTu().size() > 0) {
                vh.item_poem_name.setTextColor(Color.parseColor("#000000"));
                vh.item_poem_content.setTextColor(Color.parseColor("#000000"));
                vh.item_poem_cifutitle2.setTextColor(Color.parseColor("#000000"));
                vh.item_poem_cifutitle.setTextColor(Color.parseColor("#E60E0E"));
                vh.backGroud_two.setBackgroundResource(R.drawable.shap_red_xuline);
                vh.xieyishang_img.setVisibility(View.VISIBLE);
                vh.xieyxia_img.setVisibility(View.VISIBLE);
                vh.relHa.setBackgroundColor(Color.parseColor("#F8F8F8"));
                // Glide loads the upper and lower images as bitmaps straight into the two image
                // views; Glide replaces any earlier request on the same view.
                Glide.with(context).load("http://app.example/" + bean.getTu().get(0).getUptu()).asBitmap().into(vh.xieyishang_img);
                Glide.with(context).load("http://app.example/" + bean.getTu().get(0).getDowntu()).asBitmap().into(vh.xieyxia_img);
                // The heights come from the server as raw pixel values and the width fills the
                // parent; for example, uph 120 makes the top image 120 px tall whatever the screen
                // density.
                ViewGroup.LayoutParams params =vh.xieyishang_img.getLayoutParams();
                params.height = bean.getTu().get(0).getUph();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                vh.xieyishang_img.setLayoutParams(params);
                ViewGroup.LayoutParams params1 =vh.xieyxia_img.getLayoutParams();
                params1.height = bean.getTu().get(0).getDownh();
                params1.width = ViewGroup.LayoutParams.MATCH_PARENT;
                vh.xieyxia_img.setLayoutParams(params1);
            }


            // Counts are shown in parentheses, so a likecount of 5 reads "(5)".
            vh.txtPraise.setText("("+bean.getLikecount() + ")");
            vh.txtCollect.setText("("+bean.getCollectcount() + ")");
            vh.txtComment.setText("("+bean.getCommentcount() + ")");

            vh.re_one.setVisibility(View.VISIBLE);
            // The author line is a resource label, a colon and the poet name.
            vh.item_pic_name.setText(resources.getString(R.string.tu) + ":" + bean.getPoetname());
            // Tapping the author opens that user's profile, passing the poet id and the display
            // name.
            vh.item_pic_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OtherPersonInforAty.class);
                    intent.putExtra("userId", bean.getPoetid());
                    intent.putExtra("name", bean.getPoetname());
                    context.startActivity(intent);
                }
            });

            // A title that contains a newline is shown on two lines: the first part goes to
            // item_poem_cifutitle and the second to item_poem_cifutitle2. For example, "A\nB\nC"
            // shows A and B, and C is dropped. A single-line title is written whole, and the
            // second title view is hidden.
            String[] titlestr = bean.getTitle().split("\n");
            for (int j = 0; j < titlestr.length; j++) {
                if (titlestr.length > 1) {
                    vh.item_poem_cifutitle2.setVisibility(View.VISIBLE);
                    vh.item_poem_cifutitle.setText(titlestr[0]);
                    vh.item_poem_cifutitle2.setText(titlestr[1]);
                } else {
                    vh.item_poem_cifutitle2.setVisibility(View.GONE);
                    vh.item_poem_cifutitle.setText(bean.getTitle());
                }
            }
            // The share count uses the same parenthesised form as the other counts.
            vh.txtShare.setText("("+bean.getSharecount() + ")");
            String strcontent = bean.getText();
            //判断简繁体content中的繁体字转切换问题
            if (SharedPrefrenceTools.getStringSP(context, "language").equals("fz")) {
                if (TextUtils.isEmpty(bean.getFtext())) {
                    vh.item_poem_content.setText(strcontent);
                } else {
                    vh.item_poem_content.setText(bean.getFtext());
                }

            } else {
                // In every other language the body is split at the first blank line. If a
                // non-empty second part exists and the first part has at most 12 characters, those
                // characters get the text17spblack appearance. For example, "Spring\n\nline one"
                // styles the six characters of "Spring"; any other shape is shown as plain text.
                String[] contents = strcontent.split("\n\n");
                if (contents.length > 1) {
                    if (!TextUtils.isEmpty(contents[1])) {
                        if (contents[0].length() <= 12) {
                            SpannableString textSpanR = new SpannableString(bean.getText());
                            textSpanR.setSpan(new TextAppearanceSpan(context, R.style.text17spblack), 0, contents[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            vh.item_poem_content.setText(textSpanR, TextView.BufferType.SPANNABLE);
                        } else {
                            vh.item_poem_content.setText(strcontent);
                        }
                    } else {
                        vh.item_poem_content.setText(strcontent);
                    }
                } else {
                    vh.item_poem_content.setText(strcontent);
                }
            }
            // Trims the body and sets it back as spannable text before the gravity is applied.
            endlight(vh.item_poem_content);


            // 居中
            vh.item_poem_content.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);

            // The poem line shows a resource label, a slash and the poet name; like the author
            // line, it opens the poet's profile when tapped.
            vh.item_poem_name.setText(resources.getString(R.string.poem_poem) + " / " + bean.getPoetname());
            vh.item_poem_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OtherPersonInforAty.class);
                    intent.putExtra("userId", bean.getPoetid());
                    intent.putExtra("name", bean.getPoetname());
                    context.startActivity(intent);
                }
            });


            // Share needs a network connection and a logged-in user. The row's bean is copied into
            // the adapter field first, because clickShare reads the field and not a parameter; a
            // logged-out user gets the standard login dialog.
            vh.text_fenxiang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (HttpTools.isHasNet(context)) {
                        if (SharedPrefrenceTools.getBolLogin(context)) {
                            WorksAdpYpShouCang.this.bean = bean;
                            clickShare();
                        } else {
                            ShowDialogTools.showDengLu(context);
                        }

                    } else {
                        ToastTools.showToast(context, R.string.app_request_nonet);
                    }
                }
            });
            // The share area repeats the share-label flow, so both targets start the same share.
            vh.relShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (HttpTools.isHasNet(context)) {
                        if (SharedPrefrenceTools.getBolLogin(context)) {
                            WorksAdpYpShouCang.this.bean = bean;
                            clickShare();
                        } else {
                            ShowDialogTools.showDengLu(context);
                        }
                    } else {
                        ToastTools.showToast(context, R.string.app_request_nonet);
                    }

                }
            });


            // Captured when the row is bound; both like listeners compare against this copy, not
            // against bean.getDian() at the moment of the tap.
            final int bolPraise = bean.getDian();
            //判断是否点过赞
            int shou = bean.getShou();//收藏 0 没收藏 ，1收藏了
            // Dian equal to 1 means the current user has already liked it, which selects the
            // filled icon; any other value shows the empty one.
            if (bolPraise == 1) {
                vh.imgView.setBackgroundResource(R.drawable.dianzan_lanses2);
            } else {
                vh.imgView.setBackgroundResource(R.drawable.dianzan_lanses1);
            }

            if (shou == 1) {
                vh.imgCollect.setBackgroundResource(R.drawable.shouchang_aixings2);
            } else {
                vh.imgCollect.setBackgroundResource(R.drawable.shouchang_aixings1);
            }

            final ViewHolder finalVh1 = vh;
            // Like flow: a logged-out user gets the login dialog; with no network a toast is
            // shown; a row already liked at bind time gets a toast and nothing is sent. Otherwise
            // the poetry pid and the access token are posted to YIPING_DianZAN.
            vh.txt_dianZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断是否登陆
                    finalVh1.imgView.setClickable(false);
                    if (SharedPrefrenceTools.getBolLogin(context)) {
                        //判断网络是否连接
                        if (HttpTools.isHasNet(context)) {
                            if (bolPraise == 1) {
                                ToastTools.showToast(context, resources.getString(R.string.poem_list_spot_like_past));
                                return;
                            }
                            final Map<String, String> maps = new HashMap<String, String>();
                            maps.put("id", bean.getPid() + "");
                            maps.put("accessToken", SharedPrefrenceTools.getToken(context));
                            StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.YIPING_DianZAN, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String s) {
                                    // An empty body is ignored, so the icon and count stay as they
                                    // were.
                                    if (TextUtils.isEmpty(s)) {
                                        return;
                                    }
                                    //成功
                                    int code = JsonTools.intStatus(context, s);
                                    // Only a status of 200 counts as success; for any other status
                                    // the server's own message is shown.
                                    if (code == 200) {
                                        finalVh1.imgView.setBackgroundResource(R.drawable.dianzan_lanses2);
                                        // The label is built from the old count plus one before
                                        // the bean is incremented; with a likecount of 5 it shows
                                        // "(6)" and the bean then stores 6. Reversing the two
                                        // lines would display "(7)".
                                        finalVh1.txtPraise.setText("("+(bean.getLikecount() + 1)+")");
                                        bean.setLikecount(bean.getLikecount() + 1);//点赞加一
                                        // Updating the bean makes the next getView for this entry
                                        // draw it as liked, and the bean stays liked without a
                                        // reload.
                                        bean.setDian(1);
                                        ToastTools.showToast(context, resources.getString(R.string.poem_list_spot_like_success));
                                    } else {
                                        ToastTools.showToast(context, JsonTools.getMsg(context, s));

                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    ToastTools.showToast(context, "连接失败");
                                    // On a network error the icon is reset to not liked.
                                    finalVh1.imgView.setBackgroundResource(R.drawable.dianzan_lanses1);
                                }
                            }) {
                                // Volley sends the map returned here as the form body of the POST.
                                @Override
                                protected Map<String, String> getParams() throws AuthFailureError {
                                    return maps;
                                }
                            };
                            // A 20 000 ms timeout with zero retries means one attempt, and the
                            // backoff multiplier has no effect.
                            stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
                            queue.add(stringRequest);

                        } else {
                            ToastTools.showToast(context, resources.getString(R.string.app_request_nonet));
                        }

                    } else {
                        // Logged-out prompt: the dialog has no title and cannot be dismissed with
                        // Back, so only its two buttons close it.
                        View view = inflater.inflate(R.layout.isorno_collect, null);
                        final Dialog dialog = new Dialog(context, R.style.dialog);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(view);
                        dialog.setCancelable(false);
                        Button btnSureCollect = (Button) view.findViewById(R.id.btnSureCollect);
                        Button btnExitCollect = (Button) view.findViewById(R.id.btnExitCollect);
                        TextView tv = (TextView) view.findViewById(R.id.isOrNot);
                        tv.setText(resources.getString(R.string.app_user_status));
                        btnSureCollect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, Login_And_RegAty.class);
                                context.startActivity(intent);
                                // The dialog is dismissed before the Activity finishes, so its
                                // window is not left attached to a finishing Activity; the refresh
                                // callback runs afterwards, if one is registered.
                                dialog.dismiss();
                                context.finish();
                                if (listener != null) {
                                    listener.onDetailRefresh();
                                }
                            }
                        });
                        btnExitCollect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancelling just closes the dialog and leaves the row unchanged.
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }

                }
            });


            // The like icon repeats the like-label flow step for step, so both controls send the
            // same request and update the same views.
            vh.imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断是否登陆
                    finalVh1.imgView.setClickable(false);
                    if (SharedPrefrenceTools.getBolLogin(context)) {
                        //判断网络是否连接
                        if (HttpTools.isHasNet(context)) {
                            if (bolPraise == 1) {
                                ToastTools.showToast(context, resources.getString(R.string.poem_list_spot_like_past));
                                return;
                            }
                            final Map<String, String> maps = new HashMap<String, String>();
                            maps.put("id", bean.getPid() + "");
                            maps.put("accessToken", SharedPrefrenceTools.getToken(context));
                            StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.YIPING_DianZAN, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String s) {
                                    if (TextUtils.isEmpty(s)) {
                                        return;
                                    }
                                    //成功
                                    int code = JsonTools.intStatus(context, s);
                                    if (code == 200) {
                                        finalVh1.imgView.setBackgroundResource(R.drawable.dianzan_lanses2);
                                        finalVh1.txtPraise.setText("("+(bean.getLikecount() + 1)+")");
                                        bean.setLikecount(bean.getLikecount() + 1);//点赞加一
                                        bean.setDian(1);
                                        ToastTools.showToast(context, resources.getString(R.string.poem_list_spot_like_success));
                                    } else {
                                        ToastTools.showToast(context, JsonTools.getMsg(context, s));

                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    ToastTools.showToast(context, "连接失败");
                                    finalVh1.imgView.setBackgroundResource(R.drawable.dianzan_lanses1);
                                }
                            }) {
                                @Override
                                protected Map<String, String> getParams() throws AuthFailureError {
                                    return maps;
                                }
                            };
                            stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
                            queue.add(stringRequest);

                        } else {
                            ToastTools.showToast(context, resources.getString(R.string.app_request_nonet));
                        }

                    } else {
                        View view = inflater.inflate(R.layout.isorno_collect, null);
                        final Dialog dialog = new Dialog(context, R.style.dialog);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(view);
                        dialog.setCancelable(false);
                        Button btnSureCollect = (Button) view.findViewById(R.id.btnSureCollect);
                        Button btnExitCollect = (Button) view.findViewById(R.id.btnExitCollect);
                        TextView tv = (TextView) view.findViewById(R.id.isOrNot);
                        tv.setText(resources.getString(R.string.app_user_status));
                        btnSureCollect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, Login_And_RegAty.class);
                                context.startActivity(intent);
                                dialog.dismiss();
                                context.finish();
                                if (listener != null) {
                                    listener.onDetailRefresh();
                                }
                            }
                        });
                        btnExitCollect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }

                }
            });
            // Collect flow: the network is checked before login here, the reverse of the like
            // flow. A logged-in tap is handed entirely to MyItemClick.onQuXiao, so setOnItemClick
            // must have been called first; a null callback throws NullPointerException.
            vh.txt_shouCang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断是否登陆
                    finalVh1.imgCollect.setClickable(false);
                    if (!HttpTools.isHasNet(context)) {
                        ToastTools.showToast(context, resources.getString(R.string.app_request_nonet));
                        return;
                    }
                    if (SharedPrefrenceTools.getBolLogin(context)) {
                        myItemClick.onQuXiao(position, list, bean.getPid());

                    } else {
                        View view = inflater.inflate(R.layout.isorno_collect, null);
                        final Dialog dialog = new Dialog(context, R.style.dialog);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(view);
                        dialog.setCancelable(false);
                        Button btnSureCollect = (Button) view.findViewById(R.id.btnSureCollect);
                        Button btnExitCollect = (Button) view.findViewById(R.id.btnExitCollect);
                        TextView tv = (TextView) view.findViewById(R.id.isOrNot);
                        tv.setText(resources.getString(R.string.app_user_status));
                        btnSureCollect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, Login_And_RegAty.class);
                                context.startActivity(intent);
                                dialog.dismiss();
                                context.finish();
                                if (listener != null) {
                                    listener.onDetailRefresh();
                                }
                            }
                        });
                        btnExitCollect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();

                    }

                }
            });
            // The collect icon repeats the collect-label flow with the same callback and
            // arguments.
            vh.imgCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断是否登陆
                    finalVh1.imgCollect.setClickable(false);
                    if (!HttpTools.isHasNet(context)) {
                        ToastTools.showToast(context, resources.getString(R.string.app_request_nonet));
                        return;
                    }
                    if (SharedPrefrenceTools.getBolLogin(context)) {
                        myItemClick.onQuXiao(position, list, bean.getPid());

                    } else {
                        View view = inflater.inflate(R.layout.isorno_collect, null);
                        final Dialog dialog = new Dialog(context, R.style.dialog);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(view);
                        dialog.setCancelable(false);
                        Button btnSureCollect = (Button) view.findViewById(R.id.btnSureCollect);
                        Button btnExitCollect = (Button) view.findViewById(R.id.btnExitCollect);
                        TextView tv = (TextView) view.findViewById(R.id.isOrNot);
                        tv.setText(resources.getString(R.string.app_user_status));
                        btnSureCollect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, Login_And_RegAty.class);
                                context.startActivity(intent);
                                dialog.dismiss();
                                context.finish();
                                if (listener != null) {
                                    listener.onDetailRefresh();
                                }
                            }
                        });
                        btnExitCollect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();


                            }
                        });
                        dialog.show();

                    }

                }
            });

            // Comment flow for a logged-in user: if neither the registered phone in the login data
            // nor the saved phone preference is set, a bind-phone dialog is shown. Otherwise a
            // bean with no tu entries gets a toast, and in every other case listener2, if set,
            // receives the position, the collect entry's pid (not the poetry pid used by the other
            // actions) and the comment count.
            vh.commentLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SharedPrefrenceTools.getBolLogin(context)) {
                        String loginData = SharedPrefrenceTools.getLoginData(context);
                        // The registered phone is parsed from the saved login JSON on every tap
                        // rather than cached.
                        String registerPhoneNumber = JsonTools.user(context, loginData).getRegisterPhoneNumber();
                        String phone = SharedPrefrenceTools.getStringSP(context, "phone");
                        // 未绑定手机号时先提示绑定
                        if (TextUtils.isEmpty(registerPhoneNumber) && TextUtils.isEmpty(phone)) {
                            ShowDialogTools.showBindPhone(context, context.getString(R.string.app_bindphone_writepoem));
                        } else {
                            if (bean.getTu().size() <= 0) {
                                Toast.makeText(context, "作品已删除", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (listener2 != null) {
                                listener2.onClick(position, list.get(position).getPid() + "", bean.getCommentcount());
                            }
                        }
                    } else {
                        View view = inflater.inflate(R.layout.isorno_collect, null);
                        final Dialog dialog = new Dialog(context, R.style.dialog);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(view);
                        dialog.setCancelable(false);
                        Button btnSureCollect = (Button) view.findViewById(R.id.btnSureCollect);
                        Button btnExitCollect = (Button) view.findViewById(R.id.btnExitCollect);
                        TextView tv = (TextView) view.findViewById(R.id.isOrNot);
                        tv.setText(resources.getString(R.string.app_user_status));
                        btnSureCollect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, Login_And_RegAty.class);
                                context.startActivity(intent);
                                dialog.dismiss();
                                context.finish();
                                if (listener != null) {
                                    listener.onDetailRefresh();
                                }
                            }
                        });
                        btnExitCollect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();

                    }

                }
            });

            // Both collect layouts take clicks only when the entry is not collected; the flag is
            // set on every bind, so recycled rows always match their current entry.
            if (shou == 1) {
                finalVh1.relAnimal.setClickable(false);
            } else {
                finalVh1.relAnimal.setClickable(true);
            }
            if (shou == 1) {
                finalVh1.relCollect.setClickable(false);
            } else {
                finalVh1.relCollect.setClickable(true);
            }

        }
        return convertView;
    }

    /**
     * Appends to the current list object in place, so the caller's list grows too; a null list
     * makes addAll throw NullPointerException.
     */
    public void addData(List<ShouCangYiping.DataBean.PoetryCollectBean> newlist) {
        list.addAll(newlist);
        notifyDataSetChanged();
    }

    /**
     * Replaces the reference without copying; later changes the caller makes to newlist show up
     * after the next notifyDataSetChanged.
     */
    public void setData(List<ShouCangYiping.DataBean.PoetryCollectBean> newlist) {
        list = newlist;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views once per inflated row. bgTarget is the only field that carries
     * per-row state between binds.
     */
    static class ViewHolder {
        TextView itemLine;
        ImageView item_img;
        ImageView item_image;
        TextView item_pic_name;
        TextView item_poem_name;
        TextView item_poem_content;
        TextView item_poem_cifutitle;
        TextView item_poem_cifutitle2;
        TextView item_with_datetime;
        LinearLayout commentLinear;
        RelativeLayout bg_line;
        RelativeLayout shouRl;
        RelativeLayout dianzanRl;
        ImageView bottom_bg;
        ImageView imgCollect;
        ImageView imgCollectSel;
        ImageView imgViewSel;
        ImageView imgView;
        TextView txtCollect;
        TextView txtComment;
        TextView txtPraise;
        TextView txtShare;
        ImageView imgShare;
        RelativeLayout relShare;
        RelativeLayout relCollect;
        RelativeLayout re_one;
        LinearLayout linLayout;
        RelativeLayout backGroud_one;
        RelativeLayout backGroud_two;
        RelativeLayout relHa;
        RelativeLayout relAnimal;
        ImageView zan_point;
        ImageView zan_quan;
        ImageView shou_point;
        ImageView shou_quan;
        ImageView xieyishang_img;
        ImageView xieyxia_img;
        LinearLayout ll_shanc;
        TextView txt_dianZan;
        TextView txt_shouCang;
        TextView text_fenxiang;
        /**
         * Strong reference to the pending Picasso background load, used to keep it alive and to
         * cancel it when the row is rebound.
         */
        Target bgTarget;
    }

    // 创建接口获取ListView的点击事件适合单条里面有多个按钮
    public interface OnItemClickListener2 {
        /**
         * In this adapter, id carries the collect entry's pid as a String and type carries the
         * comment count.
         */
        void onClick(final int position, String id, int type);
    }

    /**
     * Replaces the view's text with its trimmed form set as spannable text; whitespace at either
     * end is dropped, and text that is empty after trimming is left as it was.
     */
    private void endlight(TextView item_con) {
        String TrimmedString = item_con.getText().toString().trim();
        if (!TextUtils.isEmpty(TrimmedString)) {
            // The Java literal is a backslash followed by a newline, which the regex engine reads
            // as an escaped newline, so lines are split on each newline.
            String[] arr = TrimmedString.split("\\\n");
            Spannable WordtoSpan = new SpannableString(TrimmedString);
            item_con.setText(WordtoSpan, TextView.BufferType.SPANNABLE);

        }
    }


    // 起句替换
    private void startlight(TextView item_con, int tyep) {
        String TrimmedString = item_con.getText().toString().trim();
        if (!TextUtils.isEmpty(TrimmedString)) {
            SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder();
            String[] arr = TrimmedString.split("\\\n");
            for (int i = 0; i < arr.length; i++) {
                // Empty lines are skipped, which also keeps the setSpan offsets below within
                // range.
                if (arr[i].length() != 0) {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(arr[i]);
                    char strlast = 0;
                    if (tyep == 1) {// 只换第一个
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (tyep == 3) {
                        if (arr[i].length() - 1 >= 0) {
                            strlast = arr[i].charAt(arr[i].length() - 1);
                        }

                        // With tyep 3, a line longer than one character that ends in one of the
                        // listed Chinese or ASCII punctuation marks gets its next-to-last
                        // character coloured. For example, "abcd。" has length 5, so the span
                        // covers 3 to 4, which is the d.
                        if (arr[i].length() > 1 && (String.valueOf(strlast).equals("，") || String.valueOf(strlast).equals(",") || String.valueOf(strlast).equals("。") || String.valueOf(strlast).equals(".") || String.valueOf(strlast).equals("?") || String.valueOf(strlast).equals("？") || String.valueOf(strlast).equals(";")
                                || String.valueOf(strlast).equals("；") || String.valueOf(strlast).equals("!") || String.valueOf(strlast).equals("！"))
                                ) {
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), arr[i].length() - 2, arr[i].length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            // In every other case the last character is coloured: "abcd" gives
                            // span 3 to 4, and a single "。" gives span 0 to 1.
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), arr[i].length() - 1, arr[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                    }
                    spannableStringBuilder1.append("\n\n");
                    // The accumulated text is copied into a new builder before each kept line is
                    // appended, so the separator and the line join in that order.
                    spannableStringBuilder1 = new SpannableStringBuilder(spannableStringBuilder1).append(spannableStringBuilder);
                }
            }
            item_con.setText(spannableStringBuilder1);
        }
    }


    /**
     * Must be called before a logged-in user taps a collect control, because those listeners call
     * this callback without a null check.
     */
    public void setOnItemClick(MyItemClick myItemClick) {
        this.myItemClick = myItemClick;
    }

    /**
     * Optional: comment taps are dropped while this is unset.
     */
    public void setOnItemClickListener(OnItemClickListener2 listener2) {
        this.listener2 = listener2;
    }

    /**
     * Shares the bean last stored in the field. It asks requestXXPermission for
     * MANAGE_EXTERNAL_STORAGE with a rationale message and hands it a callback; when that callback
     * runs, it rereads the field, so the bean it shares is whichever one was stored most recently.
     */
    private void clickShare() {
        Activity requestPermission_act = this.context;
        String[] allPermission = new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE};

        RequestPermissionUtilKt.requestXXPermission(requestPermission_act, allPermission, "分享功能需要使用文件读取权限", () -> {
            // A bean whose tu list is empty is treated as a deleted work and gets a toast instead
            // of the share screen.
            if (bean.getTu().size() > 0) {
                Intent intent = new Intent(context, YiPingFXActivity.class);
                intent.putExtra("title", bean.getTitle());
                intent.putExtra("srname", bean.getPoetname());
                intent.putExtra("text", bean.getText());
                intent.putExtra("id", bean.getPid() + "");
                // Only the first tu entry is shared: its tu2 path as a String, followed by the
                // slanted-image paths and their pixel sizes.
                intent.putExtra("imgs", bean.getTu().get(0).getTu2() + "");
                intent.putExtra("fttitle", bean.getFtitle());
                intent.putExtra("fttext", bean.getFtext());
                intent.putExtra("tutype", bean.getTutype());
                intent.putExtra("xieyishang", bean.getTu().get(0).getUptu());
                intent.putExtra("xieyixia", bean.getTu().get(0).getDowntu());
                // These are the top and bottom image heights and widths, the values the type 2
                // cards use to size their slanted images.
                intent.putExtra("xieyish", bean.getTu().get(0).getUph());
                intent.putExtra("xieyisw", bean.getTu().get(0).getUpw());
                intent.putExtra("xieyixh", bean.getTu().get(0).getDownh());
                intent.putExtra("xieyixw", bean.getTu().get(0).getDownw());
                // The text colour of the shared item's first image entry.
                intent.putExtra("tvsolor", bean.getTu().get(0).getFontcolor());//title颜色
                context.startActivity(intent);
            }else {
                Toast.makeText(context, "作品已删除", Toast.LENGTH_SHORT).show();
            }
            // The callback is a Kotlin function type returning Unit, so the Java lambda must
            // return null.
            return null;
        });
    }
}
