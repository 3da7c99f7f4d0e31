/*
 * Shows a read-only profile of another user, whose id arrives as the id intent extra. initData
 * posts that id with an access token under message code 2000. handleMsg then fills the avatar,
 * name, sex, place, birthday, job, signature, level badge and VIP badge from the parsed
 * OtherZiLiaoBean. Optional rows are only ever switched to visible here when their value is
 * present, so their default state comes from the layout. The back icon closes the screen.
 */
package com.cydevia.app.pho.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.gsonbean.OtherZiLiaoBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

public class OherInfoZiLiaoActivity extends BaseAty  implements View.OnClickListener {
    /**
     * 左上角
     */
    private ImageView imgReturn;

    /**
     * 标题
     */
    private TextView textTitle;
    private String[] provicence = {"直辖市", "北京市", "天津市", "上海市",
            "重庆市", "省/自治区", "河北省", "山西省", "内蒙古", "辽宁省", "吉林省",
            "黑龙江省", "江苏省", "浙江省", "安徽省", "福建省", "江西省", "山东省",
            "河南省", "湖北省", "湖南省", "广东省", "广西省", "海南省", "四川省",
            "贵州省", "云南省", "西藏自治区", "陕西省", "甘肃省", "青海省", "宁夏回复自治区", "新疆维吾尔族自治区", "台湾省", "特别行政区", "香港",
            "澳门", "海外", "海外"};

    /**
     * The stored token, or a fixed literal when none is stored; it is sent with the profile
     * request.
     */
    private String accessToken;

    /**
     * 圆形图像的控件
     */
    private ImageView roundImgTwo;
    // ，用于设置特定的图片
    private ImageView person_frg_guan_img;
    /**
     * 姓名
     */
    private TextView txtPerName;
    /**
     * 所在地
     */
    private TextView txtPerPlace;
    /**
     * 生日
     */
    private TextView txtPerBirth;
    /**
     * 职业
     */
    private TextView txtPerJob;
    /**
     * 签名
     */
    private TextView txtPerSignature;
    /**
     * 性别
     */
    private TextView txtPerSex;
    /**
     * 分别为地点，出生年月，职业，设置显示和隐藏
     */
    private LinearLayout relPerPlace, relPerBirth, relPerJob;

    private View img_line;
    /**
     * 签名
     */

    private LinearLayout relPerSignature;

    /**
     * 等级分别为太阳、月亮和星星的图片
     */

    private ImageView mDengji_img;

