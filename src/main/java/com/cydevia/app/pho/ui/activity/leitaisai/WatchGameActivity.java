/*
 * Shows a live two-player verse-filling match to a spectator. onCreate parses the question list
 * from the game info passed in the intent and works out from the start time which question is
 * live, using 19-second slots. It then starts a CountDownTimer whose onFinish either advances to
 * the next question with a fresh 19-second timer or opens the end screen after the last one. A
 * chat listener takes text messages that either player sends to the match's group and shows each
 * player's letters against the correct answer. Leaving by the back key, the return icon or the
 * play-now button first posts a quit request to the server.
 */
package com.cydevia.app.pho.ui.activity.leitaisai;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.leitaisai.adapter.ShowChoosedLetterAdapter;
import com.cydevia.app.pho.ui.activity.leitaisai.adapter.WatcherAdapter;
import com.cydevia.app.pho.ui.activity.leitaisai.bean.GameInfoResponse;
import com.cydevia.app.pho.ui.activity.leitaisai.bean.NoDataResponse;
import com.cydevia.app.pho.ui.activity.leitaisai.bean.TiBean;
import com.cydevia.app.pho.ui.activity.leitaisai.bean.WatcherResponse;
import com.cydevia.app.pho.ui.activity.leitaisai.util.GameUtilKt;
import com.cydevia.app.pho.ui.activity.yuanjiao.RoundedCornersTransformation;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.Logger;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

public class WatchGameActivity extends AppCompatActivity {

    /**
     * Match details from the "game_info" intent extra. They supply the question JSON, the start
     * time, the group id, and both players' ids, names and head image paths.
     */
    private GameInfoResponse.GameInfo mGameInfo;
    /**
     * Questions parsed from the match's JSON, one per 19-second slot. The code needs at least one,
     * because the slot index is clamped to size minus one and then read.
     */
    private ArrayList<TiBean> mTiList;
    /**
     * Zero-based index of the live question. It is set from elapsed time in onCreate and
     * afterwards only incremented in the timer's onFinish, never past the last index.
     */
    private int mCurrentTiIndex = 0;

    /**
     * Re-read from mTiList at the start of each startAnswerTimer call, so it matches
     * mCurrentTiIndex while a timer runs.
     */
    private TiBean mCurrentTi;

    private TextView mTvTiIndex;
    private TextView mTvTiTitle;
    private TextView mTvTiAuthor;
    private TextView mTvVerseLast;
    private TextView mTvVerseNext;

    /**
     * Holds the correct answer string; showUserChoose reads it back to judge both players.
     */
    private ShowChoosedLetterAdapter mAnswerAdapter;
    /**
     * The left board shows player A's letters and the right board player B's; refreshShowInfo
     * sizes both to the answer length.
     */
    private ShowChoosedLetterAdapter mLeftAdapter;
    private ShowChoosedLetterAdapter mRightAdapter;
    private WatcherAdapter mWatcherAdapter;
    private UserBean mCurrentUser;

