/*
 * Shows works in a ListView as numbered title lines with the second user's name beneath. Each
 * title is the first line of the work's content. Rows are reused through a holder stored in the
 * view's tag. setData swaps in a new list, while addData appends to the one already held.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.MyWorksBean;

import java.util.List;

public class VipWorksReadAdp extends BaseAdapter {

	private Context context;

	private List<MyWorksBean> list;


	public VipWorksReadAdp(Context context, List<MyWorksBean> list){

		this.context = context;
		this.list = list;

	}


	public void setData(List<MyWorksBean> list){
		this.list = list;
		notifyDataSetChanged();
	}


	public void addData(List<MyWorksBean> list){
		// Appends into the list object handed over earlier, so that list must be non-null, and any
		// other holder of it sees the change.
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount(){
		return list != null ? list.size() : 0;
	}


	@Override
	public Object getItem(int position){
		return list.get(position);
	}


	@Override
	public long getItemId(int position){
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent){

		VipReadHolder holder;

		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.vip_works_read_item, null);
			holder = new VipReadHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (VipReadHolder) convertView.getTag();
		}

		MyWorksBean info = list.get(position);
		String content = info.getContent();
		// Only the text before the first line break is shown: at position 0, content " Rain\nmore"
		// displays "1、Rain".
		String[] strs = content.split("\n");
		String title = strs[0].trim();

		holder.title.setText((position + 1) + "、" + title);
		holder.name.setText("by." + info.getUserTwoName());

		return convertView;
	}


	class VipReadHolder{

		private TextView title;

		private TextView name;

		public VipReadHolder(View view){
			title = (TextView) view.findViewById(R.id.vip_works_read_item_title);
			name = (TextView) view.findViewById(R.id.vip_works_read_item_name);
		}

	}
}
