/*
 * Renders a weekly ranking in a PullToRefreshListView, one row per work, with a rank number, a
 * name taken from the work's content, the first user's name and an avatar. Ranks fall into bands:
 * 1, 2–4, 5–10, and 11 onward. Each band has its own rank color, and its first row also shows a
 * section header. getView picks the band from the position, fills the row through a holder kept in
 * the view tag, and then sets the list's item click listener, which opens WeekWorkActivity for the
 * tapped work.
 */
package com.cydevia.app.pho.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.WeekWorkActivity;
import com.cydevia.app.pho.ui.beans.BooleanBean;
import com.cydevia.app.pho.ui.beans.NewWorksBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;

import java.util.List;

public class WeekAdapter extends BaseAdapter {
	private Context context;
	private List<NewWorksBean> list;
	/**
	 * Shared by every getView call and reassigned each time, so it points at the current row's
	 * holder only during that call.
	 */
	private ViewHolder viewHolder;
	/**
	 * The list that receives the item click listener registered from getView.
	 */
	private PullToRefreshListView listView;
	private Resources resources;

	public WeekAdapter(Context context, List<NewWorksBean> list,
                       PullToRefreshListView listView) {
		this.context = context;
		this.list = list;
		this.listView = listView;
		resources = context.getResources();
	}

	public void setData(List<NewWorksBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// With no list this returns the boxed integer 0 instead of an item.
		return list != null ? list.get(position) : 0;
	}

	@Override
	public long getItemId(int position) {
		return list != null ? position : 0;
	}

