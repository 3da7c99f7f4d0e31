/*
 * Hosts the poem-reading fragment under a title bar whose back icon closes the screen.
 */
package com.cydevia.app.pho.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.fragment.poem.FragmentReadPoem;

import org.zackratos.ultimatebar.UltimateBar;

public class ReadPoemAty extends FragmentActivity implements View.OnClickListener {
    private TextView mTitle;
    private ImageView mBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_poem);
        // Colors the status bar with the title green.
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        initView();
    }

    private void initView() {
        mTitle = findViewById(R.id.textTitle);
        mBack = findViewById(R.id.imgReturn);
        mTitle.setText(getResources().getString(R.string.home_vip));
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(this);
        FragmentManager fm = getSupportFragmentManager();
        // The fragment is added only when the container is empty, so when the activity is
        // recreated the restored fragment is kept and no second copy is stacked on it.
        if (fm.findFragmentById(R.id.read_poem_fl) == null) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.read_poem_fl, new FragmentReadPoem());
            transaction.commit();
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgReturn:
                finish();
                break;
        }
    }
}
