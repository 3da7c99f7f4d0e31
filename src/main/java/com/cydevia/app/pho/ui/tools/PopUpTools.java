/*
 * Shows a full-screen bottom popup of share targets for a bitmap taken from a given view, and
 * shares that bitmap as a JPEG through ShareSDK platforms or saves it locally. The constructor
 * takes the snapshot and inflates the layout, then init and initView wire the grid adapter and the
 * direct share rows to the same share methods. Each share method checks a per-target flag in
 * list_bol, calls getPath to write the JPEG, and hands the file path and a caption link to the
 * platform. Platform callbacks post codes -1, 0 or 1 through UIHandler to the boolean
 * handleMessage, which shows a toast and drops the bitmap reference. Completed shares and album
 * saves also send a form POST that counts the share.
 */
package com.cydevia.app.pho.ui.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mob.tools.utils.UIHandler;
import com.cydevia.app.pho.ui.MyApplication;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.BooleanBean;
import com.cydevia.app.pho.ui.constant.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Share methods communicate through the fields bitmap, file and path: getPath fills file and path
 * from bitmap, and the share methods read them afterwards.
 */
public class PopUpTools implements View.OnClickListener, Handler.Callback {
	private GridView gV;
	/**
	 * Built lazily in showPopUpWindow and null until then, so every dismiss reached outside a
	 * click handler is guarded.
	 */
	private PopupWindow mpopupWindow;
	/**
	 * The last JPEG written by getPath; set to null when the write throws, which sharToXiangCe
	 * tests to detect failure.
	 */
	private File file;
	private View view;
	private TextView exit;
	private ImageView views;
	private Activity context;
	/**
	 * Output directory for the JPEGs, created on demand by getPath.
	 */
	private File fils;
	/**
	 * Read from popUpView once, in the constructor. Several paths recycle it or set it to null,
	 * after which getPath only shows a toast and writes nothing.
	 */
	private Bitmap bitmap;
	private String fileName;
	/**
	 * Per-target "already shared" flags read by index: 0 album, 1 Sina, 2 Wechat, 3 WechatMoments,
	 * and 4 by both sharToQZone and sharToQQ. The list needs at least five entries.
	 */
	private List<BooleanBean> list_bol;
	/**
	 * Set before the write is attempted, so it still names the file even when the write failed and
	 * the file was deleted.
	 */
	private String path;
	private RequestQueue queue;
	private MyApplication application;
	private String imgAddress;
	private String captionId;
	/**
	 * Copied from moshi; the value 1 selects URL_SEND_SHARE for count requests, and any other
	 * value selects URL_SHORT_SEND_SHARE.
	 */
	private int tag = 1;
	private int type;
	private String biaoti;
	private LinearLayout linear_one, linear_two;
	/**
	 * Parallel to name. Grid cell i shows draw[i] and name[i], and getView's click dispatch
	 * assumes this order: 0 Sina, 1 Wechat, 2 moments, 3 QQ, 4 album. Reordering either array
	 * changes what each cell does.
	 */
	private int[] draw = { R.drawable.sina_log, R.drawable.weixin_log,
			R.drawable.def_wechat,
			R.drawable.qq_log, R.drawable.def_album
			};
	private String[] name = { "新浪微博", "微信", "朋友圈", "QQ", "手机相册"
			};
	private ImageView detail_share_cancle;
	private RelativeLayout detail_share_wei_rl; // 微信
	private RelativeLayout detail_share_quan_rl; // 朋友圈
	private RelativeLayout detail_share_qq_rl; // QQ
	private RelativeLayout detail_share_sina_rl; // 微博
	private RelativeLayout detail_share_qqzone_rl; // QQ空间
	private RelativeLayout detail_share_zhifubao_rl;
	private RelativeLayout relPopUp;

	/**
	 * The snapshot of popUpView is taken here, so changes made to that view later are not shared.
	 * view must be inflated before init and initView run, because both look up children inside it.
	 */
	public PopUpTools(Activity context, ImageView views, View popUpView,
			String cid, String imgAddress, List<BooleanBean> list_bol,
			int moshi, int type, String biaoti) {
		this.list_bol = list_bol;
		this.context = context;
		this.imgAddress = imgAddress;
		this.captionId = cid;
		tag = moshi;
		application = (MyApplication) context.getApplication();
		queue = application.getQueue();
		view = LayoutInflater.from(context).inflate(R.layout.single_gv_anim,
				null);
		this.views = views;
		bitmap = ViewBitmapTools.getBitmap(popUpView);
		fils = new File("/sdcard/weinixieshi");
		ShareSDK.initSDK(context);
		this.biaoti = biaoti;
		this.type = type;
		init();
		initView();
	}