	/**
	 * The two flag lists are accepted but not read; only the works list replaces the current one.
	 */
	public void setData(List<NewWorksBean> list, List<BooleanBean> fList,
                        List<BooleanBean> pList) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void addData(List<NewWorksBean> list) {
		// Appends into the same list object the adapter holds, so an earlier non-null list is
		// required.
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	public void addData(List<NewWorksBean> list, List<BooleanBean> fList,
                        List<BooleanBean> pList) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 *
	 * 这里复用view能够减少耗时，达到优化的目标。
	 */
	@SuppressLint("ResourceAsColor")
	@SuppressWarnings({ "unused" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.rank_item, null);
			viewHolder = new ViewHolder();
			viewHolder.userrank = (TextView) convertView
					.findViewById(R.id.userid_week);
			viewHolder.username = (TextView) convertView
					.findViewById(R.id.username_week);
			viewHolder.authorityName = (TextView) convertView
					.findViewById(R.id.tv_authority_name);
			viewHolder.imgView = (RoundImageView) convertView
					.findViewById(R.id.week_item_icon_rimg);
			viewHolder.levelImg = (ImageView) convertView
					.findViewById(R.id.person_frg_new_level_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// p is the 1-based rank shown in the row, so position 0 is rank 1.
		final int p = position + 1;
		// The header and banner views are reset first, because a recycled row may still show the
		// header state of the row it displayed before.
		View week_state = convertView.findViewById(R.id.week_state);
		week_state.setVisibility(View.GONE);
		convertView.findViewById(R.id.beijing_img).setVisibility(View.VISIBLE);
		convertView.findViewById(R.id.beijing_view).setVisibility(View.GONE);
		if (p < 10) {
			viewHolder.userrank.setText(p + "");
			week_state.setVisibility(View.GONE);
		} else {
			viewHolder.userrank.setText(p + "");
			// For ranks 11 onward, this color is replaced by colorluse in the band logic below.
			if (p >= 11) {
				week_state.setVisibility(View.GONE);
				viewHolder.userrank.setBackgroundResource(R.color.transparent);
				viewHolder.userrank.setTextColor(context.getResources()
						.getColor(R.color.text_blue));
			}
		}

		// 按排名段设置颜色，每段首行显示背景图
		if (p < 2) {
			// Rank 1 is a band of its own: its header shows, is made non-clickable and loads
			// banner c1.
			if (p == 1) {
				week_state.setVisibility(View.VISIBLE);
				week_state.setClickable(false);
				ImageView beijing_img = (ImageView) convertView
						.findViewById(R.id.beijing_img);
				Glide.with(context)
						.load("http://images.example/uploadPath/pho/photo/c1.png")
						.asBitmap().into(beijing_img);
			}
			viewHolder.userrank.setBackgroundResource(R.color.transparent);
			viewHolder.userrank.setTextColor(context.getResources().getColor(
					R.color.colorhongse));
		} else if (p > 1 && p < 5) {
			// Ranks 2–4 share colorjuse; only rank 2 shows the header, with banner c2.
			if (p == 2) {
				week_state.setVisibility(View.VISIBLE);
				ImageView beijing_img = (ImageView) convertView
						.findViewById(R.id.beijing_img);
				Glide.with(context)
						.load("http://images.example/uploadPath/pho/photo/c2.png")
						.asBitmap().into(beijing_img);
			}
			viewHolder.userrank.setBackgroundResource(R.color.transparent);
			viewHolder.userrank.setTextColor(context.getResources().getColor(
					R.color.colorjuse));
			viewHolder.imgView.setVisibility(View.VISIBLE);
		} else if (p > 4 && p < 11) {
			// Ranks 5–10 use colorlanse; rank 5 carries the header, with banner c3.
			if (p == 5) {
				ImageView beijing_img = (ImageView) convertView
						.findViewById(R.id.beijing_img);
				Glide.with(context)
						.load("http://images.example/uploadPath/pho/photo/c3.png")
						.asBitmap().into(beijing_img);
				week_state.setVisibility(View.VISIBLE);
			}
			viewHolder.userrank.setBackgroundResource(R.color.transparent);
			viewHolder.userrank.setTextColor(context.getResources().getColor(
					R.color.colorlanse));
			viewHolder.imgView.setVisibility(View.VISIBLE);
		} else if (p > 10) {
			// At rank 11 the header shows beijing_view in place of the banner image, which is set
			// to GONE; later ranks only get colorluse.
			if (p == 11) {
				ImageView beijing_img = (ImageView) convertView
						.findViewById(R.id.beijing_img);
				convertView.findViewById(R.id.beijing_view).setVisibility(
						View.VISIBLE);
				beijing_img.setVisibility(View.GONE);
				week_state.setVisibility(View.VISIBLE);
				Glide.with(context)
						.load("http://images.example/uploadPath/pho/photo/a4.png")
						.asBitmap().into(beijing_img);
			}
			viewHolder.userrank.setBackgroundResource(R.color.transparent);
			viewHolder.userrank.setTextColor(context.getResources().getColor(
					R.color.colorluse));
			viewHolder.imgView.setVisibility(View.VISIBLE);
		}


		/** 给用户名赋值 */
		String content = list.get(position).getContent();
		if (content != null) {
			content = content.trim();
			// The name is the first line of the trimmed content, so "Song\nverse" shows "Song".
			if (!content.isEmpty() && content.charAt(0) == '\n') {
				String[] strings = content.split("\n\n");
				viewHolder.username.setText(strings[0]);
			} else {
				String[] strings = content.split("\n");
				viewHolder.username.setText(strings[0]);
			}

		}

		/** 给级别赋值 **/
		String authorityName = list.get(position).getUserOneName();
		authorityName = authorityName.trim();
		viewHolder.authorityName.setText(authorityName);

		// Both avatar fields are trimmed directly, so each must be non-null here.
		String pic = list.get(position).getHead().trim();
		String headurl = list.get(position).getThirdHead().trim();
		// 本站头像缺失时使用第三方头像，都没有则显示默认图
		if (TextUtils.isEmpty(pic) || pic.equals("/")) {
			if (TextUtils.isEmpty(headurl)) {
				viewHolder.imgView
						.setImageResource(R.drawable.create_group_head_add);
			} else {
				LoadImage.LoadPic(headurl, viewHolder.imgView, false);
			}
		} else {
			// A site-hosted path is joined onto Constant.URL_BASE before loading.
			LoadImage.LoadPic(Constant.URL_BASE + pic, viewHolder.imgView, false);
		}
		// Runs on every getView, so the list's click listener is replaced each time; the latest
		// one reads the adapter's current list when a click happens.
		setListener(context, position, null, null);
		return convertView;
	}

	/**
	 * 点击条目打开作品详情
	 *
	 * @param context
	 * @param position
	 */
	private void setListener(final Context context, final int position,
                             final List<BooleanBean> fList, final List<BooleanBean> pList) {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long arg3) {
				// The clicked position is one above the data index, so list row 1 opens element 0,
				// as in a list with one header row ahead of the data.
				NewWorksBean bean = list.get(position - 1);
				Intent intent = new Intent(context, WeekWorkActivity.class);
				intent.putExtra("id", bean.getId());
				context.startActivity(intent);
			}
		});
	}

	/**
	 * The holder this adapter actually uses. Its imgView is typed as RoundImageView, unlike the
	 * package-level class of the same name.
	 */
	class ViewHolder {
		TextView userrank;
		TextView username;
		TextView authorityName;

		RoundImageView imgView;

		ImageView levelImg;
	}

}
