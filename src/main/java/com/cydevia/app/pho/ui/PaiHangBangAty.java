/*
 * Shows a FragmentSeven instance inside the paihang_fl container below a title bar with a back
 * arrow. onCreate colors the status bar, binds the title and back button, and adds the fragment
 * only when there is no saved state, so after a restore the fragment manager brings back the
 * earlier instance. The back arrow finishes the activity.
 */
package com.cydevia.app.pho.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.fragment.FragmentSeven;

import org.zackratos.ultimatebar.UltimateBar;

public class PaiHangBangAty extends FragmentActivity {

    private TextView biaoTi;

    private ImageView back;
    private FragmentManager manager ;
    private FragmentTransaction transaction ;
    /**
     * Created together with the activity; on first creation the transaction in onCreate adds it to the container.
     */
    private Fragment paihang = new FragmentSeven();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pai_hang_bang_aty);
        // Colors the status bar after setContentView, with no API level check.
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        initView();
        manager = getSupportFragmentManager();
        // A restored activity skips the add, so the new FragmentSeven made by the field
        // initializer is left unused in that case.
        if (savedInstanceState == null) {
            transaction = manager.beginTransaction();
            transaction.add(R.id.paihang_fl,paihang);
            transaction.commit();
        }
    }

    private void initView() {
        biaoTi = (TextView) findViewById(R.id.textTitle);
        // Sets the title from a string resource id directly, without going through Resources.
        biaoTi.setText(R.string.home_g_3);
        back = (ImageView) findViewById(R.id.imgReturn);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.pai_hang_bang_aty, menu);
        return true;
    }
}
