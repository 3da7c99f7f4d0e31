/*
 * Binds a list of NewWorksBean poems to list rows for a BaseAdapter, pairing each position with
 * two parallel lists of BooleanBean flags that record whether the current user has already praised
 * or collected that work. getView inflates or reuses a row, picks background and divider drawables
 * from the adapter's tag, fills texts and counts, styles the poem body by its type code, and
 * attaches click handlers that open other screens or post Volley requests through the
 * application's shared queue. Praise and collect handlers check login state and the matching flag
 * first, then on a 200 status update the bean's count, the flag and the row in place. Users who
 * are not logged in get a dialog that can open the login screen, finish the host activity and
 * notify the onFinishRefresh listener. addData and setData keep the three lists in step and
 * refresh the list.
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
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
 * The three data lists are kept as the references passed in, not copies, so addData grows the
 * caller's own lists, and position i of list, listIsPraise and listIsCollect must describe the
 * same work.
 */
public class ShouYeShigeXQAdp extends BaseAdapter {

	/**
	 * Rows to show; getCount reports 0 and getItem returns null while it is null, but getView
	 * indexes it without a check.
	 */
	private List<NewWorksBean> list;
	private PullToRefreshListView listView;
	private LayoutInflater inflater;
	private Activity context;
	private MyApplication application;
	private RequestQueue queue;
	private Resources resources;
	/**
	 * Per-position praise flags; getView calls get(position) on it with no null or size check, so
	 * it must be non-null and at least as long as list whenever rows are drawn. The first and
	 * third constructors and setData set it.
	 */
	private List<BooleanBean> listIsPraise;
	/**
	 * Per-position collect flags, under the same length and null rules as listIsPraise.
	 */
	private List<BooleanBean> listIsCollect;

	/**
	 * Current user id, decoded from the stored login token in the first and third constructors and
	 * sent as a form field in the share requests and the text-label praise request.
	 */
	private Integer userId;
	// 适配器里面标记的TAG
	private int tag;

	private Animation animation;

	private MyItemClick myItemClick;
	/**
	 * Scale animations shared by all rows: each starAnim cycle overwrites these fields, so
	 * stopAnim cancels only the most recently created set, whichever row started it.
	 */
	private ScaleAnimation sAnim;
	private ScaleAnimation sAnim3;
	private ScaleAnimation sAnim4;

	/**
	 * Holds the popup built by the latest successful share response.
	 */
	private PopUpTools tools;

	/**
	 * Optional; null unless setonFinishRefresh was called, and every use checks for null first.
	 */
	private onFinishRefresh listener;

	/**
	 * Order matters: the member branch in getView picks draws[n - 1] for background number n,
	 * while the other branches ignore position and match n against the digits in each entry's
	 * resource name.
	 */
	private int[] draws = { R.drawable.works_vip_bottom_bg_11, R.drawable.works_vip_bottom_bg_12, R.drawable.works_vip_bottom_bg_13,
			R.drawable.works_vip_bottom_bg_14, R.drawable.works_vip_bottom_bg_15, R.drawable.works_vip_bottom_bg_16, R.drawable.works_vip_bottom_bg_17,
			R.drawable.works_vip_bottom_bg_18, R.drawable.works_vip_bottom_bg_19, R.drawable.works_vip_bottom_bg_20, R.drawable.vip_works65,
			R.drawable.vip_works66, R.drawable.vip_works67, R.drawable.vip_works68, R.drawable.vip_works61, R.drawable.vip_works711, R.drawable.vip_works21,
			R.drawable.vip_works62, R.drawable.vip_works712, R.drawable.vip_works22, R.drawable.vip_works63, R.drawable.vip_works713, R.drawable.vip_works23,
			R.drawable.vip_works64, R.drawable.vip_works714, R.drawable.vip_works24, R.drawable.vip_works715, R.drawable.vip_works716,
			R.drawable.vip_works717, R.drawable.vip_works718, R.drawable.vip_works69, R.drawable.vip_works719, R.drawable.vip_works610,
			R.drawable.vip_works110, R.drawable.vip_works611, R.drawable.vip_works111, R.drawable.vip_works612, R.drawable.vip_works112,
			R.drawable.vip_works613, R.drawable.vip_works618, R.drawable.vip_works614, R.drawable.vip_works615, R.drawable.vip_works616,
			R.drawable.vip_works617, R.drawable.vip_works619, R.drawable.vip_works620, R.drawable.vip_works801, R.drawable.vip_works802,
			R.drawable.vip_works803, R.drawable.vip_works804, R.drawable.vip_works805, R.drawable.vip_works806, R.drawable.vip_works807,
			R.drawable.vip_works808, R.drawable.vip_works809, R.drawable.vip_works810, R.drawable.vip_works811, R.drawable.vip_works812,
			R.drawable.vip_works813, R.drawable.vip_works814, R.drawable.vip_works815, R.drawable.vip_works816, R.drawable.vip_works817,
			R.drawable.vip_works818, R.drawable.vip_works819, R.drawable.vip_works820, R.drawable.vip_works822, R.drawable.vip_works823,
			R.drawable.vip_works825, R.drawable.vip_works826, R.drawable.vip_works827, R.drawable.vip_works828, R.drawable.vip_works829,
			R.drawable.vip_works830, R.drawable.vip_works831, R.drawable.vip_works832, R.drawable.vip_works833, R.drawable.vip_works834,
			R.drawable.vip_works835, R.drawable.vip_works836, R.drawable.vip_works837, R.drawable.vip_works838, R.drawable.vip_works839,
			R.drawable.vip_works840, R.drawable.vip_works841, R.drawable.vip_works842, R.drawable.vip_works843, R.drawable.vip_works844,
			R.drawable.vip_works847, R.drawable.vip_works848, R.drawable.vip_works849, R.drawable.vip_works850, R.drawable.vip_works851,
			R.drawable.vip_works852, R.drawable.vip_works853, R.drawable.vip_works854 };

	/**
	 * Share popup type written by getView from tag and read later in the share response callbacks,
	 * so a callback sees whatever value the most recent bind left; tags 6 and 7 leave it
	 * untouched, at 0 if no other tag has run.
	 */
	private int shiType;
	/**
	 * Set only by the third constructor and passed unchanged to ReadShouyeActivity; null for
	 * adapters built any other way.
	 */
	private String readid;

	/**
	 * Leaves every field at its default; getCount reports zero rows while list is null.
	 */
	public ShouYeShigeXQAdp() {

	}

