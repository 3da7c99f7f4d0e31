/*
 * Runs a full-screen, three-page introduction before the main screen: two image pages built from
 * drawables, then an inflated page that holds an entry button. A row of dot indicators is built in
 * the LinearLayout alongside the pages, one dot per page, so each dot's child index matches its
 * page index. The activity listens to its own pager and recolours the dots as pages change.
 * Tapping the entry button opens FragmentAty, saves the version through SharedPrefrenceTools and
 * closes this screen.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.PictureAdapter;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

public class WelcomAty extends Activity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPagerWel;
    private PictureAdapter adapter;
    private ImageView btnInto;
    /**
     * Holds the pager pages: onCreate fills slots 0 and 1 with image views and slot 2 with the
     * inflated button page.
     */
    private View[] views = new View[3];
    private View view;
    private int[] ids = {R.drawable.yd_two2, R.drawable.yd_one2, R.drawable.yd_three2};//画面背景数组
    private LinearLayout ll;
    /**
     * Index of the page whose dot is currently blue; it starts at 0 because the first dot is
     * created blue.
     */
    private int preNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.welcom);
        viewPagerWel = (ViewPager) findViewById(R.id.viewPagerWel);
        ll = (LinearLayout) findViewById(R.id.welcom_ll);
        // The last page is inflated without a parent so the pager adapter can attach it later.
        view = LayoutInflater.from(this).inflate(
                R.layout.viewpager_four, null);
        btnInto = (ImageView) view.findViewById(R.id.btnInto);

        btnInto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("diaoyongle","MyApplication1");
                startActivity(new Intent(WelcomAty.this, FragmentAty.class));
                // The version is saved only when the user leaves through this button, and finish()
                // takes the intro off the back stack so Back does not return to it.
                SharedPrefrenceTools.saveVersion(WelcomAty.this);
                finish();
            }
        });


        // The first dot is added blue before the loop, so page 0 shows as selected at start.
        TextView tv = new TextView(this);
        tv.setBackgroundResource(R.drawable.shap_blue_point);
        tv.setGravity(Gravity.BOTTOM);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30, 30);
        params.setMargins(0, 0, 20, 0);
        tv.setLayoutParams(params);
        ll.addView(tv);

        // Runs ids.length - 1 times, which is 2 for three drawables, adding one image page and one
        // white dot on each pass; with the blue dot this gives three dots for three pages.
        for (int i=0;i<ids.length-1;i++){
            ImageView img =new ImageView(this);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.setImageResource(ids[i]);
            views[i] = img;
            TextView tv2 = new TextView(this);
            tv2.setBackgroundResource(R.drawable.shap_whrite_point);
            tv2.setGravity(Gravity.BOTTOM);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(30, 30);
            params2.setMargins(0, 0, 20, 0);
            tv2.setLayoutParams(params2);
            ll.addView(tv2);
        }
        // Assigned after the loop so the button page is always the final page.
        views[2] = view;
        adapter = new PictureAdapter(views);
        viewPagerWel.setAdapter(adapter);
        viewPagerWel.setOnPageChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts analytics session tracking, which the matching call in onPause ends.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        ((TextView)(ll.getChildAt(position))).setBackgroundResource(R.drawable.shap_blue_point);
        ((TextView)(ll.getChildAt(preNum))).setBackgroundResource(R.drawable.shap_whrite_point);
        preNum = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
