/*
 * Lists poets for one ranking board in a ListView, choosing the row layout from the board type
 * given to the constructor. getView reuses rows through a holder stored in the view's tag. It then
 * sets the name width, level icon, avatar and sex icon from each UserBean. Finally it wires a tap
 * that sends the bean, wrapped in a Bundle, to one of two detail screens chosen by level. The two
 * prebuilt LayoutParams objects are shared by every row, so long and short names switch between
 * the same two instances.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.LevelPoetDetalAty;
import com.cydevia.app.pho.ui.activity.LevelTaiYangAty;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.SystemTools;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class ExcellectPoetAdp extends BaseAdapter {
	private Context context;
	private List<UserBean> list;
	private int type;//1：太阳榜，2：月亮榜，3：星星榜
	/**
	 * Fixed-width params for names longer than 10 characters, so those names wrap inside the width
	 * computed in the constructor.
	 */
	private final android.widget.LinearLayout.LayoutParams params;
	/**
	 * Wrap-content params for names of 10 characters or fewer.
	 */
	private final android.widget.LinearLayout.LayoutParams params2;

	public ExcellectPoetAdp(Context context, List<UserBean> list,int type) {
		super();
		this.context = context;
		this.list = list;

		// The width comes from SystemTools.dipTopx(context, 50f), not from the screen size,
		// despite the variable name.
		int screenWidth = SystemTools.dipTopx(context, 50f);
		//设置了名字太长换行之后的LinearLayout.LayoutParams
		this.type=type;

		params = new android.widget.LinearLayout.LayoutParams(
				screenWidth, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		params2 = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);

	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows instead of failing here.
		return list!=null?list.size():0;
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
		ExcePoetHolder holder=null;
		// type is fixed for the adapter's lifetime, so a recycled convertView always already has
		// the layout this branch would inflate. Types other than 1 to 3 fall back to the same
		// layout as type 2.
		if(convertView==null){
			if(type==1){
				convertView=LayoutInflater.from(context).inflate(R.layout.excellectpoet_sun_adp_item, null);
			}
			else if(type==2){
				convertView=LayoutInflater.from(context).inflate(R.layout.excellectpoet_adp_item, null);
			}
			else if(type==3){
				convertView=LayoutInflater.from(context).inflate(R.layout.excellectpoet_star_adp_item, null);
			}
			else{
				convertView=LayoutInflater.from(context).inflate(R.layout.excellectpoet_adp_item, null);
			}
			holder=new ExcePoetHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder=(ExcePoetHolder) convertView.getTag();
		}
		// Width rule for names: an 11-character name gets the fixed-width params and wraps, while
		// a 10-character name keeps wrap_content. The params are set on every bind because a
		// recycled convertView may carry the other setting.
		final UserBean bean = list.get(position);
		// 设置名称
		if (bean.getName().length() > 10)
			holder.name.setLayoutParams(params);
		else
			holder.name.setLayoutParams(params2);
		holder.name.setText(bean.getName());
		// 诗人等级
		final Integer starlevel=bean.getStarlevel();
		// starlevel is an Integer that is unboxed in each comparison. 0 hides the icon with GONE,
		// and 1 to 4 show the star, moon, sun or fourth icon. Any other value leaves the icon as
		// the recycled row last set it.
		if(starlevel==0){
			
			holder.starLevel.setVisibility(View.GONE);
		}
		else if(starlevel==1){
			holder.starLevel.setVisibility(View.VISIBLE);
			holder.starLevel.setImageResource(R.drawable.tou_star);
		}
		else if(starlevel==2){
			holder.starLevel.setVisibility(View.VISIBLE);
			holder.starLevel.setImageResource(R.drawable.tou_moon);
		}
		else if(starlevel==3){
			holder.starLevel.setVisibility(View.VISIBLE);
			holder.starLevel.setImageResource(R.drawable.tou_sun);
		}else if(starlevel==4){
			holder.starLevel.setVisibility(View.VISIBLE);
			holder.starLevel.setImageResource(R.drawable.tou_new_two);
		}
		// 诗人头像
		if (!TextUtils.isEmpty(bean.getHead())&&!bean.getHead().equals("/")){//本地头像
			// A non-empty head other than "/" is treated as a server path and appended to
			// Constant.URL_BASE; "/" counts as having no own avatar.
			holder.img.setImageURI(Constant.URL_BASE+bean.getHead());
		}else {//第三方头像
			if (!TextUtils.isEmpty(bean.getThirdHead())){
				String imgUrl;
				try {
					// The third-party avatar value is decoded from URL encoding as UTF-8 before
					// loading. The checked exception is required by the signature, but UTF-8 is
					// supported on every Java platform.
					imgUrl = URLDecoder.decode(bean.getThirdHead(), "UTF-8");
					holder.img.setImageURI(imgUrl);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			}else
			holder.img.setImageResource(R.drawable.def_head);//默认头像
		}

		// 男女性别
		if (bean.getSex().equals("1")){
			// Only "1" selects the male icon; every other value, including an empty string, shows
			// the female icon.
			holder.sex.setImageResource(R.drawable.person_man);

		}
		else {
			holder.sex.setImageResource(R.drawable.person_woman);

		}
		holder.all_ll.setOnClickListener(new View.OnClickListener() {//点击跳转到详情页面
			
			@Override
			public void onClick(View v) {
				// Levels 2 (moon) and 3 (sun) open LevelTaiYangAty. Levels 0, 1, 4 and any other
				// value open LevelPoetDetalAty.
				if(starlevel==2||starlevel==3){//太阳或者月亮
					Intent intent = new Intent(context, LevelTaiYangAty.class);
					Bundle bundle = new Bundle();
					// The bean goes as a Serializable inside a Bundle, and that Bundle is itself
					// the "user" extra. The receiving screen must therefore read the Bundle under
					// "user" and then the bean under "user" inside it.
					bundle.putSerializable("user", bean);//传入bean对象
					intent.putExtra("user", bundle);
					context.startActivity(intent);
				}else{//其他等级
					Intent intent = new Intent(context, LevelPoetDetalAty.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("user", bean);//传入bean对象
					intent.putExtra("user",bundle);//键值对
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}
	/**
	 * Holds the row's child views, looked up once when the row is inflated and read back from the
	 * view's tag afterwards.
	 */
	private class ExcePoetHolder{
		private SimpleDraweeView img;//头像
		private ImageView vipLevl;//vip图标
		private ImageView sex;//性别
		private TextView name;//诗人名字
		private ImageView starLevel;//等级图标
		private LinearLayout all_ll;//每一个item布局
		public ExcePoetHolder(View convertView) {
			img = (SimpleDraweeView) convertView.findViewById(R.id.excelletpoet_adp_item_img);
			starLevel = (ImageView) convertView.findViewById(R.id.excelletpoet_adp_item_starlevel);
			sex = (ImageView) convertView.findViewById(R.id.excelletpoet_adp_item_sex);
			name = (TextView) convertView.findViewById(R.id.excelletpoet_adp_item_name);
			all_ll = (LinearLayout)convertView.findViewById(R.id.excellet_poet_adp_item_ll);
		}
	}

}
