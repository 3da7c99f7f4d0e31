/*
 * Shows the year's featured-poet gallery as a swipeable banner with a matching background image, a
 * page counter and indicator dots. onCreate shows a loading dialog and posts to
 * Constant.NIANDU_SHIRENIMG. Only a response whose status is "200" reaches initView, which parses
 * the items into data and builds every view and click listener from them. The page-change listener
 * keeps xbid, the counter, the background and the dots in step with the banner, and onClick uses
 * xbid to pick the item to share or whose user profile to open.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.ReadUtils.DensityUtil2;
import com.cydevia.app.pho.ui.activity.readBean.TheannualSRImgBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;
import com.cydevia.app.pho.ui.tools.SystemTools;
import com.cydevia.app.pho.ui.tools.ToastTools;
import com.cydevia.app.pho.ui.utils.RequestPermissionUtilKt;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TheannualSRActivity extends AppCompatActivity implements OnBannerListener, View.OnClickListener {
    /**
     * Set only in initView; the click listeners are also attached there, so onClick always sees a
     * filled list.
     */
    private List<TheannualSRImgBean.DataBean> data;
    private Dialog dia;
    /**
     * Starts at 1 and becomes 2 once initView has loaded the first background; onPageSelected only
     * swaps backgrounds when it is no longer 1.
     */
    private int num = 1;
    private Banner findclass_banner;
    private ArrayList<String> images;
    private ArrayList<String> backgrounds;
    private ImageView find_relative;
    private MyImageLoader myImageLoader;
    private LinearLayout linear_group;
    /**
     * Index of the banner page currently shown, 0 until the first page change; it picks the item
     * that is shared or whose profile opens.
     */
    private int xbid = 0;
    private LinearLayout rl_lltx;
    /**
     * A distance on a 375-wide design, scaled to the real screen width in initJULI.
     */
    private float juli = 73.5f;
    private TextView tu_zong;
    private TextView tu_num;
    /**
     * The counter text before any swipe, because the first page is shown as 1.
     */
    private int numxb=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_theannual_sr);
        // The dialog is created before the request so OnSuccess and OnFailure always find it.
        dia = DialogFactoryTools.createProDialog(this, "正在加载...");
        dia.show();
        String url = Constant.NIANDU_SHIRENIMG;
        initData(url);
    }

    private void initView(String response) {
        TheannualSRImgBean theannualSRImgBean = GsonUtil.getBeanFromJson(response, TheannualSRImgBean.class);
        data = theannualSRImgBean.getData();
        tu_num = findViewById(R.id.tu_num);
        tu_zong = findViewById(R.id.tu_zong);
        // Shows the total after a slash, so with 5 items the counter reads "1" and "/5".
        tu_zong.setText("/"+data.size());
        tu_num.setText(numxb+"");
        images = new ArrayList<>();
        backgrounds = new ArrayList<>();
        find_relative = findViewById(R.id.find_relative);
        ImageView back_img = findViewById(R.id.iv_niandu_back);
        LinearLayout fenxiang_img = findViewById(R.id.fenxiang_img);
        fenxiang_img.setOnClickListener(this);
        back_img.setOnClickListener(this);
        back_img.setVisibility(View.VISIBLE);
        fenxiang_img.setVisibility(View.VISIBLE);
        rl_lltx = findViewById(R.id.rl_lltx);
        rl_lltx.setOnClickListener(this);
        // Must run after rl_lltx is found, because initJULI changes its layout params.
        initJULI(juli);
        myImageLoader = new MyImageLoader();
        findclass_banner = (Banner) findViewById(R.id.findclass_banner);
        linear_group = findViewById(R.id.linear_group);
        // For each item, the server prefix plus getTutou() gives the banner image URL, and one
        // indicator dot is added, so the dot count equals the item count.
        for (int i = 0; i < data.size(); i++) {
            String imgtu = "http://app-server.example/" + data.get(i).getTutou();
            images.add(imgtu);
            backgrounds.add(imgtu);
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(R.drawable.point_selector);
            // 8 dp is converted to pixels and used for the dot's width, its height and the gap to
            // the previous dot.
            int pointSzie = DensityUtil2.dip2px(this, 8);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(pointSzie, pointSzie);
            // Only the first dot starts enabled, to match page 0; the later dots also get a left
            // margin so they are spaced apart.
            if (i == 0) {
                imageView.setEnabled(true);
            } else {
                imageView.setEnabled(false);
                layoutParams.leftMargin = pointSzie;
            }
            imageView.setLayoutParams(layoutParams);
            linear_group.addView(imageView);
        }

        // Assumes the response has at least one item, because data.get(0) supplies the first
        // background.
        if (num == 1) {
            String imdi = "http://app-server.example/" + data.get(0).getTubei();
            Glide.with(getApplicationContext()).load(imdi).into(find_relative);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 1f);
            alphaAnimation.setDuration(1000);
            find_relative.startAnimation(alphaAnimation);
            num = 2;
        }

        findclass_banner.setBannerStyle(0);
        findclass_banner.setImageLoader(myImageLoader);
        findclass_banner.setBannerAnimation(Transformer.ZoomOutSlide);
        findclass_banner.setDelayTime(1000);
        // Autoplay is off, so pages change only when the user swipes.
        findclass_banner.isAutoPlay(false);
        findclass_banner.setIndicatorGravity(6);
        findclass_banner.setImages(images)
                .setOnBannerListener(this)
                .start();
        findclass_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records the page for onClick, and the counter shows it 1-based, so position 2
                // displays "3".
                xbid=position;
                tu_num.setText((position+1)+"");
                if (num != 1){
                    // Loads the background from the selected item's getTubei() path, so the
                    // backdrop follows the banner.
                    Glide.with(TheannualSRActivity.this).load("http://app-server.example/"+data.get(position).getTubei()).into(find_relative);
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 1f);
                    alphaAnimation.setDuration(1000);
                    find_relative.startAnimation(alphaAnimation);
                }

                // Disables every dot and then enables the one for this position; any exception
                // during this update is ignored.
                try {
                    for (int i = 0; i < linear_group.getChildCount(); i++) {
                        linear_group.getChildAt(i).setEnabled(false);
                    }
                    linear_group.getChildAt(position).setEnabled(true);

                } catch (Exception e) {
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * The parameter and the local num shadow the fields of the same names; this method only sets
     * rl_lltx's bottom margin.
     */
    private void initJULI(float juli) {

        int phoneScreenWidth = SystemTools.screenWidth(getApplication());
        // Scales the design distance to the screen width. For example, 73.5 on a 1080-pixel-wide
        // screen gives 73.5 / 375 × 1080 = 211.68.
        float num = (juli / 375) * phoneScreenWidth;
        Log.e("i1i1", num + "");
        // The cast requires rl_lltx to sit inside a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_lltx.getLayoutParams();
        // Rounds and then subtracts 90 pixels; in the example above, 212 − 90 gives a bottom
        // margin of 122.
        layoutParams.bottomMargin = Math.round(num) - (90);
        rl_lltx.setLayoutParams(layoutParams);

    }

    private void initData(String theannualSrimg) {
        RetrofitHelper.getInstance().postReturnString(theannualSrimg, null, new ICallBack<String>() {
            @Override
            public void OnSuccess(String response) {
                if (dia != null) {
                    dia.dismiss();
                }
                String jsonFromKey = GsonUtil.getJsonFromKey(response, "status");
                // When the status is not "200", initView never runs, so nothing is filled in and
                // no click listeners are attached.
                if (jsonFromKey.equals("200")) {
                    initView(response);
                }
            }

            @Override
            public void OnFailure(String msg) {
                if (dia != null) {
                    dia.dismiss();
                }
                // Every failure shows the same no-network string, whatever the callback's message
                // is.
                ToastTools.showToast(TheannualSRActivity.this, R.string.app_request_nonet);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_niandu_back:
                finish();
                break;
            case R.id.fenxiang_img:
                // Records the share click as an analytics event before any check.
                MobclickAgent.onEvent(this, "android_weinixieshi_jiajufenxiang_click");
                // The checks run in order: network first, then login, then the storage permission;
                // the share screen opens only when all three pass.
                if (!HttpTools.isHasNet(this)) {
                    ToastTools.showToast(this, R.string.app_request_nonet);
                    return;
                } else if (SharedPrefrenceTools.getBolLogin(this)) {
                    String[] permiss = new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"};
                    RequestPermissionUtilKt.requestXXPermission(this, permiss, "分享功能需要使用文件读取权限", () -> {
                        Intent intent = new Intent(this, JiaJuFenXiangActivity.class);
                        // All three image extras carry the same getTu() URL of the current item,
                        // and "sjid" passes its id as a string.
                        intent.putExtra("shareone", "http://app-server.example/" + data.get(xbid).getTu());
                        intent.putExtra("sharetwo", "http://app-server.example/" + data.get(xbid).getTu());
                        intent.putExtra("first", "http://app-server.example/" + data.get(xbid).getTu());
                        intent.putExtra("sjid", "" + data.get(xbid).getId());
                        intent.putExtra("types", 1);
                        startActivity(intent);
                        return null;
                    });

                } else {
                    // Users who are not logged in get the login dialog instead of the share
                    // screen.
                    ShowDialogTools.showDengLu(this);
                }
                break;
            case R.id.rl_lltx:
                Intent intent = new Intent(this, OtherPersonInforAty.class);
                // Opens the profile of the user id attached to the banner item currently shown.
                intent.putExtra("userId", data.get(xbid).getUid());
                startActivity(intent);
                break;

            default:

                break;
        }
    }

    @Override
    public void OnBannerClick(int position) {

    }

    /**
     * The banner calls displayImage for each entry of images, so path is always one of those URL
     * strings; it is loaded with the application context and fitted to the centre.
     */
    private class MyImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(context.getApplicationContext()).load(Uri.parse((String) path)).into(imageView);
        }
    }
}
