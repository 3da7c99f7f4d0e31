/*
 * Feeds an ExpandableListView with comments as groups and their replies as children, both read
 * from the one list passed in. Each group row shows the comment's author name, time, text and
 * avatar. A comment with two or more replies shows only its first reply plus an expand row until
 * that comment's isMore flag is set; after that it shows every reply plus a collapse row.
 * getChildrenCount and getChildView must agree on this row layout, and the click handlers flip
 * isMore and call notifyDataSetChanged so the list asks again for counts and views. Every row is
 * inflated fresh on each call, and convertView is never reused.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.YiPingCommentBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.FomatTimeTools;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class XingYpAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<YiPingCommentBean.DataBean.PoetryCommentBean> mdata;
	private LayoutInflater inflater;
	/**
	 * Reply count of the group whose child is being built. It is set at the start of each
	 * getChildView call and read by the expand row's label in that same call, so it always matches
	 * the current group.
	 */
	int size = 0;

	/**
	 * Keeps the caller's list itself, so later changes to it and to its isMore flags show up after
	 * notifyDataSetChanged.
	 */
	public XingYpAdapter(Context context,
						 List<YiPingCommentBean.DataBean.PoetryCommentBean> list) {
		super();
		this.context = context;
		this.mdata = list;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Children carry no backing object here; each child row is built straight from mdata in
	 * getChildView.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	/**
	 * 获取子条目内容
	 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
							 View convertView, ViewGroup parent) {
		// 相当于LayoutInflater.from(context).inflate(res, null);
		View childView = View.inflate(parent.getContext(),
				R.layout.xingpinlun_adapterly, null);

		// 当前组的子条目集合
		if (mdata.size() > 0) {
		 // Throws if a comment's reply list is null, since size() is called on it directly.
		 size = mdata.get(groupPosition).getReply().size();
			//  标记一个开始的点 1.小于2时 全部展示
			if (size<2) {
				// Fewer than two replies means every reply is shown with no expand or collapse
				// row, which matches getChildrenCount returning the plain reply count.
				View chchc = View.inflate(parent.getContext(),
						R.layout.xingpinlun_adapterly, null);
				TextView huifu_tv = (TextView) chchc
						.findViewById(R.id.huifu_tv);
				// The reply-tag view is hidden in every reply row, in all three branches.
				huifu_tv.setVisibility(View.GONE);
				TextView tv_comment = (TextView) chchc
						.findViewById(R.id.tv);
				RoundImageView img = (RoundImageView) chchc
						.findViewById(R.id.fu_img);
				TextView datatv = (TextView) chchc
						.findViewById(R.id.f_datatv);
				TextView funame = (TextView) chchc
						.findViewById(R.id.fu_name);
				TextView tian = (TextView) chchc
						.findViewById(R.id.tv_tian);
				// The time text is produced by FomatTimeTools from the reply's createdate and the
				// adapter's context.
				datatv.setText(FomatTimeTools.getCreatedatetimeWhat2(context,mdata.get(groupPosition).getReply().get(childPosition).getCreatedate()));
				// Only the first entry of the reply's user list is read. A missing or empty user
				// list leaves the name blank and shows the default head, as in the group view.
				if (hasReplyUser(groupPosition, childPosition)) {
					funame.setText(mdata.get(groupPosition).getReply().get(childPosition).getUser().get(0).getName());
				}
				tv_comment.setText(mdata.get(groupPosition).getReply().get(childPosition).getReplycontent());
				// Avatar order: no user gives the default head. A non-empty head other than "/" is
				// appended to Constant.URL_BASE. Otherwise a non-empty thirdHead is URL-decoded as
				// UTF-8 and loaded as a full address. If none of these applies, the default head
				// is shown.
				if (!hasReplyUser(groupPosition, childPosition)) {
					img.setImageResource(R.drawable.def_head);
				} else if (!TextUtils.isEmpty(mdata.get(groupPosition).getReply().get(childPosition).getUser().get(0).getHead())&&!mdata.get(groupPosition).getReply().get(childPosition).getUser().get(0).getHead().equals("/")){
					LoadImage.LoadPic(Constant.URL_BASE+mdata.get(groupPosition).getReply().get(childPosition).getUser().get(0).getHead(),img,false);
				} else {
					if (!TextUtils.isEmpty(mdata.get(groupPosition).getReply().get(childPosition).getUser().get(0).getThirdHead())){
						try {
							// If decoding throws, the stack trace is printed and the image keeps
							// whatever the layout gave it.
							String thirdhead = URLDecoder.decode(mdata.get(groupPosition).getReply().get(childPosition).getUser().get(0).getThirdHead(), "UTF-8");
							LoadImage.LoadPic(thirdhead,img,false);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

					}else {
						img.setImageResource(R.drawable.def_head);
					}
				}

				return chchc;
			}

			//  标记一个开始的点 2.大于等于2
			if (mdata.get(groupPosition).isMore) { // 判断是否需要全部显示
				// When expanded with n replies, getChildrenCount gives n+1 rows, so index n, one
				// past the last reply, is the collapse row. For example, with 5 replies indexes
				// 0–4 are replies and index 5 reads 收起评论.
				if (childPosition == mdata.get(groupPosition).getReply().size()) { // 判断是否需要显示收起
					View chchc = View.inflate(parent.getContext(),
							R.layout.dianji_chakan_layout, null);
					TextView tv = (TextView) chchc.findViewById(R.id.tv);
					LinearLayout rl = (LinearLayout) chchc
							.findViewById(R.id.rl_dianji);
					tv.setText("收起评论");
					rl.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Clearing the flag makes getChildrenCount return 2 again on the
							// refresh that follows, so only the first reply and the expand row
							// remain.
							mdata.get(groupPosition).isMore = false;
							notifyDataSetChanged();// 刷新修改过数据的列表
						}
					});
					return chchc;
				} else { // 显示全部子条目的数据
					// Any index below the reply count is an ordinary reply row, built the same way
					// as in the fewer-than-two branch.
					View chchc = View.inflate(parent.getContext(),
							R.layout.xingpinlun_adapterly, null);
					TextView huifu_tv = (TextView) chchc
							.findViewById(R.id.huifu_tv);
					huifu_tv.setVisibility(View.GONE);
					TextView tv_comment = (TextView) chchc
							.findViewById(R.id.tv);
					RoundImageView img = (RoundImageView) chchc
							.findViewById(R.id.fu_img);
					TextView datatv = (TextView) chchc
							.findViewById(R.id.f_datatv);
					TextView funame = (TextView) chchc
							.findViewById(R.id.fu_name);
					TextView tian = (TextView) chchc
							.findViewById(R.id.tv_tian);
					datatv.setText(FomatTimeTools.getCreatedatetimeWhat2(context,mdata.get(groupPosition).getReply().get(childPosition).getCreatedate()));
					if (hasReplyUser(groupPosition, childPosition)) {
						funame.setText(mdata.get(groupPosition).getReply().get(childPosition).getUser().get(0).getName());
					}
					tv_comment.setText(mdata.get(groupPosition).getReply().get(childPosition).getReplycontent());
					if (!hasReplyUser(groupPosition, childPosition)) {
						img.setImageResource(R.drawable.def_head);
					} else if (!TextUtils.isEmpty(mdata.get(groupPosition).getReply().get(childPosition).getUser().get(0).getHead())&&!mdata.get(groupPosition).getReply().get(childPosition).getUser().get(0).getHead().equals("/")){
						LoadImage.LoadPic(Constant.URL_BASE+mdata.get(groupPosition).getReply().get(childPosition).getUser().get(0).getHead(),img,false);
					} else {
						if (!TextUtils.isEmpty(mdata.get(groupPosition).getReply().get(childPosition).getUser().get(0).getThirdHead())){
							try {
								String thirdhead = URLDecoder.decode(mdata.get(groupPosition).getReply().get(childPosition).getUser().get(0).getThirdHead(), "UTF-8");
								LoadImage.LoadPic(thirdhead,img,false);
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}

						}else {
							img.setImageResource(R.drawable.def_head);
						}
					}

					return chchc;
				}

			} else { // 点击展开评论
				// When collapsed, getChildrenCount gives 2, so index 1 is the expand row and index
				// 0 falls through to the else branch and shows the first reply.
				if (childPosition == 1) { // 展开
					View chchc = View.inflate(parent.getContext(),
							R.layout.dianji_chakan_layout, null);
					TextView tv = (TextView) chchc.findViewById(R.id.tv);
					LinearLayout rl = (LinearLayout) chchc.findViewById(R.id.rl_dianji);
					// size-1 counts the replies still hidden: with 5 replies the label reads
					// 展开4条回复.
					tv.setText("展开" + (size-1) + "条回复");
					rl.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Setting the flag raises the count to replies+1 on the next refresh,
							// bringing in every reply and the collapse row.
							mdata.get(groupPosition).isMore = true;
							notifyDataSetChanged();// 刷新修改过数据的列表
						}
					});
					return chchc;
				} else { // 显示第一条子条目
					View chchc = View.inflate(parent.getContext(),
							R.layout.xingpinlun_adapterly, null);
					TextView huifu_tv = (TextView) chchc
							.findViewById(R.id.huifu_tv);
					huifu_tv.setVisibility(View.GONE);
					TextView tv_comment = (TextView) chchc
							.findViewById(R.id.tv);
					RoundImageView img = (RoundImageView) chchc
							.findViewById(R.id.fu_img);
					TextView datatv = (TextView) chchc
							.findViewById(R.id.f_datatv);
					TextView funame = (TextView) chchc
							.findViewById(R.id.fu_name);
					TextView tian = (TextView) chchc
							.findViewById(R.id.tv_tian);
					datatv.setText(FomatTimeTools.getCreatedatetimeWhat2(context,mdata.get(groupPosition).getReply().get(childPosition).getCreatedate()));
					if (hasReplyUser(groupPosition, childPosition)) {
						funame.setText(mdata.get(groupPosition).getReply().get(childPosition).getUser().get(0).getName());
					}
					tv_comment.setText(mdata.get(groupPosition).getReply().get(childPosition).getReplycontent());
					if (!hasReplyUser(groupPosition, childPosition)) {
						img.setImageResource(R.drawable.def_head);
					} else if (!TextUtils.isEmpty(mdata.get(groupPosition).getReply().get(childPosition).getUser().get(0).getHead())&&!mdata.get(groupPosition).getReply().get(childPosition).getUser().get(0).getHead().equals("/")){
						LoadImage.LoadPic(Constant.URL_BASE+mdata.get(groupPosition).getReply().get(childPosition).getUser().get(0).getHead(),img,false);
					} else {
						if (!TextUtils.isEmpty(mdata.get(groupPosition).getReply().get(childPosition).getUser().get(0).getThirdHead())){
							try {
								String thirdhead = URLDecoder.decode(mdata.get(groupPosition).getReply().get(childPosition).getUser().get(0).getThirdHead(), "UTF-8");
								LoadImage.LoadPic(thirdhead,img,false);
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}

						}else {
							img.setImageResource(R.drawable.def_head);
						}
					}

					return chchc;
				}
			}

		}

		// Reached only when mdata is empty, and it returns the blank inflated reply layout.
		return childView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The count depends on the reply total and the group's isMore flag. For example, 0 gives 0
		// and 1 gives 1. With 5 replies it is 2 while collapsed and 6 while expanded.
		int a=mdata.get(groupPosition).getReply().size();
		if (a<2){
			return a;
		}
		if (mdata.get(groupPosition).isMore) {
			return a+1;
		} else {
			return 2;
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		// One group per comment in the list.
		return mdata.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {
		// 相当于LayoutInflater.from(context).inflate(res, null);
		convertView = inflater.inflate(
				R.layout.xingpinlun_adapterfuly_layout, null);

		TextView tv_comment = (TextView) convertView
				.findViewById(R.id.tv);
		RoundImageView img = (RoundImageView) convertView
				.findViewById(R.id.fu_img);
		TextView funame = (TextView) convertView
				.findViewById(R.id.fu_name);
		TextView datatv = (TextView) convertView
				.findViewById(R.id.f_datatv);
		TextView tian = (TextView) convertView
				.findViewById(R.id.tv_tian);
		// With an empty list the row keeps its inflated defaults and no data is read.
		if (mdata.size() > 0) {
			datatv.setText(FomatTimeTools.getCreatedatetimeWhat2(context,mdata.get(groupPosition).getCreatedate()));

			// The author comes only from the first entry of the comment's user list. A null or
			// empty list leaves the name blank and falls to the default head.
			if (mdata.get(groupPosition).getUser() != null && mdata.get(groupPosition).getUser().size()>0) {
				funame.setText(mdata.get(groupPosition).getUser().get(0).getName());
				// Uses the same avatar fallback as reply rows: the head under Constant.URL_BASE,
				// then a decoded thirdHead, then the default drawable.
				if (!TextUtils.isEmpty(mdata.get(groupPosition).getUser().get(0).getHead())&&
						!mdata.get(groupPosition).getUser().get(0).getHead().equals("/")){
					LoadImage.LoadPic(Constant.URL_BASE+ mdata.get(groupPosition).getUser().get(0).getHead(),
							img,false);
				} else {
					  if (!TextUtils.isEmpty( mdata.get(groupPosition).getUser().get(0).getThirdHead())){
					  	try {
							String thirdhead = URLDecoder.decode( mdata.get(groupPosition).getUser().get(0).getThirdHead(), "UTF-8");
							LoadImage.LoadPic(thirdhead,
									img,false);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

					  }else {
						img.setImageResource(R.drawable.def_head);
					  }
				}
			} else {
				img.setImageResource(R.drawable.def_head);
			}

			// The comment text is set after the author fields, whether or not a user was present.
			tv_comment.setText(mdata.get(groupPosition).getCommentcontent());
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Reports true only when the reply's user list is non-null and has at least one entry, so
	 * callers may then read get(0).
	 */
	private boolean hasReplyUser(int groupPosition, int childPosition) {
		List<?> users = mdata.get(groupPosition).getReply().get(childPosition).getUser();
		return users != null && users.size() > 0;
	}
	/**
	 * 时间差转化
	 */
	private void getTimeDiff(TextView tv,String time){
		// Splits the gap between now and the parsed time into whole days, or else into hours,
		// minutes and seconds. If the time cannot be parsed, the stack trace is printed and the
		// view is left unchanged.
		StringBuilder sb = new StringBuilder();
		Date nowTime = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd :hh:mm:ss");

		try {
			Date oldTime = df.parse(time);
			long diff = nowTime.getTime() - oldTime.getTime();
			// For example, a gap of 90,061,000 ms gives day = 1, so the view is set to 1天.
			long day = diff/(24*60*60*1000);

			long els_day = diff%(24*60*60*1000);

			if(day>0){
				tv.setText(sb.append(day).append("天")+"");

			}else {
				// Below one day, each non-zero part is appended to sb in turn. For example,
				// 3,723,000 ms gives 1时2分3秒.
				long hour = els_day/(60*60*1000);

				long els_hour = els_day%(60*60*1000);

				if (hour>0) {

					sb.append(hour).append("时");
				}

				long min = els_hour / (60 * 1000);
				long els_min = els_hour % (60 * 1000);

				if (min > 0) {
					sb.append(min).append("分");
				}

				long s = els_min / 1000;
				if (s > 0) {
					sb.append(s).append("秒");
				}
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}

	}
/**
 * 将评论时间输出为xx月xx日形式
 */
	private void gettime(TextView tv,String time){
		// Parses the time and writes it to the view as month-day.
		SimpleDateFormat dff = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		Date dated = null;
		try {
			dated = dff.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(dated);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);

		int minute = calendar.get(Calendar.MINUTE);
		// Calendar months count from 0, so +1 is added. For example, a time on 5 March gives MONTH
		// 2, and the view reads 3-5.
		tv.setText((month+1)+"-"+day);
	}
}
