/*
 * Binds a list of works into list rows. Each row shows an image loaded from Constant.URL_BASE plus
 * the item's address, the poem text with optional red highlighting, author names, counts and an
 * optional decorative bottom image picked from draws. The adapter keeps three parallel lists: the
 * works and per-row praise and collect flags. getView indexes all three by the same position, and
 * addData and setData change all three together before calling notifyDataSetChanged. Row handlers
 * open detail activities or send Volley POST requests through the application's shared
 * RequestQueue; a logged-out user instead gets a dialog that leads to the login activity. The
 * constructor value tag selects shiType and the row backgrounds.
 */
package com.cydevia.app.pho.ui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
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
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.MyApplication;
import com.cydevia.app.pho.ui.R;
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
import com.cydevia.app.pho.ui.tools.Logger;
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

public class WorksAdp extends BaseAdapter {
	private List<NewWorksBean> list;
	private LayoutInflater inflater;
	private Animation animation;
	/**
	 * Kept as an Activity rather than a plain Context because the login dialogs call finish() on
	 * it and the row handlers start activities from it.
	 */
	private Activity context;
	private ScaleAnimation sAnim;
	private ScaleAnimation sAnim3;
	private ScaleAnimation sAnim4;
	private RequestQueue queue;
	private PopUpTools tools;
	private PullToRefreshListView listView;
	private MyApplication application;
	/**
	 * Per-position praise flags, parallel to list. getView reads an entry for every row, so this
	 * must be set by a constructor, setData or addData before the list is shown.
	 */
	private List<BooleanBean> listIsPraise;
	/**
	 * Per-position collect flags, parallel to list and read by getView in the same way as
	 * listIsPraise.
	 */
	private List<BooleanBean> listIsCollect;
	/**
	 * Chosen by the caller and fixed for the adapter's life. getView maps 1 to 5 onto shiType and
	 * row backgrounds; 6 and 7 only pick backgrounds.
	 */
	private int tag;
	/**
	 * Read from the stored login data by the two longer constructors and sent with the share
	 * request and the txt_dianZan praise request. The first constructor leaves it null.
	 */
	private Integer userId;
	private Resources resources;
	/**
	 * Written by getView from tag and passed to PopUpTools when the share popup opens. Tags 6, 7
	 * and any other value leave it at its last value, which is 0 if it was never set.
	 */
	private int shiType;
	/**
	 * Notified after the user confirms the login dialog, once the host activity has been told to
	 * finish.
	 */
	private onFinishRefresh listener;
	/**
	 * Receives comment-area clicks; without it those clicks do nothing.
	 */
	private OnItemClickListener2 listener2;

	/**
	 * Called with the row position, that row's bean and its current comment count, only for a
	 * logged-in user who has a phone number on record.
	 */
	public interface OnItemClickListener2 {
		public void onClick(int position, NewWorksBean bean, int cmcount);
	}

	/**
	 * Sets neither flag list nor userId. context.getApplication() is cast to MyApplication to
	 * reach the shared queue, so the host app must use that application class.
	 */
	public WorksAdp(List<NewWorksBean> list, Activity context, PullToRefreshListView listView, int tag) {
		super();
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.listView = listView;
		this.tag = tag;
		this.animation = AnimationUtils.loadAnimation(context, R.anim.layout_anim);
		application = (MyApplication) context.getApplication();
		queue = application.getQueue();
		resources = context.getResources();
	}

	/**
	 * Like the first constructor, but also takes the praise and collect flag lists and reads the
	 * logged-in user's id from the saved login data via JsonTools.otherUserInfor.
	 */
	public WorksAdp(List<NewWorksBean> list, Activity context, PullToRefreshListView listView, int tag,
			List<BooleanBean> listIsPraise, List<BooleanBean> listIsCollect) {
		super();
		this.list = list;
		this.context = context;
		this.listIsPraise = listIsPraise;
		this.listIsCollect = listIsCollect;
		this.inflater = LayoutInflater.from(context);
		this.listView = listView;
		this.tag = tag;
		userId = JsonTools.otherUserInfor(context, SharedPrefrenceTools.getLoginData(context)).getUserId();
		this.animation = AnimationUtils.loadAnimation(context, R.anim.layout_anim);
		application = (MyApplication) context.getApplication();
		queue = application.getQueue();
		resources = context.getResources();
	}

	/**
	 * Same as the constructor above, but without a pull-to-refresh list view, so listView stays
	 * null.
	 */
	public WorksAdp(List<NewWorksBean> list, Activity context, int tag, List<BooleanBean> listIsPraise,
			List<BooleanBean> listIsCollect) {
		super();
		this.list = list;
		this.context = context;
		this.listIsPraise = listIsPraise;
		this.listIsCollect = listIsCollect;
		this.inflater = LayoutInflater.from(context);
		this.tag = tag;
		userId = JsonTools.otherUserInfor(context, SharedPrefrenceTools.getLoginData(context)).getUserId();
		this.animation = AnimationUtils.loadAnimation(context, R.anim.layout_anim);
		application = (MyApplication) context.getApplication();
		queue = application.getQueue();
		resources = context.getResources();
	}

	/**
	 * Leaves every field null; getCount then reports 0 thanks to its null check.
	 */
	public WorksAdp() {
	}

	public void setonFinishRefresh(onFinishRefresh listener) {
		this.listener = listener;
	}

	public interface onFinishRefresh {
		void onDetailRefresh();
	}

	@Override
	public int getCount() {
		// A null list counts as empty rather than throwing.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return list != null ? list.get(arg0) : null;
	}

	@Override
	public long getItemId(int arg0) {
		// The id is just the position, so it does not follow an item when the data changes.
		return list != null ? arg0 : 0;
	}

