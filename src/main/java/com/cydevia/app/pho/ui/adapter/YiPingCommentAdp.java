/*
 * Feeds a pull-to-refresh list with poetry comments, one row per comment inflated from
 * workcoment_item and cached in a ViewHolder. getView fills each row from the comment and from the
 * first entry of its user list: star and VIP badges, an avatar from a site path, a full URL or a
 * default, text in the saved language, an optional first reply, and a time shown only when the
 * date parses. Tapping the reply button, or a row when tag is 0, calls the onCommentRefresh
 * listener and stores the target's name, user id and pcid through SharedPrefrenceTools. Tapping
 * the avatar opens that user's profile, and setData swaps in a new list and redraws.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.OtherPersonInforAty;
import com.cydevia.app.pho.ui.beans.YiPingCommentBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.FomatTimeTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.text.SimpleDateFormat;
import java.util.List;

public class YiPingCommentAdp extends BaseAdapter {
	private Context context;
	private List<YiPingCommentBean.DataBean.PoetryCommentBean> list;
	private LayoutInflater inflater;
	/**
	 * Compared with each comment's uid so that the reply button is hidden on comments whose uid
	 * matches this value.
	 */
	private Integer userId;
	private PullToRefreshListView mLv;
	/**
	 * Only when tag is 0 does mLv get the row click listener; any other value leaves row taps
	 * unhandled by this adapter.
	 */
	private int tag;
	private onCommentRefresh listener;

	public YiPingCommentAdp(Context context,
			List<YiPingCommentBean.DataBean.PoetryCommentBean> list,
			Integer userId, PullToRefreshListView mLv, int tag) {
		this.list = list;
		this.context = context;
		this.userId = userId;
		this.mLv = mLv;
		this.tag = tag;
		inflater = LayoutInflater.from(context);
	}

	public void setOnCommentRefresh(onCommentRefresh listener) {
		this.listener = listener;
	}

	public interface onCommentRefresh {
		public void onCommentRe();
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
		// Returns the position, so the id handed to onItemClick is the index into list, which the
		// row click handler relies on.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.workcoment_item, null);
			holder.imgHeadCircular = (ImageView) convertView
					.findViewById(R.id.imgHeadCircular);
			holder.img_comment = (Button) convertView
					.findViewById(R.id.img_comment);
			holder.txtContent = (TextView) convertView
					.findViewById(R.id.txtContent);
			holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
			holder.txtTime = (TextView) convertView.findViewById(R.id.txtTime);
			holder.tv_huifu_name = (TextView) convertView
					.findViewById(R.id.tv_huifu_name);
			holder.RelContentnew = (LinearLayout) convertView
					.findViewById(R.id.RelContentnew);
			holder.level = (ImageView) convertView
					.findViewById(R.id.comment_img_level);
			holder.viplevelImg = (ImageView) convertView
					.findViewById(R.id.viplevelImg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final YiPingCommentBean.DataBean.PoetryCommentBean beans = list
				.get(position);
		if (beans.getUid() == userId) {
			holder.img_comment.setVisibility(View.GONE);
		} else {
			holder.img_comment.setVisibility(View.VISIBLE);
		}
		// Only the first user entry is read; a comment whose user list is empty throws here.
		final YiPingCommentBean.DataBean.PoetryCommentBean.UserBeanX bean = beans
				.getUser().get(0);
		// Star levels 1 to 4 each pick a badge and any other value hides it. Every branch sets
		// visibility because a recycled row still carries the previous row's state. VIP levels 1
		// to 3 work the same way below.
		if (bean.getStarlevel() == 1) {
			holder.level.setVisibility(View.VISIBLE);
			holder.level.setImageResource(R.drawable.tou_star);
		} else if (bean.getStarlevel() == 2) {
			holder.level.setVisibility(View.VISIBLE);
			holder.level.setImageResource(R.drawable.tou_moon);
		} else if (bean.getStarlevel() == 3) {
			holder.level.setVisibility(View.VISIBLE);
			holder.level.setImageResource(R.drawable.tou_sun);
		} else if (bean.getStarlevel() == 4) {
			holder.level.setVisibility(View.VISIBLE);
			holder.level.setImageResource(R.drawable.tou_new_two);
		} else {
			holder.level.setVisibility(View.GONE);
		}
		if (bean.getViplevel() == 1) {
			holder.viplevelImg.setVisibility(View.VISIBLE);
			holder.viplevelImg.setImageResource(R.drawable.primary);
		} else if (bean.getViplevel() == 2) {
			holder.viplevelImg.setVisibility(View.VISIBLE);
			holder.viplevelImg.setImageResource(R.drawable.highgrade);
		} else if (bean.getViplevel() == 3) {
			holder.viplevelImg.setVisibility(View.VISIBLE);
			holder.viplevelImg.setImageResource(R.drawable.vip);
		} else {
			holder.viplevelImg.setVisibility(View.GONE);
		}
		// A head value of "/" counts as no avatar. A real head is a path appended to
		// Constant.URL_BASE, getThirdHead is loaded as a full URL, and def_head is the last
		// fallback.
		if (!TextUtils.isEmpty(bean.getHead())
				&& !(bean.getHead().equals("/"))) {
			LoadImage.LoadPic(Constant.URL_BASE + bean.getHead(),
					holder.imgHeadCircular, false);
		} else {
			if (!TextUtils.isEmpty(bean.getThirdHead())) {
				LoadImage.LoadPic(bean.getThirdHead(), holder.imgHeadCircular,
						false);
			} else {
				holder.imgHeadCircular.setImageResource(R.drawable.def_head);
			}
		}
		// With replies, the plain content view is hidden and RelContentnew is shown; with a null
		// or empty reply list it is the reverse.
		if ("".equals(beans.getReply()) || beans.getReply() == null
				|| beans.getReply().size() == 0) {
			holder.txtContent.setVisibility(View.VISIBLE);
			holder.RelContentnew.setVisibility(View.GONE);
		} else {
			holder.txtContent.setVisibility(View.GONE);
			holder.RelContentnew.setVisibility(View.VISIBLE);

		}
		// The listener runs first, then the comment author's name and user id and the comment's
		// pcid are written to preferences.
		holder.img_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onCommentRe();
				}
				SharedPrefrenceTools.saveComment(context, bean.getName(),
						bean.getUserId());
				SharedPrefrenceTools.saveCommentpl(context, beans.getPcid());
			}
		});
		if (tag == 0) {
			// This runs on every getView call and replaces the list's single item listener each
			// time. The handler reads the list field, so it follows setData.
			mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// id is used instead of position because getItemId returns the list index,
					// while position is shifted by any header rows. A header row added by the list
					// reports a negative id, which is skipped.
					if (id >= 0) {
						List<YiPingCommentBean.DataBean.PoetryCommentBean.UserBeanX> userlist = list
								.get((int) id).getUser();
						if (listener != null) {
							listener.onCommentRe();
						}
						SharedPrefrenceTools.saveComment(context, userlist.get(0)
								.getName(), userlist.get(0).getUserId());
						SharedPrefrenceTools.saveCommentpl(context, list.get((int) id)
								.getPcid());
					}
				}
			});
		}
		holder.imgHeadCircular.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						OtherPersonInforAty.class);
				intent.putExtra("userId", bean.getUserId());
				context.startActivity(intent);
			}
		});

		// With the language preference "fz", contentcht is shown when present and commentcontent
		// otherwise; any other setting shows commentcontent.
		if(SharedPrefrenceTools.getStringSP(context,"language").equals("fz")){
			if(TextUtils.isEmpty(beans.getContentcht())){
				holder.txtContent.setText(beans.getCommentcontent());
			}else {
				holder.txtContent.setText(beans.getContentcht());

			}
		}else {
			holder.txtContent.setText(beans.getCommentcontent());

		}
		holder.txtName.setText(bean.getName());
		// Skips a null reply list, as the visibility branch above does.
		if (beans.getReply() != null && beans.getReply().size() > 0) {
			// The reply line is built as HTML so the replier's name can be coloured; the name and
			// text are inserted unescaped. A reply with no user entry leaves the name blank. The
			// text follows the language setting as the comment's does.
			List<YiPingCommentBean.DataBean.PoetryCommentBean.ReplyBean.UserBean> replyUser = beans.getReply().get(0).getUser();
			String str3 = "回复\t\t<font color='#0C7ED6'>"
					+ (replyUser == null || replyUser.isEmpty() ? "" : replyUser.get(0).getName())
					+ "</font>\t\t"
					+ (SharedPrefrenceTools.getStringSP(context,"language").equals("fz") && !TextUtils.isEmpty(beans.getReply().get(0).getContentcht())
					? beans.getReply().get(0).getContentcht() : beans.getReply().get(0).getReplycontent());
			holder.tv_huifu_name.setText(Html.fromHtml(str3));
			// The reply line opens the profile of the comment's author, the same user as the
			// avatar.
			holder.tv_huifu_name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							OtherPersonInforAty.class);
					intent.putExtra("userId", bean.getUserId());
					context.startActivity(intent);
				}
			});
		}
		try {
			// 时间格式不对时不显示时间
			String NowsTime = beans.getCreatedate();
			// The parse only checks the format; the displayed text comes from FomatTimeTools. A
			// null date, or one with no time part, throws and skips setText, so the field keeps
			// the text it already had.
			SimpleDateFormat inputFormatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			inputFormatter.parse(NowsTime);

			holder.txtTime.setText(FomatTimeTools.getCreatedatetimeWhat3(
					context, beans.getCreatedate()));
		} catch (Exception e) {

		}
		return convertView;
	}

	static class ViewHolder {
		ImageView imgHeadCircular;
		Button img_comment;
		TextView txtContent, txtName, txtTime, tv_huifu_name;
		LinearLayout RelContentnew;
		ImageView level, viplevelImg;
	}

	/**
	 * Replaces the list reference rather than copying it, so later changes the caller makes to
	 * list1 show up on the next redraw.
	 */
	public void setData(List<YiPingCommentBean.DataBean.PoetryCommentBean> list1) {
		list = list1;
		notifyDataSetChanged();
	}
}
