/*
 * Builds a full-screen share panel in a PopupWindow and sends a fixed message with a page link to
 * Sina Weibo, WeChat, WeChat Moments, QQ or QZone through ShareSDK. The constructor inflates the
 * panel, wires a four-item platform grid and a set of share rows to this object's onClick, and
 * prepares an entry animation; showPopUpWindow must run before any dismiss path, since it creates
 * the window. Each share method fills share params and registers a listener that posts -1, 0 or 1
 * through UIHandler back to handleMessage, which shows a failure, cancel or success toast.
 */
package com.cydevia.app.pho.ui.tools;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.tools.utils.UIHandler;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;

import java.util.HashMap;

public class WebPopUptools implements android.view.View.OnClickListener, Handler.Callback {

	private Activity context;
	/**
	 * Null until showPopUpWindow first runs; after that the same window is reused for every show.
	 */
	public PopupWindow mpopupWindow;
	private View view;
	/**
	 * Anchor view: showPopUpWindow only uses it to place the popup at the bottom of its window.
	 */
	private ImageView views;
	private GridView gridView;
	private TextView exit;
	/**
	 * url is the link sent to WeChat, Moments, QQ and Sina; QZone uses a fixed constant instead.
	 */
	private String url, title;

	/**
	 * 图片组
	 */

	private int[] draw = { R.drawable.sina_log, R.drawable.weixin_log,
			R.drawable.def_wechat, R.drawable.qq_log, };
	/**
	 * Labels for the grid, parallel to draw: index i pairs draw[i] with name[i], and the adapter's
	 * click mapping follows the same order (0 Sina, 1 WeChat, 2 Moments, 3 QQ).
	 */
	private String[] name = { "新浪微博", "微信", "朋友圈", "QQ", };
	private ImageView detail_share_cancle;
	private RelativeLayout detail_share_wei_rl;
	private RelativeLayout detail_share_qq_rl;
	private RelativeLayout detail_share_sina_rl;
	private RelativeLayout detail_share_quan_rl;
	private RelativeLayout detail_share_qqzone_rl;
	/**
	 * This row is hidden in initView, and a click on it only runs the closing animation.
	 */
	private RelativeLayout detail_share_zhifubao_rl;
	private LinearLayout linear_one, linear_two;

	/**
	 * 构造函数
	 */
	public WebPopUptools(Activity context, ImageView v, String title, String url) {

		this.context = context;
		this.views = v;
		this.title = title;
		this.url = url;
		// Inflated before init and initView because both look up their children in this view; the
		// popup's size comes from showPopUpWindow, not from this layout's root params.
		view = LayoutInflater.from(context).inflate(R.layout.single_gv_anim,
				null);
		init();
		initView();// 动画初始化
	}

