/*
 * Shows the notes for a level the player has just cleared. Intent extras supply the level id, next
 * level id, tiers, category name and background path. initView loads the background and posts fid,
 * the stored user id and any next id to Constant.FFL_ZJ; a 200 reply fills in the title, name,
 * content, notes and reference. The first time the window gains focus, a changed tier brings up a
 * centred congratulation popup that dims the window until its button is pressed. The next button
 * either starts FeiHuaActivity for the next level or only closes, and both paths call
 * AppManager.finishAllActivity.
 */
package com.cydevia.app.pho.ui.activity.feihua;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.AppManager;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.HashMap;

import org.zackratos.ultimatebar.UltimateBar;

public class FeiHuaWCZhujieActivity extends AppCompatActivity implements View.OnClickListener{
    private RelativeLayout rl_shouye;

    private TextView textTitle;
    private TextView title_tv;

    private TextView content;
    private TextView name_tv;
    private TextView zhujie_tv;
    private TextView cankao_tv;
    private ImageView beijing_img;
    private TextView ti_zhujie;

    private int fid;//关卡id
    private int nextfid;//下一关关卡的id
    /**
     * Tier of the next level, compared with degree on first focus: 0 gives the all-cleared
     * message, 2 and 3 give the end-of-tier messages, and any other value gives no popup.
     */
    private int nextDegree;
    /**
     * Tier of the cleared level; getDATA turns it into the tier label in the title.
     */
    private int degree;
    private int type;//有无下一关 1代表没有
    /**
     * Kept as a field so that the popup's own button listener can dismiss it.
     */
    private PopupWindow popupWindow1;
    private int pass;
    private String types;
    private String background;
    private String sdengji;
    /**
     * Set after the first focus gain, so the popup check runs at most once per instance.
     */
    private boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AppManager().addActivity(this);