	/**
	 * Caches the views found in one inflated row so recycled rows skip findViewById. It is stored
	 * as the row's tag.
	 */
	static class ViewHolder {
		TextView item_poem_name;
		ImageView imgView;
		ImageView imgCollect;
		RelativeLayout relAnimal;
		RelativeLayout relCollect;
		RelativeLayout relShare;
		LinearLayout commentLinear;
		TextView item_with_datetime;
		TextView item_poem_cifutitle;
		TextView item_poem_content;
		TextView item_pic_name;
		ImageView item_image;
		RelativeLayout relHa;
		TextView text_fenxiang;
		TextView txt_dianZan;
		TextView txt_shouCang;
		LinearLayout linLayout;
		RelativeLayout re_one;
		RelativeLayout backGroud_one;
		RelativeLayout backGroud_two;
		ImageView zan_point;
		ImageView zan_quan;
		RelativeLayout dianzanRl;
		ImageView shou_point;
		ImageView shou_quan;
		RelativeLayout shouRl;
		TextView txtPraise;
		TextView txtCollect;
		TextView txtComment;
		TextView txtShare;
		ImageView imgShare;
		ImageView bottom_bg;
		RelativeLayout bg_line;
		LinearLayout fenxiangll;
	}

	/**
	 * Order matters in two ways. When a bean's background image flag is nonzero, its background
	 * picture is a 1-based index into this array. When the flag is 0, the picture is matched
	 * against the digits in each entry's resource name.
	 */
	public static int[] draws = { R.drawable.works_vip_bottom_bg_11, R.drawable.works_vip_bottom_bg_12,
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no row is being recycled, so the layout is inflated and its
		// views cached once. Otherwise the cached holder is reused and every view below must be
		// reset for the new bean.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.category_item, null);
			holder.txt_dianZan = (TextView) convertView.findViewById(R.id.txt_dianZan);
			holder.text_fenxiang = (TextView) convertView.findViewById(R.id.text_fenxiang);
			holder.txt_shouCang = (TextView) convertView.findViewById(R.id.txt_shouCang);
			holder.item_image = (ImageView) convertView.findViewById(R.id.item_image);
			holder.item_pic_name = (TextView) convertView.findViewById(R.id.item_pic_name);
			holder.item_poem_name = (TextView) convertView.findViewById(R.id.item_poem_name);
			holder.item_poem_content = (TextView) convertView.findViewById(R.id.item_poem_content);
			holder.item_poem_cifutitle = (TextView) convertView.findViewById(R.id.item_poem_cifutitle);
			holder.item_with_datetime = (TextView) convertView.findViewById(R.id.item_with_datetime);
			holder.imgCollect = (ImageView) convertView.findViewById(R.id.imgCollect);
			holder.relAnimal = (RelativeLayout) convertView.findViewById(R.id.relAnimal);
			holder.relCollect = (RelativeLayout) convertView.findViewById(R.id.relCollect);
			holder.imgShare = (ImageView) convertView.findViewById(R.id.imgShare);
			holder.relShare = (RelativeLayout) convertView.findViewById(R.id.relShare);
			holder.txtShare = (TextView) convertView.findViewById(R.id.txtShare);
			holder.relHa = (RelativeLayout) convertView.findViewById(R.id.relHa);
			holder.imgView = (ImageView) convertView.findViewById(R.id.imgView);
			holder.commentLinear = (LinearLayout) convertView.findViewById(R.id.commentLinear);
			holder.linLayout = (LinearLayout) convertView.findViewById(R.id.linLayout);
			holder.re_one = (RelativeLayout) convertView.findViewById(R.id.re_one);
			holder.backGroud_one = (RelativeLayout) convertView.findViewById(R.id.relLay);
			holder.backGroud_two = (RelativeLayout) convertView.findViewById(R.id.haha);
			holder.zan_point = (ImageView) convertView.findViewById(R.id.dianzan_anim_img1);
			holder.zan_quan = (ImageView) convertView.findViewById(R.id.dianzan_anim_img2);
			holder.dianzanRl = (RelativeLayout) convertView.findViewById(R.id.dianzan_anim_ll);
			holder.shou_point = (ImageView) convertView.findViewById(R.id.shou_anim_img1);
			holder.shou_quan = (ImageView) convertView.findViewById(R.id.shou_anim_img2);
			holder.shouRl = (RelativeLayout) convertView.findViewById(R.id.shou_anim_ll);
			holder.txtPraise = (TextView) convertView.findViewById(R.id.txtPraise);
			holder.txtShare = (TextView) convertView.findViewById(R.id.txtShare);
			holder.txtComment = (TextView) convertView.findViewById(R.id.txtComment);
			holder.txtCollect = (TextView) convertView.findViewById(R.id.txtCollect);
			holder.bottom_bg = (ImageView) convertView.findViewById(R.id.works_adp_bottom_bg);
			holder.bg_line = (RelativeLayout) convertView.findViewById(R.id.works_adp_item_line_rl);
			holder.fenxiangll = (LinearLayout) convertView.findViewById(R.id.fenxiangll);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every row view below is written unconditionally, or reset first, because a recycled row
		// still shows the previous bean's state.
		final NewWorksBean bean = list.get(position);
		// Hidden on every bind; only the style 13 branch further down shows it again.
		holder.item_poem_cifutitle.setVisibility(View.GONE);
		String content1 = bean.getContent();

		// Listeners are reattached on every bind so each closure captures this position's bean,
		// not the one a recycled row showed before.
		holder.txtPraise.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, Zuopin_DianzanAty.class);
				intent.putExtra("zid", bean.getId());
				context.startActivity(intent);
			}
		});

		holder.txtCollect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, Zuopin_ShoucangAty.class);
				// The collect screen receives the id as a string under "imgid", while the praise
				// and share screens receive it unconverted under "zid".
				intent.putExtra("imgid", "" + bean.getId() + "");
				context.startActivity(intent);
			}
		});

		holder.txtShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, Zuopin_Fenxiang.class);
				intent.putExtra("zid", bean.getId());
				context.startActivity(intent);
			}
		});
		// Each tag sets shiType and the row's default backgrounds. The background block after this
		// chain may still replace relHa's background.
		if (tag == 1) {
			shiType = 2;
			boolean has = false;
			// Builds a numeric code for each entry by keeping only the digits of its resource
			// name. For example, the entry vip_works65 gives "65" and works_vip_bottom_bg_11 gives
			// "11".
			for (int i = 0; i < draws.length; i++) {
				String resourceName = context.getResources().getResourceName(draws[i]).trim();
				String id = "";
				if (resourceName != null && !"".equals(resourceName)) {
					for (int j = 0; j < resourceName.length(); j++) {
						if (resourceName.charAt(j) >= '0' && resourceName.charAt(j) <= '9') {
							id = id + resourceName.charAt(j);
						}
					}
				}
				// The loop does not stop at a match, so if two entries produced the same digits,
				// the later one would decide.
				if (id.equals(bean.getBackgroundPicture())) {
					has = true;
				}
			}
			holder.relHa.setBackgroundResource(R.drawable.yuanjiao_shang);
			holder.bg_line.setBackgroundResource(R.drawable.shap_red_xuline);
		} else if (tag == 2) {
			shiType = 1;
			boolean has = false;
			for (int i = 0; i < draws.length; i++) {
				String resourceName = context.getResources().getResourceName(draws[i]).trim();
				String id = "";
				if (resourceName != null && !"".equals(resourceName)) {
					for (int j = 0; j < resourceName.length(); j++) {
						if (resourceName.charAt(j) >= '0' && resourceName.charAt(j) <= '9') {
							id = id + resourceName.charAt(j);
						}
					}
				}
				if (id.equals(bean.getBackgroundPicture())) {
					has = true;
				}
			}
			// With tag 2, relHa gets the default background only when no draws entry matched the
			// bean's picture code.
			if (has == false) {
				holder.relHa.setBackgroundResource(R.drawable.yuanjiao_shang);
			}
			holder.bg_line.setBackgroundResource(R.drawable.shap_red_xuline);
		} else if (tag == 3) {
			shiType = 7;
			boolean has = false;
			for (int i = 0; i < draws.length; i++) {
				String resourceName = context.getResources().getResourceName(draws[i]).trim();
				String id = "";
				if (resourceName != null && !"".equals(resourceName)) {
					for (int j = 0; j < resourceName.length(); j++) {
						if (resourceName.charAt(j) >= '0' && resourceName.charAt(j) <= '9') {
							id = id + resourceName.charAt(j);
						}
					}
				}
				if (id.equals(bean.getBackgroundPicture())) {
					has = true;
				}
			}
			// With tag 3, the yellow background is used only when no draws entry matched; the
			// bottom line uses the double-line drawable instead of the red dashed one.
			if (has == false) {
				holder.relHa.setBackgroundResource(R.drawable.works_yellow_bg);
			}
			Log.e("qwewq", has + "****");
			holder.bg_line.setBackgroundResource(R.drawable.works_bg_doubleline);
		} else if (tag == 4) {
			shiType = 4;
			holder.relHa.setBackgroundResource(R.drawable.yuanjiao_shang);
			holder.bg_line.setBackgroundResource(R.drawable.shap_red_xuline);
		} else if (tag == 5) {
			shiType = 6;
			boolean has = false;
			for (int i = 0; i < draws.length; i++) {
				String resourceName = context.getResources().getResourceName(draws[i]).trim();
				String id = "";
				if (resourceName != null && !"".equals(resourceName)) {
					for (int j = 0; j < resourceName.length(); j++) {
						if (resourceName.charAt(j) >= '0' && resourceName.charAt(j) <= '9') {
							id = id + resourceName.charAt(j);
						}
					}
				}
				if (id.equals(bean.getBackgroundPicture())) {
					has = true;
				}
			}
			holder.relHa.setBackgroundResource(R.drawable.yuanjiao_shang);
			holder.bg_line.setBackgroundResource(R.drawable.shap_red_xuline);
		} else if (tag == 6) {
			holder.relHa.setBackgroundResource(R.drawable.yuanjiao_shang);
			holder.bg_line.setBackgroundResource(R.drawable.shap_red_xuline);
		} else if (tag == 7) {
			holder.relHa.setBackgroundResource(R.drawable.yuanjiao_shang);
			holder.bg_line.setBackgroundResource(R.drawable.shap_red_xuline);
		}
		Log.e("jjjj", bean.getBackgroundImage() + "----" + bean.getBackgroundPicture());
		// A background image flag of 0 means the picture is a digit code matched against draws.
		// Any other flag means the picture is a 1-based index into draws.
		if (bean.getBackgroundImage() == 0) {
			holder.bottom_bg.setVisibility(View.VISIBLE);
			try {
				// A picture code of "0" means no bottom image for either kind of bean.
				if (bean.getBackgroundPicture().equals("0")) {
					holder.bottom_bg.setVisibility(View.GONE);
				} else {
					for (int i = 0; i < draws.length; i++) {
						String resourceName = context.getResources().getResourceName(draws[i]).trim();
						String id = "";
						if (resourceName != null && !"".equals(resourceName)) {
							for (int j = 0; j < resourceName.length(); j++) {
								if (resourceName.charAt(j) >= '0' && resourceName.charAt(j) <= '9') {
									id = id + resourceName.charAt(j);
								}
							}
						}
						// For example, a picture of "65" matches vip_works65, which is shown at
						// the bottom while relHa switches to the normal works background,
						// replacing the tag default.
						if (id.equals(bean.getBackgroundPicture())) {
							holder.bottom_bg.setImageResource(draws[i]);
							holder.relHa.setBackgroundResource(R.drawable.works_normal_bg);
						}
					}
				}
			} catch (Exception e) {

			}
		} else {
			// For example, a picture of "3" selects draws[2], works_vip_bottom_bg_13. A
			// non-numeric or out-of-range picture throws inside the try and is swallowed; by then
			// bottom_bg has already been made visible.
			try {
				if (bean.getBackgroundPicture().equals("0")) {
					holder.bottom_bg.setVisibility(View.GONE);
				} else {
					holder.bottom_bg.setVisibility(View.VISIBLE);
					holder.relHa.setBackgroundResource(R.drawable.works_huiyuan_bg);
					holder.bottom_bg
							.setImageResource(draws[Integer.parseInt(bean.getBackgroundPicture()) - 1]);
				}

			} catch (Exception e) {

			}
		}
		LoadImage.LoadPic(Constant.URL_BASE + bean.getImageAddress(), holder.item_image, true);
		holder.item_with_datetime.setText(FomatTimeTools.getCreatedatetimeWhat4(context, bean.getCreateDateTime()));

		// Counts appear in parentheses, for example a praise count of 4 shows as "(4)". The
		// collect label uses the bean's works count.
		holder.txtPraise.setText("(" + bean.getPraiseCount() + ")");
		holder.txtCollect.setText("(" + bean.getWorksCount() + ")");
		holder.txtComment.setText("(" + bean.getCommentCount() + ")");

		holder.re_one.setVisibility(View.VISIBLE);

		holder.item_pic_name.setText(resources.getString(R.string.tu) + ":" + bean.getUserOneName());
		// Opens the profile screen for bean.getUseridtwo(), passed under the "userId" extra.
		holder.item_pic_name.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, OtherPersonInforAty.class);
				intent.putExtra("userId", bean.getUseridtwo());
				Logger.d("item_pic_name userId = " + bean.getUseridtwo());
				context.startActivity(intent);
			}
		});

		holder.txtShare.setText("(" + bean.getShareCount() + ")");

		// When the stored "language" preference is "fz", the content from getContentcht() is shown
		// if present; otherwise the plain content is shown unchanged.
		if (SharedPrefrenceTools.getStringSP(context, "language").equals("fz")) {
			if (TextUtils.isEmpty(bean.getContentcht())) {
				holder.item_poem_content.setText(content1);
			} else {
				holder.item_poem_content.setText(bean.getContentcht());
			}
		} else {
			// When the content has a block separated by a blank line and the first block is at
			// most 12 characters, that block is styled as a title. For example, "Moon\n\nline one"
			// styles characters 0 to 4. String.split drops trailing empty strings, so "Moon\n\n"
			// yields one item and is shown plain.
			String[] items = content1.split("\n\n");
			if (items.length > 1) {
				if (!TextUtils.isEmpty(items[1])) {
					if (items[0].length() <= 12) {
						SpannableString sp = new SpannableString(bean.getContent());
						sp.setSpan(new TextAppearanceSpan(context, R.style.text17spblack), 0, items[0].length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						holder.item_poem_content.setText(sp, BufferType.SPANNABLE);
					} else {
						holder.item_poem_content.setText(content1);
					}
				} else {
					holder.item_poem_content.setText(content1);
				}
			} else {
				holder.item_poem_content.setText(content1);
			}
		}

		// startlight and endlight read the text back from the view as a plain String and set new
		// spans, so the title style applied above does not survive for these styles.
		if (bean.getDingzhishi() == 1) {
			startlight(context, holder.item_poem_content, holder.item_poem_cifutitle, 1);
		} else if (bean.getDingzhishi() == 3) {
			startlight(context, holder.item_poem_content, holder.item_poem_cifutitle, 3);
		}
		int style = bean.getDingzhishi();
		// For these styles, endlight re-renders the trimmed text with its first line in the red
		// title style.
		if (style == 4 || style == 6 || style == 7
				|| style == 8 || style == 9
				|| style == 11 || style == 12 || style == 13
				|| style == 14) {
			endlight(holder.item_poem_content);
		}
		// Gravity is reset on every bind because the style 13 branch below switches it to left for
		// recycled rows.
		holder.item_poem_content.setGravity(Gravity.CENTER);
		int style1 = list.get(position).getDingzhishi();
		// Style 13 moves the first line into the separate title view. The remaining text still
		// begins with the newline that ended the title. Content without a newline is shown as
		// it is.
		if (style1 == 13 && content1.indexOf("\n") >= 0) {
			String content = content1;
			int index = content.indexOf("\n");
			String str = content.substring(0, index);
			if (str.contains("赋") || str.contains("词") || style1 == 13) {
				// For style 13, setText replaces the text and any endlight span set above, so the
				// first line is shown only in the separate title view. The margins given to
				// setMargins are raw pixels.
				String content3 = content.substring(index);
				holder.item_poem_cifutitle.setVisibility(View.VISIBLE);
				holder.item_poem_cifutitle.setText(str);
				holder.item_poem_content.setGravity(Gravity.LEFT);
				holder.item_poem_content.setText(content3);
				LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT);
				lp.setMargins(20, 50, 20, 0);
				holder.item_poem_content.setLayoutParams(lp);
			}
		}
		holder.item_poem_name.setText(resources.getString(R.string.poem_poem) + ":" + bean.getUserTwoName());
		// Opens the profile screen for bean.getUseridone(), passed under the "userId" extra.
		holder.item_poem_name.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, OtherPersonInforAty.class);
				intent.putExtra("userId", bean.getUseridone());
				Logger.d("item_poem_name userId = " + bean.getUseridone());
				context.startActivity(intent);
			}
		});

		// Final copy of the holder so the anonymous listeners below can reach this row's views.
		final ViewHolder viewHolder = holder;
		holder.fenxiangll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Logged in: posts the user id, work id, image address and access token, then
				// opens the share popup with the flags returned by the server.
				if (SharedPrefrenceTools.getBolLogin(context)) {

					viewHolder.relShare.setClickable(false);
					final Map<String, String> maps = new HashMap<String, String>();
					maps.put("id", "" + String.valueOf(userId));
					maps.put("Captionid", "" + bean.getId() + "");
					maps.put("imageAddress", bean.getImageAddress());
					maps.put("accessToken", SharedPrefrenceTools.getToken(context));
					StringRequest request = new StringRequest(Method.POST, Constant.URL_SEND_SHARETOP,
							new Listener<String>() {
								@Override
								public void onResponse(String arg0) {
									// The share area is made clickable again on both the success
									// and error paths; an empty response ends here without a
									// popup.
									viewHolder.fenxiangll.setClickable(true);
									if (TextUtils.isEmpty(arg0))
										return;
									// The response's "lists" array is parsed into BooleanBean
									// flags and handed to the popup together with shiType and the
									// row's raw content.
									List<BooleanBean> list = JsonTools.getBooleanValue("lists", arg0);

									// A new PopUpTools is built for each successful response and
									// replaces the one held in the tools field.
									tools = new PopUpTools(context, viewHolder.imgShare, viewHolder.relHa,
											"" + bean.getId() + "", bean.getImageAddress(), list, 1, shiType,
											content1);
									tools.showPopUpWindow();
								}
							}, new ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError arg0) {
							viewHolder.fenxiangll.setClickable(true);
						}
					}) {
						@Override
						protected Map<String, String> getParams() throws AuthFailureError {
							return maps;
						}
					};
					// A 10-second timeout with 0 retries, so a slow share request fails once
					// rather than being sent again.
					request.setRetryPolicy(
							new DefaultRetryPolicy(10000, 0,
									DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
					queue.add(request);
				} else {

					// 不登陆，不可以点赞和收藏
					View view = inflater.inflate(R.layout.isorno_collect, null);
					// Not cancelable, so Back does not close it; only the two buttons do.
					final Dialog dialog = new Dialog(context, R.style.dialog);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(view);
					dialog.setCancelable(false);
					Button btnSureCollect = (Button) view.findViewById(R.id.btnSureCollect);
					Button btnExitCollect = (Button) view.findViewById(R.id.btnExitCollect);
					TextView isOtNot = (TextView) view.findViewById(R.id.isOrNot);
					isOtNot.setText(resources.getString(R.string.app_user_status));

					btnSureCollect.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Confirming starts the login screen, closes the dialog, finishes the
							// host activity and then notifies the refresh listener if one is set.
							Intent intent = new Intent(context, Login_And_RegAty.class);
							context.startActivity(intent);
							dialog.dismiss();

							context.finish();
							if (listener != null)
								listener.onDetailRefresh();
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

		// Both flags are read once per bind and captured by the handlers below. A success during
		// this bind therefore shows up in these checks only after the row is bound again.
		final boolean bolPraise = listIsPraise.get(position).getBol();

		final boolean bolCollect = listIsCollect.get(position).getBol();

		// The filled or empty praise icon reflects the stored flag, which matters for recycled
		// rows.
		if (bolPraise) {
			holder.imgView.setBackgroundResource(R.drawable.dianzan_lanses2);
		} else {
			holder.imgView.setBackgroundResource(R.drawable.dianzan_lanses1);
		}

		if (bolCollect) {
			holder.imgCollect.setBackgroundResource(R.drawable.shouchang_aixings2);
		} else {
			holder.imgCollect.setBackgroundResource(R.drawable.shouchang_aixings1);
		}

		// Checks run in this order: logged in, network available, not already praised. The icon
		// switches to the praised look before the request is sent.
		holder.txt_dianZan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SharedPrefrenceTools.getBolLogin(context)) {
					if (!HttpTools.isHasNet(context)) {

						ToastTools.showToast(context, resources.getString(R.string.app_request_nonet));
						return;
					}
					if (bolPraise) {
						ToastTools.showToast(context, resources.getString(R.string.poem_list_spot_like_past));
						return;
					}
					viewHolder.imgView.setBackgroundResource(R.drawable.dianzan_lanses2);
					Map<String, String> maps = new HashMap<String, String>();
					// This praise request carries the user id along with the work id and access
					// token.
					maps.put("userid", "" + String.valueOf(userId));
					maps.put("id", "" + bean.getId() + "");
					maps.put("accessToken", SharedPrefrenceTools.getToken(context));
					StringRequest request = new StringRequest(Method.POST, Constant.URL_WORK_PRAISE,
							new Listener<String>() {

								@Override
								public void onResponse(String arg0) {
									if (TextUtils.isEmpty(arg0))
										return;
									// Only status 200 counts as success. The bean's count and the
									// label both rise by one, for example from "(4)" to "(5)"; any
									// other status shows the server's message.
									int status = JsonTools.intStatus(context, arg0);
									if (status == 200) {
										viewHolder.imgView.setBackgroundResource(R.drawable.dianzan_lanses2);
										viewHolder.txtPraise.setText("(" + (bean.getPraiseCount() + 1) + ")");
										bean.setPraiseCount(bean.getPraiseCount() + 1);
										ToastTools.showToast(context,
												resources.getString(R.string.poem_list_spot_like_success));
									} else {
										ToastTools.showToast(context, JsonTools.getMsg(context, arg0));
									}

								}
							}, new ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError arg0) {
							viewHolder.imgView.setBackgroundResource(R.drawable.dianzan_lanses2);
						}
					}) {
						@Override
						protected Map<String, String> getParams() throws AuthFailureError {
							return maps;
						}
					};
					// A 20-second timeout with 0 retries, the same policy as the other praise and
					// collect requests.
					request.setRetryPolicy(
							new DefaultRetryPolicy(20000, 0,
									DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
					queue.add(request);
				} else {

					// 不登陆，不可以点赞和收藏
					View view = inflater.inflate(R.layout.isorno_collect, null);
					final Dialog dialog = new Dialog(context, R.style.dialog);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(view);
					dialog.setCancelable(false);
					Button btnSureCollect = (Button) view.findViewById(R.id.btnSureCollect);
					Button btnExitCollect = (Button) view.findViewById(R.id.btnExitCollect);
					TextView isOtNot = (TextView) view.findViewById(R.id.isOrNot);
					isOtNot.setText(resources.getString(R.string.app_user_status));

					btnSureCollect.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, Login_And_RegAty.class);
							context.startActivity(intent);
							dialog.dismiss();

							context.finish();
							if (listener != null)
								listener.onDetailRefresh();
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
		final ViewHolder viewHolderRef = holder;
		// Same praise flow as the text label, but the request sends no user id, and success also
		// records the flag in listIsPraise.
		holder.imgView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SharedPrefrenceTools.getBolLogin(context)) {
					if (!HttpTools.isHasNet(context)) {

						ToastTools.showToast(context, resources.getString(R.string.app_request_nonet));
						return;
					}
					if (bolPraise) {
						ToastTools.showToast(context, resources.getString(R.string.poem_list_spot_like_past));
						return;
					}
					viewHolderRef.imgView.setBackgroundResource(R.drawable.dianzan_lanses2);
					Map<String, String> maps = new HashMap<String, String>();
					maps.put("id", "" + bean.getId() + "");
					maps.put("accessToken", SharedPrefrenceTools.getToken(context));
					StringRequest request = new StringRequest(Method.POST, Constant.URL_WORK_PRAISE,
							new Listener<String>() {

								@Override
								public void onResponse(String arg0) {
									if (TextUtils.isEmpty(arg0))
										return;
									int status = JsonTools.intStatus(context, arg0);
									if (status == 200) {
										viewHolderRef.imgView.setBackgroundResource(R.drawable.dianzan_lanses2);
										viewHolderRef.txtPraise.setText("(" + (bean.getPraiseCount() + 1) + ")");
										bean.setPraiseCount(bean.getPraiseCount() + 1);
										ToastTools.showToast(context,
												resources.getString(R.string.poem_list_spot_like_success));
										// Once recorded, later binds of this row show the praised
										// icon, and the check above blocks a second request.
										listIsPraise.get(position).setBol(true);
									} else {
										ToastTools.showToast(context, JsonTools.getMsg(context, arg0));
									}

								}
							}, new ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError arg0) {
							viewHolderRef.imgView.setBackgroundResource(R.drawable.dianzan_lanses2);
						}
					}) {
						@Override
						protected Map<String, String> getParams() throws AuthFailureError {
							return maps;
						}
					};
					request.setRetryPolicy(
							new DefaultRetryPolicy(20000, 0,
									DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
					queue.add(request);
				} else {

					// 不登陆，不可以点赞和收藏
					View view = inflater.inflate(R.layout.isorno_collect, null);
					final Dialog dialog = new Dialog(context, R.style.dialog);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(view);
					dialog.setCancelable(false);
					Button btnSureCollect = (Button) view.findViewById(R.id.btnSureCollect);
					Button btnExitCollect = (Button) view.findViewById(R.id.btnExitCollect);
					TextView isOtNot = (TextView) view.findViewById(R.id.isOrNot);
					isOtNot.setText(resources.getString(R.string.app_user_status));

					btnSureCollect.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, Login_And_RegAty.class);
							context.startActivity(intent);
							dialog.dismiss();

							context.finish();
							if (listener != null)
								listener.onDetailRefresh();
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
		// Here the network check runs before the login check, so a logged-out user without a
		// connection sees the no-network toast rather than the login dialog.
		holder.txt_shouCang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!HttpTools.isHasNet(context)) {

					ToastTools.showToast(context, resources.getString(R.string.app_request_nonet));
					return;
				}
				if (SharedPrefrenceTools.getBolLogin(context)) {
					if (bolCollect) {
						ToastTools.showToast(context, resources.getString(R.string.alreadconlect));
						return;
					}
					viewHolderRef.imgCollect.setBackgroundResource(R.drawable.shouchang_aixing2);
					Map<String, String> map = new HashMap<String, String>();
					// The collect request sends only the work id under "Captionid" and the access
					// token; the user is identified by the token.
					map.put("Captionid", "" + bean.getId() + "");
					map.put("accessToken", SharedPrefrenceTools.getToken(context));
					StringRequest request = new StringRequest(Request.Method.POST, Constant.URL_COLLECTION,
							new Listener<String>() {

								@Override
								public void onResponse(String arg0) {
									if (TextUtils.isEmpty(arg0))
										return;
									// Success is read through JsonTools.getStatus rather than
									// intStatus. On 200 the works count, the label and the collect
									// flag are all updated.
									if (JsonTools.getStatus(context, arg0).getStatus() == 200) {
										viewHolderRef.imgCollect.setBackgroundResource(R.drawable.shouchang_aixings2);
										// For example, a works count of 7 becomes "(8)" on screen
										// and 8 in the bean.
										viewHolderRef.txtCollect.setText("(" + (bean.getWorksCount() + 1) + ")");
										bean.setWorksCount(bean.getWorksCount() + 1);
										// Recording the flag makes later binds show the collected
										// icon and disables the two collect layouts below.
										listIsCollect.get(position).setBol(true);
										ToastTools.showToast(context, resources.getString(R.string.shoucangsuccess));
									} else {
										ToastTools.showToast(context, JsonTools.getMsg(context, arg0));
									}
								}
							}, new ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError arg0) {
							viewHolderRef.imgCollect.setBackgroundResource(R.drawable.shouchang_aixings2);
						}
					}) {
						@Override
						protected Map<String, String> getParams() throws AuthFailureError {
							return map;
						}
					};
					request.setRetryPolicy(
							new DefaultRetryPolicy(20000, 0,
									DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
					queue.add(request);
				} else {

					// 不登陆，不可以点赞和收藏
					View view = inflater.inflate(R.layout.isorno_collect, null);
					final Dialog dialog = new Dialog(context, R.style.dialog);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(view);
					dialog.setCancelable(false);
					Button btnSureCollect = (Button) view.findViewById(R.id.btnSureCollect);
					Button btnExitCollect = (Button) view.findViewById(R.id.btnExitCollect);
					TextView isOtNot = (TextView) view.findViewById(R.id.isOrNot);
					isOtNot.setText(resources.getString(R.string.app_user_status));

					btnSureCollect.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, Login_And_RegAty.class);
							context.startActivity(intent);
							dialog.dismiss();

							context.finish();
							if (listener != null)
								listener.onDetailRefresh();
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
		// Same collect flow as the text label above, started from the heart icon.
		holder.imgCollect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!HttpTools.isHasNet(context)) {
					ToastTools.showToast(context, resources.getString(R.string.app_request_nonet));
					return;
				}
				if (SharedPrefrenceTools.getBolLogin(context)) {
					if (bolCollect) {
						ToastTools.showToast(context, resources.getString(R.string.alreadconlect));
						return;
					}
					viewHolderRef.imgCollect.setBackgroundResource(R.drawable.shouchang_aixings2);
					Map<String, String> map = new HashMap<String, String>();
					map.put("Captionid", "" + bean.getId() + "");
					map.put("accessToken", SharedPrefrenceTools.getToken(context));
					StringRequest request = new StringRequest(Request.Method.POST, Constant.URL_COLLECTION,
							new Listener<String>() {

								@Override
								public void onResponse(String arg0) {
									if (TextUtils.isEmpty(arg0))
										return;
									if (JsonTools.getStatus(context, arg0).getStatus() == 200) {
										viewHolderRef.imgCollect.setBackgroundResource(R.drawable.shouchang_aixings2);
										viewHolderRef.txtCollect.setText("(" + (bean.getWorksCount() + 1) + ")");
										bean.setWorksCount(bean.getWorksCount() + 1);
										listIsCollect.get(position).setBol(true);
										ToastTools.showToast(context, resources.getString(R.string.shoucangsuccess));
									} else {
										ToastTools.showToast(context, JsonTools.getMsg(context, arg0));
									}
								}
							}, new ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError arg0) {
							viewHolderRef.imgCollect.setBackgroundResource(R.drawable.shouchang_aixings2);
						}
					}) {
						@Override
						protected Map<String, String> getParams() throws AuthFailureError {
							return map;
						}
					};
					request.setRetryPolicy(
							new DefaultRetryPolicy(20000, 0,
									DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
					queue.add(request);
				} else {

					// 不登陆，不可以点赞和收藏
					View view = inflater.inflate(R.layout.isorno_collect, null);
					final Dialog dialog = new Dialog(context, R.style.dialog);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(view);
					dialog.setCancelable(false);
					Button btnSureCollect = (Button) view.findViewById(R.id.btnSureCollect);
					Button btnExitCollect = (Button) view.findViewById(R.id.btnExitCollect);
					TextView isOtNot = (TextView) view.findViewById(R.id.isOrNot);
					isOtNot.setText(resources.getString(R.string.app_user_status));

					btnSureCollect.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, Login_And_RegAty.class);
							context.startActivity(intent);
							dialog.dismiss();

							context.finish();
							if (listener != null)
								listener.onDetailRefresh();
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
		// Comments require a login and a phone number, found either in the stored login data or
		// under the "phone" preference.
		holder.commentLinear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 去评论
				if (SharedPrefrenceTools.getBolLogin(context)) {
					String json = SharedPrefrenceTools.getLoginData(context);
					String registerPhone = JsonTools.user(context, json).getRegisterPhoneNumber();
					String bindPhoneNumber = SharedPrefrenceTools.getStringSP(context, "phone");
					// Only when both sources are empty is the user asked to bind a phone first.
					if (TextUtils.isEmpty(registerPhone) && TextUtils.isEmpty(bindPhoneNumber)) {
						ShowDialogTools.showBindPhone(context, context.getString(R.string.app_bindphone_writepoem));
					} else {
						if (listener2 != null) {
							// The bean is taken from list at this position, which is the same
							// object the closure captured at bind time.
							listener2.onClick(position, list.get(position), bean.getCommentCount());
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
					TextView isOtNot = (TextView) view.findViewById(R.id.isOrNot);
					isOtNot.setText(resources.getString(R.string.app_user_status));

					btnSureCollect.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, Login_And_RegAty.class);
							context.startActivity(intent);
							dialog.dismiss();

							context.finish();
							if (listener != null)
								listener.onDetailRefresh();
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

		// A collected row disables clicks on both collect layouts; an uncollected one re-enables
		// them, which a recycled row needs.
		if (bolCollect) {
			holder.relAnimal.setClickable(false);
		} else {
			holder.relAnimal.setClickable(true);
		}
		if (bolCollect) {
			holder.relCollect.setClickable(false);
		} else {
			holder.relCollect.setClickable(true);
		}
		// Long-pressing the image offers a single action that saves the currently shown bitmap to
		// external storage.
		holder.item_image.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				String items[] = { context.getResources().getString(R.string.save_bitmaps) };
				builder.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The file suffix is a random number from 0 to 9999; a repeated number
						// writes over the earlier file with the same name.
						int random = (int) (Math.random() * 10000);
						// The cast assumes the image loader left a BitmapDrawable in item_image.
						BitmapDrawable bd = (BitmapDrawable) viewHolder.item_image.getDrawable();

						Toast.makeText(context, saveCroppedImage(bd.getBitmap(), random) ? "图片保存到PoemForYou文件夹下" : "保存失败",
								Toast.LENGTH_LONG).show();
					}
				});
				builder.show();

				// Returning true consumes the long press, so no ordinary click is delivered
				// afterwards.
				return true;
			}

		});
		return convertView;
	}

	/**
	 * Writes the bitmap as JPEG at quality 50 into the PoemForYou folder on external storage. The
	 * file name comes from the fixed "temp.jpg" base plus the random number. For example, random
	 * 1234 gives "/sdcard/PoemForYou/temp_cropped1234.jpg". An IOException is printed and
	 * returns false.
	 */
	private boolean saveCroppedImage(Bitmap bmp, int random) {
		File file = new File("/sdcard/PoemForYou");
		// mkdir creates only the last folder and its result is not checked; a missing folder
		// surfaces as an IOException at createNewFile.
		if (!file.exists())
			file.mkdir();
		// This path is used only to split off the base name "temp" and the extension ".jpg" for
		// the saved file name.
		file = new File("/sdcard/temp.jpg".trim());
		String fileName = file.getName();
		String mName = fileName.substring(0, fileName.lastIndexOf("."));
		String sName = fileName.substring(fileName.lastIndexOf("."));
		String savePath = "/sdcard/PoemForYou/" + mName + "_cropped" + random + sName;
		try {
			file = new File(savePath);
			// createNewFile returns false if the file already exists, and FileOutputStream then
			// truncates it, so an existing file is overwritten.
			file.createNewFile();
			FileOutputStream fos = null;
			fos = new FileOutputStream(file);
			if (null != fos) {
				bmp.compress(Bitmap.CompressFormat.JPEG, 50, fos);
				fos.flush();
				fos.close();
			}
			// Reaching this line counts as success even though the boolean returned by compress is
			// ignored.
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Appends to the adapter's current lists, so those lists must be mutable. The three arguments
	 * must have equal lengths to keep the flags aligned with the works by position.
	 */
	public void addData(List<NewWorksBean> list, List<BooleanBean> listIsPraise, List<BooleanBean> listIsCollect) {
		this.list.addAll(list);
		this.listIsPraise.addAll(listIsPraise);
		this.listIsCollect.addAll(listIsCollect);
		notifyDataSetChanged();
	}

	/**
	 * Replaces the references rather than copying, so the adapter reads the caller's lists
	 * directly and later changes to them appear on the next refresh.
	 */
	public void setData(List<NewWorksBean> list, List<BooleanBean> listIsPraise, List<BooleanBean> listIsCollect) {
		this.list = list;
		this.listIsPraise = listIsPraise;
		this.listIsCollect = listIsCollect;
		notifyDataSetChanged();
	}

	/**
	 * 将第一个非空行以红色字体显示
	 * 
	 * @param text
	 */
	private void endlight(TextView text) {

		// The text is trimmed and rebuilt from a plain String, so earlier spans and leading or
		// trailing whitespace are dropped. Because of the trim, the first non-empty line is always
		// the first line; for example, "Moon\nA" gets the style over characters 0 to 4.
		String temp = text.getText().toString().trim();
		if (TextUtils.isEmpty(temp))
			return;
		// The regex is a backslash followed by a newline, which matches a single line break.
		String[] items = temp.split("\\\n");

		SpannableString sp = new SpannableString(temp);
		for (int i = 0; i < items.length; i++) {
			if (items[i].length() == 0)
				continue;
			sp.setSpan(new TextAppearanceSpan(context, R.style.text17red), 0, items[i].length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			break;
		}
		text.setText(sp, BufferType.SPANNABLE);
	}

	/**
	 * 按样式对各行的字进行换色显示：样式1为首行及各行首字，样式3为各行末字（不含标点）
	 * 
	 * @param text
	 */
	public static void startlight(Context context, TextView text, TextView item_poem_cifutitle1, int style) {

		// Reads the view's current text, so callers set the content first. Empty or
		// whitespace-only text is left untouched.
		String temp = text.getText().toString().trim();
		if (TextUtils.isEmpty(temp))
			return;

		SpannableStringBuilder spb = new SpannableStringBuilder();
		SpannableStringBuilder span = null;
		String[] items = temp.split("\\\n");

		for (int i = 0; i < items.length; i++) {
			// Blank lines are dropped from the output rather than copied through.
			if (items[i].length() == 0)
				continue;
			span = new SpannableStringBuilder(items[i]);
			if (style == 1) {
				if (i == 0) {
					span.setSpan(new TextAppearanceSpan(context, R.style.text17red), 0, items[i].length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					// In style 1, every line after the first has only its first character colored
					// red.
					span.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

			}
			if (style == 3) {
				// For style 3, when a line of two or more characters ends in one of the listed
				// marks, the character before the mark is colored. For example, "春风，" colors "风".
				// A one-character line colors that character itself.
				int len = items[i].length() - 1;
				char c = len >= 0 ? items[i].charAt(len) : 0;
				if (len > 0 && (String.valueOf(c).equals("，") || String.valueOf(c).equals(",") || String.valueOf(c).equals("。")
						|| String.valueOf(c).equals(".") || String.valueOf(c).equals("?")
						|| String.valueOf(c).equals("？") || String.valueOf(c).equals(";")
						|| String.valueOf(c).equals("；") || String.valueOf(c).equals("!")
						|| String.valueOf(c).equals("！"))) {
					span.setSpan(new ForegroundColorSpan(Color.RED), items[i].length() - 2, items[i].length() - 1,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					span.setSpan(new ForegroundColorSpan(Color.RED), items[i].length() - 1, items[i].length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

			}
			// The first line is followed by a newline and every later line is preceded by one, so
			// a blank line appears after the first line. For example, "A\nB\nC" becomes
			// "A\n\nB\nC", and a single line gains a trailing newline.
			if (i == 0) {
				spb = new SpannableStringBuilder(spb).append(span).append("\n");
			} else {
				spb = new SpannableStringBuilder(spb).append("\n").append(span);
			}
		}
		text.setText(spb);

	}

	/**
	 * Registers the callback used by the comment area; passing null turns comment clicks into
	 * no-ops.
	 */
	public void setOnItemClickListener(OnItemClickListener2 listener) {
		this.listener2 = listener;
	}

}
