/*
 * Shows the end-of-match screen for an arena game: both players' avatars and names come from the
 * GameInfo in the intent. After a short countdown behind a request dialog, it fetches the result
 * and fills in the scores, the winner marks and a result background. onCreate reads the extras and
 * builds the views before it starts the timer. The timer's onFinish calls initData, whose callback
 * sets mScoreInfo, and the share button does nothing until that is set. The from_watch flag
 * lengthens the wait, hides rl_hui, picks the watch background and makes the replay show player
 * A's answers.
 */
package com.cydevia.app.pho.ui.activity.leitaisai;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.leitaisai.bean.GameInfoResponse;
import com.cydevia.app.pho.ui.activity.leitaisai.bean.JieGuoBean;
import com.cydevia.app.pho.ui.activity.yuanjiao.RoundedCornersTransformation;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.Logger;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastUtil;

import org.zackratos.ultimatebar.UltimateBar;

public class EndIngActivity extends AppCompatActivity {

    /**
     * Read from the "game_info" extra. initView dereferences it at once, so the extra must be
     * present.
     */
    private GameInfoResponse.GameInfo mGameInfo;
    private LinearLayout mLlInfo;
    private ImageView mIvLeftWin;
    private ImageView mIvRightWin;
    private TextView mTvLeftScore;
    private TextView mTvRightScore;

    /**
     * Null until a status-200 response carries data. The share button ignores taps while it is
     * null.
     */
    private JieGuoBean.DataBean mScoreInfo;

