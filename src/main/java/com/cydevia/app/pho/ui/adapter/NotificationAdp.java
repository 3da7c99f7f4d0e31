/*
 * Supplies rows for a pull-to-refresh notification list. Each row shows the sender's avatar, the
 * push text, a formatted creation time and the sender's name. Rows reuse inflated views through a
 * holder stored in the view's tag, and setData swaps in a new list and redraws. The adapter also
 * owns a single delete popup, created in the constructor, which a click on any row opens.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.NotificationBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.FomatTimeTools;
import com.cydevia.app.pho.ui.tools.PopDelTools;

import java.util.List;

public class NotificationAdp extends BaseAdapter {
	private Context context;
	private List<NotificationBean> list;
	private LayoutInflater inflater;
	private PopDelTools popupWindow;
	private PullToRefreshListView listView;
	public NotificationAdp(Context context, List<NotificationBean> list,
			PullToRefreshListView listView) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		this.listView = listView;
		// 实例化pupupwindow
		popupWindow = new PopDelTools();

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
		// The position doubles as the id, since rows have no separate key.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh view is inflated and has its children looked up; a recycled view already
		// carries its holder in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.message_fragment_item, null);
			holder.imgMessageItem = (ImageView) convertView
					.findViewById(R.id.imgMessageItem);
			holder.txtMsgFrContent = (TextView) convertView
					.findViewById(R.id.txtMsgFrContent);
			holder.txtMsgFrTime = (TextView) convertView
					.findViewById(R.id.txtMsgFrTime);
			holder.txtMsgFrName = (TextView) convertView
					.findViewById(R.id.txtMsgFrName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		NotificationBean messageBean = list.get(position);
		String userHead = messageBean.getUserHead();
		// An empty head shows the default drawable; any other value is a path appended to
		// Constant.URL_BASE.
		if(TextUtils.isEmpty(userHead))
		{
			holder.imgMessageItem.setImageResource(R.drawable.def_head);
		}
		else{
		LoadImage.LoadPic(Constant.URL_BASE + userHead,
				holder.imgMessageItem,true);
		}
		holder.txtMsgFrContent.setText(messageBean.getPushcontent());
		holder.txtMsgFrTime.setText(FomatTimeTools.getCreatedatetimeWhat(
				context, messageBean.getPushcreatetime()));
		holder.txtMsgFrName.setText(messageBean.getUserName());

		// The listener is attached to the whole list view, so each call replaces the previous one.
		// A click on any row opens the same popup without using the row's position.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// 显示PopupWindow
				popupWindow.showPopUpWindow(context);
			}

		});
		return convertView;
	}

	class ViewHolder {
		ImageView imgMessageItem;
		TextView txtMsgFrContent, txtMsgFrTime, txtMsgFrName;
	}

	public void setData(List<NotificationBean> lists) {
		// The given list is kept by reference, so later changes to it appear on the next redraw.
		list = lists;
		notifyDataSetChanged();
	}

}
