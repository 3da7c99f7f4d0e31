/*
 * Binds a list of PhotoBean works to rows of a pull-to-refresh home list, filling avatar, rank and
 * VIP badges, the work picture, its text and a status area chosen from the bean's cangtoushi and
 * synthesis codes. getView recycles row views through a ViewHolder and applies a fixed sequence of
 * visibility rules, where later blocks override earlier ones for the same widgets. User actions
 * leave the adapter in two ways: the pin label and the compose button call back into the hosting
 * activity through MyItemClick, while avatar taps and row taps start activities directly with the
 * bean's fields as intent extras. setData and addData swap or grow the backing list and refresh
 * the rows.
 */
package com.cydevia.app.pho.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.OtherPersonInforAty;
import com.cydevia.app.pho.ui.activity.PomePicDetailAty;
import com.cydevia.app.pho.ui.activity.WritePoemAty;
import com.cydevia.app.pho.ui.beans.PhotoBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.BitmapInputTools;
import com.cydevia.app.pho.ui.tools.FomatTimeTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Adapter whose rows mirror the list positions one to one; getItemId returns the position itself,
 * so ids change whenever the list is replaced or reordered.
 */
public class HomeAdap extends BaseAdapter {

	/**
	 * Backing list read by every row and by the click handlers at click time, so handlers see the
	 * list as it is when tapped, not when bound.
	 */
	private List<PhotoBean> list;
	/**
	 * Used both as the inflater source and to start activities and show the dialog, so it must be
	 * an Activity.
	 */
	private Activity context;
	private LayoutInflater inflater;
	/**
	 * Receives the row click listener that opens the detail screen; it is set again on every bind
	 * of the compose button.
	 */
	private PullToRefreshListView listView;
	/**
	 * Fade animation played on the tapped avatar or compose view before navigating; both uses
	 * check it for null.
	 */
	private Animation Anim_Alpha;
	private Resources resources;
	/**
	 * Must be set with setOnItemClick before a pin label or an unsynthesized compose button is
	 * tapped, because both call it without a check.
	 */
	private MyItemClick myItemClick; // 提供给Activity的点击回调
	/**
	 * days holds whole days since the author registered, computed per row in getView.
	 */
	private long days,days2;
	/**
	 * Pin state of the row being bound: 1 shows the unpin label, 2 shows the pin label.
	 */
	private int zhi;
	/**
	 * Only when this is 0 can the pin label appear; it is also forwarded to the detail screen as
	 * the dzs extra.
	 */
	private int dzs = 0;
	/**
	 * Per-row rank code from the bean; 1 to 3 pick star, moon and sun badges, and 4 is assigned
	 * locally for new accounts.
	 */
	private int starlevel;
	private int sizename=0;
	public HomeAdap() {
		
	}

