/*
 * Binds a list of NewWorksBean works to list rows, one row per position, together with two
 * parallel lists of BooleanBean flags that record whether the current user has praised or
 * collected each work. getView reuses rows through ViewHolder, picks backgrounds from tag and the
 * work's background codes, styles the poem text by language and dingzhishi, and wires handlers
 * that open other activities or post praise, collect and share requests on the application's
 * Volley queue. Successful requests update the bean and its flag objects in place, so later binds
 * show the new state. Logged-out taps open a dialog that leads to the login activity.
 */
package com.cydevia.app.pho.ui.activity.read;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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
import com.cydevia.app.pho.ui.beans.BooleanBean;
import com.cydevia.app.pho.ui.beans.NewWorksBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.FomatTimeTools;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.PopUpTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The three data lists are indexed by the same position, so addData and setData must keep them
 * equal in length; getView reads listIsPraise and listIsCollect at every position that getCount
 * reports.
 */
public class ShigeXQAdp extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * getCount and getItem tolerate a null list, but getView reads it without a check, so a row is
	 * only requested once the list is set.
	 */
	private List<NewWorksBean> list;
	private Activity context;
	private PullToRefreshListView listView;
	/**
	 * Selects the row background and divider in getView and is passed on to CommentAty; values 1
	 * to 7 are handled, and any other value leaves a recycled row's backgrounds as they were.
	 */
	private int tag;
	private MyApplication application;
	private Resources resources;
	/**
	 * Login user id, sent as the id or userid form field of share and praise requests; only the
	 * constructors that take the flag lists read it from the stored login data.
	 */
	private Integer userId;
	/**
	 * Per-position flags; the praise and collect handlers set these same objects to true after a
	 * 200 status, so the state outlives row recycling and is seen by every handler of that
	 * position.
	 */
	private List<BooleanBean> listIsPraise;
	private List<BooleanBean> listIsCollect;
	private Animation animation;
	/**
	 * Holds the newest share popup; each non-empty share reply builds a new one and replaces the
	 * reference.
	 */
	private PopUpTools tools;
	/**
	 * sAnim, sAnim3 and sAnim4 are one set for the whole adapter: starAnim replaces them on each
	 * cycle and stopAnim cancels whichever ones they hold, no matter which row started them.
	 */
	private ScaleAnimation sAnim;
	private ScaleAnimation sAnim3;
	private ScaleAnimation sAnim4;
	/**
	 * Volley queue from MyApplication, shared by every request this adapter sends.
	 */
	private RequestQueue queue;
	/**
	 * Share type handed to PopUpTools; getView writes it for tags 1 to 5. Because tag is fixed per
	 * adapter, every bind writes the same value, and for tags 6 and 7 it stays at its default of
	 * 0.
	 */
	private int shiType;
	/**
	 * Ordered table of bottom-background drawables used two ways in getView: when backgroundImage
	 * is 0, backgroundPicture is matched against the digits of each resource name, so vip_works65
	 * answers to "65"; otherwise backgroundPicture is a 1-based index, so "3" selects
	 * works_vip_bottom_bg_13. Reordering or inserting entries changes what every index-based work
	 * shows.
	 */
	private int[] draws={R.drawable.works_vip_bottom_bg_11,
			R.drawable.works_vip_bottom_bg_12,
			R.drawable.works_vip_bottom_bg_13,
			R.drawable.works_vip_bottom_bg_14,
			R.drawable.works_vip_bottom_bg_15,
			R.drawable.works_vip_bottom_bg_16,
			R.drawable.works_vip_bottom_bg_17,
			R.drawable.works_vip_bottom_bg_18,
			R.drawable.works_vip_bottom_bg_19,
			R.drawable.works_vip_bottom_bg_20,
			R.drawable.vip_works65,
		    R.drawable.vip_works66,
		    R.drawable.vip_works67,
		    R.drawable.vip_works68,
		    R.drawable.vip_works61,
		    R.drawable.vip_works711,
		    R.drawable.vip_works21,
		    R.drawable.vip_works62,
		    R.drawable.vip_works712,
		    R.drawable.vip_works22,
		    R.drawable.vip_works63,
		    R.drawable.vip_works713,
		    R.drawable.vip_works23,
		    R.drawable.vip_works64,
		    R.drawable.vip_works714,
		    R.drawable.vip_works24,
		    R.drawable.vip_works715,
		    R.drawable.vip_works716,
		    R.drawable.vip_works717,
		    R.drawable.vip_works718,
		    R.drawable.vip_works69,
		    R.drawable.vip_works719,
		    R.drawable.vip_works610,
		    R.drawable.vip_works110,
		    R.drawable.vip_works611,
		    R.drawable.vip_works111,
		    R.drawable.vip_works612,
		    R.drawable.vip_works112,
		    R.drawable.vip_works613,
		    R.drawable.vip_works618,
		    R.drawable.vip_works614,
		    R.drawable.vip_works615,
		    R.drawable.vip_works616,
		    R.drawable.vip_works617,
		    R.drawable.vip_works619,
		    R.drawable.vip_works620,
		    R.drawable.vip_works801,
		    R.drawable.vip_works802,
		    R.drawable.vip_works803,
		    R.drawable.vip_works804,
		    R.drawable.vip_works805,
		    R.drawable.vip_works806,
		    R.drawable.vip_works807,
		    R.drawable.vip_works808,
		    R.drawable.vip_works809,
		    R.drawable.vip_works810,
		    R.drawable.vip_works811,
		    R.drawable.vip_works812,
		    R.drawable.vip_works813,
		    R.drawable.vip_works814,
		    R.drawable.vip_works815,
		    R.drawable.vip_works816,
		    R.drawable.vip_works817,
		    R.drawable.vip_works818,
		    R.drawable.vip_works819,
		    R.drawable.vip_works820,
		    R.drawable.vip_works822,
		    R.drawable.vip_works823,
		    R.drawable.vip_works825,
		    R.drawable.vip_works826,
		    R.drawable.vip_works827,
		    R.drawable.vip_works828,
		    R.drawable.vip_works829,
		    R.drawable.vip_works830,
		    R.drawable.vip_works831,
		    R.drawable.vip_works832,
		    R.drawable.vip_works833,
		    R.drawable.vip_works834,
		    R.drawable.vip_works835,
		    R.drawable.vip_works836,
		    R.drawable.vip_works837,
		    R.drawable.vip_works838,
		    R.drawable.vip_works839,
		    R.drawable.vip_works840,
		    R.drawable.vip_works841,
		    R.drawable.vip_works842,
		    R.drawable.vip_works843,
		    R.drawable.vip_works844,
		    R.drawable.vip_works847,
		    R.drawable.vip_works848,
		    R.drawable.vip_works849,
		    R.drawable.vip_works850,
		    R.drawable.vip_works851,
		    R.drawable.vip_works852,
		    R.drawable.vip_works853,
		    R.drawable.vip_works854,};

	/**
	 * Passed through unchanged to ReadShouyeActivity by the read button; only the constructor that
	 * takes readid sets it.
	 */
	private String readid;
	/**
	 * Called after a login dialog's confirm button has started the login activity and finished the
	 * host activity; may be null, and every call site checks for that.
	 */
	private onFinishRefresh listener;


	public void setonFinishRefresh(onFinishRefresh listener){
		this.listener=listener;
	}

	/**
	 * Callback fired from each login dialog's confirm path in getView, after context.finish() has
	 * already been called.
	 */
	public interface onFinishRefresh{
		public void onDetailRefresh();
	}
	
	/**
	 * Leaves all fields at their defaults; getCount then returns 0.
	 */
	public ShigeXQAdp() {
		super();
	}
	
	
	/**
	 * Reads userId from the stored login data through JsonTools and keeps readid for the read
	 * button; no list view is kept.
	 */
	public ShigeXQAdp(List<NewWorksBean> list, Activity context, int tag,List<BooleanBean> listIsPraise,List<BooleanBean> listIsCollect,String readid) {
		super();
		this.list = list;
		this.context = context;
		this.listIsPraise=listIsPraise;
		this.listIsCollect=listIsCollect;
		inflater = LayoutInflater.from(context);
		this.tag = tag;
		String userData = SharedPrefrenceTools.getLoginData(context);
		userId = JsonTools.otherUserInfor(context, userData).getUserId();  

		this.animation = AnimationUtils.loadAnimation(context, R.anim.layout_anim);
		this.application = (MyApplication) context.getApplication();
		this.queue = application.getQueue();
		this.resources = context.getResources();
		this.readid=readid;
	}

	


	/**
	 * Takes the list view but no flag lists and reads no login data, so listIsPraise,
	 * listIsCollect and userId keep their defaults.
	 */
	public ShigeXQAdp(List<NewWorksBean> list, Activity context,
                      PullToRefreshListView listView, int tag) {
		super();
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.listView = listView;
		this.tag = tag;
		this.animation = AnimationUtils.loadAnimation(context,
				R.anim.layout_anim);
		this.application = (MyApplication) context.getApplication();
		this.queue = application.getQueue();
		this.resources = context.getResources();
	}




	/**
	 * Same setup as the readid constructor plus the list view, without readid.
	 */
	public ShigeXQAdp(List<NewWorksBean> list, Activity context,
                      PullToRefreshListView listView, int tag,List<BooleanBean> listIsPraise,List<BooleanBean> listIsCollect) {
		super();
		this.list = list;
		this.context = context;
		this.listIsPraise=listIsPraise;
		this.listIsCollect=listIsCollect;
		inflater = LayoutInflater.from(context);
		this.listView = listView;
		this.tag = tag;
		String userData = SharedPrefrenceTools.getLoginData(context);
		userId = JsonTools.otherUserInfor(context, userData).getUserId();
		this.animation = AnimationUtils.loadAnimation(context,
				R.anim.layout_anim);
		this.application = (MyApplication) context.getApplication();
		this.queue = application.getQueue();
		this.resources = context.getResources();
	}

	@Override
	public int getCount() {
		// Returns 0 for a null list, so an adapter built without data shows no rows.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// With a non-null list, list.get throws for a position outside the list.
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself.
		return list != null ? position : 0;
	}
	
	
	
	/**
	 * Binds one row: reuses or inflates the layout, then in order sets backgrounds, counts and
	 * names, poem text and its styling, the dingzhishi 13 layout override, the praise and collect
	 * icons and every click handler. Handlers are reassigned on each bind so their closures
	 * capture the bean and flag objects of this position, not those of the row's previous item.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			// Inflating with a null parent drops the layout params the root declares in XML; the
			// list gives the row default params instead.
			convertView = inflater.inflate(R.layout.shigexq_item, null);
			
			vh.txt_dianZan = (TextView) convertView.findViewById(R.id.txt_dianZan);
			vh.text_fenxiang = ((TextView) convertView.findViewById(R.id.text_fenxiang));
			vh.txt_shouCang = (TextView) convertView.findViewById(R.id.txt_shouCang);
			vh.item_image = (ImageView) convertView.findViewById(R.id.item_image);
			vh.item_pic_name = (TextView) convertView.findViewById(R.id.item_pic_name);
			vh.item_poem_name = (TextView) convertView.findViewById(R.id.item_poem_name);
			vh.item_poem_content = (TextView) convertView.findViewById(R.id.item_poem_content);
			vh.item_poem_cifutitle = (TextView) convertView.findViewById(R.id.item_poem_cifutitle);
			// Captured once per inflated row, before anything overrides it, so every bind can put
			// the layout's own params back on item_poem_content.
			vh.contentParams = vh.item_poem_content.getLayoutParams();
			vh.item_with_datetime = (TextView) convertView.findViewById(R.id.item_with_datetime);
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
			 vh.bottom_bg =(ImageView)convertView.findViewById(R.id.works_adp_bottom_bg);
			 vh.bg_line = (RelativeLayout)convertView.findViewById(R.id.works_adp_item_line_rl);
			vh.mButton_dushi = (LinearLayout)convertView.findViewById(R.id.button_dushi);
		
			// The holder rides in the row's tag so a recycled row skips all the findViewById calls
			// above.
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		final NewWorksBean bean = list.get(position);
		// Hidden on every bind; only case 13 below shows it again, so a recycled row never keeps a
		// previous item's title.
		vh.item_poem_cifutitle.setVisibility(View.GONE);

		//朗诵
		vh.mButton_dushi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the reading screen with the work's image address, both user names, the raw
				// content and the adapter's readid.
				final Intent intent = new Intent(context, ReadShouyeActivity.class);
				intent.putExtra("imageAddress",bean.getImageAddress() );
				intent.putExtra("userOneName",bean.getUserOneName() );
				intent.putExtra("userTwoName",bean.getUserTwoName() );
				intent.putExtra("content",bean.getContent() );
				intent.putExtra("readid",readid);
				context.startActivity(intent);
			}
		});



//点赞
		vh.txtPraise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The praise count label opens the list of users who praised this work, with the
				// id under zid.
				Intent intent = new Intent(context, Zuopin_DianzanAty.class);
				intent.putExtra("zid", bean.getId());
				context.startActivity(intent);
			}
		});
		//收藏
		vh.txtCollect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the praise and share lists, the collect list receives the id converted to
				// a String, under imgid.
				Intent intent = new Intent(context, Zuopin_ShoucangAty.class);
				intent.putExtra("imgid", bean.getId() + "");
				context.startActivity(intent);
			}
		});
		//转发
		vh.txtShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, Zuopin_Fenxiang.class);
				intent.putExtra("zid", bean.getId());
				context.startActivity(intent);
			}
		});

		
		// Tags 1, 2, 3 and 5 first check whether backgroundPicture names any drawable in draws by
		// comparing it with the digits of each resource name; only when none matches does relHa
		// get the tag's default background. A match leaves relHa to the backgroundImage block
		// below. Example: backgroundPicture "65" matches vip_works65, so tag 1 skips
		// works_girl_bg.
		if (tag == 1) {
			// shiType follows tag: 1 gives 2, 2 gives 1, 3 gives 7, 4 gives 4 and 5 gives 6.
			shiType = 2;
			boolean bool=false;
			for (int i = 0; i < draws.length; i++) {
				// getResourceName returns package:type/entry, so the digits collected include any
				// in the package or type parts; with none there, vip_works711 yields "711" and
				// works_vip_bottom_bg_11 yields "11".
				String str=context.getResources().getResourceName(draws[i]).trim();
				String  match = "";
				if(str != null && !"".equals(str)){
					for(int j=0;j<str.length();j++){
						 
						if(str.charAt(j)>='0' && str.charAt(j)<='9'){
							match+=str.charAt(j);
						}
					}
				}
				
				// equals on the collected digits makes a null backgroundPicture a plain non-match;
				// the loop keeps scanning after a match, so all of draws is read on every bind.
				if(match.equals(bean.getBackgroundPicture())){
					bool=true;
				}
			}
			
			// bool is true when any entry matched, whichever one it was.
			if(!bool){
				vh.relHa.setBackgroundResource(R.drawable.works_girl_bg);
			}
			// Tag 3 uses works_bg_doubleline as the divider; tags 1, 2, 4, 5, 6 and 7 set
			// shap_red_xuline.
			vh.bg_line.setBackgroundResource(R.drawable.shap_red_xuline);
		} else if (tag == 2) {
			shiType=1;
			boolean bool=false;
			for (int i = 0; i < draws.length; i++) {
				String str=context.getResources().getResourceName(draws[i]).trim();
				String  match = "";
				if(str != null && !"".equals(str)){
					for(int j=0;j<str.length();j++){
						 
						if(str.charAt(j)>='0' && str.charAt(j)<='9'){
							match+=str.charAt(j);
						}
					}
				}
				
				if(match.equals(bean.getBackgroundPicture())){
					bool=true;
				}
			}
			
			if(!bool){
				vh.relHa.setBackgroundResource(R.drawable.works_lv_bg);
			}
		
			vh.bg_line.setBackgroundResource(R.drawable.shap_red_xuline);

		} else if (tag == 3) {
			shiType = 7;
			boolean bool=false;
			for (int i = 0; i < draws.length; i++) {
				String str=context.getResources().getResourceName(draws[i]).trim();
				String  match = "";
				if(str != null && !"".equals(str)){
					for(int j=0;j<str.length();j++){
						 
						if(str.charAt(j)>='0' && str.charAt(j)<='9'){
							match+=str.charAt(j);
						}
					}
				}
				
				if(match.equals(bean.getBackgroundPicture())){
					bool=true;
				}
			}
			
			if(!bool){
				vh.relHa.setBackgroundResource(R.drawable.works_yellow_bg);
			}
			Log.e("qwewq",bool+"****");
			vh.bg_line.setBackgroundResource(R.drawable.works_bg_doubleline);
		}else if (tag == 4){
			shiType = 4;
		vh.relHa.setBackgroundResource(R.drawable.works_girl_bg);
			
			vh.bg_line.setBackgroundResource(R.drawable.shap_red_xuline);
		}
		else if (tag == 5){
			shiType = 6;
			boolean bool=false;
			for (int i = 0; i < draws.length; i++) {
				String str=context.getResources().getResourceName(draws[i]).trim();
				String  match = "";
				if(str != null && !"".equals(str)){
					for(int j=0;j<str.length();j++){
						 
						if(str.charAt(j)>='0' && str.charAt(j)<='9'){
							match+=str.charAt(j);
						}
					}
				}
				
				if(match.equals(bean.getBackgroundPicture())){
					bool=true;
				}
			}
			
			if(!bool){
				vh.relHa.setBackgroundResource(R.drawable.works_wanxiang_bg);
			}
			vh.bg_line.setBackgroundResource(R.drawable.shap_red_xuline);
		}
		else if (tag == 6){
			// Tags 6 and 7 leave shiType as it was.
			vh.relHa.setBackgroundResource(R.drawable.works_girl_bg);
			vh.bg_line.setBackgroundResource(R.drawable.shap_red_xuline);
		}	else if (tag == 7){
			vh.relHa.setBackgroundResource(R.drawable.works_girl_bg);
			vh.bg_line.setBackgroundResource(R.drawable.shap_red_xuline);
		}
		Log.e("jjjj", bean.getBackgroundImage() + "----"+bean.getBackgroundPicture());
		// backgroundImage 0: "0" hides the bottom image; any other backgroundPicture is looked up
		// by name digits. Example: "812" matches vip_works812, which becomes the bottom image with
		// works_normal_bg behind the row. With no match, bottom_bg stays visible showing whatever
		// image the recycled row last had.
		if(bean.getBackgroundImage()==0){
			vh.bottom_bg.setVisibility(View.VISIBLE);
			// Any exception here, such as equals on a null backgroundPicture, is swallowed,
			// leaving bottom_bg visible and relHa as set above.
			try {
				if(bean.getBackgroundPicture().equals("0")){
					vh.bottom_bg.setVisibility(View.GONE);
				}else{
					for (int i = 0; i < draws.length; i++) {
						String str=context.getResources().getResourceName(draws[i]).trim();
						String  match = "";
						if(str != null && !"".equals(str)){
							for(int j=0;j<str.length();j++){
								
								if(str.charAt(j)>='0' && str.charAt(j)<='9'){
									match+=str.charAt(j);
								}
							}
						}
						if(match.equals(bean.getBackgroundPicture())){
							// The loop does not break, but at most one name's digits can equal the
							// code, so only one entry is applied.
							vh.bottom_bg.setImageResource(draws[i]);
							vh.relHa.setBackgroundResource(R.drawable.works_normal_bg);
						}
					}
				}
			} catch (Exception e) {
			}
		}else{
			// Any nonzero backgroundImage treats backgroundPicture as a 1-based index into draws:
			// "3" gives draws[2]. Visibility and works_huiyuan_bg are set before parsing, so a
			// non-numeric value or an index outside draws is caught after those two changes and
			// only the image is left as it was.
			try {
				if(bean.getBackgroundPicture().equals("0")){
					vh.bottom_bg.setVisibility(View.GONE);
				}else{
					vh.bottom_bg.setVisibility(View.VISIBLE);
					vh.relHa.setBackgroundResource(R.drawable.works_huiyuan_bg);
					int c = Integer.parseInt(bean.getBackgroundPicture());
					vh.bottom_bg.setImageResource(draws[c-1]);
				}
			} catch (Exception e) {
			}
		}
		// Prefixes the image address with Constant.URL_BASE before loading it into the row image.
		LoadImage.LoadPic(Constant.URL_BASE + bean.getImageAddress(),
				vh.item_image, true);
		vh.item_with_datetime.setText(FomatTimeTools.getCreatedatetimeWhat4(context,bean.getCreateDateTime()));
		// Counts go in full-width parentheses; the collect label shows worksCount, which the
		// collect handlers increment.
		vh.txtPraise.setText("（" + bean.getPraiseCount() + "）");
		vh.txtCollect.setText("（" + bean.getWorksCount() + "）");
		vh.txtComment.setText(resources
				.getString(R.string.poem_list_comment)
				+ "（" + bean.getCommentCount() + "）");
		vh.re_one.setVisibility(View.VISIBLE);
		vh.item_pic_name.setText(resources
				.getString(R.string.tu)
				+ ":" + bean.getUserOneName());
		vh.item_pic_name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,OtherPersonInforAty.class);
				intent.putExtra("userId", bean.getUseridtwo());
				intent.putExtra("name", bean.getUserTwoName());
		    	context.startActivity(intent);
			}
		});
		vh.txtShare.setText("（" + bean.getShareCount() + "）");

		// Kept for the share popup and case 13; the non-fz branch below calls split on it, so
		// content must be non-null there.
		final String content = bean.getContent();
		//分段显示各种效果
		if (SharedPrefrenceTools.getStringSP(context,"language").equals("fz")) {
			if(TextUtils.isEmpty(bean.getContentcht())){
				vh.item_poem_content.setText(content);
			}else{

				vh.item_poem_content.setText(bean.getContentcht());
			}
		} else {
			// Other languages split at blank lines. When the second part is non-empty and the
			// first part has at most 12 characters, the first part is styled as a title with
			// text17spblack. Example: "Spring\n\nLine one" gives ss[0] "Spring", 6 characters, so
			// characters 0 to 6 are styled; "Title\n\n" splits to a single part, because trailing
			// empty strings are dropped, and stays plain.
			String[] ss = content.split("\n\n");
		//其他情况
			if (ss.length > 1) {
				if (!TextUtils.isEmpty(ss[1])) {
					if (ss[0].length() <= 12) {
						SpannableString s = new SpannableString(
								bean.getContent());
						s.setSpan(new TextAppearanceSpan(context,
								R.style.text17spblack), 0, ss[0].length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						vh.item_poem_content
								.setText(s, TextView.BufferType.SPANNABLE);
					} else {
						vh.item_poem_content.setText(content);
					}
				} else {
					vh.item_poem_content.setText(content);
				}
			} else {
				vh.item_poem_content.setText(content);
			}
		}

		// startlight and endlight read the text just set back from item_poem_content as a plain
		// trimmed string, so any title span from above is lost when dingzhishi is 1, 3, 4, 6, 7,
		// 8, 9, 11 or 12; other values keep the text as set.
		if (bean.getDingzhishi() == 1) {
			startlight(vh.item_poem_content, 1);
		} else if (bean.getDingzhishi() == 3) {
			startlight(vh.item_poem_content, 3);
		}
		
		switch(bean.getDingzhishi()){
			case 4: endlight(vh.item_poem_content); break;
			case 6: endlight(vh.item_poem_content); break;
			case 7: endlight(vh.item_poem_content); break;
			case 8: endlight(vh.item_poem_content); break;
			case 9: endlight(vh.item_poem_content); break;
			case 11: endlight(vh.item_poem_content); break;
			case 12: endlight(vh.item_poem_content); break;
		}

		// Centering and the layout's own params are reset on every bind because case 13 below
		// switches a recycled row to left gravity and its own margins.
		vh.item_poem_content.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		vh.item_poem_content.setLayoutParams(vh.contentParams);
		// Same item as bean, read again for the switch.
		int dingzhishi = list.get(position).getDingzhishi();
		switch (dingzhishi) {
		// Case 13 needs a line break in content; without one the row keeps centred text and no
		// title. With one, the text before the first break becomes the title and the rest is shown
		// left-aligned beneath it.
		case 13:
			if (!content.contains("\n")) {
				break;
			}
			String str = content.substring(0, content.indexOf("\n"));
			if (str.contains("赋") || str.contains("词") || dingzhishi == 13) {
			} else {
				break;
			}
			vh.item_poem_cifutitle.setVisibility(View.VISIBLE);
			vh.item_poem_cifutitle.setText(str);
			vh.item_poem_content.setGravity(Gravity.LEFT);
			// substring from indexOf keeps the leading newline: "Title\nA\nB" gives the title
			// "Title" and the body "\nA\nB".
			vh.item_poem_content.setText(content.substring(content
					.indexOf("\n")));
			// The layout params are set only for this case; every bind first puts back the
			// layout's own.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// setMargins takes pixels, so 20, 50, 20 and 0 are raw pixels whatever the screen
			// density.
			params.setMargins(
					20,
					50,
					20,
					0);
			vh.item_poem_content.setLayoutParams(params);
			break;
		default:
			break;
		} 

		vh.item_poem_name.setText(resources
				.getString(R.string.poem_poem)
				+ ":" + bean.getUserTwoName());
		vh.item_poem_name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					Intent intent=new Intent(context,OtherPersonInforAty.class);
				intent.putExtra("userId", bean.getUseridone());
				intent.putExtra("name", bean.getUserOneName());
		    	context.startActivity(intent);	
			}
		});
		final ViewHolder vh1 = vh;
		// Share: a logged-in user's tap disables relShare until the reply or error arrives, then
		// posts the user id, work id, image address and token to URL_SEND_SHARETOP. The "lists"
		// value of a non-empty reply feeds a PopUpTools popup anchored on imgShare over relHa,
		// with mode 1, shiType and the content.
		vh.text_fenxiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                if(SharedPrefrenceTools.getBolLogin(context)){
                	vh1.relShare.setClickable(false);
    				final Map<String, String> maps = new HashMap<String, String>();
    				maps.put("id", "" + String.valueOf(userId));
    				maps.put("Captionid", "" + bean.getId());
    				maps.put("imageAddress", bean.getImageAddress());
    				maps.put("accessToken", SharedPrefrenceTools.getToken(context));
    				StringRequest request = new StringRequest(
    						Request.Method.POST, Constant.URL_SEND_SHARETOP,
    						new Response.Listener<String>() {
    							@Override
    							public void onResponse(String arg0) {
    								// Clicks are restored first, so relShare becomes usable again
    								// even when the reply is empty and no popup appears.
    								vh1.relShare.setClickable(true);
    								if (TextUtils.isEmpty(arg0)) {
    									return;
    								}
    								List list = JsonTools
    										.getBooleanValue("lists", arg0);

    								// The raw List from JsonTools goes to PopUpTools as it is;
    								// tools keeps only this newest popup.
    								tools = new PopUpTools(context,
    										vh1.imgShare, vh1.relHa,
    										"" + bean.getId(),
    										bean.getImageAddress(), list, 1,shiType,content);
    								tools.showPopUpWindow();

    							}
    						}, new Response.ErrorListener() {
    							@Override
    							public void onErrorResponse(VolleyError arg0) {
    								vh1.relShare.setClickable(true);
    								ToastTools.showToast(context, "连接超时，请检查网络");
    							}
    						}) {
    					@Override
    					protected Map<String, String> getParams()
    							throws AuthFailureError {
    						return maps;
    					}
    				};
    				// A 10 second timeout with no retries, so one slow or failed attempt goes
    				// straight to the error toast.
    				request.setRetryPolicy(new DefaultRetryPolicy(10000, 0,
    						DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    				queue.add(request);
                	
                }else{
                	// Logged-out path: a dialog that cannot be cancelled by back or outside taps,
                	// whose confirm button starts the login activity, dismisses itself, finishes
                	// the host activity and then calls listener; the other button only dismisses.
                	// Every handler below builds this same dialog.
                	View view = inflater.inflate(R.layout.isorno_collect, null);
    				final Dialog dialog = new Dialog(context, R.style.dialog);
    				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    				dialog.setContentView(view);
    				dialog.setCancelable(false);

    				Button btnSure = (Button) view
    						.findViewById(R.id.btnSureCollect);
    				Button btnExit = (Button) view
    						.findViewById(R.id.btnExitCollect);
    				TextView isOrNot = (TextView) view
    						.findViewById(R.id.isOrNot);
    				isOrNot.setText(resources
    						.getString(R.string.app_user_status));
    				btnSure.setOnClickListener(new View.OnClickListener() {
    					@Override
    					public void onClick(View v) {
    						Intent intent = new Intent(context,
									Login_And_RegAty.class);
    						context.startActivity(intent);
    						dialog.dismiss();
    						// finish() runs before the listener call, so onDetailRefresh fires
    						// while the host activity is already finishing.
    						context.finish();
    						if(listener!=null){
    							listener.onDetailRefresh();
    						}
    					}
    				});
    				btnExit.setOnClickListener(new View.OnClickListener() {
    					@Override
    					public void onClick(View v) {
    						dialog.dismiss();
    					}
    				});
    				dialog.show();
                }
               
				
			}
		});
		// relShare runs the same share flow as text_fenxiang.
		vh1.relShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                if(SharedPrefrenceTools.getBolLogin(context)){
					vh1.relShare.setClickable(false);
                	final Map<String, String> maps = new HashMap<String, String>();
    				maps.put("id", "" + String.valueOf(userId));
    				maps.put("Captionid", "" + bean.getId());
    				maps.put("imageAddress", bean.getImageAddress());
    				maps.put("accessToken", SharedPrefrenceTools.getToken(context));
    				StringRequest request = new StringRequest( 
    						Request.Method.POST, Constant.URL_SEND_SHARETOP,
    						new Response.Listener<String>() {
    							@Override
    							public void onResponse(String arg0) {
    								vh1.relShare.setClickable(true);
    								if (TextUtils.isEmpty(arg0)) {
    									return;
    								}
    								List list = JsonTools
    										.getBooleanValue("lists", arg0);

    								tools = new PopUpTools(context,
    										vh1.imgShare, vh1.relHa,
    										"" + bean.getId(),
    										bean.getImageAddress(), list, 1,shiType,content);
    								tools.showPopUpWindow();

    							}
    						}, new Response.ErrorListener() {
    							@Override
    							public void onErrorResponse(VolleyError arg0) {
    								vh1.relShare.setClickable(true);
    								ToastTools.showToast(context, "连接超时，请检查网络");
    							}
    						}) {
    					@Override
    					protected Map<String, String> getParams()
    							throws AuthFailureError {
    						return maps;
    					}
    				};
    				request.setRetryPolicy(new DefaultRetryPolicy(10000, 0,
    						DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    				queue.add(request);
                }else{
                	View view = inflater.inflate(R.layout.isorno_collect, null);
    				final Dialog dialog = new Dialog(context, R.style.dialog);
    				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    				dialog.setContentView(view);
    				dialog.setCancelable(false);

    				Button btnSure = (Button) view
    						.findViewById(R.id.btnSureCollect);
    				Button btnExit = (Button) view
    						.findViewById(R.id.btnExitCollect);
    				TextView isOrNot = (TextView) view
    						.findViewById(R.id.isOrNot);
    				isOrNot.setText(resources
    						.getString(R.string.app_user_status));
    				btnSure.setOnClickListener(new View.OnClickListener() {
    					@Override
    					public void onClick(View v) {

							Intent intent = new Intent(context,
									Login_And_RegAty.class);
							context.startActivity(intent);
    						dialog.dismiss();
    						context.finish();
    						if(listener!=null){
    							listener.onDetailRefresh();
    						}

    					}
    				});
    				btnExit.setOnClickListener(new View.OnClickListener() {
    					@Override
    					public void onClick(View v) {
    						dialog.dismiss();
    					}
    				});
    				dialog.show();
                }
				
			}
		});
		
		
		
		// Flag objects are fetched by position, so listIsPraise and listIsCollect need at least as
		// many entries as list; the handlers below capture and change these same objects.
		final BooleanBean bolPraise=listIsPraise.get(position);
		final BooleanBean bolCollect=listIsCollect.get(position);
		
		// The icon state is set on every bind because a recycled row may still carry the previous
		// item's pressed icon.
		if(bolPraise.getBol()){
			vh.imgView.setBackgroundResource(R.drawable.new_zan_press);
		}else{
			vh.imgView.setBackgroundResource(R.drawable.new_zan);
		}
		
		if(bolCollect.getBol()){
			vh.imgCollect.setBackgroundResource(R.drawable.new_shouc_press);
		}else{
			vh.imgCollect.setBackgroundResource(R.drawable.new_collect);
		}



		// Praise through the label: login is checked before the network. An already praised work
		// only gets a toast; otherwise userid, id and token are posted to URL_WORK_PRAISE.
		vh.txt_dianZan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharedPrefrenceTools.getBolLogin(context)) {
					if (!HttpTools.isHasNet(context)) {
						ToastTools.showToast(
								context,
								resources
										.getString(R.string.app_request_nonet));
						return;
					}

					if (bolPraise.getBol()) {
						ToastTools.showToast(
								context,
								resources
										.getString(R.string.poem_list_spot_like_past));
					} else {
						ToastTools.showToast(context,"点赞成功");

						final Map<String, String> maps = new HashMap<String, String>();
						maps.put("userid", "" + String.valueOf(userId));
						maps.put("id", "" + bean.getId());
						maps.put("accessToken", SharedPrefrenceTools.getToken(context));
						StringRequest request = new StringRequest(
								Request.Method.POST, Constant.URL_WORK_PRAISE,
								new Response.Listener<String>() {
									@Override
									public void onResponse(String arg0) {
										if (TextUtils.isEmpty(arg0)) {
											return;
										}
										int status = JsonTools.intStatus(
												context, arg0);
										// On status 200 the label shows count + 1 before the bean
										// is incremented, then the flag turns true, which blocks
										// further praise requests for this work. Example:
										// praiseCount 4 shows （5） and stores 5. Any other status
										// shows the server's message.
										if (status == 200) {

											vh.imgView
													.setBackgroundResource(R.drawable.new_zan_press);

											vh.txtPraise.setText("（"
													+ (bean.getPraiseCount() + 1)
													+ "）");

											bean.setPraiseCount(bean
													.getPraiseCount() + 1);
											bolPraise.setBol(true);


											ToastTools
													.showToast(
															context,
															resources
																	.getString(R.string.poem_list_spot_like_success));
										} else {
											ToastTools.showToast(context,
													JsonTools.getMsg(context, arg0));
										}
									}
								}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError arg0) {
										ToastTools.showToast(context, "连接失败");
									}
								}) {
							@Override
							protected Map<String, String> getParams()
									throws AuthFailureError {
								return maps;
							}
						};

						// A 20 second timeout with no retries.
						request.setRetryPolicy(new DefaultRetryPolicy(20000, 0,
								DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
						queue.add(request);

					}

				} else {
					View view = inflater.inflate(R.layout.isorno_collect, null);
					final Dialog dialog = new Dialog(context, R.style.dialog);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(view);
					dialog.setCancelable(false);

					Button btnSure = (Button) view
							.findViewById(R.id.btnSureCollect);
					Button btnExit = (Button) view
							.findViewById(R.id.btnExitCollect);
					TextView isOrNot = (TextView) view
							.findViewById(R.id.isOrNot);
					isOrNot.setText(resources
							.getString(R.string.app_user_status));
					btnSure.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							Intent intent = new Intent(context,
									Login_And_RegAty.class);
							context.startActivity(intent);
							dialog.dismiss();
							context.finish();
							if(listener!=null){
								listener.onDetailRefresh();
							}

						}
					});
					btnExit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			}
		});
		
		// Praise through the icon: the same flow as the label handler, but only the work id and
		// token are posted.
		vh.imgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (SharedPrefrenceTools.getBolLogin(context)) {
					if (!HttpTools.isHasNet(context)) {
						ToastTools.showToast(
								context,
								resources
										.getString(R.string.app_request_nonet));
						return;
					}

					if (bolPraise.getBol()) {
						ToastTools.showToast(
								context,
								resources
										.getString(R.string.poem_list_spot_like_past));
					} else {
						final Map<String, String> maps = new HashMap<String, String>();
						maps.put("id", "" + bean.getId());
						maps.put("accessToken", SharedPrefrenceTools.getToken(context));
						StringRequest request = new StringRequest(
								Request.Method.POST, Constant.URL_WORK_PRAISE,
								new Response.Listener<String>() {
									@Override
									public void onResponse(String arg0) {
										if (TextUtils.isEmpty(arg0)) {
											return;
										}
										int status = JsonTools.intStatus(
												context, arg0);
										if (status == 200) {

											vh.imgView
													.setBackgroundResource(R.drawable.new_zan_press);

											vh.txtPraise.setText("（"
													+ (bean.getPraiseCount() + 1)
													+ "）");

											bean.setPraiseCount(bean
													.getPraiseCount() + 1);
											bolPraise.setBol(true);



											ToastTools
													.showToast(
															context,
															resources
																	.getString(R.string.poem_list_spot_like_success));
										} else {
											ToastTools.showToast(context,
													JsonTools.getMsg(context, arg0));
										}
									}
								}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError arg0) {
										ToastTools.showToast(context, "连接失败");
									}
								}) {
							@Override
							protected Map<String, String> getParams()
									throws AuthFailureError {
								return maps;
							}
						};

						request.setRetryPolicy(new DefaultRetryPolicy(20000, 0,
								DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
						queue.add(request);

					}

				} else {
					View view = inflater.inflate(R.layout.isorno_collect, null);
					final Dialog dialog = new Dialog(context, R.style.dialog);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(view);
					dialog.setCancelable(false);

					Button btnSure = (Button) view
							.findViewById(R.id.btnSureCollect);
					Button btnExit = (Button) view
							.findViewById(R.id.btnExitCollect);
					TextView isOrNot = (TextView) view
							.findViewById(R.id.isOrNot);
					isOrNot.setText(resources
							.getString(R.string.app_user_status));
					btnSure.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							Intent intent = new Intent(context,
									Login_And_RegAty.class);
							context.startActivity(intent);
							dialog.dismiss();
							context.finish();
							if(listener!=null){
								listener.onDetailRefresh();
							}

						}
					});
					btnExit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}

			}
		});
		
		// Collect through the label: the network is checked before login, the reverse order of the
		// praise handlers. An already collected work gets a toast and stopAnim; otherwise zanAnim
		// starts the looping animation, which runs until the reply or error calls stopAnim.
		vh.txt_shouCang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!HttpTools.isHasNet(context)) {
					ToastTools.showToast(context,
							resources.getString(R.string.app_request_nonet));
					return;
				}
				// 判断用户是否登录
				if (SharedPrefrenceTools.getBolLogin(context)) {
					if (bolCollect.getBol()) {
						ToastTools
								.showToast(
										context,
										resources
												.getString(R.string.alreadconlect));
						// Restores the static icon in case the animation container is still
						// showing.
						stopAnim(vh.imgCollect, vh.shouRl);
					} else {
						zanAnim(vh, vh.imgCollect, vh.shouRl, vh.shou_point,
								vh.shou_quan);
						Map<String, String> map = new HashMap<String, String>();
						map.put("Captionid", "" + bean.getId());
						map.put("accessToken", SharedPrefrenceTools.getToken(context));
						StringRequest r = new StringRequest(
								Request.Method.POST, Constant.URL_COLLECTION,
								new Response.Listener<String>() {
									@Override
									public void onResponse(String s) {
										// stopAnim runs before the empty-reply check, so an empty
										// reply restores the icon and changes nothing else.
										stopAnim(vh.imgCollect, vh.shouRl);
										stopAnim(vh.imgCollect, vh.shouRl);
										if (TextUtils.isEmpty(s)) {
											return;
										}
										// On status 200 the icon turns pressed, the label shows
										// worksCount + 1, then the bean and bolCollect are
										// updated, so a later tap only toasts. Example: worksCount
										// 9 shows （10） and stores 10.
										if (JsonTools.getStatus(context, s).getStatus() == 200) {
											vh.imgCollect
													.setBackgroundResource(R.drawable.new_shouc_press);

											vh.txtCollect.setText("（"
													+ (bean.getWorksCount() + 1)
													+ "）");
											bean.setWorksCount(bean
													.getWorksCount() + 1);
											bolCollect.setBol(true);
											ToastTools
													.showToast(
															context,
															resources
																	.getString(R.string.shoucangsuccess));

										} else {

											ToastTools.showToast(context,JsonTools.getMsg(context,s));
										}
									}
								}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError volleyError) {
										// Errors also stop the animation, so the icon is shown
										// again after a failed request.
										stopAnim(vh.imgCollect, vh.shouRl);
										ToastTools.showToast(context,"连接失败");
									}
								}) {
							@Override
							protected Map<String, String> getParams()
									throws AuthFailureError {
								return map;
							}
						};
						r.setRetryPolicy(new DefaultRetryPolicy(20000, 0,
								DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
						queue.add(r);
					}

				} else {
					View view = inflater.inflate(R.layout.isorno_collect, null);
					final Dialog dialog = new Dialog(context, R.style.dialog);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(view);
					dialog.setCancelable(false);

					Button btnSure = (Button) view
							.findViewById(R.id.btnSureCollect);
					Button btnExit = (Button) view
							.findViewById(R.id.btnExitCollect);
					TextView isOrNot = (TextView) view
							.findViewById(R.id.isOrNot);
					isOrNot.setText(resources
							.getString(R.string.app_user_status));
					btnSure.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context,
									Login_And_RegAty.class);
							context.startActivity(intent);
							dialog.dismiss();
							context.finish();
							if(listener!=null){
								listener.onDetailRefresh();
							}
						}
					});
					btnExit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			}
		});
		
		// Collect through the icon: the same as the label handler, except that an already
		// collected work gets only the toast.
		vh.imgCollect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!HttpTools.isHasNet(context)) {
					ToastTools.showToast(context,
							resources.getString(R.string.app_request_nonet));
					return;
				}
				// 判断用户是否登录
				if (SharedPrefrenceTools.getBolLogin(context)) {
					if (bolCollect.getBol()) {
						ToastTools
								.showToast(
										context,
										resources
												.getString(R.string.alreadconlect));
					} else {
						zanAnim(vh, vh.imgCollect, vh.shouRl, vh.shou_point,
								vh.shou_quan);
						Map<String, String> map = new HashMap<String, String>();
						map.put("Captionid", "" + bean.getId());
						map.put("accessToken", SharedPrefrenceTools.getToken(context));
						StringRequest r = new StringRequest(
								Request.Method.POST, Constant.URL_COLLECTION,
								new Response.Listener<String>() {
									@Override
									public void onResponse(String s) {
										stopAnim(vh.imgCollect, vh.shouRl);

										if (TextUtils.isEmpty(s)) {
											return;
										}
										if (JsonTools.getStatus(context, s).getStatus() == 200) {
											vh.imgCollect
													.setBackgroundResource(R.drawable.new_shouc_press);

											vh.txtCollect.setText("（"
													+ (bean.getWorksCount() + 1)
													+ "）");
											bean.setWorksCount(bean
													.getWorksCount() + 1);
											bolCollect.setBol(true);
											ToastTools
													.showToast(
															context,
															resources
																	.getString(R.string.shoucangsuccess));

										} else {

											ToastTools.showToast(context,JsonTools.getMsg(context,s));
										}
									}
								}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError volleyError) {
										stopAnim(vh.imgCollect, vh.shouRl);
										ToastTools.showToast(context,"连接失败");
									}
								}) {
							@Override
							protected Map<String, String> getParams()
									throws AuthFailureError {
								return map;
							}
						};
						r.setRetryPolicy(new DefaultRetryPolicy(20000, 0,
								DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
						queue.add(r);
					}

				} else {
					View view = inflater.inflate(R.layout.isorno_collect, null);
					final Dialog dialog = new Dialog(context, R.style.dialog);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(view);
					dialog.setCancelable(false);

					Button btnSure = (Button) view
							.findViewById(R.id.btnSureCollect);
					Button btnExit = (Button) view
							.findViewById(R.id.btnExitCollect);
					TextView isOrNot = (TextView) view
							.findViewById(R.id.isOrNot);
					isOrNot.setText(resources
							.getString(R.string.app_user_status));
					btnSure.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context,
									Login_And_RegAty.class);
							context.startActivity(intent);
							dialog.dismiss();
							context.finish();
							if(listener!=null){
								listener.onDetailRefresh();
							}
						}
					});
					btnExit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			}
		});
		
		// Comments need login; CommentAty receives tag, the whole bean, which putExtra accepts
		// only as Serializable or Parcelable, and the comment count.
		vh.commentLinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharedPrefrenceTools.getBolLogin(context)) {
					Intent intent = new Intent(context, CommentAty.class);
					intent.putExtra("tag", tag);
					intent.putExtra("bean", bean);
					intent.putExtra("count", bean.getCommentCount());

					context.startActivity(intent);
				} else {
					View view = inflater.inflate(R.layout.isorno_collect, null);
					final Dialog dialog = new Dialog(context, R.style.dialog);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(view);
					dialog.setCancelable(false);

					Button btnSure = (Button) view
							.findViewById(R.id.btnSureCollect);
					Button btnExit = (Button) view
							.findViewById(R.id.btnExitCollect);
					TextView isOrNot = (TextView) view
							.findViewById(R.id.isOrNot);
					isOrNot.setText(resources
							.getString(R.string.app_user_status));
					btnSure.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context,
									Login_And_RegAty.class);
							context.startActivity(intent);
							dialog.dismiss();
							context.finish();
							if(listener!=null){
								listener.onDetailRefresh();
							}

						}
					});
					btnExit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			}
		});
		
		
		
		// A long press offers one save action. The drawable is cast to BitmapDrawable, so the
		// image view must hold a bitmap when the action is chosen. Returning true consumes the
		// long press, so no click follows it.
		vh.item_image.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						context);
				builder.setItems(new String[] { context.getResources().getString(R.string.save_bitmaps) },
						  new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// random is 0 to 9999 and only becomes part of the file name.
								int random = (int)(Math.random()*10000);
								Toast.makeText(context, saveCroppedImage(((BitmapDrawable)vh.item_image.getDrawable()).getBitmap(), random)
										? "图片保存到PoemForYou文件夹下" : "保存失败", Toast.LENGTH_LONG)
								.show();
							}
						});
				
				builder.show();
				return true;
			}
		});

		
		
		
		return convertView;
	}
	
	/**
	 * Writes the bitmap as a JPEG into /sdcard/PoemForYou, creating the folder when it is absent.
	 * The file name comes from "temp.jpg" split at its last dot, so a random of 1234 gives
	 * /sdcard/PoemForYou/temp_cropped1234.jpg. An IOException is printed and the method returns
	 * false.
	 */
	private boolean saveCroppedImage(Bitmap bmp,int random) {
         
        // The result of mkdir is not read; if the folder is missing, the file calls below throw an
        // IOException and the method returns false.
        File file = new File("/sdcard/PoemForYou");
          if(!file.exists()) {
              file.mkdir();
         }
        // Fixed template name; only its base and extension are used, giving temp and .jpg.
        String string1 = "/sdcard/temp.jpg".trim();
        File IEfile = new File(string1); 
        String filename = IEfile.getName();
        String namefinal = filename.substring(0,filename.lastIndexOf("."));
        String typeandep = filename.substring(filename.lastIndexOf("."));
        file = new File("/sdcard/PoemForYou/" + namefinal + "_cropped" + random + typeandep);
        try {
           // createNewFile returns false for an existing file and FileOutputStream then overwrites
           // it, so a repeated random number replaces the earlier image.
           file.createNewFile();
           FileOutputStream fos = new FileOutputStream(file);
            // JPEG at quality 50.
            bmp.compress(Bitmap.CompressFormat.JPEG, 50, fos);
           fos.flush();
           fos.close();
           return true;
       } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
	
	/**
	 * Swaps the static icon for the animation container and starts the looping animation on its
	 * two images; stopAnim reverses the swap.
	 */
	private void zanAnim(ViewHolder vh, ImageView img, RelativeLayout re,
                         final ImageView img1, ImageView img2) {
		img.setVisibility(View.GONE);
		re.setVisibility(View.VISIBLE);
		starAnim(vh, img1, img2);

	}

	/**
	 * One cycle: img1 grows from 0.4 to 1.5 of its size about its centre in 250 ms; when that
	 * ends, img2 appears and grows from 0.2 to 2 while img1 shrinks back from 1.5 to 0.4, both
	 * over 2000 ms. When img2's scale ends, both images hide and starAnim calls itself, so the
	 * cycle repeats until stopAnim cancels it. Each call replaces the shared animation fields.
	 */
	private void starAnim(final ViewHolder vh, final ImageView img1,
                          final ImageView img2) {

		sAnim = new ScaleAnimation(0.4f, 1.5f, 0.4f, 1.5f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		sAnim.setDuration(250);
		img1.startAnimation(sAnim);

		sAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				img2.setVisibility(View.VISIBLE);
				sAnim3 = new ScaleAnimation(0.2f, 2f, 0.2f, 2f,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				sAnim3.setDuration(2000);

				sAnim4 = new ScaleAnimation(1.5f, 0.4f, 1.5f, 0.4f,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				sAnim4.setDuration(2000);

				img2.startAnimation(sAnim3);
				img1.startAnimation(sAnim4);

				sAnim3.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						img1.setVisibility(View.GONE);
						img2.setVisibility(View.GONE);
						starAnim(vh, img1, img2);
					}
				});

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	/**
	 * Shows the static icon and hides the container, then cancels the animations held in the
	 * shared fields, which belong to the most recent starAnim cycle in any row.
	 */
	private void stopAnim(ImageView img, RelativeLayout re) {
		img.setVisibility(View.VISIBLE);
		re.setVisibility(View.GONE);

		if (sAnim != null) {
			sAnim.cancel();
		}

		if (sAnim3 != null) {
			sAnim3.cancel();
		}

		if (sAnim4 != null) {
			sAnim4.cancel();
		}

	}

	/**
	 * Appends into the lists the adapter already holds, which may be the caller's own lists from
	 * the constructor, then redraws; the three input lists must match in length to keep positions
	 * aligned.
	 */
	public void addData(List<NewWorksBean> list,List<BooleanBean> listIsPraise,List<BooleanBean> listIsCollect) {
		this.list.addAll(list);
		this.listIsPraise.addAll(listIsPraise);
		this.listIsCollect.addAll(listIsCollect);
		notifyDataSetChanged();
	}

	/**
	 * Replaces the three list references without copying them, so later changes the caller makes
	 * show after the next notifyDataSetChanged.
	 */
	public void setData(List<NewWorksBean> list,List<BooleanBean> listIsPraise,List<BooleanBean> listIsCollect) {
		this.list = list;
		this.listIsPraise=listIsPraise;
		this.listIsCollect=listIsCollect;
		notifyDataSetChanged();
	}
	/**
	 * 第一个非空行使用红色文字样式
	 * */
	private void endlight(TextView textView) {
		// Reads the current text as a trimmed plain string, which drops existing spans. After the
		// trim the first line starts at offset 0 and is non-empty, so the span covers exactly that
		// first line. Example: "  Moon\nlight" becomes "Moon\nlight" with "Moon" in text17red.
		String content = textView.getText().toString().trim();
		if(TextUtils.isEmpty(content)){
			return;
		}else{
			// The literal is a backslash followed by a newline character, a regex that matches one
			// newline, so lines split at every line break.
			String[] poems=content.split("\\\n");
			SpannableString s = new SpannableString(content); 
			for (int i = 0; i < poems.length; i++) {
				if(poems[i].length()!=0){
					s.setSpan(new TextAppearanceSpan(context,R.style.text17red), 0,poems[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				   break;
				}
				
			}
			textView.setText(s, TextView.BufferType.SPANNABLE);
			      
		}
	}
	
	/**
	 * 逐行标红：kongge 为 1 时标首字，为 3 时标末字（末字为标点时标倒数第二字）
	 * */
	private void startlight(TextView textView, int kongge) {
		// Rebuilds the text from its non-empty lines, each prefixed by "\n\n", so blank lines
		// vanish, lines are separated by one blank line and the result starts with two newlines.
		// Example with kongge 3: "ab，\n\ncd" gives lines "ab，" and "cd"; "b" and "d" turn red and
		// the text becomes "\n\nab，\n\ncd". Other kongge values add no color but still reflow the
		// lines.
		String sk="";
		String content = textView.getText().toString().trim();
		if(!TextUtils.isEmpty(content)){
			SpannableStringBuilder spText = new SpannableStringBuilder();
			String[] poems=content.split("\\\n");										
			for (int i = 0; i < poems.length; i++) {
				if(poems[i].length()!=0){
					
					SpannableStringBuilder span = new SpannableStringBuilder(
							poems[i]);
				if (kongge == 1) {
						span.setSpan(new ForegroundColorSpan(Color.RED), 0, 1,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				     }

					if (kongge == 3) {
						sk=poems[i].substring(poems[i].length() - 1, poems[i].length());
						// The length check stops a one-character line of punctuation from reaching
						// index -1; such a line has its only character colored instead.
						if (poems[i].length() > 1 && (String.valueOf(sk).equals("，") ||
								String.valueOf(sk).equals(",")	
								||String.valueOf(sk).equals("。")
								||String.valueOf(sk).equals(".")
								||String.valueOf(sk).equals("?")
								||String.valueOf(sk).equals("？")
								||String.valueOf(sk).equals(";")
								||String.valueOf(sk).equals("；")
								||String.valueOf(sk).equals("!")
								||String.valueOf(sk).equals("！"))

								) {
							
							span.setSpan(new ForegroundColorSpan(Color.RED),
									poems[i].length() - 2, poems[i].length() - 1,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						} else {
					       span.setSpan(new ForegroundColorSpan(Color.RED),
									poems[i].length() - 1, poems[i].length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}

					}
					spText = new SpannableStringBuilder(spText).append("\n\n")
							.append(span);
				
			
			  }
				
			} 
	    
			// setText keeps the spans, since SpannableStringBuilder is a Spanned text.
			textView.setText(spText);
		
		}
	}
	
	
	
	/**
	 * Cached child views of one shigexq_item row, stored in the row's tag; contentParams holds
	 * item_poem_content's layout params from inflation so case 13's override can be undone.
	 */
	static class ViewHolder {
		TextView item_pic_name;
		TextView item_poem_name;
		TextView item_poem_content;
		TextView item_poem_cifutitle;
		ViewGroup.LayoutParams contentParams;
        TextView item_with_datetime;
		ImageView item_image;
		ImageView imgCollect;
		ImageView imgViewSel;

		RelativeLayout relAnimal;
		RelativeLayout relCollect;
		ImageView imgCollectSel;
		TextView txtPraise;
		TextView txtCollect;
		TextView txtComment;
		ImageView imgShare;
		RelativeLayout relShare;
		TextView txtShare;
		RelativeLayout relHa;
		ImageView imgView;
		LinearLayout commentLinear;
		RelativeLayout backGroud_one;
		RelativeLayout backGroud_two;
		ImageView zan_point, zan_quan;
		RelativeLayout dianzanRl;
		ImageView shou_point, shou_quan, bottom_bg;
		RelativeLayout shouRl;
		LinearLayout linLayout;
		RelativeLayout re_one;
	      LinearLayout mButton_dushi;
	
		TextView txt_dianZan;
		TextView text_fenxiang;
		TextView txt_shouCang;
		ImageView item_img;
		TextView itemLine;
		RelativeLayout bg_line;
	}
	
	
	
}
