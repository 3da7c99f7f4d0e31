/*
 * Runs the wait screen for an arena match: it shows the current user, counts down 181 seconds and
 * waits for an opponent. The intent extras pick one of three paths. From the accept page it only
 * listens for chat messages. From the meet dialog it posts a confirm request with two ids.
 * Otherwise it marks the user online and, after a 200 reply, polls the random-match endpoint every
 * 3 s. A match message or the confirm reply fills mInfo and shows the opponent, then either
 * schedules the play page or sends the ready text to the game group; onDestroy stops polling, the
 * timer and the listener.
 */
package com.cydevia.app.pho.ui.activity.leitaisai;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.leitaisai.bean.GameInfoResponse;
import com.cydevia.app.pho.ui.activity.leitaisai.bean.NoDataResponse;
import com.cydevia.app.pho.ui.activity.leitaisai.dialog.NoticeDialog;
import com.cydevia.app.pho.ui.activity.yuanjiao.RoundedCornersTransformation;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.Logger;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * 匹配页面
 */
public class PiPeiActivity extends AppCompatActivity {
    private RoundImageView iv_pipei_touxiang;
    private TextView tv_pipei_name;

    private TextView tv_reciprocal_time;
    private TextView mTvStatus;
    private TextView mTvWaitPeople;

    private ImageView ivDuiTou;
    private TextView tvDuiName;
    /**
     * Parsed from the saved login data; its user id goes into every request and decides which side
     * of the game is the opponent.
     */
    private UserBean mCurrentUser;

    private boolean mFromAcceptPage;//从接受挑战页面过来
    /**
     * Set from the "from_meet" extra; like mFromAcceptPage, it makes finishPage ask before leaving
     * and gives the timeout dialog its wording.
     */
    private boolean mFromMeetDialog;

