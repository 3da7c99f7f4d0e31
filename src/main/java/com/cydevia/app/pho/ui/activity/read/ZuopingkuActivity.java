/*
 * Builds the works-library screen: three poet-hall icons with captions, three entry panels, nine
 * festival tiles and a two-tab pager of fragments, all sending taps to the single onClick handler.
 * On creation the layout is bound, a loading dialog is shown, and a POST request fetches the
 * counts of the user's collected and composed works. The success and failure callbacks both close
 * that dialog through the shared dialog field. The counts stay zero until a reply with status
 * "200" arrives, and onClick reads them to decide whether the collection and composition panels
 * open their screens or show a notice dialog.
 */
package com.cydevia.app.pho.ui.activity.read;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.AppManager;
import com.cydevia.app.pho.ui.activity.PeiShiHeChengZPActivity;
import com.cydevia.app.pho.ui.activity.ShouChangZPActivity;
import com.cydevia.app.pho.ui.activity.readBean.SunPoetryBean;
import com.cydevia.app.pho.ui.adapter.ReadFragmentAdapter;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.ArrayList;
import java.util.HashMap;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * 说明：作品库
 */

public class ZuopingkuActivity extends AppCompatActivity implements View.OnClickListener {

    //收藏的作品数量
    private int collectCount;
    //配诗合成作品数量
    private int poemCount;
    /**
     * Set only by a successful count reply, at the same time as the two counts above.
     */
    private String calendaricity;
    //加载弹窗
    private Dialog dialog;

    /**
     * Order matters here: the layout must be attached before initView looks up views, and the
     * loading dialog must be stored in the field before initZP starts the request, so that either
     * callback can find it and close it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // API 23 and later support the light-status-bar flag, which makes status bar icons dark;
        // older versions lack it, so only the bar color is changed there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //根据状态栏颜色确定状态图标颜色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // 只修改状态栏颜色
            new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.grayc3));
        }

        // The bar color set just below applies on every API level, after the layout is attached.
        setContentView(R.layout.activity_zuopingku);

        // 修改状态栏和导航栏颜色
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.biaotilv));

        // Every findViewById in initView resolves against the layout set above, so this call
        // cannot be moved before setContentView.
        initView();

        //loading页
        dialog = DialogFactoryTools.createProDialog(ZuopingkuActivity.this, "正在加载..." + "　");
        // The dialog stays open until a callback in getDATAZP dismisses it and sets the field back
        // to null.
        dialog.show();

        //作品库网络请求
        initZP();

        // Registers this activity with a newly created AppManager instance.
        new AppManager().addActivity(ZuopingkuActivity.this);
    }

    /**
     * Each clickable view is pointed at this activity's onClick, which dispatches on the view id,
     * so any new clickable view also needs a matching case there.
     */
    private void initView() {
        //标题文字
        TextView textTitle = (TextView) findViewById(R.id.textTitle);
        //指定新标题文字
        textTitle.setText(R.string.zuopingku_text);
        //退出当前界面，页面跳转功能
        ImageView imgReturn = (ImageView) findViewById(R.id.imgReturn);
        //绑定事件点击监听，重写onClick方法
        imgReturn.setOnClickListener(this);

        //推荐诗文+诗人自读布局
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);

        //头部布局图标
        ImageView imgTaiyang = (ImageView) findViewById(R.id.img_taiyang);  //太阳诗人馆
        // Glide decodes the remote image as a bitmap and loads it asynchronously; with(this) ties
        // the request to this activity's lifecycle.
        String url = "http://images.example/uploadPath/pho/writephoto/taiyang.png";
        Glide.with(this).load(url).asBitmap().into(imgTaiyang);
        // The caption is made clickable below as well, so a tap on either the image or the text
        // opens the same hall.
        TextView tvTaiyang = (TextView) findViewById(R.id.tv_taiyang);  //太阳文字

        ImageView imgYueliang = (ImageView) findViewById(R.id.img_yueliang);  //月亮诗人馆
        String url02 = "http://images.example/uploadPath/pho/writephoto/mon.png";
        Glide.with(this).load(url02).asBitmap().into(imgYueliang);
        TextView tvYuelian = (TextView) findViewById(R.id.tv_yuelian);  //月亮文字