	/**
	 * Finds the share rows and the cancel icon, routes all their clicks to onClick, hides
	 * detail_share_zhifubao_rl and attaches the entry animation to the two panels and the icon.
	 */
	private void initView() {
		linear_one = (LinearLayout) view.findViewById(R.id.linear_one);
		linear_two = (LinearLayout) view.findViewById(R.id.linear_two);
		detail_share_cancle = (ImageView) view
				.findViewById(R.id.detail_share_cancle);
		detail_share_cancle.setOnClickListener(this);
		detail_share_wei_rl = (RelativeLayout) view
				.findViewById(R.id.detail_share_wei_rl);
		detail_share_wei_rl.setOnClickListener(this);
		detail_share_quan_rl = (RelativeLayout) view
				.findViewById(R.id.detail_share_quan_rl);
		detail_share_quan_rl.setOnClickListener(this);
		detail_share_qq_rl = (RelativeLayout) view
				.findViewById(R.id.detail_share_qq_rl);
		detail_share_qq_rl.setOnClickListener(this);
		detail_share_sina_rl = (RelativeLayout) view
				.findViewById(R.id.detail_share_sina_rl);
		detail_share_sina_rl.setOnClickListener(this);
		detail_share_qqzone_rl = (RelativeLayout) view
				.findViewById(R.id.detail_share_qqzone_rl);
		detail_share_qqzone_rl.setOnClickListener(this);
		detail_share_zhifubao_rl = (RelativeLayout) view
				.findViewById(R.id.detail_share_zhifubao_rl);
		detail_share_zhifubao_rl.setOnClickListener(this);
		detail_share_zhifubao_rl.setVisibility(View.GONE);

		// One Animation instance is attached to all three views, so they share its timing;
		// setAnimation does not start it now, and it plays when the views are first drawn.
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.pop_enter_anim);
		linear_one.setAnimation(animation);
		linear_two.setAnimation(animation);
		detail_share_cancle.setAnimation(animation);

	}

	/**
	 * 控件初始化
	 */
	private void init() {
		gridView = (GridView) view.findViewById(R.id.ppt_anim_gv);
		exit = (TextView) view.findViewById(R.id.ppt_edit);
		exit.setOnClickListener(this);
		// Four columns match the four entries in draw, so every platform fits on a single row.
		gridView.setNumColumns(4);
		gridView.setAdapter(new Tra_Gv_adp());// 设置gridview适配器
	}

	/**
	 * 分享面板点击事件
	 */
	@Override
	public void onClick(View v) {
		// Dispatches by view id: ppt_edit dismisses at once, while the cancel icon animates the
		// panels out first; both paths need mpopupWindow to exist.
		switch (v.getId()) {
		case R.id.ppt_edit:
			mpopupWindow.dismiss();
			break;
		case R.id.detail_share_cancle:
			closeLinear();
			break;
		case R.id.detail_share_wei_rl:
			// 微信好友分享
			sharToWechat();
			break;
		case R.id.detail_share_qq_rl:
			// QQ好友分享
			sharToQQ();
			break;
		case R.id.detail_share_sina_rl:
			// 分享到新浪微博
			shareToSina();
			break;
		case R.id.detail_share_quan_rl:
			// 微信朋友圈分享
			sharToWechatQuan();
			break;

		case R.id.detail_share_qqzone_rl:
			// QQ空间分享
			sharToQZone();
			break;
		case R.id.detail_share_zhifubao_rl:
			closeLinear();
			break;
		}
	}

	/**
	 * 实现动画效果 先关闭linarlayout再关闭popupwindow
	 */
	private void closeLinear() {
		// setFillAfter keeps the views in the exit animation's end state while the window waits to
		// close, so they do not snap back; clearing the entry animation first lets startAnimation
		// replace it.
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.pop_exit_anim);
		animation.setFillAfter(true);
		linear_one.clearAnimation();
		linear_two.clearAnimation();
		detail_share_cancle.clearAnimation();
		linear_one.startAnimation(animation);
		linear_two.startAnimation(animation);
		detail_share_cancle.startAnimation(animation);
		// 开启子线程 800毫秒后关闭popupwindow
		final Handler handler1 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				mpopupWindow.dismiss();
			}
		};
		new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					Thread.sleep(800);
					handler1.sendEmptyMessage(111);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();

	}

	/**
	 * 弹出popupwindow
	 */
	public void showPopUpWindow() {
		// The window is created once and kept; later calls only set the content view again and
		// reshow it.
		if (mpopupWindow == null) {
			mpopupWindow = new PopupWindow(context);
			mpopupWindow.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
			mpopupWindow.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
			// A background drawable is what lets outside touches and the back key close a
			// focusable PopupWindow on older platform versions.
			mpopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mpopupWindow.setFocusable(true);
			mpopupWindow.setOutsideTouchable(true);
		}
		mpopupWindow.setContentView(view);
		// Bottom gravity with zero offsets on a full-screen window; the anchor only supplies the
		// window to attach to.
		mpopupWindow.showAtLocation(views, Gravity.BOTTOM, 0, 0);
		mpopupWindow.update();

	}

	/**
	 * 用于展示图片的适配器
	 * 
	 */
	public class Tra_Gv_adp extends BaseAdapter {

		@Override
		public int getCount() {
			// Count follows draw, so name must be at least as long, or getView throws on a missing
			// label.
			return null != draw ? draw.length : 0;
		}

		@Override
		public Object getItem(int position) {
			return draw[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ViewHo vh = null;
			// Holder pattern: a fresh cell stores its looked-up children in its tag, so a recycled
			// cell skips findViewById.
			if (null == convertView) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.simpleimgview_layout, null);

				vh = new ViewHo(convertView);
				convertView.setTag(vh);
			} else {
				vh = (ViewHo) convertView.getTag();
			}
			int drawable = draw[position];
			String text = name[position];
			// img is always hidden and img2 shows the platform icon; the listener below is set on
			// img2 only, so only the icon starts a share.
			vh.img.setVisibility(View.GONE);
			vh.img2.setVisibility(View.VISIBLE);
			vh.img2.setImageResource(drawable);
			vh.tv.setText(text);

			vh.img2.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Position maps to a platform in the same order as draw and name; any position
					// above 3 does nothing.
					if (position == 0) {
						shareToSina();
					} else if (position == 1) {
						sharToWechat();
					} else if (position == 2) {
						sharToWechatQuan();
					} else if (position == 3) {
						sharToQQ();
					}
				}
			});
			return convertView;
		}

		class ViewHo {
			ImageView img, img2;
			TextView tv;

			public ViewHo(View convertView) {
				this.img = (ImageView) convertView
						.findViewById(R.id.simple_img);
				this.img2 = (ImageView) convertView
						.findViewById(R.id.simgle_img_2);
				this.tv = (TextView) convertView.findViewById(R.id.simgle_tv);
				// The label is forced visible because every cell shows a platform name.
				this.tv.setVisibility(View.VISIBLE);
			}

		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Codes come from the share listeners: -1 error, 0 cancel, 1 complete; any other code
		// shows nothing but is still reported as handled by returning true.
		int what = msg.what;
		switch (what) {
		case -1:
			showText("分享失败");
			break;
		case 0:
			showText("取消分享");
			break;
		case 1:
			showText("分享成功");
			break;
		}
		return true;
	}

	/**
	 * 分享到QQ
	 */
	private void sharToQQ() {
		// Closes the panel, if it was ever shown, before the share is handed to the SDK.
		if (null != mpopupWindow) {
			mpopupWindow.dismiss();
		}
		ShareSDK.initSDK(context);
		// A SinaWeibo.ShareParams object is used for every platform in this class; QQ takes the
		// link through setTitleUrl, while the WeChat methods use setUrl.
		SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
		Platform qq = ShareSDK.getPlatform(context, QQ.NAME);
		qq.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				UIHandler.sendEmptyMessage(-1, WebPopUptools.this);
			}

			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> arg2) {
				UIHandler.sendEmptyMessage(1, WebPopUptools.this);
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {
				UIHandler.sendEmptyMessage(0, WebPopUptools.this);
			}
		});
		qq.SSOSetting(true);
		sp.setTitle("为你写诗");
		sp.setText("#为你写诗 精彩分享#");
		sp.setTitleUrl(url);
		sp.setShareType(Platform.SHARE_WEBPAGE);
		// The outcome is reported only through the listener above, which maps it to a message code
		// for handleMessage.
		qq.share(sp);
	}

	/**
	 * 分享到微信朋友圈
	 */
	private void sharToWechatQuan() {
		ShareSDK.initSDK(context);
		SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
		Platform qq = ShareSDK.getPlatform(context, WechatMoments.NAME);
		qq.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				UIHandler.sendEmptyMessage(-1, WebPopUptools.this);
			}

			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> arg2) {
				UIHandler.sendEmptyMessage(1, WebPopUptools.this);
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {
				UIHandler.sendEmptyMessage(0, WebPopUptools.this);
			}
		});
		if (null != mpopupWindow) {
			mpopupWindow.dismiss();
		}
		sp.setText("#为你写诗 精彩分享#");
		sp.setTitle("#为你写诗 精彩分享#");
		// WeChat targets read the link from setUrl, and text and title carry the same tag string.
		sp.setUrl(url);
		sp.setShareType(Platform.SHARE_WEBPAGE);
		qq.share(sp);
	}

	/**
	 * 分享到微信
	 */
	private void sharToWechat() {
		ShareSDK.initSDK(context);
		SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
		Platform qq = ShareSDK.getPlatform(context, Wechat.NAME);
		qq.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				UIHandler.sendEmptyMessage(-1, WebPopUptools.this);
			}

			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> arg2) {
				UIHandler.sendEmptyMessage(1, WebPopUptools.this);

			}

			@Override
			public void onCancel(Platform arg0, int arg1) {
				UIHandler.sendEmptyMessage(0, WebPopUptools.this);

			}
		});
		if (null != mpopupWindow) {
			mpopupWindow.dismiss();
		}
		sp.setText("#为你写诗 精彩分享#");
		sp.setTitle("#为你写诗 精彩分享#");
		sp.setUrl(url);
		sp.setShareType(Platform.SHARE_WEBPAGE);
		qq.share(sp);
	}

	/**
	 * 分享到QQ空间
	 * 
	 */
	private void sharToQZone() {
		ShareSDK.initSDK(context);
		SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
		Platform qq = ShareSDK.getPlatform(context, QZone.NAME);
		qq.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				UIHandler.sendEmptyMessage(-1, WebPopUptools.this);
			}

			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> arg2) {
				UIHandler.sendEmptyMessage(1, WebPopUptools.this);
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {
				UIHandler.sendEmptyMessage(0, WebPopUptools.this);
			}
		});
		qq.SSOSetting(true);
		sp.setTitle("为你写诗");
		sp.setText("#为你写诗 精彩分享#");
		// QZone shares the fixed Constant.URI_SHARZUOPIN address as both site and title link, not
		// the url passed to the constructor.
		sp.setSiteUrl(Constant.URI_SHARZUOPIN);
		sp.setTitleUrl(Constant.URI_SHARZUOPIN);
		sp.setSite("为你写诗");
		sp.setShareType(Platform.SHARE_WEBPAGE);
		qq.share(sp);
	}

	/**
	 * 分享到新浪微博
	 */
	private void shareToSina() {
		if (null != mpopupWindow) {
			mpopupWindow.dismiss();
		}
		ShareSDK.initSDK(context);
		SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
		Platform qq = ShareSDK.getPlatform(context, SinaWeibo.NAME);
		qq.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				UIHandler.sendEmptyMessage(-1, WebPopUptools.this);
			}

			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> arg2) {
				UIHandler.sendEmptyMessage(1, WebPopUptools.this);
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {
				UIHandler.sendEmptyMessage(0, WebPopUptools.this);
			}
		});
		qq.SSOSetting(true);
		sp.setTitle("为你写诗");
		// Sina receives the link appended to the text rather than in a link field, so a null url
		// would appear in the post as the literal text null.
		sp.setText("#为你写诗 精彩分享#" + url);
		sp.setShareType(Platform.SHARE_WEBPAGE);
		qq.share(sp);
	}

	/**
	 * 显示toast提示
	 * 
	 * @param showText
	 * 
	 */
	private void showText(String showText) {
		// Uses the activity passed to the constructor as the toast's context.
		ToastTools.showToast(context, showText);
	}
}
