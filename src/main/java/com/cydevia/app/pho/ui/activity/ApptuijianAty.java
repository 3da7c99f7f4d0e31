package com.cydevia.app.pho.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cydevia.app.pho.ui.R;

/**
 * 应用推荐: the "Me" tab's app-recommendation entry. Nothing in the app names what it lists, so it
 * shows its title and a back button.
 */
public class ApptuijianAty extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apptuijian);
        findViewById(R.id.apptuijian_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
