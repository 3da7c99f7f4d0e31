package com.cydevia.app.pho.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

import org.zackratos.ultimatebar.UltimateBar;

import java.util.Arrays;
import java.util.List;

/**
 * Region picker for the profile: lists the regions in ChangeInfoAty's order and answers result code
 * 1000 with the extra "position", the index ChangeInfoAty reads. Group titles can't be picked.
 */
public class PlaceAty extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.place);
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        ((TextView) findViewById(R.id.textTitle)).setText(R.string.sone_region);
        findViewById(R.id.imgReturn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final List<String> places = Arrays.asList(getResources().getStringArray(R.array.sone_places));
        final List<String> titles = Arrays.asList(getResources().getStringArray(R.array.sone_place_titles));
        ListView list = (ListView) findViewById(R.id.place_list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, places) {
            @Override
            public boolean isEnabled(int position) {
                // a title is the first use of its name: the list ends with the title "海外" and then the place "海外"
                return !(titles.contains(places.get(position)) && places.indexOf(places.get(position)) == position);
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(1000, new Intent().putExtra("position", position));
                finish();
            }
        });
    }
}
