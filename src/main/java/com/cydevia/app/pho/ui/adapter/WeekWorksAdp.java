/*
 * Binds a list of works entries to recycled category_item rows. Each row shows an image, author
 * names, a date, the poem text with optional red highlighting, and praise, collect and comment
 * counts. The row's click handlers do several things: open a share popup, post praise or collect
 * requests through the application's shared Volley queue, open the comment screen, or show a login
 * prompt when the user is not logged in. The list and the two flag lists are read by the same
 * position, so they must be kept the same length; addData and setData change all three together
 * and then ask the list to redraw.
 */
package com.cydevia.app.pho.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.MyApplication;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.CommentAty;
import com.cydevia.app.pho.ui.activity.LoginAty;
import com.cydevia.app.pho.ui.beans.BooleanBean;
import com.cydevia.app.pho.ui.beans.NewWorksBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.AnimaltionsTools;
import com.cydevia.app.pho.ui.tools.FomatTimeTools;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.PopUpTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作品的适配器，用到的时候传一个标识，用来判断显示ui的内容
 */
public class WeekWorksAdp extends BaseAdapter {

	/**
	 * Called after the login prompt's confirm button has started the login screen and finished the
	 * current activity; when null, nothing is called.
	 */
	private onFinishRefresh listener;
	private List<NewWorksBean> list;
	private Activity context;
	private LayoutInflater inflater;
	/**
	 * Chooses one of seven frame backgrounds in getView and is forwarded to the comment screen as
	 * an extra.
	 */
	private int tag;
	private PopUpTools tools;
	private MyApplication application;
	private RequestQueue queue;
	private PullToRefreshListView listView;
	/**
	 * One flag per entry in list, at the same index; set to true when the praise button is used,
	 * and getView then shows the selected icon and stops further clicks.
	 */
	private List<BooleanBean> listIsPraise;
	/**
	 * Same indexing as listIsPraise, but for the collect button.
	 */
	private List<BooleanBean> listIsCollect;
	/**
	 * Loaded once per adapter and reused by every row's animYi view.
	 */
	private Animation animation;
	/**
	 * Sent as the "id" field of the praise request; only the constructors that take flag lists set
	 * it, and String.valueOf turns a null into the text "null".
	 */
	private Integer userId;

	/**
	 * Takes no flag lists and reads no login data, so listIsPraise, listIsCollect and userId stay
	 * null; getView reads the flag lists, so they must be set, for example through setData, before
	 * rows are drawn.
	 */
	public WeekWorksAdp(List<NewWorksBean> list, Activity context,
			PullToRefreshListView listView, int tag) {
		super();
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.listView = listView;
		this.tag = tag;
		animation = AnimationUtils.loadAnimation(context, R.anim.layout_anim);
		application = (MyApplication) context.getApplication();
		// The queue comes from the application object, so requests from every row share one Volley
		// queue.
		queue = application.getQueue();
	}

	public void setonFinishRefresh(onFinishRefresh listener) {
		this.listener = listener;
	}

	public interface onFinishRefresh {
		void onDetailRefresh();
	}

	public WeekWorksAdp(List<NewWorksBean> list, Activity context,
			PullToRefreshListView listView, int tag,
			List<BooleanBean> listIsPraise, List<BooleanBean> listIsCollect) {
		super();
		this.list = list;
		this.context = context;
		this.listIsPraise = listIsPraise;
		this.listIsCollect = listIsCollect;
		inflater = LayoutInflater.from(context);
		this.listView = listView;
		this.tag = tag;
		// The user id is read once from the stored login data at construction, so a later login
		// does not change it for this adapter.
		userId = JsonTools.otherUserInfor(context,
				SharedPrefrenceTools.getLoginData(context)).getUserId();
		animation = AnimationUtils.loadAnimation(context, R.anim.layout_anim);
		application = (MyApplication) context.getApplication();
		queue = application.getQueue();
	}

