/*
 * Renders comment rows from two parallel lists. Each ContentBean supplies text, names, ids, the
 * head path and the time. The StartListBean at the same position supplies star level, VIP level
 * and the third-party head, so startList must be at least as long as list. The reply button and,
 * when tag is 0, a list-item tap both call onCommentRe and save a reply target with
 * SharedPrefrenceTools. The button uses the bound row, while the tap finds its row from the item
 * id. setData replaces both lists together to keep them aligned.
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
import com.cydevia.app.pho.ui.beans.CommentBeanXing;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.FomatTimeTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.text.SimpleDateFormat;
import java.util.List;

public class CommentAdpXing extends BaseAdapter {
	private Context context;
	private Integer userId;// 用户userId
	private List<CommentBeanXing.DataBean.ContentBean> list;
	/**
	 * Parallel to list: entry i holds the badge and third-party head data for comment i.
	 */
	private List<CommentBeanXing.DataBean.StartListBean> startList;
	private LayoutInflater inflater;
	private PullToRefreshListView mLv;
	private int tag;


	/**
	 * Single host callback, fired by both the reply button and the row tap.
	 */
	public interface onCommentRefresh {
		void onCommentRe();
	}

	//构造方法
	public CommentAdpXing(Context context, List<CommentBeanXing.DataBean.ContentBean> list, List<CommentBeanXing.DataBean.StartListBean> startList, Integer userId, PullToRefreshListView mLv, int tag) {
		this.list = list;
		this.startList =startList;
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
	 * May stay null; the handlers then skip the callback but still save the reply target.
	 */
	private onCommentRefresh listener;

	public int getCount() {
		return list.size();
	}

	public Object getItem(int i) {
		return list.get(i);
	}

	/**
	 * The item id equals the data index, which the row-tap handler uses to look up the tapped
	 * comment.
	 */
	public long getItemId(int i) {
		return i;
	}

	public View getView(int position, View view, ViewGroup viewgroup) {
		ViewHolder holder;
		View itemView;
		// A null view means there is no recycled row: the layout is inflated and its child views
		// are cached in the tag. Otherwise the cached holder is reused.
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
			holder.viplevelImg = (ImageView) itemView.findViewById(R.id.viplevelImg);
			itemView.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
			itemView = view;
		}
		final CommentBeanXing.DataBean.ContentBean beans = list.get(position);
		// Read at the same index as the comment, so a shorter startList throws an
		// IndexOutOfBoundsException here.
		final CommentBeanXing.DataBean.StartListBean starBean =startList.get(position);

			// The reply button is hidden on the current user's own comments and shown on all
			// others, because recycled rows need both states set.
			if (beans.getUserid() == userId) {// 评论者为userId时不显示回复按钮
				holder.img_comment.setVisibility(View.GONE);
			} else {
				holder.img_comment.setVisibility(View.VISIBLE);
			}
			// Star levels 1 to 4 each pick one badge drawable; any other value hides the badge.
			int leverId = starBean.getStarlevel();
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

			//会员等级
			if (starBean.getViplevel() == 1) {
				holder.viplevelImg.setVisibility(View.VISIBLE);
				holder.viplevelImg.setImageResource(R.drawable.primary);
			} else if (starBean.getViplevel() == 2) {
				holder.viplevelImg.setVisibility(View.VISIBLE);
				holder.viplevelImg.setImageResource(R.drawable.highgrade);
			} else if (starBean.getViplevel() == 3) {
				holder.viplevelImg.setVisibility(View.VISIBLE);
				holder.viplevelImg.setImageResource(R.drawable.vip);
			} else {
				holder.viplevelImg.setVisibility(View.GONE);
			}



			// Head selection mixes both sources. The own head path comes from the comment bean and
			// is used with Constant.URL_BASE when it is non-empty and not "/". Otherwise
			// starBean's third-party head is used, or the default head drawable if that is empty.
			if (!(!TextUtils.isEmpty(beans.getHead()) && !beans.getHead().equals("/"))) {
				if (!TextUtils.isEmpty(starBean.getThirdHead())) {
					LoadImage.LoadPic(starBean.getThirdHead(), holder.imgHeadCircular, false);
				} else {
					holder.imgHeadCircular
							.setImageResource(R.drawable.def_head);
				}
			}else {
				LoadImage.LoadPic(Constant.URL_BASE + beans.getHead(), holder.imgHeadCircular, false);
			}

			// The reply layout replaces plain content only when the second user name is non-empty
			// and its id is non-zero.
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
				// The host is notified first and the reply target is saved afterwards, whether or
				// not a listener is set. The row-tap handler follows the same order.
				if (listener != null) {
					listener.onCommentRe();
				}
				SharedPrefrenceTools.saveComment(context,beans.getUsername(),beans.getUserid());
			}
		});

		if(tag == 0){
			// Reinstalled on every bind; the handler does not depend on the row being bound.
			mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The id is used rather than position because position counts any header rows.
					// With one header, tapping the first comment gives position 1 but id 0, so
					// list.get(0) is the tapped comment. Negative ids come from rows outside this
					// adapter and are ignored.
					if(id >= 0){
						CommentBeanXing.DataBean.ContentBean contentBean = list.get((int) id);
						if (listener != null) {
							listener.onCommentRe();
						}
						SharedPrefrenceTools.saveComment(context,contentBean.getUsername(),contentBean.getUserid());
					}

				}
			});
		}
		// 个人资料
		holder.imgHeadCircular.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, OtherPersonInforAty.class);
				intent.putExtra("userId", beans.getUserid());
				context.startActivity(intent);
			}
		});

		// When the stored language value is "fz", the contentcht text is shown if it is non-empty,
		// otherwise plain content.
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

		// HTML reply line: the literal reply label, the replied-to name in #0C7ED6, then the
		// content, separated by tabs.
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
		// The parse only validates the format. Any exception leaves txtTime with whatever text the
		// row already had.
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

	static class ViewHolder {
		Button img_comment;
		TextView txtName, txtContent,tv_huifu_name, txtTime;
		ImageView imgHeadCircular,level,viplevelImg;
		LinearLayout RelContentnew;
	}

	/**
	 * 刷新方法
	 */
	public void setData(List<CommentBeanXing.DataBean.ContentBean> list, List<CommentBeanXing.DataBean.StartListBean> startList) {
		// Both lists are replaced before a single redraw, so their indices stay paired.
		this.list = list;
		this.startList = startList;
		notifyDataSetChanged();
	}
}
