/*
 * Binds a list of weekly featured works to cards in a RecyclerView. Each card shows a cover image
 * sized to the item's stored height, the author's avatar and name, and body lines cut from the
 * work's text content. setList swaps in the data and triggers a rebind, and onBindViewHolder
 * resets each recycled card before filling it because holders are reused across positions. Tapping
 * a card opens HistoryWorkActivity for that work. Tapping the collect button, when logged in,
 * marks the card collected at once and posts a Volley request on the app-wide queue, and a request
 * error restores the earlier look.
 */
package com.cydevia.app.pho.ui.activity.shouye_jiazuo_gengduo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cydevia.app.pho.ui.MyApplication;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.HistoryWorkActivity;
import com.cydevia.app.pho.ui.activity.shouye_jiazuo_gengduo.bean.JiazuoBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 佳作列表Adapter
 */
public class JiaZuoAdapter extends RecyclerView.Adapter<JiaZuoAdapter.ViewHolder>
{
	private Context context;
	/**
	 * Starts empty, so getItemCount returns 0 before the first setList call; setList stores the
	 * caller's list itself.
	 */
	private List<JiazuoBean.DataBean> dataBeans = new ArrayList<>();
	/**
	 * Volley queue taken from MyApplication and shared with the rest of the app; every collect
	 * request on these cards is added to it.
	 */
	private RequestQueue queue;
	private final MyApplication application;

	public JiaZuoAdapter(Context context)
	{
		this.context = context;
		application = (MyApplication) context.getApplicationContext();
		queue = application.getQueue();
	}

