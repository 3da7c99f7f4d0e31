/*
 * Binds a list of MeiTuXQBean items to rows of the category_item layout and wires each row's
 * praise, collect, share, comment and image-save actions. getView picks the row backgrounds from
 * the constructor's tag and the bean's background fields, styles the poem text through startlight
 * and endlight, and attaches listeners that post Volley requests on the application's shared
 * queue. Praise and collect state come from two Boolean lists that run parallel to the item list,
 * and addData and setData keep the three lists in step. The shiType field and the three scale
 * animations are shared by all rows: getView writes shiType and the share callbacks read it,
 * zanAnim starts the looping animation and stopAnim cancels it. Any action that needs a login
 * shows a dialog that opens the login screen, finishes the hosting activity and calls the
 * onFinishRefresh listener.
 */
package com.cydevia.app.pho.ui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.MyApplication;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.CommentAty;
import com.cydevia.app.pho.ui.activity.Login_And_RegAty;
import com.cydevia.app.pho.ui.activity.OtherPersonInforAty;
import com.cydevia.app.pho.ui.activity.Zuopin_DianzanAty;
import com.cydevia.app.pho.ui.activity.Zuopin_Fenxiang;
import com.cydevia.app.pho.ui.activity.Zuopin_ShoucangAty;
import com.cydevia.app.pho.ui.activity.readBean.MeiTuXQBean;
import com.cydevia.app.pho.ui.beans.BooleanBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.FomatTimeTools;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.PopUpTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeiTuWorksAdp extends BaseAdapter{

 /**
  * Rows to bind, indexed by list position. When it is null, getCount reports 0, so no row is
  * bound.
  */
 private List<MeiTuXQBean> list;
 private Activity context;
 private LayoutInflater inflater;
 private PopUpTools tools;
 private int shiType;
 private Resources resources;
 private PullToRefreshListView listView;
 /**
  * Id of the logged-in user, read from the stored login data by the two constructors that take
  * flag lists. It goes into the share request, and into the praise request sent from txt_dianZan.
  */
 private Integer userId;
 private  android.view.animation.Animation animation;
 private MyApplication application;
 private  RequestQueue queue;
 private List<Boolean> listIsPraise;//判断点赞的list
 private List<Boolean> listIsCollect;//      收藏
 /**
  * These animations are shared by the whole adapter rather than kept per row. starAnim replaces
  * them on every cycle, so stopAnim cancels whichever instances were created last, whatever row
  * started them.
  */
 private ScaleAnimation sAnim, sAnim3, sAnim4;//动画
 /**
  * Called after the login dialog's confirm button has started the login screen and finished the
  * activity. It stays null until setonFinishRefresh is called, and each caller checks for that.
  */
 private onFinishRefresh listener;
 /**
  * Selects the row style in getView. Values 1 to 7 each choose a default background and a divider.
  * It is also passed on to CommentAty as the "tag" extra.
  */
 private int tag;

 /**
  * Bottom background drawables. A bean's background picture number is matched against them in one
  * of two ways. When getBackgroundImage is 0, the number is compared with the digits in each
  * entry's resource name; otherwise it is used as a 1-based index into this array.
  */
 private int[] draws =new int[]{
         R.drawable.works_vip_bottom_bg_11, R.drawable.works_vip_bottom_bg_12, R.drawable.works_vip_bottom_bg_13, R.drawable.works_vip_bottom_bg_14, R.drawable.works_vip_bottom_bg_15,
         R.drawable.works_vip_bottom_bg_16, R.drawable.works_vip_bottom_bg_17, R.drawable.works_vip_bottom_bg_18, R.drawable.works_vip_bottom_bg_19, R.drawable.works_vip_bottom_bg_20,
         R.drawable.vip_works65, R.drawable.vip_works66, R.drawable.vip_works67, R.drawable.vip_works68, R.drawable.vip_works61,
         R.drawable.vip_works711, R.drawable.vip_works21, R.drawable.vip_works62, R.drawable.vip_works712, R.drawable.vip_works22,
         R.drawable.vip_works63, R.drawable.vip_works713, R.drawable.vip_works23, R.drawable.vip_works64, R.drawable.vip_works714,
         R.drawable.vip_works24, R.drawable.vip_works715, R.drawable.vip_works716, R.drawable.vip_works717, R.drawable.vip_works718,
         R.drawable.vip_works69, R.drawable.vip_works719, R.drawable.vip_works610, R.drawable.vip_works110, R.drawable.vip_works611,
         R.drawable.vip_works111, R.drawable.vip_works612, R.drawable.vip_works112, R.drawable.vip_works613, R.drawable.vip_works618,
         R.drawable.vip_works614, R.drawable.vip_works615, R.drawable.vip_works616, R.drawable.vip_works617, R.drawable.vip_works619,
         R.drawable.vip_works620, R.drawable.vip_works801, R.drawable.vip_works802, R.drawable.vip_works803, R.drawable.vip_works804,
         R.drawable.vip_works805, R.drawable.vip_works806, R.drawable.vip_works807, R.drawable.vip_works808, R.drawable.vip_works809,
         R.drawable.vip_works810, R.drawable.vip_works811, R.drawable.vip_works812, R.drawable.vip_works813, R.drawable.vip_works814,
         R.drawable.vip_works815, R.drawable.vip_works816, R.drawable.vip_works817, R.drawable.vip_works818, R.drawable.vip_works819,
         R.drawable.vip_works820, R.drawable.vip_works822, R.drawable.vip_works823, R.drawable.vip_works825, R.drawable.vip_works826,
         R.drawable.vip_works827, R.drawable.vip_works828, R.drawable.vip_works829, R.drawable.vip_works830, R.drawable.vip_works831,
         R.drawable.vip_works832, R.drawable.vip_works833, R.drawable.vip_works834, R.drawable.vip_works835, R.drawable.vip_works836,
         R.drawable.vip_works837, R.drawable.vip_works838, R.drawable.vip_works839, R.drawable.vip_works840, R.drawable.vip_works841,
         R.drawable.vip_works842, R.drawable.vip_works843, R.drawable.vip_works844, R.drawable.vip_works847, R.drawable.vip_works848,
         R.drawable.vip_works849, R.drawable.vip_works850, R.drawable.vip_works851, R.drawable.vip_works852, R.drawable.vip_works853,
         R.drawable.vip_works854
 };
 public MeiTuWorksAdp() {

 }
 /**
  * Builds an adapter for the given item and flag lists without a list view. It also loads the user
  * id from the saved login data and takes the request queue from MyApplication.
  */
 public MeiTuWorksAdp(List<MeiTuXQBean> list ,Activity context,int tag,List<Boolean> listIsPraise,List<Boolean> listIsCollect) {
  super();
  this.list = list;
  this.context=context;
  this.listIsPraise=listIsPraise;
  this.listIsCollect=listIsCollect;

  inflater= LayoutInflater.from(context);
  this.tag=tag;
  // The user id is resolved once, here. If the login data changes later, this adapter keeps the
  // old id until it is rebuilt.
  userId=JsonTools.otherUserInfor(context, SharedPrefrenceTools.getLoginData(context)).getUserId();
  animation= AnimationUtils.loadAnimation(context, R.anim.layout_anim);

  application= (MyApplication) context.getApplication();
  queue=application.getQueue();
  resources=context.getResources();
 }
 /**
  * This constructor leaves listIsPraise, listIsCollect and userId unset. getView reads both flag
  * lists for every row, so setData must supply them before any row is bound.
  */
 public MeiTuWorksAdp(List<MeiTuXQBean> list ,Activity context,PullToRefreshListView listView,int tag) {
  super();
  this.list = list;
  this.context=context;

  inflater= LayoutInflater.from(context);
  this.listView=listView;
  this.tag=tag;
  animation= AnimationUtils.loadAnimation(context, R.anim.layout_anim);

  application= (MyApplication) context.getApplication();
  queue=application.getQueue();
  resources=context.getResources();
 }

 /**
  * The full constructor: items, list view, style tag and both flag lists. Each flag list must have
  * one entry per item, because getView reads them by position.
  */
 public MeiTuWorksAdp(List<MeiTuXQBean> list ,Activity context,PullToRefreshListView listView,int tag,List<Boolean> listIsPraise,List<Boolean> listIsCollect) {
  super();
  this.list = list;
  this.context=context;
  this.listIsPraise=listIsPraise;
  this.listIsCollect=listIsCollect;

  inflater= LayoutInflater.from(context);
  this.listView=listView;
  this.tag=tag;
  userId=JsonTools.otherUserInfor(context, SharedPrefrenceTools.getLoginData(context)).getUserId();
  animation= AnimationUtils.loadAnimation(context, R.anim.layout_anim);

  application= (MyApplication) context.getApplication();
  queue=application.getQueue();
  resources=context.getResources();
 }

 /**
  * The listener is optional. The login dialogs call it only when it has been set.
  */
 public void setonFinishRefresh(onFinishRefresh refresh) {
  this.listener = refresh;
 }

 public int getCount() {

  // A null list counts as empty, which lets the list view show nothing before setData is called.
  return list!=null?list.size() : 0;
 }

 public Object getItem(int position) {

  return list!=null?list.get(position) : null;
 }

 @Override
 public long getItemId(int position) {

  // The id is simply the position, so it is not stable when items are added or replaced.
  return list!=null?position : 0;
 }



 /**
  * Builds or reuses a row, fills it from the bean at this position, and installs fresh click
  * listeners. Those listeners capture the bean, the position, the holder and bolCollect as they
  * were at bind time.
  */
 public View getView(int position, View convertView, ViewGroup parent) {
  final   ViewHolder  vh;
  // The holder pattern: the findViewById lookups run only when a view is first inflated. Reused
  // views get their holder back from the tag, so every field set below must be reset on each bind.
  if (convertView == null) {
   vh = new ViewHolder();
   convertView = inflater.inflate(R.layout.category_item, null);
   vh.txt_dianZan= (TextView) convertView.findViewById((R.id.txt_dianZan));
   vh.text_fenxiang= (TextView) convertView.findViewById((R.id.text_fenxiang));
   vh.txt_shouCang= (TextView) convertView.findViewById((R.id.txt_shouCang));
   vh.item_image = (ImageView) convertView.findViewById(R.id.item_image);
   vh.item_pic_name= (TextView) convertView.findViewById(R.id.item_pic_name);
   vh.item_poem_name= (TextView) convertView.findViewById(R.id.item_poem_name);
   vh.item_poem_content= (TextView) convertView.findViewById(R.id.item_poem_content);
   vh.item_poem_cifutitle= (TextView) convertView.findViewById(R.id.item_poem_cifutitle);
   vh.item_with_datetime= (TextView) convertView.findViewById(R.id.item_with_datetime);
   vh.imgCollect = (ImageView) convertView.findViewById(R.id.imgCollect);
   vh.imgViewSel= (ImageView) convertView.findViewById(R.id.imgViewSel);
   vh.relAnimal= (RelativeLayout) convertView.findViewById(R.id.relAnimal);
   vh.relCollect= (RelativeLayout) convertView.findViewById(R.id.relCollect);
   vh.imgCollectSel= (ImageView) convertView.findViewById(R.id.imgCollectSel);
   vh.txtPraise = (TextView) convertView.findViewById(R.id.txtPraise);
   vh.txtCollect = (TextView) convertView.findViewById(R.id.txtCollect);
   vh.txtComment=(TextView) convertView.findViewById(R.id.txtComment);
   vh.imgShare=(ImageView) convertView.findViewById(R.id.imgShare);
   vh.relShare=(RelativeLayout) convertView.findViewById(R.id.relShare);
   vh.txtShare=(TextView)convertView.findViewById(R.id.txtShare);
   vh.relHa = (RelativeLayout) convertView.findViewById(R.id.relHa);
   vh.imgView = (ImageView) convertView.findViewById(R.id.imgView);
   vh.commentLinear = (LinearLayout) convertView.findViewById(R.id.commentLinear);
   vh.linLayout=(LinearLayout) convertView.findViewById(R.id.linLayout);
   vh.re_one = (RelativeLayout) convertView.findViewById(R.id.re_one);
   vh.backGroud_one = (RelativeLayout) convertView.findViewById(R.id.relLay);
   vh.backGroud_two = (RelativeLayout) convertView.findViewById(R.id.haha);
   //点赞---动画
   vh.zan_point = (ImageView) convertView.findViewById(R.id.dianzan_anim_img1);
   vh.zan_quan = (ImageView) convertView.findViewById(R.id.dianzan_anim_img2);
   vh.dianzanRl = (RelativeLayout) convertView.findViewById(R.id.dianzan_anim_ll);
   //收藏---动画
   vh.shou_point = (ImageView) convertView.findViewById(R.id.shou_anim_img1);
   vh.shou_quan = (ImageView) convertView.findViewById(R.id.shou_anim_img2);
   vh.shouRl = (RelativeLayout) convertView.findViewById(R.id.shou_anim_ll);
   vh.txtPraise=(TextView) convertView.findViewById(R.id.txtPraise);
   vh.txtShare=(TextView) convertView.findViewById(R.id.txtShare);
   vh.txtComment=(TextView) convertView.findViewById(R.id.txtComment);
   vh.txtCollect=(TextView) convertView.findViewById(R.id.txtCollect);
   vh.bottom_bg= (ImageView) convertView.findViewById(R.id.works_adp_bottom_bg);
   vh.bg_line= (RelativeLayout) convertView.findViewById(R.id.works_adp_item_line_rl);

   convertView.setTag(vh);
  } else {
   vh = (ViewHolder) convertView.getTag();
  }
  // The bean is captured by every listener below. Count changes made on a click write back into
  // this same object, so they persist when the row is bound again.
  final MeiTuXQBean bean=list.get(position);
  // The separate title view is hidden on each bind. Only the dingz 13 branch further down shows it
  // again, so a recycled row does not keep a title from an earlier item.
  vh.item_poem_cifutitle.setVisibility(View.GONE);
  // Tapping the praise count opens the list of users who praised this work, passing the work id as
  // "zid".
  vh.txtPraise.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    Intent intent = new Intent(context, Zuopin_DianzanAty.class);
    intent.putExtra("zid", bean.getId());
    context.startActivity(intent);
   }
  });

  vh.txtCollect.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    Intent intent = new Intent(context, Zuopin_ShoucangAty.class);
    // The collect list screen receives the id as a String under "imgid". The praise and share
    // screens receive it unconverted under "zid".
    intent.putExtra("imgid", bean.getId()+"");
    context.startActivity(intent);
   }
  });
  vh.txtShare.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    Intent intent = new Intent(context, Zuopin_Fenxiang.class);
    intent.putExtra("zid", bean.getId());
    context.startActivity(intent);
   }
  });
  // Each tag sets shiType, which the share popup receives, plus a default row background and a
  // divider. For tags 1, 2, 3 and 5 the default background applies only when the bean's picture
  // number matches no entry in draws.
  if (tag == 1){
   shiType = 2;
   boolean isVipBg = false;
   // For every drawable, its full resource name is reduced to its digit characters and compared
   // with the picture number. For example, an entry named works_vip_bottom_bg_11 yields "11" if
   // nothing else in the name has digits, and so it matches picture number 11.
   for (int j = 0; j < draws.length; j++) {
    String key = context.getResources().getResourceName(draws[j]).trim();
    String pic = "";
    if (key != null && ! "".equals(key)) {
     for (int i = 0; i < key.length(); i++) {
      if (key.charAt(i)>='0'&&key.charAt(i)<='9'){
       pic += key.charAt(i);
      }
     }
    }
    if (pic.equals(String.valueOf(bean.getBackgroundPicture()))){
     isVipBg = true;
    }
   }
   // When the number matches, relHa is left as it is here. The background block after this chain
   // then sets it.
   if (isVipBg == false){
    vh.relHa.setBackgroundResource(R.drawable.works_girl_bg);//默认女生背景
   }
   vh.bg_line.setBackgroundResource(R.drawable.shap_red_xuline);

  }else if(tag == 2){
   shiType = 1;
   boolean isVipBg = false;
   for (int j = 0; j < draws.length; j++) {
    String key = context.getResources().getResourceName(draws[j]).trim();
    String pic = "";
    if (key != null && ! "".equals(key)) {
     for (int i = 0; i < key.length(); i++) {
      if (key.charAt(i)>='0'&&key.charAt(i)<='9'){
       pic += key.charAt(i);
      }
     }
    }
    if (pic.equals(String.valueOf(bean.getBackgroundPicture()))){
     isVipBg = true;
    }
   }
   if (isVipBg == false){
    vh.relHa.setBackgroundResource(R.drawable.works_lv_bg);//默认绿色背景
   }
   vh.bg_line.setBackgroundResource(R.drawable.shap_red_xuline);
  }else if (tag == 3){
   shiType = 7;
   boolean isVipBg = false;
   for (int j = 0; j < draws.length; j++) {
    String key = context.getResources().getResourceName(draws[j]).trim();
    String pic = "";
    if (key != null && ! "".equals(key)) {
     for (int i = 0; i < key.length(); i++) {
      if (key.charAt(i)>='0'&&key.charAt(i)<='9'){
       pic += key.charAt(i);
      }
     }
    }
    if (pic.equals(String.valueOf(bean.getBackgroundPicture()))){
     isVipBg = true;
    }
   }
   if (isVipBg == false){
    vh.relHa.setBackgroundResource(R.drawable.works_yellow_bg);//默认黄色背景
   }
   Log.e("qwewq",isVipBg+"****");
   // Tag 3 is the only style that uses the double-line divider. Every other tag uses
   // shap_red_xuline.
   vh.bg_line.setBackgroundResource(R.drawable.works_bg_doubleline);
  }else if (tag == 4){
   // Tag 4 always uses the default background and skips the draws lookup.
   shiType = 4;
   vh.relHa.setBackgroundResource(R.drawable.works_girl_bg);//默认女生背景
   vh.bg_line.setBackgroundResource(R.drawable.shap_red_xuline);
  }else if (tag == 5){
   shiType = 6;
   boolean isVipBg = false;
   for (int j = 0; j < draws.length; j++) {
    String key = context.getResources().getResourceName(draws[j]).trim();
    String pic = "";
    if (key != null && ! "".equals(key)) {
     for (int i = 0; i < key.length(); i++) {
      if (key.charAt(i)>='0'&&key.charAt(i)<='9'){
       pic += key.charAt(i);
      }
     }
    }
    if (pic.equals(String.valueOf(bean.getBackgroundPicture()))){
     isVipBg = true;
    }
   }
   if (isVipBg == false){
    vh.relHa.setBackgroundResource(R.drawable.works_wanxiang_bg);
   }
   vh.bg_line.setBackgroundResource(R.drawable.shap_red_xuline);
  }else if (tag == 6){
   vh.relHa.setBackgroundResource(R.drawable.works_girl_bg);//默认女生背景
   vh.bg_line.setBackgroundResource(R.drawable.shap_red_xuline);
  }else if (tag == 7){
   vh.relHa.setBackgroundResource(R.drawable.works_girl_bg);//默认女生背景
   vh.bg_line.setBackgroundResource(R.drawable.shap_red_xuline);
  }
  Log.e("jjjj",bean.getBackgroundImage()+"----"+bean.getBackgroundPicture());
  // In this branch the picture number is looked up by the digits in the resource names. In the
  // else branch it is used as a 1-based index. In both branches a picture number of 0 hides the
  // bottom image.
  if (bean.getBackgroundImage() ==0){
   vh.bottom_bg.setVisibility(View.VISIBLE);
   try {
          if (bean.getBackgroundPicture() == 0) {
           vh.bottom_bg.setVisibility(View.GONE);
          }else {
    //按资源名中的数字查找底部背景
    for (int j = 0; j < draws.length; j++) {
     // This is the same digit-extraction match as above. On a match it sets the bottom image and
     // switches relHa to the plain background. If nothing matches, bottom_bg keeps the image it
     // already had.
     String key = context.getResources().getResourceName(draws[j]).trim();
     String pic = "";
     if (key != null && !"".equals(key)) {
      for (int i = 0; i < key.length(); i++) {
       if (key.charAt(i) >= '0' && key.charAt(i) <= '9') {
        pic += key.charAt(i);
       }
      }
     }
     if (pic.equals(String.valueOf(bean.getBackgroundPicture()))){
      vh.bottom_bg.setImageResource(draws[j]);
      vh.relHa.setBackgroundResource(R.drawable.works_normal_bg);
     }
    }
   }
  }catch (Exception e){}
  }else {
   try {
    if (bean.getBackgroundPicture() == 0) {
     vh.bottom_bg.setVisibility(View.GONE);
    }else {
     vh.bottom_bg.setVisibility(View.VISIBLE);
     vh.relHa.setBackgroundResource(R.drawable.works_huiyuan_bg);
     // A picture number of 1 selects draws[0]. A number outside 1 to draws.length throws, and the
     // empty catch absorbs it, leaving bottom_bg visible with its previous image.
     vh.bottom_bg.setImageResource(draws[bean.getBackgroundPicture() - 1]);
    }
   }catch (Exception e){}
  }
  // The image path from the bean is appended to the base URL. The flag passed as true is handled
  // inside LoadImage.
  LoadImage.LoadPic(Constant.URL_BASE + bean.getImageAddress(), vh.item_image, true);
  vh.item_with_datetime.setText(FomatTimeTools.getCreatedatetimeWhat4(context, bean.getCreateDateTime()));
  // Praise and collect counts are shown bare in full-width parentheses, while the comment count is
  // prefixed with its label string. The click handlers later rewrite these same texts in the same
  // format.
  vh.txtPraise.setText("（" + bean.getPraiseCount()  +"）"  );
  vh.txtCollect.setText("（" + bean.getWorksCount()  +"）"  );
  vh.txtComment.setText(resources.getString(R.string.poem_list_comment) + "（" + bean.getCommentCount() + "）");
  vh.re_one.setVisibility(View.VISIBLE);
  vh.item_pic_name.setText(resources.getString(R.string.tu)+":"+bean.getUserOneName());
  // Tapping the picture credit opens OtherPersonInforAty with the user id and name extras taken
  // from the bean.
  vh.item_pic_name.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    Intent intent = new Intent(context, OtherPersonInforAty.class);
    intent.putExtra("userId", bean.getUseridtwo());
    intent.putExtra("name", bean.getUserTwoName());
    context.startActivity(intent);
   }
  });
  vh.txtShare.setText("（" + bean.getShareCount() + "）");

  final String content=bean.getContent();
  // With the "fz" language setting, contentcht is shown, falling back to content when it is empty.
  // No title span is applied on this path.
  if(SharedPrefrenceTools.getStringSP(context, "language").equals("fz")) {
   if (TextUtils.isEmpty(bean.getContentcht())){
    vh.item_poem_content.setText(content);
   } else {
    vh.item_poem_content.setText(bean.getContentcht());
   }
  } else {
   // Content whose first block is separated by a blank line gets that block styled as a title. For
   // example, "Title\n\nline one" splits into "Title" and "line one". "Title" is 5 characters,
   // which is no more than 12, so characters 0 to 5 get the text17spblack style.
   String[] temp = content.split("\n\n");
   if (temp.length > 1 ){
    if(!TextUtils.isEmpty(temp[1])) {
     // A first block longer than 12 characters is shown unstyled, as is content with an empty
     // second block.
     if (temp[0].length()<=12){
      SpannableString ssPoemTitle = new SpannableString(bean.getContent());
      TextAppearanceSpan txtSize = new TextAppearanceSpan(context,
              R.style.text17spblack);
      ssPoemTitle.setSpan(txtSize, 0, temp[0].length(),
              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      vh.item_poem_content.setText(ssPoemTitle, TextView.BufferType.SPANNABLE);
     }else {
      vh.item_poem_content.setText(content);
     }
    }else {
     vh.item_poem_content.setText(content);
    }
   }else {
    vh.item_poem_content.setText(content);
   }
  }
  // startlight and endlight read the text back through toString, which drops any span set above.
  // Their own styling replaces the title style. Codes 1 and 3 are not in the endlight list below,
  // so at most one of the two runs.
  if (bean.getDingzhishi() == 1){//每行高亮显示第一个
   startlight(vh.item_poem_content,1);
  } else if (bean.getDingzhishi() == 3){//每行高亮显示最后一个
   startlight(vh.item_poem_content,3);
  }
  int dingzhishi = bean.getDingzhishi();
  if (dingzhishi == 4 || dingzhishi == 6 || dingzhishi == 7 || dingzhishi == 8 || dingzhishi == 9 || dingzhishi == 11 || dingzhishi ==12
          || dingzhishi == 13 || dingzhishi == 14) {//高亮第一行
   endlight(vh.item_poem_content);
  }
  // Adding these two constants gives centred gravity. It is reset on every bind because the title
  // branch below switches a row to left gravity.
  vh.item_poem_content.setGravity(Gravity.CENTER_HORIZONTAL+Gravity.CENTER_VERTICAL);
  int dingz = list.get(position).getDingzhishi();
  // Only code 13 with a line break reaches here. Because dingz is already 13, the inner test
  // always passes, whatever the title contains.
  if (dingz == 13 && content.contains("\n")) {//第一行作为标题单独显示
   String title = content.substring(0, content.indexOf("\n"));
   if (title.contains("赋") || title.contains("词") ||  dingz == 13) {
    vh.item_poem_cifutitle.setVisibility(View.VISIBLE);
    vh.item_poem_cifutitle.setText(title);
    vh.item_poem_content.setGravity(Gravity.LEFT);
    // The substring starts at the newline itself, so the body keeps a leading line break. Setting
    // the text this way also replaces the styling endlight applied.
    vh.item_poem_content.setText(content.substring(content.indexOf("\n")));
    RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // These margins are in pixels. Creating new LayoutParams also drops any RelativeLayout rules
    // the layout file gave this view.
    layoutParams4.setMargins(20, 50, 20, 0);//四个参数按顺序分别是左上右下
    vh.item_poem_content.setLayoutParams(layoutParams4);
   }
  }
  vh.item_poem_name.setText(resources.getString(R.string.poem_poem)+":"+list.get(position).getUserTwoName());
  vh.item_poem_name.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    Intent intent = new Intent(context, OtherPersonInforAty.class);
    intent.putExtra("userId", bean.getUseridone());
    intent.putExtra("name", bean.getUserOneName());
    context.startActivity(intent);
   }
  });
  // The share flow. When logged in, the server is asked for share data and the response opens the
  // share popup; otherwise the login dialog is shown. relShare below runs the same flow.
  vh.text_fenxiang.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    if (SharedPrefrenceTools.getBolLogin(context)) {
     // relShare is made unclickable until the response or the error arrives, so that repeat taps
     // on it cannot start overlapping requests.
     vh.relShare.setClickable(false);
     Map<String, String> maps = new HashMap<>();
     // If userId is null, String.valueOf writes the text "null" here.
     maps.put("id", "" + String.valueOf(userId));//userId
     maps.put("Captionid", "" + bean.getId());
     maps.put("imageAddress", bean.getImageAddress());
     maps.put("accessToken", SharedPrefrenceTools.getToken(context));
     StringRequest request = new StringRequest(Request.Method.POST,
             Constant.URL_SEND_SHARETOP,
             new Response.Listener<String>() {
              @Override
              public void onResponse(String s) {
               vh.relShare.setClickable(true);
               if (TextUtils.isEmpty(s)) {
                return;
               }

               final List<BooleanBean> lists = JsonTools.getBooleanValue("lists", s);
               // shiType is read when the response arrives, so the popup gets the value left by
               // the most recent getView call rather than this row's. The "lists" array from the
               // response is parsed into BooleanBean entries for the popup.
               tools = new PopUpTools(context, vh.imgShare, vh.relHa, bean.getId() + "", bean.getImageAddress(), lists, 1, shiType, content);
               tools.showPopUpWindow();

              }
             }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError volleyError) {
       vh.relShare.setClickable(true);
       ToastTools.showToast(context, "连接超时，请检查网络");
      }
     }) {
      @Override
      protected Map<String, String> getParams() throws AuthFailureError {
       return maps;
      }
     };
     // The timeout is 10 seconds, with no retries and a backoff multiplier of 1.
     request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
     queue.add(request);
    } else {
     // Login prompt. Because the dialog is not cancelable, only its two buttons can close it.
     View view = inflater.inflate(R.layout.isorno_collect, null);
     final Dialog dialog = new Dialog(context, R.style.dialog);
     dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
     dialog.setContentView(view);
     dialog.setCancelable(false);
     Button btnSureCollect = (Button) view.findViewById(R.id.btnSureCollect);
     Button btnExitCollect = (Button) view.findViewById(R.id.btnExitCollect);
     TextView txtMsg = (TextView) view.findViewById(R.id.isOrNot);
     txtMsg.setText(resources.getString(R.string.app_user_status));

     btnSureCollect.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
       Intent intent = new Intent(context, Login_And_RegAty.class);
       context.startActivity(intent);
       dialog.dismiss();
       // Confirming starts the login screen, then finishes the hosting activity, and only then
       // notifies the listener. That listener therefore runs while the activity is finishing.
       context.finish();
       if (null != listener){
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
  // This repeats the text_fenxiang flow: the same request, parameters, popup and login dialog.
  vh.relShare.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    if (SharedPrefrenceTools.getBolLogin(context)) {
     vh.relShare.setClickable(false);
     Map<String, String> maps = new HashMap<>();
     maps.put("id", "" + String.valueOf(userId));//userId
     maps.put("Captionid", "" + bean.getId());
     maps.put("imageAddress", bean.getImageAddress());
     maps.put("accessToken", SharedPrefrenceTools.getToken(context));
     StringRequest request = new StringRequest(Request.Method.POST,
             Constant.URL_SEND_SHARETOP,
             new Response.Listener<String>() {
              @Override
              public void onResponse(String s) {
               vh.relShare.setClickable(true);
               if (TextUtils.isEmpty(s)) {
                return;
               }

               final List<BooleanBean> lists = JsonTools.getBooleanValue("lists", s);
               tools = new PopUpTools(context, vh.imgShare, vh.relHa, bean.getId() + "", bean.getImageAddress(), lists, 1, shiType, content);
               tools.showPopUpWindow();

              }
             }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError volleyError) {
       vh.relShare.setClickable(true);
       ToastTools.showToast(context, "连接超时，请检查网络");
      }
     }) {
      @Override
      protected Map<String, String> getParams() throws AuthFailureError {
       return maps;
      }
     };
     request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
     queue.add(request);
    } else {
     View view = inflater.inflate(R.layout.isorno_collect, null);
     final Dialog dialog = new Dialog(context, R.style.dialog);
     dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
     dialog.setContentView(view);
     dialog.setCancelable(false);
     Button btnSureCollect = (Button) view.findViewById(R.id.btnSureCollect);
     Button btnExitCollect = (Button) view.findViewById(R.id.btnExitCollect);
     TextView txtMsg = (TextView) view.findViewById(R.id.isOrNot);
     txtMsg.setText(resources.getString(R.string.app_user_status));
     btnSureCollect.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
       Intent intent = new Intent(context, Login_And_RegAty.class);
       context.startActivity(intent);
       dialog.dismiss();
       context.finish();
       if (null != listener){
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
  // These flags are read once when the row is bound. The collect handlers below compare against
  // this copy; the praise handlers read listIsPraise, which a praise sets for the row.
  final boolean bolPraise=listIsPraise.get(position);
  final boolean bolCollect=listIsCollect.get(position);
  // Icons come from the bind-time flags. The praise handlers change the icon straight away. The
  // collect handlers change it only after the server confirms.
  if (bolPraise){
   vh.imgView.setBackgroundResource(R.drawable.new_zan_press);
  }else{
   vh.imgView.setBackgroundResource(R.drawable.new_zan);
  }
  if (bolCollect){
   vh.imgCollect.setBackgroundResource(R.drawable.new_shouc_press);
  }else {
   vh.imgCollect.setBackgroundResource(R.drawable.new_collect);
  }

  vh.txt_dianZan.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    // The praise flow checks login first, then network, then whether this row is already praised.
    if (SharedPrefrenceTools.getBolLogin(context)){
     if (!HttpTools.isHasNet(context)) {
      ToastTools.showToast(context,resources.getString(R.string.app_request_nonet));
      return;
     }
     // A row already praised shows a toast and sends nothing.
     if (listIsPraise.get(position)){
      ToastTools.showToast(context, resources.getString(R.string.poem_list_spot_like_past));
      return;
     }
     // The icon, count, bean and flag are all updated before the request is sent. They are not
     // rolled back when the server returns an error or the request fails. For example, a count of
     // 4 shows 5 at once and stays 5.
     vh.imgView.setBackgroundResource(R.drawable.new_zan_press);
     vh.txtPraise.setText("（" + (bean.getPraiseCount() + 1) +"）");
     bean.setPraiseCount(bean.getPraiseCount() + 1);
     listIsPraise.set(position, true);
     ToastTools.showToast(context, "点赞成功");
     Map<String,String> map=new HashMap<String, String>();
     // Only this praise path adds "userid". The imgView path sends only the work id and token.
     map.put("userid", ""+ String.valueOf(userId));
     map.put("id", "" + bean.getId());
     map.put("accessToken", SharedPrefrenceTools.getToken(context));

     StringRequest request = new StringRequest(Request.Method.POST,
             Constant.URL_WORK_PRAISE,
             new Response.Listener<String>() {
              @Override
              public void onResponse(String json) {
               if (TextUtils.isEmpty(json)) {
                return;
               }
               // A response with any status other than 200 shows the server's message. A 200
               // response needs no further UI change, because the UI was updated before sending.
               int status=JsonTools.intStatus(context,json);
               if(status!=200){
                ToastTools.showToast(context,JsonTools.getMsg(context,json));

               }
              }
             },new Response.ErrorListener(){

      @Override
      public void onErrorResponse(VolleyError arg0) {
       ToastTools.showToast(context, "连接失败");
      }

     }){

      @Override
      protected Map<String, String> getParams() throws AuthFailureError {
       return map;
      }

     };

     // The timeout is 20 seconds, with no retries.
     request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
     queue.add(request);

    }else {
     View view=inflater.inflate(R.layout.isorno_collect, null);
     final Dialog dialog = new Dialog(context,R.style.dialog);
     dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
     dialog.setContentView(view);
     dialog.setCancelable(false);
     Button btnSureCollect=(Button) view.findViewById(R.id.btnSureCollect);
     Button btnExitCollect=(Button) view.findViewById(R.id.btnExitCollect);
     TextView txtMsg=(TextView) view.findViewById(R.id.isOrNot);
     txtMsg.setText(resources.getString(R.string.app_user_status));

     btnSureCollect.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
       Intent intent=new Intent(context, Login_And_RegAty.class);
       context.startActivity(intent);
       dialog.dismiss();
       context.finish();
       if (null != listener){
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
  // This is the same praise flow as txt_dianZan, apart from the request parameters and the success
  // toast text.
  vh.imgView.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    if (SharedPrefrenceTools.getBolLogin(context)){
     if (!HttpTools.isHasNet(context)) {
      ToastTools.showToast(context,resources.getString(R.string.app_request_nonet));
      return;
     }
     if (listIsPraise.get(position)){
      ToastTools.showToast(context, resources.getString(R.string.poem_list_spot_like_past));
      return;
     }
     vh.imgView.setBackgroundResource(R.drawable.new_zan_press);
     vh.txtPraise.setText("（" + (bean.getPraiseCount() + 1) +"）");
     bean.setPraiseCount(bean.getPraiseCount() + 1);
     listIsPraise.set(position, true);
     ToastTools.showToast(context, resources.getString(R.string.poem_list_spot_like_success));
     Map<String,String> map=new HashMap<String, String>();
     map.put("id", "" + bean.getId());
     map.put("accessToken", SharedPrefrenceTools.getToken(context));

     StringRequest request = new StringRequest(Request.Method.POST,
             Constant.URL_WORK_PRAISE,
             new Response.Listener<String>() {
              @Override
              public void onResponse(String json) {
               if (TextUtils.isEmpty(json)) {
                return;
               }
               int status=JsonTools.intStatus(context,json);
               if(status!=200){
                ToastTools.showToast(context,JsonTools.getMsg(context,json));

               }
              }
             },new Response.ErrorListener(){

      @Override
      public void onErrorResponse(VolleyError arg0) {
       ToastTools.showToast(context, "连接失败");
      }

     }){

      @Override
      protected Map<String, String> getParams() throws AuthFailureError {
       return map;
      }

     };

     request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
     queue.add(request);

    }else {
     View view=inflater.inflate(R.layout.isorno_collect, null);
     final Dialog dialog = new Dialog(context,R.style.dialog);
     dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
     dialog.setContentView(view);
     dialog.setCancelable(false);
     Button btnSureCollect=(Button) view.findViewById(R.id.btnSureCollect);
     Button btnExitCollect=(Button) view.findViewById(R.id.btnExitCollect);
     TextView txtMsg=(TextView) view.findViewById(R.id.isOrNot);
     txtMsg.setText(resources.getString(R.string.app_user_status));

     btnSureCollect.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
       Intent intent=new Intent(context, Login_And_RegAty.class);
       context.startActivity(intent);
       dialog.dismiss();
       context.finish();
       if (null != listener){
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

  // The collect flow. Unlike praise, it checks the network before the login, and it updates the UI
  // only after a 200 status.
  vh.txt_shouCang.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    if (!HttpTools.isHasNet(context)) {
     ToastTools.showToast(context,resources.getString(R.string.app_request_nonet));
     return;
    }
    if (SharedPrefrenceTools.getBolLogin(context)){
     // bolCollect is the bind-time copy. A successful collect does not update listIsCollect, so
     // until the row is rebound, a second tap sends another request.
     if (bolCollect){
      ToastTools.showToast(context,resources.getString(R.string.alreadconlect));
      // This resets the collect icon and hides the animation container before the
      // toast-and-return.
      stopAnim(vh.imgCollect, vh.shouRl);
      return;
     }
     // The animation loop hides the collect icon and runs until a response or an error calls
     // stopAnim.
     zanAnim(vh,vh.imgCollect,vh.shouRl,vh.shou_point,vh.shou_quan);
     Map<String,String> map=new HashMap<String, String>();
     map.put("Captionid", ""+bean.getId());
     map.put("accessToken", SharedPrefrenceTools.getToken(context));
     StringRequest request=new StringRequest(Request.Method.POST,Constant.URL_COLLECTION, new Response.Listener<String>() {
      public void onResponse(String json) {
       stopAnim(vh.imgCollect, vh.shouRl);
       stopAnim(vh.imgCollect, vh.shouRl);
       if (TextUtils.isEmpty(json)) {
        return;
       }
       // On 200 the icon turns pressed and the works count goes up by one, both on screen and in
       // the bean. Any other status shows the server's message and leaves the count unchanged.
       if (JsonTools.getStatus(context,json).getStatus() == 200) {
        vh.imgCollect.setBackgroundResource(R.drawable.new_shouc_press);
        vh.txtCollect.setText("（" + (bean.getWorksCount() + 1) +"）");
        bean.setWorksCount(bean.getWorksCount() + 1);
        ToastTools.showToast(context, resources.getString(R.string.shoucangsuccess));
       } else {
        ToastTools.showToast(context, JsonTools.getMsg(context, json));

       }
      }
     },new Response.ErrorListener(){

      @Override
      public void onErrorResponse(VolleyError arg0) {
       // On failure the animation is stopped and nothing else changes.
       stopAnim(vh.imgCollect, vh.shouRl);
       ToastTools.showToast(context, "连接失败");
      }

     }){

      @Override
      protected Map<String, String> getParams() throws AuthFailureError {
       return map;
      }
     };
     request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
     queue.add(request);
    }else {
     View view=inflater.inflate(R.layout.isorno_collect, null);
     final Dialog dialog = new Dialog(context,R.style.dialog);
     dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
     dialog.setContentView(view);
     dialog.setCancelable(false);
     Button btnSureCollect=(Button) view.findViewById(R.id.btnSureCollect);
     Button btnExitCollect=(Button) view.findViewById(R.id.btnExitCollect);
     TextView txtMsg=(TextView) view.findViewById(R.id.isOrNot);
     txtMsg.setText(resources.getString(R.string.app_user_status));

     btnSureCollect.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
       Intent intent=new Intent(context, Login_And_RegAty.class);
       context.startActivity(intent);
       dialog.dismiss();
       context.finish();
       if (null != listener){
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

  // This is the same collect flow as txt_shouCang, except that the already-collected path returns
  // without calling stopAnim.
  vh.imgCollect.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    if (!HttpTools.isHasNet(context)) {
     ToastTools.showToast(context,resources.getString(R.string.app_request_nonet));
     return;
    }
    if (SharedPrefrenceTools.getBolLogin(context)){
     if (bolCollect){
      ToastTools.showToast(context,resources.getString(R.string.alreadconlect));
      return;
     }
     zanAnim(vh,vh.imgCollect,vh.shouRl,vh.shou_point,vh.shou_quan);
     Map<String,String> map=new HashMap<String, String>();
     map.put("Captionid", ""+bean.getId());
     map.put("accessToken", SharedPrefrenceTools.getToken(context));
     StringRequest request=new StringRequest(Request.Method.POST,Constant.URL_COLLECTION, new Response.Listener<String>() {
      public void onResponse(String json) {
       stopAnim(vh.imgCollect, vh.shouRl);
       if (TextUtils.isEmpty(json)) {
        return;
       }
       if (JsonTools.getStatus(context,json).getStatus() == 200) {
        vh.imgCollect.setBackgroundResource(R.drawable.new_shouc_press);
        vh.txtCollect.setText("（" + (bean.getWorksCount() + 1) +"）");
        bean.setWorksCount(bean.getWorksCount() + 1);
        ToastTools.showToast(context, resources.getString(R.string.shoucangsuccess));
       } else {
        ToastTools.showToast(context, JsonTools.getMsg(context, json));

       }
      }
     },new Response.ErrorListener(){

      @Override
      public void onErrorResponse(VolleyError arg0) {
       stopAnim(vh.imgCollect, vh.shouRl);
       ToastTools.showToast(context, "连接失败");
      }

     }){

      @Override
      protected Map<String, String> getParams() throws AuthFailureError {
       return map;
      }
     };
     request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
     queue.add(request);
    }else {
     View view=inflater.inflate(R.layout.isorno_collect, null);
     final Dialog dialog = new Dialog(context,R.style.dialog);
     dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
     dialog.setContentView(view);
     dialog.setCancelable(false);
     Button btnSureCollect=(Button) view.findViewById(R.id.btnSureCollect);
     Button btnExitCollect=(Button) view.findViewById(R.id.btnExitCollect);
     TextView txtMsg=(TextView) view.findViewById(R.id.isOrNot);
     txtMsg.setText(resources.getString(R.string.app_user_status));

     btnSureCollect.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
       Intent intent=new Intent(context, Login_And_RegAty.class);
       context.startActivity(intent);
       dialog.dismiss();
       context.finish();
       if (null != listener){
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

  // Commenting needs a login and a phone number. The number can come from the login data or from
  // the "phone" preference, and the bind-phone dialog is shown only when both are empty.
  vh.commentLinear.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    if(SharedPrefrenceTools.getBolLogin(context)) {
     String loginBean = SharedPrefrenceTools.getLoginData(context);

     String phone = JsonTools.user(context, loginBean).getRegisterPhoneNumber();
     String msg = SharedPrefrenceTools.getStringSP(context, "phone");
     if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(msg)) {
      ShowDialogTools.showBindPhone(context, context.getString(R.string.app_bindphone_writepoem));
     } else {
      Intent intent = new Intent(context, CommentAty.class);
      // CommentAty receives the style tag, the whole bean and its current comment count.
      intent.putExtra("tag", tag);
      intent.putExtra("bean", bean);
      intent.putExtra("count", bean.getCommentCount());
      context.startActivity(intent);
     }

    }else {
     View view=inflater.inflate(R.layout.isorno_collect, null);
     final Dialog dialog = new Dialog(context,R.style.dialog);
     dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
     dialog.setContentView(view);
     dialog.setCancelable(false);
     Button btnSureCollect=(Button) view.findViewById(R.id.btnSureCollect);
     Button btnExitCollect=(Button) view.findViewById(R.id.btnExitCollect);
     TextView txtMsg=(TextView) view.findViewById(R.id.isOrNot);
     txtMsg.setText(resources.getString(R.string.app_user_status));

     btnSureCollect.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
       Intent intent=new Intent(context, Login_And_RegAty.class);
       context.startActivity(intent);
       dialog.dismiss();
       context.finish();
       if (null != listener){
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

  // A long press on the picture offers a single "save" item. Choosing it writes the displayed
  // bitmap to storage and reports the result in a toast.
  vh.item_image.setOnLongClickListener(new View.OnLongClickListener() {

   @Override
   public boolean onLongClick(View v) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    String[] items = new String[]{context.getResources().getString(R.string.save_bitmaps)};
    builder.setItems(items,new DialogInterface.OnClickListener() {

     @Override
     public void onClick(DialogInterface dialog, int which) {

      // The random value, from 0 to 9999, becomes part of the file name. Two saves that draw the
      // same value write to the same file.
      int random = (int)(Math.random()*10000);
      Drawable d = vh.item_image.getDrawable();
      // The cast requires the loaded image to be a BitmapDrawable.
      Bitmap bm1 = ((BitmapDrawable) d).getBitmap();
      Toast.makeText(context, saveCroppedImage(bm1,random) ? "图片保存到PoemForYou文件夹下" : "保存失败",
              Toast.LENGTH_LONG).show();

     }
    });
    builder.show();
    // Returning true consumes the long press, so no ordinary click is delivered after it.
    return true;
   }
  });
  return convertView;
 }


 //save bitmap to sdcard
 private boolean saveCroppedImage(Bitmap bitmap, int random) {
  // The folder is created if missing, and the result of mkdir is not checked. A failure then shows
  // up as the IOException below.
  File file=new File("/sdcard/PoemForYou");
  if(!file.exists()){
   file.mkdir();
  }
  String imgPath = "/sdcard/temp.jpg";
  String fileName=new File(imgPath.trim()).getName();
  // The name always derives from "temp.jpg". For example, random 42 gives
  // /sdcard/PoemForYou/temp_cropped42.jpg. If that file exists, createNewFile leaves it and the
  // stream then overwrites it.
  String path="/sdcard/PoemForYou/"+fileName.substring(0, fileName.lastIndexOf("."))+"_cropped"+ random +fileName.substring(fileName.lastIndexOf("."));
  File mCroppedImageFile = new File(path);
  try {
   // A failed write is printed and returns false, so that the caller shows its failure toast.
   mCroppedImageFile.createNewFile();
   FileOutputStream out = new FileOutputStream(mCroppedImageFile);
   // The bitmap is written as JPEG at quality 50 out of 100.
   bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
   out.flush();
   out.close();
   return true;
  } catch (IOException e) {
   e.printStackTrace();
   return false;
  }

 }

 /**
  * This swaps the static icon for the animation container, then starts the first cycle of the
  * loop.
  */
 private void zanAnim(ViewHolder zanVh,ImageView img,RelativeLayout rl , ImageView point,ImageView quan){
  img.setVisibility(View.GONE);
  rl.setVisibility(View.VISIBLE);

  starAnim(zanVh,point,quan);
 }


 /**
  * One cycle: the point grows from 0.4 to 1.5 times its size in 250 ms. Then the ring grows from
  * 0.2 to 2 times while the point shrinks back to 0.4, both over 2000 ms, all scaled about each
  * view's centre.
  */
 private void starAnim(final ViewHolder zanVh,final ImageView point,final ImageView quan) {
  sAnim = new ScaleAnimation(0.4f, 1.5f, 0.4f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
  sAnim.setDuration(250);
  point.startAnimation(sAnim);
  sAnim.setAnimationListener(new Animation.AnimationListener() {

   @Override
   public void onAnimationStart(Animation arg0) {

   }

   @Override
   public void onAnimationRepeat(Animation arg0) {

   }

   @Override
   public void onAnimationEnd(Animation arg0) {
    // The ring is hidden except during the second phase, and is shown only when that phase starts.
    quan.setVisibility(View.VISIBLE);
    sAnim3 = new ScaleAnimation(0.2f, 2f, 0.2f, 2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    sAnim3.setDuration(2000);

    sAnim4 = new ScaleAnimation(1.5f, 0.4f, 1.5f, 0.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    sAnim4.setDuration(2000);

    quan.startAnimation(sAnim3);
    point.startAnimation(sAnim4);

    sAnim3.setAnimationListener(new Animation.AnimationListener() {

     @Override
     public void onAnimationStart(Animation arg0) {

     }

     @Override
     public void onAnimationRepeat(Animation arg0) {

     }

     @Override
     public void onAnimationEnd(Animation arg0) {
      point.setVisibility(View.GONE);
      quan.setVisibility(View.GONE);
      // When the ring animation ends, both views are hidden and the next cycle begins. The loop
      // continues until stopAnim cancels it.
      starAnim(zanVh,point, quan);
     }
    });


   }
  });
 }

 //停止动画
 private void stopAnim(ImageView img,RelativeLayout rl ){
  // This restores the icon and hides the container, then cancels each shared animation that has
  // been created.
  img.setVisibility(View.VISIBLE);
  rl.setVisibility(View.GONE);
  if (sAnim!=null){
   sAnim.cancel();
  }
  if (sAnim3!=null){
   sAnim3.cancel();
  }
  if (sAnim4!=null){
   sAnim4.cancel();
  }
 }

 /**
  * Appends a page of items with matching praise and collect flags, then refreshes the list. All
  * three lists must grow by the same amount, because getView reads the flag lists by each item's
  * position. They must also already exist and accept additions.
  */
 public void addData(List<MeiTuXQBean> lists, List<Boolean> isPraises, List<Boolean> isCollects){
  list.addAll(lists);
  listIsPraise.addAll(isPraises);
  listIsCollect.addAll(isCollects);
  notifyDataSetChanged();
 }

 /**
  * Replaces all three lists by reference, with no copy. Changes the caller makes to these lists
  * later appear on the next refresh.
  */
 public void setData(List<MeiTuXQBean> lists,List<Boolean> isPraises,List<Boolean> isCollects){
  list=lists;
  listIsPraise=isPraises;
  listIsCollect=isCollects;
  notifyDataSetChanged();
 }
 /**
  * Holds the views of one inflated row, looked up once and stored as that row's tag.
  */
 static class ViewHolder{
  TextView txt_dianZan;//点赞布局
  TextView text_fenxiang;//分享布局
  ImageView item_img;
  TextView txt_shouCang;
  ImageView item_image;
  TextView item_pic_name;
  TextView item_poem_name;
  TextView item_poem_content;
  TextView item_poem_cifutitle;
  TextView item_with_datetime, itemLine;
  ImageView imgCollect;
  RelativeLayout shouRl;
  ImageView shou_point, shou_quan;

  ImageView imgViewSel;
  RelativeLayout relAnimal;
  LinearLayout linLayout;
  RelativeLayout backGroud_one, backGroud_two;
  RelativeLayout relCollect;
  RelativeLayout  dianzanRl;
  ImageView imgCollectSel;
  RelativeLayout relHa;
  TextView txtPraise,txtComment,txtCollect,txtShare;

  RelativeLayout relShare;
  ImageView imgShare;
  ImageView imgView;//点赞
  ImageView zan_point, zan_quan;//点赞动画
  LinearLayout commentLinear;
  RelativeLayout re_one;
  ImageView bottom_bg;
  RelativeLayout bg_line;
 }
 /**
  * Callback that the adapter runs after a login-dialog confirm has finished the hosting activity.
  */
 public static interface onFinishRefresh{
  public void onDetailRefresh();
 }
 //高亮每行第一个或最后一个字
 private void startlight(TextView str, int i){
  // Reads the current text, trims it, and rebuilds it one non-empty line at a time. Mode 1 colours
  // each line's first character red. Mode 3 colours the last character, skipping one trailing
  // punctuation mark.
  String poem_imgDetailTextViewData = str.getText().toString().trim();
  if (!TextUtils.isEmpty(poem_imgDetailTextViewData)) {
   SpannableStringBuilder color_ssb = new SpannableStringBuilder();
   // The pattern is an escaped newline, so the split is on single line breaks. Blank lines come
   // out as empty strings and are dropped below.
   String[] temp = poem_imgDetailTextViewData.split("\\\n");
   for (int j = 0; j < temp.length; j++) {
    if (temp[j].length()!=0){
     SpannableStringBuilder one = new SpannableStringBuilder(temp[j]);
     if (i==1){
      one.setSpan(new ForegroundColorSpan(Color.RED),0, 1,
              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
     }
     if (i == 3){
      int m = temp[j].length()-1;
      String aa = "";
      if (m>=0){
       aa = String.valueOf(temp[j].charAt(m));
      }
      // For example, "abc," has its last character at 3. The comma is in the list and 3 is greater
      // than 0, so the span covers 2 to 3 and colours "c". A one-character line is coloured whole,
      // even when it is punctuation.
      if (m>0 && (aa.equals("，") || aa.equals(",") || aa.equals("。") || aa.equals(".") || aa.equals("?") || aa.equals("？") || aa.equals(";") || aa.equals("；") || aa.equals("!") || aa.equals("！")) ){
       one.setSpan(new ForegroundColorSpan(Color.RED),
               temp[j].length()-2, temp[j].length()-1,
               Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }else {
       one.setSpan(new ForegroundColorSpan(Color.RED),
               temp[j].length()-1, temp[j].length(),
               Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }

     }

     // Each line is preceded by a blank line, so the result begins with two line breaks and its
     // lines are spaced one blank line apart.
     color_ssb = new SpannableStringBuilder(color_ssb).append("\n\n").append(one);
    }
   }
   str.setText(color_ssb);
  }
 }
 //高亮第一行
 private void endlight(TextView str) {
  // Applies the text17red style to the first line of the trimmed text. Trimming means the first
  // split element is non-empty, so the loop styles it and stops. For example, "Head\nbody" gets
  // the style on characters 0 to 4.
  String poem_imgDetailTextViewData = str.getText().toString().trim();
  if (!TextUtils.isEmpty(poem_imgDetailTextViewData)) {
   String[] temp = poem_imgDetailTextViewData.split("\\\n");
   SpannableString color_ssb = new SpannableString(poem_imgDetailTextViewData);
   for (int j = 0; j < temp.length; j++) {
    if (temp[j].length() != 0) {
     TextAppearanceSpan txtSize = new TextAppearanceSpan(context,
             R.style.text17red);
     // The span is anchored at 0 in the whole text, and its length is taken from the first
     // non-empty line.
     color_ssb.setSpan(txtSize, 0, temp[j].length(),
             Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
     break;
    }
   }
   str.setText(color_ssb, TextView.BufferType.SPANNABLE);
  }
 }
}
