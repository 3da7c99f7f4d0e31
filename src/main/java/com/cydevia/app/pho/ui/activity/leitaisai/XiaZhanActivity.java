/*
 * Sends a challenge that stakes a chosen number of diamonds. The radio group records 6 or 12 in
 * mSelectedCount, and the challenge button refuses with a dialog until one is chosen. Otherwise it
 * posts the user id and the amount to the arena challenge endpoint. A 200 status shows a success
 * dialog that closes the screen, 202 offers the diamond purchase screen, and any other status
 * shows the server's message as a toast.
 */
package com.cydevia.app.pho.ui.activity.leitaisai;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioGroup;

import com.cydevia.app.pho.ui.BuyGolddianmondActivity;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.leitaisai.bean.NoDataResponse;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastUtil;

import java.util.HashMap;

import org.zackratos.ultimatebar.UltimateBar;

public class XiaZhanActivity extends AppCompatActivity {

    private UserBean mCurrentUser;
    /**
     * Diamonds to stake. 0 means nothing has been picked yet, and the radio listener only ever
     * sets it to 6 or 12.
     */
    private int mSelectedCount = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xia_zhan);
        UltimateBar ultimateBar=new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this,R.color.pink_zhanshu));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // initView runs before initData, which works because mCurrentUser is only read when the
        // challenge button is clicked.
        initView();
        initData();
    }

    /**
     * Opens the purchase screen without finishing this one, so the user comes back here to
     * challenge again.
     */
    private void openRecharge() {
        Intent intent=new Intent(XiaZhanActivity.this, BuyGolddianmondActivity.class);
        startActivity(intent);
    }

    private void initData() {

        mCurrentUser = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this));
    }

    private void initView() {
        findViewById(R.id.ima_return_meiri).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_buttn);
        // A checked id other than the two buttons leaves the previous amount unchanged.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_six:
                    mSelectedCount = 6;
                    break;
                case R.id.rb_twelve:
                    mSelectedCount = 12;
                    break;
            }
        });

        findViewById(R.id.iv_tiaozhan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no amount chosen, the dialog has only a confirm button with no action, and
                // no request is sent.
                if(mSelectedCount==0){
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(XiaZhanActivity.this);
                    builder2.setMessage(getString(R.string.choose_count));
                    builder2.setPositiveButton(getString(R.string.confirm_new),null );
                    builder2.show();
                }else {
                    // Both values go out as strings; the raw HashMap accepts them without type
                    // checks.
                    HashMap map=new HashMap<>();
                    map.put("userid",mCurrentUser.getUserId().toString());
                    map.put("diamond",mSelectedCount+"");
                    RetrofitHelper.getInstance().post(null,"arena/arenaChallengeSb.do", map, new ICallBack<NoDataResponse>() {
                        @Override
                        public void OnSuccess(NoDataResponse obj) {
                            int code = obj.getStatus();
                            // On success the screen closes only when the dialog's confirm button
                            // is pressed.
                            if(code==200){
                                AlertDialog.Builder builder = new AlertDialog.Builder(XiaZhanActivity.this);
                                builder.setMessage(getString(R.string.send_success));
                                builder.setPositiveButton(getString(R.string.confirm_new), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                });
                                builder.show();
                            }else if(code==202){
                                AlertDialog.Builder builder2 = new AlertDialog.Builder(XiaZhanActivity.this);
                                builder2.setMessage(getString(R.string.zuanshibuzu));
                                builder2.setPositiveButton(getString(R.string.confirm_new), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        openRecharge();//跳转
                                    }
                                });
                                builder2.setNegativeButton(getString(R.string.cancel),null);
                                builder2.show();
                            }else {

                                // Any other status shows the server's message. A failed request
                                // shows nothing and leaves the screen open.
                                ToastUtil.showShortToast(XiaZhanActivity.this,obj.getMsg());
                            }
                        }

                        @Override
                        public void OnFailure(String reason) {

                        }
                    });



                }


            }
        });
    }
}