	public void setonFinishRefresh(onFinishRefresh listener) {
		this.listener = listener;
	}

	/**
	 * Decodes the stored login token with JsonTools.otherUserInfor and calls getUserId on the
	 * result, so that call must return an object; the Activity's Application must be MyApplication
	 * for the cast, and its queue carries every network request.
	 */
	public ShouYeShigeXQAdp(List<NewWorksBean> list, Activity context, PullToRefreshListView listView, int tag, List<BooleanBean> listIsPraise,
			List<BooleanBean> listIsCollect) {
		this.list = list;
		this.context = context;
		this.listIsPraise = listIsPraise;
		this.listIsCollect = listIsCollect;
		this.inflater = LayoutInflater.from(context);
		this.listView = listView;
		this.tag = tag;
		String token = SharedPrefrenceTools.getLoginData(context);

		this.userId = JsonTools.otherUserInfor(context, token).getUserId();

		animation = AnimationUtils.loadAnimation(context, R.anim.layout_anim);
		application = (MyApplication) context.getApplication();
		queue = application.getQueue();
		resources = context.getResources();
	}

	/**
	 * Sets neither the praise and collect lists nor userId, so getView's per-position flag lookups
	 * need setData to supply the lists first.
	 */
	public ShouYeShigeXQAdp(List<NewWorksBean> list, Activity context, PullToRefreshListView listView, int tag) {
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.listView = listView;
		this.tag = tag;

		animation = AnimationUtils.loadAnimation(context, R.anim.layout_anim);
		application = (MyApplication) context.getApplication();
		queue = application.getQueue();
		resources = context.getResources();
	}

	/**
	 * Same setup as the first constructor without a list view, plus the readid used by the read
	 * button.
	 */
	public ShouYeShigeXQAdp(List<NewWorksBean> list, Activity context, int tag, List<BooleanBean> listIsPraise, List<BooleanBean> listIsCollect, String readid) {
		this.list = list;
		this.context = context;
		this.listIsPraise = listIsPraise;
		this.listIsCollect = listIsCollect;
		this.inflater = LayoutInflater.from(context);
		this.tag = tag;
		String token = SharedPrefrenceTools.getLoginData(context);

		this.userId = JsonTools.otherUserInfor(context, token).getUserId();

		animation = AnimationUtils.loadAnimation(context, R.anim.layout_anim);
		application = (MyApplication) context.getApplication();
		queue = application.getQueue();
		resources = context.getResources();
		this.readid = readid;
	}

