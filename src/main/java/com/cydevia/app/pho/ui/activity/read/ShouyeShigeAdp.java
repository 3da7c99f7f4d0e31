/*
 * Binds poem works to the rows of a list and wires each row's buttons to detail screens and to
 * server requests. getView reads three lists that must line up by position: the works, the praise
 * flags and the collect flags. For each row it picks background images from the view's tag and the
 * work's picture key, and styles the poem text by language and by the work's dingzhishi value
 * through startlight and endlight. Praise, collect and share clicks post through the application's
 * shared Volley queue. On status 200 they update the row views, the bean's count and the shared
 * flag. A user who is not logged in gets a dialog that opens the login screen, finishes the host
 * activity and notifies the onFinishRefresh listener. addData and setData change all three lists
 * together.
 */
package com.cydevia.app.pho.ui.activity.read;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcelable;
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
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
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
 * Works, praise flags and collect flags are three separate lists read with the same position, so
 * every change to one must change the other two at the same indexes.
 */
public class ShouyeShigeAdp extends BaseAdapter {
	/**
	 * Held by reference, not copied, so addData appends into the list the caller passed in.
	 */
	private List<NewWorksBean> list;
	private Activity context;
	private LayoutInflater inflater;
	private RequestQueue queue;
	private MyApplication application;
	/**
	 * Category chosen by the caller. getView maps values 1 to 7 to a fallback background, a
	 * divider and shiType, and passes tag on to the reading and comment screens.
	 */
	private int tag;
	/**
	 * Filled from the saved login data by the first and third constructors. The constructor
	 * without flag lists leaves it null.
	 */
	private Integer userId;
	/**
	 * Replaced by a new popup each time a share request returns a non-empty body.
	 */
	private PopUpTools tools;
	/**
	 * Set through setonFinishRefresh. It may stay null, and every call site checks for that.
	 */
	private onFinishRefresh listener;
	private Animation animation;
	private Resources resources;
	/**
	 * Stored only by the constructor that receives it.
	 */
	private String readid;
	private PullToRefreshListView listView;
	/**
	 * One value for the whole adapter. getView writes 2, 1, 7, 4 or 6 for tags 1 to 5, and the
	 * share popup reads it later, so it holds whatever the most recent bind wrote. Tags 6 and 7
	 * leave it as it was.
	 */
	private int shiType;
	/**
	 * One flag per position, read in getView to choose the praise icon. The praise handlers set it
	 * to true after a 200 response, so later binds and clicks see the row as already praised.
	 */
	private List<BooleanBean> listIsPraise;
	private List<BooleanBean> listIsCollect;
	/**
	 * Shared by every row. starAnim overwrites them each cycle, and stopAnim cancels whatever they
	 * hold at that moment.
	 */
	private ScaleAnimation sAnim, sAnim3, sAnim4;

	/**
	 * Leaves every field null. getCount then reports 0, so no row is bound until setData supplies
	 * lists.
	 */
	public ShouyeShigeAdp() {
		super();
	}

	/**
	 * Takes both flag lists and the logged-in user id, so this adapter can bind rows straight
	 * away. It keeps no list view.
	 */
	public ShouyeShigeAdp(List<NewWorksBean> list, Activity context, int tag, List<BooleanBean> listIsPraise,
			List<BooleanBean> listIsCollect, String readid) {
		this.list = list;
		this.context = context;
		this.listIsPraise = listIsPraise;
		this.listIsCollect = listIsCollect;
		inflater = LayoutInflater.from(context);
		this.tag = tag;
		// Parses the stored login data with JsonTools and keeps only the user id, which the praise
		// request sends as "userid".
		userId = JsonTools.otherUserInfor(context, SharedPrefrenceTools.getLoginData(context)).getUserId();
		// 动态加载xml动画
		animation = AnimationUtils.loadAnimation(context, R.anim.layout_anim);
		// 获取MyApplication对象
		application = (MyApplication) context.getApplication();
		// 获取请求队列
		queue = application.getQueue();

		resources = context.getResources();
		this.readid = readid;
	}
	/**
	 * Sets neither flag list nor userId. getView calls listIsPraise.get and listIsCollect.get for
	 * every row, so setData must supply both lists before any row is bound.
	 */
	public ShouyeShigeAdp(List<NewWorksBean> list, Activity context, PullToRefreshListView listView, int tag) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.listView = listView;
		this.tag = tag;
		// 动态加载xml动画
		animation = AnimationUtils.loadAnimation(context, R.anim.layout_anim);
		// 获取MyApplication对象
		application = (MyApplication) context.getApplication();
		// 获取请求队列
		queue = application.getQueue();
		
