/*
 * Adapter for a region list with a fixed location row at position 0 followed by the cities.
 * setData copies the cities and records the position of the first city for each pinyin first
 * letter. getLetterPosition hands that position back for jumping. updateLocateState changes what
 * row 0 shows and what a tap on it does. The two row kinds use separate view types so recycled
 * views are never mixed, and every click goes to one OnCityClickListener.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The region picker of a new group's site: row 0 is the located city (locate states 111 locating,
 * 666 failed, 888 located), then the regions grouped under the first letter of their pinyin. A
 * tap on a region, or on the located city, hands its name to the listener; a tap after a failed
 * fix asks to locate again.
 */
public class CityListAdapter extends BaseAdapter {
    private final Context context;
    private final List<City> cities = new ArrayList<>();
    /**
     * Maps a first letter to a list position, which is the city index plus one because of the
     * location row. Only the first city with each letter is stored.
     */
    private final HashMap<String, Integer> letterIndexes = new HashMap<>();
    private OnCityClickListener onCityClickListener;
    /**
     * Starts at 111, so row 0 shows "正在定位" and ignores taps until updateLocateState is called.
     */
    private int locateState = 111;
    private String locatedCity;

    public CityListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Headers and letterIndexes assume each letter's cities sit next to each other, as in a list
     * sorted by pinyin. Unsorted input would show the same header more than once. For example,
     * three cities whose first letters are a, b, b map a to 1 and b to 2.
     */
    public void setData(List<City> allCities) {
        cities.clear();
        cities.addAll(allCities);
        letterIndexes.clear();
        for (int i = 0; i < cities.size(); i++) {
            String letter = PinyinUtils.getFirstLetter(cities.get(i).getPinyin());
            if (!letterIndexes.containsKey(letter)) {
                letterIndexes.put(letter, i + 1);
            }
        }
        notifyDataSetChanged();
    }

    public void updateLocateState(int state, String city) {
        locateState = state;
        locatedCity = city;
        notifyDataSetChanged();
    }

    /**
     * Returns -1 when no city has that first letter.
     */
    public int getLetterPosition(String letter) {
        Integer position = letterIndexes.get(letter);
        return position == null ? -1 : position;
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        onCityClickListener = listener;
    }

    @Override
    public int getCount() {
        // Counts one extra row for the location row, so the count is 1 even with no cities.
        return cities.size() + 1;
    }

    @Override
    public City getItem(int position) {
        // Row 0 has no City, so getItem returns null there.
        return position == 0 ? null : cities.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (position == 0) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.cp_view_locate_city, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tv_located_city)).setText(
                    locateState == 888 ? locatedCity : locateState == 666 ? "定位失败" : "正在定位");
            convertView.findViewById(R.id.layout_locate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCityClickListener == null) {
                        return;
                    }
                    // The listener reads the current state at tap time. While locating, a tap does
                    // nothing.
                    if (locateState == 666) {
                        onCityClickListener.onLocateClick();
                    } else if (locateState == 888) {
                        onCityClickListener.onCityClick(locatedCity);
                    }
                }
            });
            return convertView;
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cp_item_city_listview2, parent, false);
        }
        final City city = cities.get(position - 1);
        String letter = PinyinUtils.getFirstLetter(city.getPinyin());
        TextView header = convertView.findViewById(R.id.tv_item_city_listview_letter);
        // A header is shown on the first city of each run of a letter. Position 1 always has one;
        // any later row has one when its letter differs from the city before it, at index position
        // - 2.
        boolean first = position == 1 || !TextUtils.equals(letter, PinyinUtils.getFirstLetter(cities.get(position - 2).getPinyin()));
        header.setVisibility(first ? View.VISIBLE : View.GONE);
        header.setText(letter);
        ((TextView) convertView.findViewById(R.id.tv_item_city_listview_name)).setText(city.getName());
        // The listener is set again on every bind because a recycled convertView may have held
        // another city.
        convertView.findViewById(R.id.xuanzhe_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCityClickListener != null) {
                    onCityClickListener.onCityClick(city.getName());
                }
            }
        });
        return convertView;
    }

    public interface OnCityClickListener {
        void onCityClick(String name);

        void onLocateClick();
    }
}
