/*
 * Fills a pull-to-refresh friend list. Each row shows the friend's name, a place name from a fixed
 * province table, star and VIP badges, a sex icon and an avatar. setData replaces the list and
 * addData appends to it for paging; both redraw the list. Every getView call also sets an
 * item-click listener on the list view that opens the tapped friend's profile with their user id.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.OtherPersonInforAty;
import com.cydevia.app.pho.ui.beans.MyFriendBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;

import java.util.List;

public class PersonMyFriendAdp extends BaseAdapter {
	private Context con;
	private List<MyFriendBean> list;
	private PullToRefreshListView friend;
	/**
	 * Holds thirty-four place names indexed from 0; a friend's provinceId from 1 to 34 selects
	 * entry provinceId - 1.
	 */
	private static String[] provicence = new String[] { "北京市", "天津市", "河北省",
			"山西省", "内蒙古自治区", "辽宁省", "吉林省", "黑龙江省", "上海市", "江苏省", "浙江省", "安徽省",
			"福建省", "江西省", "山东省", "河南省", "湖北省", "湖南省", "广东省", "广西省", "海南省", "重庆市",
			"四川省", "贵州省", "云南省", "西藏自治区", "陕西省", "甘肃省", "青海省", "宁夏回复自治区",
			"新疆维吾尔族自治区", "台湾省", "香港特别行政区", "澳门特别行政区" };

	public PersonMyFriendAdp(Context con, List<MyFriendBean> list,
			PullToRefreshListView friend) {
		this.con = con;
		this.list = list;
		this.friend = friend;
	}

	public void setData(List<MyFriendBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void addData(List<MyFriendBean> list) {
		// Appends into the current list object, so that object must be non-null and modifiable, as
		// set by the constructor or by setData.
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown before data arrives.
		if (list != null) {
			return list.size();
		}
		return 0;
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(con).inflate(R.layout.friend_item,
					null);
			holder.starlevel = convertView.findViewById(R.id.myfriend_starlevel);
			holder.name = (TextView) convertView
					.findViewById(R.id.myfriend_name);
			holder.touxiang = convertView.findViewById(R.id.myfriend_roundImg);
			holder.positionTv = (TextView) convertView
					.findViewById(R.id.friend_item_position_tv);
			holder.sex = convertView.findViewById(R.id.myfriend_sex);
			holder.vipLevel = convertView.findViewById(R.id.myfriend_viplevel);
			holder.vipLevel_rl = convertView
					.findViewById(R.id.myfriend_viplevel_rl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyFriendBean myFriendBean = list.get(position);
		String tou = myFriendBean.getHead();
		myFriendBean.getSignature();
		int provinceId = myFriendBean.getProvinceId();
		// Ids are 1-based: 0 shows the first entry's name directly, and 3 selects index 2, the
		// third entry.
		if (provinceId == 0) {
			holder.positionTv.setText("北京市");
		} else if (provinceId >= 1) {
			holder.positionTv.setText(provicence[provinceId - 1]);
		}
		holder.name.setText(myFriendBean.getName());

		int starlevel = myFriendBean.getStarlevel();

		// Levels 1 to 4 each pick their own badge drawable, and 0 hides the badge. Visibility is
		// set in each branch because the view may be recycled from a row where the badge was
		// hidden.
		if (starlevel == 0) {
			holder.starlevel.setVisibility(View.GONE);
		} else if (starlevel == 1) {
			holder.starlevel.setVisibility(View.VISIBLE);
			holder.starlevel.setImageResource(R.drawable.tou_star);
		} else if (starlevel == 2) {
			holder.starlevel.setVisibility(View.VISIBLE);
			holder.starlevel.setImageResource(R.drawable.tou_moon);
		} else if (starlevel == 3) {
			holder.starlevel.setVisibility(View.VISIBLE);
			holder.starlevel.setImageResource(R.drawable.tou_sun);
		} else if (starlevel==4){
        holder.starlevel.setVisibility(View.VISIBLE);
        holder.starlevel.setImageResource(R.drawable.tou_new_two);
    }


		int viplevel = myFriendBean.getViplevel();
		// VIP levels 1 to 3 show a badge and its container, and any other value hides both.
		if (viplevel == 1) {
			holder.vipLevel_rl.setVisibility(View.VISIBLE);
			holder.vipLevel.setVisibility(View.VISIBLE);
			holder.vipLevel.setImageResource(R.drawable.primary);
		} else if (viplevel == 2) {
			holder.vipLevel_rl.setVisibility(View.VISIBLE);
			holder.vipLevel.setVisibility(View.VISIBLE);
			holder.vipLevel.setImageResource(R.drawable.highgrade);
		} else if (viplevel == 3) {
			holder.vipLevel_rl.setVisibility(View.VISIBLE);
			holder.vipLevel.setVisibility(View.VISIBLE);
			holder.vipLevel.setImageResource(R.drawable.vip);
		} else {
			holder.vipLevel_rl.setVisibility(View.GONE);
			holder.vipLevel.setVisibility(View.GONE);
		}

		// Only the string "1" gives the man icon; any other value gives the woman icon.
		if (myFriendBean.getSex().equals("1")) {
			holder.sex.setImageResource(R.drawable.person_man);
		} else {
			holder.sex.setImageResource(R.drawable.person_woman);
		}
		// A head that is missing or equal to "/" falls back to the third-party head URL as given,
		// and then to the default drawable. Any other head is a path appended to
		// Constant.URL_BASE.
		if (TextUtils.isEmpty(tou) || tou.equals("/")) {
			   if (!TextUtils.isEmpty(myFriendBean.getThirdHead())) {
				   LoadImage.LoadPic(myFriendBean.getThirdHead(), holder.touxiang, true);
			   }else {
				   holder.touxiang.setImageResource(R.drawable.def_head);
			   }
		} else {
			LoadImage.LoadPic(Constant.URL_BASE+ tou, holder.touxiang,true);
		}

		// The listener is set on the whole list view, so each getView call replaces the previous
		// one with an equivalent listener.
		friend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The id comes from getItemId, which returns the data position, so it indexes the
				// list directly. ListView maps ids past any header rows the pull-to-refresh view
				// adds, whereas the position would count those rows.
				MyFriendBean bean = list.get((int) id);
				Intent intent = new Intent(con, OtherPersonInforAty.class);
				intent.putExtra("userId", bean.getUserId());
				con.startActivity(intent);
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView positionTv;
		ImageView touxiang;
		ImageView starlevel;
		ImageView sex;
		ImageView vipLevel;
		RelativeLayout vipLevel_rl;
	}
}
