/*
 * Shows a swipeable banner of image entries fetched for one of three types, with a background
 * image, a page counter and dot indicators that follow the current page. onCreate shows a loading
 * dialog and calls getData, which sends the type to Constant.WODE_HAIBAO through initData. When
 * the status is "200", initData clears the old lists and dots, stores the parsed entries and calls
 * initView, which builds the banner from them. The three type tabs in onClick change type and juli
 * and then request again, so each tab switch runs this whole load-then-initView path. xbid follows
 * the page change and picks the entry that the work, author and share clicks act on.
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
import android.widget.Toast;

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
import java.util.HashMap;
import java.util.List;

public class AwardWinningPosterActivity extends AppCompatActivity implements OnBannerListener, View.OnClickListener {
    /**
     * Background image view, filled from the selected entry's getTubei path.
     */
    private ImageView find_relative;
    /**
     * Stays 1 until initView loads the first background. After that, backgrounds are loaded only
     * by onPageSelected.
     */
    private int num = 1;
    private Banner findclass_banner;
    /**
     * Banner URLs, rebuilt on each successful load. backgrounds holds the same URLs, and whether
     * it is non-empty decides if initData removes the old dot views.
     */
    private ArrayList<String> images = new ArrayList<>();
    private List<TheannualSRImgBean.DataBean> data = new ArrayList<>();
    private ArrayList<String> backgrounds = new ArrayList<>();
    private LinearLayout linear_group;
    private Dialog dia;
    //佳作，时人评述，配诗
    private TextView shi_tv, shiren_tv, youxing_tv, jiazuo_tv, tu_num, tu_zong;
    /**
     * Index into data of the current banner page. Each successful load resets it to 0, and the
     * shi_tv, rl_lltx and fenxiang_img clicks read the entry at this index.
     */
    private int xbid=0;
    /**
     * Takes the value 1, 2 or 3 from the shiren_tv, youxing_tv and jiazuo_tv tabs, and is sent to
     * the server as a string.
     */
    private int type=1;
    /**
     * Only used for tu_num's first text, so the counter starts at "1".
     */
    private int numxb=1;
    private LinearLayout rl_lltx;
    /**
     * Bottom offsets given in units of a 375-unit screen width and scaled by initJULI and
     * initJULI2.
     */
    private float juli=73.5f;
    /**
     * Unlike juli, no tab changes this value, so shi_tv's margin is the same for every type.
     */
    private float juli2=79.5f;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_theannual_sr);
        // The dialog opens before the first request, and both the success and failure callbacks in
        // initData dismiss it.
        dia = DialogFactoryTools.createProDialog(this, getString(R.string.loading));
        dia.show();
        getData(type);


    }

    private void getData(int type) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The type is sent as a string, so 2 goes out as "2".
        map.put("type", type + "");
        initData(Constant.WODE_HAIBAO, map);
    }

    /**
     * Must run only after data is filled, because the total count, the banner URLs and the dots
     * all come from it. Each load calls it again, which finds the views and sets the listeners
     * anew.
     */
    private void initView() {
        tu_num = findViewById(R.id.tu_num);
        tu_zong = findViewById(R.id.tu_zong);

        // The total count shown after the page number, for example "/12" for twelve entries.
        tu_zong.setText("/" + data.size());
        tu_num.setText(numxb + "");
        find_relative = (ImageView) findViewById(R.id.find_relative);
        ImageView dianji_img = (ImageView) findViewById(R.id.dianji_img);
        LinearLayout fenxiang_img = (LinearLayout) findViewById(R.id.fenxiang_img);
        fenxiang_img.setOnClickListener(this);
        dianji_img.setOnClickListener(this);
        LinearLayout dianji_rv=(LinearLayout)findViewById(R.id.dianji_rv);
        dianji_rv.setVisibility(View.VISIBLE);
        dianji_img.setVisibility(View.VISIBLE);
        fenxiang_img.setVisibility(View.VISIBLE);
        rl_lltx = (LinearLayout) findViewById(R.id.rl_lltx);
        rl_lltx.setOnClickListener(this);
        shi_tv = (TextView) findViewById(R.id.shi_tv);
        shi_tv.setOnClickListener(this);
        // juli is read at this point, so a value set by a tab click takes effect when that tab's
        // reload finishes.
        initJULI(juli);
        initJULI2(juli2);
        shiren_tv = (TextView) findViewById(R.id.shiren_tv);
        shiren_tv.setOnClickListener(this);
        youxing_tv = (TextView) findViewById(R.id.youxing_tv);
        youxing_tv.setOnClickListener(this);
        jiazuo_tv = (TextView) findViewById(R.id.jiazuo_tv);
        jiazuo_tv.setOnClickListener(this);
        shiren_tv.getPaint().setFakeBoldText(true);
        youxing_tv.getPaint().setFakeBoldText(true);
        jiazuo_tv.getPaint().setFakeBoldText(true);
        //设置图片加载器
        MyImageLoader imageLoader = new MyImageLoader();
        //轮播控管
        findclass_banner = (Banner) findViewById(R.id.findclass_banner);
        linear_group = (LinearLayout) findViewById(R.id.linear_group);
        //轮播图片的ImageView的list
        for (int i = 0; i < data.size(); i++) {
            String urlHead = "http://images.example/" + data.get(i).getTutou();
            //轮播图片地址
            images.add(urlHead);
            //循环增加背景
            backgrounds.add(urlHead);
            ImageView point = new ImageView(this);
            point.setBackgroundResource(R.drawable.point_selector);
            int px = DensityUtil2.dip2px(this, 8);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(px, px);
            if (i == 0) {
                //默认点enable为true
                point.setEnabled(true);
            } else {
                point.setEnabled(false);
                //设置左边距
                layoutParams.leftMargin = px;
            }
            point.setLayoutParams(layoutParams);
            linear_group.addView(point);
        }

        // Only the first load of the screen sets the background for entry 0 here. Later loads
        // leave the background to page selection.
        if (num == 1 && data.size() > 0) {
            Glide.with(getApplicationContext())
                    .load("http://images.example/" + data.get(0).getTubei())
                    .into(find_relative);
            // An animation from alpha 1 to 1 keeps the view fully opaque during its 1000 ms run.
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 1);

            alphaAnimation.setDuration(1000);

            find_relative.startAnimation(alphaAnimation);
            num = 2;
        }

        //设置banner模式
        findclass_banner.setBannerStyle(0);
        //设置图片加载器
        findclass_banner.setImageLoader(imageLoader);
        findclass_banner.setBannerAnimation(Transformer.ZoomOutSlide);
        //设置轮播间隔
        findclass_banner.setDelayTime(1000);
        //设置是否为自动轮播，默认是true
        findclass_banner.isAutoPlay(false);
        findclass_banner.setIndicatorGravity(6);
        findclass_banner.setImages(images).setOnBannerListener(this).start();
        //设置轮播滚动事件的监听
        findclass_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                xbid=position;
                // The counter is 1-based, so page 0 shows "1".
                tu_num.setText((position + 1) + "");
                if (num != 1) {
                    Glide.with(AwardWinningPosterActivity.this)
                            .load("http://images.example/" + data.get(position).getTubei())
                            .into(find_relative);
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1, 1);

                    alphaAnimation.setDuration(1000);

                    find_relative.startAnimation(alphaAnimation);
                }

                //对对应的子布局取消选中
                try {
                    for (int i = 0; i < linear_group.getChildCount(); i++) {
                        //取消视图子控件的选中状态
                        linear_group.getChildAt(i).setEnabled(false);
                    }
                    //选中了哪一个，就显示那个控件
                    linear_group.getChildAt(position).setEnabled(true);
                }catch (Exception e){

                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    private void initJULI2(float juliu) {
        // Scales a value from the 375-unit design to the screen width, e.g. 79.5 on 1920px gives
        // about 407px, then sets the margin to 407 minus 30.
        float v = juliu / 375 * SystemTools.screenWidth(getApplication());
        Log.e("i1i1", v + "");
        RelativeLayout.LayoutParams fl = (RelativeLayout.LayoutParams) shi_tv.getLayoutParams();
        fl.bottomMargin = Math.round(v) - 30;
        shi_tv.setLayoutParams(fl);
    }

    /**
     * Scales a 375-unit design value to the screen width, then subtracts 90. With juli 73.5 on a
     * 1080px screen this gives 73.5 / 375 × 1080 = 211.68, which rounds to 212, for a bottom
     * margin of 122px.
     */
    private void initJULI(float juliu) {
        float v = juliu / 375 * SystemTools.screenWidth(getApplication());
        Log.e("i1i1", v + "");
        RelativeLayout.LayoutParams fl = (RelativeLayout.LayoutParams) rl_lltx.getLayoutParams();
        fl.bottomMargin = Math.round(v) - 90;
        rl_lltx.setLayoutParams(fl);
    }

    /*****
     * 请求数据
     *
     * @param url
     * @param map
     */
    private void initData(String url, HashMap<String, Object> map) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String o) {
                if (dia != null) {
                    dia.dismiss();
                }
                // Only a status of "200" rebuilds the screen. Any other status just closes the
                // dialog and leaves the current banner in place.
                String status = GsonUtil.getJsonFromKey(o, "status");
                if (status.equals("200")) {
                    // The old entries, URLs and dots are cleared first so that a tab switch
                    // replaces the banner content instead of adding to it.
                    if (data.size() > 0) {
                        data.clear();
                    }
                    if (images.size() > 0) {
                        images.clear();
                    }
                    if (backgrounds.size() > 0) {
                        backgrounds.clear();
                        linear_group.removeAllViews();
                    }
                    // Reset so the click handlers point at the first entry of the new list even
                    // before any page change.
                    xbid = 0;
                    TheannualSRImgBean infoBean = GsonUtil.getBeanFromJson(o, TheannualSRImgBean.class);
                    List<TheannualSRImgBean.DataBean> list = infoBean.getData();
                    if (data != null) {
                        data.addAll(list);
                        initView();
                    }
                }
            }

            @Override
            public void OnFailure(String textMsg) {
                if (dia != null) {
                    dia.dismiss();
                }
                Toast.makeText(AwardWinningPosterActivity.this, textMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The banner hands each URL string from images to this loader, which parses it to a Uri and
     * loads it with Glide, fitting the image to the centre.
     */
    private class MyImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Picasso 、ImageLoader 、Glide、
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(context.getApplicationContext()).load(Uri.parse((String) path)).into(imageView);
        }

    }

    @Override
    public void OnBannerClick(int position) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dianji_img:
                finish();
                break;
            // Each tab sets juli, highlights its own label, stores its type and reloads. shi_tv is
            // visible only for type 3.
            case R.id.shiren_tv:
                shi_tv.setVisibility(View.GONE);
                juli=73.5f;
                shiren_tv.setTextColor(Color.parseColor("#333333"));
                youxing_tv.setTextColor(Color.parseColor("#666666"));
                jiazuo_tv.setTextColor(Color.parseColor("#666666"));
                type = 1;
                getData(type);
                break;
            case R.id.youxing_tv:
                shi_tv.setVisibility(View.GONE);
                juli=208f;
                shiren_tv.setTextColor(Color.parseColor("#666666"));
                youxing_tv.setTextColor(Color.parseColor("#333333"));
                jiazuo_tv.setTextColor(Color.parseColor("#666666"));
                type = 2;
                getData(type);
                break;
            case R.id.jiazuo_tv:
                shi_tv.setVisibility(View.VISIBLE);
                juli=204f;
                shiren_tv.setTextColor(Color.parseColor("#666666"));
                youxing_tv.setTextColor(Color.parseColor("#666666"));
                jiazuo_tv.setTextColor(Color.parseColor("#333333"));
                type = 3;
                getData(type);
                break;
            case R.id.shi_tv:
                //跳转到该诗作
                Intent intent = new Intent(AwardWinningPosterActivity.this, HistoryWorkActivity.class);
                intent.putExtra("userId",""+data.get(xbid).getUid());
                intent.putExtra("id", ""+data.get(xbid).getPid());
                startActivity(intent);
                break;
            case R.id.rl_lltx:
                Intent intent3=new Intent(AwardWinningPosterActivity.this,OtherPersonInforAty.class);
                // The uid goes in as returned by getUid, without the string conversion used in the
                // shi_tv case.
                intent3.putExtra("userId", data.get(xbid).getUid());
                startActivity(intent3);
                break;
            case R.id.fenxiang_img:
                //友盟统计
                MobclickAgent.onEvent(AwardWinningPosterActivity.this, "android_weinixieshi_jiajufenxiang_click");
                if (!HttpTools.isHasNet(AwardWinningPosterActivity.this)) {
                    ToastTools.showToast(AwardWinningPosterActivity.this, R.string.app_request_nonet);
                    return;
                }
                final boolean loginState = SharedPrefrenceTools.getBolLogin(AwardWinningPosterActivity.this); // 获取登录状态
                if (loginState) {
                        // After login, the share screen opens only once the permission request's
                        // callback runs. It receives the entry's getTu image URL three times, its
                        // id as "sjid" and "types" set to 1.
                        RequestPermissionUtilKt.requestXXPermission(AwardWinningPosterActivity.this, new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"}, "分享功能需要使用文件读取权限", () -> {
                            Intent intent2 = new Intent(AwardWinningPosterActivity.this, JiaJuFenXiangActivity.class);
                            intent2.putExtra("shareone", "http://images.example/" + data.get(xbid).getTu());
                            intent2.putExtra("sharetwo", "http://images.example/" + data.get(xbid).getTu());
                            intent2.putExtra("first", "http://images.example/" + data.get(xbid).getTu());
                            intent2.putExtra("sjid", "" + data.get(xbid).getId());
                            intent2.putExtra("types", 1);
                            startActivity(intent2);
                            // The callback's type needs a return value, so it returns null.
                            return null;
                        });
                } else {
                    // A user who is not logged in gets the login dialog instead of the share
                    // screen.
                    ShowDialogTools.showDengLu(AwardWinningPosterActivity.this);
                }
                break;
            default:
                break;
        }

    }
}