    private LinearLayout relPerSex;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Android M the status bar is given dark icons, while older versions get a gray bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            UltimateBar bar = new UltimateBar(OherInfoZiLiaoActivity.this);
            int color = ContextCompat.getColor(OherInfoZiLiaoActivity.this, R.color.grayc3);
            bar.setColorBar(color);
        }
        setContentView(R.layout.activity_oher_info_zi_liao);
        // After the layout is set, the bar is colored with the title color on every API level.
        UltimateBar bar = new UltimateBar(this);
        int color = ContextCompat.getColor(this, R.color.biaotilv);
        bar.setColorBar(color);

        initView();
        initData();
    }

    private void initData() {
        // An empty or missing stored token falls back to the fixed literal instead of sending
        // nothing.
        if (TextUtils.isEmpty(SharedPrefrenceTools.getToken(OherInfoZiLiaoActivity.this))) {
            accessToken = "101010101010";
        } else {
            accessToken = SharedPrefrenceTools.getToken(OherInfoZiLiaoActivity.this);
        }
        String me_id = getIntent().getStringExtra("id");

        Map<String, Object> params = new HashMap<>();
        params.put("id", me_id);
        params.put("accessToken", accessToken);
        // 2000 is the message code that handleMsg switches on when the reply arrives.
        getData("POST", 2000, Constant.URL_OTHER_ONE, params);


    }

    /**
     * 初始化控件
     */
    private void initView() {
        imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);

        imgReturn.setVisibility(View.VISIBLE);

        textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText("个人资料");
        roundImgTwo = (ImageView) this.findViewById(R.id.roundImgTwo);
        person_frg_guan_img= ((ImageView) findViewById(R.id.person_frg_guan_img));

        // 姓名
        txtPerName = (TextView) findViewById(R.id.txtPerName);
        //地点
        txtPerPlace = (TextView) findViewById(R.id.txtPerPlace);
        //生日
        txtPerBirth = (TextView) findViewById(R.id.txtPerBirth);
        //职业
        txtPerJob = (TextView) findViewById(R.id.txtPerJob);
        //签名
        txtPerSignature = (TextView) findViewById(R.id.txtPerSignature);
        //性别
        txtPerSex = (TextView) findViewById(R.id.txtPerSex);

        relPerJob = (LinearLayout) findViewById(R.id.relPerJob);
        img_line = findViewById(R.id.img_line);

        mDengji_img = (ImageView) findViewById(R.id.dengji_img);
        relPerSignature = (LinearLayout) findViewById(R.id.relPerSignature);
        relPerBirth = (LinearLayout) findViewById(R.id.relPerBirth);
        relPerPlace = (LinearLayout) findViewById(R.id.relPerPlace);
        relPerSex = (LinearLayout) findViewById(R.id.relPerSex);

    }

    @Override
    public void handleMsg(Message msg) {
        Bundle bundle = msg.getData();
        String json = bundle.getString("json");
        // A message without json is ignored, leaving every view as laid out.
        if (json==null){
            return;
        }
        switch (msg.what) {


            case 2000:
                Log.e("choose2", json);
                // Every branch below reads through sfb.getData().getInfo(), so the reply must
                // carry both objects for the fields to be filled.
                OtherZiLiaoBean sfb = GsonUtil.getBeanFromJson(json, OtherZiLiaoBean.class);
                //头像
                if (!TextUtils.isEmpty(sfb.getData().getInfo().getHead()) && !sfb
                        .getData().getInfo().getHead().equals("/")) {
                    LoadImage.LoadPic(Constant.URL_BASE + sfb
                                    .getData().getInfo().getHead(),
                            roundImgTwo, true);
                } else {
                    // 有第三方的头像
                    if (!TextUtils.isEmpty(sfb
                            .getData().getInfo().getThirdHead())) {

                        try {
                            LoadImage.LoadPic(
                                    URLDecoder.decode(sfb
                                            .getData().getInfo().getThirdHead(),
                                            "UTF-8"),
                                    roundImgTwo, true);
                        } catch (UnsupportedEncodingException e) {
                            // Every Java platform must support UTF-8, so this branch is not
                            // expected to run; if it did, the avatar would keep its previous
                            // image.
                            e.printStackTrace();
                        }

                    } else {
                        roundImgTwo.setImageResource(R.drawable.def_head);
                    }

                }
                //昵称
                txtPerName.setText(sfb.getData().getInfo().getName());

                //性别
                if (sfb.getData().getInfo().getSex()
                        .equals("1")) {
                    relPerSex.setVisibility(View.VISIBLE);
                    txtPerSex.setText("男");


                } else if (sfb.getData().getInfo()
                        .getSex().equals("0")) {
                    relPerSex.setVisibility(View.VISIBLE);
                    txtPerSex.setText("女");
                }

                //地址
                if (!TextUtils.isEmpty(sfb.getData().getInfo().getAddress())) {
                    relPerPlace.setVisibility(View.VISIBLE);
                    txtPerPlace.setText(sfb.getData().getInfo()
                            .getAddress());
                }
                //生日
                String s = sfb.getData().getInfo()
                        .getBirthday();
                // The birthday is a compact yyyyMMdd digit string, so "19900512" becomes
                // 1990年05月12日; "0" counts as no birthday and clears the text instead.
                if (!TextUtils.isEmpty(s) && Integer.parseInt(s) != 0) {
                    relPerBirth.setVisibility(View.VISIBLE);
                    txtPerBirth
                            .setText(s.substring(0, 4)
                                    + "年" + s.substring(4, 6)
                                    + "月" + s.substring(6, 8)
                                    + "日");
                } else {
                    txtPerBirth.setText("");
                }
                //职业
                if (sfb.getData().getInfo().getOccupation() != null
                        && !TextUtils.isEmpty(sfb.getData().getInfo()
                        .getOccupation().trim())) {
                    relPerJob.setVisibility(View.VISIBLE);
                    txtPerJob.setText(sfb.getData().getInfo()
                            .getOccupation());
                }
                //签名
                if (!TextUtils.isEmpty(sfb.getData()
                        .getInfo().getSignature())) {
                    relPerSignature.setVisibility(View.VISIBLE);
                    txtPerSignature.setText(sfb.getData().getInfo()
                            .getSignature());
                }
                //判断别人的用户的信息等级

                // 根据用户的等级显示不同的图片
                int starlevel = sfb.getData().getInfo().getStarlevel();
                // The registration time must be in yyyy-MM-dd HH:mm:ss form; if it fails to parse,
                // regDate stays null and the new-user rule below is skipped.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date  curDate = new Date(System.currentTimeMillis());

                System.out.println("信息===="+json);
                Date regDate = null;
                try {
                    String s1 = sfb.getData().getInfo().getRegisterDateTime();
                    regDate = sdf.parse(s1.toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (regDate != null) {
                    long diff =curDate.getTime() - regDate.getTime();//这样得到的差值是毫秒级别

                    // Counts whole days since registration, truncated, so 29 days 23 hours counts
                    // as 29. An account under 30 days old with level 0 is shown with the level-4
                    // new-user badge, while an older level-0 account gets no level badge.
                    long days = diff/(1000*60*60*24);
                    if (days < 30){
                        if (starlevel==0){
                            starlevel=4;
                        }
                    }
                }
                // Levels 1, 2 and 3 map to the star, moon and sun badges and 4 to the new-user
                // badge; other values leave the badge as laid out.
                if (starlevel == 1) {
                    mDengji_img.setImageResource(R.drawable.tou_star);
                    mDengji_img.setVisibility(View.VISIBLE);

                } else if (starlevel == 2) {
                    mDengji_img.setImageResource(R.drawable.tou_moon);
                    mDengji_img.setVisibility(View.VISIBLE);
                } else if (starlevel == 3) {
                    mDengji_img.setImageResource(R.drawable.tou_sun);
                    mDengji_img.setVisibility(View.VISIBLE);
                } else if (starlevel == 4) {
                    mDengji_img.setImageResource(R.drawable.tou_new_two);
                    mDengji_img.setVisibility(View.VISIBLE);
                }

                //根据VIP状态的不同，显示不同的图标
                int viplevel = sfb.getData().getInfo().getViplevel();
                // VIP levels 1 to 3 each pick an icon; any other value hides it with INVISIBLE,
                // which keeps its space in the layout.
                if (viplevel == 1) {
                    person_frg_guan_img
                            .setImageResource(R.drawable.primary);
                    person_frg_guan_img.setVisibility(View.VISIBLE);
                } else if (viplevel == 2) {
                    person_frg_guan_img
                            .setImageResource(R.drawable.highgrade);
                    person_frg_guan_img.setVisibility(View.VISIBLE);
                } else if (viplevel == 3) {
                    person_frg_guan_img
                            .setImageResource(R.drawable.vip);
                    person_frg_guan_img.setVisibility(View.VISIBLE);
                }else{
                    person_frg_guan_img.setVisibility(View.INVISIBLE);
                }


                break;

        }
    }

    @Override
    public void onClick(View v) {
        // Only the back icon registers this listener, and tapping it closes the screen.
        switch (v.getId()) {
            case R.id.imgReturn:
                finish();
                break;


        }
    }
}