	/**
	 * Binds the cancel icon and six share rows to this.onClick. One enter Animation instance is
	 * set, not started, on the three containers, so it plays when they are first drawn in the
	 * popup.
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
		Animation translate_anim = AnimationUtils.loadAnimation(context,
				R.anim.pop_enter_anim);
		linear_one.setAnimation(translate_anim);
		linear_two.setAnimation(translate_anim);
		detail_share_cancle.setAnimation(translate_anim);
	}

	/**
	 * 获取图片路径
	 */
	public void getPath() {
		// Compresses bitmap as a JPEG at quality 80 into a file named by the current milliseconds,
		// e.g. 1234567890123.jpg, and dismisses the popup once the stream is closed. On any
		// exception the partial file is deleted and file is set to null. With a null bitmap it
		// only shows a toast, and file and path keep their earlier values.
		if (bitmap != null) {
			if (!fils.exists()) {
				// mkdir creates only the last path segment, so the parent directory must already
				// exist.
				fils.mkdir();
			}
			fileName = System.currentTimeMillis() + ".jpg";
			path = "/sdcard/weinixieshi/" + fileName;
			file = new File(path);

			try {
				FileOutputStream fos = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
				fos.flush();
				fos.close();
				if (mpopupWindow != null)
					mpopupWindow.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
				file.delete();
				file = null;
			}
		} else {
			ToastTools.showToast(context, "获取图片失败");
		}
	}

	/**
	 * Holds a grid cell's views and is stored in the cell's tag, so recycled cells skip the
	 * findViewById lookups; it also forces the label visible.
	 */
	private class ViewHo {
		ImageView img;
		ImageView img2;
		TextView tv;

