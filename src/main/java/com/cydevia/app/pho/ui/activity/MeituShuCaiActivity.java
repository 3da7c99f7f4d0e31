/*
 * Shows a static list of image-source entries whose copy buttons put a fixed web address on the
 * clipboard and confirm with a toast. Each of the four buttons is tied to one address by its view
 * id in onClick, and the back image finishes the activity. On API 23 and above the status bar gets
 * dark icons; otherwise a colored bar is set, and a colored bar is set again after the layout is
 * inflated.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.ClipboardManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.tools.ToastTools;

import org.zackratos.ultimatebar.UltimateBar;

public class MeituShuCaiActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView myTitle;
    private ImageView imgReturn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light-status-bar flag exists from API 23, so older versions fall back to a colored
        // bar.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            UltimateBar ultimateBar = new UltimateBar(this);
            ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.c_ed));
        }
        setContentView(R.layout.activity_meitu_shu_cai);
        // Applied on every version, after the layout is inflated.
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.c_ed));
        initView();
    }

    private void initView() {
        myTitle = (TextView) findViewById(R.id.textTitle);
        myTitle.setText(R.string.meitusucai_2);
        imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);
        // Local names are offset from the ids (shucaiFz1 holds shucai_fz4), but onClick dispatches
        // on view ids, so only the id decides which address is copied.
        ImageView shucaiFz1 = (ImageView) findViewById(R.id.shucai_fz4);
        ImageView shucaiFz2 = (ImageView) findViewById(R.id.shucai_fz1);
        ImageView shucaiFz3 = (ImageView) findViewById(R.id.shucai_fz2);
        ImageView shucaiFz4 = (ImageView) findViewById(R.id.shucai_fz3);
        shucaiFz2.setOnClickListener(this);
        shucaiFz3.setOnClickListener(this);
        shucaiFz4.setOnClickListener(this);
        shucaiFz1.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shucai_fz1:
                // The android.content ClipboardManager is used; setText replaces the clipboard
                // content with the plain-text address.
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                String msg = "https://pixabay.com/zh/";
                cmb.setText(msg);
                // The confirmation toast reports that copying succeeded.
                ToastTools.showToast(MeituShuCaiActivity.this, "复制成功");
                break;
            case R.id.shucai_fz2:
                ClipboardManager cmb2 = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                String msg2 = "https://www.ssyer.com/";
                cmb2.setText(msg2);
                ToastTools.showToast(MeituShuCaiActivity.this, "复制成功");
                break;
            case R.id.shucai_fz3:
                ClipboardManager cmb3 = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                String msg3 = "http://www.bigbigwork.com/";
                cmb3.setText(msg3);
                ToastTools.showToast(MeituShuCaiActivity.this, "复制成功");
                break;
            case R.id.shucai_fz4:
                ClipboardManager cmb4 = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                String msg4 = "https://www.pexels.com/search/couple/";
                cmb4.setText(msg4);
                ToastTools.showToast(MeituShuCaiActivity.this, "复制成功");
                break;
            case R.id.imgReturn:
                finish();
                break;
        }
    }
}