		resources = context.getResources();
	}

	/**
	 * Same setup as the first constructor, but it keeps the pull-to-refresh list view instead of
	 * readid.
	 */
	public ShouyeShigeAdp(List<NewWorksBean> list, Activity context, PullToRefreshListView listView, int tag,
			List<BooleanBean> listIsPraise, List<BooleanBean> listIsCollect) {
		this.list = list;
		this.context = context;
		this.listIsPraise = listIsPraise;
		this.listIsCollect = listIsCollect;
		inflater = LayoutInflater.from(context);
		this.listView = listView;
		this.tag = tag;
		userId = JsonTools.otherUserInfor(context, SharedPrefrenceTools.getLoginData(context)).getUserId();
		// 动态加载xml动画
		animation = AnimationUtils.loadAnimation(context, R.anim.layout_anim);
		// 获取MyApplication对象
		application = (MyApplication) context.getApplication();
		// 获取请求队列
		queue = application.getQueue();
		
		resources = context.getResources();
	}

	/**
	 * The listener is called after the user confirms the login prompt, once the host activity has
	 * been asked to finish.
	 */
	public void setonFinishRefresh(onFinishRefresh listeners) {
		listener = listeners;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the list view never calls getView or getItem with it.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when setData or addData reorders items.
		return list != null ? position : 0;
	}

	/**
	 * Bottom images, looked up in two ways. When getBackgroundImage is 0, each entry's full
	 * resource name is reduced to its decimal digits and compared with the bean's picture key. For
	 * example, the entry name vip_works65 gives "65" when the package name has no digits.
	 * Otherwise the key is a 1-based index into this array. Reordering entries changes the second
	 * lookup, and renaming them changes the first.
	 */
	private int[] draws = { R.drawable.works_vip_bottom_bg_11, R.drawable.works_vip_bottom_bg_12,
			R.drawable.works_vip_bottom_bg_13, R.drawable.works_vip_bottom_bg_14, R.drawable.works_vip_bottom_bg_15,
			R.drawable.works_vip_bottom_bg_16, R.drawable.works_vip_bottom_bg_17, R.drawable.works_vip_bottom_bg_18,
			R.drawable.works_vip_bottom_bg_19, R.drawable.works_vip_bottom_bg_20, R.drawable.vip_works65,
			R.drawable.vip_works66, R.drawable.vip_works67, R.drawable.vip_works68, R.drawable.vip_works61,
			R.drawable.vip_works711, R.drawable.vip_works21, R.drawable.vip_works62, R.drawable.vip_works712,
			R.drawable.vip_works22, R.drawable.vip_works63, R.drawable.vip_works713, R.drawable.vip_works23,
			R.drawable.vip_works64, R.drawable.vip_works714, R.drawable.vip_works24, R.drawable.vip_works715,
			R.drawable.vip_works716, R.drawable.vip_works717, R.drawable.vip_works718, R.drawable.vip_works69,
			R.drawable.vip_works719, R.drawable.vip_works610, R.drawable.vip_works110, R.drawable.vip_works611,
			R.drawable.vip_works111, R.drawable.vip_works612, R.drawable.vip_works112, R.drawable.vip_works613,
			R.drawable.vip_works618, R.drawable.vip_works614, R.drawable.vip_works615, R.drawable.vip_works616,
			R.drawable.vip_works617, R.drawable.vip_works619, R.drawable.vip_works620, R.drawable.vip_works801,
			R.drawable.vip_works802, R.drawable.vip_works803, R.drawable.vip_works804, R.drawable.vip_works805,
			R.drawable.vip_works806, R.drawable.vip_works807, R.drawable.vip_works808, R.drawable.vip_works809,
			R.drawable.vip_works810, R.drawable.vip_works811, R.drawable.vip_works812, R.drawable.vip_works813,
			R.drawable.vip_works814, R.drawable.vip_works815, R.drawable.vip_works816, R.drawable.vip_works817,
			R.drawable.vip_works818, R.drawable.vip_works819, R.drawable.vip_works820, R.drawable.vip_works822,
			R.drawable.vip_works823, R.drawable.vip_works825, R.drawable.vip_works826, R.drawable.vip_works827,
			R.drawable.vip_works828, R.drawable.vip_works829, R.drawable.vip_works830, R.drawable.vip_works831,
			R.drawable.vip_works832, R.drawable.vip_works833, R.drawable.vip_works834, R.drawable.vip_works835,
			R.drawable.vip_works836, R.drawable.vip_works837, R.drawable.vip_works838, R.drawable.vip_works839,
			R.drawable.vip_works840, R.drawable.vip_works841, R.drawable.vip_works842, R.drawable.vip_works843,
			R.drawable.vip_works844, R.drawable.vip_works847, R.drawable.vip_works848, R.drawable.vip_works849,
			R.drawable.vip_works850, R.drawable.vip_works851, R.drawable.vip_works852, R.drawable.vip_works853,
			R.drawable.vip_works854 };

	/**
	 * Binds one row: it resets recycled state, sets backgrounds, texts and counts, then attaches
	 * new click listeners. The listeners close over this position's bean and flags.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder vh;
		// Rows are recycled, so every view whose state depends on the item is set again below.
		// Skipping one would show values left over from an earlier item.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.shouyeshige_layoyut, null);
			vh.txt_dianZan = (TextView) convertView.findViewById(R.id.txt_dianZan);
			vh.text_fenxiang = (TextView) convertView.findViewById(R.id.text_fenxiang);
			vh.txt_shouCang = (TextView) convertView.findViewById(R.id.txt_shouCang);
			vh.item_image = (ImageView) convertView.findViewById(R.id.item_image);
			vh.item_pic_name = (TextView) convertView.findViewById(R.id.item_pic_name);
			vh.item_poem_name = (TextView) convertView.findViewById(R.id.item_poem_name);
			vh.item_poem_content = (TextView) convertView.findViewById(R.id.item_poem_content);
			vh.item_poem_cifutitle = (TextView) convertView.findViewById(R.id.item_poem_cifutitle);
			// Keeps the layout params from the inflated XML, so a row that type 13 gave custom
			// margins can be put back when it is reused.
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
			vh.bottom_bg = (ImageView) convertView.findViewById(R.id.works_adp_bottom_bg);
			vh.bg_line = (RelativeLayout) convertView.findViewById(R.id.works_adp_item_line_rl);
			vh.mButton_dushi = (Button) convertView.findViewById(R.id.button_dushi);

			// The holder is stored on the row so that reuse skips every findViewById call.
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final NewWorksBean bean = list.get(position);
		// Only type 13 shows the separate title, so the title is hidden on every bind before that
		// check.
		vh.item_poem_cifutitle.setVisibility(View.GONE);
		// Opens the reading screen with this work, the category tag, the whole list and the
		// position.
		vh.mButton_dushi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ReadShouyeActivity.class);
				intent.putExtra("bean", bean);
				intent.putExtra("tag", tag);
				// The list instance itself must implement Parcelable. Otherwise the cast throws
				// ClassCastException when the button is clicked.
				intent.putExtra("list", (Parcelable) list);
				intent.putExtra("position", position);
				context.startActivity(intent);
			}
		});

		// The count labels open detail screens. Praise and share pass the work id as an int extra
		// under "zid", while collect passes it as a string under "imgid".
		vh.txtPraise.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, Zuopin_DianzanAty.class);
				intent.putExtra("zid", bean.getId());
				context.startActivity(intent);

			}
		});
		vh.txtCollect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, Zuopin_ShoucangAty.class);
				intent.putExtra("imgid", bean.getId() + "");
				context.startActivity(intent);

			}
		});
		vh.txtShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, Zuopin_Fenxiang.class);
				intent.putExtra("zid", bean.getId());
				context.startActivity(intent);

			}
		});

		// Tags 1, 2, 3 and 5 run the same digit-name search over draws and use a tag colour only
		// when nothing matches. Tags 4, 6 and 7 always use works_girl_bg here. The bottom image
		// section below may replace relHa's background again.
		if (tag == 1) {
			shiType = 2;
			boolean isdraw = false;
			// Stops at the first entry whose digit string equals the key. If nothing matches,
			// isdraw ends false after the whole table is checked.
			for (int k = 0; k < draws.length; k++) {
				String selectResName = context.getResources().getResourceName(draws[k]).trim();
				String select_regex = "";
				if (selectResName != null && !"".equals(selectResName)) {
					for (int i = 0; i < selectResName.length(); i++) {
						// Characters 48 to 57 are the ASCII digits '0' to '9', so only digits are
						// kept. For "vip_works711" this gives "711" when no other digits appear in
						// the name.
						if (selectResName.charAt(i) >= 48 && selectResName.charAt(i) <= 57) {
							select_regex += selectResName.charAt(i);
						}
					}
				}
				// The picture key is a string, so String.valueOf passes it through unchanged. A
				// null key becomes "null", which never equals a digit string.
				if (select_regex.equals(String.valueOf(bean.getBackgroundPicture()))) {
					isdraw = true;
					break;
				} else {
					isdraw = false;
				}
			}
			// The tag colour is set only when no table entry matches. A matching key keeps
			// whatever the bottom image step sets next.
			if (!isdraw) {
				vh.relHa.setBackgroundResource(R.drawable.works_girl_bg);
			}
			vh.bg_line.setBackgroundResource(R.drawable.shap_red_xuline);
		} else if (tag == 2) {
			shiType = 1;
			boolean isdraw = false;
			for (int k = 0; k < draws.length; k++) {
				String selectResName = context.getResources().getResourceName(draws[k]).trim();
				String select_regex = "";
				if (selectResName != null && !"".equals(selectResName)) {
					for (int i = 0; i < selectResName.length(); i++) {
						if (selectResName.charAt(i) >= 48 && selectResName.charAt(i) <= 57) {
							select_regex += selectResName.charAt(i);
						}
					}
				}
				if (select_regex.equals(String.valueOf(bean.getBackgroundPicture()))) {
					isdraw = true;
					break;
				} else {
					isdraw = false;
				}
			}
			if (!isdraw) {
				vh.relHa.setBackgroundResource(R.drawable.works_lv_bg);
			}
			vh.bg_line.setBackgroundResource(R.drawable.shap_red_xuline);
		} else if (tag == 3) {
			// Tag 3 uses the double-line divider, while every other tag uses the dashed red one.
			shiType = 7;
			boolean isdraw = false;
			for (int k = 0; k < draws.length; k++) {
				String selectResName = context.getResources().getResourceName(draws[k]).trim();
				String select_regex = "";
				if (selectResName != null && !"".equals(selectResName)) {
					for (int i = 0; i < selectResName.length(); i++) {
						if (selectResName.charAt(i) >= 48 && selectResName.charAt(i) <= 57) {
							select_regex += selectResName.charAt(i);
						}
					}
				}
				if (select_regex.equals(String.valueOf(bean.getBackgroundPicture()))) {
					isdraw = true;
					break;
				} else {
					isdraw = false;
				}
			}
			if (!isdraw) {
				vh.relHa.setBackgroundResource(R.drawable.works_yellow_bg);

			}
			Log.e("qwewq", isdraw + "****");
			vh.bg_line.setBackgroundResource(R.drawable.works_bg_doubleline);
		} else if (tag == 4) {
			// Tag 4 skips the table search and uses works_girl_bg directly.
			shiType = 4;
			vh.relHa.setBackgroundResource(R.drawable.works_girl_bg);
			vh.bg_line.setBackgroundResource(R.drawable.shap_red_xuline);
		} else if (tag == 5) {
			shiType = 6;
			boolean isdraw = false;
			for (int k = 0; k < draws.length; k++) {
				String selectResName = context.getResources().getResourceName(draws[k]).trim();
				String select_regex = "";
				if (selectResName != null && !"".equals(selectResName)) {
					for (int i = 0; i < selectResName.length(); i++) {
						if (selectResName.charAt(i) >= 48 && selectResName.charAt(i) <= 57) {
							select_regex += selectResName.charAt(i);
						}
					}
				}
				if (select_regex.equals(String.valueOf(bean.getBackgroundPicture()))) {
					isdraw = true;
					break;
				} else {
					isdraw = false;
				}
			}
			if (!isdraw) {
				vh.relHa.setBackgroundResource(R.drawable.works_wanxiang_bg);
			}
			vh.bg_line.setBackgroundResource(R.drawable.shap_red_xuline);
		} else if (tag == 6) {
			vh.relHa.setBackgroundResource(R.drawable.works_girl_bg);
			vh.bg_line.setBackgroundResource(R.drawable.shap_red_xuline);
		} else if (tag == 7) {
			vh.relHa.setBackgroundResource(R.drawable.works_girl_bg);
			vh.bg_line.setBackgroundResource(R.drawable.shap_red_xuline);

		}

		Log.e("jjjj", bean.getBackgroundImage()+"----"+bean.getBackgroundPicture());
		// The background image flag chooses how the picture key is read. A value of 0 means a name
		// match against draws; any other value means a 1-based index.
		if (bean.getBackgroundImage() == 0) {
			vh.bottom_bg.setVisibility(View.VISIBLE);
			try {

				// A key of "0" hides the bottom image. A null key throws NullPointerException
				// here; the empty catch leaves the image visible with whatever it showed before.
				if (bean.getBackgroundPicture().equals("0")) {
					vh.bottom_bg.setVisibility(View.GONE);
				} else {

					// This loop has no break, so if several names reduce to the same digits, the
					// last one wins. A match also sets works_normal_bg on relHa over the tag
					// fallback. With no match the image keeps its previous content.
					for (int k = 0; k < draws.length; k++) {
						String selectResName = context.getResources().getResourceName(draws[k]).trim();
						String select_regex = "";
						if (selectResName != null && !"".equals(selectResName)) {
							for (int i = 0; i < selectResName.length(); i++) {
								if (selectResName.charAt(i) >= 48 && selectResName.charAt(i) <= 57) {
									select_regex += selectResName.charAt(i);
								}
							}
						}
						if (select_regex.equals(String.valueOf(bean.getBackgroundPicture()))) {
							vh.bottom_bg.setImageResource(draws[k]);
							vh.relHa.setBackgroundResource(R.drawable.works_normal_bg);
						}
					}
				}

			} catch (Exception e) {
			}

		} else {
			// Index mode: the key minus one selects an entry from draws. The view is made visible
			// and given the works_huiyuan_bg background before parsing, so a non-numeric key or an
			// index outside 1 to draws.length stops there, and the catch keeps the changes made so
			// far.
			try {

				if (bean.getBackgroundPicture().equals("0")) {
					vh.bottom_bg.setVisibility(View.GONE);
				} else {
					vh.bottom_bg.setVisibility(View.VISIBLE);
					vh.relHa.setBackgroundResource(R.drawable.works_huiyuan_bg);
					// Key "3" selects draws[2], which is works_vip_bottom_bg_13, and key "1"
					// selects the first entry.
					vh.bottom_bg.setImageResource(draws[Integer.parseInt(bean.getBackgroundPicture()) - 1]);
				}
			} catch (Exception e) {
			}

		}
		// The image address from the bean is relative, so it is joined to the base URL.
		LoadImage.LoadPic(Constant.URL_BASE + bean.getImageAddress(), vh.item_image, true);
		// All counts are wrapped in full-width brackets, for example a praise count of 5 shows as
		// "（5）". The handlers below write the same format after a success.
		vh.item_with_datetime.setText(FomatTimeTools.getCreatedatetimeWhat4(context, bean.getCreateDateTime()));
		vh.txtPraise.setText("（" + bean.getPraiseCount() + "）");
		vh.txtCollect.setText("（" + bean.getWorksCount() + "）");
		vh.txtComment.setText(resources.getString(R.string.poem_list_comment) + "（" + bean.getCommentCount() + "）");
		vh.re_one.setVisibility(View.VISIBLE);
		// The text shows userOneName, but a click opens the profile of user two. The poem label
		// below does the reverse.
		vh.item_pic_name.setText(resources.getString(R.string.tu) + ":" + bean.getUserOneName());
		vh.item_pic_name.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, OtherPersonInforAty.class);
				intent.putExtra("userId", bean.getUseridtwo());
				intent.putExtra("name", bean.getUserTwoName());
				context.startActivity(intent);

			}
		});
		vh.txtShare.setText("（" + bean.getShareCount() + "）");

		// Also passed to the share popup, which always receives the simplified text, even when the
		// traditional text is shown.
		final String content = bean.getContent();
		// For the "fz" language setting, the traditional text is shown when present, without the
		// title styling. Otherwise the simplified text is shown.
		if (SharedPrefrenceTools.getStringSP(context, "language").equals("fz")) {
			if (TextUtils.isEmpty(bean.getContentcht())) {
				vh.item_poem_content.setText(content);
			} else {
				vh.item_poem_content.setText(bean.getContentcht());
			}
		} else {
			// A blank line separates an optional title from the body. "静夜思\n\n床前明月光" splits into
			// the title "静夜思" and the body, so the title's 3 characters get the text17spblack
			// style.
			String[] splitConten = content.split("\n\n");
			if (splitConten.length > 1) {
				if (!TextUtils.isEmpty(splitConten[1])) {
					// A first block longer than 12 characters is taken to be body text, not a
					// title, and is left unstyled. The same applies when nothing follows the blank
					// line.
					if (splitConten[0].length() <= 12) {
						SpannableString s = new SpannableString(bean.getContent());
						s.setSpan(new TextAppearanceSpan(context, R.style.text17spblack), 0,
								splitConten[0].length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						vh.item_poem_content.setText(s, BufferType.SPANNABLE);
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

		// Types 1 and 3 rebuild the text with a red character in each line. startlight reads the
		// plain text, so the title style set above does not carry over.
		if (list.get(position).getDingzhishi() == 1) {
			startlight(vh.item_poem_content, 1);
		} else if (list.get(position).getDingzhishi() == 3) {
			startlight(vh.item_poem_content, 3);
		}

		// These types colour only the first line red. Like startlight, endlight starts from the
		// plain text.
		if (list.get(position).getDingzhishi() == 4 || list.get(position).getDingzhishi() == 6
				|| list.get(position).getDingzhishi() == 7 || list.get(position).getDingzhishi() == 8
				|| list.get(position).getDingzhishi() == 9 || list.get(position).getDingzhishi() == 11
				|| list.get(position).getDingzhishi() == 12) {
			endlight(vh.item_poem_content);

		}
		// Gravity and the layout's own params are reset on every bind, because type 13 switches
		// the gravity to left and sets its own margins, and the view is recycled.
		vh.item_poem_content.setGravity(Gravity.CENTER);
		// Puts back the XML params saved in the holder, which undoes the margins type 13 may have
		// set on this recycled row.
		vh.item_poem_content.setLayoutParams(vh.contentParams);

		// Type 13 puts the first line in the separate title view. Content with no newline keeps
		// the plain layout.
		if (list.get(position).getDingzhishi() == 13 && content.contains("\n")) {
			// 第一行作为标题单独显示，其余内容靠左显示
			String s = content.substring(0, content.indexOf("\n"));
			// Once the outer check has passed, dingzhishi is 13 here, so every type 13 row with a
			// newline takes this branch.
			if (s.contains("赋") || s.contains("词") || list.get(position).getDingzhishi() == 13) {
				vh.item_poem_cifutitle.setVisibility(View.VISIBLE);
				vh.item_poem_cifutitle.setText(s);
				vh.item_poem_content.setGravity(Gravity.LEFT);
				// The body starts at the newline, so it keeps that newline as its first character.
				// "题\n一行" shows "题" as the title and "\n一行" as the body. The body comes from the
				// simplified content, even for the "fz" setting.
				vh.item_poem_content.setText(content.substring(content.indexOf("\n")));
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// Margins are raw pixels, not dp, so their visible size depends on screen density.
				params.setMargins(20, 50, 20, 0);
				vh.item_poem_content.setLayoutParams(params);
			}
		}
		vh.item_poem_name.setText(resources.getString(R.string.poem_poem) + ":" + bean.getUserTwoName());
		vh.item_poem_name.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, OtherPersonInforAty.class);
				intent.putExtra("userId", bean.getUseridone());
				intent.putExtra("name", bean.getUserOneName());
				context.startActivity(intent);

			}
		});

		// The share label and the share area run the same request. A logged-in user triggers a
		// POST, and the reply's "lists" array decides what the share popup offers.
		vh.text_fenxiang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SharedPrefrenceTools.getBolLogin(context)) {
					// Only relShare is turned off. Both callbacks turn it back on, so it stays
					// disabled for at most one request.
					vh.relShare.setClickable(false);
					final Map<String, String> maps = new HashMap<String, String>();
					// userId is a nullable Integer, so a null id is sent as the text "null".
					maps.put("id", "" + String.valueOf(userId));
					maps.put("Captionid", "" + bean.getId());
					maps.put("imageAddress", bean.getImageAddress());
					maps.put("accessToken", SharedPrefrenceTools.getToken(context));
					StringRequest request = new StringRequest(Method.POST, Constant.URL_SEND_SHARETOP,
							new Response.Listener<String>() {

								@Override
								public void onResponse(String powerContent) {
									vh.relShare.setClickable(true);
									if (TextUtils.isEmpty(powerContent)) {
										return;
									}
									// JsonTools parses the "lists" field into a raw List, which
									// goes into PopUpTools with the work id, the image address,
									// the constant 1, shiType and the content text.
									List list = JsonTools.getBooleanValue("lists", powerContent);
									tools = new PopUpTools(context, vh.imgShare, vh.relHa, "" + bean.getId(),
											bean.getImageAddress(), list, 1, shiType, content);
									tools.showPopUpWindow();
								}
							}, new Response.ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError error) {
									vh.relShare.setClickable(true);
									ToastTools.showToast(context, "连接超时，请检查网络");
								}
							}) {
						@Override
						protected Map<String, String> getParams() throws AuthFailureError {
							return maps;
						}
					};
					// A 10000 ms timeout, no retries and a backoff multiplier of 1.0: one attempt,
					// then the error listener runs.
					request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
					queue.add(request);
				} else {
					// A login prompt that can only be closed with its buttons. Confirming opens
					// the login screen, closes the dialog, finishes the host activity and then
					// calls the listener.
					View v1 = inflater.inflate(R.layout.isorno_collect, null);
					final Dialog dialog = new Dialog(context, R.style.dialog);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(v1);
					dialog.setCancelable(false);
					Button sureCollect = (Button) v1.findViewById(R.id.btnSureCollect);
					Button exitCollect = (Button) v1.findViewById(R.id.btnExitCollect);
					TextView isOrNot = (TextView) v1.findViewById(R.id.isOrNot);
					isOrNot.setText(resources.getString(R.string.app_user_status));

					sureCollect.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, Login_And_RegAty.class);
							context.startActivity(intent);
							dialog.dismiss();
							context.finish();
							if (listener != null) {
								// 刷新详情页面
								listener.onDetailRefresh();
							}
						}
					});
					exitCollect.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}

			}
		});

		// The same request and login prompt as the share label above, attached to the share area.
		vh.relShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SharedPrefrenceTools.getBolLogin(context)) {
					vh.relShare.setClickable(false);
					final Map<String, String> maps = new HashMap<String, String>();
					maps.put("id", "" + String.valueOf(userId));
					maps.put("Captionid", "" + bean.getId());
					maps.put("imageAddress", bean.getImageAddress());
					maps.put("accessToken", SharedPrefrenceTools.getToken(context));
					StringRequest request = new StringRequest(Method.POST, Constant.URL_SEND_SHARETOP,
							new Response.Listener<String>() {

								@Override
								public void onResponse(String powerContent) {
									vh.relShare.setClickable(true);
									if (TextUtils.isEmpty(powerContent)) {
										return;
									}
									List list = JsonTools.getBooleanValue("lists", powerContent);
									tools = new PopUpTools(context, vh.imgShare, vh.relHa, "" + bean.getId(),
											bean.getImageAddress(), list, 1, shiType, content);
									tools.showPopUpWindow();
								}
							}, new Response.ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError error) {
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
					View v1 = inflater.inflate(R.layout.isorno_collect, null);
					final Dialog dialog = new Dialog(context, R.style.dialog);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(v1);
					dialog.setCancelable(false);
					Button sureCollect = (Button) v1.findViewById(R.id.btnSureCollect);
					Button exitCollect = (Button) v1.findViewById(R.id.btnExitCollect);
					TextView isOrNot = (TextView) v1.findViewById(R.id.isOrNot);
					isOrNot.setText(resources.getString(R.string.app_user_status));

					sureCollect.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, Login_And_RegAty.class);
							context.startActivity(intent);
							dialog.dismiss();
							context.finish();
							if (listener != null) {
								// 刷新详情页面
								listener.onDetailRefresh();
							}
						}
					});
					exitCollect.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			}
		});

		// -------点赞---------
		final BooleanBean bolPraise = listIsPraise.get(position);
		// The flag objects are fetched at bind time and closed over by the handlers, so setting
		// them inside a callback changes the entries in the adapter's lists.
		final BooleanBean bolCollect = listIsCollect.get(position);
		// The icon shows the pressed drawable only when the flag for this position is set.
		if (bolPraise.getBol()) {
			vh.imgView.setBackgroundResource(R.drawable.new_zan_press);
		} else {
			vh.imgView.setBackgroundResource(R.drawable.new_zan);
		}

		// -------收藏------------
		if (bolCollect.getBol()) {
			vh.imgCollect.setBackgroundResource(R.drawable.new_shouc_press);
		} else {
			vh.imgCollect.setBackgroundResource(R.drawable.new_collect);
		}

		// Praise: login is checked first, then the network, then the flag. A work already praised
		// only gets a toast and sends no request.
		vh.txt_dianZan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SharedPrefrenceTools.getBolLogin(context)) {
					if (!HttpTools.isHasNet(context)) {
						ToastTools.showToast(context, resources.getString(R.string.app_request_nonet));
						return;
					}
					if (bolPraise.getBol()) {
						ToastTools.showToast(context, resources.getString(R.string.poem_list_spot_like_past));
						return;
					}
					ToastTools.showToast(context, "点赞成功");
					final Map<String, String> maps = new HashMap<String, String>();
					// This variant sends the user id with the work id and token. The icon handler
					// below sends only the work id and token.
					maps.put("userid", "" + String.valueOf(userId));
					maps.put("id", "" + bean.getId());
					maps.put("accessToken", SharedPrefrenceTools.getToken(context));
					StringRequest request = new StringRequest(Method.POST, Constant.URL_WORK_PRAISE,
							new Response.Listener<String>() {

								@Override
								public void onResponse(String response) {
									if (TextUtils.isEmpty(response)) {
										return;
									}
									// Only status 200 changes anything: icon, count text, bean
									// count and flag. For any other status the server's message is
									// shown.
									int status = JsonTools.intStatus(context, response);
									if (status == 200) {
										vh.imgView.setBackgroundResource(R.drawable.new_zan_press);
										// The text is set from the old count plus one before the
										// bean is updated, so both show the same number. A count
										// of 4 becomes "（5）" and the bean then holds 5.
										vh.txtPraise.setText("（" + (bean.getPraiseCount() + 1) + "）");
										bean.setPraiseCount(bean.getPraiseCount() + 1);
										bolPraise.setBol(true);
										ToastTools.showToast(context,
												resources.getString(R.string.poem_list_spot_like_success));
									} else {
										ToastTools.showToast(context, JsonTools.getMsg(context, response));
									}
								}
							}, new Response.ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError error) {
									ToastTools.showToast(context, "连接失败");
								}
							}) {
						@Override
						protected Map<String, String> getParams() throws AuthFailureError {
							return maps;
						}
					};
					// Praise and collect requests allow 20000 ms, twice the share timeout, also
					// with no retries.
					request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
					queue.add(request);
				} else {
					View v1 = inflater.inflate(R.layout.isorno_collect, null);
					final Dialog dialog = new Dialog(context, R.style.dialog);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(v1);
					dialog.setCancelable(false);
					Button sureCollect = (Button) v1.findViewById(R.id.btnSureCollect);
					Button exitCollect = (Button) v1.findViewById(R.id.btnExitCollect);
					TextView isOrNot = (TextView) v1.findViewById(R.id.isOrNot);
					isOrNot.setText(resources.getString(R.string.app_user_status));

					sureCollect.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, Login_And_RegAty.class);
							context.startActivity(intent);
							dialog.dismiss();
							context.finish();
							if (listener != null) {
								// 刷新详情页面
								listener.onDetailRefresh();
							}
						}
					});
					exitCollect.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}

			}
		});
		// The praise icon runs the same checks and update as the praise label, but its request
		// carries no user id.
		vh.imgView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (SharedPrefrenceTools.getBolLogin(context)) {
					if (!HttpTools.isHasNet(context)) {
						ToastTools.showToast(context, resources.getString(R.string.app_request_nonet));
						return;
					}
					if (bolPraise.getBol()) {
						ToastTools.showToast(context, resources.getString(R.string.poem_list_spot_like_past));
						return;
					}
					final Map<String, String> maps = new HashMap<String, String>();
					maps.put("id", "" + bean.getId());
					maps.put("accessToken", SharedPrefrenceTools.getToken(context));
					StringRequest request = new StringRequest(Method.POST, Constant.URL_WORK_PRAISE,
							new Response.Listener<String>() {

								@Override
								public void onResponse(String response) {
									if (TextUtils.isEmpty(response)) {
										return;
									}
									int status = JsonTools.intStatus(context, response);
									if (status == 200) {
										vh.imgView.setBackgroundResource(R.drawable.new_zan_press);
										vh.txtPraise.setText("（" + (bean.getPraiseCount() + 1) + "）");
										bean.setPraiseCount(bean.getPraiseCount() + 1);
										bolPraise.setBol(true);
										ToastTools.showToast(context,
												resources.getString(R.string.poem_list_spot_like_success));
									} else {
										ToastTools.showToast(context, JsonTools.getMsg(context, response));
									}
								}
							}, new Response.ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError error) {
									ToastTools.showToast(context, "连接失败");
								}
							}) {
						@Override
						protected Map<String, String> getParams() throws AuthFailureError {
							return maps;
						}
					};
					request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
					queue.add(request);
				} else {
					View v1 = inflater.inflate(R.layout.isorno_collect, null);
					final Dialog dialog = new Dialog(context, R.style.dialog);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(v1);
					dialog.setCancelable(false);
					Button sureCollect = (Button) v1.findViewById(R.id.btnSureCollect);
					Button exitCollect = (Button) v1.findViewById(R.id.btnExitCollect);
					TextView isOrNot = (TextView) v1.findViewById(R.id.isOrNot);
					isOrNot.setText(resources.getString(R.string.app_user_status));

					sureCollect.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, Login_And_RegAty.class);
							context.startActivity(intent);
							dialog.dismiss();
							context.finish();
							if (listener != null) {
								// 刷新详情页面
								listener.onDetailRefresh();
							}
						}
					});
					exitCollect.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}

			}
		});

		// -----将作品添加到收藏-----------
		// 点击文字收藏
		vh.txt_shouCang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Collect checks the network before login, the reverse of the praise order, so an
				// offline user gets the network toast even when not logged in.
				if (!HttpTools.isHasNet(context)) {
					ToastTools.showToast(context, resources.getString(R.string.app_request_nonet));
					return;
				}
				if (SharedPrefrenceTools.getBolLogin(context)) {
					// An already collected work only shows a toast. This label also calls stopAnim
					// here, to reset any animation left running on the row.
					if (bolCollect.getBol()) {
						ToastTools.showToast(context, resources.getString(R.string.alreadconlect));
						stopAnim(vh.imgCollect, vh.shouRl);
						return;
					}
					// Hides the collect icon and starts the looping pulse. Each callback below
					// calls stopAnim to end it and show the icon again.
					zanAnim(vh, vh.imgCollect, vh.shouRl, vh.shou_point, vh.shou_quan);
					final Map<String, String> map = new HashMap<String, String>();
					map.put("Captionid", bean.getId() + "");
					map.put("accessToken", SharedPrefrenceTools.getToken(context));
					StringRequest request = new StringRequest(Method.POST, Constant.URL_COLLECTION,
							new Response.Listener<String>() {

								@Override
								public void onResponse(String response) {
									stopAnim(vh.imgCollect, vh.shouRl);
									stopAnim(vh.imgCollect, vh.shouRl);
									if (TextUtils.isEmpty(response)) {
										return;
									}
									// Collect reads the status through getStatus(...).getStatus(),
									// while praise uses intStatus. Only 200 counts as success.
									int st = JsonTools.getStatus(context, response).getStatus();
									if (st == 200) {
										vh.imgCollect.setBackgroundResource(R.drawable.new_shouc_press);
										vh.txtCollect.setText("（" + (bean.getWorksCount() + 1) + "）");
										bean.setWorksCount(bean.getWorksCount() + 1);
										bolCollect.setBol(true);
										ToastTools.showToast(context,
												resources.getString(R.string.shoucangsuccess));
									} else {
										ToastTools.showToast(context, JsonTools.getMsg(context, response));
									}
								}
							}, new Response.ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError error) {
									stopAnim(vh.imgCollect, vh.shouRl);
									ToastTools.showToast(context, "连接失败");
								}
							}) {
						@Override
						protected Map<String, String> getParams() throws AuthFailureError {
							return map;
						}
					};
					request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
					queue.add(request);
				} else {
					View v1 = inflater.inflate(R.layout.isorno_collect, null);
					final Dialog dialog = new Dialog(context, R.style.dialog);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(v1);
					dialog.setCancelable(false);
					Button sureCollect = (Button) v1.findViewById(R.id.btnSureCollect);
					Button exitCollect = (Button) v1.findViewById(R.id.btnExitCollect);
					TextView isOrNot = (TextView) v1.findViewById(R.id.isOrNot);
					isOrNot.setText(resources.getString(R.string.app_user_status));
					sureCollect.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, Login_And_RegAty.class);
							context.startActivity(intent);
							dialog.dismiss();
							context.finish();
							if (listener != null) {
								// 刷新详情页面
								listener.onDetailRefresh();
							}
						}
					});
					exitCollect.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			}
		});
		// The same collect request as the label above. When the work is already collected it
		// returns without calling stopAnim.
		vh.imgCollect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!HttpTools.isHasNet(context)) {
					ToastTools.showToast(context, resources.getString(R.string.app_request_nonet));
					return;
				}
				if (SharedPrefrenceTools.getBolLogin(context)) {
					if (bolCollect.getBol()) {
						ToastTools.showToast(context, resources.getString(R.string.alreadconlect));
						return;
					}
					zanAnim(vh, vh.imgCollect, vh.shouRl, vh.shou_point, vh.shou_quan);
					final Map<String, String> map = new HashMap<String, String>();
					map.put("Captionid", bean.getId() + "");
					map.put("accessToken", SharedPrefrenceTools.getToken(context));
					StringRequest request = new StringRequest(Method.POST, Constant.URL_COLLECTION,
							new Response.Listener<String>() {

								@Override
								public void onResponse(String response) {
									stopAnim(vh.imgCollect, vh.shouRl);
									if (TextUtils.isEmpty(response)) {
										return;
									}
									int st = JsonTools.getStatus(context, response).getStatus();
									if (st == 200) {
										vh.imgCollect.setBackgroundResource(R.drawable.new_shouc_press);
										vh.txtCollect.setText("（" + (bean.getWorksCount() + 1) + "）");
										bean.setWorksCount(bean.getWorksCount() + 1);
										bolCollect.setBol(true);
										ToastTools.showToast(context,
												resources.getString(R.string.shoucangsuccess));
									} else {
										ToastTools.showToast(context, JsonTools.getMsg(context, response));
									}
								}
							}, new Response.ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError error) {
									stopAnim(vh.imgCollect, vh.shouRl);
									ToastTools.showToast(context, "连接失败");
								}
							}) {
						@Override
						protected Map<String, String> getParams() throws AuthFailureError {
							return map;
						}
					};
					request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
					queue.add(request);
				} else {
					View v1 = inflater.inflate(R.layout.isorno_collect, null);
					final Dialog dialog = new Dialog(context, R.style.dialog);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(v1);
					dialog.setCancelable(false);
					Button sureCollect = (Button) v1.findViewById(R.id.btnSureCollect);
					Button exitCollect = (Button) v1.findViewById(R.id.btnExitCollect);
					TextView isOrNot = (TextView) v1.findViewById(R.id.isOrNot);
					isOrNot.setText(resources.getString(R.string.app_user_status));
					sureCollect.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, Login_And_RegAty.class);
							context.startActivity(intent);
							dialog.dismiss();
							context.finish();
							if (listener != null) {
								// 刷新详情页面
								listener.onDetailRefresh();
							}
						}
					});
					exitCollect.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			}
		});

		// Logged-in users open the comment screen with the tag, the bean and the current comment
		// count. Others get the same login prompt as the other actions.
		vh.commentLinear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharedPrefrenceTools.getBolLogin(context)) {
					Intent intent = new Intent(context, CommentAty.class);
					intent.putExtra("tag", tag);
					intent.putExtra("bean", bean);
					intent.putExtra("count", bean.getCommentCount());
					context.startActivity(intent);
				} else {
					View v1 = inflater.inflate(R.layout.isorno_collect, null);
					final Dialog dialog = new Dialog(context, R.style.dialog);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(v1);
					dialog.setCancelable(false);
					Button sureCollect = (Button) v1.findViewById(R.id.btnSureCollect);
					Button exitCollect = (Button) v1.findViewById(R.id.btnExitCollect);
					TextView isOrNot = (TextView) v1.findViewById(R.id.isOrNot);
					isOrNot.setText(resources.getString(R.string.app_user_status));
					sureCollect.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Intent intent = new Intent(context, Login_And_RegAty.class);
							context.startActivity(intent);
							dialog.dismiss();
							context.finish();
							if (listener != null) {
								// 刷新详情页面
								listener.onDetailRefresh();
							}
						}
					});
					exitCollect.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			}
		});
		// A long press offers one menu item that saves the image currently shown. Returning true
		// consumes the event, so no normal click follows.
		vh.item_image.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				// 指定下拉列表的显示数据
				final String[] items = { context.getResources().getString(R.string.save_bitmaps) };
				// 设置一个下拉的列表选择项
				builder.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A number from 0 to 9999 goes into the file name. If the same number
						// comes up again, the earlier file with that name is overwritten.
						int num = (int) (Math.random() * 10000);
						// Assumes the image view holds a BitmapDrawable. Any other drawable throws
						// ClassCastException before the save starts.
						Toast.makeText(context, saveCroppedImage(((BitmapDrawable) vh.item_image.getDrawable()).getBitmap(), num)
								? "图片保存到PoemForYou文件夹下" : "保存失败", Toast.LENGTH_LONG).show();
					}
				});
				builder.show();
				return true;
			}
		});

		return convertView;
	}

	/**
	 * Writes to /sdcard/PoemForYou as JPEG at quality 50. The name comes from "temp.jpg", so num
	 * 42 gives temp_cropped42.jpg. Any IOException is printed and returns false, and the caller
	 * toasts the failure.
	 */
	private boolean saveCroppedImage(Bitmap bmp, int num) {
		// mkdir creates only this last folder and its result is ignored. If the folder is still
		// missing, opening the stream fails and the method returns false.
		File file = new File("/sdcard/PoemForYou");
		if (!file.exists()) {// 如果文件夹不存在
			file.mkdir();// 创建文件夹
		}
		String myCaptureFile = "/sdcard/temp.jpg".trim();
		File fie = new File(myCaptureFile);
		String name = fie.getName();
		// Splits "temp.jpg" at its last dot and inserts "_cropped" and the number, giving
		// /sdcard/PoemForYou/temp_cropped7.jpg for num 7.
		String photographPath = "/sdcard/PoemForYou/" + name.substring(0, name.lastIndexOf(".")) + "_cropped" + num
				+ name.substring(name.lastIndexOf("."));
		File file1 = new File(photographPath);
		try {
			// Returns false when the file already exists. The stream opened next truncates it
			// anyway, so an existing file is replaced.
			file1.createNewFile();
			FileOutputStream fos = new FileOutputStream(file1);
			// 压缩指定图片的表示的大小
			bmp.compress(Bitmap.CompressFormat.JPEG, 50, fos);
			// The stream is closed only on the success path; an IOException during compress or
			// flush skips close.
			fos.flush();
			fos.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * Swaps the static icon for the animation container, then starts the loop on its two images.
	 */
	private void zanAnim(final ViewHolder vh, ImageView img, RelativeLayout rl, ImageView point, ImageView quan) {
		img.setVisibility(View.GONE);
		rl.setVisibility(View.VISIBLE);
		starAnim(vh, point, quan);
	}

	/**
	 * One cycle: the point grows from 0.4 to 1.5 in 250 ms, then the ring grows from 0.2 to 2
	 * while the point shrinks back, both over 2000 ms. When the ring finishes, both images are
	 * hidden and the cycle starts again. The loop only ends through stopAnim.
	 */
	private void starAnim(final ShouyeShigeAdp.ViewHolder vh, final ImageView point, final ImageView quan) {
		// Pivot values of 0.5 relative to the view scale around its centre.
		sAnim = new ScaleAnimation(0.4f, 1.5f, 0.4f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		sAnim.setDuration(250);
		point.startAnimation(sAnim);
		sAnim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// 圆圈动画
				quan.setVisibility(View.VISIBLE);
				sAnim3 = new ScaleAnimation(0.2f, 2f, 0.2f, 2f, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				sAnim3.setDuration(2000);
				sAnim4 = new ScaleAnimation(1.5f, 0.4f, 1.5f, 0.4f, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				sAnim4.setDuration(2000);
				quan.startAnimation(sAnim3);
				// The ring and the point start together, and only the ring's listener drives the
				// next cycle, because both last 2000 ms.
				point.startAnimation(sAnim4);
				sAnim3.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation3) {
					}

					@Override
					public void onAnimationRepeat(Animation animation3) {
					}

					@Override
					public void onAnimationEnd(Animation animation3) {
						point.setVisibility(View.GONE);
						quan.setVisibility(View.GONE);
						// Calls itself again, which replaces the three shared fields with new
						// animation objects for the next cycle.
						starAnim(vh, point, quan);
					}
				});
			}
		});
	}

	/**
	 * Shows the static icon again and hides the container, then cancels the animations held in the
	 * shared fields. These may have been started for a different row.
	 */
	private void stopAnim(ImageView img, RelativeLayout rl) {
		img.setVisibility(View.VISIBLE);
		rl.setVisibility(View.GONE);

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

	// 加载更多
	public void addData(List<NewWorksBean> inforBeans, List<BooleanBean> listPraise, List<BooleanBean> listCollect) {
		// Appends the three lists at matching indexes, so the appended entries line up only if the
		// three lists already had equal lengths and the new ones do too.
		list.addAll(inforBeans);
		listIsPraise.addAll(listPraise);
		listIsCollect.addAll(listCollect);
		notifyDataSetChanged();
	}

	// 刷新
	public void setData(List<NewWorksBean> inforBeans, List<BooleanBean> listPraise, List<BooleanBean> listCollect) {
		// Replaces all three references, and the adapter then works on the caller's new lists.
		// They must have equal lengths, since getView indexes all three by position.
		this.list = inforBeans;
		this.listIsPraise = listPraise;
		this.listIsCollect = listCollect;
		notifyDataSetChanged();

	}

	/**
	 * Caches the row's child views. Each is looked up once per inflated row, in getView.
	 */
	static class ViewHolder {
		ImageView item_img;
		TextView item_pic_name, item_poem_name, item_with_datetime, item_poem_content,item_poem_cifutitle;
		/**
		 * The content view's original layout params, used to undo the type 13 layout on reuse.
		 */
		ViewGroup.LayoutParams contentParams;
		TextView text_fenxiang;
		ImageView item_image;
		TextView itemLine;
		ImageView imgCollect, imgViewSel;
		RelativeLayout relAnimal, relCollect;
		ImageView imgCollectSel;
		TextView txtPraise, txtCollect, txtComment, txtShare;
		ImageView imgShare;
		RelativeLayout relShare, relHa;
		ImageView imgView;
		LinearLayout commentLinear;
		LinearLayout linLayout;
		RelativeLayout re_one;
		RelativeLayout backGroud_one, backGroud_two;
		ImageView zan_point;
		ImageView zan_quan;
		RelativeLayout dianzanRl;

		ImageView shou_point;
		ImageView shou_quan;
		RelativeLayout shouRl;

		TextView txt_dianZan, txt_shouCang;

		ImageView bottom_bg;
		RelativeLayout bg_line;
		Button mButton_dushi;

	}

	/**
	 * Called by the login prompts after the user confirms login.
	 */
	public interface onFinishRefresh {
		void onDetailRefresh();
	}

	/**
	 * Makes the first line of the text red with the text17red style. Any spans already on the text
	 * are dropped, because the text is rebuilt from its plain string.
	 */
	private void endlight(TextView view) {
		// 第一个非空行显示为红色
		String str = view.getText().toString().trim();
		// A blank or empty text is left as it is.
		if (!TextUtils.isEmpty(str)) {
			// The pattern is a backslash followed by a newline, which as a regex matches one
			// newline, so the text splits into single lines.
			String[] str1 = str.split("\\\n");
			SpannableString tv = new SpannableString(str);
			for (int i = 0;i < str1.length; i++){
				if (str1[i].length()==0){
					continue;
				}
				// The text was trimmed, so the first piece is never empty. The span from 0 to that
				// piece's length therefore covers exactly the first line of the full string.
				tv.setSpan(new TextAppearanceSpan(context, R.style.text17red), 0,
						str1[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				break;

			}
			view.setText(tv, BufferType.SPANNABLE);
		}
	}

	/**
	 * Rebuilds the text line by line with one red character per non-empty line. Mode 1 colours the
	 * first character; mode 3 colours a character at the end of the line. Blank lines are dropped,
	 * so the original spacing is lost.
	 */
	private void startlight(TextView view, int i) {
		String str = view.getText().toString().trim();
		if (!TextUtils.isEmpty(str)) {
			SpannableStringBuilder builder = new SpannableStringBuilder();
			// Splits on single newlines. Empty pieces come from blank lines and are skipped below.
			String[] str1 = str.split("\\\n");
			// 换行显示字符串组成句读
			// 逐句获取字符串
			for (int j = 0; j < str1.length; j++) {
				// 排除空行的红色变换
				if (str1[j].length() == 0) {
					continue;
				}
				// Each line gets its own builder, so span offsets here count from the start of
				// that line.
				SpannableStringBuilder builder1 = new SpannableStringBuilder(str1[j]);
				// 首行首字
				if (i == 1) {
					// Pure red at full opacity over the line's first character, for example "床" in
					// "床前明月光".
					builder1.setSpan(new ForegroundColorSpan(0xFFFF0000), 0, 1,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				// 句读结尾
				if (i == 3) {

					// Holds the line's last character. The loop skips empty lines, so the check
					// below always finds at least one character.
					char cahr = '\0';
					// 标点符号
					if (str1[j].length() - 1 >= 0) {
						cahr = str1[j].charAt(str1[j].length() - 1);
					}
					// When the line ends in one of these full-width or ASCII marks and has at
					// least two characters, the character before the mark is coloured. For
					// "床前明月光，" that is "光".
					if (str1[j].length() > 1 && (String.valueOf(cahr).equals("，") || String.valueOf(cahr).equals(",")
							|| String.valueOf(cahr).equals("。") || String.valueOf(cahr).equals(".")
							|| String.valueOf(cahr).equals("?") || String.valueOf(cahr).equals("？")
							|| String.valueOf(cahr).equals(";") || String.valueOf(cahr).equals("；")
							|| String.valueOf(cahr).equals("!") || String.valueOf(cahr).equals("！"))

					) {
						// This span needs at least two characters, so a line made of one
						// punctuation mark takes the else branch.
						builder1.setSpan(new ForegroundColorSpan(0xFFFF0000), str1[j].length() - 2,
								str1[j].length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						// Any other ending colours the last character itself: "床前明月光" marks "光",
						// and a line that is only "。" marks the mark.
						builder1.setSpan(new ForegroundColorSpan(0xFFFF0000), str1[j].length() - 1,
								str1[j].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}

				// Each line is preceded by "\n\n", so the result starts with a blank line and
				// every line is followed by an empty one. "a，\nb" becomes "\n\na，\n\nb".
				builder = new SpannableStringBuilder(builder).append("\n\n").append(builder1);
			}
			// Sets the built text without a buffer type; the spans are carried in the builder
			// itself.
			view.setText(builder);
		}

	}

}
