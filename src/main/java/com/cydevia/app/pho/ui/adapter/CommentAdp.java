/*
 * Binds each CommentBean in the list to an inflated workcoment_item row for a pull-to-refresh
 * list. Each row shows an avatar, a name, star and VIP badges, either the content or a reply line,
 * and a relative time. Rows are recycled through a ViewHolder kept in the view's tag. The reply
 * button saves the commenter's name and id with SharedPrefrenceTools and then calls onCommentRe.
 * When tag is 0, a list-item tap instead clears the "comment" preferences and calls onCommentRe2.
 * Taps on the avatar or the replied-to name open OtherPersonInforAty with the matching user id.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.cydevia.app.pho.ui.beans.CommentBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.FomatTimeTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.text.SimpleDateFormat;
import java.util.List;

public class CommentAdp extends BaseAdapter {
	private Context context;
	/**
	 * Rows whose commenter id matches this value hide the reply button.
	 */
	private Integer userId;// 用户userId
	private List<CommentBean> list;
	private LayoutInflater inflater;
	private PullToRefreshListView mLv;
	/**
	 * getView installs the list's item-click handler only when this is 0.
	 */
	private int tag;


	/**
	 * Host callbacks: onCommentRe runs after a reply target is saved, and onCommentRe2 runs after
	 * a row tap empties the "comment" preferences.
	 */
	public interface onCommentRefresh {
		void onCommentRe();

		void onCommentRe2();  //点击item取消回复
	}


	public CommentAdp(Context context, List<CommentBean> list, Integer userId, PullToRefreshListView mLv, int tag) {
		this.list = list;
		this.context = context;
		this.userId = userId;
		this.mLv = mLv;
		this.tag = tag;
		inflater = LayoutInflater.from(context);
	}


	public void setOnCommentRefresh(onCommentRefresh mListener) {
		listener = mListener;
	}

	/**
	 * Null until setOnCommentRefresh is called. Each click handler checks it, and with no listener
	 * the preference writes are skipped as well.
	 */
	private onCommentRefresh listener;

	public int getCount() {
		return list.size();
	}

	public Object getItem(int i) {
		return list.get(i);
	}

	/**
	 * Returning the data index keeps ids non-negative for every comment row, which the item-click
	 * handler relies on when it skips negative ids.
	 */
	public long getItemId(int i) {
		return i;
	}

	public View getView(int position, View view, ViewGroup viewgroup) {
		ViewHolder holder;
		View itemView;
		// A null view means there is no recycled row: the layout is inflated, its child views are
		// looked up once and stored in the tag. Otherwise the holder is taken back from the tag.
		if (view == null) {
			holder = new ViewHolder();
			itemView = inflater.inflate(R.layout.workcoment_item, null);
			holder.imgHeadCircular = (ImageView) itemView.findViewById(R.id.imgHeadCircular);
			holder.img_comment = (Button) itemView.findViewById(R.id.img_comment);
			holder.txtContent = (TextView) itemView.findViewById(R.id.txtContent);
			holder.txtName = (TextView) itemView.findViewById(R.id.txtName);
			holder.txtTime = (TextView) itemView.findViewById(R.id.txtTime);
			holder.tv_huifu_name = (TextView) itemView.findViewById(R.id.tv_huifu_name);
			holder.RelContentnew = (LinearLayout) itemView.findViewById(R.id.RelContentnew);
			holder.level = (ImageView) itemView.findViewById(R.id.comment_img_level);
			holder.viplevelImg = (ImageView)itemView.findViewById(R.id.viplevelImg);

			itemView.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
			itemView = view;
		}
		// Each branch below sets visibility both ways because a recycled row may still carry the
		// previous comment's state.
		final CommentBean beans = list.get(position);

			if (beans.getUserId() == userId) {// 评论者为userId时不显示回复按钮
				holder.img_comment.setVisibility(View.GONE);
			} else {
				holder.img_comment.setVisibility(View.VISIBLE);
			}
			// Star levels 1 to 4 each pick one badge drawable; any other value, 0 included, hides
			// the badge.
			int leverId=	beans.getStarlevel();
			if (leverId == 1) {
				holder.level.setVisibility(View.VISIBLE);
				holder.level.setImageResource(R.drawable.tou_star);
			} else if (leverId == 2) {
				holder.level.setVisibility(View.VISIBLE);
				holder.level.setImageResource(R.drawable.tou_moon);
			} else if (leverId == 3) {
				holder.level.setVisibility(View.VISIBLE);
				holder.level.setImageResource(R.drawable.tou_sun);
			} else if (leverId == 4) {
				holder.level.setVisibility(View.VISIBLE);
				holder.level.setImageResource(R.drawable.tou_new_two);
			} else {
				holder.level.setVisibility(View.GONE);
			}

			// VIP levels 1, 2 and 3 map to the primary, highgrade and vip drawables; any other
			// value hides the icon.
			if(beans.getViplevel() == 1){
				holder.viplevelImg.setVisibility(View.VISIBLE);
				holder.viplevelImg.setImageResource(com.cydevia.app.pho.ui.R.drawable.primary);
			}else if (beans.getViplevel() == 2){
				holder.viplevelImg.setVisibility(View.VISIBLE);
				holder.viplevelImg.setImageResource(com.cydevia.app.pho.ui.R.drawable.highgrade);
			}else if (beans.getViplevel() == 3){
				holder.viplevelImg.setVisibility(View.VISIBLE);
				holder.viplevelImg.setImageResource(com.cydevia.app.pho.ui.R.drawable.vip);
			}else {
				holder.viplevelImg.setVisibility(View.GONE);
			}

			// The own head path is used only when it is non-empty and not "/", and then
			// Constant.URL_BASE is prefixed to it. Otherwise a non-empty third-party head URL is
			// loaded as is, and failing that the default head drawable is shown.
			if (!(!TextUtils.isEmpty(beans.getHeadAdress())&& !beans.getHeadAdress().equals("/"))) {
				if (!TextUtils.isEmpty(beans.getThirdHead())) {
					LoadImage.LoadPic(beans.getThirdHead(), holder.imgHeadCircular, false);
				} else {
					holder.imgHeadCircular
							.setImageResource(R.drawable.def_head);
				}
			}else {
				LoadImage.LoadPic(Constant.URL_BASE + beans.getHeadAdress(), holder.imgHeadCircular, false);
			}

			// Plain content shows when there is no reply target, meaning the second user name is
			// empty or null or its id is 0. Otherwise the reply line inside RelContentnew shows
			// instead.
			if ("".equals(beans.getUsernametwo()) || beans.getUsernametwo()==null || beans.getUseridtwo() ==0) {
				holder.txtContent.setVisibility(View.VISIBLE);
				holder.RelContentnew.setVisibility(View.GONE);
			} else {
				// 存在回复的人
				holder.txtContent.setVisibility(View.GONE);
				holder.RelContentnew.setVisibility(View.VISIBLE);
			}


		// 回复
		holder.img_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// The commenter's name and id are stored before the host is notified, and only
					// when a listener is set.
					SharedPrefrenceTools.saveComment(context,beans.getUsername(),beans.getUserId());
					listener.onCommentRe();
				}
			}
		});


			//点击评论
			if(tag == 0){
				// Each bind replaces the list's single item-click listener. The handler ignores
				// which row was bound.
				mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Rows outside this adapter's data, such as header rows added around it,
						// report a negative id and are ignored.
						if(id >= 0){
							if (listener != null) {
								// Empties the private "comment" preferences file, then notifies
								// the host; commit writes synchronously before onCommentRe2 runs.
								SharedPreferences sp = context.getSharedPreferences("comment", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = sp.edit();
								editor.clear();
								editor.commit();
								listener.onCommentRe2();
							}
						}

					}
				});
			}
		// 个人资料
		holder.imgHeadCircular.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, OtherPersonInforAty.class);
				intent.putExtra("userId", beans.getUserId());
				context.startActivity(intent);
			}
		});

		// When the stored language value is "fz", the contentcht text is preferred, with plain
		// content as the fallback if it is empty.
		if(SharedPrefrenceTools.getStringSP(context,"language").equals("fz")){
			if(TextUtils.isEmpty(beans.getContentcht())){
				holder.txtContent.setText(beans.getContent());
			}else {
				holder.txtContent.setText(beans.getContentcht());
			}
		}else {
			holder.txtContent.setText(beans.getContent());
		}
		holder.txtName.setText(beans.getUsername());

		// The reply line is HTML: the literal reply label, the replied-to name in #0C7ED6, then
		// the content, separated by tabs. Html.fromHtml turns the font tag into styled text.
		String htmlString = "回复"+"\t\t"+"<font color='#0C7ED6'>"+beans.getUsernametwo()+"</font>"+"\t\t"+beans.getContent();
		holder.tv_huifu_name.setText(Html.fromHtml(htmlString));

		//被回复人的个人资料
		holder.tv_huifu_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, OtherPersonInforAty.class);
				intent.putExtra("userId", beans.getUseridtwo());
				context.startActivity(intent);
			}
		});
		// Parsing with yyyy-MM-dd HH:mm:ss only checks the format. On a mismatch or any other
		// exception, the formatting call is skipped and txtTime keeps its previous text.
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			formatter.parse(beans.getCreateTime());
			holder.txtTime.setText(FomatTimeTools.getCreatedatetimeWhat3(context,
					beans.getCreateTime()));
		} catch (Exception ex) {
		}
		return itemView;
	}

	/**
	 * Child views looked up once per inflated row and reused on every rebind.
	 */
	static class ViewHolder {
		Button img_comment;
		TextView txtName, txtContent,tv_huifu_name, txtTime;
		ImageView imgHeadCircular,level,viplevelImg;
		LinearLayout RelContentnew;
	}

	/**
	 * 刷新方法
	 */
	public void setData(List<CommentBean> list) {
		// The passed list is kept by reference, not copied.
		this.list = list;
		notifyDataSetChanged();
	}
}
