/*
 * Wealth-centre screen with three entries and a back button. The person_my_money entry needs the
 * chat client logged in. If it never was, the screen shows a waiting dialog, logs in with the user
 * id from the intent as the name, and opens RedPacketUtil's change screen on success; if the
 * account is missing, it creates one in the background. The relMyMoney row checks the app's own
 * saved login flag before opening MymoneyAty, and the coin row forwards yaoqingma to GoldcoinsAty.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.redpacketui.utils.RedPacketUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;

import org.zackratos.ultimatebar.UltimateBar;

/*
* 财富中心 */
public class CaiFuCenterAty extends Activity implements View.OnClickListener {


    private ImageView back;
    private TextView title;
    private RelativeLayout qiandai_rl,jinbi_rl;
    private Dialog loginDialog;
    private String yaoqingma;
    private int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cai_fu_center_aty);
        UltimateBar ultimateBar = new UltimateBar(this); //构造函数，传一个上下文
        ultimateBar.setColorBar(ContextCompat.getColor(this,R.color.biaotilv));
        title = (TextView)findViewById(R.id.textTitle);
        title.setText(getResources().getString(R.string.caifuzhongxin));
        back = (ImageView)findViewById(R.id.imgReturn);
        back.setVisibility(View.VISIBLE);
        qiandai_rl = (RelativeLayout)findViewById(R.id.relMyMoney);
        jinbi_rl = (RelativeLayout)findViewById(R.id.person_my_coin);
        // Both come from the starting intent; userId falls back to 0 when the extra is missing,
        // and that 0 becomes the chat login name.
        yaoqingma = getIntent().getStringExtra("yaoqingma");
        userId = getIntent().getIntExtra("userId",0);

        // This entry has no field; only its click id matters to onClick.
        findViewById(R.id.person_my_money).setOnClickListener(this);

        qiandai_rl.setOnClickListener(this);
        jinbi_rl.setOnClickListener(this);
        back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.person_my_money:
                // isLoggedInBefore skips the login when a previous session is remembered, going
                // straight to the change screen.
                if(!EMClient.getInstance().isLoggedInBefore()){
                    loginDialog = DialogFactoryTools.createLoadingDialog(CaiFuCenterAty.this, getString(R.string.wait_amount));
                    loginDialog.show();
                    EMClient.getInstance().login(String.valueOf(userId), "123", new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            // Groups and conversations are loaded into memory before the next
                            // screen opens, so it starts with the local chat data.
                            loginDialog.dismiss();
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                            RedPacketUtil.startChangeActivity(CaiFuCenterAty.this);
                        }

                        @Override
                        public void onError(int i, String s) {
                            loginDialog.dismiss();
                            // Only a missing user is handled: the account is created off the
                            // callback thread, but login is not retried, so the user must tap
                            // again; other errors just close the dialog.
                            if (i == EMError.USER_NOT_FOUND) {
                                new Thread(new Runnable() {
                                    public void run() {
                                        try {
                                            EMClient.getInstance().createAccount(String.valueOf(userId), "123");
                                        } catch (HyphenateException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                            }
                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }
                    });
                }else {
                    RedPacketUtil.startChangeActivity(CaiFuCenterAty.this);
                }
                break;
            case R.id.relMyMoney:
                // This login flag comes from shared preferences and is separate from the chat
                // client's login above.
                if (SharedPrefrenceTools.getBolLogin(CaiFuCenterAty.this)) {
                    startActivity(new Intent(CaiFuCenterAty.this,MymoneyAty.class));
                }else{
                    ShowDialogTools.showDengLu(CaiFuCenterAty.this);
                }
                break;
            case R.id.person_my_coin:
                Intent coinIntent = new Intent(CaiFuCenterAty.this,GoldcoinsAty.class);
                // yaoqingma is passed on unchanged, and is null if the starting intent lacked it.
                coinIntent.putExtra("yaoqingma",yaoqingma);
                startActivity(coinIntent);
                break;
            case R.id.imgReturn:
                finish();
                break;
            default:
                break;
        }
    }
}
