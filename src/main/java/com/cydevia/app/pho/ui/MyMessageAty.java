/*
 * Hosts a single MessageFragment under a title bar with a back arrow. onCreate sets up the status
 * bar, binds the title and back button, and then adds the fragment to the paihang_fl container on
 * a fresh start only. The back arrow just finishes the activity. The system back key finishes it
 * and then opens FragmentAty.
 */
package com.cydevia.app.pho.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.activity.FragmentAty;
import com.cydevia.app.pho.ui.fragment.MessageFragment;

import org.zackratos.ultimatebar.UltimateBar;

public class MyMessageAty extends FragmentActivity {

    private TextView txttitle;
    private ImageView back;
    private FragmentManager manager ;
    private FragmentTransaction transaction ;
    private Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 23 the status bar gets dark icons; older versions get a colored bar.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        else{
            new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.c_ed));
        }
        setContentView(R.layout.activity_pai_hang_bang_aty);
        // Applied after setContentView on every API level, so this color is set regardless of the
        // branch above.
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.c_ed));
        initView();
        // The manager is kept so the initial transaction can be created from it.
        manager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            transaction = manager.beginTransaction();
            // The fragment is added only on a fresh start; after a restore the fragment manager
            // brings back the existing instance.
            transaction.add(R.id.paihang_fl,new MessageFragment());
            transaction.commit();
        }
    }

    private void initView() {
        resources = getResources();
        txttitle = (TextView)findViewById(R.id.textTitle);
        txttitle.setText(resources.getString(R.string.my_message));
        back = (ImageView)findViewById(R.id.imgReturn);
        back.setVisibility(View.VISIBLE);
        // The title bar arrow only finishes the activity and, unlike the back key, does not start
        // FragmentAty.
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
        getMenuInflater().inflate(R.menu.my_message_aty, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; FragmentAty is then started from this context as a
        // new launch rather than returned to on the back stack.
        super.onBackPressed();
        startActivity(new Intent(this,FragmentAty.class));
    }
}
