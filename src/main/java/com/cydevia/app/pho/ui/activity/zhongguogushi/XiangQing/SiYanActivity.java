/*
 * Shows the activity_si_yan layout when created; it loads no data and sets no listeners.
 */
package com.cydevia.app.pho.ui.activity.zhongguogushi.XiangQing;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cydevia.app.pho.ui.R;

public class SiYanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_si_yan);
    }
}