	/**
	 * Replaces the whole data set and redraws every visible row, with no per-item change tracking.
	 */
	public void setList(List<JiazuoBean.DataBean> dataBeans)
	{
		this.dataBeans = dataBeans;
		notifyDataSetChanged();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(context).inflate(R.layout.meizhoujzlayout, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position)
	{

		//动态修改照片的大小
		ViewGroup.LayoutParams layoutParams = holder.img_bj.getLayoutParams();
		// The card height comes from the item's image height value passed through Integer.valueOf
		// and is used as pixels. The width fills the cell, so each card keeps its server-given
		// height whatever the column width.
		layoutParams.height = Integer.valueOf(dataBeans.get(position).getImgHeight());
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		holder.img_bj.setLayoutParams(layoutParams);
		// The item's cover path is appended to the image host, and the drawee view loads the
		// resulting URI.
		Uri uri = Uri.parse("http://images.example/" + dataBeans.get(position).getImageAddress());
		holder.img_bj.setImageURI(uri);


		//加载图片
		if (!android.text.TextUtils.isEmpty(dataBeans.get(position).getHead()) && !dataBeans.get(position).getHead().equals("/"))
		{
			LoadImage.LoadPic(Constant.URL_BASE + dataBeans.get(position).getHead(), holder.img_tx, false);
		}
		else if (!android.text.TextUtils.isEmpty(dataBeans.get(position).getThirdHead()))
		{
			LoadImage.LoadPic(dataBeans.get(position).getThirdHead(), holder.img_tx, false);
		}
		else
		{
			holder.img_tx.setImageResource(R.drawable.def_head);
		}
		//内容
		String speak = dataBeans.get(position).getContent();
		// Clears the three body lines first, so a recycled card does not keep the previous item's
		// text when this item has no content or fewer lines.
		holder.neir_1.setText("");
		holder.neir_2.setText("");
		holder.neir_3.setText("");
		if (speak != null)
		{
			//去除首尾空格
			String trim = speak.replace("\n\r", "").trim();

			if (trim.startsWith("\n"))
			{
				String[] split = trim.split("\n\n");

				if (split[0].charAt(0) == '？')
				{
					String a_title_24 = split[0].replace("？", "");
					holder.title.setText(a_title_24);
				}
				else
				{
					holder.title.setText(split[0] + "");
				}

				if (split[1].equals(""))
				{
					if (split.length > 2)
					{
						holder.neir_1.setText(split[2] + "");
					}
					if (split.length > 3)
					{
						holder.neir_2.setText(split[3] + "");
					}

					if (split.length > 4)
					{
						if (split[4].equals(""))
						{
							holder.neir_3.setText(split[5] + "");
						}
						else
						{
							holder.neir_3.setText(split[4] + "");
						}
					}

				}
				else
				{
					if (split.length > 2)
					{
						holder.neir_1.setText(split[1] + "");
					}
					if (split.length > 3)
					{
						holder.neir_2.setText(split[2] + "");
					}

					if (split.length > 4)
					{
						if (split[3].equals(""))
						{
							holder.neir_3.setText(split[4] + "");
						}
						else
						{
							holder.neir_3.setText(split[3] + "");
						}
					}
				}

			}
			else if (trim.startsWith("\n\n"))
			{
				String[] split = trim.split("\n\n\n");
				holder.title.setText(split[1] + "");

				if (split[2].equals(""))
				{

					if (split.length > 2)
					{
						holder.neir_1.setText(split[3] + "");
					}
					if (split.length > 3)
					{
						holder.neir_2.setText(split[4] + "");
					}

					if (split.length > 4)
					{
						if (split[5].equals(""))
						{
							holder.neir_3.setText(split[6] + "");
						}
						else
						{
							holder.neir_3.setText(split[5] + "");
						}
					}

				}
				else
				{
					if (split.length > 2)
					{
						holder.neir_1.setText(split[2] + "");
					}
					if (split.length > 3)
					{
						holder.neir_2.setText(split[3] + "");
					}

					if (split.length > 4)
					{
						if (split[4].equals(""))
						{
							holder.neir_3.setText(split[5] + "");
						}
						else
						{
							holder.neir_3.setText(split[4] + "");
						}
					}
				}
			}
			else
			{

				// Splits on single newlines. String.split drops trailing empty strings, so the
				// array ends at the last non-empty line. A blank line right after the title shows
				// up as an empty split[1].
				String[] split = trim.split("\n");

				// A title line that starts with a full-width question mark has every such mark in
				// that line removed, e.g. "？Title" shows as "Title".
				if (split[0].startsWith("？"))
				{
					String a_title_24 = split[0].replace("？", "");
					holder.title.setText(a_title_24);
				}
				else
				{
					holder.title.setText(split[0] + "");
				}

				// Example: "Title\n\nA\nB\nC" gives ["Title","","A","B","C"], so the empty slot is
				// skipped and the body lines come from indexes 2, 3 and 4.
				if (split.length > 1 && split[1].equals(""))
				{

					if (split.length > 2)
					{
						holder.neir_1.setText(split[2] + "");
					}
					if (split.length > 3)
					{
						holder.neir_2.setText(split[3] + "");
					}

					// The third body line skips one more blank line: if split[4] is empty,
					// split[5] is shown instead.
					if (split.length > 4)
					{
						if (split[4].equals(""))
						{
							holder.neir_3.setText(split[5] + "");
						}
						else
						{
							holder.neir_3.setText(split[4] + "");
						}
					}

				}
				else
				{
					// With no blank line after the title, "Title\nA\nB\nC" gives
					// ["Title","A","B","C"], so the body lines come from indexes 1, 2 and 3.
					if (split.length > 1)
					{
						holder.neir_1.setText(split[1] + "");
					}
					if (split.length > 2)
					{
						holder.neir_2.setText(split[2] + "");
					}

					if (split.length > 3)
					{
						if (split[3].equals(""))
						{
							holder.neir_3.setText(split[4] + "");
						}
						else
						{
							holder.neir_3.setText(split[3] + "");
						}
					}
				}


			}


		}

		//名字
		holder.name_tv.setText(dataBeans.get(position).getUserOneName());

		//作品详情事件
		holder.rl_xq.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Passes two strings to the history screen: the logged-in user's id, parsed from
				// the stored login data, and this work's production id.
				Intent intent = new Intent(context, HistoryWorkActivity.class);
				intent.putExtra("userId", "" + JsonTools.otherUserInfor(context, SharedPrefrenceTools.getLoginData(context)).getUserId());
				intent.putExtra("id", "" + dataBeans.get(position).getPrductionId());
				context.startActivity(intent);
			}
		});

		//收藏 判断是否登录
		holder.shouchang_tv.setText(R.string.store_shoucang);
		// Resets the collect button to its uncollected text, dark colour and a cleared icon on
		// every bind, since a recycled card may still show another item's collected state.
		holder.shouchang_tv.setTextColor(Color.parseColor("#222222"));
		Glide.clear(holder.shouchang_img);
		holder.shouchang_ll.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{

				// Only logged-in users send the request; everyone else gets the login dialog and
				// the button is left unchanged.
				if (SharedPrefrenceTools.getBolLogin(context))
				{
					// The button shows "collected" before the server replies. The error listener
					// puts back the state it replaced.
					final CharSequence oldText = holder.shouchang_tv.getText();
					final int oldColor = holder.shouchang_tv.getCurrentTextColor();
					final Drawable oldImg = holder.shouchang_img.getDrawable();
					holder.shouchang_tv.setText("已收藏");
					holder.shouchang_tv.setTextColor(Color.parseColor("#999999"));
					Glide.with(context).load(R.drawable.shouchangicon_1).into(holder.shouchang_img);

					//收藏接口
					HashMap<String, String> map = new HashMap<>();
					// The form body carries the work's production id and the stored access token.
					// getParams below returns this map when Volley builds the POST body.
					map.put("Captionid", "" + dataBeans.get(position).getPrductionId());
					map.put("accessToken", SharedPrefrenceTools.getToken(context));
					StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.URL_COLLECTION, new Response.Listener<String>()
					{
						@Override
						public void onResponse(String s)
						{
							// An empty reply is ignored: no toast is shown and the button keeps
							// its collected look.
							if (TextUtils.isEmpty(s))
							{
								return;
							}

							// A status of 200 parsed from the reply shows the success toast. Any
							// other status shows the server's message, while the button keeps its
							// collected look.
							if (JsonTools.getStatus(context, s).getStatus() == 200)
							{
								ToastTools.showToast(context, "收藏成功");
							}
							else
							{
								ToastTools.showToast(context, JsonTools.getMsg(context, s));
							}
						}
					}, new Response.ErrorListener()
					{
						@Override
						public void onErrorResponse(VolleyError volleyError)
						{
							holder.shouchang_tv.setText(oldText);
							holder.shouchang_tv.setTextColor(oldColor);
							holder.shouchang_img.setImageDrawable(oldImg);
						}
					})
					{
						@Override
						protected Map<String, String> getParams() throws AuthFailureError
						{
							return map;
						}
					};

					// Uses a 20000 ms timeout, 0 retries and a backoff multiplier of 1.0, so a
					// slow or failed request reaches the error listener once instead of being sent
					// again.
					stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
					queue.add(stringRequest);
				}
				else
				{
					//提示登录
					ShowDialogTools.showDengLu(context);
				}

			}
		});
	}

	@Override
	public int getItemCount()
	{
		return dataBeans.size();
	}

	/**
	 * Holds one card's views, looked up once when the layout is inflated so that binding repeats
	 * no findViewById calls.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder
	{
		SimpleDraweeView img_bj;
		TextView title, neir_1, neir_2, neir_3;
		RelativeLayout rl_xq;
		LinearLayout beijing_ll;
		RoundImageView img_tx;
		TextView shouchang_tv;
		ImageView shouchang_img;
		LinearLayout shouchang_ll;
		TextView name_tv;

		public ViewHolder(View itemView)
		{
			super(itemView);
			img_bj = (SimpleDraweeView) itemView.findViewById(R.id.img_bj);
			beijing_ll = (LinearLayout) itemView.findViewById(R.id.beijing_ll);
			img_tx = (RoundImageView) itemView.findViewById(R.id.img_tx);
			title = (TextView) itemView.findViewById(R.id.title);
			neir_1 = (TextView) itemView.findViewById(R.id.neir_1);
			neir_2 = (TextView) itemView.findViewById(R.id.neir_2);
			neir_3 = (TextView) itemView.findViewById(R.id.neir_3);
			rl_xq = (RelativeLayout) itemView.findViewById(R.id.rl_xq);
			shouchang_tv = (TextView) itemView.findViewById(R.id.shouchang_tv);
			shouchang_img = (ImageView) itemView.findViewById(R.id.shouchang_img);
			shouchang_ll = (LinearLayout) itemView.findViewById(R.id.shouchang_ll);
			name_tv = (TextView) itemView.findViewById(R.id.name_tv);
		}
	}
}
