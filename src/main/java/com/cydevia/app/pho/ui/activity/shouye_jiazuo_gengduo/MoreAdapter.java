/*
 * Lists past weeks by year, month and week number, one row each, and turns a tap on a row into
 * navigation to that week's works. setList replaces the data and redraws, and until it is called
 * the list is empty. Each click listener captures its row's own bean, so the Intent carries that
 * row's three values under the keys Jiazuo_XiangActivity reads.
 */
package com.cydevia.app.pho.ui.activity.shouye_jiazuo_gengduo;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.shouye_jiazuo_gengduo.bean.MoreBean;

import java.util.ArrayList;
import java.util.List;

public class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.ViewHolder>
{

	private Context context;
	private List<MoreBean.DataBean> dataBeans = new ArrayList<>();

	public MoreAdapter(Context context)
	{
		this.context = context;
	}

	public void setList(List<MoreBean.DataBean> dataBeans)
	{
		this.dataBeans = dataBeans;
		notifyDataSetChanged();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(context).inflate(R.layout.more_item, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position)
	{
		// Captured as final for the listener. Each bind sets a new listener, so a recycled row
		// always opens the week it currently shows.
		final MoreBean.DataBean dataBean = dataBeans.get(position);
		holder.tv_item_nian.setText(dataBean.getNian());
		holder.tv_item_yue.setText(dataBean.getYue());
		holder.tv_item_week.setText(dataBean.getWeek());
		holder.rlItem.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The extras use the keys "nian", "yue" and "week", which Jiazuo_XiangActivity
				// reads back and sends to the server.
				Intent intent = new Intent(context, Jiazuo_XiangActivity.class);
				intent.putExtra("nian", dataBean.getNian());
				intent.putExtra("yue", dataBean.getYue());
				intent.putExtra("week", dataBean.getWeek());
				context.startActivity(intent);
			}
		});
	}

	@Override
	public int getItemCount()
	{
		return dataBeans.size();
	}

	/**
	 * Caches the row's three labels and its clickable container, looked up once per inflated
	 * layout.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder
	{
		private final TextView tv_item_nian;
		private final TextView tv_item_yue;
		private final TextView tv_item_week;
		private final RelativeLayout rlItem;

		public ViewHolder(View itemView)
		{
			super(itemView);
			tv_item_nian = (TextView) itemView.findViewById(R.id.tv_item_nian);
			tv_item_yue = (TextView) itemView.findViewById(R.id.tv_item_yue);
			tv_item_week = (TextView) itemView.findViewById(R.id.tv_item_week);
			rlItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);
		}
	}
}