        // From API 23 the light status bar flag is set; older versions get a coloured bar from
        // UltimateBar instead, and the call after setContentView colours the bar on every version.
        if (Build.VERSION.SDK_INT >= 23) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            UltimateBar ultimateBar = new UltimateBar(this);
            ultimateBar.setColorBar(ContextCompat.getColor(FeiHuaWCZhujieActivity.this, R.color.biaotilv));
        }
        setContentView(R.layout.activity_fei_hua_zhujie);
        new UltimateBar(this).setColorBar(ContextCompat.getColor(FeiHuaWCZhujieActivity.this, R.color.biaotilv));
        initView();
    }

    private void initView() {
        // Missing int extras read as 0, and nextfid 0 means there is no next level, both for the
        // request and for the next button.
        fid = getIntent().getIntExtra("fid",0);
        types = getIntent().getStringExtra("types");
        nextfid = getIntent().getIntExtra("nextfid",0);
        type = getIntent().getIntExtra("type",0);
        background = getIntent().getStringExtra("background");
        nextDegree = getIntent().getIntExtra("nextDegree",0);
        degree = getIntent().getIntExtra("degree",0);

        TextView txtSend = (TextView) findViewById(R.id.txtSend);
        txtSend.setText("下一关");
        if(type == 1){
            txtSend.setVisibility(View.GONE);
        }else{
            txtSend.setVisibility(View.VISIBLE);
        }

        rl_shouye = (RelativeLayout)findViewById(R.id.rl_shouye);
        textTitle = (TextView)findViewById(R.id.textTitle);
        title_tv = (TextView)findViewById(R.id.title_tv);
        content = (TextView)findViewById(R.id.content);
        name_tv = (TextView)findViewById(R.id.name_tv);
        zhujie_tv = (TextView)findViewById(R.id.zhujie_tv);
        cankao_tv = (TextView)findViewById(R.id.cankao_tv);
        beijing_img = (ImageView)findViewById(R.id.beijing_img);
        ti_zhujie = (TextView)findViewById(R.id.ti_zhujie);

        txtSend.setOnClickListener(this);
        findViewById(R.id.imgReturn).setOnClickListener(this);
        Glide.with(FeiHuaWCZhujieActivity.this).load("http://app-server.example/"+background).asBitmap().into(beijing_img);
        initXQ();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Waiting for focus means rl_shouye is attached to a window, which showAtLocation needs
        // before it can show the popup.
        if (hasFocus && !isShow) {
            // Equal tiers show nothing. For example, degree 1 with nextDegree 2 shows the message
            // for finishing 初级 and moving on to 中级.
            if(nextDegree != degree){
                if(nextDegree == 0){
                    initTG("恭喜你通过了“飞花令·"+types+"”的所有关口，棒棒的！");
                }else if(nextDegree == 2){
                    initTG("恭喜你通过了“飞花令·"+types+"”初级关的所有关口，请继续向中级关发起挑战吧！");
                }else if(nextDegree == 3){
                    initTG("恭喜你通过了“飞花令·"+types+"”中级关的所有关口，请继续向高级关发起挑战吧！");
                }
            }
            // Set whether or not a popup was shown, so later focus changes skip the check.
            isShow = true;
        }
    }

    private void initTG(String tv) {
        View view = LayoutInflater.from(this).inflate(R.layout.ffl_tongguo_layout, null);
        popupWindow1 = new PopupWindow(FeiHuaWCZhujieActivity.this);
        popupWindow1.setContentView(view);
        popupWindow1.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow1.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow1.setAnimationStyle(R.style.mypopupstyle);

        LinearLayout queding = (LinearLayout) view.findViewById(R.id.queding);
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        // Not focusable, so key presses such as back still go to the activity while the popup is
        // up.
        popupWindow1.setFocusable(false);
        TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
        title_tv.setText(tv);
        popupWindow1.showAtLocation(rl_shouye, Gravity.CENTER, 0, 0);
        // Dims the whole window to half opacity; only the popup's queding button sets it back to
        // 1.
        bgAlpha(0.5f); //设置屏幕透明度
        popupWindow1.setOutsideTouchable(false);
        popupWindow1.setBackgroundDrawable(new ColorDrawable(0xff0000ff));
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
                bgAlpha(1f);
            }
        });
    }
    /**
     * Changes the alpha of this activity's window, where 1 is fully opaque and 0.5 is half.
     */
    private void bgAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    private void initXQ() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("fid", fid + "");
        map.put("uid", JsonTools.otherUserInfor(FeiHuaWCZhujieActivity.this, SharedPrefrenceTools.getLoginData(FeiHuaWCZhujieActivity.this)).getUserId() + "");
        // nextid is sent only when a next level exists.
        if(nextfid !=0){
            map.put("nextid", nextfid + "");
        }
        String address = Constant.FFL_ZJ;
        getDATA(this, map, address);
    }

    private void getDATA(final FeiHuaWCZhujieActivity activity, HashMap<String, Object> map, String address) {
        RetrofitHelper.getInstance().postReturnString(address, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String data) {
                // Any other status, or OnFailure, leaves the text views as the layout set them.
                if (GsonUtil.getJsonFromKey(data, "status").equals("200")) {
                    FeiHuaJieXiBean bean = GsonUtil.getBeanFromJson(data, FeiHuaJieXiBean.class);
                    // 1 maps to 初级, 2 maps to 中级, and every other value, including the default 0,
                    // maps to 高级.
                    if(degree == 1){
                        sdengji = "初级";
                    }else if(degree == 2){
                        sdengji = "中级";
                    }else{
                        sdengji = "高级";
                    }
                    // For example, types "花" with degree 2 and pass 5 gives "花 • 中级 • 第5关".
                    textTitle.setText(types+" • "+sdengji+" • "+"第"+bean.getData().getPass()+"关");
                    title_tv.setText(bean.getData().getTitle());
                    name_tv.setText(bean.getData().getName());
                    ti_zhujie.setText("注解");
                    content.setText(bean.getData().getContent());
                    zhujie_tv.setText(bean.getData().getNote());
                    cankao_tv.setText(bean.getData().getReference());

                }
            }

            @Override
            public void OnFailure(String error) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imgReturn:
                if(type == 1){
                    finish();
                }else{
                    finish();
                }
                break;
            case R.id.txtSend:
                if(nextfid == 0){
                    // With no next level, the button closes the tracked screens and this one.
                    new AppManager().finishAllActivity();
                    finish();
                }else{
                    // The next level's screen is started before the tracked screens are closed,
                    // and the same background is passed on under ffbeijing.
                    Intent intent = new Intent(FeiHuaWCZhujieActivity.this, FeiHuaActivity.class);
                    intent.putExtra("ffbeijing",background);
                    intent.putExtra("fid",nextfid);
                    intent.putExtra("types",types);
                    startActivity(intent);
                    new AppManager().finishAllActivity();
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(type == 1){
            finish();
        }else{
            finish();
        }
    }
}
