/*
 * Binds a list of short-poem works to rows, each showing an image, poem text, the two authors, a
 * time and four counters, plus buttons for like, collect, share and comment. Three parallel lists
 * share one index: the work beans and two lists of per-row boolean flags (liked, collected).
 * getView reads all three by position and attaches fresh click listeners to each row. Like and
 * collect post to the server through one Volley queue while a looping scale animation plays, then
 * update the row and the flag once the reply arrives. Share first fetches a list of booleans, then
 * opens a popup.
 */
package com.cydevia.app.pho.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.Duanshi_FenxiangAty;
import com.cydevia.app.pho.ui.activity.OtherPersonInforAty;
import com.cydevia.app.pho.ui.activity.ShortPeomCommentAty;
import com.cydevia.app.pho.ui.activity.Zuopin_ShoucangAty;
import com.cydevia.app.pho.ui.beans.BooleanBean;
import com.cydevia.app.pho.ui.beans.ShortPeomZuoBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.PopUpTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * BaseAdapter whose row state lives in the beans and flag objects, not in the recycled views, so
 * each bind redraws everything from those objects.
 */
public class ShortPeomZuoPinAdp extends BaseAdapter {
	/**
	 * One queue per adapter instance, created in the constructor and used for every like, share
	 * and collect request.
	 */
	private RequestQueue queue;
	private List<ShortPeomZuoBean> list;
	private Context context;
	/**
	 * Like flags, index-aligned with list; a flag is set to true after a successful like so later
	 * binds of that row show the pressed icon.
	 */
	private List<BooleanBean> listPais;
	/**
	 * Despite its name, getView reads this list as the per-row collected flag.
	 */
	private List<BooleanBean> listShare;
	private PullToRefreshListView mLv;

	/**
	 * The three lists are kept by reference, not copied, so addData's addAll also grows the
	 * caller's lists.
	 */
	public ShortPeomZuoPinAdp(Context context, List<ShortPeomZuoBean> list, List<BooleanBean> listbol,
							  List<BooleanBean> listbol1, PullToRefreshListView mLv) {
		this.mLv = mLv;
		this.context = context;
		this.list = list;
		this.listPais = listbol;
		this.listShare = listbol1;
		queue = Volley.newRequestQueue(context);

	}

	/**
	 * Replaces all three lists at once; they must be the same length because getView indexes each
	 * with the same position.
	 */
	public void setData(List<ShortPeomZuoBean> list, List<BooleanBean> listbol,
						List<BooleanBean> listbol1, PullToRefreshListView mLv) {
		this.mLv = mLv;
		this.list = list;
		this.listPais = listbol;
		this.listShare = listbol1;
		notifyDataSetChanged();
	}

