/*
 * Binds a list of poetry entries into list rows and turns row taps into actions: liking,
 * collecting, sharing, commenting, opening a user's page and a long-press delete handed to the
 * host. getView reads each row's state from its PoetryBean and draws the text, colours and
 * pictures for the entry's tutype. Like and collect requests go through the shared Volley queue,
 * and on success the bean itself is updated so the next bind of that position shows the new state.
 * The host activity must register its callbacks (setOnItemClick, setOnItemClickListener,
 * setonFinishRefresh) before the user can reach the matching controls. The host supplies the
 * backing lists and later replaces them with setData or grows them with addData.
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
import android.text.Spanned;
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
 * List adapter for poetry rows with a delete gesture. Each bind re-attaches every click listener,
 * so each listener captures the bean and position of the row it was bound for, and a recycled view
 * never acts on a stale entry.
 */
public class WorksAdpYpShanchu extends BaseAdapter {

    /**
     * Backing rows read by getCount, getItem and getView. addData appends to this same list
     * object, while setData swaps in the caller's list. Both then call notifyDataSetChanged.
     */
    private List<FragmentYpBean.DataBean.PoetryBean> list;

    /**
     * Kept as an Activity, not a plain Context, because the login prompt calls finish() on it and
     * every navigation starts activities from it.
     */
    private Activity context;

    /**
     * Taken from MyApplication in the constructor. Every like and collect POST built in getView is
     * added to this one queue.
     */
    private RequestQueue queue;
    private MyApplication application;

    private int shiType;

    private PullToRefreshListView listView;

    private LayoutInflater inflater;

    private PopUpTools tools;

    private int tag;

    /**
     * Kept in step with list by addData and setData. getView reads a row's like and collect state
     * from the bean's dian and shou fields, not from this list.
     */
    private List<BooleanBean> listIsPraise;//该诗词是否点赞

    private List<BooleanBean> listIsCollect;//诗词是否收藏

    private Animation animation;

    private ScaleAnimation sAnim, sAnim3, sAnim4;

    /**
     * Scratch values overwritten on every bind from the current bean. They carry nothing from one
     * row to the next that is later read.
     */
    private int tutype;
    private String fontcolor = "#000000";
    /**
     * Read once in the constructor from the stored login data. A later login does not refresh it
     * in this instance.
     */
    private Integer userId;

    /**
     * Called after the login prompt's confirm button has started the login screen and finished the
     * host. Left null, that step is skipped.
     */
    private onFinishRefresh listener;
    /**
     * Declared with the listener interface from WorksAdpYpShouCang, which is the type
     * setOnItemClickListener accepts. It is used only by the comment area's click handler.
     */
    private WorksAdpYpShouCang.OnItemClickListener2 listener2;

    /**
     * Used without a null check by the long-press handler in getView, so setOnItemClick must be
     * called before any row can be long-pressed.
     */
    private MyItemClick myItemClick;
    private Resources resources;
    /**
     * Host callbacks for row actions. Of its three methods, this class invokes only onShanChu,
     * passing the position and the whole backing list.
     */
    public interface MyItemClick{
        void onItemClick(int position, List<FragmentYpBean.DataBean.PoetryBean> poetryList, TextView txtPraise, ImageView imgView);
        void onItemClick2(int position, List<FragmentYpBean.DataBean.PoetryBean> poetryList,TextView txtCollect,ImageView imgCollect);
        void  onShanChu(int position,List<FragmentYpBean.DataBean.PoetryBean> poetryList);
    }
    /**
     * Replaces any earlier callback. The long-press handlers read the field when they fire, so
     * rows that are already bound use the new one.
     */
    public void setOnItemClick(MyItemClick  myItemClick) {
        this.myItemClick = myItemClick;

    }
    public void setonFinishRefresh(onFinishRefresh listener) {
        this.listener = listener;
    }

    /**
     * The activity's Application must be MyApplication, or the cast below throws
     * ClassCastException. The lists passed in are stored by reference, not copied, so later
     * changes by the caller show in the adapter after notifyDataSetChanged.
     */
    public WorksAdpYpShanchu(List<FragmentYpBean.DataBean.PoetryBean> list, Activity context, PullToRefreshListView listView, int tag, List<BooleanBean> listIsPraise, List<BooleanBean> listIsCollect) {
        this.list = list;

        this.context = context;
        this.listIsPraise = listIsPraise;
        this.listIsCollect = listIsCollect;
        inflater = LayoutInflater.from(context);
        this.listView = listView;
        this.tag = tag;
        // Parses the login JSON saved in shared preferences. The result depends on what JsonTools
        // returns when no user is stored.
        userId = JsonTools.otherUserInfor(context, SharedPrefrenceTools.getLoginData(context)).getUserId();
        animation = AnimationUtils.loadAnimation(context, R.anim.layout_anim);//加载动画
        application = (MyApplication) context.getApplication();
        // The queue is owned by the application object, so requests from this adapter share it
        // with the rest of the app.
        queue = application.getQueue();
        resources = context.getResources();
    }

    /**
     * Leaves every field null. getCount then returns 0 and getItem returns null, but getView and
     * the data methods need the other constructor.
     */
    public WorksAdpYpShanchu() {

    }

    /**
     * A null list counts as empty, so the ListView asks for no rows.
     */
    @Override
    public int getCount() {
        int count = 0;
        if (list != null) {
            count = list.size();
        }
        return count;
    }

    /**
     * Index bounds are not checked here. An out-of-range index throws from List.get, and a null
     * list yields null.
     */
    @Override
    public Object getItem(int i) {
        Object obj = null;
        if (list != null) {
            obj = list.get(i);
        }
        return obj;
    }

    /**
     * The row id is just the position. It is 0 for every position when the list is null.
     */
    @Override
    public long getItemId(int i) {
        long id = 0L;
        if (list != null) {
            id = i;
        }
        return id;
    }