    /**
     * Null until a 200 reply with data from confirmMeet or loadGameInfo; read by the delayed
     * runnable in openPlayPage and by the ready-text branch of msgListener.
     */
    private GameInfoResponse.GameInfo mInfo;
    /**
     * The same string is both sent to the group and searched for in incoming messages, so sender
     * and receiver sides must agree on it.
     */
    private final String READY_GO_TEXT = "准备开始";
    /**
     * Set in onDestroy and read on the UI thread before each poll, which is what ends the 3 s
     * polling loop.
     */
    private boolean mDestroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持屏幕处于唤醒状态
        Window window = this.getWindow();
        // Keeps the display awake for the whole wait, which can run several three-minute rounds.
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //隐藏导航栏（沉浸式）
        WindowManager.LayoutParams wl = window.getAttributes();
        // IMMERSIVE keeps the navigation bar hidden until the user swipes, instead of bringing it
        // back on the first touch.
        int navigationHide = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        wl.systemUiVisibility = navigationHide;
        window.setAttributes(wl);
        setContentView(R.layout.activity_pi_pei);

        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.hui));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Must run before initView and changeState, which read the user's name, head and id.
        mCurrentUser = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this));
        mFromAcceptPage = getIntent().getBooleanExtra("from_accept", false);
        mFromMeetDialog = getIntent().getBooleanExtra("from_meet", false);

        // Views are bound first because the timer's onTick writes to tv_reciprocal_time.
        initView();
        showThreeMinutesCountDown();
        if (mFromAcceptPage){
            mTvStatus.setText(getString(R.string.wati_player));
            mTvWaitPeople.setVisibility(View.VISIBLE);
            // No request is made on this path; the match only arrives through msgListener.
            EMClient.getInstance().chatManager().addMessageListener(msgListener);
        }else if(mFromMeetDialog){
            mTvStatus.setText(getString(R.string.wati_player));
            // Both ids fall back to 0 when the extras are missing.
            confirmMeet(getIntent().getIntExtra("bId", 0), getIntent().getIntExtra("wId", 0));
        }
        else
            changeState(true);
    }

    /**
     * Kept so a restart can cancel the running timer and onDestroy can stop it.
     */
    private CountDownTimer mCountDownTimer;

    private void showThreeMinutesCountDown(){
        // 重新计时前先停掉旧的倒计时，避免重复弹窗
        if (mCountDownTimer != null)
            mCountDownTimer.cancel();
        // 181 000 ms with 1 s ticks; because onTick truncates to whole seconds, a remaining time
        // just under 181 000 ms is shown as 03:00.
        mCountDownTimer = new CountDownTimer(1 * 181 * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Example: 125 400 ms left gives 125 s, so 2 minutes and 5 seconds, shown as
                // "02:05".
                long totalSeconds = millisUntilFinished / 1000;
                long minutes = totalSeconds / 60;
                long seconds = totalSeconds % 60;

                String strSeconds = String.valueOf(seconds);
                if (seconds < 10)
                    strSeconds = "0" + strSeconds;
                // The fixed leading "0" is enough because minutes never exceed 3 with a 181 s
                // start.
                tv_reciprocal_time.setText("0" + (int) minutes + ":" + strSeconds);
            }

            public void onFinish() {
                // The wording depends on whether the user came from the accept page or started a
                // search.
                String msg = mFromAcceptPage ? getString(R.string.not_find_player) : getString(R.string.not_wait_player);
                new NoticeDialog(PiPeiActivity.this)
                        .setTitle(getString(R.string.app_reminder))
                        .setNotice(msg)
                        .setLeftBtnStr(getString(R.string.leave))
                        .setRightBtnStr(getString(R.string.stay_wait))
                        .setListener(new NoticeDialog.OnClickButtonListener() {
                            @Override
                            public void onClickLeft() {
                                // Leaving goes through finishPage, so the accept and meet paths
                                // show a second confirm dialog.
                                finishPage();
                            }

                            @Override
                            public void onClickRight() {
                                // Staying starts another 181 s round; the old timer is cancelled
                                // first.
                                showThreeMinutesCountDown();
                            }
                        })
                        .show();
            }
        }.start();
    }
    //发送到后台 修改成在线状态  true
    //退出的时候修改成  为false状态
    private void changeState(final boolean online) {
        // 1 marks the user online, 2 offline.
        int type = online ? 1 : 2;
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "" + type);
        map.put("userid", mCurrentUser.getUserId().toString());
        RetrofitHelper.getInstance().post(null,"arena/arenaOnlineState.do", map, new ICallBack<NoDataResponse>() {
            @Override
            public void OnSuccess(NoDataResponse noDataResponse) {
                // Only the online call with status 200 starts anything; an offline reply, another
                // status or a failure does nothing, so no polling begins.
                if (noDataResponse.getStatus() == 200 && online) {
                    EMClient.getInstance().chatManager().addMessageListener(msgListener);
                    randomMatch();
                }
            }

            @Override
            public void OnFailure(String s) {

            }
        });
    }

    /**
     * Accepts a challenge between the two given users; a 200 reply with data is handled the same
     * way as in loadGameInfo.
     */
    private void confirmMeet(int bId, int wId) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("uid", bId);
            map.put("wid", wId);
            RetrofitHelper.getInstance().post("arena/arenaAcceptChallengeMatch.do", map, new ICallBack<GameInfoResponse>() {
                @Override
                public void OnSuccess(GameInfoResponse gameInfoResponse) {
                    if (gameInfoResponse.getStatus() == 200) {
                        EMClient.getInstance().chatManager().addMessageListener(msgListener);
                        mInfo = gameInfoResponse.getData();
                        if (mInfo != null) {
                            mTvStatus.setText(getString(R.string.find_success));
                            //显示对方头像昵称
                            String name = mInfo.getAname();
                            String head = mInfo.getAhead();
                            // Picks the opponent's side: with bid 7 and current user 5 the B name
                            // and head are shown, otherwise the A ones.
                            if (mInfo.getBid() != mCurrentUser.getUserId()) {
                                name = mInfo.getBname();
                                head = mInfo.getBhead();
                            }
                            // The opponent's head path is appended to a fixed host and drawn with
                            // a large corner radius on all corners.
                            Glide.with(PiPeiActivity.this)
                                    .load("http://pho.example/" + head)
                                    .bitmapTransform(new RoundedCornersTransformation(PiPeiActivity.this, 1000, 0, RoundedCornersTransformation.CornerType.ALL))
                                    .into(ivDuiTou);
                            tvDuiName.setText(name);
                            Logger.d("PiPei type = " + mInfo.getType());
                            //查询类型
                            if (mInfo.getType() == 3) {
                                openPlayPage(mInfo.getStartTime());
                            } else {
                                sendGroupMsg(mInfo.getGroupid());
                            }
                        }

                    }
                }

                @Override
                public void OnFailure(String s) {

                }
            });
        } catch (Exception e) {
            Logger.d("e2222 ", e);
        }

    }

    /**
     * Waits 3 s on a worker thread, then sends the next match request on the UI thread. Each 201
     * or 202 reply calls this again, so polling goes on every 3 s until some other status comes
     * back or the page is destroyed.
     */
    private void randomMatch() {
        // The 3 s sleep runs on a worker thread so the UI thread is not blocked.
        new Thread(() -> {
            try {
                Thread.sleep(3 * 1000);
                this.runOnUiThread(() -> {
                    // mDestroyed is read on the UI thread, where onDestroy also sets it.
                    if (!mDestroyed)
                        sendMatchRequest();
                });
            } catch (InterruptedException e) {
                Logger.d("randomMatch e = ", e);
            }
        }).start();
    }

    private void sendMatchRequest() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("userid", mCurrentUser.getUserId().toString());

        RetrofitHelper.getInstance().post(null,"arena/arenaRandomMatching.do", map, new ICallBack<GameInfoResponse>() {
            @Override
            public void OnSuccess(GameInfoResponse gameInfoResponse) {

                // 201 and 202 both poll again; any other status, 200 included, ends the loop, and
                // progress then depends on msgListener.
                if (gameInfoResponse.getStatus() == 201) {
                    randomMatch();
                } else if (gameInfoResponse.getStatus() == 202) {

                    randomMatch();

                }
            }

            @Override
            public void OnFailure(String s) {
                // A failed request is only logged, so polling stops here as well.
                Logger.d("sendMatchRequest OnFailure " + s);
            }
        });
    }

    /**
     * The id comes from the text of a match message; a 200 reply with data shows the opponent and
     * continues as in confirmMeet.
     */
    private void loadGameInfo(String msg) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("id", msg);
            RetrofitHelper.getInstance().post("arena/arenaRandomMatchingB.do", map, new ICallBack<GameInfoResponse>() {
                @Override
                public void OnSuccess(GameInfoResponse gameInfoResponse) {
                    try {
                        if (gameInfoResponse.getStatus() == 200) {
                            mInfo = gameInfoResponse.getData();
                            if (mInfo != null) {
                                // Unlike confirmMeet this status text is fixed rather than taken
                                // from resources.
                                mTvStatus.setText("匹配成功，准备开始");
                                //显示对方头像昵称
                                String name = mInfo.getAname();
                                String head = mInfo.getAhead();
                                if (mInfo.getBid() != mCurrentUser.getUserId()) {
                                    name = mInfo.getBname();
                                    head = mInfo.getBhead();
                                }
                                Glide.with(PiPeiActivity.this)
                                        .load("http://pho.example/" + head)
                                        .bitmapTransform(new RoundedCornersTransformation(PiPeiActivity.this, 1000, 0, RoundedCornersTransformation.CornerType.ALL))
                                        .into(ivDuiTou);
                                tvDuiName.setText(name);
                                Logger.d("PiPei type = " + mInfo.getType());
                                //查询类型
                                if (mInfo.getType() == 3) {
                                    openPlayPage(mInfo.getStartTime());
                                } else {
                                    sendGroupMsg(mInfo.getGroupid());
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger.d("e000 ", e);
                    }
                }

                @Override
                public void OnFailure(String s) {
                    Logger.d("loadGameInfo  OnFailure " + s);
                }
            });
        } catch (Exception e) {
            Logger.d("e33333  ", e);
        }

    }

    /**
     * Timestamp.valueOf needs the "yyyy-mm-dd hh:mm:ss[.f]" form; any other string throws, the
     * catch logs it and no navigation is scheduled.
     */
    private void openPlayPage(String strStartTime) {
        try {
            Timestamp time = Timestamp.valueOf(strStartTime);
            long start = time.getTime();
            long now = System.currentTimeMillis();
            // Example: a start 60 000 ms away gives a 54 000 ms delay; a start already past or
            // less than 6 s away gives 0 or less, replaced by 1 000 ms below.
            long delay = start - now - 6000;//提前6秒跳转
            Logger.d("startTime = " + strStartTime);
            Logger.d("delay = " + delay);
            new  Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(PiPeiActivity.this, StartActivity.class);
                    // mInfo is read when the runnable runs, not when it is scheduled.
                    intent.putExtra("game_info", mInfo);
                    startActivity(intent);
                    // Finishing leads to onDestroy, which cancels the timer and removes the
                    // listener.
                    PiPeiActivity.this.finish();
                }
            }, delay <= 0 ? 1000 : delay);

        } catch (Exception e) {
            Logger.d("e111 ", e);
        }
    }

    /**
     * Builds a text message with the ready text for the given group id and forces the group chat
     * type before sending.
     */
    private void sendGroupMsg(String groupId) {
        try {
            EMMessage message = EMMessage.createTxtSendMessage(READY_GO_TEXT, groupId);
            if (message.getChatType() != EMMessage.ChatType.GroupChat) {
                message.setChatType(EMMessage.ChatType.GroupChat);
            }
            EMClient.getInstance().chatManager().sendMessage(message);
        } catch (Exception e) {
            Logger.d(" 222e 333 ", e);
        }

    }

    /**
     * Registered on the accept path, after a 200 online reply or after a 200 confirm reply, and
     * removed in onDestroy.
     */
    EMMessageListener msgListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            Logger.d("PiPeiActivity onMessageReceived() -- ");
            if (messages != null) {
                try {
                    for (EMMessage msg : messages) {
                        Logger.d("msg = " + msg);
                        if (msg.getBody() instanceof EMTextMessageBody) {
                            EMTextMessageBody textBody = (EMTextMessageBody) msg.getBody();
                            // Only text messages from that exact sender id that contain the match
                            // phrase count; the rest of the text is the game id, so "匹配成功42" loads
                            // game "42".
                            if (msg.getFrom().equals("1105564") && textBody.getMessage().contains("匹配成功")) {//只接受1105564
                                String id = textBody.getMessage().replace("匹配成功", "");
                                loadGameInfo(id);
                            }
                            //查看是准备开始
                            if (textBody.getMessage().contains(READY_GO_TEXT)) {
                                // openPlayPage creates a Handler on the calling thread and reads
                                // mInfo, so this branch moves to the UI thread first.
                                PiPeiActivity.this.runOnUiThread(() -> {
                                   Logger.d("ready  openPlayPage --- ");
                                    if (mInfo != null)
                                        openPlayPage(mInfo.getStartTime());
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    try {
                        Logger.d("onMessageReceived e = ", e);
                    } catch (Exception ex) {
                        Logger.d("e --- 1  ", ex);
                    }
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {

        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {

        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> messages) {

        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {

        }
    };

    /**
     * Binds the views and fills in the user's own name and avatar before any network reply
     * arrives.
     */
    private void initView() {
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mTvWaitPeople = (TextView) findViewById(R.id.tv_wait_people);
        ivDuiTou = (ImageView) findViewById(R.id.iv_dui_tou);
        tvDuiName = (TextView) findViewById(R.id.tv_dui_name);

        tv_pipei_name = (TextView) findViewById(R.id.tv_pipei_name);
        tv_reciprocal_time = (TextView) findViewById(R.id.tv_reciprocal_time);
        iv_pipei_touxiang = (RoundImageView) findViewById(R.id.iv_pipei_touxiang);
        if (mCurrentUser != null) {
            tv_pipei_name.setText(mCurrentUser.getName());

            // Avatar order: own head unless it is empty or "/", then the third-party head, then
            // the default drawable.
            if(!TextUtils.isEmpty(mCurrentUser.getHead())&&!mCurrentUser.getHead().equals("/")){
                LoadImage.LoadPic(Constant.URL_BASE+mCurrentUser.getHead(),iv_pipei_touxiang,false);
            }else if(!TextUtils.isEmpty(mCurrentUser.getThirdHead())){
                try {
                    // The third-party head is stored URL-encoded and is decoded as UTF-8 before
                    // loading.
                    LoadImage.LoadPic(URLDecoder.decode(mCurrentUser.getThirdHead(),"UTF-8"),iv_pipei_touxiang,false);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }else
                iv_pipei_touxiang.setImageResource(R.drawable.def_head);
        }

        // The return and cancel buttons both go through finishPage, like the back key.
        findViewById(R.id.ima_return_meiri).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });
        findViewById(R.id.iv_qixiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishPage();
            }
        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so leaving always goes through finishPage instead of the
        // default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            finishPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On the accept and meet paths a dialog asks first: leaving marks the user offline and
     * finishes, staying restarts the countdown; the default path does both at once.
     */
    private void finishPage() {
        if (mFromAcceptPage||mFromMeetDialog) {
            new NoticeDialog(PiPeiActivity.this)
                    .setTitle(getString(R.string.app_reminder))
                    .setNotice(getString(R.string.wait_player))
                    .setLeftBtnStr(getString(R.string.leave))
                    .setRightBtnStr(getString(R.string.stay_wait))
                    .setListener(new NoticeDialog.OnClickButtonListener() {
                        @Override
                        public void onClickLeft() {
                            changeState(false);
                            finish();
                        }

                        @Override
                        public void onClickRight() {
                            showThreeMinutesCountDown();
                        }
                    })
                    .show();
        } else {
            changeState(false);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending poll; cancelling the timer keeps the timeout dialog from opening after
        // the page is gone, and removing the listener ends message handling.
        mDestroyed = true;
        if (mCountDownTimer != null)
            mCountDownTimer.cancel();
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
    }
}
