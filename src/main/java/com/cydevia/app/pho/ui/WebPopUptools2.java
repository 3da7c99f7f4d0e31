/*
 * Shows a full-screen share popup over a given anchor view and sends a snapshot of that view to
 * social platforms through ShareSDK, or saves it to the device gallery. The constructor captures
 * the anchor view as a bitmap into a static field that every instance shares, inflates the popup
 * layout and wires the click handlers; showPopUpWindow must be called afterwards to display it.
 * Most share paths first call getPath to write the bitmap to a timestamped JPEG, and the platform
 * calls then attach that path as the image. Platform callbacks post result codes 1, 0 or -1
 * through UIHandler back to handleMessage, which turns them into toasts.
 */
package com.cydevia.app.pho.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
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
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.ToastTools;
import com.cydevia.app.pho.ui.tools.ViewBitmapTools;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Serves two roles: as the click listener for the popup's buttons, and as the Handler.Callback
 * that UIHandler invokes with share results.
 */
public class WebPopUptools2 implements View.OnClickListener,Handler.Callback{
	private Activity context;
	public PopupWindow mpopupWindow;
	private ImageView detail_share_cancle;
	private RelativeLayout detail_share_wei_rl;
	private RelativeLayout detail_share_quan_rl;
	private RelativeLayout detail_share_qq_rl;
	private RelativeLayout detail_share_qqzone_rl;
	private RelativeLayout detail_share_sina_rl;
	private RelativeLayout detail_share_zhifubao_rl;
	private View view;
	private LinearLayout linear_one;
	private LinearLayout linear_two;
	private View views;
	private ImageView img_yc;
	private File fils;
	private String path;
	private String fileName;
	private GridView gV;
	private ImageView bofang;
	private TextView exit;
	/**
	 * draw and name are parallel arrays indexed by grid position; getCount uses draw.length while
	 * getView also reads name[position], so the two must stay the same length.
	 */
	private int[] draw = new int[]{R.drawable.sina_log,R.drawable.weixin_log,R.drawable.def_wechat,
			R.drawable.qq_log};
	private String[] name = new String[]{"新浪微博","微信","朋友圈","QQ"};
	private File file;
	private String url;
	private String title;
	private String view1;
	/**
	 * views is both the source of the snapshot and the anchor for showAtLocation; init and
	 * initView look up children of the inflated layout, so they must run after the inflate call.
	 */
	public WebPopUptools2(Activity context,View views,String title,String url,String view1){
		this.context = context;
		this.views= views;
		this.title = title;
		this.url = url;
		this.view1 = view1;
		// Overwrites the static bitmap, so a newer instance replaces the snapshot that any older
		// instance would share.
		bitmap = ViewBitmapTools.getBitmap(views);
		view = LayoutInflater.from(context).inflate(
                R.layout.single_gv_anim2, null); 	
		init();
		initView();
	}
	/**
	 * All six share rows and the cancel image route to onClick; the single Animation instance is
	 * set on three views so their entrance plays together.
	 */
	private void initView(){
		fils = new File("/sdcard/weinixieshi");
		img_yc = (ImageView) view.findViewById(R.id.img_yc);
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
		Animation showAnimation = AnimationUtils.loadAnimation(context, R.anim.pop_enter_anim); 
		linear_one.setAnimation(showAnimation);
		linear_two.setAnimation(showAnimation);
		detail_share_cancle.setAnimation(showAnimation);
	}
	/**
	 * The grid gets four columns, one for each entry in draw, so all the icons fit on a single
	 * row.
	 */
	private void init() {
		gV = (GridView) view.findViewById(R.id.ppt_anim_gv);
		exit = (TextView) view.findViewById(R.id.ppt_edit);
		exit.setOnClickListener(this);
		gV.setNumColumns(4);
		Tra_Gv_adp adp = new Tra_Gv_adp();
		gV.setAdapter(adp);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.detail_share_wei_rl:
			getPath();
			sharToWechat();
			break;
		case R.id.detail_share_quan_rl:
			getPath();
			sharToWechatQuan();
			break;
		case R.id.detail_share_qq_rl:
			getPath();
			sharToQQ();
			break;
		case R.id.detail_share_sina_rl:
			getPath();
			shareToSina();
			break;
		case R.id.detail_share_qqzone_rl:
			getPath();
			sharToQZone();
			break;
		case R.id.detail_share_zhifubao_rl:
			sharToXiangCe();
			break;
		case R.id.ppt_edit:
			mpopupWindow.dismiss();
			break;
		case R.id.detail_share_cancle:
			closeLinear();
			break;
		default:
			break;
		}
	}
	/**
	 * 分享到相册
	 */
	private void sharToXiangCe() {
		// getPath sets file, fileName and path; when bitmap is null it returns early, so the null
		// check below keeps the insert from running.
		getPath();
		if(bitmap!=null){
			try {  
	            MediaStore.Images.Media.insertImage(context.getContentResolver(),  
	                    file.getAbsolutePath(), fileName, null);  
	            context.sendBroadcast(new Intent(  
	                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri  
	                            .parse("file://" + path)));  
	        } catch (FileNotFoundException e) {  
	            // Returning here means only the failure toast is shown, never the success toast
	            // below.
	            e.printStackTrace();  
	            showText("保存失败");
	            return;
	        } 
		}
		// Once the insert has succeeded, the toast depends only on bitmap being non-null.
		if(bitmap!=null){
			showText("保存图片成功");
		}else{
			showText("保存失败");
		}
		
	}
	/**
	 * Writes bitmap as a JPEG at quality 80 into the directory held by fils, naming it by the
	 * current millisecond; for example, a clock of 1234 gives "/sdcard/weinixieshi/1234.jpg". Two
	 * calls within the same millisecond produce the same name, so the second overwrites the first.
	 * Because path is assigned before the try block, it is already set even if the write then
	 * throws.
	 */
	public void getPath(){
		if(bitmap == null){
			ToastTools.showToast(context, "获取图片失败");
			return ;
		}
		if(!fils.exists()){
			// mkdir creates only the last level of the path, and its boolean result is not
			// checked.
			fils.mkdir();
		}
		fileName = System.currentTimeMillis()+".jpg";
		path="/sdcard/weinixieshi/"+fileName;
		file = new File(path);
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.flush();
			out.close();
			// The popup is dismissed only after the stream has been closed without an exception.
			if(mpopupWindow!=null){
				mpopupWindow.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	/**
	 * Plays the exit animation with fillAfter set, so the views stay in their final state, then
	 * dismisses the popup 800 ms later on the handler's thread.
	 */
	private void closeLinear() {
		Animation bttom_exit_show = AnimationUtils.loadAnimation(context, R.anim.pop_exit_anim); 
		bttom_exit_show.setFillAfter(true);
		// Clearing first removes the entrance animation set in initView, so the exit animation
		// starts cleanly on all three views.
		linear_one.clearAnimation();
		linear_two.clearAnimation();
		detail_share_cancle.clearAnimation();
		linear_one.startAnimation(bttom_exit_show);
		linear_two.startAnimation(bttom_exit_show);
		detail_share_cancle.startAnimation(bttom_exit_show);
		// The Handler binds to the looper of the calling thread, which is the UI thread when this
		// runs from onClick, so the dismiss runs there; the message code is never examined.
		final Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				mpopupWindow.dismiss();
			}
		};
		// dismiss the popup once the exit animation has played
		new Thread(){
			@Override
			public void run() {
				super.run();
				try {
					sleep(800);
					handler.sendEmptyMessage(111);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	/**
	 * The PopupWindow is created only once and reused; later calls just set the content view again
	 * and reshow it at the bottom of the anchor's window.
	 */
	public void showPopUpWindow() {	
		if (mpopupWindow == null) {
			mpopupWindow = new PopupWindow(context);
			mpopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			mpopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			mpopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mpopupWindow.setFocusable(true);
			mpopupWindow.setOutsideTouchable(true);
		}	
		mpopupWindow.setContentView(view);
		mpopupWindow.showAtLocation(views, Gravity.BOTTOM, 0, 0);
        mpopupWindow.update();
	}
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			showText("取消分享");
			break;
		case -1:
			showText("分享失败");
			break;
		case 1:
			showText("分享成功");
			break;
		}
		return true;
	}
	/**
	 * Every share method here builds its parameters with SinaWeibo.ShareParams, whatever the
	 * target platform. For QQ, the title links to url and the image is whatever file path points
	 * at.
	 */
	private void sharToQQ(){
		if(mpopupWindow!=null){
			mpopupWindow.dismiss();
		}
		ShareSDK.initSDK(context);
		 SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
		Platform qq = ShareSDK.getPlatform(context,QQ.NAME);
		// Results are posted through UIHandler rather than shown directly, so the toasts appear
		// from handleMessage.
		qq.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				UIHandler.sendEmptyMessage(-1, WebPopUptools2.this);
			}
			
			@Override
			public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
				UIHandler.sendEmptyMessage(1, WebPopUptools2.this);
			}
			
			@Override
			public void onCancel(Platform arg0, int arg1) {
				UIHandler.sendEmptyMessage(0, WebPopUptools2.this);	
			}
		});
		qq.SSOSetting(true);
		sp.setTitle("配乐原创诗朗诵，听一首好诗，让诗意浸润我们的心灵...");
		sp.setText(title);
		sp.setTitleUrl(url); // 标题的超链接
		// path is the file the last getPath wrote, or null if none has been written.
		sp.setImagePath(path);
		sp.setShareType(4);
		qq.share(sp);
	}
	/**
	 * Moments sharing sets the link with setUrl instead of setTitleUrl, as the QQ path does; the
	 * popup is dismissed after the listener is attached.
	 */
	private void sharToWechatQuan(){
		ShareSDK.initSDK(context);
		SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
		Platform wechatquan = ShareSDK.getPlatform(context,WechatMoments.NAME);
		wechatquan.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				UIHandler.sendEmptyMessage(-1, WebPopUptools2.this);
			}
			
			@Override
			public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
				UIHandler.sendEmptyMessage(1, WebPopUptools2.this);
			}
			
			@Override
			public void onCancel(Platform arg0, int arg1) {
				UIHandler.sendEmptyMessage(0, WebPopUptools2.this);	
			}
		});
		if(mpopupWindow!=null){
			mpopupWindow.dismiss();
		}
		sp.setText(title);
		sp.setTitle("配乐原创诗朗诵，听一首好诗，让诗意浸润我们的心灵...");
		sp.setUrl(url);
		sp.setImagePath(path);
		sp.setShareType(4);
		wechatquan.share(sp);
	}
	/**
	 * This field is static, so it is shared across all instances; both the constructor and
	 * getBitmap overwrite it.
	 */
	private static Bitmap bitmap;
	/**
	 * Downloads url, decodes the body into the static bitmap and returns it. If decodeStream
	 * cannot decode the data, it stores null. On any exception, the previous bitmap is returned
	 * unchanged. The network call blocks, and Android rejects network access on the main thread.
	 */
	public Bitmap getBitmap(String url) {
        try {  
            URL myFileUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl  
                    .openConnection();
            // The content length is used as the buffer size. When the length is unknown or zero,
            // the default buffer size is used instead.
            int length = conn.getContentLength();  
            conn.connect();
            InputStream is = conn.getInputStream();  
            BufferedInputStream bis = length > 0 ? new BufferedInputStream(is, length) : new BufferedInputStream(is);

            bitmap = BitmapFactory.decodeStream(bis);  

            bis.close();  
            is.close();

        } catch (Exception e) { 
            e.printStackTrace();  
        }
		return bitmap;  
	}
	/**
	 * This path matches the Moments one except for the platform, Wechat.NAME, so both send the
	 * same text, title, link and image.
	 */
	private void sharToWechat(){
		ShareSDK.initSDK(context);
		SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
		Platform wechat = ShareSDK.getPlatform(context,Wechat.NAME);
		wechat.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				UIHandler.sendEmptyMessage(-1, WebPopUptools2.this);
			}
			
			@Override
			public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
				UIHandler.sendEmptyMessage(1, WebPopUptools2.this);
			}
			
			@Override
			public void onCancel(Platform arg0, int arg1) {
				UIHandler.sendEmptyMessage(0, WebPopUptools2.this);	
			}
		});
		if(mpopupWindow!=null){
			mpopupWindow.dismiss();
		}
		sp.setText(title);
		sp.setTitle("配乐原创诗朗诵，听一首好诗，让诗意浸润我们的心灵...");
		sp.setUrl(url);
		sp.setImagePath(path);
		sp.setShareType(4);
		wechat.share(sp);
	}
	/**
	 * For QZone, url is sent as the site URL, while the title link comes from
	 * Constant.URI_SHARZUOPIN, together with a fixed site name.
	 */
	private void sharToQZone(){
		ShareSDK.initSDK(context);
		SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
		Platform qqzone = ShareSDK.getPlatform(context,QZone.NAME);
		qqzone.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				UIHandler.sendEmptyMessage(-1, WebPopUptools2.this);
			}
			
			@Override
			public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
				UIHandler.sendEmptyMessage(1, WebPopUptools2.this);
			}
			
			@Override
			public void onCancel(Platform arg0, int arg1) {
				UIHandler.sendEmptyMessage(0, WebPopUptools2.this);	
			}
		});
		qqzone.SSOSetting(true);
		sp.setTitle("配乐原创诗朗诵，听一首好诗，让诗意浸润我们的心灵...");
		sp.setText(title);
		sp.setSiteUrl(url);
		sp.setImagePath(path);
		sp.setTitleUrl(Constant.URI_SHARZUOPIN); // 标题的超链接
		sp.setSite("为你写诗");
		sp.setShareType(4);
		qqzone.share(sp);
	}
	/**
	 * 新浪分享
	 */
	private void shareToSina() {
		if(mpopupWindow!=null){
			mpopupWindow.dismiss();
		}
		ShareSDK.initSDK(context);
		 SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
		Platform sina = ShareSDK.getPlatform(context, SinaWeibo.NAME);
		sina.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				UIHandler.sendEmptyMessage(-1, WebPopUptools2.this);
			}
			
			@Override
			public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
				UIHandler.sendEmptyMessage(1, WebPopUptools2.this);
			}
			
			@Override
			public void onCancel(Platform arg0, int arg1) {
				UIHandler.sendEmptyMessage(0, WebPopUptools2.this);	
			}
		});
		sina.SSOSetting(true);
		sp.setTitle("配乐原创诗朗诵，听一首好诗，让诗意浸润我们的心灵...");
		sp.setText(title+url);
		sp.setShareType(4);
		sina.share(sp);
	}
	/**
	 * Provides one grid cell per entry in draw; getItem returns the drawable resource id, and
	 * getItemId returns the position.
	 */
	public class Tra_Gv_adp extends BaseAdapter{

		@Override
		public int getCount() {
			return draw.length;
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
		public View getView(final int position, View convertView, ViewGroup parent) {

			// The holder is stored in the view's tag, so a recycled convertView reuses its child
			// lookups instead of searching again.
			final ViewHo ho;
			if(convertView==null){
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.simpleimgview_layout, null);
				ho = new ViewHo(convertView);
				convertView.setTag(ho);
			}else{
				ho = (ViewHo) convertView.getTag();
			}
			
			int resId = draw[position];
			String name2 = name[position];
			// Only img2 carries the icon; img is hidden in every cell.
			ho.img.setVisibility(View.GONE);
			ho.img2.setVisibility(View.VISIBLE);
			ho.img2.setImageResource(resId);
			ho.tv.setText(name2);
			// A new listener is attached on every bind, so a recycled cell always acts on its
			// current position.
			ho.img2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Position mapping: 0 goes to Sina, 1 to WeChat, 2 to Moments and 3 to QQ. If
					// the arrays are reordered, this mapping must be reordered with them. Like
					// the button handlers, this path calls getPath first.
					getPath();
					if(position==0){
						shareToSina();
					}else if(position==1){
						sharToWechat();
					}else if(position ==2){
						sharToWechatQuan();
					}else if(position==3){
						sharToQQ();
					}
				}
			});
			return convertView;
		}
		
		class ViewHo{
			ImageView img;
			ImageView img2;
			TextView tv;
			/**
			 * tv is forced visible here, once per inflated cell.
			 */
			public ViewHo(View v){
				img = (ImageView) v.findViewById(R.id.simple_img);
				img2 = (ImageView) v.findViewById(R.id.simgle_img_2);
				tv = (TextView) v.findViewById(R.id.simgle_tv);
				tv.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * All result and failure messages go through this helper to ToastTools.
	 */
	private void showText(String text){
		ToastTools.showToast(context, text);
	}
}
