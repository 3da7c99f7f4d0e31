/*
 * Feeds a list of UserBean records into a list widget, one row per user showing avatar, display
 * name, sex icon, level badge and VIP badge. getView inflates a row layout only when no recycled
 * view is given, caches its child views in a PRViewHolder stored as the view's tag, and rebinds
 * every child for the requested position. setData swaps the backing list and asks the widget to
 * redraw. Tapping a row opens OtherPersonInforAty for that user.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.OtherPersonInforAty;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PomeRankingAdapter extends BaseAdapter {

	private Context mContext;
	private List<UserBean> lists;

	public PomeRankingAdapter(Context context, List<UserBean> lists) {
		mContext = context;
		this.lists = lists;

	}

	/**
	 * Keeps the given list reference instead of copying it, then notifies observers so visible
	 * rows are rebound.
	 */
	public void setData(List<UserBean> data) {
		lists = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		// A null list and an empty list both report zero rows, so the widget never asks getView
		// for a position in either case.
		if (lists != null && lists.size() > 0) {
			return lists.size();
		} else {

			return 0;
		}
	}

	@Override
	public UserBean getItem(int position) {

		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The position doubles as the id, so ids follow list order and change when setData
		// reorders users.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PRViewHolder holder;
		View view = convertView;
		// Finding child views is done once per inflated row; a recycled view already carries its
		// holder in its tag.
		if (convertView == null) {
			holder = new PRViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.pome_ranking_item, null);
			holder.userIcon = (ImageView) view
					.findViewById(R.id.poem_ranking_item_icon_rimg);
			holder.userSex = (ImageView) view
					.findViewById(R.id.poem_ranking_item_sex_img);
			holder.userLevel = (ImageView) view
					.findViewById(R.id.poem_ranking_item_level_rimg);

			holder.vipLevel = (ImageView) view
					.findViewById(R.id.fans_item_viplevel_img);
			holder.userName = (TextView) view
					.findViewById(R.id.poem_ranking_item_name_tv);
			holder.all_ll = (LinearLayout) view
					.findViewById(R.id.poem_ranking_item_all_ll);

			view.setTag(holder);
		} else {
			holder = (PRViewHolder) convertView.getTag();
		}
		// Declared final so the click listener below captures this row's user, not whatever the
		// recycled view showed before.
		final UserBean poem = lists.get(position);
		if (TextUtils.isEmpty(poem.getName())) {
			// Masks a blank-name user's number as the first 3 chars, "****", then everything from
			// index 7, e.g. "13812345678" shows "138****5678". Values shorter than 7 chars are
			// shown as they are, and a missing one shows empty.
			if (TextUtils.isEmpty(poem.getPhone())) {
				if (poem.getRegisterPhoneNumber() == null
						|| poem.getRegisterPhoneNumber().length() < 7) {
					holder.userName.setText(poem.getRegisterPhoneNumber());
				} else {
				String num = poem.getRegisterPhoneNumber().substring(0, 3)
						+ "****"
						+ poem.getRegisterPhoneNumber().substring(7,
								poem.getRegisterPhoneNumber().length());
				holder.userName.setText(num);
				}
			} else if (poem.getPhone().length() < 7) {
				holder.userName.setText(poem.getPhone());
			} else {
				String num = poem.getPhone().substring(0, 3)
						+ "****"
						+ poem.getPhone().substring(7,
								poem.getPhone().length());
				holder.userName.setText(num);
			}
		} else {
			holder.userName.setText(poem.getName());
		}

		// The current time serves as the reference point for measuring how long ago the user last
		// logged in.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(System.currentTimeMillis());

		// 星级：0 不显示，1 星，2 月亮，3 太阳，4 新注册; an absent level counts as 0
		int starlevel = poem.getStarlevel() == null ? 0 : poem.getStarlevel();
		// This badge is provisional: the second switch below overwrites it whenever the login time
		// parses. Any other value, including 4, leaves the recycled view's previous visibility and
		// image untouched.
		switch (starlevel) {
		case 0:
			holder.userLevel.setVisibility(View.GONE);
			break;
		case 1:
			holder.userLevel.setVisibility(View.VISIBLE);
			holder.userLevel.setImageResource(R.drawable.tou_star);

			break;
		case 2:
			holder.userLevel.setVisibility(View.VISIBLE);
			holder.userLevel.setImageResource(R.drawable.tou_moon);

			break;
		case 3:
			holder.userLevel.setVisibility(View.VISIBLE);
			holder.userLevel.setImageResource(R.drawable.tou_sun);

			break;

		default:

			break;
		}
		// VIP levels 1 to 3 each select a badge image; 0 and every other value hide the badge.
		switch (poem.getViplevel()) {
		case 0:
			holder.vipLevel.setVisibility(View.GONE);
			break;
		case 1:
			holder.vipLevel.setVisibility(View.VISIBLE);
			holder.vipLevel.setImageResource(R.drawable.primary);

			break;
		case 2:
			holder.vipLevel.setVisibility(View.VISIBLE);
			holder.vipLevel.setImageResource(R.drawable.highgrade);

			break;
		case 3:
			holder.vipLevel.setVisibility(View.VISIBLE);
			holder.vipLevel.setImageResource(R.drawable.vip);

			break;
		default:
			holder.vipLevel.setVisibility(View.GONE);
			break;
		}
		try {
			// The login time must match the yyyy-MM-dd HH:mm:ss pattern; if it is null or
			// unparsable the exception is swallowed and the first switch's badge stays.
			Date d = sdf.parse(poem.getLoginDateTime().toString());

			long l = date.getTime() - d.getTime();
			// Integer division truncates to whole days, e.g. a gap of 29.9 days gives 29, which is
			// under 30 and shows the new-user badge, as does a login time in the future.
			long day = l / (24 * 60 * 60 * 1000);

			// 不足 30 天时显示新注册图标
			int res = starlevel;
			if (day < 30) {
				res = 4;
			}

			switch (res) {
			case 0:
				holder.userLevel.setVisibility(View.GONE);
				break;
			case 1:
				holder.userLevel.setVisibility(View.VISIBLE);
				holder.userLevel.setImageResource(R.drawable.tou_star);
				break;
			case 2:
				holder.userLevel.setVisibility(View.VISIBLE);
				holder.userLevel.setImageResource(R.drawable.tou_moon);
				break;
			case 3:
				holder.userLevel.setVisibility(View.VISIBLE);
				holder.userLevel.setImageResource(R.drawable.tou_sun);
				break;
			case 4:
				// 新注册
				holder.userLevel.setVisibility(View.VISIBLE);
				holder.userLevel.setImageResource(R.drawable.tou_new_two);
				break;
			default:
				holder.userLevel.setVisibility(View.GONE);
				break;
			}

		} catch (Exception e) {
		}
		// Only the exact string "0" selects the female icon; every other value shows the male
		// icon.
		if (poem.getSex().equals("0")) { // 女
			holder.userSex.setImageResource(R.drawable.person_woman);

		} else {
			holder.userSex.setImageResource(R.drawable.person_man);

		}
		// A relative head path is appended to the base URL, and "/" counts as no head; otherwise a
		// third-party URL is loaded as is, and the default image is the last fallback.
		if (!TextUtils.isEmpty(poem.getHead())
				&& !poem.getHead().equals("/")) {
			LoadImage.LoadPic(Constant.URL_BASE + poem.getHead(),
					holder.userIcon, false);
		} else {
			if (!TextUtils.isEmpty(poem.getThirdHead())) {
				LoadImage.LoadPic(poem.getThirdHead(), holder.userIcon, false);
			} else {
				holder.userIcon.setImageResource(R.drawable.def_head);
			}
		}
		// A fresh listener is set on every bind, replacing the one a recycled row had, so the tap
		// opens the user currently shown.
		holder.all_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				Intent intent = new Intent(mContext,
						OtherPersonInforAty.class);
				intent.putExtra("userId", poem.getUserId());
				mContext.startActivity(intent);
			}
		});
		return view;
	}

	/**
	 * Holds one row's child views so rebinding skips repeated view lookups.
	 */
	static class PRViewHolder {

		ImageView userIcon;
		ImageView userSex;
		ImageView userLevel;
		ImageView vipLevel;

		TextView userName;
		LinearLayout all_ll;

	}
}