		public ViewHo(View view) {
			img = (ImageView) view.findViewById(R.id.simple_img);
			img2 = (ImageView) view.findViewById(R.id.simgle_img_2);
			tv = (TextView) view.findViewById(R.id.simgle_tv);
			tv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Serves one cell per entry in draw, which is five with the arrays above; getItem returns the
	 * drawable resource id.
	 */
	public class Tra_Gv_adp extends BaseAdapter {

		@Override
		public int getCount() {
			return draw.length;
		}

		@Override
		public Object getItem(int arg0) {
			return draw[arg0];
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View arg1, ViewGroup arg2) {
			ViewHo vh = null;
			if (arg1 == null) {
				arg1 = LayoutInflater.from(arg2.getContext()).inflate(
						R.layout.simpleimgview_layout, null);
				vh = new ViewHo(arg1);
				arg1.setTag(vh);
			} else {
				vh = (ViewHo) arg1.getTag();
			}
			int img = draw[position];
			String tv = name[position];
			// Cells show the second image view and hide the first.
			vh.img.setVisibility(View.GONE);
			vh.img2.setVisibility(View.VISIBLE);
			vh.img2.setImageResource(img);
			vh.tv.setText(tv);
			// A new listener is attached on every bind, so a recycled cell dispatches on its
			// current position. Each branch returns, and a position outside 0–4 does nothing.
			vh.img2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (position == 0) {
						shareToSina();
						return;
					}
					if (position == 1) {
						sharToQZoneWechat();
						return;
					}
					if (position == 2) {
						sharToWechatQuan();
						return;
					}
					if (position == 4) {
						sharToXiangCe();
						return;
					}
					if (position == 3) {
						sharToQQ();
						return;
					}

				}
			});
			return arg1;
		}
	}

	/**
	 * Connects the grid and the ppt_edit close control; this relies on view already being
	 * inflated.
	 */
	private void init() {
		gV = (GridView) view.findViewById(R.id.ppt_anim_gv);
		exit = (TextView) view.findViewById(R.id.ppt_edit);
		exit.setOnClickListener(this);
		gV.setAdapter(new Tra_Gv_adp());
	}

	/**
	 * 显示PopUpwindow
	 */
	public void showPopUpWindow() {
		// The window is created once and reused on later calls. The empty BitmapDrawable
		// background, together with focusable and outside-touchable, lets outside touches and the
		// back key dismiss it.
		if (mpopupWindow == null) {
			mpopupWindow = new PopupWindow(context);
			mpopupWindow.setWidth(LayoutParams.MATCH_PARENT);
			mpopupWindow.setHeight(LayoutParams.MATCH_PARENT);
			mpopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mpopupWindow.setFocusable(true);
			mpopupWindow.setOutsideTouchable(true);
		}

		// The content view is set again on every call. views supplies only the window to attach
		// to; the popup sits at the bottom with zero offsets.
		mpopupWindow.setContentView(view);
		mpopupWindow.showAtLocation(views, Gravity.BOTTOM, 0, 0);
		mpopupWindow.update();

	}

	/**
	 * Toasts for codes 0 and -1. Messages posted through UIHandler with PopUpTools.this as the
	 * callback are handled by the boolean handleMessage near the end of the class, not by this
	 * Handler.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				showText("分享授权取消");
				break;
			case -1:
				showText("分享授权出错");
				break;
			}
		};
	};

	/**
	 * ppt_edit dismisses at once. The other share rows run their share method and then
	 * closeLinear, which plays the exit animation before the window closes.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ppt_edit:
			mpopupWindow.dismiss();
			break;
		case R.id.detail_share_cancle:
			closeLinear();
			break;
		case R.id.detail_share_qq_rl:
			sharToQQ();
			closeLinear();
			break;
		case R.id.detail_share_qqzone_rl:
			sharToQZone(); // QQ空间
			closeLinear();
			break;
		case R.id.detail_share_quan_rl:
			sharToWechatQuan();// 朋友圈
			closeLinear();
			break;
		case R.id.detail_share_sina_rl:
			shareToSina();// 新浪微博
			closeLinear();
			break;
		case R.id.detail_share_wei_rl:
			sharToQZoneWechat();// 微信
			closeLinear();
			break;
		case R.id.detail_share_zhifubao_rl:
			sharToXiangCe();
			closeLinear();
			break;
		}
	}

	/**
	 * Clears the enter animation, then runs the exit animation with fillAfter so the containers
	 * stay at its end state instead of jumping back. A worker thread sleeps 800 ms and then posts
	 * to a Handler, which dismisses the window. The 800 ms should cover the duration of
	 * pop_exit_anim.
	 */
	private void closeLinear() {
		Animation translate_anim_exit = AnimationUtils.loadAnimation(context,
				R.anim.pop_exit_anim);
		translate_anim_exit.setFillAfter(true);
		linear_one.clearAnimation();
		linear_two.clearAnimation();
		detail_share_cancle.clearAnimation();
		linear_one.startAnimation(translate_anim_exit);
		linear_two.startAnimation(translate_anim_exit);
		detail_share_cancle.startAnimation(translate_anim_exit);
		// Created on the calling UI thread, so dismiss runs on that thread's looper even though
		// the message comes from the worker thread; the message code is not inspected.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				mpopupWindow.dismiss();
			}
		};
		// 等退出动画播完再关闭弹窗
		new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					Thread.sleep(800);
					handler.sendEmptyMessage(0x6f);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * Wechat webpage share gated by flag 2. The link is URI_SHARZUOPIN followed by "id=" plus
	 * captionId and "&type=" plus type; for example, captionId 12 and type 3 give the prefix plus
	 * "id=12&type=3". On completion it calls shareCount(2) and posts code 1.
	 */
	@SuppressWarnings("deprecation")
	private void sharToQZoneWechat() {
		if (!list_bol.get(2).getBol()) {
			getPath();
			if (bitmap == null) {
				showText("分享失败");
				return;
			}
			ShareSDK.initSDK(context);
			SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
			Platform platform = ShareSDK.getPlatform(context, Wechat.NAME);
			platform.setPlatformActionListener(new PlatformActionListener() {
				
				@Override
				public void onError(Platform arg0, int arg1, Throwable arg2) {
					UIHandler.sendEmptyMessage(-1, PopUpTools.this);
				}
				
				@Override
				public void onComplete(Platform arg0, int arg1,
						HashMap<String, Object> arg2) {
					shareCount(2);
					UIHandler.sendEmptyMessage(1, PopUpTools.this);
				}
				
				@Override
				public void onCancel(Platform arg0, int arg1) {
					UIHandler.sendEmptyMessage(0, PopUpTools.this);
					
				}
			});
			if (mpopupWindow != null)
				mpopupWindow.dismiss();
			// Local copy of the path that getPath has just set.
			String path = this.path;
			sp.setTitle("#为你写诗 精彩分享#");
			sp.setText("#为你写诗 精彩分享#");
			sp.setImagePath(path);
			sp.setUrl(Constant.URI_SHARZUOPIN+"id="+captionId+"&type="+type);
			sp.setShareType(Platform.SHARE_WEBPAGE);
			platform.share(sp);
		} else {
			ToastTools.showToast(context, "亲，在同一平台只能分享一次哦~");
		}
	}

	/**
	 * WechatMoments webpage share gated by flag 3. It tests bitmap before calling getPath, so a
	 * missing snapshot gives only the "share failed" toast, not getPath's own toast. On completion
	 * it calls shareCount(3).
	 */
	@SuppressWarnings("deprecation")
	private void sharToWechatQuan() {
		if (!list_bol.get(3).getBol()) {
			if (bitmap == null) {
				showText("分享失败");
				return;
			}
			getPath();
			ShareSDK.initSDK(context);
			SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
			Platform platform = ShareSDK.getPlatform(context, WechatMoments.NAME);
			platform.setPlatformActionListener(new PlatformActionListener() {
				
				@Override
				public void onError(Platform arg0, int arg1, Throwable arg2) {
					UIHandler.sendEmptyMessage(-1, PopUpTools.this);
					
				}
				
				@Override
				public void onComplete(Platform arg0, int arg1,
						HashMap<String, Object> arg2) {
					shareCount(3);
					UIHandler.sendEmptyMessage(1, PopUpTools.this);
				}
				
				@Override
				public void onCancel(Platform arg0, int arg1) {
					UIHandler.sendEmptyMessage(0, PopUpTools.this);
					
				}
			});
			if (mpopupWindow != null)
				mpopupWindow.dismiss();
			String path = this.path;
			sp.setText("#为你写诗 精彩分享#");
			sp.setTitle("#为你写诗 精彩分享#");
			sp.setImagePath(path);
			sp.setUrl(Constant.URI_SHARZUOPIN+"id="+captionId+"&type="+type);
			sp.setShareType(Platform.SHARE_WEBPAGE);
			platform.share(sp);
		} else {
			ToastTools.showToast(context, "亲，在同一平台只能分享一次哦~");
		}
	}

	/**
	 * QZone share gated by flag 4. Its completion handler builds the count request inline with id
	 * "4" and the endpoint chosen by tag. The link goes into the title URL, and SSO is enabled.
	 */
	@SuppressWarnings("deprecation")
	private void sharToQZone() {
		if (!list_bol.get(4).getBol()) {
			getPath();
			if (bitmap == null) {
				showText("分享失败");
				return;
			}
			SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
			Platform platform = ShareSDK.getPlatform(context, QZone.NAME);
			platform.setPlatformActionListener(new PlatformActionListener() {
				
				@Override
				public void onError(Platform arg0, int arg1, Throwable arg2) {
					UIHandler.sendEmptyMessage(-1, PopUpTools.this);
				}
				
				@Override
				public void onComplete(Platform arg0, int arg1,
						HashMap<String, Object> arg2) {
					Map<String,String> mapCount=new HashMap<String, String>();
					mapCount.put("accessToken", SharedPrefrenceTools.getToken(context));
					mapCount.put("ImageAddress", imgAddress);
					mapCount.put("id", 4+"");
					mapCount.put("Captionid", captionId);
					String shareCountUrl= tag==1?Constant.URL_SEND_SHARE:Constant.URL_SHORT_SEND_SHARE;
					StringRequest stringRequest=new StringRequest(Method.POST, shareCountUrl, new Listener<String>() {

						@Override
						public void onResponse(String arg0) {
							if(TextUtils.isEmpty(arg0))
								return;
							
						}
						
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError arg0) {
							
						}
					}){

						@Override
						protected Map<String, String> getParams()
								throws AuthFailureError {
							return mapCount;
						}
					};
					queue.add(stringRequest);
					UIHandler.sendEmptyMessage(1, PopUpTools.this);
				}
				
				@Override
				public void onCancel(Platform arg0, int arg1) {
					UIHandler.sendEmptyMessage(0, PopUpTools.this);
				}
			});
			if (mpopupWindow != null)
				mpopupWindow.dismiss();
			String path = this.path;
			// The bitmap is recycled once the JPEG exists, because the platform is given the file
			// path. After this, this instance cannot write another file.
			if (bitmap != null)
				bitmap.recycle();
			bitmap = null;
			platform.SSOSetting(true);
			sp.setTitle("为你写诗");
			sp.setText("#为你写诗 精彩分享#");
			sp.setImagePath(path);
			sp.setTitleUrl(Constant.URI_SHARZUOPIN+"id="+captionId+"&type="+type);
			sp.setShareType(Platform.SHARE_WEBPAGE);
			platform.share(sp);

		} else {
			ToastTools.showToast(context, "亲，在同一平台只能分享一次哦~");
		}
	}

	/**
	 * QQ分享
	 */
	@SuppressWarnings("deprecation")
	private void sharToQQ() {
		// QQ share. It uses the same flag 4 and count id 4 as sharToQZone, recycles the bitmap
		// after writing in the same way, and passes the link as the title URL.
		if (!list_bol.get(4).getBol()) {
			getPath();
			ShareSDK.initSDK(context);
			if (bitmap == null) {
				showText("分享失败");
				return;
			}
			SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
			Platform platform = ShareSDK.getPlatform(context, QQ.NAME);
			platform.setPlatformActionListener(new PlatformActionListener() {
				
				@Override
				public void onError(Platform arg0, int arg1, Throwable arg2) {
					UIHandler.sendEmptyMessage(-1, PopUpTools.this);
				}
				
				@Override
				public void onComplete(Platform arg0, int arg1,
						HashMap<String, Object> arg2) {
					Map<String,String> mapCount=new HashMap<String, String>();
					mapCount.put("accessToken", SharedPrefrenceTools.getToken(context));
					mapCount.put("ImageAddress", imgAddress);
					mapCount.put("id", 4+"");
					mapCount.put("Captionid", captionId);
					String shareCountUrl= tag==1?Constant.URL_SEND_SHARE:Constant.URL_SHORT_SEND_SHARE;
					StringRequest stringRequest=new StringRequest(Method.POST, shareCountUrl, new Listener<String>() {

						@Override
						public void onResponse(String arg0) {
							if(TextUtils.isEmpty(arg0))
								return;
							
						}
						
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError arg0) {
							
						}
					}){

						@Override
						protected Map<String, String> getParams()
								throws AuthFailureError {
							return mapCount;
						}
					};
					queue.add(stringRequest);
					UIHandler.sendEmptyMessage(1, PopUpTools.this);
				}
				
				@Override
				public void onCancel(Platform arg0, int arg1) {
					UIHandler.sendEmptyMessage(0, PopUpTools.this);
				}
			});
			// Tests the path field, not the local declared below; when it is null or empty, the
			// method returns with a toast before the popup is dismissed or the share starts.
			if(TextUtils.isEmpty(path))
			{
				ToastTools.showToast(context, "分享失败");
				return;
			}
			if (mpopupWindow != null)
				mpopupWindow.dismiss();
			String path = this.path;
			if (bitmap != null)
				bitmap.recycle();
			bitmap = null;
			platform.SSOSetting(true);
			sp.setTitle("为你写诗");
			sp.setText("#为你写诗 精彩分享#");
			sp.setImagePath(path);
			sp.setTitleUrl(Constant.URI_SHARZUOPIN+"id="+captionId+"&type="+type);
			sp.setShareType(Platform.SHARE_WEBPAGE);
			platform.share(sp);
		} else {
			ToastTools.showToast(context, "亲，在同一平台只能分享一次哦~");
		}
	}

	/**
	 * 保存到相册
	 */
	private void sharToXiangCe() {
		if (!list_bol.get(0).getBol()) {
			getPath();
			if (bitmap != null && file != null) {
				showText("保存图片成功");
			} else {
				showText("保存失败");
				return;
			}
			Map<String, String> mapCount = new HashMap<String, String>();
			mapCount.put("accessToken",
					SharedPrefrenceTools.getToken(context));
			mapCount.put("ImageAddress", imgAddress);
			mapCount.put("id", 0 + "");
			mapCount.put("Captionid", captionId);
			String shareCountUrl = Constant.URL_SHORT_SEND_SHARE;
			StringRequest stringRequest = new StringRequest(Method.POST,
					shareCountUrl, new Listener<String>() {

						@Override
						public void onResponse(String arg0) {
							if (TextUtils.isEmpty(arg0))
								return;

						}

					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError arg0) {

						}
					}) {

				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					return mapCount;
				}
			};
			queue.add(stringRequest);
			if (mpopupWindow != null)
				mpopupWindow.dismiss();
			if (bitmap != null)
				bitmap.recycle();
			bitmap = null;
		} else {
			ToastTools.showToast(context, "亲，同一平台只能分享一次哦~");
		}
	}

	/**
	 * 分享到微博
	 */
	@SuppressWarnings("deprecation")
	private void shareToSina() {
		if (!list_bol.get(1).getBol()) {
			getPath();
			if (bitmap == null) {
				showText("分享失败");
				if (mpopupWindow != null)
					mpopupWindow.dismiss();
				return;
			}
			SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
			Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
			// When the platform already holds a stored authorization, it is removed and cookies
			// are cleared on authorize, so each share asks for authorization again.
			if (platform.isValid()) {
				platform.removeAccount();
				ShareSDK.removeCookieOnAuthorize(true);
			}
			platform.setPlatformActionListener(new PlatformActionListener() {

				@Override
				public void onError(Platform arg0, int arg1, Throwable arg2) {
					UIHandler.sendEmptyMessage(-1, PopUpTools.this);

				}

				@Override
				public void onComplete(Platform arg0, int arg1,
						HashMap<String, Object> arg2) {
					Map<String, String> mapCount = new HashMap<String, String>();
					mapCount.put("accessToken",
							SharedPrefrenceTools.getToken(context));
					mapCount.put("ImageAddress", imgAddress);
					mapCount.put("id", 1 + "");
					mapCount.put("Captionid", captionId);
					String shareCountUrl = tag == 1 ? Constant.URL_SEND_SHARE
							: Constant.URL_SHORT_SEND_SHARE;
					StringRequest stringRequest = new StringRequest(
							Method.POST, shareCountUrl,
							new Listener<String>() {

								@Override
								public void onResponse(String arg0) {
									if (TextUtils.isEmpty(arg0))
										return;

								}

							}, new Response.ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError arg0) {

								}
							}) {

						@Override
						protected Map<String, String> getParams()
								throws AuthFailureError {
							return mapCount;
						}
					};
					queue.add(stringRequest);
					UIHandler.sendEmptyMessage(1, PopUpTools.this);
				}

				@Override
				public void onCancel(Platform arg0, int arg1) {
					UIHandler.sendEmptyMessage(0, PopUpTools.this);
				}
			});
			String path = this.path;
			sp.setTitle("为你写诗");
			sp.setImagePath(path);
			String url = Constant.URI_SHARZUOPIN+"id="+captionId+"&type="+type;
			sp.setText("#为你写诗 精彩分享#" + url);
			platform.share(sp);
		} else {
			ToastTools.showToast(context, "亲，同一平台只能分享一次哦~");
		}

	}

	/**
	 * Handles UIHandler codes: 0 cancel, 1 success, -1 error, and 3, which only clears the bitmap.
	 * Each code sets the bitmap field to null without recycling it. Returns false.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		String text = "";
		switch (msg.what) {
		case 0: {// 分享取消
			text = "分享取消！";
			showText(text);
			bitmap = null;
		}
			
			break;
		case 1: {// 分享成功
			text = "分享成功！";
			if (mpopupWindow != null)
				mpopupWindow.dismiss();
			showText(text);
			// The shared JPEG is deleted on a worker thread so the file I/O stays off the UI
			// thread.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					if (file != null) {
						if (file.exists()) {
							file.delete();
						}
					}
					
				}
			}).start();
			bitmap = null;
		}
			break;
		case -1: {// 分享出现问题
			text = "分享失败！";
			showText(text);
			bitmap = null;
		}
			break;
		case 3: {
			bitmap = null;
		}

		break;
		}

		return false;
	}

	private void showText(String text) {
		ToastTools.showToast(context, text);
	}

	/**
	 * 分享 +1
	 * 
	 * @param type
	 */
	private void shareCount(int type) {
		Map<String, String> mapCount = new HashMap<String, String>();
		mapCount.put("accessToken", SharedPrefrenceTools.getToken(context));
		mapCount.put("ImageAddress", imgAddress);
		mapCount.put("id", "" + type);
		mapCount.put("Captionid", captionId);
		String shareCountUrl = tag == 1 ? Constant.URL_SEND_SHARE
				: Constant.URL_SHORT_SEND_SHARE;
		StringRequest stringRequest = new StringRequest(Method.POST,
				shareCountUrl, new Listener<String>() {

					@Override
					public void onResponse(String arg0) {
						if (TextUtils.isEmpty(arg0))
							return;

					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {

					}
				}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return mapCount;
			}
		};
		queue.add(stringRequest);
	}

}
