/*
 * Feeds a region list with three row kinds. Position 0 is a location row, position 1 is a nested
 * list of sixteen fixed hot regions with dialing codes, and every later position is a city row
 * with its dialing code and a letter header. setData inserts a filler item at index 1 so positions
 * line up with those kinds. It also builds the letter-to-position index used by getLetterPosition.
 * All row taps are reported through OnCityClickListener. updateLocateState changes what the
 * location row shows and does.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.DiQuReMenBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityListAdapter2 extends BaseAdapter {

	private static final int VIEW_TYPE_COUNT = 3;

	private Context mContext;
	private LayoutInflater inflater;
	private OnCityClickListener onCityClickListener;

	/**
	 * Starts at 111, which shows the locating text until updateLocateState is called.
	 */
	private int locateState = 111;
	private String locatedCity;

	private String[] sections;
	private HashMap<String, Integer> letterIndexes;
	/**
	 * This is the caller's own list, not a copy, so the filler inserted in setData also appears in
	 * it.
	 */
	private List<City> mCities;
	private List<City> mHotData = new ArrayList<>();
	private List<DiQuReMenBean> mHotData2 = new ArrayList<>();

	public CityListAdapter2(Context context) {
		this.mContext = context;
	}


	/**
	 * Inserts a placeholder at index 1 of a non-empty caller's list, which is where the hot-region row
	 * sits. If null is passed, mCities stays null and getCount is 0.
	 */
	public void setData(List<City> allCities) {
		mCities = allCities;
		inflater = LayoutInflater.from(mContext);
		if (allCities == null) {
			allCities = new ArrayList<>();
		}
		// Example: a list of A, B, C becomes A, filler, B, C. Position 1 is then taken by the
		// hot-region row, and the real entries from B onward show as city rows.
		if (allCities.size() >= 1) {
			allCities.add(1, new City(-1, "","1"));
		}
		int size = allCities.size();
		letterIndexes = new HashMap<>();
		sections = new String[size];
		// Records the first position of each new initial letter, compared with the row just before
		// it. Example: letters A, A, B give the index A→0, B→2 and the sections array [A, null,
		// B]. A letter that returns later, out of order, overwrites its earlier position.
		for (int i = 0; i < size; i++) {
			String l = PinyinUtils.getFirstLetter(allCities.get(i).getPinyin());
			String preLetter = i >= 1 ? PinyinUtils.getFirstLetter(allCities.get(i - 1).getPinyin()) : "";
			if (!TextUtils.equals(l, preLetter)) {
				letterIndexes.put(l, i);
				sections[i] = l;
			}
		}

		// These sixteen entries are appended to mHotData2 on each call. mHotData2 is not cleared
		// anywhere in this class.
		mHotData2.add(new DiQuReMenBean("中国大陆","+86"));
		mHotData2.add(new DiQuReMenBean("中国澳门","+853"));
		mHotData2.add(new DiQuReMenBean("中国香港","+852"));
		mHotData2.add(new DiQuReMenBean("中国台湾","+886"));
		mHotData2.add(new DiQuReMenBean("新西兰","+64"));
		mHotData2.add(new DiQuReMenBean("澳大利亚","+61"));
		mHotData2.add(new DiQuReMenBean("新加坡","+65"));
		mHotData2.add(new DiQuReMenBean("越南","+84"));
		mHotData2.add(new DiQuReMenBean("日本","+81"));
		mHotData2.add(new DiQuReMenBean("韩国","+82"));
		mHotData2.add(new DiQuReMenBean("英国","+44"));
		mHotData2.add(new DiQuReMenBean("美国","+1"));
		mHotData2.add(new DiQuReMenBean("加拿大","+1"));
		mHotData2.add(new DiQuReMenBean("法国","+33"));
		mHotData2.add(new DiQuReMenBean("德国","+49"));
		mHotData2.add(new DiQuReMenBean("希腊","+30"));

		notifyDataSetChanged();
	}

	/**
	 * 更新定位状态
	 */
	public void updateLocateState(int state, String city) {
		this.locateState = state;
		this.locatedCity = city;
		notifyDataSetChanged();
	}


	/**
	 * Returns -1 when no row starts with the given letter.
	 */
	public int getLetterPosition(String letter) {
		Integer integer = letterIndexes.get(letter);
		return integer == null ? -1 : integer;
	}

	@Override
	public int getCount() {
		return mCities == null ? 0 : mCities.size();
	}

	@Override
	public City getItem(int position) {
		return mCities == null ? null : mCities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Maps position 0 to type 0 and position 1 to type 1, and maps everything else to type 2.
		// This stays within VIEW_TYPE_COUNT of 3, which ListView requires.
		return position >= 2 ? 2 : position;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		switch (type) {
			case 0:
				// The location and hot-region rows are inflated anew on every call and ignore
				// convertView. Only city rows are recycled.
				convertView = inflater.inflate(R.layout.cp_view_locate_city, parent, false);
				ViewGroup layoutLocate = (ViewGroup) convertView.findViewById(R.id.layout_locate);
				TextView tv_located_city = (TextView) convertView.findViewById(R.id.tv_located_city);
				//定位状态
				switch (locateState) {
					case 111:
						tv_located_city.setText("正在定位");
						break;
					case 666:
						tv_located_city.setText("定位失败");
						break;
					case 888:
						tv_located_city.setText(locatedCity);
						break;
					case 999:
						tv_located_city.setText("定位");
						break;
				}
				layoutLocate.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A tap retries location only after a failure (state 666). In state 888 it
						// reports the located city. In the other states the tap does nothing.
						if (locateState == 666) {
							if (onCityClickListener != null) {
								onCityClickListener.onLocateClick();
							}
						} else if (locateState == 888) {
							if (onCityClickListener != null) {
								onCityClickListener.onCityClick(locatedCity);
							}
						}
					}
				});
				break;
			case 1:
				convertView = inflater.inflate(R.layout.cp_view_hot_city2, parent, false);
				final RecyclerView gridView = (RecyclerView) convertView.findViewById(R.id.gridview_hot_city);
				// Vertical scrolling is turned off so the nested list does not scroll inside the
				// outer ListView.
				gridView.setLayoutManager(new LinearLayoutManager(mContext) {
					@Override
					public boolean canScrollVertically() {
						return false;
					}
				});
				HotCityGridAdapter2 adapter = new HotCityGridAdapter2(mContext);
				gridView.setAdapter(adapter);
				adapter.setData(mHotData2);
				adapter.setOnItemClickListener(new HotCityGridAdapter2.OnItemClickListener() {
					@Override
					public void onClick(String data) {
						if (onCityClickListener != null) {
							onCityClickListener.onCityClick(data);
						}
					}
				});
				break;
			case 2:
				CityViewHolder holder;
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.cp_item_city_listview2, parent, false);
					holder = new CityViewHolder();
					holder.letter = (TextView) convertView.findViewById(R.id.tv_item_city_listview_letter);
					holder.name = (TextView) convertView.findViewById(R.id.tv_item_city_listview_name);
					holder.quhao = (TextView) convertView.findViewById(R.id.quhao);
					holder.xuanzhe_rl = (RelativeLayout) convertView.findViewById(R.id.xuanzhe_rl);
					convertView.setTag(holder);
				} else {
					holder = (CityViewHolder) convertView.getTag();
				}
				if (position >= 1) {
					final City city = mCities.get(position);
					String name = city.getName();
					holder.name.setText(name);
					holder.quhao.setText(mCities.get(position).getQuhao());

					String currentLetter = PinyinUtils.getFirstLetter(mCities.get(position).getPinyin());
					// At position 2, the previous row is the filler at index 1, so the first real
					// city always compares its letter against the filler's.
					String preLetter = position >= 1 ? PinyinUtils.getFirstLetter(mCities.get(position - 1).getPinyin()) : "";

					if (!TextUtils.equals(currentLetter, preLetter)) {
						holder.letter.setVisibility(View.VISIBLE);
						holder.letter.setText(currentLetter);
					} else {
						holder.letter.setVisibility(View.GONE);
					}
					holder.xuanzhe_rl.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (onCityClickListener != null) {
								// Reports the dialing code of this row, not its name, to
								// onCityClick.
								onCityClickListener.onCityClick(mCities.get(position).getQuhao());
							}
						}
					});
				}
				break;
		}
		return convertView;
	}


	public void setOnCityClickListener(OnCityClickListener listener) {
		this.onCityClickListener = listener;
	}


	/**
	 * onCityClick receives the located city name, the value passed up by the hot-region adapter,
	 * or a row's dialing code, depending on which row was tapped.
	 */
	public interface OnCityClickListener {
		void onCityClick(String name);

		void onLocateClick();
	}


	public static class CityViewHolder {
		TextView letter;
		TextView name;
		TextView quhao;
		RelativeLayout xuanzhe_rl;

	}

}
