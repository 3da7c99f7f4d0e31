/*
 * Hosts GroupMainFragment in the group_main_aty_fl container, under a status bar tinted with the
 * biaotilv colour. The back row finishes the activity.
 */
package com.cydevia.app.pho.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.fragment.GroupMainFragment;

import org.zackratos.ultimatebar.UltimateBar;

public class GroupMainAty extends FragmentActivity {

    private LinearLayout back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_main_aty);
        new UltimateBar(this)
                .setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        back = findViewById(R.id.group_main_aty_back_ll);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //添加fragment
        FragmentTransaction transaction =  getSupportFragmentManager().beginTransaction();
        GroupMainFragment groupMainFragment = new GroupMainFragment();
        // replace removes any fragment already in the container, so after the activity is
        // recreated only this new instance remains there.
        transaction.replace(R.id.group_main_aty_fl, groupMainFragment);
        // commit only schedules the transaction. The fragment is attached later on the main
        // thread, not before onCreate returns.
        transaction.commit();

    }
}
