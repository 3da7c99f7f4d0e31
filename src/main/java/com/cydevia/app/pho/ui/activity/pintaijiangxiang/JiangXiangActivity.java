/*
 * Shows a page of annual cover images for 2020 through 2023, each sized to the screen width minus
 * a side margin and loaded from the network with Glide. Tapping a cover opens
 * TheannualJiaZuoActivity or TheannualActivity with that cover's year as a String extra named
 * "year", except one cover that opens TheannualSRActivity with no extras. onCreate styles the
 * status bar, then initView sizes, loads and wires most covers, and initListener wires the three
 * covers kept in fields.
 */
package com.cydevia.app.pho.ui.activity.pintaijiangxiang;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.TheannualActivity;
import com.cydevia.app.pho.ui.activity.TheannualJiaZuoActivity;
import com.cydevia.app.pho.ui.activity.TheannualSRActivity;
import com.cydevia.app.pho.ui.store.DingDanQrActivity;
import com.cydevia.app.pho.ui.tools.SystemTools;

import org.zackratos.ultimatebar.UltimateBar;

public class JiangXiangActivity extends AppCompatActivity {

    /**
     * These three covers are fields because initListener, which runs after initView, attaches
     * their click handlers; they stay null until initView assigns them.
     */
    private ImageView ivJiazuo;
    private ImageView ivNice;
    private ImageView ivNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiang_xiang);
        UltimateBar ultimateBar = new UltimateBar(JiangXiangActivity.this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.c_ed));
        // Passing only the light-status-bar flag replaces any other system UI flags on the decor
        // view, asking for dark status bar icons over the colored bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // initView must run before initListener, since the listeners go on fields that initView
        // fills in; the reverse order would throw a NullPointerException.
        initView();
        initListener();
    }

    private void initListener() {
        ivJiazuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(JiangXiangActivity.this, TheannualJiaZuoActivity.class);
                // The year goes as the String "2020", matching the String years the later covers
                // send under the same key.
                intent1.putExtra("year","2020");
                startActivity(intent1);
            }
        });

        ivNice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(JiangXiangActivity.this, TheannualActivity.class);
                intent1.putExtra("year","2020");
                startActivity(intent1);
            }
        });
        ivNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other covers, this one sends no year extra.
                Intent intent1 = new Intent(JiangXiangActivity.this, TheannualSRActivity.class);
                startActivity(intent1);
            }
        });
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_titleTool)).setText(R.string.home_g_2);
        findViewById(R.id.ibtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back button just closes this screen.
                finish();
            }
        });
        // Cover width is SystemTools.screenWidth less 40 dp converted to pixels, truncated to int.
        final int width = (int) (SystemTools.screenWidth(this) - DingDanQrActivity.dpToPx(this, 40.0F));
        ivJiazuo = (ImageView) findViewById(R.id.iv_jiazuo);
        ivNice = (ImageView) findViewById(R.id.iv_nice);
        ivNew = (ImageView) findViewById(R.id.iv_new);
        final ImageView ivJiazuo2021 = (ImageView) findViewById(R.id.iv_2021_jiazuo);
        final ImageView ivNice2021 = (ImageView) findViewById(R.id.iv_2021_shiren);
        // One LayoutParams object, taken from the first cover, gets the new size and is then set
        // on every cover, so all of them share the same width and height.
        ViewGroup.LayoutParams layoutParams = ivJiazuo.getLayoutParams();
        layoutParams.width = width;
        // Height keeps the covers at a fixed width-to-height ratio; for a width of 1000 px the
        // division gives 530.97, which is truncated to 530.
        layoutParams.height = (int) (width / 1.8833333333333333);
        ivJiazuo.setLayoutParams(layoutParams);
        ivNice.setLayoutParams(layoutParams);
        ivNew.setLayoutParams(layoutParams);
        ivJiazuo2021.setLayoutParams(layoutParams);
        ivNice2021.setLayoutParams(layoutParams);

        // Glide fetches each image in the background and sets it into its view once loaded, after
        // the sizes above are already applied.
        Glide.with(this).load("http://icon1.oss-cn-beijing.aliyuncs.com/Year_Works_2020.png").into(ivJiazuo);
        Glide.with(this).load("http://icon1.oss-cn-beijing.aliyuncs.com/Year_NewPoet_2020.png").into(ivNice);
        Glide.with(this).load("http://cdn.example/Software/PoetCoverFor2015-2023.png").into(ivNew);
        Glide.with(this).load("http://icon1.oss-cn-beijing.aliyuncs.com/Year_Works_2021.png").into(ivJiazuo2021);
        // The 2021 to 2023 covers use inline lambdas instead of initListener, pairing the works
        // cover with TheannualJiaZuoActivity and the other with TheannualActivity, each passing
        // its own year.
        ivJiazuo2021.setOnClickListener(v -> {
            Intent intent1 = new Intent(this, TheannualJiaZuoActivity.class);
            intent1.putExtra("year", "2021");
            startActivity(intent1);
        });
        Glide.with(this).load("http://icon1.oss-cn-beijing.aliyuncs.com/Year_NewPoet_2021.png").into(ivNice2021);
        ivNice2021.setOnClickListener(v -> {
            Intent intent1 = new Intent(this, TheannualActivity.class);
            intent1.putExtra("year", "2021");
            startActivity(intent1);
        });
        // The 2022 and 2023 pairs repeat the same steps: share the layout params, load the image,
        // then attach a click that sends the year.
        final ImageView ivJiazuo2022 = (ImageView) findViewById(R.id.iv_2022_jiazuo);
        final ImageView ivNice2022 = (ImageView) findViewById(R.id.iv_2022_shiren);
        ivJiazuo2022.setLayoutParams(layoutParams);
        ivNice2022.setLayoutParams(layoutParams);
        Glide.with(this).load("http://cdn.example/Software/2022AnnualMasterpieceCover.png").into(ivJiazuo2022);
        Glide.with(this).load("http://cdn.example/Software/2022AnnualNewPoetCover.png").into(ivNice2022);
        ivJiazuo2022.setOnClickListener(v -> {
            Intent intent1 = new Intent(this, TheannualJiaZuoActivity.class);
            intent1.putExtra("year", "2022");
            startActivity(intent1);
        });
        ivNice2022.setOnClickListener(v -> {
            Intent intent1 = new Intent(this, TheannualActivity.class);
            intent1.putExtra("year", "2022");
            startActivity(intent1);
        });

        final ImageView ivJiazuo2023 = (ImageView) findViewById(R.id.iv_2023_jiazuo);
        final ImageView ivNice2023 = (ImageView) findViewById(R.id.iv_2023_shiren);
        ivJiazuo2023.setLayoutParams(layoutParams);
        ivNice2023.setLayoutParams(layoutParams);
        Glide.with(this).load("http://cdn.example/Software/2023MasterpieceCover.png").into(ivJiazuo2023);
        Glide.with(this).load("http://cdn.example/Software/2023NewPoetCover.png").into(ivNice2023);
        ivJiazuo2023.setOnClickListener(v -> {
            Intent intent1 = new Intent(this, TheannualJiaZuoActivity.class);
            intent1.putExtra("year", "2023");
            startActivity(intent1);
        });
        ivNice2023.setOnClickListener(v -> {
            Intent intent1 = new Intent(this, TheannualActivity.class);
            intent1.putExtra("year", "2023");
            startActivity(intent1);
        });
    }
}
