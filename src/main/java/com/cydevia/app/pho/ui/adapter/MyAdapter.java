/*
 * Binds a LinkedList of NotificationBean messages into rows of a DelSlideListView. Each row shows
 * an avatar, star and VIP badges, the push text and a formatted time, plus a delete button that
 * reports the row position to an OnDeleteListioner. The constructor's tag chooses the behaviour.
 * Tag 3 leaves the badges untouched, uses the logged-in user's own avatar and opens MyWorksAty on
 * click. Tags 1 and 2 POST the message id to Constant.URL_MESSAGE_SKIP through the application's
 * Volley queue, then open PomePicDetailAty with the first returned PhotoBean. Tag 5 opens
 * OtherPersonInforAty. A ProgressDialog covers the request and is dismissed in each response and
 * error branch.
 */
package com.cydevia.app.pho.ui.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cydevia.app.pho.ui.MyApplication;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.MyWorksAty;
import com.cydevia.app.pho.ui.activity.OtherPersonInforAty;
import com.cydevia.app.pho.ui.activity.PomePicDetailAty;
import com.cydevia.app.pho.ui.beans.NotificationBean;
import com.cydevia.app.pho.ui.beans.PhotoBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.huadele.DelSlideListView;
import com.cydevia.app.pho.ui.huadele.OnDeleteListioner;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.BitmapInputTools;
import com.cydevia.app.pho.ui.tools.FomatTimeTools;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MyAdapter extends BaseAdapter {

	/**
	 * When this is null, tapping a row's delete button does nothing.
	 */
	private OnDeleteListioner mOnDeleteListioner;

	public void setOnDeleteListioner(OnDeleteListioner mOnDeleteListioner) {
		this.mOnDeleteListioner = mOnDeleteListioner;
	}

	/**
	 * Only stored and returned through setDelete and isDelete; getView never reads it.
	 */
	private boolean delete = false;

	public void setDelete(boolean b) {
		delete = b;

	}

	public boolean isDelete() {
		return delete;
	}

	private LayoutInflater inflater = null;
	private LinkedList<NotificationBean> list; // 数据集合
	private Context context; // 上下文对象
	/**
	 * Selects the avatar source, whether badges are updated, and the click action (1/2, 3 or 5).
	 * Any other value gives rows no click action.
	 */
	private int tag = 0;// 信息状态
	/**
	 * Must be non-null, because every getView call sets its item click listener.
	 */
	private DelSlideListView pullRefresh;
	/**
	 * Replaced by the parsed result of each response from the message request.
	 */
	private List<PhotoBean> newlist;
	/**
	 * Set back to null after each dismissal, so the null checks keep it from being dismissed
	 * twice.
	 */
	private ProgressDialog dialog; // 加载框

	/**
	 * @param context
	 *            上下文对象
	 * @param list
	 *            数据集合
	 * @param tag
	 *            状态
	 * @param pullRefresh
	 *            列表
	 */
	public MyAdapter(Context context, LinkedList<NotificationBean> list,
			int tag, DelSlideListView pullRefresh) {
		this.context = context; // 传入的上下文对象
		this.list = list; // 数据集合
		this.tag = tag;
		this.pullRefresh = pullRefresh;
		inflater = LayoutInflater.from(context); // 得到布局

		// Needs the application context to be a MyApplication. Requests go through its shared
		// Volley queue.
		application = (MyApplication) context.getApplicationContext();
		queue = application.getQueue();

	}

	// 得到列表数
	public int getCount() {
		// Unlike getItem-style null guards elsewhere, this assumes the list is non-null.
		return list.size();
	}

	public Object getItem(int i) {
		return list.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	private RequestQueue queue;
	private MyApplication application;

	// 设置数据
	public void setData(LinkedList<NotificationBean> list) {
		// Swaps the reference without copying; the caller's list becomes the adapter's data.
		this.list = list;
		notifyDataSetChanged();
	}

	@SuppressWarnings({ "deprecation", "unused" })
	public View getView(final int pos, View view, final ViewGroup p) {
		ViewHolder viewHolder;
		if (view == null) {
			// 布局
			view = inflater.inflate(R.layout.list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.imgView = (RoundImageView) view
					.findViewById(R.id.imgMessageItem);
			viewHolder.name = (TextView) view.findViewById(R.id.txtMsgFrName);
			viewHolder.delete_action = (TextView) view
					.findViewById(R.id.delete_action);
			viewHolder.txtMsgFrTime = (TextView) view
					.findViewById(R.id.txtMsgFrTime);
			viewHolder.forward_layout = (RelativeLayout) view
					.findViewById(R.id.forward_layout);
			viewHolder.level = (ImageView) view
					.findViewById(R.id.imgMessage_img_level); // 消息等级
			viewHolder.viplevel = (ImageView) view
					.findViewById(R.id.msg_list_item_viplevel); // vip等级
			viewHolder.vipLevel_rl = (RelativeLayout) view
					.findViewById(R.id.msg_list_item_viplevel_rl);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// A new listener is built on each bind, so a recycled row's delete button reports its
		// current position, not an old one.
		final View.OnClickListener onclick = new View.OnClickListener() {
			public void onClick(View v) {
				if (null != mOnDeleteListioner) { // 如果不等于空
					mOnDeleteListioner.onDelete(pos); // 删除
				}
			}
		};

		NotificationBean bean = list.get(pos);
		// Star levels 1–4 map to four badge drawables and anything else hides the badge. VIP
		// levels 1–3 show the VIP container with a matching image. For tag 3 both badges keep
		// whatever the recycled row last showed.
		if (tag != 3) { // 用户等级
			int starlevel = bean.getStarlevel();
			if (starlevel == 1) {
				viewHolder.level.setVisibility(View.VISIBLE);
				viewHolder.level.setImageResource(R.drawable.tou_star);
			} else if (starlevel == 2) {
				viewHolder.level.setVisibility(View.VISIBLE);
				viewHolder.level.setImageResource(R.drawable.tou_moon);
			} else if (starlevel == 3) {
				viewHolder.level.setVisibility(View.VISIBLE);
				viewHolder.level.setImageResource(R.drawable.tou_sun);
			} else if (starlevel == 4) {
				viewHolder.level.setVisibility(View.VISIBLE);
				viewHolder.level.setImageResource(R.drawable.tou_new_two);
			} else {
				viewHolder.level.setVisibility(View.GONE);
			}
			int viplevel = bean.getViplevel();
			if (viplevel == 1) {
				viewHolder.vipLevel_rl.setVisibility(View.VISIBLE);
				viewHolder.viplevel.setImageResource(R.drawable.primary);
			} else if (viplevel == 2) {
				viewHolder.vipLevel_rl.setVisibility(View.VISIBLE);
				viewHolder.viplevel.setImageResource(R.drawable.highgrade);
			} else if (viplevel == 3) {
				viewHolder.vipLevel_rl.setVisibility(View.VISIBLE);
				viewHolder.viplevel.setImageResource(R.drawable.vip);
			} else {
				viewHolder.vipLevel_rl.setVisibility(View.GONE);
			}
		}
		// 用户头像
		String userHead = bean.getUserHead(); // 头像
		// Tag 3 ignores the bean's avatar and reads the head from the stored login data instead.
		if (tag == 3) {
			userHead = JsonTools.otherUserInfor(context,
					SharedPrefrenceTools.getLoginData(context)).getHead();

		}

		// Avatar priority: a server path joined to Constant.URL_BASE, unless it is empty or "/".
		// Next comes the third-party head, URL-decoded as UTF-8, and last the default head. Java
		// always supports UTF-8, so the catch is not expected to run.
		if (!TextUtils.isEmpty(userHead) && !userHead.equals("/")) {
			LoadImage.LoadPic(Constant.URL_BASE + userHead,
					viewHolder.imgView, false);
		} else {

			if (!TextUtils.isEmpty(bean.getThirdHead())) {
				try {
					LoadImage.LoadPic(
							URLDecoder.decode(bean.getThirdHead(), "UTF-8"),
							viewHolder.imgView, false);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				viewHolder.imgView.setImageDrawable(BitmapInputTools
						.readBitMap(context, R.drawable.def_head));
			}
		}

		viewHolder.delete_action.setOnClickListener(onclick);
		viewHolder.name.setText(bean.getPushcontent());

		String createDateTime = bean.getPushcreatetime(); // 获得时间

		viewHolder.txtMsgFrTime.setText(FomatTimeTools.getCreatedatetimeWhat(
				context, createDateTime));

		// Replaces the list's single item listener on every bind. The listener's own pos parameter
		// hides getView's pos, so it indexes the list with the clicked position and no header
		// offset.
		pullRefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int pos,
					long id) {

				if (tag == 1 || tag == 2) {
					// Without a network, a toast is shown and no request is sent.
					if (!HttpTools.isHasNet(context)) {
						ToastTools.showToast(context, "\u65e0\u7f51\u7edc\u8fde\u63a5,\u8bf7\u68c0\u67e5\u7f51\u7edc!");
						return;
					}

					// Only a logged-in user sends the request; otherwise the click does nothing.
					boolean logData = SharedPrefrenceTools.getBolLogin(context);
					if (logData) {

						Map<String, String> params;
						params = new HashMap<String, String>();
						// 登录状态
						params.put("accessToken", SharedPrefrenceTools
								.getToken(context));

						params.put("id", "" + list.get(pos).getpushId());

						dialog = new ProgressDialog(context);
						dialog.setMessage("\u6b63\u5728\u52a0\u8f7d...\u3000");

						dialog.show();

						// A final copy so the anonymous request subclass can return it from
						// getParams.
						final Map<String, String> finalParams = params;
						// 返回请求
						StringRequest stringRequest = new StringRequest(
								Request.Method.POST, Constant.URL_MESSAGE_SKIP,
								new Response.Listener<String>() {
									@Override
									public void onResponse(String response) {
										
										// Status and photo list come from the same response text.
										// With status 200 but an empty response or no photos, the
										// dialog just closes and nothing opens.
										Integer status = JsonTools.getStatus(
												context, response).getStatus();
										newlist = new ArrayList<PhotoBean>();
										newlist = JsonTools.getHomeData(context,
												response);
										if (status == 200) {
											if (TextUtils.isEmpty(response) || newlist.isEmpty()) {
												if (dialog != null) {
													dialog.dismiss();
													dialog = null;
												}
											} else {

												// Only the first PhotoBean is used. It goes in whole
												// as a Serializable bundle under "key" and also as
												// separate extras. "dzs" is always 1.
												PhotoBean pb = newlist.get(0);

												Intent intent = new Intent(
														context,
														PomePicDetailAty.class);
												Bundle bundle = new Bundle();
												bundle.putSerializable("bean",
														pb);
												intent.putExtra("key", bundle);
												intent.putExtra("captionId",
														pb.getCaptionId());
												intent.putExtra("soundAdress",
														pb.getSoundAddress()); // 音频地址
												intent.putExtra("content",
														pb.getContent()); // 内容
												intent.putExtra("imageAddress",
														pb.getImageAddress()); // 图片地址

												intent.putExtra(
														"imgPoemCircular",
														pb.getHead()); // 头像
												intent.putExtra("tetPoemName",
														pb.getName()); // 名字
												intent.putExtra(
														"tetPoemTime",
														pb.getCreateDateTime()); // 时间
												intent.putExtra("userId",
														pb.getNameId()); // 用户id
												intent.putExtra(
														"length",
														pb.getLength());
												intent.putExtra(
														"diamondCount",
														pb.getDiamondCount()); // 钻石数量
												intent.putExtra("diamond",
														pb.getDiamonds());
												intent.putExtra(
														"cangtoushi",
														pb.getCangtoushi());
												intent.putExtra(
														"synthesis",
														pb.getSynthesis());
												intent.putExtra(
														"captiontypeId",
														pb.getCaptiontypeId());
												intent.putExtra(
														"thirdHead",
														pb.getThirdHead());
												intent.putExtra("dzs", 1);

												context.startActivity(intent);
												if (dialog != null) {
													dialog.dismiss();
													dialog = null;
												}
											}
										} else {
											if (dialog != null) {
												dialog.dismiss();
												dialog = null;
											}
											// With a non-200 status, the message parsed from the
											// response is shown as a toast.
											ToastTools.showToast(context,
													JsonTools.getMsg(context,
															response));

										}

									}

								}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse(
											VolleyError error) {
										// A network or server error only closes the dialog, with
										// no toast.
										if (dialog != null) {
											dialog.dismiss();
											dialog = null;
										}
									}
								}) {

							// Supplies the token and message id as the POST form body.
							@Override
							protected Map<String, String> getParams()
									throws AuthFailureError {

								return finalParams;

							}

						};
						// Volley runs the request off the main thread and delivers both callbacks
						// on the main thread, where the dialog and activity start are handled.
						queue.add(stringRequest);

					}

				} else if (tag == 3) {
					// 点击跳转页面
					Intent intent = new Intent(context, MyWorksAty.class);
					// Opens MyWorksAty with no extras, whichever row was clicked.
					context.startActivity(intent);
				} else if (tag == 5) {
					Intent intent = new Intent(context,
							OtherPersonInforAty.class);
					// Passes the clicked message's other-user id to the profile screen.
					intent.putExtra("userId", list.get(pos).getUserOtherId());
					context.startActivity(intent);
				}

			}
		});

		return view;
	}

	/**
	 * Holds one row's views, found once at inflate time and cached in the row's tag.
	 */
	class ViewHolder {
		public RelativeLayout forward_layout;
		public RoundImageView imgView; // 头像
		public TextView name; // 内容
		public TextView txtMsgFrTime; // 时间
		public TextView delete_action;
		public ImageView level; // 等级
		public ImageView viplevel; // vip等级
		public RelativeLayout vipLevel_rl; // vip
	}
}
