/*
 * Hosts three tabs that swap fragments in one container. Three fragments are built once in
 * onCreate: two GLv_OneFragment instances (EIGHT_LINES and FOUR_LINES) and one GLv_ThreeFragment.
 * Each tab click highlights its label and replaces the container's content with the matching
 * instance. The first tab is clicked programmatically at startup, and this must happen after the
 * manager and fragments are assigned, because onClick uses them.
 */
package com.cydevia.app.pho.ui.activity.Gelv;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.Gelv.fragment.GLv_OneFragment;
import com.cydevia.app.pho.ui.activity.Gelv.fragment.GLv_ThreeFragment;

import org.zackratos.ultimatebar.UltimateBar;

public class GelvActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView gelv_tv1;
    private TextView gelv_tv2;
    private TextView gelv_tv3;
    /**
     * Created once and reused, so switching tabs re-adds the same instance rather than building a
     * new one.
     */
    private Fragment mLeft;
    private Fragment mCenter;
    private Fragment mRight;
    /**
     * Cached manager used by every tab switch in onClick.
     */
    private FragmentManager supportFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gelv);
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.c_ed));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        initView();
        supportFragmentManager = getSupportFragmentManager();
        mLeft = GLv_OneFragment.newInstance(GLv_OneFragment.TYPE.EIGHT_LINES);
        mCenter = GLv_OneFragment.newInstance(GLv_OneFragment.TYPE.FOUR_LINES);
        mRight = GLv_ThreeFragment.newInstance();
        // Runs onClick for the first tab, so the eight-line fragment is shown at start.
        gelv_tv1.performClick();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_top_title)).setText(getString(R.string.home_g_7));
        findViewById(R.id.ima_return).setOnClickListener(view -> finish());
        gelv_tv1 = findViewById(R.id.gelv_tv1);
        gelv_tv2 = findViewById(R.id.gelv_tv2);
        gelv_tv3 = findViewById(R.id.gelv_tv3);
        gelv_tv1.setOnClickListener(this);
        gelv_tv2.setOnClickListener(this);
        gelv_tv3.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Only the three tab ids are handled; any other id does nothing.
        switch (view.getId()) {
            case R.id.gelv_tv1:
                // Every case sets all three colours, so exactly one label is highlighted after a
                // click.
                gelv_tv1.setTextColor(getResources().getColor(R.color.lanse));
                gelv_tv2.setTextColor(getResources().getColor(R.color.c_333333));
                gelv_tv3.setTextColor(getResources().getColor(R.color.c_333333));
                FragmentTransaction transaction1 = supportFragmentManager.beginTransaction();
                // replace removes whatever fragment is in fr_container and adds mLeft. Clicking
                // the current tab again repeats this with the same instance.
                transaction1.replace(R.id.fr_container, mLeft).commit();
                break;
            case R.id.gelv_tv2:
                gelv_tv1.setTextColor(getResources().getColor(R.color.c_333333));
                gelv_tv3.setTextColor(getResources().getColor(R.color.c_333333));
                gelv_tv2.setTextColor(getResources().getColor(R.color.lanse));
                FragmentTransaction transaction2 = supportFragmentManager.beginTransaction();
                transaction2.replace(R.id.fr_container, mCenter).commit();
                break;
            case R.id.gelv_tv3:
                gelv_tv2.setTextColor(getResources().getColor(R.color.c_333333));
                gelv_tv1.setTextColor(getResources().getColor(R.color.c_333333));
                gelv_tv3.setTextColor(getResources().getColor(R.color.lanse));
                FragmentTransaction transaction3 = supportFragmentManager.beginTransaction();
                transaction3.replace(R.id.fr_container, mRight).commit();
                break;
            default:
                break;
        }
    }

}
