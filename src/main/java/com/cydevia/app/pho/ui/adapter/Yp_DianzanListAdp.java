/*
 * Shows the users who liked a poem, one row per like inflated from dianzan_item. Each row shows an
 * avatar, a name, star and VIP badges and a formatted creation time, taken from the entry and the
 * first item of its user list. Tapping a row opens OtherPersonInforAty with that user's id and
 * name. setData replaces the backing list and addData appends to it, and each triggers a redraw.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.OtherPersonInforAty;
import com.cydevia.app.pho.ui.beans.YPDianzanListBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.FomatTimeTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞列表
 */
public class Yp_DianzanListAdp extends BaseAdapter{

	private Context context;
	/**
	 * The constructor overwrites this empty list, so a null passed in stays null and getCount then
	 * throws.
	 */
	private List<YPDianzanListBean.DataBean.ListPoetryLikeBean> list = new ArrayList<YPDianzanListBean.DataBean.ListPoetryLikeBean>();
	public Yp_DianzanListAdp(Context context,List<YPDianzanListBean.DataBean.ListPoetryLikeBean> list){
		this.context =context;
		this.list = list;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public YPDianzanListBean.DataBean.ListPoetryLikeBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item click callbacks cannot tell rows apart by id.
		return 0;
	}
	public void setData(List<YPDianzanListBean.DataBean.ListPoetryLikeBean> list){
		this.list = list;
		notifyDataSetChanged();
	}
	/**
	 * Appends into the current list object, which is the caller's own list from the constructor or
	 * setData. The caller therefore sees the new items, and that list must support addAll.
	 */
	public void addData(List<YPDianzanListBean.DataBean.ListPoetryLikeBean> list){
		this.list.addAll(list);
		notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if(convertView==null){
			vh = new ViewHolder();
			// Inflating with a null parent drops the root layout params declared in the XML.
			convertView = LayoutInflater.from(context).inflate(R.layout.dianzan_item, null);
			vh.toblack = (RelativeLayout) convertView.findViewById(R.id.toblack);
			vh.head =  (RoundImageView) convertView.findViewById(R.id.head);
			vh.name =   (TextView) convertView.findViewById(R.id.name);
			vh.timetxt =   (TextView) convertView.findViewById(R.id.timetxt);
			vh.viplevelImg =   (ImageView) convertView.findViewById(R.id.viplevelImg);
			vh.level = (ImageView) convertView.findViewById(R.id.peom_vip_works_item_level);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		final YPDianzanListBean.DataBean.ListPoetryLikeBean entity = getItem(position);
		// Only the first user entry is used; an empty user list throws here.
		final YPDianzanListBean.DataBean.ListPoetryLikeBean.UserBean bean = entity.getUser().get(0);
		// The listener is set anew on every bind so that a recycled row opens the profile of the
		// like it now shows.
		vh.toblack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, OtherPersonInforAty.class);
				intent.putExtra("userId", bean.getUserId());
				intent.putExtra("name", bean.getName());
				context.startActivity(intent);
			}
		});
		// Star levels 1 to 4 and VIP levels 1 to 3 each choose a badge. Other values hide the
		// image, so a recycled row never keeps an old badge.
		if (bean.getStarlevel()==1){
			vh.level.setVisibility(View.VISIBLE);
			vh.level.setImageResource(R.drawable.tou_star);
		}else if (bean.getStarlevel()==2){
			vh.level.setVisibility(View.VISIBLE);
			vh.level.setImageResource(R.drawable.tou_moon);
		}else if (bean.getStarlevel()==3){
			vh.level.setVisibility(View.VISIBLE);vh.level.setImageResource(R.drawable.tou_sun);
		}else if (bean.getStarlevel()==4){
			vh.level.setVisibility(View.VISIBLE);vh.level.setImageResource(R.drawable.tou_new_two);
		}else {
			vh.level.setVisibility(View.GONE);
		}
		if (bean.getViplevel()==1){
			vh.viplevelImg.setVisibility(View.VISIBLE);
			vh.viplevelImg.setImageResource(R.drawable.primary);
		}else if (bean.getViplevel()==2){
			vh.viplevelImg.setVisibility(View.VISIBLE);
			vh.viplevelImg.setImageResource(R.drawable.highgrade);
		}else if (bean.getViplevel()==3){
			vh.viplevelImg.setVisibility(View.VISIBLE);vh.viplevelImg.setImageResource(R.drawable.vip);
		}else {
			vh.viplevelImg.setVisibility(View.GONE);
		}
		// Avatar order: a head path other than "/" joined to Constant.URL_BASE, then getThirdHead
		// as a full URL, then def_head.
		if (!TextUtils.isEmpty(bean.getHead())&& !(bean.getHead().equals("/")) ){
			LoadImage.LoadPic(Constant.URL_BASE
					+ bean.getHead(), vh.head, false);
		}else {
			if (!TextUtils.isEmpty(bean.getThirdHead())){
				LoadImage.LoadPic(bean.getThirdHead(), vh.head, false);
			}else {
				vh.head.setImageResource(R.drawable.def_head);
			}
		}
		vh.name.setText(bean.getName());
		// The like entry's own createdate is formatted through getCreatedatetimeWhat2, not a date
		// on the user.
		vh.timetxt.setText(FomatTimeTools.getCreatedatetimeWhat2(context,entity.getCreatedate()));
		return convertView;
	}
	class ViewHolder{
		 RelativeLayout toblack;
		 RoundImageView head;
		 TextView name;
		ImageView level, viplevelImg;
		 TextView timetxt;
	}

}