    /**
     * Builds or reuses one row, fills it from the bean at position and re-attaches every listener.
     * The order matters: the colour and background for the tutype are set before the counts and
     * texts, and endlight runs only after the content text is chosen.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // First use of this row view. Every child view is looked up once and cached in a
        // ViewHolder stored as the view's tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so layout params declared on the layout root are not
            // applied from a parent.
            convertView = inflater.inflate(R.layout.category_yipingitem, null);
            viewHolder.txt_dianZan = (TextView) convertView.findViewById(R.id.txt_dianZan);//点赞
            viewHolder.text_fenxiang = (TextView) convertView.findViewById(R.id.text_fenxiang);//分享
            viewHolder.txt_shouCang = (TextView) convertView.findViewById(R.id.txt_shouCang);//收藏
            viewHolder.item_image = (ImageView) convertView.findViewById(R.id.item_image);
            viewHolder.item_pic_name = (TextView) convertView.findViewById(R.id.item_pic_name);//作者（诗词）
            viewHolder.item_poem_name = (TextView) convertView.findViewById(R.id.item_poem_name);//作者
            viewHolder.item_poem_content = (TextView) convertView.findViewById(R.id.item_poem_content);
            viewHolder.item_poem_cifutitle = (TextView) convertView.findViewById(R.id.item_poem_cifutitle);//词谱
            viewHolder.item_with_datetime = (TextView) convertView.findViewById(R.id.item_with_datetime);//用来表示离现在的时间
            viewHolder.imgCollect = (ImageView) convertView.findViewById(R.id.imgCollect);
            viewHolder.imgViewSel = (ImageView) convertView.findViewById(R.id.imgViewSel);
            viewHolder.relAnimal = (RelativeLayout) convertView.findViewById(R.id.relAnimal);
            viewHolder.relCollect = (RelativeLayout) convertView.findViewById(R.id.relCollect);
            viewHolder.imgCollectSel = (ImageView) convertView.findViewById(R.id.imgCollectSel);
            viewHolder.txtPraise = (TextView) convertView.findViewById(R.id.txtPraise);
            viewHolder.txtCollect = (TextView) convertView.findViewById(R.id.txtCollect);
            viewHolder.ll_shanc = (LinearLayout) convertView.findViewById(R.id.ll_shanc);
            viewHolder.txtComment = (TextView) convertView.findViewById(R.id.txtComment);
            viewHolder.imgShare = (ImageView) convertView.findViewById(R.id.imgShare);
            viewHolder.relShare = (RelativeLayout) convertView.findViewById(R.id.relShare);
            viewHolder.txtShare = (TextView) convertView.findViewById(R.id.txtShare);
            viewHolder.relHa = (RelativeLayout) convertView.findViewById(R.id.relHa);
            viewHolder.imgView = (ImageView) convertView.findViewById(R.id.imgView);
            viewHolder.commentLinear = (LinearLayout) convertView.findViewById(R.id.commentLinear);
            viewHolder.linLayout = (LinearLayout) convertView.findViewById(R.id.linLayout);
            viewHolder.re_one = (RelativeLayout) convertView.findViewById(R.id.re_one);
            viewHolder.backGroud_one = (RelativeLayout) convertView.findViewById(R.id.relLay);
            viewHolder.backGroud_two = (RelativeLayout) convertView.findViewById(R.id.haha);
            viewHolder.zan_point=(ImageView) convertView.findViewById(R.id.dianzan_anim_img1);
            viewHolder.zan_quan=(ImageView) convertView.findViewById(R.id.dianzan_anim_img2);
            viewHolder.dianzanRl= (RelativeLayout) convertView.findViewById(R.id.dianzan_anim_ll);
            viewHolder.shou_point=(ImageView) convertView.findViewById(R.id.shou_anim_img1);
            viewHolder.shou_quan=(ImageView) convertView.findViewById(R.id.shou_anim_img2);
            viewHolder.shouRl= (RelativeLayout) convertView.findViewById(R.id.shou_anim_ll);
            viewHolder.txtPraise= (TextView) convertView.findViewById(R.id.txtPraise);
            viewHolder.txtShare= (TextView) convertView.findViewById(R.id.txtShare);
            viewHolder.txtComment= (TextView) convertView.findViewById(R.id.txtComment);
            viewHolder.txtCollect= (TextView) convertView.findViewById(R.id.txtCollect);

            viewHolder.xieyishang_img = (ImageView) convertView.findViewById(R.id.xieyishang_img);
            viewHolder.xieyxia_img = (ImageView) convertView.findViewById(R.id.xieyxia_img);
            viewHolder.item_poem_cifutitle2 = (TextView) convertView.findViewById(R.id.item_poem_cifutitle2);


            //整体标签
            convertView.setTag(viewHolder);
        } else {
            // Recycled view. The holder still points at the children of this same view, but their
            // text, colours and tags belong to the last row shown in it.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every handler below captures this bean as final. A click updates this exact object even
        // if the list is later changed.
        final FragmentYpBean.DataBean.PoetryBean bean = list.get(position);

        // Opens the likes list for this entry. The pid is turned into a string by concatenation,
        // e.g. pid 37 becomes "37" under the "imgid" extra.
        viewHolder.txtPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,Yipin_DianzanAty.class);
                intent.putExtra("imgid",""+bean.getPid());
                context.startActivity(intent);
            }
        });
        // Long-pressing the delete area passes the position and the whole backing list to the
        // host, which decides what to remove.
        viewHolder.ll_shanc.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                myItemClick.onShanChu(position,list);
                // Returning false leaves the long press unconsumed, so the view's default
                // long-click handling may still follow.
                return false;
            }
        });
        viewHolder.txtCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,Yipin_ShoucangAty.class);
                intent.putExtra("imgid",""+bean.getPid());//pid
                context.startActivity(intent);
            }
        });
        viewHolder.txtShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,Yipin_FenxiangAty.class);
                intent.putExtra("imgid",""+bean.getPid());//pid
                context.startActivity(intent);
            }
        });


        // Shows how long ago the entry was created, formatted by FomatTimeTools from the bean's
        // createdate.
        viewHolder.item_with_datetime.setText(FomatTimeTools.getCreatedatetimeWhat4(context, bean.getCreatedate()));
        // Uses the first picture entry of the bean, so getTu() must hold at least one item, or
        // get(0) throws. Color.parseColor throws IllegalArgumentException for a colour string it
        // cannot parse.
        fontcolor = bean.getTu().get(0).getFontcolor();
        tutype = bean.getTutype();

        // Clears the Target left by an earlier bind of this view. A picture still loading for a
        // previous tutype 1 row then fails the identity check in onBitmapLoaded and cannot paint
        // this row.
        viewHolder.relHa.setTag(null);
        // A tutype other than 1 or 2 enters neither branch. The recycled view then keeps the
        // colours, background and picture visibility set by the earlier row.
        if (tutype == 1) {//传诗的话
            viewHolder.item_poem_name.setTextColor(Color.parseColor(fontcolor));
            viewHolder.item_poem_content.setTextColor(Color.parseColor(fontcolor));
            viewHolder.item_poem_cifutitle2.setTextColor(Color.parseColor(fontcolor));
            viewHolder.item_poem_cifutitle.setTextColor(Color.parseColor(fontcolor));
            viewHolder.backGroud_two.setBackgroundResource(R.drawable.shap_red_xulinebaise);
            viewHolder.xieyishang_img.setVisibility(View.GONE);
            viewHolder.xieyxia_img.setVisibility(View.GONE);

            //如果传的是诗
            final ViewHolder targetHolder = viewHolder;
            // Picasso callback that paints the loaded bitmap as the background of relHa, not into
            // an ImageView.
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                    // The tag holds the Target of the latest bind. When this view has since been
                    // bound to another row or cleared, the tag no longer equals this Target and
                    // the bitmap is dropped.
                    if (targetHolder.relHa.getTag() != this) {
                        return;
                    }

                    // Wraps the bitmap so it can be used as a background drawable.
                    BitmapDrawable bd = new BitmapDrawable(bitmap);
                    // setBackground exists only from API 16, so on older devices the loaded
                    // picture is not shown at all.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        targetHolder.relHa.setBackground(bd);
                    }
                }

                @Override
                public void onBitmapFailed(Drawable drawable) {

                }

                @Override
                public void onPrepareLoad(Drawable drawable) {

                }
            };

            // The image path is relative, so the base URL is prepended. The Target is kept as the
            // tag of relHa, and a bitmap that arrives after this row has been rebound is ignored.
            targetHolder.relHa.setTag(target);
            // The tag set just above also keeps a strong reference to the Target, which Picasso
            // itself holds only weakly. Without it the Target could be garbage-collected and never
            // called.
            Picasso.with(context).load(Constant.URL_BASE + bean.getTu().get(0).getTu2()).into(target);


        } else if (tutype == 2) {//传词的话

            //设置颜色
            viewHolder.item_poem_name.setTextColor(Color.parseColor("#000000"));
            // Entries with tutype 2 use fixed black text with a red title, in place of the
            // per-entry font colour used for tutype 1.
            viewHolder.item_poem_content.setTextColor(Color.parseColor("#000000"));
            viewHolder.item_poem_cifutitle2.setTextColor(Color.parseColor("#000000"));
            viewHolder.item_poem_cifutitle.setTextColor(Color.parseColor("#E60E0E"));
            viewHolder.backGroud_two.setBackgroundResource(R.drawable.shap_red_xuline);
            viewHolder.xieyishang_img.setVisibility(View.VISIBLE);
            viewHolder.xieyxia_img.setVisibility(View.VISIBLE);
            // A flat background replaces any bitmap a tutype 1 row painted into this recycled
            // view. The tag cleared earlier stops a late bitmap from overwriting it.
            viewHolder.relHa.setBackgroundColor(Color.parseColor("#F8F8F8"));
            //词文字的布局

            Glide.with(context).load("http://media.example/" + bean.getTu().get(0).getUptu()).asBitmap().into(viewHolder.xieyishang_img);
            // The top and bottom pictures are loaded by Glide from a fixed host prefix joined to
            // the relative names uptu and downtu.
            Glide.with(context).load("http://media.example/" + bean.getTu().get(0).getDowntu()).asBitmap().into(viewHolder.xieyxia_img);

            // The picture heights come from the bean's uph and downh and are set as layout params,
            // which are in pixels. The width is forced to MATCH_PARENT. For example, uph 120 gives
            // a 120 px tall top picture.
            ViewGroup.LayoutParams layoutParams = viewHolder.xieyishang_img.getLayoutParams();//上图
            layoutParams.height = bean.getTu().get(0).getUph();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;

            viewHolder.xieyishang_img.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParams2 = viewHolder.xieyxia_img.getLayoutParams();//下图
            layoutParams2.height = bean.getTu().get(0).getDownh();
            layoutParams2.width = LinearLayout.LayoutParams.MATCH_PARENT;

            viewHolder.xieyxia_img.setLayoutParams(layoutParams2);

        }
        // Counts are shown in parentheses, e.g. likecount 5 gives "(5)". These texts are updated
        // in place when a like or collect succeeds.
        viewHolder.txtPraise.setText("(" + bean.getLikecount() + ")");//点赞
        viewHolder.txtCollect.setText("(" + bean.getCollectcount() + ")");//收藏
        viewHolder.txtComment.setText("(" + bean.getCommentcount() + ")");//评论个数

        // Forced visible on every bind, so a recycled view that had this area hidden shows it
        // again.
        viewHolder.re_one.setVisibility(View.VISIBLE);
        // The label is a localized prefix, a colon and the poet name. Tapping it opens that user's
        // page.
        viewHolder.item_pic_name.setText(resources.getString(R.string.tu) + ":" + bean.getPoetname());
        // Opens the poet's profile with the poet id and name as extras. The same handler is set on
        // item_poem_name below.
        viewHolder.item_pic_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OtherPersonInforAty.class);
                intent.putExtra("userId", bean.getPoetid());
                intent.putExtra("name", bean.getPoetname());
                context.startActivity(intent);
            }
        });

        // The regex is a backslash followed by a newline character, which matches one newline. For
        // example "Title\nSubtitle" gives ["Title", "Subtitle"].
        String[] mm = bean.getTitle().split("\\\n");// 题目
        for (int i = 0; i < mm.length; i++) {

            // With two or more lines, the first two go into the two title views and any further
            // lines are not shown. For example "A\nB\nC" shows "A" and "B".
            if (mm.length > 1) {
                viewHolder.item_poem_cifutitle2.setVisibility(View.VISIBLE);

                viewHolder.item_poem_cifutitle.setText(mm[0]);
                viewHolder.item_poem_cifutitle2.setText(mm[1]);
            } else {
                viewHolder.item_poem_cifutitle.setText(bean.getTitle());
            }
        }
        // The share count is shown in the same "(n)" form as the other counters.
        viewHolder.txtShare.setText("(" + bean.getSharecount() + ")");//转发
        String textContent = bean.getText();

        // The stored display language decides between simplified and traditional text. The value
        // "fz" selects the traditional branch.
        String language = SharedPrefrenceTools.getStringSP(context, "language");

        // The traditional text is used only when it is not empty, and otherwise the simplified
        // text is shown unchanged, with no first-line styling.
        if (language.equals("fz")) {
            // 当前是繁体
            // 如果繁体不为空，显示繁体（如果没有繁体，显示简体）
            if (TextUtils.isEmpty(bean.getFtext())) {
                viewHolder.item_poem_content.setText(textContent);
            } else {
                viewHolder.item_poem_content.setText(bean.getFtext());
            }

        } else {
            // 当前是中文简体
            // 设置换行
            String[] mmm = textContent.split("\n\n");// 内容
            // The content is split on blank lines. For example "Line one\n\nLine two" gives
            // mmm[0]="Line one" and mmm[1]="Line two". A second part is needed before the first
            // part gets a separate style.
            if (mmm.length > 1) {// 换行
                if (!TextUtils.isEmpty(mmm[1])) {// 如果第2行有文字，才显示2行
                    // The 12-character limit applies to the first part only. In the example above
                    // "Line one" has 8 characters, so it gets the style. A first part of 13
                    // characters leaves the whole text plain.
                    if (mmm[0].length() <= 12) {// 如果第一行的文字大于12，不显示2行
                        SpannableString spannableString = new SpannableString(bean.getText());
                        // 创建一个 android.text.style.TextAppearanceSpan 对象，并利用其构造函数指定字体和颜色。
                        TextAppearanceSpan span;
                        // The text17spblack style is applied only from index 0 to the length of
                        // the first part, e.g. 0..8 for "Line one". The rest keeps the TextView's
                        // own appearance.
                        span = new TextAppearanceSpan(context, R.style.text17spblack);
                        // 使用 setSpan()，以在起始位置应用文本外观。
                        spannableString.setSpan(span, 0, mmm[0].length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        viewHolder.item_poem_content.setText(spannableString, TextView.BufferType.SPANNABLE);
                    } else {
                        viewHolder.item_poem_content.setText(textContent);
                    }
                } else {
                    viewHolder.item_poem_content.setText(textContent);
                }

            } else {
                viewHolder.item_poem_content.setText(textContent);

            }
        }
        // Runs after every language branch, so the shown text is always trimmed of leading and
        // trailing whitespace before the view is centred.
        endlight(viewHolder.item_poem_content);
        //设置居中
        viewHolder.item_poem_content.setGravity(Gravity.CENTER);


        // Same prefix form as item_pic_name, but with the poem-author string resource.
        viewHolder.item_poem_name.setText(resources.getString(R.string.poem_poem) + ":" + bean.getPoetname());
        viewHolder.item_poem_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OtherPersonInforAty.class);
                intent.putExtra("userId", bean.getPoetid());
                intent.putExtra("name", bean.getPoetname());
                context.startActivity(intent);

            }
        });
        // 往APP里转
        viewHolder.text_fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing requires a network connection and a login. The network check runs first,
                // so with no connection the login state is never looked at.
                if (!HttpTools.isHasNet(context)) {
                    ToastTools.showToast(context, R.string.app_request_nonet);
                    return;
                }
                boolean bolLogin = SharedPrefrenceTools.getBolLogin(context);
                if (bolLogin) {
                    // The share screen opens only from the lambda passed to requestXXPermission,
                    // after that helper has handled the storage permission with the given
                    // rationale text.
                    RequestPermissionUtilKt.requestXXPermission(context,new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"},"分享功能需要使用文件读取权限",()->{
                        // Every extra is copied from the bean at bind time. Titles and texts go as
                        // strings, the id as a string, and tutype and the picture sizes as ints.
                        Intent it = new Intent(context, YiPingFXActivity.class);
                        //基本信息
                        it.putExtra("title", bean.getTitle());
                        it.putExtra("srname", bean.getPoetname());
                        it.putExtra("text", bean.getText());
                        it.putExtra("id", "" + bean.getPid());
                        // Every extra comes from the first image entry, including the colour sent
                        // as "tvsolor".
                        it.putExtra("imgs", "" + bean.getTu().get(0).getTu2());
                        //繁体字
                        it.putExtra("fttitle", bean.getFtitle());
                        it.putExtra("fttext", bean.getFtext());

                        // Passed as an int so the share screen can choose the same tutype 1 or 2
                        // layout as this row.
                        it.putExtra("tutype", bean.getTutype());

                        it.putExtra("xieyishang", bean.getTu().get(0).getUptu());//图片1
                        it.putExtra("xieyixia", bean.getTu().get(0).getDowntu());//图片2
                        it.putExtra("xieyish", bean.getTu().get(0).getUph());//图片1
                        it.putExtra("xieyisw", bean.getTu().get(0).getUpw());//图片1
                        it.putExtra("xieyixh", bean.getTu().get(0).getDownh());//图片2
                        it.putExtra("xieyixw", bean.getTu().get(0).getDownw());//图片2
                        // All picture data, including this font colour, comes from the first entry
                        // of getTu().
                        it.putExtra("tvsolor", bean.getTu().get(0).getFontcolor());
                        context.startActivity(it);
                        // The lambda must return a value for the Kotlin function type, so it
                        // returns null for the Unit result.
                        return null;
                    });
                } else {
                    ShowDialogTools.showDengLu(context);
                }
            }
        });

        // 往APP里转
        viewHolder.relShare.setOnClickListener(new View.OnClickListener() {
            // Same flow and extras as the text_fenxiang handler, bound to the share area so either
            // control opens the share screen.
            @Override
            public void onClick(View v) {
                if (!HttpTools.isHasNet(context)) {
                    ToastTools.showToast(context, R.string.app_request_nonet);
                    return;
                }
                boolean bolLogin = SharedPrefrenceTools.getBolLogin(context);
                if (bolLogin) {
                    RequestPermissionUtilKt.requestXXPermission(context,new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"},"分享功能需要使用文件读取权限",()->{
                        Intent it = new Intent(context, YiPingFXActivity.class);
                        //基本信息
                        it.putExtra("title", bean.getTitle());
                        it.putExtra("srname", bean.getPoetname());
                        it.putExtra("text", bean.getText());
                        it.putExtra("id", "" + bean.getPid());
                        it.putExtra("imgs", "" + bean.getTu().get(0).getTu2());
                        //繁体字
                        it.putExtra("fttitle", bean.getFtitle());
                        it.putExtra("fttext", bean.getFtext());

                        it.putExtra("tutype", bean.getTutype());

                        it.putExtra("xieyishang", bean.getTu().get(0).getUptu());//图片1
                        it.putExtra("xieyixia", bean.getTu().get(0).getDowntu());//图片2
                        it.putExtra("xieyish", bean.getTu().get(0).getUph());//图片1
                        it.putExtra("xieyisw", bean.getTu().get(0).getUpw());//图片1
                        it.putExtra("xieyixh", bean.getTu().get(0).getDownh());//图片2
                        it.putExtra("xieyixw", bean.getTu().get(0).getDownw());//图片2
                        it.putExtra("tvsolor", bean.getTu().get(0).getFontcolor());
                        context.startActivity(it);
                        return null;
                    });
                } else {
                    ShowDialogTools.showDengLu(context);
                }
            }
        });

        // Captured when the row is bound. A successful like updates the bean, but these handlers
        // keep the old value until getView runs again for this position.
        final int bolPraise = bean.getDian();//判断是否点赞了,1为点赞了，0为没有点赞
        final int bolCollect = bean.getShou();//判断是否收藏了，1为收藏了，0为没有收藏

        // The icon state comes only from the bean's dian flag. The request handlers later switch
        // it without a rebind.
        if (bolPraise == 1) {//如果是点赞了，点赞高亮
            viewHolder.imgView.setBackgroundResource(R.drawable.dianzan_lanses2);
        } else {
            viewHolder.imgView.setBackgroundResource(R.drawable.dianzan_lanses1);
        }

        if (bolCollect == 1) {//如果是收藏了，收藏高亮
            viewHolder.imgCollect.setBackgroundResource(R.drawable.shouchang_aixings2);
        } else {
            viewHolder.imgCollect.setBackgroundResource(R.drawable.shouchang_aixings1);
        }

        final ViewHolder finalViewHolder = viewHolder;
            // Like flow: login, then network, then the already-liked check, then one POST. The
            // like image is made unclickable before any of these checks run.
            viewHolder.txt_dianZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //防止过速点击
                    finalViewHolder.imgView.setClickable(false);
                    // Login is checked before the network here, so a logged-out user with no
                    // connection sees the login prompt, not the no-network toast.
                    boolean bolLogin = SharedPrefrenceTools.getBolLogin(context);
                    if (bolLogin) {
                        if (!HttpTools.isHasNet(context)) {
                            ToastTools.showToast(context, resources.getString(R.string.app_request_nonet));
                            return;
                        }

                        // A row that was liked when it was bound only shows a toast, and no
                        // request is sent.
                        if (bolPraise == 1) {
                            ToastTools.showToast(context, resources.getString(R.string.poem_list_spot_like_past));

                        } else {

                            // POSTs the entry id and the saved access token to the like endpoint.
                            // The listeners below update the view captured in finalViewHolder.
                            final StringRequest request = new StringRequest(Request.Method.POST, Constant.YIPING_DianZAN, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String s) {
                                    // An empty response body is ignored, with no toast and no
                                    // change to the icon.
                                    if (TextUtils.isEmpty(s))
                                        return;

                                    // Only status 200 counts as success. Any other status shows
                                    // the message returned by the server.
                                    if (JsonTools.intStatus(context, s) == 200) {
                                        finalViewHolder.imgView.setBackgroundResource(R.drawable.dianzan_lanses2);//点赞
                                        // The text is computed from the count before the bean is
                                        // incremented. For example a likecount of 4 shows "(5)",
                                        // and then the bean is set to 5.
                                        finalViewHolder.txtPraise.setText("(" + (bean.getLikecount() + 1) + ")");

                                        // Updating the bean keeps the new count and dian=1 when
                                        // this position is bound again, since getView redraws from
                                        // the bean.
                                        bean.setLikecount(bean.getLikecount() + 1);
                                        bean.setDian(1);
                                        ToastTools.showToast(context, resources.getString(R.string.poem_list_spot_like_success));

                                    } else {
                                        // The server's own message is shown, and the icon stays as
                                        // it was.
                                        ToastTools.showToast(context, JsonTools.getMsg(context, s));
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    ToastTools.showToast(context, "连接失败");
                                    // On a network or timeout error the icon goes back to the
                                    // unliked drawable, and the bean is left unchanged.
                                    finalViewHolder.imgView.setBackgroundResource(R.drawable.dianzan_lanses1);

                                }
                            }) {
                                @Override
                                protected Map<String, String> getParams() throws AuthFailureError {
                                    Map<String, String> params = new HashMap<String, String>();
                                    // Volley sends these as form fields of the POST. The id is the
                                    // entry pid as a string.
                                    params.put("id", "" + bean.getPid());

                                    params.put("accessToken", SharedPrefrenceTools.getToken(context));

                                    return params;
                                }
                            };
                            //设置超时时间
                            request.setRetryPolicy(new DefaultRetryPolicy(

                                    20 * 1000,
                                    0,
                                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                            // With the retry policy above (a 20000 ms timeout, 0 retries) a slow
                            // server produces one error callback and never a second POST.
                            queue.add(request);
                        }
                    }else {
                        //弹出提示用户还未登录
                        View mView = inflater.inflate(R.layout.isorno_collect, null);
                        // Login prompt built from the isorno_collect layout. The same dialog code
                        // appears in each handler that needs a login.
                        final Dialog dialog = new Dialog(context, R.style.dialog);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(mView);
                        // Not cancelable, so back and outside taps do nothing. The user must
                        // choose one of the two buttons.
                        dialog.setCancelable(false);
                        Button btnSure = (Button) mView.findViewById(R.id.btnSureCollect);
                        Button btnExit = (Button) mView.findViewById(R.id.btnExitCollect);
                        TextView txtIsOrNot = (TextView) mView.findViewById(R.id.isOrNot);
                        txtIsOrNot.setText(resources.getString(R.string.app_user_status));
                        btnSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //进入登录与注册页面
                                Intent intent = new Intent(context, Login_And_RegAty.class);
                                // Opens the login screen, dismisses the prompt and finishes the
                                // host activity, in that order.
                                context.startActivity(intent);
                                dialog.dismiss();
                                context.finish();
                                // The refresh callback runs after finish() has been requested on
                                // the host, and only when a listener was set.
                                if (listener!=null){
                                    listener.onDetailRefresh();
                                }
                            }
                        });
                        btnExit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }
            });
            // Same like flow as txt_dianZan, bound to the like image so both controls send the
            // same request.
            viewHolder.imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //防止过速点击
                    finalViewHolder.imgView.setClickable(false);
                    // As in the text handler, login is checked before the network.
                    boolean bolLogin = SharedPrefrenceTools.getBolLogin(context);
                    if (bolLogin) {
                        if (!HttpTools.isHasNet(context)) {
                            ToastTools.showToast(context, resources.getString(R.string.app_request_nonet));
                            return;
                        }

                        // Uses the same captured bolPraise, so after a success without a rebind
                        // this check still sees the old value.
                        if (bolPraise == 1) {
                            ToastTools.showToast(context, resources.getString(R.string.poem_list_spot_like_past));

                        } else {

                            final StringRequest request = new StringRequest(Request.Method.POST, Constant.YIPING_DianZAN, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String s) {
                                    if (TextUtils.isEmpty(s))
                                        return;

                                    // Success handling matches the text handler: the icon, the
                                    // "(n+1)" text, the bean's count and dian=1, and a toast.
                                    if (JsonTools.intStatus(context, s) == 200) {
                                        finalViewHolder.imgView.setBackgroundResource(R.drawable.dianzan_lanses2);//点赞
                                        finalViewHolder.txtPraise.setText("(" + (bean.getLikecount() + 1) + ")");

                                        bean.setLikecount(bean.getLikecount() + 1);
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
                                    finalViewHolder.imgView.setBackgroundResource(R.drawable.dianzan_lanses1);

                                }
                            }) {
                                @Override
                                protected Map<String, String> getParams() throws AuthFailureError {
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("id", "" + bean.getPid());

                                    params.put("accessToken", SharedPrefrenceTools.getToken(context));

                                    return params;
                                }
                            };
                            //设置超时时间
                            request.setRetryPolicy(new DefaultRetryPolicy(

                                    20 * 1000,
                                    0,
                                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                            queue.add(request);
                        }
                    }else {
                        //弹出提示用户还未登录
                        View mView = inflater.inflate(R.layout.isorno_collect, null);
                        final Dialog dialog = new Dialog(context, R.style.dialog);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(mView);
                        dialog.setCancelable(false);
                        Button btnSure = (Button) mView.findViewById(R.id.btnSureCollect);
                        Button btnExit = (Button) mView.findViewById(R.id.btnExitCollect);
                        TextView txtIsOrNot = (TextView) mView.findViewById(R.id.isOrNot);
                        txtIsOrNot.setText(resources.getString(R.string.app_user_status));
                        btnSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //进入登录与注册页面
                                Intent intent = new Intent(context, Login_And_RegAty.class);
                                context.startActivity(intent);
                                dialog.dismiss();
                                context.finish();
                                if (listener!=null){
                                    listener.onDetailRefresh();
                                }
                            }
                        });
                        btnExit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }
            });

        // Collect flow: network, then login, then the already-collected check, then a POST to the
        // collect endpoint.
        viewHolder.txt_shouCang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //防止过速点击
                finalViewHolder.imgCollect.setClickable(false);
                // Unlike the like flow, the network is checked before login, so a logged-out user
                // with no connection only gets the no-network toast.
                if (!HttpTools.isHasNet(context)) {
                    ToastTools.showToast(context, resources.getString(R.string.app_request_nonet));
                    return;
                }
                boolean bolLogin = SharedPrefrenceTools.getBolLogin(context);
                if (bolLogin) {
                    // Uses the shou value captured at bind time. After a success it changes only
                    // when the row is bound again.
                    if (bolCollect == 1) {
                        ToastTools.showToast(context, resources.getString(R.string.alreadconlect));
                        return;
                    }

                    // The request has the same id and accessToken parameters as the like request,
                    // but goes to the collect endpoint.
                    final StringRequest request = new StringRequest(Request.Method.POST, Constant.YIPING_SHOUCHANG, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            if (TextUtils.isEmpty(s))
                                return;

                            // The status is read through the bean that JsonTools.getStatus
                            // returns, not through intStatus as the like handlers do.
                            if (JsonTools.getStatus(context, s).getStatus() == 200) {

                                finalViewHolder.imgCollect.setBackgroundResource(R.drawable.shouchang_aixings2);
                                finalViewHolder.txtCollect.setText("(" + (bean.getCollectcount() + 1) + ")");
                                // The bean's collect count and shou flag are raised so the next
                                // bind draws the row as collected, e.g. a count of 2 becomes 3.
                                bean.setCollectcount(bean.getCollectcount() + 1);
                                bean.setShou(1);
                                ToastTools.showToast(context, resources.getString(R.string.shoucangsuccess));
                            } else {
                                ToastTools.showToast(context, JsonTools.getMsg(context, s));
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // On error the collect icon goes back to the uncollected drawable, and
                            // the bean is left unchanged.
                            ToastTools.showToast(context, "连接失败");
                            finalViewHolder.imgCollect.setBackgroundResource(R.drawable.shouchang_aixings1);


                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            // The form fields are the entry pid as a string and the saved access
                            // token.
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("id", "" + bean.getPid());//poemid

                            params.put("accessToken", SharedPrefrenceTools.getToken(context));

                            return params;
                        }
                    };
                    //设置超时时间
                    request.setRetryPolicy(new

                            DefaultRetryPolicy(

                            20 * 1000,
                            0,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                    // Sent with no retries and a 20000 ms timeout, so each tap causes at most one
                    // request.
                    queue.add(request);
                }else {
                    //弹出提示用户还未登录
                    View mView = inflater.inflate(R.layout.isorno_collect, null);
                    // Same non-cancelable login prompt as in the like handlers.
                    final Dialog dialog = new Dialog(context, R.style.dialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(mView);
                    dialog.setCancelable(false);
                    Button btnSure = (Button) mView.findViewById(R.id.btnSureCollect);
                    Button btnExit = (Button) mView.findViewById(R.id.btnExitCollect);
                    TextView txtIsOrNot = (TextView) mView.findViewById(R.id.isOrNot);
                    txtIsOrNot.setText(resources.getString(R.string.app_user_status));
                    btnSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //进入登录与注册页面
                            Intent intent = new Intent(context, Login_And_RegAty.class);
                            context.startActivity(intent);
                            dialog.dismiss();
                            context.finish();
                            if (listener!=null){
                                listener.onDetailRefresh();
                            }
                        }
                    });
                    btnExit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }

            }
        });
            // Same collect flow as txt_shouCang, bound to the collect image.
            viewHolder.imgCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //防止过速点击
                    finalViewHolder.imgCollect.setClickable(false);
                    // The network is checked first here as well, before the login state.
                    if (!HttpTools.isHasNet(context)) {
                        ToastTools.showToast(context, resources.getString(R.string.app_request_nonet));
                        return;
                    }
                    boolean bolLogin = SharedPrefrenceTools.getBolLogin(context);
                    if (bolLogin) {
                        if (bolCollect == 1) {
                            ToastTools.showToast(context, resources.getString(R.string.alreadconlect));
                            return;
                        }

                        final StringRequest request = new StringRequest(Request.Method.POST, Constant.YIPING_SHOUCHANG, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {
                                if (TextUtils.isEmpty(s))
                                    return;

                                // Success is decided by the same status-200 test as in the text
                                // handler.
                                if (JsonTools.getStatus(context,s).getStatus()==200){

                                    finalViewHolder.imgCollect.setBackgroundResource(R.drawable.shouchang_aixings2);
                                    finalViewHolder.txtCollect.setText("(" + (bean.getCollectcount() + 1) + ")");
                                    bean.setCollectcount(bean.getCollectcount() + 1);
                                    bean.setShou(1);
                                    ToastTools.showToast(context, resources.getString(R.string.shoucangsuccess));
                                }else {
                                    ToastTools.showToast(context,JsonTools.getMsg(context,s));
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                // On failure the icon is reset while the counter text keeps its
                                // current value.
                                ToastTools.showToast(context, "连接失败");
                                finalViewHolder.imgCollect.setBackgroundResource(R.drawable.shouchang_aixings1);

                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("id", "" + bean.getPid());//poemid

                                params.put("accessToken", SharedPrefrenceTools.getToken(context));

                                return params;
                            }
                        };
                        //设置超时时间
                        request.setRetryPolicy(new

                                DefaultRetryPolicy(

                                20 * 1000,
                                0,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                        // Added to the shared application queue, like every other request from
                        // this adapter.
                        queue.add(request);
                    }else {
                        //弹出提示用户还未登录
                        View mView = inflater.inflate(R.layout.isorno_collect, null);
                        final Dialog dialog = new Dialog(context, R.style.dialog);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(mView);
                        dialog.setCancelable(false);
                        Button btnSure = (Button) mView.findViewById(R.id.btnSureCollect);
                        Button btnExit = (Button) mView.findViewById(R.id.btnExitCollect);
                        TextView txtIsOrNot = (TextView) mView.findViewById(R.id.isOrNot);
                        txtIsOrNot.setText(resources.getString(R.string.app_user_status));
                        btnSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //进入登录与注册页面
                                Intent intent = new Intent(context, Login_And_RegAty.class);
                                context.startActivity(intent);
                                dialog.dismiss();
                                context.finish();
                                if (listener!=null){
                                    listener.onDetailRefresh();
                                }
                            }
                        });
                        btnExit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }

                }
            });


        //评论的点击事件
        viewHolder.commentLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commenting needs a login and a bound phone number. Only after both checks is the
                // host callback called.
                boolean bolLogin= SharedPrefrenceTools.getBolLogin(context);
                if (bolLogin){
                    String loginData = SharedPrefrenceTools.getLoginData(context);
                    // The phone can come from the login data or from the separately saved "phone"
                    // preference. Either one being non-empty is enough.
                    String registerPhoneNumber = JsonTools.user(context, loginData).getRegisterPhoneNumber();
                    String phone = SharedPrefrenceTools.getStringSP(context, "phone");
                    // Only when both are empty is the bind-phone dialog shown. For example, an
                    // empty login phone but a saved "phone" value still lets the comment go ahead.
                    if (TextUtils.isEmpty(registerPhoneNumber)&&TextUtils.isEmpty(phone)){
                        ShowDialogTools.showBindPhone(context,context.getString(R.string.app_bindphone_writepoem));
                    }else if (listener2!=null){
                        // Passes the position, the pid as a string and the current comment count.
                        // With no listener set, the tap does nothing.
                        listener2.onClick(position,""+bean.getPid(),bean.getCommentcount());
                    }
                }else {
                    //弹出提示用户还未登录
                    View mView = inflater.inflate(R.layout.isorno_collect, null);
                    // Same non-cancelable login prompt. Confirming finishes the host and then
                    // calls onDetailRefresh if it is set.
                    final Dialog dialog = new Dialog(context, R.style.dialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(mView);
                    dialog.setCancelable(false);
                    Button btnSure = (Button) mView.findViewById(R.id.btnSureCollect);
                    Button btnExit = (Button) mView.findViewById(R.id.btnExitCollect);
                    TextView txtIsOrNot = (TextView) mView.findViewById(R.id.isOrNot);
                    txtIsOrNot.setText(resources.getString(R.string.app_user_status));
                    btnSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //进入登录与注册页面
                            Intent intent = new Intent(context, Login_And_RegAty.class);
                            context.startActivity(intent);
                            dialog.dismiss();
                            context.finish();
                            if (listener!=null){
                                listener.onDetailRefresh();
                            }
                        }
                    });
                    btnExit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
        //如果已收藏，就禁用点击
        if (bolCollect == 1) {
            //禁用
            viewHolder.relAnimal.setClickable(false);
        } else {
            // Both areas are reset on every bind, since a recycled view may still hold the
            // clickable state of a collected row.
            viewHolder.relAnimal.setClickable(true);
        }
        // The same shou check as above, applied to the collect area.
        if (bolCollect == 1) {
            //禁用
            viewHolder.relCollect.setClickable(false);
        } else {
            viewHolder.relCollect.setClickable(true);
        }

        // The returned view is the recycled one when one was given, so the ListView keeps reusing
        // the same holders.
        return convertView;
    }

    /**
     * The three lists are appended in parallel, so callers should pass lists of the same length to
     * keep them in step.
     */
    public void addData(List<FragmentYpBean.DataBean.PoetryBean> list, List<BooleanBean> listIsPraise, List<BooleanBean> listIsCollect) {
        // addAll changes the list given at construction or in setData, so that list must be
        // mutable. An unmodifiable list throws UnsupportedOperationException.
        this.list.addAll(list);
        this.listIsPraise.addAll(listIsPraise);
        this.listIsCollect.addAll(listIsCollect);
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the references rather than copying, so the adapter now shares these list objects
     * with the caller.
     */
    public void setData(List<FragmentYpBean.DataBean.PoetryBean> list, List<BooleanBean> listIsPraise, List<BooleanBean> listIsCollect) {
        this.list = list;
        this.listIsPraise = listIsPraise;
        this.listIsCollect = listIsCollect;
        this.notifyDataSetChanged();
    }

    /**
     * Cache of one row's child views, stored as the row view's tag so findViewById runs only when
     * a view is first inflated.
     */
    static class ViewHolder {
        TextView txt_dianZan;//点赞
        TextView text_fenxiang;//分享
        TextView txt_shouCang;//收藏
        ImageView item_image;
        TextView item_poem_name;//作者1
        TextView item_pic_name;//作者2
        TextView item_poem_cifutitle;//标题1
        TextView item_poem_cifutitle2;//标题2
        TextView item_poem_content;
        TextView item_with_datetime;//时间
        ImageView imgCollect;
        ImageView imgViewSel;
        RelativeLayout relAnimal;
        RelativeLayout relCollect;
        ImageView imgCollectSel;
        TextView txtPraise;//点赞量
        TextView txtCollect;//收藏量
        LinearLayout commentLinear;//评论点击
        TextView txtComment;//评论量

        ImageView imgShare;
        RelativeLayout relShare;
        TextView txtShare;//转发量

        RelativeLayout relHa;
        ImageView imgView;//点赞
        LinearLayout linLayout;
        LinearLayout ll_shanc;
        RelativeLayout re_one;
        ImageView bottom_bg;
        TextView itemLine;
        RelativeLayout bg_line;
        RelativeLayout backGroud_one;
        RelativeLayout backGroud_two;
        ImageView item_img;

        //词上下图片
        ImageView xieyishang_img;
        ImageView xieyxia_img;
        //点赞的ImageView
        ImageView zan_point;
        ImageView zan_quan;
        //点赞的父view
        RelativeLayout dianzanRl;
        //收藏的ImageView
        ImageView shou_point;
        ImageView shou_quan;
        //收藏的父view
        RelativeLayout shouRl;
    }


    //把去掉首尾空白的文字重新设置为SpannableString
    private void endlight(TextView textView) {
        // toString() gives only the characters of the current text, which are then trimmed of
        // leading and trailing whitespace.
        String trims = textView.getText().toString().trim();
        // When nothing is left after trimming, the view's text is left as it was.
        if (!TextUtils.isEmpty(trims)) {
            trims.split("\\\n");
            // The trimmed text is set again as a spannable, so a row whose content had surrounding
            // blank lines is shown without them.
            SpannableString spanString = new SpannableString(trims);
            textView.setText(spanString, TextView.BufferType.SPANNABLE);

        }
    }

    /**
     * Rebuilds the text line by line, colouring one character red in each non-empty line. size 1
     * colours the first character and size 3 colours one near the end. Other values add no colour
     * but still rebuild the text.
     */
    private void startlight(TextView textView, int size) {
        String trims = textView.getText().toString().trim();


        if (!TextUtils.isEmpty(trims)) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // Splits on single newlines with the same backslash-newline regex used for the title.
            String[] mm = trims.split("\\\n");


            for (int i = 0; i < mm.length; i++) {

                // Empty lines are skipped. For example "a\n\nb" splits into ["a", "", "b"] and
                // only "a" and "b" are added.
                if (mm[i].length() == 0) {

                } else {

                    SpannableStringBuilder sp = new SpannableStringBuilder(mm[i]);
                    ForegroundColorSpan foregroundSpan = null;
                    ForegroundColorSpan foregroundSpanOneWidthXing = null;
                    ForegroundColorSpan foregroundSpan11Width11 = null;
                    // Colours index 0..1, the first character of the line.
                    if (size == 1) {
                        foregroundSpan = new ForegroundColorSpan(Color.RED);
                        sp.setSpan(foregroundSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // Chooses between the last character and the one before it, based on whether
                    // the line ends in punctuation.
                    if (size == 3) {
                        boolean welllast = false;

                        String last = "";
                        // Every line that reaches here is non-empty, so the last character is
                        // always read.
                        if (mm[i].length() - 1 >= 0) {
                            char lastChar = mm[i].charAt(mm[i].length() - 1);
                            last = String.valueOf(lastChar);
                        }
                        // The set covers both ASCII and full-width forms of comma, full stop,
                        // question mark, semicolon and exclamation mark.
                        if (last.equals("，") || last.equals(",") || last.equals("。") || last.equals(".") || last.equals("?")
                                || last.equals("？") || last.equals(";") || last.equals("；") || last.equals("!") || last.equals("！")) {
                            welllast = true;

                        }


                        // For "abc，" (length 4) the span is 2..3, colouring 'c', the last
                        // character before the punctuation. A line that is only "，" has length 1
                        // and goes to the else branch.
                        if (welllast && mm[i].length() > 1) {
                            foregroundSpan11Width11 = new ForegroundColorSpan(Color.RED);
                            sp.setSpan(foregroundSpan11Width11, mm[i].length() - 2, mm[i].length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {

                            // With no closing punctuation, or a one-character line, the last
                            // character itself is coloured, e.g. 2..3 colours 'c' in "abc".
                            foregroundSpanOneWidthXing = new ForegroundColorSpan(Color.RED);
                            sp.setSpan(foregroundSpanOneWidthXing, mm[i].length() - 1, mm[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                        }


                    }
                    // Each kept line is preceded by "\n\n", so the result starts with two
                    // newlines. For example lines "a" and "b" give "\n\na\n\nb".
                    ssb = new SpannableStringBuilder(ssb).append("\n\n").append(sp);


                }

            }

            // Applied only when the trimmed text was not empty, which leaves an empty view
            // untouched.
            textView.setText(ssb);
        }

    }


    /**
     * Has the same signature as the WorksAdpYpShouCang interface, but the setter below takes that
     * one, not this one.
     */
    public interface OnItemClickListener2 {
        void onClick(int position, String pid, int discussNumber);
    }

    /**
     * Stores the callback that the comment area calls after the login and phone checks pass.
     */
    public void setOnItemClickListener(WorksAdpYpShouCang.OnItemClickListener2 listener) {
        this.listener2 = listener;
    }

    /**
     * The login prompt calls this after it has started the login screen and finished the host
     * activity.
     */
    public interface onFinishRefresh {
        void onDetailRefresh();
    }

}
