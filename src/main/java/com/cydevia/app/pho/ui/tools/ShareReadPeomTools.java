/*
 * Shows a full-screen popup of share targets for one poem and hands its title, image and link to
 * ShareSDK platforms. The five-argument constructor inflates the popup layout and wires both the
 * grid of targets and the fixed row of share buttons; showPopUpWindow then opens the popup
 * anchored to the given ImageView. Each target calls one share method. That method opens a
 * ProgressDialog (the SinaWeibo one does not), registers a PlatformActionListener and calls
 * platform.share. The listener's outcome codes 1, 0 and -1 come back through UIHandler to
 * handleMessage(Message), which closes the dialog and shows a toast. The dialog and popup fields
 * are shared state: share methods set them, and the callbacks and click handlers clear or dismiss
 * them.
 */
package com.cydevia.app.pho.ui.tools;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

public class ShareReadPeomTools implements View.OnClickListener,Handler.Callback{
	/**
	 * Created lazily on the first showPopUpWindow call and reused afterwards; share methods and
	 * handleMessage dismiss it only when non-null.
	 */
	private PopupWindow mpopupWindow;//分享PopWindow
	private ImageView detail_share_cancle;
	private RelativeLayout detail_share_wei_rl,detail_share_quan_rl,detail_share_qq_rl,detail_share_qqzone_rl,
	detail_share_sina_rl,detail_share_zhifubao_rl;
	private LinearLayout linear_one,linear_two;
	/**
	 * Replaced by each share method that shows progress, and set back to null by the message
	 * handlers, so every later access checks for null first.
	 */
	private ProgressDialog dialog;
	private Activity context;
	/**
	 * Anchor whose window is used by showAtLocation; only the five-argument constructor assigns
	 * it.
	 */
	private ImageView views;
	/**
	 * imgUrl is appended to Constant.URL_BASE for the shared image, biaoti becomes the share text,
	 * and captionId fills the id= query parameter of the shared link.
	 */
	private String imgUrl,biaoti,captionId;
	private String path;
	private View view;
	private GridView gV;
	private TextView exit;
	private Bitmap bitmap;
	/**
	 * Maps message codes to toasts: 1 is success, 0 is cancel (which also dismisses the popup), -1
	 * is error; each clears the progress dialog.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// 成功
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				showText("分享成功");
				break;
			case 0:
				// 取消
				showText("分享授权取消");
				if (mpopupWindow != null) {
					mpopupWindow.dismiss();
				}
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				break;
			case -1:
				// 失败
				showText("分享授权出错");
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				break;
			}
		};
	};
	
	/**
	 * Inflates the layout and wires the grid and exit text only; initView is not run, so the share
	 * buttons, image data and anchor view stay unset.
	 */
	public  ShareReadPeomTools(Activity activity) {
		context = activity;
		view = LayoutInflater.from(context).inflate(R.layout.single_gv_anim, null);
		ShareSDK.initSDK(context);
		init();
	}