    private boolean mFromWatch;
    private TextView mTvResult;
    /**
     * The timer and the dialog are kept in fields so onDestroy can stop them.
     */
    private CountDownTimer mTimer;
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end_ing);
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.hui));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        mGameInfo = (GameInfoResponse.GameInfo) getIntent().getSerializableExtra("game_info");
        mFromWatch = getIntent().getBooleanExtra("from_watch", false);
        initView();
        // Wait length in seconds: 3 for a player and 8 for a watcher. For example, 8 * 1000 gives
        // an 8000 ms countdown whose one-second ticks do nothing.
        int timeLength = 3;
        if (mFromWatch) {
            timeLength = 8;
            findViewById(R.id.rl_hui).setVisibility(View.GONE);
        }

        final Dialog dialog = DialogFactoryTools.creatRequestDialog(EndIngActivity.this, "获取比赛结果", true);
        dialog.show();
        mDialog = dialog;
        // The countdown only delays the request. The result is fetched once, in onFinish.
        mTimer = new CountDownTimer(timeLength * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The timer is cancelled in onDestroy; this check also skips the dialog dismissal
                // and the request once finish() has been called.
                if (!EndIngActivity.this.isFinishing()) {
                    dialog.dismiss();
                    initData();
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from running after destroy, so no request is started for a
        // dead screen.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // The dialog is dismissed here in case the activity is destroyed before the timer ends.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }

    private void initData() {
        // The game id is sent as a query parameter, so id 42 gives "arena/arenaResult.do?id=42".
        String url = "arena/arenaResult.do?id=" + mGameInfo.getId();
        RetrofitHelper.getInstance().get(url, new ICallBack<JieGuoBean>() {
            @Override
            public void OnSuccess(JieGuoBean jieGuoBean) {
                try {
                    // Only status 200 is handled as a result. Any other status shows the server's
                    // msg as a toast, and the scores keep their layout values.
                    if (jieGuoBean.getStatus() == 200) {
                        mScoreInfo = jieGuoBean.getData();
                        if (mScoreInfo != null) {

                            // A watcher always gets the same background. A player's background
                            // depends on whether the win value is their own id, "0" or anything
                            // else.
                            if (mFromWatch) {
                                mLlInfo.setBackgroundResource(R.drawable.bg_watch_result);
                            } else {
                                // The user id from the stored login data is turned into a string
                                // so it can be compared with the string win value.
                                String mOwnID = JsonTools.otherUserInfor(EndIngActivity.this, SharedPrefrenceTools.getLoginData(EndIngActivity.this)).getUserId() + "";
                                if (mScoreInfo.getWin().equals(mOwnID)) {
                                    mLlInfo.setBackgroundResource(R.drawable.victory);
                                    // The diamond message is shown only for a positive count. With
                                    // 0 diamonds the win background appears without that text.
                                    if (mGameInfo.getDiamonds() > 0) {
                                        mTvResult.setText("恭喜您获得" + mGameInfo.getDiamonds() + "钻石！");
                                    }
                                } else if (mScoreInfo.getWin().equals("0")) {
                                    mLlInfo.setBackgroundResource(R.drawable.end_pin);
                                } else {
                                    mLlInfo.setBackgroundResource(R.drawable.end_shibai);
                                }
                            }
                            // Each side's value is comma-separated, and its second field is shown
                            // as the score. "17,250" shows "250" and "17,null" shows "0". An empty
                            // value leaves the TextView as it is.
                            if (!mScoreInfo.getOne().isEmpty()) {
                                String[] left = mScoreInfo.getOne().split(",");
                                mTvLeftScore.setText(left[1].equals("null") ? "0" : left[1]);
                            }
                            if (!mScoreInfo.getTwo().isEmpty()) {
                                String[] right = mScoreInfo.getTwo().split(",");
                                mTvRightScore.setText(right[1].equals("null") ? "0" : right[1]);
                            }
                            // The winner mark goes left when win equals aid and right when it
                            // equals bid. Any other value, such as "0", hides both marks.
                            if (mScoreInfo.getWin().equals(String.valueOf(mGameInfo.getAid()))) {
                                mIvLeftWin.setVisibility(View.VISIBLE);
                                mIvRightWin.setVisibility(View.INVISIBLE);
                            } else if (mScoreInfo.getWin().equals(String.valueOf(mGameInfo.getBid()))) {
                                mIvLeftWin.setVisibility(View.INVISIBLE);
                                mIvRightWin.setVisibility(View.VISIBLE);
                            } else {
                                mIvLeftWin.setVisibility(View.INVISIBLE);
                                mIvRightWin.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            // A 200 response with no data sets both scores to 0.
                            mTvLeftScore.setText("0");
                            mTvRightScore.setText("0");
                        }
                    } else {
                        ToastUtil.showShortToast(EndIngActivity.this, jieGuoBean.getMsg());
                    }
                } catch (Exception e) {
                    Logger.d("e 2222 -- ", e);
                }
            }

            @Override
            public void OnFailure(String err_msg) {
                // On failure only a toast is shown. No retry is made and mScoreInfo stays null, so
                // sharing remains disabled.
                ToastUtil.showShortToast(EndIngActivity.this, err_msg);
            }
        });
    }

    private void initView() {
        mLlInfo = (LinearLayout) findViewById(R.id.ll_info);
        mIvLeftWin = (ImageView) findViewById(R.id.iv_left_win);
        mIvRightWin = (ImageView) findViewById(R.id.iv_right_win);
        mTvLeftScore = (TextView) findViewById(R.id.tv_left_score);
        mTvRightScore = (TextView) findViewById(R.id.tv_right_score);
        mTvResult = (TextView) findViewById(R.id.tv_end_jiang);

        // The back arrow only closes this screen, unlike iv_end_return, which clears back to the
        // arena list.
        findViewById(R.id.ima_return_fanhui).setOnClickListener(view -> finish());
        ImageView ivLeftUser = (ImageView) findViewById(R.id.iv_left_user);
        // Both avatars are built by putting the head value after a fixed image base URL, and both
        // use the same transformation with radius 1000 and margin 0.
        Glide.with(this)
                .load("http://images.example/" + mGameInfo.getAhead())
                .bitmapTransform(new RoundedCornersTransformation(this, 1000, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(ivLeftUser);
        TextView tvLeftName = (TextView) findViewById(R.id.tv_left_name);
        tvLeftName.setText(mGameInfo.getAname());
        ImageView ivRightUser = (ImageView) findViewById(R.id.iv_right_user);
        Glide.with(this)
                .load("http://images.example/" + mGameInfo.getBhead())
                .bitmapTransform(new RoundedCornersTransformation(this, 1000, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(ivRightUser);
        TextView tvRightName = (TextView) findViewById(R.id.tv_right_name);
        tvRightName.setText(mGameInfo.getBname());
        // Sharing passes both the game info and the loaded score info, so it waits for a
        // successful result.
        findViewById(R.id.iv_end_fen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mScoreInfo != null) {
                    Intent intent = new Intent(EndIngActivity.this, EndShareActivity.class);
                    intent.putExtra("game_info", mGameInfo);
                    intent.putExtra("score_info", mScoreInfo);
                    startActivity(intent);
                }
            }
        });
        findViewById(R.id.iv_end_hui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EndIngActivity.this, End_HuiActivity.class);
                // The replay screen shows the answers of "uid": the player's own, or player A's
                // for a watcher.
                int uid = mFromWatch ? mGameInfo.getAid() : JsonTools.otherUserInfor(EndIngActivity.this,
                        SharedPrefrenceTools.getLoginData(EndIngActivity.this)).getUserId();
                // Both ids are sent as strings. With id 42 and uid 7, the extras are "42" and "7".
                intent.putExtra("uid", uid + "");
                intent.putExtra("iid", mGameInfo.getId() + "");
                startActivity(intent);
            }
        });
        findViewById(R.id.iv_end_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP reuses an existing LeiTaiSaiActivity in the back stack and removes the
                // activities above it. finish() then closes this screen in case none existed.
                Intent intent = new Intent(EndIngActivity.this, LeiTaiSaiActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }
}