    /**
     * Latest whole text message from player A (left) and player B (right) for the live question.
     * Empty means nothing has been received, and both are cleared when the question's time runs
     * out.
     */
    private String mLeftChoose = "";
    private String mRightChoose = "";
    /**
     * Only the newest timer is kept. Earlier ones have already finished when onFinish starts the
     * next, so cancelling this one in onDestroy stops the chain.
     */
    private CountDownTimer mAnswerCountDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_game);
        UltimateBar ultimateBar=new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.back));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // The logged-in user is needed only for the uid that quitWatch sends.
        mCurrentUser = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this));
        mGameInfo = (GameInfoResponse.GameInfo) getIntent().getSerializableExtra("game_info");
        mTiList = new Gson().fromJson(mGameInfo.getTi(), new TypeToken<ArrayList<TiBean>>(){}.getType());

        initView();
        // Registered before any message can arrive for judging; the listener is removed again in
        // onDestroy.
        EMClient.getInstance().chatManager().addMessageListener(mEMMessageListener);

        // 已开始时间
        Timestamp timestamp = java.sql.Timestamp.valueOf(mGameInfo.getStartTime());

        // Timestamp.valueOf expects the JDBC escape form (date, then time) and reads it in the
        // device's default time zone; any other format throws IllegalArgumentException. The
        // difference is in milliseconds and is cut to whole seconds on the next line.
        long haveSecond = System.currentTimeMillis() - timestamp.getTime();
        haveSecond /= 1000;
        // A start time in the future counts as just started, and watching after the last
        // question's slot shows the last question.
        haveSecond = Math.max(haveSecond, 0);
        // Each question owns a 19-second slot. 50 seconds after the start gives 50 / 19 = 2, the
        // third question. With 10 questions, 300 seconds gives 15, which is clamped to index 9.
        mCurrentTiIndex = (int) Math.min(haveSecond / 19, mTiList.size() - 1);

        mCurrentTi = mTiList.get(mCurrentTiIndex);
        // Seconds left in the current slot: 50 seconds elapsed gives 19 - 50 % 19 = 7, and an
        // exact boundary such as 38 gives a full 19. A clamped index uses the same modulo, so at
        // 300 seconds the last question still shows for 19 - 15 = 4 seconds before the end screen.
        long countDown = 19 - (haveSecond % 19);
        startAnswerTimer(countDown);

        // Fetched once; the spectator row is not refreshed while watching.
        loadWatchList();
    }

    /**
     * Puts both players' current strings on their boards and judges each one only once it is as
     * long as the answer. Status 1 means an exact match, 2 means the same length but different
     * text, and 0 means still incomplete. With a five-character answer, a four-character message
     * gives 0.
     */
    private void showUserChoose() {
        String answer = mAnswerAdapter.getChooseString();
        mLeftAdapter.setChooseString(mLeftChoose);
        mRightAdapter.setChooseString(mRightChoose);

        if (answer.length() == mLeftChoose.length()) {
            mLeftAdapter.setResultStatus(answer.equals(mLeftChoose) ? 1 : 2);
        } else {
            mLeftAdapter.setResultStatus(0);
        }

        if (answer.length() == mRightChoose.length()) {
            mRightAdapter.setResultStatus(answer.equals(mRightChoose) ? 1 : 2);
        } else {
            mRightAdapter.setResultStatus(0);
        }
    }

    /**
     * Redraws the question header and picks which line of the couplet is hidden; the hidden line
     * becomes the answer. Ju 1 hides the first line and shows the second as a hint, and ju 2 shows
     * the first and hides the second. Any other ju leaves the answer empty and the verse views as
     * they were.
     */
    private void refreshShowInfo() {
        // The zero-based index is passed to numToString unchanged.
        mTvTiIndex.setText(GameUtilKt.numToString(mCurrentTiIndex));
        mTvTiTitle.setText("《" + mCurrentTi.getTopic() + "》");
        mTvTiAuthor.setText(mCurrentTi.getPoet());
        String answer = "";
        if (mCurrentTi.getJu() == 1) {
            answer = mCurrentTi.getVerse1();
            mTvVerseLast.setVisibility(View.GONE);
            mTvVerseNext.setVisibility(View.VISIBLE);
            mTvVerseNext.setText(mCurrentTi.getVerse2());
        } else if (mCurrentTi.getJu() == 2) {
            answer = mCurrentTi.getVerse2();
            mTvVerseLast.setVisibility(View.VISIBLE);
            mTvVerseLast.setText(mCurrentTi.getVerse1());
            mTvVerseNext.setVisibility(View.GONE);
        }
        mAnswerAdapter.setChooseString(answer);
        mLeftAdapter.setLength(answer.length());
        mRightAdapter.setLength(answer.length());
    }

    /**
     * Shows the current question and runs one timer of the given length, 1 to 19 seconds. onTick
     * does nothing, so only onFinish moves the match along. Each finish on a question other than
     * the last calls this method again with 19, chaining one timer per question.
     */
    private void startAnswerTimer(long second) {
        mCurrentTi = mTiList.get(mCurrentTiIndex);
        refreshShowInfo();

        mAnswerCountDownTimer = new CountDownTimer(second * 1000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // After the last question's slot, the end screen opens with the match info and
                // from_watch set to true, and this screen closes.
                if (mCurrentTiIndex == mTiList.size() - 1) {
                    // 最后一题，去结束页面
                    Intent intent = new Intent(WatchGameActivity.this, EndIngActivity.class);
                    intent.putExtra("game_info", mGameInfo);
                    intent.putExtra("from_watch", true);
                    startActivity(intent);
                    finish();
                } else {
                    // The boards are cleared while the old answer is still in mAnswerAdapter; only
                    // then does the index advance and the new question get drawn.
                    mLeftChoose = "";
                    mRightChoose = "";
                    showUserChoose();
                    mCurrentTiIndex++;
                    startAnswerTimer(19);
                }
            }
        }.start();
    }

    private void initView() {
        // The quit request is posted and the screen closes at once, without waiting for the
        // response.
        findViewById(R.id.iv_return).setOnClickListener(v -> {
            quitWatch();
            finish();
        });
        RecyclerView rvWatchList = (RecyclerView) findViewById(R.id.rv_start_guan);
        rvWatchList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mWatcherAdapter = new WatcherAdapter(this);
        rvWatchList.setAdapter(mWatcherAdapter);

        ImageView leftImage = (ImageView) findViewById(R.id.iv_left_user);
        // The avatar URL is the image host followed by the head path stored in the match info.
        Glide.with(this)
                .load("http://images.example/" + mGameInfo.getAhead())
                .bitmapTransform(new RoundedCornersTransformation(this, 1000, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(leftImage);
        TextView leftName = (TextView) findViewById(R.id.tv_left_name);
        leftName.setText(mGameInfo.getAname());

        ImageView rightImage = (ImageView) findViewById(R.id.iv_right_user);
        Glide.with(this)
                .load("http://images.example/" + mGameInfo.getBhead())
                .bitmapTransform(new RoundedCornersTransformation(this, 1000, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(rightImage);
        TextView rightName = (TextView) findViewById(R.id.tv_right_name);
        rightName.setText(mGameInfo.getBname());

        mTvTiIndex = (TextView) findViewById(R.id.tv_ti_index);
        TextView tvTiTotalCountShow = (TextView) findViewById(R.id.tv_total_count);
        tvTiTotalCountShow.setText("共" + mTiList.size() + "题");
        mTvTiTitle = (TextView) findViewById(R.id.tv_ti_title);
        mTvTiAuthor = (TextView) findViewById(R.id.tv_ti_author);
        mTvVerseLast = (TextView) findViewById(R.id.tv_verse_last);
        mTvVerseNext = (TextView) findViewById(R.id.tv_verse_next);

        RecyclerView rvShowAnswer = (RecyclerView) findViewById(R.id.rv_show_answer);
        rvShowAnswer.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mAnswerAdapter = new ShowChoosedLetterAdapter(this);
        rvShowAnswer.setAdapter(mAnswerAdapter);

        RecyclerView rvLeftChoose = (RecyclerView) findViewById(R.id.rv_left_choose);
        rvLeftChoose.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mLeftAdapter = new ShowChoosedLetterAdapter(this);
        rvLeftChoose.setAdapter(mLeftAdapter);

        RecyclerView rvRightChoose = (RecyclerView) findViewById(R.id.rv_right_choose);
        rvRightChoose.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRightAdapter = new ShowChoosedLetterAdapter(this);
        rvRightChoose.setAdapter(mRightAdapter);

        // Switches from watching to playing: leaves the match on the server, opens PiPeiActivity
        // and closes this screen.
        findViewById(R.id.iv_play_now).setOnClickListener(v -> {
            quitWatch();
            startActivity(new Intent(this, PiPeiActivity.class));
            finish();
        });
    }

    /**
     * Posts the match's group id. Only a status of 200 fills the spectator list; any other status
     * or a failed request leaves it as it was.
     */
    private void loadWatchList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupid", mGameInfo.getGroupid());
        RetrofitHelper.getInstance().post("arena/arenaWatchList.do", params, new ICallBack<WatcherResponse>() {

            @Override
            public void OnSuccess(WatcherResponse obj) {
                if (obj.getStatus() == 200) {
                    mWatcherAdapter.setList(obj.getData());
                }
            }

            @Override
            public void OnFailure(String reason) {
            }
        });
    }

    /**
     * Tells the server this user stops spectating the match. Both outcomes are ignored, and every
     * caller closes the screen right after calling it.
     */
    private void quitWatch() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", mCurrentUser.getUserId());
        params.put("groupid", mGameInfo.getGroupid());
        RetrofitHelper.getInstance().post("arena/arenaQuitWitnessBattle.do", params, new ICallBack<NoDataResponse>() {

            @Override
            public void OnSuccess(NoDataResponse obj) {
            }

            @Override
            public void OnFailure(String reason) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so that leaving always posts the quit request; returning
        // true skips the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            quitWatch();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only text messages addressed to the match's group change anything, and the sender id is
     * compared as a string with player A's and player B's ids. Each message replaces that player's
     * whole string rather than adding to it. The board update is posted to the UI thread with
     * runOnUiThread.
     */
    EMMessageListener mEMMessageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            for (EMMessage emMessage: list) {
                // Every received message is logged, including those for other conversations.
                Logger.d("WatchGameActivity msg = " + emMessage.getBody());
                if (emMessage.getTo().equals(mGameInfo.getGroupid()) && emMessage.getBody() instanceof EMTextMessageBody) {
                    EMTextMessageBody textMessageBody = (EMTextMessageBody) emMessage.getBody();
                    if (emMessage.getFrom().equals(String.valueOf(mGameInfo.getAid()))) {
                        mLeftChoose = textMessageBody.getMessage();
                    } else if (emMessage.getFrom().equals(String.valueOf(mGameInfo.getBid()))) {
                        mRightChoose = textMessageBody.getMessage();
                    }
                    // Runs for any matching group text message, even one from a third sender, in
                    // which case the boards are redrawn unchanged.
                    runOnUiThread(() -> showUserChoose());
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {

        }

        @Override
        public void onMessageChanged(EMMessage emMessage, Object o) {

        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> list) {

        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> list) {

        }
    };

    /**
     * Cancelling stops onFinish from starting the end screen or the next question after this
     * activity is gone. The chat message listener added in onCreate is removed here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().chatManager().removeMessageListener(mEMMessageListener);
        if (mAnswerCountDownTimer != null) {
            mAnswerCountDownTimer.cancel();
        }
    }
}