	/**
	 * Keeps the given list by reference, so later addData calls also grow the caller's list.
	 */
	public HomeAdap(List<PhotoBean> list, Activity context,
			PullToRefreshListView homeList, int dzs,int sizename,long days2) {
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.listView = homeList;
		Anim_Alpha = AnimationUtils.loadAnimation(context, R.anim.alpha_action);
		resources = context.getResources();
		this.dzs = dzs;
		this.sizename = sizename;
		this.days2 = days2;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row inflates the layout and caches every child view in a ViewHolder tag; a
		// recycled row only reads the tag back, so all widgets below must be reset on every bind.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.homelistview_item, null);
			vh.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
			vh.textTime = (TextView) convertView.findViewById(R.id.item_time);

			vh.imgCircular = (ImageView) convertView
					.findViewById(R.id.imgHomeCircular);
			vh.imgLevel = (ImageView) convertView
					.findViewById(R.id.imghome_level);
			vh.vipLevel = (ImageView) convertView.findViewById(R.id.iv_vip_level);
			vh.re_text = (RelativeLayout) convertView.findViewById(R.id.re_text);
			vh.tv_dijing = (TextView) convertView.findViewById(R.id.tv_dijing);
			vh.tv_dingzhi = (TextView) convertView.findViewById(R.id.tv_dingzhi);
			vh.tv_xuanshang = (TextView) convertView.findViewById(R.id.tv_xuanshang);
			vh.txtJianGe = (TextView) convertView.findViewById(R.id.txtJianGe);
			vh.tetHomeName = (TextView) convertView.findViewById(R.id.tetHomeName);
			vh.zhiding_tv = (TextView) convertView.findViewById(R.id.zhiding_tv);
			vh.tetHomeTime = (TextView) convertView.findViewById(R.id.tetHomeTime);
			vh.tetHomePhoto = (TextView) convertView.findViewById(R.id.tetHomePhoto);
			vh.txtHome = (TextView) convertView.findViewById(R.id.txtHome);
			vh.imgHomePhoto = (ImageView) convertView.findViewById(R.id.imgHomePhoto);
			vh.tv_peishi = (TextView) convertView.findViewById(R.id.tv_peishi);
			vh.zhankai = (TextView) convertView.findViewById(R.id.zhankai);
			vh.shi_leixing = (TextView) convertView.findViewById(R.id.shi_leixing);//诗的类型
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		final PhotoBean bean = list.get(position);
		int ptype = bean.getPtype();
		// Synthesized works label the button with the success text; its tap then shows a dialog
		// instead of opening the composer.
		if(list.get(position).getSynthesis() == 1){
			vh.txtHome.setText(R.string.peishi_success);
		}else{
			vh.txtHome.setText(R.string.peishi);
		}
		
		// ptype 1, 2 and 3 get a hash-tag label; later cangtoushi blocks may hide it again, so
		// this is only the default.
		if(ptype == 1 ){
			vh.shi_leixing.setVisibility(View.VISIBLE);
			vh.shi_leixing.setText("#自配自合");
		}else if(ptype == 2){
			vh.shi_leixing.setVisibility(View.VISIBLE);
			vh.shi_leixing.setText("#只合成一首");
		}else if(ptype == 3){
			vh.shi_leixing.setVisibility(View.VISIBLE);
			vh.shi_leixing.setText("#可合成多首");
		}else{
			vh.shi_leixing.setVisibility(View.GONE);
		}
		
		Log.e("list222",list.toString()+"");
		//会员等级置顶的
		if(SharedPrefrenceTools.getBolLogin(context)){
			// Only the one account whose id equals this value may see the pin label on every row;
			// everyone else goes through the VIP check below.
			int Id = JsonTools.otherUserInfor(context, SharedPrefrenceTools.getLoginData(context)).getUserId();
			if(Id == 232812){
				if(dzs == 0){
					zhi = list.get(position).getZhi();
					if(zhi == 1){
						vh.zhiding_tv.setText("取消置顶");
					}else if(zhi == 2){
						vh.zhiding_tv.setText("置顶");
					}
					vh.zhiding_tv.setVisibility(View.VISIBLE);
				}else{
					vh.zhiding_tv.setVisibility(View.GONE);
				}
			}else{//其他用户只有vip等级为3时才可置顶自己的作品
				if(dzs == 0){
					// For other users, the label shows only when their VIP level is 3 and the
					// row's nameId equals their own user id.
					int Vlevel = JsonTools.user(context, SharedPrefrenceTools.getLoginData(context)).getViplevel();
					
					zhi = list.get(position).getZhi();
					
					if(zhi == 1){
						vh.zhiding_tv.setText("取消置顶");
					}else if(zhi == 2){
						vh.zhiding_tv.setText("置顶");
					}
					if(Vlevel == 3){
						int iddd = JsonTools.otherUserInfor(context, SharedPrefrenceTools.getLoginData(context)).getUserId();
						if(iddd == list.get(position).getNameId()){//是不是我作品
							vh.zhiding_tv.setVisibility(View.VISIBLE);
						}else{
							vh.zhiding_tv.setVisibility(View.GONE);
						}
					}else{
						vh.zhiding_tv.setVisibility(View.GONE);
					}
				}else{
					vh.zhiding_tv.setVisibility(View.GONE);
				}
			}
		}
		
		// Tapping sends the opposite state: a row with zhi 1 passes 2, any other value passes 1,
		// together with the caption id and the tapped label so the host can update it.
		vh.zhiding_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(list.get(position).getZhi() == 1){//置顶1
					myItemClick.onItemZhi(list.get(position).getCaptionId(),(TextView) v,2);
				}else{
					myItemClick.onItemZhi(list.get(position).getCaptionId(),(TextView) v,1);
				}
				
			}
		});
		
		
		// Parse format
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String RegisterData = bean.getRegisterData();
		starlevel = bean.getStarlevel();//星星等级
		// Sets the badge before the registration date is parsed, so a row whose date fails to
		// parse still shows the right badge.
		if(starlevel == 1){
			vh.imgLevel.setVisibility(View.VISIBLE);
			vh.imgLevel.setImageResource(R.drawable.tou_star);
		}else if(starlevel == 2){
			vh.imgLevel.setVisibility(View.VISIBLE);
			vh.imgLevel.setImageResource(R.drawable.tou_moon);
		}else if(starlevel == 3){
			vh.imgLevel.setVisibility(View.VISIBLE);
			vh.imgLevel.setImageResource(R.drawable.tou_sun);
		}else{
			vh.imgLevel.setVisibility(View.GONE);
		}
		try {
			Date curDate1 = formatter.parse(RegisterData.toString());
			// Integer division gives whole days, truncating; for example a gap of 29.9 days
			// becomes 29, which is still under 30.
			days = (curDate.getTime() - curDate1.getTime())/(1000 * 60 * 60 * 24);
			// An account younger than 30 days with no rank (0) is promoted to code 4, the new-user
			// badge; accounts that already have a rank keep it.
			if(days<30){//小于30天是新用户
				if(starlevel == 0){
					starlevel = 4;
				}
			}
			if (starlevel== 1 ) {
				vh.imgLevel.setVisibility(View.VISIBLE);
				vh.imgLevel.setImageResource(R.drawable.tou_star);
			}else if(starlevel==2){
				vh.imgLevel.setVisibility(View.VISIBLE);
				vh.imgLevel.setImageResource(R.drawable.tou_moon);
			}else if(starlevel==3){
				vh.imgLevel.setVisibility(View.VISIBLE);
				vh.imgLevel.setImageResource(R.drawable.tou_sun);
			}else if(starlevel == 4){
				vh.imgLevel.setVisibility(View.VISIBLE);
				vh.imgLevel.setImageResource(R.drawable.tou_new_two);
			}else{
				vh.imgLevel.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//会员等级
		int levelIV = bean.getViplevel();
		if(levelIV == 1){
			vh.vipLevel.setVisibility(View.VISIBLE);
			vh.vipLevel.setImageResource(R.drawable.primary);
		}else if(levelIV == 2){
			vh.vipLevel.setVisibility(View.VISIBLE);
			vh.vipLevel.setImageResource(R.drawable.highgrade);
		}else if(levelIV == 3){
			vh.vipLevel.setVisibility(View.VISIBLE);
			vh.vipLevel.setImageResource(R.drawable.vip);
		}else{
			vh.vipLevel.setVisibility(View.GONE);
		}

		// The separator below a row is hidden only on the last position, so the list ends without
		// a trailing divider.
		if (list.size() - 1 == position) {
			vh.txtJianGe.setVisibility(View.GONE);
		} else {
			vh.txtJianGe.setVisibility(View.VISIBLE);
		}
		
		// A stored head path is relative and is joined to the base URL; a value of "/" counts as
		// no head. A third-party head is used as given, and with neither the default drawable is
		// shown.
		if (!TextUtils.isEmpty(bean.getHead())&&!bean.getHead().equals("/")) {
			LoadImage.LoadPic(Constant.URL_BASE + bean.getHead(),
					vh.imgCircular, false);
		} else if(!TextUtils.isEmpty(bean.getThirdHead())){
			LoadImage.LoadPic(bean.getThirdHead(), vh.imgCircular, false);
		}else{
			vh.imgCircular.setImageDrawable(BitmapInputTools.readBitMap(context, R.drawable.def_head));
		}

		// 作品图片宽度铺满，高度自适应
		RelativeLayout.LayoutParams maskHome = (RelativeLayout.LayoutParams) vh.imgHomePhoto.getLayoutParams();
		// Reset on each bind because a recycled row may carry a size from an earlier picture;
		// width fills the row and height follows the image.
		maskHome.width = WindowManager.LayoutParams.MATCH_PARENT;
		maskHome.height = WindowManager.LayoutParams.WRAP_CONTENT;
		vh.imgHomePhoto.setLayoutParams(maskHome);
		LoadImage.LoadPic(Constant.URL_BASE + bean.getImageAddress(),vh.imgHomePhoto, true);
		
		//悬赏
		int diamondsAll = bean.getDiamondCount() + bean.getDiamonds();//悬赏钻石
		int cangtoushi = bean.getCangtoushi();
		// Codes 1 to 4, 6 to 9 and 11 to 14 share one layout: for unsynthesized works the detail
		// block is shown with a code-specific title, for synthesized works only the plain text
		// view.
		if(cangtoushi==1||cangtoushi==2||cangtoushi==3||cangtoushi==4||cangtoushi==6 || cangtoushi==7||cangtoushi==8||cangtoushi==9||cangtoushi==11||cangtoushi==12||cangtoushi == 13|| cangtoushi == 14){
			vh.tv_peishi.setVisibility(View.GONE);
			if (bean.getSynthesis() == 0) {
				vh.re_text.setVisibility(View.VISIBLE);
				vh.shi_leixing.setVisibility(View.VISIBLE);
				vh.tv_text.setVisibility(View.GONE);
				// Codes 1 and 4 first set the bare title and then overwrite it with the acrostic
				// class prefixed, so only the second text remains.
				if (cangtoushi == 1) {
					vh.tv_dijing.setText(resources.getString(R.string.poem_acrostic));
					vh.tv_dijing.setText(bean.getAcrostClass() + "  "+ resources.getString(R.string.poem_acrostic));
				}
				if (cangtoushi == 2) {
					vh.tv_dijing.setText(resources.getString(R.string.poem_progressive));
				}
				if (cangtoushi == 3) {
					vh.tv_dijing.setText(resources.getString(R.string.poem_hidetail));
				}
				if (cangtoushi == 4) {
					vh.tv_dijing.setText(resources.getString(R.string.poem_freebody));
					vh.tv_dijing.setText(bean.getAcrostClass() + "   "+ resources.getString(R.string.poem_freebody));
				}
				if (cangtoushi == 6) {
					vh.tv_dijing.setText(resources.getString(R.string.poem_love));
				}
				if (cangtoushi == 7) {
					vh.tv_dijing.setText(resources.getString(R.string.poem_wedding));
				}
				if (cangtoushi == 8) {
					vh.tv_dijing.setText(resources.getString(R.string.poem_birthday));
				}
				if (cangtoushi == 9) {
					vh.tv_dijing.setText(resources.getString(R.string.poem_brand));
				}
				
				// Codes 11 to 14 always prefix the acrostic class before their fixed title.
				if (cangtoushi == 11) {
					vh.tv_dijing.setText(bean.getAcrostClass() + "   "
							+ resources.getString(R.string.xds));
				}
				if (cangtoushi == 12) {
					vh.tv_dijing.setText(bean.getAcrostClass() + "   "
							+ resources.getString(R.string.gts));
				}
				if (cangtoushi == 13) {
					vh.tv_dijing.setText(bean.getAcrostClass() + "   "
							+ resources.getString(R.string.cf));
				}
				if (cangtoushi == 14) {
					vh.tv_dijing.setText(bean.getAcrostClass() + "   "
							+ resources.getString(R.string.tcbx));
				}
				vh.tv_dingzhi.setText(resources.getString(R.string.fragment_sex));
				vh.tv_xuanshang.setText(resources.getString(R.string.poem_list_reward) + diamondsAll + "\t");
			}else{
				vh.re_text.setVisibility(View.GONE);
				vh.shi_leixing.setVisibility(View.GONE);
				vh.tv_text.setVisibility(View.VISIBLE);
			}
		}
		
		//随便写写类型为5 
		if (bean.getCangtoushi() == 5) {
			vh.tv_peishi.setVisibility(View.GONE);
			if (bean.getSynthesis() == 0) {
				vh.re_text.setVisibility(View.VISIBLE);
				vh.shi_leixing.setVisibility(View.VISIBLE);
				vh.tv_text.setVisibility(View.GONE);
				vh.tv_dijing.setText("");
				vh.tv_dingzhi.setText("");
				vh.tv_xuanshang.setText(resources.getString(R.string.poem_list_reward) + diamondsAll);
			}else{
				vh.tv_text.setVisibility(View.VISIBLE);
				vh.re_text.setVisibility(View.GONE);
				vh.shi_leixing.setVisibility(View.GONE);
			}
		}
		
		//配诗类型 cangtoushi
		if (bean.getCangtoushi() == 0) {
			vh.tv_peishi.setVisibility(View.VISIBLE);
			vh.tv_text.setVisibility(View.GONE);
			vh.re_text.setVisibility(View.GONE);
			vh.shi_leixing.setVisibility(View.GONE);
			int count = bean.getCommentCount();
			if (count == 0) {
				vh.tv_peishi.setText(resources.getString(R.string.poem_list_nopoem));
			} else {
				vh.tv_peishi.setText(resources.getString(R.string.poem_list_yiyou)
						+ bean.getCommentCount() +resources.getString(R.string.poem_list_ren_whitepoem));
			}
		}
		
		String mystrtest = bean.getContent();
		if (TextUtils.isEmpty(mystrtest)) {
			vh.tetHomePhoto.setVisibility(View.GONE);
		} else {
			vh.tetHomePhoto.setVisibility(View.VISIBLE);

		}
		// With the "fz" language setting the alternate content is preferred and falls back to the
		// plain content when empty; any other setting uses the plain content.
		String language = SharedPrefrenceTools.getStringSP(context, "language");
		if (language.equals("fz")) {
			if (TextUtils.isEmpty(bean.getContentcht())) {
				vh.tetHomePhoto.setText(mystrtest);
			} else {
				vh.tetHomePhoto.setText(bean.getContentcht());
			}
		} else {
			vh.tetHomePhoto.setText(mystrtest);
		}
		
		vh.tetHomeName.setText(bean.getName());
		vh.tetHomeTime.setText(FomatTimeTools.getCreatedatetimeWhat2(context,
				bean.getCreateDateTime()));

		// Home头像
		vh.imgCircular.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Anim_Alpha != null)
					v.startAnimation(Anim_Alpha);
				Intent int2 = new Intent(context, OtherPersonInforAty.class);
				int2.putExtra("userId", bean.getUserId());//配诗人的作品
				int2.putExtra("name", bean.getName());
				context.startActivity(int2);
			}
		});
		
		//跳转至写诗界面 点击texview事件
		setListener(context, vh.txtHome, position);
		
		return convertView;
	}

	/**
	 * Cached child views of one row, stored as the row view's tag so recycled rows skip
	 * findViewById.
	 */
	class ViewHolder {
		ImageView imgCircular; // 圆形头像图片
		ImageView imgHomePhoto; // 矩形作品图片
		ImageView imgLevel,  // 会员星星等级
				vipLevel;    // 会员VIP等级
		TextView tetHomeName, // 名称
				tetHomeTime, // 作品创建时间
				tetHomePhoto,// 作品内容(背景图片上的内容)
				txtHome, // 配诗按钮(会根据作品合成与否而显示不同的文本)
				tv_text, tv_peishi, tv_dijing, tv_dingzhi, tv_xuanshang,zhankai, // 连体作品 配诗时
				textTime, txtJianGe,
				zhiding_tv, //作品置顶
				shi_leixing; //诗的类型
		RelativeLayout re_text; // 需要控制该布局的显示与隐藏，连体作品的文本布局.

	}

	/**
	 * Shared holder reassigned on every getView call; the click handlers capture position and bean
	 * rather than this field.
	 */
	ViewHolder vh = null;

	// 列表项点击回调
	public interface MyItemClick {
		/**
		 * Called when an unsynthesized work's compose button is tapped, with its position, image
		 * address, caption id, author id and type code.
		 */
		public void onItemClick(int position, String photoaddress,
				int captionId, int nameId, int cangtoushi);

		/**
		 * Called from the pin label with the caption id, the label view and the requested state, 1
		 * or 2.
		 */
		public void onItemZhi(int captionId,TextView view,int w);
		
	}

	// 跳转到写诗界面
	public void setDushi(View v, int position) {
		if (Anim_Alpha != null) {
			v.startAnimation(Anim_Alpha);
		}
		PhotoBean bean = list.get(position);
		Intent int2 = new Intent(context, WritePoemAty.class);
		int2.putExtra("url", bean.getImageAddress());
		int2.putExtra("captionId", bean.getCaptionId());
		int2.putExtra("userId", bean.getNameId());
		int2.putExtra("cangtoushi", bean.getCangtoushi());
		context.startActivity(int2);
	}

	/**
	 * Replaces the list reference, so later addData calls grow the new list instead.
	 */
	public void setData(List<PhotoBean> beans) {
		this.list = beans;
		notifyDataSetChanged();
	}

	/**
	 * Appends to the current list in place and redraws; the rows keep their positions.
	 */
	public void addData(List<PhotoBean> addBeans) {
		list.addAll(addBeans);
		notifyDataSetChanged();
	}

	public void setOnItemClick(MyItemClick mic) {
		this.myItemClick = mic;
	}


	/** 监听配诗按钮的点击事件，跳转到作诗的界面 */
	private void setListener(final Context ctx, TextView txt, final int position) {
		// Reads synthesis at tap time, so a work synthesized after binding already gets the
		// dialog.
		txt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (list.get(position).getSynthesis() == 1){//配诗成功之后，点击进行其他的动画事件
					initJianjie2();
				}else{
					myItemClick.onItemClick(position, list.get(position).getImageAddress(), list
							.get(position).getCaptionId(), list.get(position)
							.getNameId(), list.get(position).getCangtoushi());
				}
			}
		});

		// Item click event monitor, to view details page
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//友盟统计,作品详情点击
				MobclickAgent.onEvent(ctx, "android_weinixieshi_peishixiangqing_click");
				// The list view counts one row before the data, so subtracting one maps its
				// position back to the bean index; tapping position 1 opens list item 0.
				PhotoBean bean = list.get(position-1);
				Intent int2 = new Intent(ctx, PomePicDetailAty.class);
				Bundle bundle = new Bundle();
				// The whole bean travels in a bundle under "key", and many of its fields are also
				// sent as separate extras for the detail screen.
				bundle.putSerializable("bean", bean);
				int2.putExtra("key", bundle);
				int2.putExtra("captionId", bean.getCaptionId());
				int2.putExtra("soundAdress", bean.getSoundAddress());
				int2.putExtra("content", bean.getContent());
				int2.putExtra("imageAddress", bean.getImageAddress());
				int2.putExtra("imgPoemCircular", bean.getHead());
				int2.putExtra("tetPoemName", bean.getName());
				int2.putExtra("tetPoemTime", bean.getCreateDateTime());
				int2.putExtra("userId", bean.getNameId());
				int2.putExtra("length", bean.getLength());
				int2.putExtra("diamondCount", bean.getDiamondCount());
				int2.putExtra("diamond", bean.getDiamonds());
				int2.putExtra("cangtoushi", bean.getCangtoushi());
				int2.putExtra("synthesis", bean.getSynthesis());
				int2.putExtra("captiontypeId", bean.getCaptiontypeId());
				int2.putExtra("thirdHead", bean.getThirdHead());//三方登录头像
				int2.putExtra("viplevel", bean.getViplevel());//会员等级
				int2.putExtra("dzs", dzs);
				int2.putExtra("pytype", bean.getPtype());
				ctx.startActivity(int2);


			}
		});
	}
	
	/**
	 * Shows a modal dialog saying the work is already synthesized; it cannot be cancelled with
	 * back or an outside tap and closes only through its confirm view.
	 */
	private void initJianjie2(){
		LayoutInflater factory = LayoutInflater.from(context);
		final View  dialogView = factory.inflate( R.layout.tupian_chichun_img_layout, null );
		final Dialog  dialog = new Dialog(context,R.style.dialog);
		dialog.requestWindowFeature( Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialogView);
		dialog.setCancelable( false );
		TextView qued = (TextView) dialogView.findViewById(R.id.qued);
		TextView titlejj = (TextView) dialogView.findViewById(R.id.titlejj);
		titlejj.setText("作品已合成");
		qued.setOnClickListener( new OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 dialog.dismiss();
			 }
		});
		dialog.show();
	}

	
}
