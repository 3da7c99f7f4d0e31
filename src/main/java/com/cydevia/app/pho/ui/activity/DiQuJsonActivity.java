/*
 * Lists countries or regions read from the bundled asset diqujs.json, sorted by the pinyin of
 * their names, with a side letter bar for jumping through the list. initView wires the views and
 * the letter callback, creates the adapter, then calls getCityData, which parses the asset, builds
 * City entries and hands them to the adapter. The letter bar relies on that adapter to turn a
 * letter into a list position.
 */
package com.cydevia.app.pho.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.chat.City;
import com.cydevia.app.pho.ui.activity.chat.CityListAdapter2;
import com.cydevia.app.pho.ui.activity.chat.PinyinUtils;
import com.cydevia.app.pho.ui.activity.chat.ReadAssetsFileUtil;
import com.cydevia.app.pho.ui.activity.chat.SideLetterBar;
import com.cydevia.app.pho.ui.beans.DiQujsonBean;
import com.cydevia.app.pho.ui.tools.GsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

import org.zackratos.ultimatebar.UltimateBar;

public class DiQuJsonActivity extends AppCompatActivity {
    private ListView mListView;
    private SideLetterBar mLetterBar;
    private CityListAdapter2 mCityAdapter;
    private ArrayList<City> cities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        setContentView(R.layout.activity_di_qu_json);
        initView();

    }

    private void initView() {
        ImageView mimgReturn = (ImageView) findViewById(R.id.imgReturn);
        mimgReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView = (ListView) findViewById(R.id.listview_all_city);
        mLetterBar = (SideLetterBar) findViewById(R.id.side_letter_bar);
        TextView mTextTitle = (TextView) findViewById(R.id.textTitle);
        mTextTitle.setText("选择国家或地区");
        TextView mTv_letter_overlay = (TextView) findViewById(R.id.tv_letter_overlay);
        mLetterBar.setOverlay(mTv_letter_overlay);
        mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // The list scrolls to the position the adapter reports for the touched letter.
                int position = mCityAdapter.getLetterPosition(letter);
                mListView.setSelection(position);
            }
        });

        mCityAdapter = new CityListAdapter2(this);
        mListView.setAdapter(mCityAdapter);
        getCityData();
    }

    public void getCityData() {
        String json = ReadAssetsFileUtil.getJson(this, "diqujs.json");
        DiQujsonBean diQujsonBean = GsonUtil.getBean(json, DiQujsonBean.class);
        // Entries are collected in a HashSet. Duplicates are dropped only as far as City's equals
        // and hashCode treat them as equal, and the parsed order is lost until the sort below.
        HashSet<City> cityHashSet = new HashSet<>();

        if (diQujsonBean != null) {
            for (int i = 0; i < diQujsonBean.getList().size(); i++) {
                // Each City takes its index in the parsed list as id, plus the name, the code, the
                // name's pinyin and false.
                City city = new City(i,
                        diQujsonBean.getList().get(i).getCity(),
                        diQujsonBean.getList().get(i).getCode(),
                        PinyinUtils.getPinYin(diQujsonBean.getList().get(i).getCity())
                        , false);

                cityHashSet.add(city);
            }
        }

        cities = new ArrayList<>(cityHashSet);
        // Sorting on pinyin restores a fixed order and groups entries by their initial letter.
        Collections.sort(cities, new Comparator<City>() {
            @Override
            public int compare(City city1, City city2) {
                return city1.getPinyin().compareTo(city2.getPinyin());
            }
        });

        // If parsing failed or the asset held no entries, the adapter is left without data.
        if (cities.size() > 0) {
            mCityAdapter.setData(cities);
        }


    }


}