	@Override
	public int getCount() {

		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		// Throws IndexOutOfBoundsException for a position outside the list; only a null list is
		// guarded.
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {

		// The id is the position itself, so ids shift when rows are inserted ahead of them.
		return list != null ? position : 0;
	}

	/**
	 * Binds one row: reuse or inflate the view, apply tag and background styling, fill texts,
	 * style the poem body by type code, then attach every click handler again, because a recycled
	 * row still carries handlers that captured the previous position's bean.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 覆用convertView 减少view的创建以行驶内存

		final ViewHolder vh;

		if (convertView == null) {
			vh = new ViewHolder();
			// Inflated with a null parent, so layout attributes on the XML root that depend on a
			// parent are not applied.
			convertView = inflater.inflate(R.layout.toumingshouyeshige_layoyut, null);

			vh.txt_dianZan = (TextView) convertView.findViewById(R.id.txt_dianZan);
			vh.text_fenxiang = (TextView) convertView.findViewById(R.id.text_fenxiang);

			vh.txt_shouCang = (TextView) convertView.findViewById(R.id.txt_shouCang);
			vh.item_image = (ImageView) convertView.findViewById(R.id.item_image);
			vh.item_pic_name = (TextView) convertView.findViewById(R.id.item_pic_name);
			vh.item_poem_name = (TextView) convertView.findViewById(R.id.item_poem_name);
			vh.item_poem_content = (TextView) convertView.findViewById(R.id.item_poem_content);
			vh.item_poem_cifutitle = (TextView) convertView.findViewById(R.id.item_poem_cifutitle);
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

			// The holder rides on the view so that recycled rows skip the findViewById lookups.
			convertView.setTag(vh);
		} else {
			// A recycled row keeps its old texts, backgrounds and visibilities, so code below must
			// set or reset each property it changes.
			vh = (ViewHolder) convertView.getTag();
		}

		// 将position的项目取出
		final NewWorksBean bean = list.get(position);

		// Reset on every bind because a recycled row may have shown the title view for a type 13
		// poem.
		vh.item_poem_cifutitle.setVisibility(View.GONE);

		vh.mButton_dushi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ReadShouyeActivity.class);
				// readid is null unless the third constructor was used; the extra is put either
				// way.
				intent.putExtra("readid", readid);
				context.startActivity(intent);

			}
		});

		vh.txtPraise.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent it = new Intent(context, Zuopin_DianzanAty.class);
				// Passes the bean id as "zid" in whatever type getId returns, while the
				// collect-count handler below passes it as a String under "imgid".
				it.putExtra("zid", bean.getId());
				context.startActivity(it);
			}
		});

		vh.txtCollect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(context, Zuopin_ShoucangAty.class);
				it.putExtra("imgid", "" + bean.getId());
				context.startActivity(it);
			}
		});

		vh.txtShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(context, Zuopin_Fenxiang.class);
				it.putExtra("zid", bean.getId());
				context.startActivity(it);
			}
		});

		// 存放传给分享弹窗的类型
		if (tag == 1) {
			shiType = 2;
			// hasgotwall becomes true when any draws entry's resource-name digits equal the bean's
			// background picture string; without a match the tag's fallback drawable goes on
			// relHa, and with one relHa is left for the background-image block further down.
			boolean hasgotwall = false;
			for (int i = 0; i < draws.length; i++) {
				// getResourceName returns the full "package:type/entry" name, so the digits
				// collected are those of the whole string; for an entry named
				// works_vip_bottom_bg_11 under a digit-free package name, realRusult becomes "11".
				String pic_color = context.getResources().getResourceName(draws[i]).trim();
				String realRusult = "";
				if (pic_color != null && !"".equals(pic_color)) {
					for (int d = 0; d < pic_color.length(); d++) {
						if (pic_color.charAt(d) >= '0' && pic_color.charAt(d) <= '9') {
							realRusult += pic_color.charAt(d);
						} else {
							continue;
						}
					}
				}
				// The loop checks every entry without stopping at a match; a null background
				// picture makes equals false, so it counts as no match.
				if (realRusult.equals(bean.getBackgroundPicture())) {
					hasgotwall = true;
				}
			}
			if (hasgotwall == false) {
				vh.relHa.setBackgroundResource(R.drawable.works_girl_bg);
			}
			// Every tag branch except tag 3 uses shap_red_xuline as the divider.
			vh.bg_line.setBackgroundResource(R.drawable.shap_red_xuline);

		} else if (tag == 2) {

			// Tag 2: share type 1, the same digit search as tag 1, with works_lv_bg as fallback.
			shiType = 1;
			boolean hasgotwall = false;
			for (int i = 0; i < draws.length; i++) {
				String pic_color = context.getResources().getResourceName(draws[i]).trim();
				String realRusult = "";
				if (pic_color != null && !"".equals(pic_color)) {
					for (int d = 0; d < pic_color.length(); d++) {
						if (pic_color.charAt(d) >= '0' && pic_color.charAt(d) <= '9') {
							realRusult += pic_color.charAt(d);
						} else {
							continue;
						}
					}
				}
				if (realRusult.equals(bean.getBackgroundPicture())) {
					hasgotwall = true;
				}
			}

			if (hasgotwall == false) {
				vh.relHa.setBackgroundResource(R.drawable.works_lv_bg);
			}

			// 切换分割线
			vh.bg_line.setBackgroundResource(R.drawable.shap_red_xuline);

		} else if (tag == 3) {

			// Tag 3: share type 7, the same search, works_yellow_bg as fallback and
			// works_bg_doubleline as divider.
			shiType = 7;

			boolean hasgotwall = false;
			for (int i = 0; i < draws.length; i++) {
				String pic_color = context.getResources().getResourceName(draws[i]).trim();
				String realRusult = "";
				if (pic_color != null && !"".equals(pic_color)) {
					for (int d = 0; d < pic_color.length(); d++) {
						if (pic_color.charAt(d) >= '0' && pic_color.charAt(d) <= '9') {
							realRusult += pic_color.charAt(d);
						} else {
							continue;
						}
					}
				}
				if (realRusult.equals(bean.getBackgroundPicture())) {
					hasgotwall = true;
				}
			}

			if (hasgotwall == false) {
				vh.relHa.setBackgroundResource(R.drawable.works_yellow_bg);
			}
			// Logs the match result at error level each time a tag 3 row is bound.
			Log.e("qwewq", hasgotwall + "****");

			// 切换分割线
			vh.bg_line.setBackgroundResource(R.drawable.works_bg_doubleline);
		} else if (tag == 4) {

			// Tag 4 skips the digit search and always sets works_girl_bg, which the
			// background-image block below may still replace.
			shiType = 4;
			// 投影背景
			{
				vh.relHa.setBackgroundResource(R.drawable.works_girl_bg);
			}

			// 切换分割线
			vh.bg_line.setBackgroundResource(R.drawable.shap_red_xuline);
		} else if (tag == 5) {

			// Tag 5: share type 6 with works_wanxiang_bg as fallback.
			shiType = 6;

			boolean hasgotwall = false;
			for (int i = 0; i < draws.length; i++) {
				String pic_color = context.getResources().getResourceName(draws[i]).trim();
				String realRusult = "";
				if (pic_color != null && !"".equals(pic_color)) {
					for (int d = 0; d < pic_color.length(); d++) {
						if (pic_color.charAt(d) >= '0' && pic_color.charAt(d) <= '9') {
							realRusult += pic_color.charAt(d);
						} else {
							continue;
						}
					}
				}
				if (realRusult.equals(bean.getBackgroundPicture())) {
					hasgotwall = true;
				}
			}

			if (hasgotwall == false) {
				vh.relHa.setBackgroundResource(R.drawable.works_wanxiang_bg);
			}
			// 切换分割线
			vh.bg_line.setBackgroundResource(R.drawable.shap_red_xuline);
		} else if (tag == 6) {

			{
				// Tags 6 and 7 set only backgrounds and leave shiType as the last bind left it.
				vh.relHa.setBackgroundResource(R.drawable.works_girl_bg);
			}

			// 切换分割线
			vh.bg_line.setBackgroundResource(R.drawable.shap_red_xuline);
		} else if (tag == 7) {

			{
				vh.relHa.setBackgroundResource(R.drawable.works_girl_bg);
			}

			// 切换分割线
			vh.bg_line.setBackgroundResource(R.drawable.shap_red_xuline);
		}
		// Logs both background fields at error level for each bound row.
		Log.e("jjjj", bean.getBackgroundImage() + "----" + bean.getBackgroundPicture());
		// A backgroundImage of 0 selects the default picture set, matched by resource-name digits;
		// any other value treats backgroundPicture as a 1-based index into draws.
		if (bean.getBackgroundImage() == 0) {
			// 请求的是默认图片
			vh.bottom_bg.setVisibility(View.VISIBLE);
			// Any exception in either branch, such as a null backgroundPicture reaching equals, is
			// swallowed, leaving the bottom image and backgrounds as set so far.
			try {
				// "0" means no bottom picture at all, so the image view is hidden.
				if (bean.getBackgroundPicture().equals("0")) {
					// 获取背景图片id为0，则没有默认图片
					vh.bottom_bg.setVisibility(View.GONE);
				} else {// 赋给默认图片
					// 取资源名中的数字，与背景图片编号比较
					for (int i = 0; i < draws.length; i++) {
						String pic_color = context.getResources().getResourceName(draws[i]).trim();
						String realRusult = "";
						if (pic_color != null && !"".equals(pic_color)) {
							for (int d = 0; d < pic_color.length(); d++) {
								if (pic_color.charAt(d) >= '0' && pic_color.charAt(d) <= '9') {
									realRusult += pic_color.charAt(d);
								} else {
									continue;
								}
							}
						}
						// Each match sets the image and switches relHa to works_normal_bg,
						// replacing the tag fallback; with several matches the last one wins
						// because the loop does not break.
						if (realRusult.equals(bean.getBackgroundPicture())) {
							vh.bottom_bg.setImageResource(draws[i]);
							// 投影背景
							{
								vh.relHa.setBackgroundResource(R.drawable.works_normal_bg);
							}
						}
					}
				}
			} catch (Exception e) {
			}
		} else {
			try {
				if (bean.getBackgroundPicture().equals("0")) {
					// 获取背景图片id为0，则没有默认图片
					vh.bottom_bg.setVisibility(View.GONE);
				} else {
					vh.bottom_bg.setVisibility(View.VISIBLE);
					// 投影背景
					{
						vh.relHa.setBackgroundResource(R.drawable.works_huiyuan_bg);
					}
					// Example: backgroundPicture "3" shows draws[2]; a value that is not a number
					// or is larger than draws.length throws and lands in the empty catch after the
					// view was already made visible and relHa changed.
					vh.bottom_bg.setImageResource(draws[Integer.parseInt(bean.getBackgroundPicture()) - 1]);
				}
			} catch (Exception e) {
			}
		}
		// 加载图片
		LoadImage.LoadPic(Constant.URL_BASE + bean.getImageAddress(), vh.item_image, true);

		// 投稿时间
		vh.item_with_datetime.setText(FomatTimeTools.getCreatedatetimeWhat4(context, bean.getCreateDateTime()));

		// 点赞数量
		vh.txtPraise.setText("（" + bean.getPraiseCount() + "）");

		// 收藏数量
		vh.txtCollect.setText("（" + bean.getWorksCount() + "）");

		// Comment, praise, collect and share counts are all wrapped in full-width parentheses, so
		// a commentCount of 4 shows as the label followed by （4）.
		vh.txtComment.setText(resources.getString(R.string.poem_list_comment) + "（" + bean.getCommentCount() + "）");
		vh.re_one.setVisibility(View.VISIBLE);
		// The label shows userOneName, while its click opens the profile for useridtwo with
		// userTwoName; item_poem_name below pairs them the other way round.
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
		// 分享
		vh.txtShare.setText("（" + bean.getShareCount() + "）");

		// Final so the share callbacks can capture it and hand it to PopUpTools.
		final String content = bean.getContent();
		String[] strings = null;
		// With the "fz" language setting, contentcht is shown when non-empty and no title span is
		// applied; otherwise the first blank-line-separated block may be styled as a title.
		if (SharedPrefrenceTools.getStringSP(context, "language").equals("fz")) {
			if (TextUtils.isEmpty(bean.getContentcht())) {
				vh.item_poem_content.setText(content);
			} else {
				vh.item_poem_content.setText(bean.getContentcht());
			}
		} else {
			// Example: "Title\n\nLine one" splits into "Title" and "Line one"; "Title" has 5
			// chars, at most 12, so chars 0 to 5 get text17spblack. A first block over 12 chars, a
			// single block or an empty second block leaves plain text.
			strings = content.split("\n\n");
			if (strings.length > 1) {
				if (!TextUtils.isEmpty(strings[1])) {
					if (strings[0].length() <= 12) {
						SpannableString ss2 = new SpannableString(bean.getContent());
						ss2.setSpan(new TextAppearanceSpan(context, R.style.text17spblack), 0, strings[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						vh.item_poem_content.setText(ss2, TextView.BufferType.SPANNABLE);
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
		// These reformat whatever text the view now holds, so they must run after the setText
		// calls above; types 1 and 3 rebuild the text through startlight.
		if (bean.getDingzhishi() == 1) {
			startlight(vh.item_poem_content, 1);
		} else if (bean.getDingzhishi() == 3) {
			startlight(vh.item_poem_content, 3);
		}
		// Types 4, 6, 7, 8, 9, 11 and 12 all go through endlight; any other value, including 13,
		// keeps the text as set.
		switch (bean.getDingzhishi()) {
		case 4:
			endlight(vh.item_poem_content);
			break;
		case 6:
			endlight(vh.item_poem_content);
			break;
		case 7:
			endlight(vh.item_poem_content);
			break;
		case 8:
			endlight(vh.item_poem_content);
			break;
		case 9:
			endlight(vh.item_poem_content);
			break;
		case 11:
			endlight(vh.item_poem_content);
			break;
		case 12:
			endlight(vh.item_poem_content);
			break;
		default:
			break;
		}
		// Reset to centre on each bind because type 13 rows switch the body to left alignment and
		// rows are recycled.
		vh.item_poem_content.setGravity(Gravity.CENTER);
		// For this type the first line is treated as a title and shown in its own view, and the
		// rest is left-aligned below it. Content with no "\n" keeps the plain layout.
		if (list.get(position).getDingzhishi() == 13 && content.contains("\n")) {
			// 标题结束位置
			int indexContent = content.indexOf("\n");
			// 标题
			String substring2 = content.substring(0, indexContent);
			if (substring2.contains("赋") || substring2.contains("词") || list.get(position).getDingzhishi() == 13) {
				vh.item_poem_cifutitle.setVisibility(View.VISIBLE);
				vh.item_poem_cifutitle.setText(substring2);
				vh.item_poem_content.setGravity(Gravity.LEFT);
				// Example: "Title\nBody" puts "Title" in the title view and "\nBody" in the body,
				// since the substring starts at the newline itself.
				vh.item_poem_content.setText(content.substring(content.indexOf("\n")));
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				// setMargins takes pixels, so the 20, 50, 20, 0 gap is not scaled for screen
				// density.
				params.setMargins(20, 50, 20, 0);
				vh.item_poem_content.setLayoutParams(params);
			}
		}

		// Shows userTwoName, while the click opens the profile of useridone with userOneName.
		vh.item_poem_name.setText(resources.getString(R.string.poem_poem) + ":" + bean.getUserTwoName());
		vh.item_poem_name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转到个人信息页面
				Intent intent = new Intent(context, OtherPersonInforAty.class);
				intent.putExtra("userId", bean.getUseridone());
				intent.putExtra("name", bean.getUserOneName());
				context.startActivity(intent);
			}
		});


		// 点击分享跳出分享平台页面
		vh.text_fenxiang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Logged in: relShare, not this label, is made unclickable until either callback
				// re-enables it, then the user id, work id, image address and access token are
				// posted.
				if (SharedPrefrenceTools.getBolLogin(context)) {
					// 允许登录
					vh.relShare.setClickable(false);
					Map<String, String> maps = new HashMap<String, String>();
					maps.put("id", "" + String.valueOf(userId));
					maps.put("Captionid", "" + bean.getId());
					maps.put("imageAddress", bean.getImageAddress());
					maps.put("accessToken", SharedPrefrenceTools.getToken(context));
					// Volley sends the map returned by getParams as the POST form body.
					StringRequest sr = new StringRequest(Method.POST, Constant.URL_SEND_SHARETOP, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							vh.relShare.setClickable(true);
							// An empty body re-enables the share area but shows nothing.
							if (TextUtils.isEmpty(response)) {
								return;
							}

							// Parses the "lists" part of the response into a raw List for the
							// popup.
							List list = JsonTools.getBooleanValue("lists", response);
							// The popup anchors on imgShare and relHa and receives the work id,
							// its image, the parsed list, shiType as it stands when the response
							// arrives, and the poem text.
							tools = new PopUpTools(context, vh.imgShare, vh.relHa, "" + bean.getId(), bean.getImageAddress(), list,
									1, shiType, content);
							tools.showPopUpWindow();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							vh.relShare.setClickable(true);
							// Any Volley error shows this same toast.
							ToastTools.showToast(context, "连接超时，请检查网络");
						}
					}) {
						@Override
						protected Map<String, String> getParams() throws AuthFailureError {
							return maps;
						}
					};

					// DefaultRetryPolicy takes the timeout in milliseconds, the retry count and
					// the backoff multiplier, so this is a single attempt that gives up after 10
					// seconds.
					sr.setRetryPolicy(new DefaultRetryPolicy(10000,
							// 默认超时时间，应设置一个稍微大点儿的
							0,
							// 默认最大尝试次数
							1.0f));
					queue.add(sr);

				} else {
					// 不允许直接登录，弹出框提示用户
					View view = inflater.inflate(R.layout.isorno_collect, null);
					// The login prompt is built fresh on each tap; setCancelable(false) means back
					// presses do not close it, only its two buttons do.
					final Dialog dialog = new Dialog(context, R.style.dialog);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(view);
					dialog.setCancelable(false);
					Button btn1 = (Button) view.findViewById(R.id.btnSureCollect);
					Button btn2 = (Button) view.findViewById(R.id.btnExitCollect);

					TextView txt = (TextView) view.findViewById(R.id.isOrNot);
					txt.setText(resources.getString(R.string.app_user_status));
					btn1.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Confirm opens the login screen, closes the dialog, finishes the host
							// activity and then notifies the listener, if one is set.
							Intent intent = new Intent(context, Login_And_RegAty.class);
							context.startActivity(intent);
							dialog.dismiss();
							context.finish();
							if (listener != null) {
								listener.onDetailRefresh();
							}
						}
					});

					btn2.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							dialog.dismiss();
						}
					});
					dialog.show();
				}
			}
		});

		// Same request and login prompt as the text share label, bound to the share area.
		vh.relShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (SharedPrefrenceTools.getBolLogin(context)) {
					// 允许登录
					vh.relShare.setClickable(false);
					Map<String, String> maps = new HashMap<String, String>();
					maps.put("id", "" + String.valueOf(userId));
					maps.put("Captionid", "" + bean.getId());
					maps.put("imageAddress", bean.getImageAddress());
					maps.put("accessToken", SharedPrefrenceTools.getToken(context));
					StringRequest sr = new StringRequest(Method.POST, Constant.URL_SEND_SHARETOP, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							vh.relShare.setClickable(true);
							if (TextUtils.isEmpty(response)) {
								return;
							}

							List list = JsonTools.getBooleanValue("lists", response);
							tools = new PopUpTools(context, vh.imgShare, vh.relHa, "" + bean.getId(), bean.getImageAddress(), list,
									1, shiType, content);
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

					sr.setRetryPolicy(new DefaultRetryPolicy(10000,
							// 默认超时时间，应设置一个稍微大点儿的
							0,
							// 默认最大尝试次数
							1.0f));
					queue.add(sr);

				} else {
					// 不允许直接登录，弹出框提示用户
					View view = inflater.inflate(R.layout.isorno_collect, null);
					final Dialog dialog = new Dialog(context, R.style.dialog);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(view);
					dialog.setCancelable(false);
					Button btn1 = (Button) view.findViewById(R.id.btnSureCollect);
					Button btn2 = (Button) view.findViewById(R.id.btnExitCollect);

					TextView txt = (TextView) view.findViewById(R.id.isOrNot);
					txt.setText(resources.getString(R.string.app_user_status));
					btn1.setOnClickListener(new OnClickListener() {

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

					btn2.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							dialog.dismiss();
						}
					});
					dialog.show();
				}
			}
		});

		// These BooleanBean objects live in the adapter's lists, so a flag set in a callback
		// persists for later binds of this position.
		final BooleanBean bolPraise = listIsPraise.get(position);
		final BooleanBean bolCollect = listIsCollect.get(position);
		if (bolPraise.getBol()) {
			vh.imgView.setBackgroundResource(R.drawable.new_zan_press);
		} else {
			vh.imgView.setBackgroundResource(R.drawable.new_zan);
		}

		if (bolCollect.getBol()) {
			vh.imgCollect.setBackgroundResource(R.drawable.new_shouc_press);
		} else {
			vh.imgCollect.setBackgroundResource(R.drawable.new_collect);
		}

		// Text praise: requires login, then a network connection, then that the work is not
		// already praised; it shows a success toast before the request is sent and another when
		// the server confirms.
		vh.txt_dianZan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SharedPrefrenceTools.getBolLogin(context)) {
					// 允许登录
					// 网络判断
					if (!HttpTools.isHasNet(context)) {
						ToastTools.showToast(context, resources.getString(R.string.app_request_nonet));
						return;
					}

					if (bolPraise.getBol()) {
						ToastTools.showToast(context, resources.getString(R.string.poem_list_spot_like_past));
						return;
					} else {
						ToastTools.showToast(context, "点赞成功");
					}

					Map<String, String> maps = new HashMap<String, String>();
					// Unlike the icon handler, this request also carries the user id as "userid".
					maps.put("userid", "" + String.valueOf(userId));
					maps.put("id", "" + bean.getId());
					maps.put("accessToken", SharedPrefrenceTools.getToken(context));
					StringRequest sr = new StringRequest(Method.POST, Constant.URL_WORK_PRAISE, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {

							if (TextUtils.isEmpty(response)) {
								return;
							}
							// Example: praiseCount 5 with status 200 shows （6）, stores 6 in the
							// bean and marks the flag, so a later tap stops at the already-praised
							// check.
							if (JsonTools.intStatus(context, response) == 200) {

								vh.imgView.setBackgroundResource(R.drawable.new_zan_press);
								vh.txtPraise.setText("（" + (bean.getPraiseCount() + 1) + "）");
								bean.setPraiseCount(bean.getPraiseCount() + 1);
								bolPraise.setBol(true);

								ToastTools.showToast(context, resources.getString(R.string.poem_list_spot_like_success));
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

					// One attempt with a 20 second timeout.
					sr.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
					queue.add(sr);
				} else {
					// 不允许直接登录，弹出框提示用户
					View view = inflater.inflate(R.layout.isorno_collect, null);
					final Dialog dialog = new Dialog(context, R.style.dialog);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(view);
					dialog.setCancelable(false);
					Button btn1 = (Button) view.findViewById(R.id.btnSureCollect);
					Button btn2 = (Button) view.findViewById(R.id.btnExitCollect);

					TextView txt = (TextView) view.findViewById(R.id.isOrNot);
					txt.setText(resources.getString(R.string.app_user_status));
					btn1.setOnClickListener(new OnClickListener() {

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

					btn2.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							dialog.dismiss();
						}
					});
					dialog.show();
				}
			}
		});

		// 点赞
		vh.imgView.setOnClickListener(new OnClickListener() {
			// Same praise flow as the text label, without the early toast and without the userid
			// field.
			@Override
			public void onClick(View v) {
				if (SharedPrefrenceTools.getBolLogin(context)) {
					// 允许登录
					// 网络判断
					if (!HttpTools.isHasNet(context)) {
						ToastTools.showToast(context, resources.getString(R.string.app_request_nonet));
						return;
					}

					if (bolPraise.getBol()) {
						ToastTools.showToast(context, resources.getString(R.string.poem_list_spot_like_past));
						return;
					}
					Map<String, String> maps = new HashMap<String, String>();
					maps.put("id", "" + bean.getId());
					maps.put("accessToken", SharedPrefrenceTools.getToken(context));
					StringRequest sr = new StringRequest(Method.POST, Constant.URL_WORK_PRAISE, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {

							if (TextUtils.isEmpty(response)) {
								return;
							}
							if (JsonTools.intStatus(context, response) == 200) {

								vh.imgView.setBackgroundResource(R.drawable.new_zan_press);
								vh.txtPraise.setText("（" + (bean.getPraiseCount() + 1) + "）");
								bean.setPraiseCount(bean.getPraiseCount() + 1);
								bolPraise.setBol(true);

								ToastTools.showToast(context, resources.getString(R.string.poem_list_spot_like_success));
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

					sr.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
					queue.add(sr);
				} else {
					// 不允许直接登录，弹出框提示用户
					View view = inflater.inflate(R.layout.isorno_collect, null);
					final Dialog dialog = new Dialog(context, R.style.dialog);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(view);
					dialog.setCancelable(false);
					Button btn1 = (Button) view.findViewById(R.id.btnSureCollect);
					Button btn2 = (Button) view.findViewById(R.id.btnExitCollect);

					TextView txt = (TextView) view.findViewById(R.id.isOrNot);
					txt.setText(resources.getString(R.string.app_user_status));
					btn1.setOnClickListener(new OnClickListener() {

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

					btn2.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							dialog.dismiss();
						}
					});
					dialog.show();
				}
			}
		});

		// 点击收藏字体时
		vh.txt_shouCang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The network check runs before the login check here, the reverse of the order in
				// the praise handlers.
				if (!HttpTools.isHasNet(context)) {
					ToastTools.showToast(context, resources.getString(R.string.app_request_nonet));
					return;
				}
				if (SharedPrefrenceTools.getBolLogin(context)) {
					// 允许登录
					if (bolCollect.getBol()) {
						// For an already collected work the toast shows and stopAnim restores the
						// static icon.
						ToastTools.showToast(context, resources.getString(R.string.alreadconlect));
						stopAnim(vh.imgCollect, vh.shouRl);
						return;
					}

					// 请求期间播放收藏动画
					zanAnim(vh, vh.imgCollect, vh.shouRl, vh.shou_point, vh.shou_quan);
					// The animation started by zanAnim stays visible until a callback calls
					// stopAnim and hides its layout.
					Map<String, String> map = new HashMap<String, String>();
					map.put("Captionid", "" + bean.getId());
					map.put("accessToken", SharedPrefrenceTools.getToken(context));
					StringRequest sr = new StringRequest(Method.POST, Constant.URL_COLLECTION, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							// Both response paths hide the animation layout before the body is
							// checked, so an empty response also restores the static icon.
							stopAnim(vh.imgCollect, vh.shouRl);
							stopAnim(vh.imgCollect, vh.shouRl);
							if (TextUtils.isEmpty(response)) {
								return;
							}
							// Status comes from getStatus(...).getStatus() rather than intStatus;
							// a 200 adds one to worksCount, which is the number shown as the
							// collect count.
							if (JsonTools.getStatus(context, response).getStatus() == 200) {
								vh.imgCollect.setBackgroundResource(R.drawable.new_shouc_press);
								vh.txtCollect.setText("（" + (bean.getWorksCount() + 1) + "）");
								bean.setWorksCount(bean.getWorksCount() + 1);
								bolCollect.setBol(true);

								ToastTools.showToast(context, resources.getString(R.string.shoucangsuccess));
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

					// One attempt with a 20 second timeout.
					sr.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
					queue.add(sr);

				} else {
					// 不允许直接登录，弹出框提示用户
					View view = inflater.inflate(R.layout.isorno_collect, null);
					final Dialog dialog = new Dialog(context, R.style.dialog);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(view);
					dialog.setCancelable(false);
					Button btn1 = (Button) view.findViewById(R.id.btnSureCollect);
					Button btn2 = (Button) view.findViewById(R.id.btnExitCollect);

					TextView txt = (TextView) view.findViewById(R.id.isOrNot);
					txt.setText(resources.getString(R.string.app_user_status));
					btn1.setOnClickListener(new OnClickListener() {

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

					btn2.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							dialog.dismiss();
						}
					});

					dialog.show();
				}
			}
		});

		// 点收藏
		vh.imgCollect.setOnClickListener(new OnClickListener() {
			// Same collect flow as the text label, except that an already-collected tap shows only
			// the toast.
			@Override
			public void onClick(View v) {
				// 网络判断
				if (!HttpTools.isHasNet(context)) {
					ToastTools.showToast(context, resources.getString(R.string.app_request_nonet));
					return;
				}
				if (SharedPrefrenceTools.getBolLogin(context)) {
					// 允许登录
					if (bolCollect.getBol()) {
						ToastTools.showToast(context, resources.getString(R.string.alreadconlect));
						return;
					}

					// 请求期间播放收藏动画
					zanAnim(vh, vh.imgCollect, vh.shouRl, vh.shou_point, vh.shou_quan);
					Map<String, String> map = new HashMap<String, String>();
					map.put("Captionid", "" + bean.getId());
					map.put("accessToken", SharedPrefrenceTools.getToken(context));
					StringRequest sr = new StringRequest(Method.POST, Constant.URL_COLLECTION, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							stopAnim(vh.imgCollect, vh.shouRl);
							if (TextUtils.isEmpty(response)) {
								return;
							}
							if (JsonTools.getStatus(context, response).getStatus() == 200) {
								vh.imgCollect.setBackgroundResource(R.drawable.new_shouc_press);
								vh.txtCollect.setText("（" + (bean.getWorksCount() + 1) + "）");
								bean.setWorksCount(bean.getWorksCount() + 1);
								bolCollect.setBol(true);

								ToastTools.showToast(context, resources.getString(R.string.shoucangsuccess));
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

					sr.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
					queue.add(sr);

				} else {
					// 不允许直接登录，弹出框提示用户
					View view = inflater.inflate(R.layout.isorno_collect, null);
					final Dialog dialog = new Dialog(context, R.style.dialog);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(view);
					dialog.setCancelable(false);
					Button btn1 = (Button) view.findViewById(R.id.btnSureCollect);
					Button btn2 = (Button) view.findViewById(R.id.btnExitCollect);

					TextView txt = (TextView) view.findViewById(R.id.isOrNot);
					txt.setText(resources.getString(R.string.app_user_status));
					btn1.setOnClickListener(new OnClickListener() {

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

					btn2.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							dialog.dismiss();
						}
					});
					dialog.show();
				}
			}
		});

		vh.commentLinear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logged-in users open CommentAty with the adapter tag, the whole bean and its
				// comment count; others get the login prompt.
				if (SharedPrefrenceTools.getBolLogin(context)) {
					Intent intent = new Intent(context, CommentAty.class);
					intent.putExtra("tag", tag);
					intent.putExtra("bean", bean);
					intent.putExtra("count", bean.getCommentCount());
					context.startActivity(intent);
				} else {
					// 不允许直接登录，弹出框提示用户
					View view = inflater.inflate(R.layout.isorno_collect, null);
					final Dialog dialog = new Dialog(context, R.style.dialog);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(view);
					dialog.setCancelable(false);
					Button btn1 = (Button) view.findViewById(R.id.btnSureCollect);
					Button btn2 = (Button) view.findViewById(R.id.btnExitCollect);

					TextView txt = (TextView) view.findViewById(R.id.isOrNot);
					txt.setText(resources.getString(R.string.app_user_status));
					btn1.setOnClickListener(new OnClickListener() {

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

					btn2.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							dialog.dismiss();
						}
					});

					dialog.show();
				}
			}
		});
		// A long press offers a single menu item that saves the displayed picture; returning true
		// consumes the long press.
		vh.item_image.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				AlertDialog.Builder build = new AlertDialog.Builder(context);
				build.setItems(new String[] { context.getResources().getString(R.string.save_bitmaps) },
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// r lies in 0 to 9999 and is appended to the file name; for
								// example, Math.random() returning 0.12345 gives 1234.
								int r = (int) (Math.random() * 10000);
								// The cast requires item_image to hold a BitmapDrawable when the
								// item is chosen; any other drawable type throws
								// ClassCastException here.
								Toast.makeText(context, saveCroppedImage(((BitmapDrawable) vh.item_image.getDrawable()).getBitmap(), r)
										? "图片保存到PoemForYou文件夹下" : "保存失败", Toast.LENGTH_LONG).show();
							}
						});
				build.show();
				return true;
			}
		});

		return convertView;
	}

	/**
	 * Writes bmp as a JPEG into a fixed folder at the external storage root, returning true on
	 * success and false on IOException.
	 */
	private boolean saveCroppedImage(Bitmap bmp, int r) {
		File file = new File("/sdcard/PoemForYou");
		if (!file.exists()) {
			// mkdir creates only the last level of the path.
			file.mkdir();// 创建文件夹
		}
		// The base name comes from a constant path: "temp.jpg" splits into "temp" and ".jpg", so r
		// = 1234 yields temp_cropped1234.jpg inside the folder.
		String[] split = "/sdcard/temp.jpg".trim().split("/");
		String fileName = split[split.length - 1];
		String fileName2 = fileName.substring(0, fileName.lastIndexOf("."));
		String fileName3 = fileName.substring(fileName.lastIndexOf("."));
		String fileName4 = "/sdcard/PoemForYou/" + fileName2 + "_cropped" + r + fileName3;
		file = new File(fileName4);
		try {
			// If that name already exists, createNewFile returns false and the stream overwrites
			// the file.
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			// Quality 50 on the 0 to 100 JPEG scale.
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
	 * Swaps the static icon for the animation layout, then starts the repeating pulse on the two
	 * images.
	 */
	private void zanAnim(ViewHolder vh, ImageView imageView, RelativeLayout dianzanRl, final ImageView iv_small, final ImageView iv_big) {

		imageView.setVisibility(View.GONE);
		dianzanRl.setVisibility(View.VISIBLE);
		starAnim(vh, iv_small, iv_big);

	}

	/**
	 * One cycle: iv_small grows from 0.4 to 1.5 scale over 250 ms; when that ends, iv_big is shown
	 * and grows from 0.2 to 2.0 over 2000 ms while iv_small shrinks back to 0.4; when iv_big's
	 * animation ends, both are hidden and starAnim runs again.
	 */
	private void starAnim(final ViewHolder vh, final ImageView iv_small, final ImageView iv_big) {
		// A pivot of 0.5 RELATIVE_TO_SELF on both axes scales around the view's centre.
		sAnim = new ScaleAnimation(0.4f, 1.5f, 0.4f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		sAnim.setDuration(250);
		iv_small.startAnimation(sAnim);

		sAnim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// 小爱心--》大爱心
				iv_big.setVisibility(View.VISIBLE);
				// New objects each cycle replace the shared fields, so stopAnim sees only the
				// latest ones.
				sAnim3 = new ScaleAnimation(0.2f, 2.0f, 0.2f, 2.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				sAnim3.setDuration(2000);

				sAnim4 = new ScaleAnimation(1.5f, 0.4f, 1.5f, 0.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				sAnim4.setDuration(2000);

				iv_big.startAnimation(sAnim3);
				iv_small.startAnimation(sAnim4);
				sAnim3.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {

						// 执行无限循环动画
						iv_small.setVisibility(View.GONE);
						iv_big.setVisibility(View.GONE);
						// The restart runs from an animation callback on a later frame, so
						// repeating does not deepen the call stack.
						starAnim(vh, iv_small, iv_big);

					}
				});
			}
		});

	}

	/**
	 * Restores the static icon and hides the animation layout, then cancels the animation objects
	 * currently held in the shared fields, without tracking which row started them.
	 */
	private void stopAnim(ImageView imageView, RelativeLayout dianzanRl) {
		imageView.setVisibility(View.VISIBLE);
		dianzanRl.setVisibility(View.GONE);
		if (sAnim != null) {
			// 小-大爱心的动画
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
	 * Per-row view cache stored with setTag; a field is only set if getView looks it up when
	 * inflating.
	 */
	static class ViewHolder {

		TextView txt_dianZan;// "点赞"
		TextView text_fenxiang;// "分享"
		TextView txt_shouCang;// 收藏
		ImageView item_img;

		ImageView item_image;
		TextView item_pic_name;
		TextView item_poem_name;
		TextView item_poem_content;
		TextView item_poem_cifutitle;
		TextView item_with_datetime;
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
		TextView itemLine;
		RelativeLayout bg_line;

		ImageView zan_point, zan_quan;
		RelativeLayout dianzanRl;
		ImageView shou_point, shou_quan;
		RelativeLayout shouRl;
		Button mButton_dushi;

		RelativeLayout backGroud_one;
		RelativeLayout backGroud_two;
		LinearLayout linLayout;
		LinearLayout commentLinear;
		ImageView imgView;
		RelativeLayout re_one;
		ImageView bottom_bg;

	}

	/**
	 * Appends to all three lists in one step so positions stay aligned; the lists held must be
	 * non-null and accept addAll.
	 */
	public void addData(List<NewWorksBean> beans, List<BooleanBean> listIsPraise1, List<BooleanBean> listIsCollect1) {

		list.addAll(beans);
		listIsPraise.addAll(listIsPraise1);
		listIsCollect.addAll(listIsCollect1);
		notifyDataSetChanged(); // 更新数据源后通知视图更新
	}

	// 用于替换数据源
	public void setData(List<NewWorksBean> beans, List<BooleanBean> listIsPraise1, List<BooleanBean> listIsCollect1) {
		// Replaces the references without copying; the three new lists must have matching
		// positions.
		list = beans;
		listIsPraise = listIsPraise1;
		listIsCollect = listIsCollect1;
		notifyDataSetChanged(); // 更新数据源后通知视图更新
	}

	/**
	 * Rewrites the view's text as its trimmed plain string, dropping any earlier spans, and
	 * colours its first line with text17red.
	 */
	private void endlight(TextView item_poem_content2) {
		String string2 = item_poem_content2.getText().toString().trim();
		if (!TextUtils.isEmpty(string2)) {
			// The regex is a backslash-escaped newline, so it splits on each single newline.
			String[] strings = string2.split("\\\n");
			SpannableString ss2 = new SpannableString(string2);
			for (int i = 0; i < strings.length; i++) {
				// After trim the text starts with a non-whitespace char, so the first split part
				// is non-empty and the loop stops at i = 0; for example, "Title\n\nBody" gets the
				// span over chars 0 to 5.
				if (strings[i].length() != 0) {
					// 首个非空行标红
					ss2.setSpan(new TextAppearanceSpan(context, R.style.text17red), 0, strings[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					break;
				}
			}
			item_poem_content2.setText(ss2, TextView.BufferType.SPANNABLE);
		}
	}

	/**
	 * Rebuilds the plain text line by line, dropping empty lines and putting "\n\n" before each
	 * kept line, so the result starts with a blank line; State 1 reddens each line's first char,
	 * State 3 its last char, or the one before when the line ends in a listed punctuation mark.
	 */
	private void startlight(TextView item_poem_content2, int State) {
		String string2 = item_poem_content2.getText().toString().trim();
		if (!TextUtils.isEmpty(string2)) {
			SpannableStringBuilder stringBuilderAll = new SpannableStringBuilder();
			String[] strings = string2.split("\\\n");
			for (int j = 0; j < strings.length; j++) {
				if (strings[j].length() != 0) {
					SpannableStringBuilder stringBuilder = new SpannableStringBuilder(strings[j]);
					if (State == 1) {
						stringBuilder.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					if (State == 3) {
						char charAt = 0;
						if ((strings[j].length() - 1) >= 0) {
                            charAt = strings[j].charAt(strings[j].length() - 1);
						}
						// Example for State 3: "AB，" ends in a listed comma and is longer than 1,
						// so "B" at index 1 turns red, while "CD" gets "D" red; a one-char line
						// such as "。" colours that char itself.
						if (strings[j].length() > 1 && (String.valueOf(charAt).equals("，") || String.valueOf(charAt).equals(",") || String.valueOf(charAt).equals("。")
								|| String.valueOf(charAt).equals(".") || String.valueOf(charAt).equals("?") || String.valueOf(charAt).equals("？")
								|| String.valueOf(charAt).equals(";") || String.valueOf(charAt).equals("；") || String.valueOf(charAt).equals("!")
								|| String.valueOf(charAt).equals("！"))) {
							stringBuilder.setSpan(new ForegroundColorSpan(Color.RED), strings[j].length() - 2, strings[j].length() - 1,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						} else {
							stringBuilder.setSpan(new ForegroundColorSpan(Color.RED), strings[j].length() - 1, strings[j].length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
					// Copies the accumulated builder and appends the separator and the styled
					// line, keeping earlier spans.
					stringBuilderAll = new SpannableStringBuilder(stringBuilderAll).append("\n\n").append(stringBuilder);
				}
			}
			// Passing the builder keeps its colour spans.
			item_poem_content2.setText(stringBuilderAll);
		}
	}


	/**
	 * Stores the callback in myItemClick.
	 */
	public void setOnItemClick(MyItemClick click) {
		myItemClick = click;
	}

	public interface MyItemClick {
		public void onItemClick(View view);
	}

	/**
	 * Fired after a user confirms the login prompt, once the host activity has been asked to
	 * finish.
	 */
	public interface onFinishRefresh {
		public void onDetailRefresh();
	}

}
