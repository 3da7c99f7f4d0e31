/*
 * Shows a fixed screen and tints the status bar with the qing colour through UltimateBar before
 * wiring its views. Tapping the return control closes the screen.
 */
package com.cydevia.app.pho.ui.qiandao;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.cydevia.app.pho.ui.R;

import org.zackratos.ultimatebar.UltimateBar;

public class QianDaoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qian_dao);
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.qing));
        initView();
    }

    /**
     * The return control is a LinearLayout in the layout, not a button; tapping it calls finish,
     * which takes this activity off the back stack.
     */
    private void initView() {
        LinearLayout ima_return_meiri = findViewById(R.id.ima_return_meiri);
        ima_return_meiri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