	/**
	 * 构造函数
	 * 
	 * @param list
	 * @param context
	 */
	public WeekWorksAdp(List<NewWorksBean> list, Activity context, int tag,
			List<BooleanBean> listIsPraise, List<BooleanBean> listIsCollect) {
		// Same setup as the constructor above, except that listView is left null.
		super();
		this.list = list;
		this.context = context;
		this.listIsPraise = listIsPraise;
		this.listIsCollect = listIsCollect;
		inflater = LayoutInflater.from(context);
		this.tag = tag;
		userId = JsonTools.otherUserInfor(context,
				SharedPrefrenceTools.getLoginData(context)).getUserId();
		animation = AnimationUtils.loadAnimation(context, R.anim.layout_anim);
		application = (MyApplication) context.getApplication();
		queue = application.getQueue();
	}

	/**
	 * Leaves every field null; getCount then reports zero rows, and getView must not be reached
	 * before data is set.
	 */
	public WeekWorksAdp() {
		super();
	}

	// 获得ListView中的条目数
	@Override
	public int getCount() {

		// A null list yields an empty view rather than an exception.
		return list != null ? list.size() : 0;
	}

	@Override
	// 获得给定位置的条目对象
	public Object getItem(int position) {

		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {

		// The id is just the position, so ids are not stable when setData replaces the list.
		return list == null ? 0 : position;
	}

	@Override
	// 获得给定位置条目view
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.category_item, null);
			vh.item_image = (ImageView) convertView
					.findViewById(R.id.item_image);
			vh.item_pic_name = (TextView) convertView
					.findViewById(R.id.item_pic_name);
			vh.item_poem_name = (TextView) convertView
					.findViewById(R.id.item_poem_name);
			vh.item_poem_content = (TextView) convertView
					.findViewById(R.id.item_poem_content);
			vh.item_with_datetime = (TextView) convertView
					.findViewById(R.id.item_with_datetime);
			vh.imgCollect = (ImageView) convertView
					.findViewById(R.id.imgCollect);
			vh.imgViewSel = (ImageView) convertView
					.findViewById(R.id.imgViewSel);
			vh.relAnimal = (RelativeLayout) convertView
					.findViewById(R.id.relAnimal);
			vh.relCollect = (RelativeLayout) convertView
					.findViewById(R.id.relCollect);
			vh.imgCollectSel = (ImageView) convertView
					.findViewById(R.id.imgCollectSel);
			vh.txtPraise = (TextView) convertView.findViewById(R.id.txtPraise);
			vh.txtCollect = (TextView) convertView
					.findViewById(R.id.txtCollect);
			vh.txtComment = (TextView) convertView
					.findViewById(R.id.txtComment);
			vh.imgShare = (ImageView) convertView.findViewById(R.id.imgShare);
			vh.relHa = (RelativeLayout) convertView.findViewById(R.id.relHa);
			vh.animYi = (TextView) convertView.findViewById(R.id.animYi);
			vh.imgView = (ImageView) convertView.findViewById(R.id.imgView);
			vh.commentLinear = (LinearLayout) convertView
					.findViewById(R.id.commentLinear);
			// Keeping the holder in the view's tag lets a recycled row skip the findViewById
			// lookups on later calls.
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// 根据tag设置边框背景
		if (tag == 1) {
			// Tag 1 maps to frame_two and tag 2 to frame_one, while 3 to 7 map to their matching
			// names; any other tag sets nothing, so a recycled row keeps whatever background it
			// already had.
			vh.relHa.setBackgroundResource(R.drawable.frame_two);
		} else if (tag == 2) {
			vh.relHa.setBackgroundResource(R.drawable.frame_one);
		} else if (tag == 3) {
			vh.relHa.setBackgroundResource(R.drawable.frame_three);
		} else if (tag == 4) {
			vh.relHa.setBackgroundResource(R.drawable.frame_four);
		} else if (tag == 5) {
			vh.relHa.setBackgroundResource(R.drawable.frame_five);
		} else if (tag == 6) {
			vh.relHa.setBackgroundResource(R.drawable.frame_six);
		} else if (tag == 7) {
			vh.relHa.setBackgroundResource(R.drawable.frame_seven);
		}
		// Declared final so the click listeners below act on the entry for this position, not on
		// whatever the row shows after recycling.
		final NewWorksBean bea = list.get(position);
		// The stored image address is relative and is joined to the base URL before loading.
		LoadImage.LoadPic(Constant.URL_BASE + bea.getImageAddress(),
				vh.item_image, true);
		vh.item_with_datetime.setText(FomatTimeTools
				.getCreatedatetimeWhat4(context, bea.getCreateDateTime()));
		// These counts come from the entry itself, which the click handlers increment in place, so
		// a row drawn again keeps the raised count.
		vh.txtPraise.setText("点赞(" + bea.getPraiseCount() + ")");
		vh.txtCollect.setText("收藏(" + bea.getWorksCount() + ")");
		vh.txtComment.setText("评论(" + bea.getCommentCount() + ")");
		vh.item_pic_name.setText("图:" + bea.getUserOneName());
		// 绘制首尾标红功能
		vh.item_poem_content.setText(bea.getContent());
		// 每行首字标红
		if (bea.getDingzhishi() == 1) {
			// The highlight helpers read back the text just set on the view, so setText must run
			// first; values other than 1, 3 and 4 leave the text plain.
			startlight(vh.item_poem_content, 1);
		}
		// 每行尾字标红
		if (bea.getDingzhishi() == 3) {
			startlight(vh.item_poem_content, 3);
		}
		// 首行标红
		if (bea.getDingzhishi() == 4) {
			endlight(vh.item_poem_content);
		}
		vh.item_poem_name.setText("诗:" + bea.getUserTwoName());
		// A final copy of the holder is needed so the anonymous listeners can reach this row's
		// views.
		final ViewHolder holder = vh;
		// 分享的功能
		vh.imgShare.setOnClickListener(new View.OnClickListener() {
			// When logged in, the share popup gets the entry id as text, its image and content,
			// five new false flags and the fixed arguments 1 and 0; when not logged in, the login
			// prompt is shown instead.
			@Override
			public void onClick(View v) {
				if (SharedPrefrenceTools.getBolLogin(context)) {
					String captionId=new StringBuilder().append(bea.getId()).toString();
					tools = new PopUpTools(context, holder.imgShare, holder.relHa,captionId, bea.getImageAddress(),
							java.util.Collections.nCopies(5, new BooleanBean(false)), 1, 0, bea.getContent()
							);
					tools.showPopUpWindow();
				} else {
					// This login prompt is built the same way in all four handlers, with the
					// shared isorno_collect layout reused for a login message.
					final View sView1 = inflater.inflate(
							R.layout.isorno_collect, null);
					final Dialog dialog = new Dialog(context, R.style.dialog);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(sView1);
					// Not cancelable, so only the two buttons can close the prompt.
					dialog.setCancelable(false);
					Button btnSureCollect = (Button) sView1
							.findViewById(R.id.btnSureCollect);
					Button btnExitCollect = (Button) sView1
							.findViewById(R.id.btnExitCollect);
					TextView isOrNot = (TextView) sView1
							.findViewById(R.id.isOrNot);
					isOrNot.setText("您还没有登录，请登录");
					btnSureCollect.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, LoginAty.class);
							context.startActivity(intent);
							dialog.dismiss();
							// The current activity is finished right after the login screen is
							// started, and only then is the refresh listener notified.
							context.finish();
							if (listener != null) {
								listener.onDetailRefresh();
							}
						}
					});
					btnExitCollect.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			}
		});
		Log.d("vivi", position + "");
		// Both flag lists must hold at least position + 1 entries, or these get calls throw an
		// IndexOutOfBoundsException.
		final BooleanBean bolPraise = listIsPraise.get(position);
		final BooleanBean bolCollect = listIsCollect.get(position);
		// 点赞的背景图
		vh.relAnimal.setOnClickListener(new View.OnClickListener() {
			// Praise first checks login and then network; collect below checks them in the reverse
			// order.
			@Override
			public void onClick(View v) {
				// 点赞
				if (SharedPrefrenceTools.getBolLogin(context)) {
					if (!HttpTools.isHasNet(context)) {
						ToastTools.showToast(context, "无网络连接");
					} else {
						// The flag and count change locally before the request is sent, and the
						// response is only tested for being empty, so the row stays marked as
						// praised whatever the server answers.
						bolPraise.setBol(true);
						holder.animYi.setVisibility(View.VISIBLE);
						holder.animYi.startAnimation(animation);
						// The floating animYi label shows for 1000 ms and is then hidden again.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								holder.animYi.setVisibility(View.GONE);
							}
						}, 1000);
						// 开始点赞动画效果
						new AnimaltionsTools(holder.relAnimal,
								holder.imgViewSel, holder.imgView).anmiaZan();
						// The label shows the old count plus one, and then the entry is updated to
						// match; for example 5 becomes "点赞(6)" and the entry stores 6.
						holder.txtPraise.setText("点赞("
								+ (bea.getPraiseCount() + 1) + ")");
						bea.setPraiseCount(bea.getPraiseCount() + 1);
						// 网络请求，点赞+1
						final Map<String, String> maps = new HashMap<String, String>();
						// Sends the user id captured at construction, not one read at click time.
						maps.put("id", "" + String.valueOf(userId));
						maps.put("Captionid", new StringBuilder().append(
								bea.getId()).toString());
						maps.put("accessToken",
								SharedPrefrenceTools.getToken(context));
						Log.d("vivi", maps.get("Captionid") + "");
						StringRequest sr = new StringRequest(Request.Method.POST,
								Constant.URL_WORK_PRAISE,
								new Response.Listener<String>() {
									@Override
									public void onResponse(String json) {
										if (TextUtils.isEmpty(json))
											return;
									}
								}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError arg0) {

									}
								}) {
							@Override
							protected Map<String, String> getParams()
									throws AuthFailureError {
								return maps;
							}
						};
						// Waits 50000 ms, retries once, and keeps the same timeout on the retry
						// because the backoff multiplier is 1.0.
						sr.setRetryPolicy(new DefaultRetryPolicy(50000, 1,
								(float) 1.0));
						queue.add(sr);
					}
				} else {
					final View sView1 = inflater.inflate(
							R.layout.isorno_collect, null);
					final Dialog dialog = new Dialog(context, R.style.dialog);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(sView1);
					dialog.setCancelable(false);
					Button btnSureCollect = (Button) sView1
							.findViewById(R.id.btnSureCollect);
					Button btnExitCollect = (Button) sView1
							.findViewById(R.id.btnExitCollect);
					TextView isOrNot = (TextView) sView1
							.findViewById(R.id.isOrNot);
					isOrNot.setText("您还没有登录，请登录");
					btnSureCollect.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, LoginAty.class);
							context.startActivity(intent);
							dialog.dismiss();
							context.finish();
							if (listener != null) {
								listener.onDetailRefresh();
							}
						}
					});
					btnExitCollect.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			}
		});
		// 收藏的背景图
		vh.relCollect.setOnClickListener(new View.OnClickListener() {
			// The collect handler checks the network before login, so a logged-out user with no
			// network sees the no-network toast rather than the login prompt.
			@Override
			public void onClick(View v) {
				// 点击之后做收藏的操作
				if (!HttpTools.isHasNet(context)) {
					ToastTools.showToast(context, "无网络连接");
				} else {
					if (SharedPrefrenceTools.getBolLogin(context)) {
						// As with praise, the flag, the icon and the count change before the
						// request is sent, so the row stays marked as collected even if the
						// request fails.
						bolCollect.setBol(true);
						new AnimaltionsTools(holder.relCollect,
								holder.imgCollectSel, holder.imgCollect)
								.anmiaZan();
						holder.txtCollect.setText("收藏("
								+ (bea.getWorksCount() + 1) + ")");
						bea.setWorksCount(bea.getWorksCount() + 1);
						// 网络请求收藏
						final Map<String, String> map = new HashMap<String, String>();
						// The request's "id" takes the entry's useridtwo, and "idtwo" takes its
						// useridone.
						map.put("id",
								new StringBuilder().append(bea.getUseridtwo())
										.toString());
						map.put("idtwo",
								new StringBuilder().append(bea.getUseridone())
										.toString());
						map.put("imageAddress", bea.getImageAddress());
						map.put("content", bea.getContent());
						map.put("Captionid", new StringBuilder().append(
								bea.getId()).toString());
						map.put("accessToken",
								SharedPrefrenceTools.getToken(context));
						StringRequest sr = new StringRequest(Request.Method.POST,
								Constant.URL_COLLECTION,
								new Response.Listener<String>() {
									@Override
									public void onResponse(String json) {
										if (TextUtils.isEmpty(json))
											return;
										// The response is parsed for its status, but the count and
										// flag were already changed locally before it arrived.
										JsonTools.getStatus(context, json)
												.getStatus();
									}

								}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError arg0) {

									}
								}) {
							@Override
							protected Map<String, String> getParams()
									throws AuthFailureError {
								return map;
							}
						};
						sr.setRetryPolicy(new DefaultRetryPolicy(50000, 1,
								(float) 1.0));
						queue.add(sr);
					} else {
						final View sView1 = inflater.inflate(
								R.layout.isorno_collect, null);
						final Dialog dialog = new Dialog(context,
								R.style.dialog);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(sView1);
						dialog.setCancelable(false);
						Button btnSureCollect = (Button) sView1
								.findViewById(R.id.btnSureCollect);
						Button btnExitCollect = (Button) sView1
								.findViewById(R.id.btnExitCollect);
						TextView isOrNot = (TextView) sView1
								.findViewById(R.id.isOrNot);
						isOrNot.setText("您还没有登录，请登录");
						btnSureCollect
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(context,
												LoginAty.class);
										context.startActivity(intent);
										dialog.dismiss();
										context.finish();
										if (listener != null) {
											listener.onDetailRefresh();
										}
									}
								});
						btnExitCollect.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						dialog.show();
					}
				}
			}
		});
		// 点击评论进入评论页面
		vh.commentLinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The whole entry is passed as an intent extra, so NewWorksBean must be
				// Serializable or Parcelable; the comment count is also sent on its own.
				if (SharedPrefrenceTools.getBolLogin(context)) {
					Intent intent = new Intent(context, CommentAty.class);
					intent.putExtra("tag", tag);
					intent.putExtra("bean", bea);
					intent.putExtra("count", bea.getCommentCount());
					context.startActivity(intent);
				} else {
					final View sView1 = inflater.inflate(
							R.layout.isorno_collect, null);
					final Dialog dialog = new Dialog(context, R.style.dialog);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(sView1);
					dialog.setCancelable(false);
					Button btnSureCollect = (Button) sView1
							.findViewById(R.id.btnSureCollect);
					Button btnExitCollect = (Button) sView1
							.findViewById(R.id.btnExitCollect);
					TextView isOrNot = (TextView) sView1
							.findViewById(R.id.isOrNot);
					isOrNot.setText("您还没有登录，请登录");
					btnSureCollect.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, LoginAty.class);
							context.startActivity(intent);
							dialog.dismiss();
							context.finish();
							if (listener != null) {
								listener.onDetailRefresh();
							}
						}
					});
					btnExitCollect.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			}
		});
		// 根据点击之后改变布局
		if (bolPraise.getBol()) {
			// setOnClickListener makes a view clickable again, so this lock has to be applied
			// after the listeners are set; it also resets a recycled row to the state of its
			// current position.
			vh.relAnimal.setClickable(false);
			vh.imgViewSel.setVisibility(View.VISIBLE);
			vh.imgView.setVisibility(View.GONE);
		} else {
			vh.relAnimal.setClickable(true);
			vh.imgViewSel.setVisibility(View.GONE);
			vh.imgView.setVisibility(View.VISIBLE);
		}
		// Same rule as praise: a collected entry shows the selected icon and ignores further taps.
		if (bolCollect.getBol()) {
			vh.relCollect.setClickable(false);
			vh.imgCollectSel.setVisibility(View.VISIBLE);
			vh.imgCollect.setVisibility(View.GONE);
		} else {
			vh.relCollect.setClickable(true);
			vh.imgCollectSel.setVisibility(View.GONE);
			vh.imgCollect.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * 抽出共同数据的类，这样方便适配器的构造
	 */
	static class ViewHolder {
		ImageView item_image;
		TextView item_pic_name;
		TextView item_poem_content;
		TextView item_poem_name;
		TextView item_with_datetime;
		RelativeLayout relAnimal;
		ImageView imgViewSel;
		RelativeLayout relCollect;
		ImageView imgCollect;
		ImageView imgCollectSel;
		TextView txtPraise;
		TextView txtCollect;
		TextView txtComment;
		ImageView imgShare;
		RelativeLayout relHa;
		TextView animYi;
		ImageView imgView;
		LinearLayout commentLinear;

	}

	/**
	 * 当上拉加载和下拉刷新的时候使用更新
	 * 
	 * @param list
	 * @param listIsPraise
	 * @param listIsCollect
	 */
	public void addData(List<NewWorksBean> list,
			List<BooleanBean> listIsPraise, List<BooleanBean> listIsCollect) {
		// Appends to the existing lists, so they must be mutable, and the three incoming lists
		// should have equal lengths to keep the indices lined up.
		this.list.addAll(list);
		this.listIsPraise.addAll(listIsPraise);
		this.listIsCollect.addAll(listIsCollect);
		WeekWorksAdp.this.notifyDataSetChanged();
	}

	/**
	 * 设置刷新的时候的新的数据
	 * 
	 * @param list
	 * @param listIsPraise
	 * @param listIsCollect
	 */
	public void setData(List<NewWorksBean> list,
			List<BooleanBean> listIsPraise, List<BooleanBean> listIsCollect) {
		// Keeps the caller's list objects themselves, so later changes the caller makes to them,
		// or addData's appends, affect both sides.
		this.list = list;
		this.listIsPraise = listIsPraise;
		this.listIsCollect = listIsCollect;
		WeekWorksAdp.this.notifyDataSetChanged();
	}

	// 方法：首行标红
	private void endlight(TextView tv) {
		// Splits the text at newlines, colors all of the first line red and joins the rest back
		// with newlines; for example "ab\ncd" becomes a red "ab" followed by "\ncd".
		String temp = tv.getText().toString();
		SpannableStringBuilder result = new SpannableStringBuilder();
		SpannableStringBuilder style;
		String[] lines = temp.split("\\\n");
		style = new SpannableStringBuilder(lines[0]);
		style.setSpan(new ForegroundColorSpan(Color.RED), 0, lines[0].length(),
				SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		result = new SpannableStringBuilder(style);
		// Lines after the first are appended unchanged, and blank lines are kept, unlike in
		// startlight.
		for (int i = 1; i < lines.length; i++) {
			result = new SpannableStringBuilder(result).append("\n").append(
					lines[i]);
		}
		tv.setText(result);
	}

	// 方法：每行首字或尾字标红
	private void startlight(TextView tv, int type) {
		// The text is trimmed first, so leading and trailing blank lines are dropped before
		// splitting.
		String temp = tv.getText().toString().trim();
		SpannableStringBuilder result = new SpannableStringBuilder();
		SpannableStringBuilder style;
		String[] lines = temp.split("\\\n");
		for (int i = 0; i < lines.length; i++) {
			// Blank lines in the middle are skipped, so "春眠\n\n处处" ends up with only two lines.
			if (lines[i].length() == 0)
				continue;
			else {
				style = new SpannableStringBuilder(lines[i]);
				if (type == 1 && style != null) {
					// Type 1 colors the first character of each line.
					style.setSpan(new ForegroundColorSpan(Color.RED), 0, 1,
							SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				if (type == 3 && style != null) {
					// Type 3 colors the last character of each line; both types span a single
					// character because each line has at least one.
					style.setSpan(new ForegroundColorSpan(Color.RED),
							lines[i].length() - 1, lines[i].length(),
							SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				// Every kept line, including the first, is prefixed with "\n", so the result
				// begins with a newline; for example "ab\ncd" with type 1 becomes "\nab\ncd" with
				// "a" and "c" red.
				result = new SpannableStringBuilder(result).append("\n").append(
						style);
			}
		}
		tv.setText(result);
	}
}