	/**
	 * The view parameter is the anchor for the popup, and the single_gv_anim layout inflated here
	 * holds both the grid and the share-button panels.
	 */
	public ShareReadPeomTools(Activity activity, ImageView view, String url, String biaoti,String captionid) {
		context = activity;
		this.captionId = captionid;
		this.view = LayoutInflater.from(context).inflate(R.layout.single_gv_anim, null);
		this.views = view;
		this.biaoti = biaoti;
		this.imgUrl = url;
		ShareSDK.initSDK(context);
		// Decodes the app icon resource once into the bitmap field.
		bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_new_icon);
		init();
		initView();
	}
	/**
	 * Must run after the layout is inflated into view, since every lookup goes through it; the
	 * grid gets a fresh adapter that dispatches its own share calls.
	 */
	private void init() {
		gV = (GridView) view.findViewById(R.id.ppt_anim_gv);
		exit = (TextView) view.findViewById(R.id.ppt_edit);
		exit.setOnClickListener(this);
		gV.setAdapter(new Tra_Gv_adp());
	}
	/**
	 * Registers this object as click listener for the cancel icon and six share rows; the zhifubao
	 * row is wired but then hidden with GONE, so it cannot be tapped.
	 */
	private void initView() {
		linear_one = (LinearLayout) view.findViewById(R.id.linear_one);
		linear_two = (LinearLayout) view.findViewById(R.id.linear_two);
		detail_share_cancle = (ImageView) view.findViewById(R.id.detail_share_cancle);
		detail_share_cancle.setOnClickListener(this);
		detail_share_wei_rl = (RelativeLayout) view.findViewById(R.id.detail_share_wei_rl);
		detail_share_wei_rl.setOnClickListener(this);
		detail_share_quan_rl = (RelativeLayout) view.findViewById(R.id.detail_share_quan_rl);
		detail_share_quan_rl.setOnClickListener(this);
		detail_share_qq_rl = (RelativeLayout) view.findViewById(R.id.detail_share_qq_rl);
		detail_share_qq_rl.setOnClickListener(this);
		detail_share_sina_rl = (RelativeLayout) view.findViewById(R.id.detail_share_sina_rl);
		detail_share_sina_rl.setOnClickListener(this);
		detail_share_qqzone_rl = (RelativeLayout) view.findViewById(R.id.detail_share_qqzone_rl);
		detail_share_qqzone_rl.setOnClickListener(this);
		detail_share_zhifubao_rl = (RelativeLayout) view.findViewById(R.id.detail_share_zhifubao_rl);
		detail_share_zhifubao_rl.setOnClickListener(this);
		detail_share_zhifubao_rl.setVisibility(View.GONE);
		// 加在Anim动画  
		Animation animp = AnimationUtils.loadAnimation(context, R.anim.pop_enter_anim);
		linear_one.setAnimation(animp);
		linear_two.setAnimation(animp);
		detail_share_cancle.setAnimation(animp);
	}
	public void showPopUpWindow() {
		// Only the first call builds and configures the window; later calls reuse it.
		if (mpopupWindow == null) {
			mpopupWindow = new PopupWindow(context);
			// MATCH_PARENT makes the popup fill the screen. The empty BitmapDrawable
			// background, together with focusable and outside-touchable, lets taps outside the
			// panels and the back key close the window.
			mpopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			mpopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			mpopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mpopupWindow.setFocusable(true);
			mpopupWindow.setOutsideTouchable(true);
		}
		// The content view is set on every call, then the popup is shown at the bottom of the
		// anchor's window with zero offsets and updated to apply the settings.
		mpopupWindow.setContentView(view);
		mpopupWindow.showAtLocation(views, Gravity.BOTTOM, 0, 0);
		mpopupWindow.update();
	}
	@Override
	public void onClick(View v) {
		// Each share row first starts the platform share and then plays the closing animation;
		// ppt_edit dismisses the popup directly, with no animation.
		switch (v.getId()) {
		case R.id.detail_share_cancle:
			closeLinear();
			break;
		// 分享到微信
		case R.id.detail_share_wei_rl:
			sharToQZoneWechat();
			closeLinear();
			break;
		// 分享到微信圈
		case R.id.detail_share_quan_rl:
			sharToWechatQuan();
			closeLinear();
			break;
		case R.id.detail_share_qq_rl:
			// 分享qq
			sharToQQ();
			closeLinear();
			break;
		case R.id.detail_share_qqzone_rl:
			// 分享qq空间
			sharToQZone();
			closeLinear();
			break;
		case R.id.detail_share_sina_rl:
			// 分享新浪微博
			shareToSina();
			closeLinear();
			break;
		case R.id.ppt_edit:
			mpopupWindow.dismiss();
			break;
		}
	}
	// 动画关闭分享
	private void closeLinear() {
		// setFillAfter keeps the panels in the animation's end state until the popup disappears;
		// clearing the entry animation first keeps it from overlapping the exit animation.
		Animation animClose = AnimationUtils.loadAnimation(context, R.anim.pop_exit_anim);
		animClose.setFillAfter(true);
		linear_one.clearAnimation();
		linear_two.clearAnimation();
		detail_share_cancle.clearAnimation();
		linear_one.startAnimation(animClose);
		linear_two.startAnimation(animClose);
		detail_share_cancle.startAnimation(animClose);
		// Created on the calling UI thread, so the dismiss in handleMessage runs there; it ignores
		// the message code, so 111 only serves as a wake-up.
		Handler h = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				mpopupWindow.dismiss();
			};
		};
		// 等关闭动画播放完再关闭弹窗
		new Thread() {
			public void run() {
				super.run();
				try {
					Thread.sleep(800);
					h.sendEmptyMessage(111);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	//分享微信好友
	private void sharToQZoneWechat() {
		dialog = new ProgressDialog(context);
		dialog.setMessage("正在加载分享界面...　");
		dialog.show();
		ShareSDK.initSDK(context);
		SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
		Platform platform = ShareSDK.getPlatform(context, Wechat.NAME);
		// Each callback dismisses the dialog and forwards a code through UIHandler to this
		// object's Handler.Callback: -1 for error, 1 for complete, 0 for cancel.
		platform.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onError(Platform platform, int action, Throwable throwable) {
				dialog.dismiss();
				UIHandler.sendEmptyMessage(-1, ShareReadPeomTools.this);
			}

			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> result) {
				dialog.dismiss();
				UIHandler.sendEmptyMessage(1, ShareReadPeomTools.this);
			}

			@Override
			public void onCancel(Platform platform, int action) {
				dialog.dismiss();
				UIHandler.sendEmptyMessage(0, ShareReadPeomTools.this);
			}
		});
		// The popup is closed before sharing starts, so the platform's own screen is not opened
		// under it.
		if (mpopupWindow != null) {
			mpopupWindow.dismiss();
		}
		sp.setTitle("#为你写诗 精彩分享#");
		sp.setText(biaoti);
		sp.setImageUrl(Constant.URL_BASE+imgUrl);
		// The link is built from URI_SHARREADPEOM plus id and a fixed accessToken value; for
		// example, captionId "42" gives URI_SHARREADPEOM + "id=42&accessToken=" followed by that
		// value.
		sp.setUrl(Constant.URI_SHARREADPEOM+"id="+captionId +"&accessToken="+"101010101010");
		sp.setShareType(4);
        // 执行分享
		platform.share(sp);
	}
	//微信朋友圈
	private void sharToWechatQuan() {
		dialog = new ProgressDialog(context);
		dialog.setMessage("正在加载分享界面...　");
		dialog.show();
		ShareSDK.initSDK(context);
		SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
		Platform platform = ShareSDK.getPlatform(context, WechatMoments.NAME);
		platform.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onError(Platform platform, int action, Throwable throwable) {
				dialog.dismiss();
				UIHandler.sendEmptyMessage(-1, ShareReadPeomTools.this);
			}

			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> result) {
				dialog.dismiss();
				UIHandler.sendEmptyMessage(1, ShareReadPeomTools.this);
			}

			@Override
			public void onCancel(Platform platform, int action) {
				dialog.dismiss();
				UIHandler.sendEmptyMessage(0, ShareReadPeomTools.this);
			}
		});
		if (mpopupWindow != null) {
			mpopupWindow.dismiss();
		}
		sp.setText(biaoti);
		sp.setTitle(biaoti);
		sp.setImageUrl(Constant.URL_BASE+imgUrl);
		sp.setUrl(Constant.URI_SHARREADPEOM+"id="+captionId +"&accessToken="+"101010101010");
		sp.setShareType(4);
        // 执行分享
		platform.share(sp);
	}
	   //分享qq空间
		private void sharToQZone() {
			dialog = new ProgressDialog(context);
			dialog.setMessage("正在加载分享界面...　");
			dialog.show();
			SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
			Platform platform = ShareSDK.getPlatform(context, QZone.NAME);
			platform.setPlatformActionListener(new PlatformActionListener() {

				@Override
				public void onError(Platform platform, int action, Throwable throwable) {
					dialog.dismiss();
					UIHandler.sendEmptyMessage(-1, ShareReadPeomTools.this);
				}

				@Override
				public void onComplete(Platform platform, int action,
						HashMap<String, Object> result) {
					dialog.dismiss();
					UIHandler.sendEmptyMessage(1, ShareReadPeomTools.this);
				}

				@Override
				public void onCancel(Platform platform, int action) {
					dialog.dismiss();
					UIHandler.sendEmptyMessage(0, ShareReadPeomTools.this);
				}
			});
			if (mpopupWindow != null) {
				mpopupWindow.dismiss();
			}
			platform.SSOSetting(true);
			sp.setTitle("#为你写诗 精彩分享#");//标题
			sp.setText(biaoti);
			sp.setImageUrl(Constant.URL_BASE+imgUrl);// 网络图片 rul
			sp.setSiteUrl(Constant.URI_SHARREADPEOM+"id="+captionId +"&accessToken="+"101010101010");
			sp.setTitleUrl(Constant.URI_SHARREADPEOM+"id="+captionId +"&accessToken="+"101010101010"); // 网友点进链接后，可以看到分享的详细内容的url
			sp.setSite("为你写诗"); // 网友点进链接后，可以看到分享的详细内容的链接名字内容
			sp.setShareType(4);
	        // 执行分享
			platform.share(sp);
		}
		//分享qq
		private void sharToQQ(){
			dialog = new ProgressDialog(context);
			dialog.setMessage("正在加载分享界面...　");
			dialog.show();
			SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
			Platform platform = ShareSDK.getPlatform(context, QQ.NAME);
			platform.setPlatformActionListener(new PlatformActionListener() {

				@Override
				public void onError(Platform platform, int action, Throwable throwable) {
					dialog.dismiss();
					UIHandler.sendEmptyMessage(-1, ShareReadPeomTools.this);
				}

				@Override
				public void onComplete(Platform platform, int action,
						HashMap<String, Object> result) {
					dialog.dismiss();
					UIHandler.sendEmptyMessage(1, ShareReadPeomTools.this);
				}

				@Override
				public void onCancel(Platform platform, int action) {
					dialog.dismiss();
					UIHandler.sendEmptyMessage(0, ShareReadPeomTools.this);
				}
			});
			if (mpopupWindow != null) {
				mpopupWindow.dismiss();
			}
			platform.SSOSetting(true);
			sp.setTitle("#为你写诗 精彩分享#");
			sp.setText(biaoti);
			sp.setImageUrl(Constant.URL_BASE+imgUrl); // 网络图片 rul
			sp.setTitleUrl(Constant.URI_SHARREADPEOM+"id="+captionId +"&accessToken="+"101010101010"); // 网友点进链接后，可以看到分享的详细内容的url
			sp.setShareType(4);
	        // 执行分享
			platform.share(sp);
		}
		//分享到新浪微博
		private void shareToSina(){
			SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
			Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
			// When an authorization is already stored, it and the authorize cookies are removed,
			// so this share asks for authorization again.
			if (platform.isValid()) {//授权过
				platform.removeAccount();
				//清除所有的授权
				ShareSDK.removeCookieOnAuthorize(true);
			}
			platform.setPlatformActionListener(new PlatformActionListener() {

				@Override
				public void onError(Platform platform, int action, Throwable throwable) {
					if (dialog != null) {
						dialog.dismiss();
					}
					UIHandler.sendEmptyMessage(-1, ShareReadPeomTools.this);
				}

				@Override
				public void onComplete(Platform platform, int action,
						HashMap<String, Object> result) {
					if (dialog != null) {
						dialog.dismiss();
					}
					UIHandler.sendEmptyMessage(1, ShareReadPeomTools.this);
				}

				@Override
				public void onCancel(Platform platform, int action) {
					if (dialog != null) {
						dialog.dismiss();
					}
					UIHandler.sendEmptyMessage(0, ShareReadPeomTools.this);
				}
			});
			sp.setTitle("#为你写诗 精彩分享#");
			sp.setImageUrl(Constant.URL_BASE+imgUrl);// 网络图片 rul
			// This share has no separate URL field: the link is appended directly to biaoti in the
			// text, for example biaoti "Spring" gives "Spring" followed by the full link.
			String url = Constant.URI_SHARREADPEOM+"id="+captionId +"&accessToken="+"101010101010";
			sp.setText(biaoti+url);
			platform.share(sp);
		}



		/**
		 * Backs the grid with five targets. The draw and name arrays must keep the same length and
		 * order, and getCount follows draw.length.
		 */
		public class Tra_Gv_adp extends BaseAdapter {
			private int[] draw = { R.drawable.sina_log,
					R.drawable.weixin_log, R.drawable.def_wechat,
					R.drawable.qq_log, R.drawable.def_qzone,};
			private String[] name = { "新浪微博", "微信", "朋友圈", "QQ", "QZone"};
			@Override
			public int getCount() {
				return draw.length;
			}

			@Override
			public Object getItem(int position) {
				// Returns the drawable resource id at that position, boxed as an Integer.
				return draw[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHo holder = null;
				if (convertView == null) {
					convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.simpleimgview_layout, null);
					holder = new ViewHo(convertView);
					convertView.setTag(holder);
				} else {
					holder = (ViewHo) convertView.getTag();
				}
				int res = draw[position];
				final String names = name[position];
				holder.img.setVisibility(View.GONE);
				holder.img2.setVisibility(View.VISIBLE);
				holder.img2.setImageResource(res);
				holder.tv.setText(names);
				holder.img2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						// Positions 0 to 4 follow the array order: SinaWeibo, Wechat,
						// WechatMoments, QQ, QZone; grid taps do not play the closing animation.
						if (position == 0 ) {
							//分享新浪微博
							shareToSina();
						} else if (position == 1 ) {
							//分享微信
							sharToQZoneWechat();
						} else if (position == 2) {
							//分享微信朋友圈
							sharToWechatQuan();
						}else if (position == 3) {
							//分享qq
							sharToQQ();
						}else if (position == 4) {
							//分享qqqzone
							sharToQZone();
						}
					}
				});
				
				return convertView;
			}

			/**
			 * Caches the cell's two image views and label, and makes the label visible once when
			 * the cell is created.
			 */
			class ViewHo {
				ImageView img,img2;
				TextView tv;
				public ViewHo(View convertView) {
					img = (ImageView) convertView.findViewById(R.id.simple_img);
					img2 = (ImageView) convertView.findViewById(R.id.simgle_img_2);
					tv = (TextView) convertView.findViewById(R.id.simgle_tv);
					tv.setVisibility(View.VISIBLE);
				}
			}
		}


		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			
			case 0:
				// 分享取消
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				showText("分享取消！");
				break;
			case -1:
				// 分享错误
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;

				}
				showText("分享失败！");
				break;
			case 1:
				// 分享成功
				if (mpopupWindow != null) {
					mpopupWindow.dismiss();
				}
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				showText("分享成功！");
				break;
			case 3:
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				break;
			}
			return false;
		}
		/**
		 * All result messages go through ToastTools using the Activity as context.
		 */
		private void showText(String text){
			ToastTools.showToast(context, text);
		}
}