	/**
	 * Appends to the current lists, so setData or the constructor must have supplied non-null
	 * lists first; index alignment holds only if the three appended lists have equal length.
	 */
	public void addData(List<ShortPeomZuoBean> list, List<BooleanBean> listbol,
						List<BooleanBean> listbol1, PullToRefreshListView mLv) {
		this.mLv = mLv;
		this.list.addAll(list);
		this.listPais.addAll(listbol);
		this.listShare.addAll(listbol1);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The row count comes from list alone; listPais and listShare must be at least this long
		// or getView throws IndexOutOfBoundsException.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so ids are not stable across setData or addData.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) { // 优化性能
			// Inflated without a parent, so layout params from the item root are not applied by a
			// parent.
			convertView = LayoutInflater.from(context).inflate(R.layout.short_peom_zuopin_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The same position picks the matching bean and both flags from the three parallel lists.
		final ShortPeomZuoBean bean = list.get(position);
		final BooleanBean bolPaise = listPais.get(position);
		final BooleanBean isCollect = listShare.get(position);

		// The icon is set in both branches because a recycled view still shows the previous row's
		// state.
		if (bolPaise.getBol()) {
			holder.parisImg.setBackgroundResource(R.drawable.new_zan_press);
		} else {
			holder.parisImg.setBackgroundResource(R.drawable.new_zan);
		}

		if (isCollect.getBol()) { // 收藏
			holder.collectImg.setBackgroundResource(R.drawable.new_shouc_press);
		} else {
			holder.collectImg.setBackgroundResource(R.drawable.new_collect);
		}

		holder.whoShi.setText("诗：" + bean.gethUserName());
		holder.whoTu.setText("图：" + bean.getmUserName());

		holder.time.setText(bean.getCreateTime());

		// The poem-author label opens that user's profile using gethUserId and gethUserName, while
		// the image-author label below uses getmUserId and getmUserName.
		holder.whoShi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, OtherPersonInforAty.class);
				intent.putExtra("userId", bean.gethUserId());
				intent.putExtra("name", bean.gethUserName());
				context.startActivity(intent);

			}
		});
		holder.whoTu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, OtherPersonInforAty.class);
				intent.putExtra("userId", bean.getmUserId());
				intent.putExtra("name", bean.getmUserName());
				context.startActivity(intent);

			}
		});

		// Kept final so the comment-button listener can pass the same text to the comment screen.
		final String content = bean.getContent();
		holder.peom.setText(content);
		holder.collectCount.setText("收藏(" + bean.getWorksCount() + ")");
		holder.paisCount.setText("点赞(" + bean.getPraiseCount() + ")");
		holder.shareCount.setText("分享(" + bean.getShareCount() + ")");
		holder.pinCount.setText("评论(" + bean.getCommentCount() + ")");
		// The stored image address is relative and is appended to Constant.URL_BASE.
		LoadImage.LoadPic(Constant.URL_BASE + bean.getImageAddress(), holder.img, false);

		// Opens the comment screen only when logged in, otherwise shows the login dialog; the
		// receiving activity must read these exact extra keys, including "contetn", and the id is
		// sent as a string.
		holder.pinImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (SharedPrefrenceTools.getBolLogin(context)) {
					Intent intent2 = new Intent(context, ShortPeomCommentAty.class);
					intent2.putExtra("count", bean.getCommentCount());
					intent2.putExtra("contetn", content);
					intent2.putExtra("sid", bean.getId() + "");
					intent2.putExtra("shiName", bean.gethUserName());
					intent2.putExtra("tuName", bean.getmUserName());
					intent2.putExtra("img", bean.getImageAddress());
					context.startActivity(intent2);
				} else {
					ShowDialogTools.showDengLu(context);
				}

			}
		});

		// Final copy of the holder so the anonymous listeners and request callbacks can reach this
		// row's views.
		final ViewHolder vh = holder;
		holder.parisImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (SharedPrefrenceTools.getBolLogin(context)) {
					// A row already marked liked only shows a toast and sends no request.
					if (bolPaise.getBol()) {
						ToastTools.showToast(context, "您已经点过赞了");
					} else {
						// The animation starts before the request; both the response and error
						// callbacks call stopAnim to restore the icon.
						zanAnim(vh, vh.parisImg, vh.zanRl, vh.zan_Point, vh.zan_Quan);
						Map<String, String> addMaps = new HashMap<>();
						addMaps.put("Captionid", bean.getId() + "");
						addMaps.put("imageAddress", bean.getImageAddress());
						addMaps.put("accessToken", SharedPrefrenceTools.getToken(context));
						// The user id is parsed from the stored login JSON on every click.
						addMaps.put("id", JsonTools.otherUserInfor(context, SharedPrefrenceTools.getLoginData(context))
								.getUserId() + "");
						StringRequest request = new StringRequest(Request.Method.POST, Constant.URL_ZANSHORTPEOM,
								new Response.Listener<String>() {
									@Override
									public void onResponse(String arg0) {
										// Casts context to Activity, so the adapter must be built
										// with an Activity context or this throws
										// ClassCastException.
										int status = JsonTools.intStatus(((Activity) context), arg0);
										stopAnim(vh.parisImg, vh.zanRl);
										if (status == 200) {
											ToastTools.showToast(context, "点赞成功");
											// The displayed count is the bean's count plus one,
											// for example "12" becomes 13; the bean itself is not
											// changed, and a non-numeric count would throw
											// NumberFormatException.
											vh.paisCount.setText("点赞(" + (Integer.parseInt(bean.getPraiseCount()) + 1)
													+ ")");
											vh.parisImg.setBackgroundResource(R.drawable.new_zan_press);
											// Setting the shared flag object makes later binds
											// show the pressed icon and block a second like.
											bolPaise.setBol(true);
										}

									}
								}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError arg0) {
								ToastTools.showToast(context, "网络错误");
								stopAnim(vh.parisImg, vh.zanRl);
							}
						}) {
							@Override
							protected Map<String, String> getParams() throws AuthFailureError {
								return addMaps;
							}
						};
						// 20000 ms timeout with zero retries, so each POST is sent at most once;
						// the 1.0 backoff multiplier has no effect without retries.
						request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
						queue.add(request);
					}
				} else {
					ShowDialogTools.showDengLu(context);
				}
			}
		});

		// Tapping the collection counter opens the list of collectors, passing the image address
		// under "imgid".
		holder.shorpeom_zuo_collectCount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, Zuopin_ShoucangAty.class);
				intent.putExtra("imgid", bean.getImageAddress());
				context.startActivity(intent);
			}
		});
		// Tapping the share counter opens the share list, keyed by getDid rather than getId.
		holder.shorpeom_zuo_shareCount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, Duanshi_FenxiangAty.class);
				intent.putExtra("zid", bean.getDid());
				context.startActivity(intent);
			}
		});

		// Sharing posts the user, work id and image to the server, then builds the popup from the
		// booleans returned in the reply.
		holder.shareImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (SharedPrefrenceTools.getBolLogin(context)) {

					Map<String, String> maps = new HashMap<>();
					maps.put("id", JsonTools.otherUserInfor(context, SharedPrefrenceTools.getLoginData(context))
							.getUserId() + "");
					maps.put("Captionid", bean.getId() + "");
					maps.put("imageAddress", bean.getImageAddress());
					maps.put("accessToken", SharedPrefrenceTools.getToken(context));
					StringRequest request = new StringRequest(Request.Method.POST, Constant.URL_SEND_SHARETOP,
							new Response.Listener<String>() {
								PopUpTools tools;

								@Override
								public void onResponse(String arg0) {
									// An empty reply is ignored with no toast.
									if (TextUtils.isEmpty(arg0))
										return;
									int status = JsonTools.intStatus(((Activity) context), arg0);
									if (status == 1503) {
										if (context != null) {
											return;
										}
									}
									// Reads the "lists" array of booleans from the reply; an empty
									// array counts as failure and no popup is shown.
									List bolList = JsonTools.getBooleanValue("lists", arg0);
									if (bolList.size() == 0) {
										ToastTools.showToast(context, "分享失败，请重试！");
										return;
									}
									// The popup is anchored to the share icon and dims the row
									// background view bg.
									tools = new PopUpTools(((Activity) context), vh.shareImg, vh.bg, bean.getId() + "",
											bean.getImageAddress(), bolList, 2, 8, bean.getContent());
									tools.showPopUpWindow();
								}

							}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError arg0) {
							ToastTools.showToast(context, "分享失败，请检查网络！");
						}
					}) {
						@Override
						protected Map<String, String> getParams() throws AuthFailureError {
							return maps;
						}
					};

					request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
					queue.add(request);
				} else {
					ShowDialogTools.showDengLu(context);
				}
			}
		});

		// Collect mirrors the like flow but sends only spid and the token, and marks the collected
		// flag on success.
		holder.collectImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharedPrefrenceTools.getBolLogin(context)) {

					if (isCollect.getBol()) {
						ToastTools.showToast(context, "您已经收藏过了");
					} else {
						zanAnim(vh, vh.collectImg, vh.shouRl, vh.shou_point, vh.shou_Quan);
						Map<String, String> addMaps = new HashMap<>();
						addMaps.put("spid", bean.getId() + "");
						addMaps.put("accessToken", SharedPrefrenceTools.getToken(context));
						StringRequest request = new StringRequest(Request.Method.POST, Constant.URL_COLLECTSHORTPEOM,
								new Response.Listener<String>() {
									@Override
									public void onResponse(String arg0) {
										int status = JsonTools.intStatus(((Activity) context), arg0);
										stopAnim(vh.collectImg, vh.shouRl);
										if (status == 200) {
											ToastTools.showToast(context, "收藏成功");
											// Same plus-one display as likes, for example a works
											// count of "5" shows 6.
											vh.collectCount.setText("收藏(" + (Integer.parseInt(bean.getWorksCount()) + 1)
													+ ")");
											vh.collectImg.setBackgroundResource(R.drawable.new_shouc_press);
											isCollect.setBol(true);
										}

									}
								}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError arg0) {
								ToastTools.showToast(context, "网络错误");
								stopAnim(vh.collectImg, vh.shouRl);
							}
						}) {
							@Override
							protected Map<String, String> getParams() throws AuthFailureError {
								return addMaps;
							}

						};
						request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
						queue.add(request);
					}
				} else {
					ShowDialogTools.showDengLu(context);
				}

			}
		});

		return convertView;
	}

	/**
	 * Hides the static icon and shows the overlay layout that holds the point and ring images,
	 * then starts the loop.
	 */
	private void zanAnim(ViewHolder vhh, ImageView img1, RelativeLayout layout, ImageView img2, ImageView img3) {
		img1.setVisibility(View.GONE);
		layout.setVisibility(View.VISIBLE);
		starAnim(vhh, img2, img3);
	}

	/**
	 * These animation fields belong to the adapter, not to a row, so they always reference the
	 * most recently created animations; stopAnim cancels whatever they hold at that moment.
	 */
	private ScaleAnimation sAnim;
	protected ScaleAnimation sAnim3;
	protected ScaleAnimation sAnim4;

	// Loops the point/ring scale animation until stopAnim is called
	private void starAnim(final ViewHolder vh2, final ImageView img1, final ImageView img2) {
		// First phase: the point grows from 0.4 to 1.5 of its size around its centre over 250 ms;
		// the second phase adds 500 ms, so one cycle lasts 750 ms.
		sAnim = new ScaleAnimation(0.4f, 1.5f, 0.4f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		sAnim.setDuration(250);
		img1.startAnimation(sAnim);

		sAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// Second phase: the ring appears and grows from 0.2 to 2.0 while the point shrinks
				// from 1.5 back to 0.4, both over 500 ms.
				img2.setVisibility(View.VISIBLE);
				sAnim3 = new ScaleAnimation(0.2f, 2.0f, 0.2f, 2.0f, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				sAnim3.setDuration(500);

				sAnim4 = new ScaleAnimation(1.5f, 0.4f, 1.5f, 0.4f, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				sAnim4.setDuration(500);

				img2.startAnimation(sAnim3);
				img1.startAnimation(sAnim4);
				sAnim3.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {

					}

					@Override
					public void onAnimationRepeat(Animation arg0) {

					}

					@Override
					public void onAnimationEnd(Animation arg0) {
						// Both images are hidden and starAnim runs again with new animation
						// objects, which replace the fields stopAnim cancels.
						img1.setVisibility(View.GONE);
						img2.setVisibility(View.GONE);
						starAnim(vh2, img1, img2);
					}
				});
			}
		});

	}

	/**
	 * Restores the static icon and hides the overlay; the null checks cover a call made before any
	 * animation was created.
	 */
	private void stopAnim(ImageView img1, RelativeLayout rl) {
		img1.setVisibility(View.VISIBLE);
		rl.setVisibility(View.GONE);
		if (sAnim != null)
			sAnim.cancel();
		if (sAnim3 != null)
			sAnim3.cancel();
		if (sAnim4 != null)
			sAnim4.cancel();
	}

	/**
	 * Caches the row's view lookups so each bind avoids repeated findViewById calls.
	 */
	class ViewHolder {
		ImageView img;
		TextView whoShi;
		TextView peom;
		TextView whoTu;
		TextView paisCount;
		TextView collectCount;
		TextView shareCount;
		TextView pinCount;
		ImageView collectImg;
		ImageView parisImg;
		ImageView shareImg;
		ImageView pinImg;
		TextView time;
		RelativeLayout bg;
		
		TextView shorpeom_zuo_paisCount;
		TextView shorpeom_zuo_collectCount;
		
		ImageView zan_Point;
		ImageView zan_Quan;
		RelativeLayout zanRl;
		
		TextView shorpeom_zuo_shareCount;
		ImageView shou_point;
		ImageView shou_Quan;
		RelativeLayout shouRl;

		public ViewHolder(View convertView) {
			img = (ImageView) convertView.findViewById(R.id.shorpeom_zuo_img);
			whoShi = (TextView) convertView.findViewById(R.id.shorpeom_zuo_shoShi);
			peom = (TextView) convertView.findViewById(R.id.shorpeom_zuo_content);
			whoTu = (TextView) convertView.findViewById(R.id.shorpeom_zuo_whoTu);
			paisCount = (TextView) convertView.findViewById(R.id.shorpeom_zuo_paisCount);
			collectCount = (TextView) convertView.findViewById(R.id.shorpeom_zuo_collectCount);
			shareCount = (TextView) convertView.findViewById(R.id.shorpeom_zuo_shareCount);
			pinCount = (TextView) convertView.findViewById(R.id.shorpeom_zuo_pinCount);
			collectImg = (ImageView) convertView.findViewById(R.id.shorpeom_zuo_collectImg);
			parisImg = (ImageView) convertView.findViewById(R.id.shorpeom_zuo_paiseImg);
			shareImg = (ImageView) convertView.findViewById(R.id.shorpeom_zuo_shareImg);
			pinImg = (ImageView) convertView.findViewById(R.id.shorpeom_zuo_pintImg);
			time = (TextView) convertView.findViewById(R.id.item_with_datetime);
			bg = (RelativeLayout)convertView.findViewById(R.id.zuopin_bg);
			
			// Looks up the same ids as paisCount and collectCount, so these fields refer to the
			// same TextViews and the collection-list click lands on the collection counter.
			shorpeom_zuo_paisCount = (TextView)convertView.findViewById(R.id.shorpeom_zuo_paisCount);
			shorpeom_zuo_collectCount = (TextView)convertView.findViewById(R.id.shorpeom_zuo_collectCount);
			// Point, ring and container for the like animation; the three fields below serve the
			// collect animation in the same way.
			zan_Point = (ImageView)convertView.findViewById(R.id.short_dianzan_anim_img1);
			zan_Quan = (ImageView)convertView.findViewById(R.id.short_dianzan_anim_img2);
			zanRl = (RelativeLayout)convertView.findViewById(R.id.short_dianzan_anim_ll);
			
			// Same id as shareCount, so tapping the share counter opens the share list.
			shorpeom_zuo_shareCount = (TextView)convertView.findViewById(R.id.shorpeom_zuo_shareCount);
			shou_point = (ImageView)convertView.findViewById(R.id.short_shou_anim_img1);
			shou_Quan = (ImageView)convertView.findViewById(R.id.short_shou_anim_img2);
			shouRl = (RelativeLayout)convertView.findViewById(R.id.short_shou_anim_ll);
		}
	}
}