        ImageView imgXingxing = (ImageView) findViewById(R.id.img_xingxing);  //星星诗人馆
        String url03 = "http://images.example/uploadPath/pho/writephoto/star.png";
        Glide.with(this).load(url03).asBitmap().into(imgXingxing);
        TextView tvXingxing = (TextView) findViewById(R.id.tv_xingxing);  //星星文字

        //下方三个部分
        RelativeLayout shouchang_rl = (RelativeLayout) findViewById(R.id.shouchang_rl);  //收藏的作品
        RelativeLayout hecheng_rl = (RelativeLayout) findViewById(R.id.hecheng_rl);   //配诗合成作品
        RelativeLayout nuobeier_rl = (RelativeLayout) findViewById(R.id.nuobeier_rl);   //诺贝尔诗人馆

        //各个节日图标
        ImageView yuandan_img = (ImageView) findViewById(R.id.yuandan_img);  //元旦
        // The nine festival icons load the same way, but they are not click targets themselves;
        // the taps are handled by the enclosing LinearLayouts registered further down.
        String url04 = "http://images.example/uploadPath/pho/writephoto/yuandan.png";
        Glide.with(this).load(url04).asBitmap().into(yuandan_img);
        ImageView chunjie_img = (ImageView) findViewById(R.id.chunjie_img);  //春节
        String url05 = "http://images.example/uploadPath/pho/writephoto/chun.png";
        Glide.with(this).load(url05).asBitmap().into(chunjie_img);
        ImageView yuanxiaoimg = (ImageView) findViewById(R.id.yuanxiaoimg);  //元宵
        String url06 = "http://images.example/uploadPath/pho/writephoto/yuanxiao.png";
        Glide.with(this).load(url06).asBitmap().into(yuanxiaoimg);
        ImageView duanwuimg = (ImageView) findViewById(R.id.duanwuimg);  //端午
        String url07 = "http://images.example/uploadPath/pho/writephoto/duanwu.png";
        Glide.with(this).load(url07).asBitmap().into(duanwuimg);
        ImageView qixiimg = (ImageView) findViewById(R.id.qixiimg);  //七夕
        String url08 = "http://images.example/uploadPath/pho/writephoto/qixi.png";
        Glide.with(this).load(url08).asBitmap().into(qixiimg);
        ImageView shengrimg = (ImageView) findViewById(R.id.shengrimg);  //生日
        String url09 = "http://images.example/uploadPath/pho/writephoto/shengri.png";
        Glide.with(this).load(url09).asBitmap().into(shengrimg);
        ImageView zhongqiuimg = (ImageView) findViewById(R.id.zhongqiuimg);  //中秋
        String url10 = "http://images.example/uploadPath/pho/writephoto/zhongqiu.png";
        Glide.with(this).load(url10).asBitmap().into(zhongqiuimg);
        ImageView chongyangimg = (ImageView) findViewById(R.id.chongyangimg);  //重阳
        String url11 = "http://images.example/uploadPath/pho/writephoto/chongyang.png";
        Glide.with(this).load(url11).asBitmap().into(chongyangimg);
        ImageView guoqingimg = (ImageView) findViewById(R.id.guoqingimg);  //国庆
        String url12 = "http://images.example/uploadPath/pho/writephoto/guoqing.png";
        Glide.with(this).load(url12).asBitmap().into(guoqingimg);

        //事件点击监听
        imgYueliang.setOnClickListener(this);
        // Image and caption of each hall both go to onClick, which has a separate case for each id
        // that opens the same screen.
        imgXingxing.setOnClickListener(this);
        tvYuelian.setOnClickListener(this);
        tvXingxing.setOnClickListener(this);
        imgTaiyang.setOnClickListener(this);
        tvTaiyang.setOnClickListener(this);

        shouchang_rl.setOnClickListener(this);
        hecheng_rl.setOnClickListener(this);
        nuobeier_rl.setOnClickListener(this);

        // Registering the surrounding layout lets a tap anywhere on the tile, icon or label, reach
        // onClick.
        LinearLayout zp_yuandan = (LinearLayout) findViewById(R.id.zp_yuandan);  //元旦
        zp_yuandan.setOnClickListener(this);
        LinearLayout zp_chunjie = (LinearLayout) findViewById(R.id.zp_chunjie);  //春节
        zp_chunjie.setOnClickListener(this);
        LinearLayout zp_yuanxiaojie = (LinearLayout) findViewById(R.id.zp_yuanxiaojie);  //元宵
        zp_yuanxiaojie.setOnClickListener(this);
        LinearLayout zp_duanwujie = (LinearLayout) findViewById(R.id.zp_duanwujie);  //端午
        zp_duanwujie.setOnClickListener(this);
        LinearLayout zp_qixijie = (LinearLayout) findViewById(R.id.zp_qixijie);  //七夕
        zp_qixijie.setOnClickListener(this);
        LinearLayout zp_shengr = (LinearLayout) findViewById(R.id.zp_shengr);  //为你写诗生日
        zp_shengr.setOnClickListener(this);
        LinearLayout zp_zhongqiujie = (LinearLayout) findViewById(R.id.zp_zhongqiujie);  //中秋
        zp_zhongqiujie.setOnClickListener(this);
        LinearLayout zp_chongyangjie = (LinearLayout) findViewById(R.id.zp_chongyangjie);  //重阳
        zp_chongyangjie.setOnClickListener(this);
        LinearLayout zp_guoqingjie = (LinearLayout) findViewById(R.id.zp_guoqingjie);  //国庆
        zp_guoqingjie.setOnClickListener(this);

        // Fragments and titles are paired by index: the first title labels the first fragment.
        // Adding a tab therefore means appending to both lists in the same position.
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        titles.add("推荐诗作");
        titles.add("诗人自读");

        fragments.add(new TuijiansrFragment());
        fragments.add(new ShirenzdFragment());

        // The adapter receives this activity's support fragment manager together with both lists.
        ReadFragmentAdapter pagerAdapter = new ReadFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the pager's adapter and keeps tab selection and
        // swiping in step. The adapter must be set first, as done above.
        tabLayout.setupWithViewPager(viewPager);
    }

    //作品库网络请求
    private void initZP() {
        //参数名和参数值 以键值对关系存储在map集合
        HashMap<String, Object> params = new HashMap<>();
        //判断用户是否登录，true为登录成功
        if (SharedPrefrenceTools.getBolLogin(ZuopingkuActivity.this)) {
            //得到存储数值的属性access_token的数值
            String access_token = SharedPrefrenceTools.getToken(ZuopingkuActivity.this);
            //添加参数名和参数值到map集合
            params.put("accessToken", access_token);
        } else {
            //还未登陆状态，传入code码
            params.put("accessToken", "101010101010");
        }
        // Both branches put the same key, so the request always carries an accessToken. A
        // logged-out user sends the fixed value above instead of a stored token.
        getDATAZP(params, Constant.READING_SHIREN_JK);
    }

    //获取作品库数量数据
    private void getDATAZP(HashMap<String, Object> params, String URLPath) {
        //访问接口
        RetrofitHelper.getInstance().postReturnString(URLPath, params, new ICallBack<String>() {

            // The status is read from the raw JSON string first, so only a reply reporting "200"
            // is deserialized into SunPoetryBean.
            @Override
            public void OnSuccess(String t) {
                //得到数据
                String status = GsonUtil.getJsonFromKey(t, "status");
                // Any reply closes the loading dialog; only a "200" status fills the counts, and
                // any other status leaves them as they were.
                if (dialog != null) {
                    dialog.dismiss();
                    // Setting the field to null stops the same dialog from being closed a
                    // second time by a later reply.
                    dialog = null;
                }
                // Example: a "200" reply with collectCount 3 and poemCount 0 makes the collection
                // panel open its screen, while the composition panel shows its notice dialog.
                if (status.equals("200")) {

                    //使用gson解析数据
                    SunPoetryBean sunPoetryBean = GsonUtil.getBeanFromJson(t, SunPoetryBean.class);

                    //各类作品数量
                    collectCount = sunPoetryBean.getData().getCollectCount();
                    poemCount = sunPoetryBean.getData().getPoemCount();
                    calendaricity = sunPoetryBean.getData().getCalendaricity();
                }
            }

            // A failed request leaves the counts as they were and closes the loading dialog.
            @Override
            public void OnFailure(String msg) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
    }


    /**
     * 事件监听
     */
    @Override
    public void onClick(View v) {
        // Only the festival cases assign this variable; each fills it with two extras before
        // starting the screen.
        Intent intent = null;
        // Views whose id has no case here do nothing when tapped.
        switch (v.getId()) {
            //点击ImageView图标，退出当前界面，页面跳转功能
            case R.id.imgReturn:
                // finish closes this screen, and the previous activity in the back stack is shown
                // again.
                finish();
                break;
            //跳转到太阳诗人馆
            case R.id.img_taiyang:
                // The image case and the caption case below start the same activity, so either tap
                // opens the sun poet hall.
                startActivity(new Intent(ZuopingkuActivity.this, TaiYangXsrActivity.class));
                break;
            case R.id.tv_taiyang:
                startActivity(new Intent(ZuopingkuActivity.this, TaiYangXsrActivity.class));
                break;
            //跳转到月亮诗人馆
            case R.id.img_yueliang:
                // The same pairing applies to the moon hall: the image id and the caption id each
                // have a case.
                startActivity(new Intent(ZuopingkuActivity.this, YueliangsrActivity.class));
                break;
            case R.id.tv_yuelian:
                startActivity(new Intent(ZuopingkuActivity.this, YueliangsrActivity.class));
                break;
            //跳转到星星诗人馆
            case R.id.img_xingxing:
                // The star hall follows the same pattern, with one case for its image and one for
                // its caption.
                startActivity(new Intent(ZuopingkuActivity.this, XingxingsrActivity.class));
                break;
            case R.id.tv_xingxing:
                startActivity(new Intent(ZuopingkuActivity.this, XingxingsrActivity.class));
                break;
            //收藏作品
            case R.id.shouchang_rl:
                // collectCount is zero until a count reply succeeds. A tap made before that reply,
                // or after a failed request, therefore shows the "no collected works" notice.
                if (collectCount > 0) {
                    startActivity(new Intent(ZuopingkuActivity.this, ShouChangZPActivity.class));
                } else {
                    initJianjie3();
                }
                break;
            //配诗作品
            case R.id.hecheng_rl:
                // The same rule applies to composed works: a count of zero or less, including the
                // starting zero, shows the notice from initJianjie4 instead of opening the screen.
                if (poemCount > 0) {
                    startActivity(new Intent(ZuopingkuActivity.this, PeiShiHeChengZPActivity.class));
                } else {
                    initJianjie4();
                }
                break;
            //诺贝尔诗人馆
            case R.id.nuobeier_rl:
                // This panel opens its screen without any count check.
                startActivity(new Intent(ZuopingkuActivity.this, NuoBeiErActivity.class));
                break;
            case R.id.zp_yuandan:
                // All festival tiles open this same screen and differ only in the two extras. Here
                // both extras carry the same text, as they do for the Spring Festival tile.
                intent = new Intent(ZuopingkuActivity.this, ZuoPingSSActivity.class);
                intent.putExtra("content", "元旦");
                intent.putExtra("title", "元旦");
                startActivity(intent);
                break;
            case R.id.zp_chunjie:
                intent = new Intent(ZuopingkuActivity.this, ZuoPingSSActivity.class);
                intent.putExtra("content", "春节");
                intent.putExtra("title", "春节");
                startActivity(intent);
                break;
            case R.id.zp_yuanxiaojie:
                intent = new Intent(ZuopingkuActivity.this, ZuoPingSSActivity.class);
                intent.putExtra("content", "元宵");
                // For six of the tiles, including this one, the title is the content text followed
                // by 节.
                intent.putExtra("title", "元宵节");
                startActivity(intent);
                break;
            case R.id.zp_duanwujie:
                intent = new Intent(ZuopingkuActivity.this, ZuoPingSSActivity.class);
                intent.putExtra("content", "端午");
                intent.putExtra("title", "端午节");
                startActivity(intent);
                break;
            case R.id.zp_qixijie:
                intent = new Intent(ZuopingkuActivity.this, ZuoPingSSActivity.class);
                intent.putExtra("content", "七夕");
                intent.putExtra("title", "七夕节");
                startActivity(intent);
                break;
            case R.id.zp_shengr:
                intent = new Intent(ZuopingkuActivity.this, ZuoPingSSActivity.class);
                // The birthday tile's title is its content text followed by 生日.
                intent.putExtra("content", "为你写诗");
                intent.putExtra("title", "为你写诗生日");
                startActivity(intent);
                break;
            case R.id.zp_zhongqiujie:
                intent = new Intent(ZuopingkuActivity.this, ZuoPingSSActivity.class);
                intent.putExtra("content", "中秋");
                intent.putExtra("title", "中秋节");
                startActivity(intent);
                break;
            case R.id.zp_chongyangjie:
                intent = new Intent(ZuopingkuActivity.this, ZuoPingSSActivity.class);
                intent.putExtra("content", "重阳");
                intent.putExtra("title", "重阳节");
                startActivity(intent);
                break;
            case R.id.zp_guoqingjie:
                intent = new Intent(ZuopingkuActivity.this, ZuoPingSSActivity.class);
                intent.putExtra("content", "国庆");
                intent.putExtra("title", "国庆节");
                startActivity(intent);
                break;
        }
    }

    //提醒弹窗
    private void initJianjie3() {
        //加载提醒布局
        final View convertView = LayoutInflater.from(ZuopingkuActivity.this).inflate(R.layout.tupian_chichun_img_layout, null);
        //创建dialog
        final Dialog dialog = new Dialog(ZuopingkuActivity.this, R.style.dialog);
        //隐藏标题栏
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //将布局设置给Dialog
        dialog.setContentView(convertView);
        //设置不能取消
        dialog.setCancelable(false);
        //拿到Dialog布局中的控件，为控件绑定事件
        final TextView qued = (TextView) convertView.findViewById(R.id.qued);  //确定
        //指定标题文字
        TextView titleQYD = (TextView) convertView.findViewById(R.id.titlejj);
        // This text is the only difference from initJianjie4. Both methods inflate the same layout
        // with the same dialog style.
        titleQYD.setText("你尚无收藏作品");
        //点击关闭Dialog
        qued.setOnClickListener(new View.OnClickListener() {
            // Because setCancelable(false) was set, the back key and touches outside the dialog
            // leave the notice open. This listener is the only way to close it.
            @Override
            public void onClick(View v) {
                // This dismisses the local notice dialog, which shadows the loading-dialog field
                // of the same name, so the field is left unchanged.
                dialog.dismiss();
            }
        });
        //设置并显示Dialog
        dialog.show();
    }

    //提醒弹窗
    private void initJianjie4() {
        //加载提醒布局
        final View convertView = LayoutInflater.from(ZuopingkuActivity.this).inflate(R.layout.tupian_chichun_img_layout, null);
        //创建dialog
        final Dialog dialog = new Dialog(ZuopingkuActivity.this, R.style.dialog);
        //隐藏标题栏
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //将布局设置给Dialog
        dialog.setContentView(convertView);
        //设置不能取消
        dialog.setCancelable(false);
        //拿到Dialog布局中的控件，为控件绑定事件
        final TextView qued = (TextView) convertView.findViewById(R.id.qued);  //确定
        //指定标题文字
        TextView titleQYD = (TextView) convertView.findViewById(R.id.titlejj);
        // The flow is the same as initJianjie3, with the composed-works text. The local dialog
        // again shadows the loading-dialog field.
        titleQYD.setText("你尚无配诗合成作品");
        //点击关闭Dialog
        qued.setOnClickListener(new View.OnClickListener() {
            // As in initJianjie3, this confirm button is the only way to close the non-cancelable
            // notice.
            @Override
            public void onClick(View v) {
                // Only the notice closes; the activity stays on screen with its counts unchanged.
                dialog.dismiss();
            }
        });
        //设置并显示Dialog
        dialog.show();
    }
}
