/*
 * Runs a timed verse-completion round between two players: it waits until the game's scheduled
 * start, then steps through questions parsed from the game info, giving each one 19 seconds. For
 * each question the player taps letter options to rebuild the hidden verse, each partial answer is
 * broadcast to the game's chat group, and an answer record is posted either on submit or when time
 * runs out. Shared fields hold the current question, the chosen option positions and text, and a
 * per-question flag that stops a second record. After the last question the end screen opens, and
 * the timers, sound pools and chat listener are released on destroy.
 */
package com.cydevia.app.pho.ui.activity.leitaisai;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.leitaisai.adapter.AnswerOptionAdapter;
import com.cydevia.app.pho.ui.activity.leitaisai.adapter.ShowChoosedLetterAdapter;
import com.cydevia.app.pho.ui.activity.leitaisai.adapter.WatcherAdapter;
import com.cydevia.app.pho.ui.activity.leitaisai.bean.GameInfoResponse;
import com.cydevia.app.pho.ui.activity.leitaisai.bean.NoDataResponse;
import com.cydevia.app.pho.ui.activity.leitaisai.bean.TiBean;
import com.cydevia.app.pho.ui.activity.leitaisai.bean.WatcherResponse;
import com.cydevia.app.pho.ui.activity.leitaisai.dialog.NoticeDialog;
import com.cydevia.app.pho.ui.activity.leitaisai.util.GameUtilKt;
import com.cydevia.app.pho.ui.activity.yuanjiao.RoundedCornersTransformation;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.Logger;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

public class StartActivity extends AppCompatActivity {
    private TextView mTvTiIndex, mTvTotal, tv_start_miao, mTvTiTitle, mTvTiAuthor, mTvVerseLast, mTvVerseNext;
    private ProgressBar pb_start;
    private ArrayList<TiBean> mTiList;
    /**
     * Zero-based position in mTiList; it only moves forward, one step each time a question's timer
     * finishes.
     */
    private int mCurrentTiIndex = 0;
    private TiBean mCurrentTi;

    private CountDownTimer mStartCountDownTimer;
    private CountDownTimer mAnswerCountDownTimer;

    //答题过程中，已经选中的option列表
    private List<Integer> mChooseOptionPosition;
    //答题过程中需要显示已经选择回答的文字
    private String mChooseStr = "";

    private ShowChoosedLetterAdapter mChoosedAdapter;
    private AnswerOptionAdapter mOptionAdapter;
    private WatcherAdapter mWatcherAdapter;

    private GameInfoResponse.GameInfo mGameInfo;

    /**
     * Per-question guard: set by sendRecord and cleared only when the answer timer finishes, so
     * each question gets at most one record and one submission.
     */
    private boolean mAlreadySendRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager.LayoutParams params = window.getAttributes();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(params);
        setContentView(R.layout.activity_start);
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.back));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // The game info must be read before setup, because initView loads the avatars and names
        // from it and every later step uses it.
        mGameInfo = (GameInfoResponse.GameInfo) getIntent().getSerializableExtra("game_info");
        // Order matters: initView creates the adapters that initData fills, the sound pools must
        // exist before the start countdown can finish and play music, and the listener comes last.
        // Any exception is logged and the remaining steps are skipped.
        try {
            initView();
            initSoundPool();
            showSoundView();
            initData();
            showCountdownTimer();
            addListener();
        } catch (Exception e) {
            Logger.d("e " , e);
        }
    }

    private void showCountdownTimer() {
        // Timestamp.valueOf parses the JDBC "yyyy-mm-dd hh:mm:ss" form, and the wait is the
        // difference from now; for example, a start 45.2 s away gives ticks showing 45, 44 and so
        // on.
        long startTime = Timestamp.valueOf(mGameInfo.getStartTime()).getTime();
        long l = startTime - System.currentTimeMillis();
        mStartCountDownTimer = new CountDownTimer(l, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                tvDaoTime.setText((millisUntilFinished / 1000) + "");
            }

            @Override
            public void onFinish() {
                playSoundById(mSoundMap.get(R.raw.game_bgm), true);
                mRlDaojishi.setVisibility(View.GONE);
                startAnswerRequest();
                loadWatchList();
                startAnswerTimer();
            }
        };
        mStartCountDownTimer.start();
    }

    private void startAnswerTimer() {
        // Called again from its own onFinish for each next question; each call replaces
        // mAnswerCountDownTimer, so onDestroy cancels whichever timer is running.
        mCurrentTi = mTiList.get(mCurrentTiIndex);
        refreshShowInfo();
        mAnswerCountDownTimer = new CountDownTimer(19000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long showSecond = millisUntilFinished / 1000;
                // Example: millisUntilFinished 14300 gives showSecond 14, mPastSecond 5, and
                // progress 5 / 19 * 100 = 26.3, truncated to 26.
                mPastSecond = 19 - showSecond;
                tv_start_miao.setText(showSecond + "s");
                pb_start.setProgress((int) (((double) mPastSecond * 1) / 19 * 100));
            }

            @Override
            public void onFinish() {
                // An unanswered question is still recorded, with changeStatus false so the slots
                // are not marked right or wrong; resetting the flag afterwards reopens submission
                // for the next question.
                if (!mAlreadySendRecord) {
                    sendRecord(false);
                }
                mAlreadySendRecord = false;
                //本题结束，重置选择答案
                mChooseStr = "";
                mChooseOptionPosition.clear();
                //判断是否为最后一题，若是，直接跳出去
                if (mCurrentTiIndex == mTiList.size() - 1) {
                    Intent intent = new Intent(StartActivity.this, EndIngActivity.class);
                    intent.putExtra("game_info", mGameInfo);
                    startActivity(intent);
                    finish();
                } else {
                    mCurrentTiIndex ++;
                    startAnswerTimer();
                }
            }
        };
        mAnswerCountDownTimer.start();
    }

    /**
     * Elapsed seconds of the current question, updated on each tick and sent as "miao" in the
     * record.
     */
    private long mPastSecond;

    private void refreshShowInfo() {
        mTvTiIndex.setText(GameUtilKt.numToString(mCurrentTiIndex));
        pb_start.setProgress(0);
        mTvTiTitle.setText(mCurrentTi.getTopic());
        mTvTiAuthor.setText(mCurrentTi.getPoet());
        String currentVerse = "";
        // ju chooses which line is hidden: with 1 the first verse is the answer and the second is
        // shown below as a clue; with 2 the second is the answer and the first is shown above. Any
        // other value leaves the answer empty and the verse views unchanged.
        if (mCurrentTi.getJu() == 1) {
            currentVerse = mCurrentTi.getVerse1();
            mTvVerseLast.setVisibility(View.GONE);
            mTvVerseNext.setVisibility(View.VISIBLE);
            mTvVerseNext.setText(mCurrentTi.getVerse2());
        } else if (mCurrentTi.getJu() == 2) {
            currentVerse = mCurrentTi.getVerse2();
            mTvVerseLast.setVisibility(View.VISIBLE);
            mTvVerseLast.setText(mCurrentTi.getVerse1());
            mTvVerseNext.setVisibility(View.GONE);
        }
        // The hidden verse's length sizes the answer slots, so with an unknown ju the slot count
        // is 0.
        refreshChooseAdapter(currentVerse.length());
        refreshLetterAdapter(mCurrentTi.getOther());
    }

    private void refreshChooseAdapter(int length) {
        // Result status 0 clears the previous question's marking; mChooseStr is already empty here
        // because onFinish cleared it.
        mChoosedAdapter.setLength(length);
        mChoosedAdapter.setResultStatus(0);
        mChoosedAdapter.setChooseString(mChooseStr);
    }

    private void refreshLetterAdapter(String showStr) {
        // Option letters come from the question's getOther text; the cleared position list unmarks
        // every option.
        mOptionAdapter.setShowStr(showStr);
        mOptionAdapter.setChoosePositionList(mChooseOptionPosition);
    }

    private void startAnswerRequest() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", mGameInfo.getId() + "");
        // Posts the game id once, when the round begins; both success and failure are ignored.
        RetrofitHelper.getInstance().post(null, "arena/arenaMessageProgress.do", map, new ICallBack<NoDataResponse>() {
            @Override
            public void OnSuccess(NoDataResponse noDataResponse) {

            }

            @Override
            public void OnFailure(String errorMsg) {

            }
        });
    }


    private EMMessageListener mMessageListener;

    private void addListener() {
        //监听加入消息
        mMessageListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                for (EMMessage message : messages) {
                    String to = message.getTo();
                    // Only text messages addressed to this game's group with the exact join text
                    // trigger a reload of the watcher list; everything else is skipped.
                    if (to.equals(mGameInfo.getGroupid())) {
                        EMMessageBody body = message.getBody();
                        if (body instanceof EMTextMessageBody) {
                            EMTextMessageBody textBody = (EMTextMessageBody) body;
                            String msg = textBody.getMessage();
                            if (msg.equals("加入")) {
                                loadWatchList();
                            }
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
        // Registered on the chat manager, and removed in onDestroy through the same stored
        // reference.
        EMClient.getInstance().chatManager().addMessageListener(mMessageListener);
    }

    //加载观众列表
    private void loadWatchList() {
        HashMap<String, String> param = new HashMap<>();
        param.put("groupid", mGameInfo.getGroupid());
        RetrofitHelper.getInstance().post(null, "arena/arenaWatchList.do", param, new ICallBack<WatcherResponse>() {
            @Override
            public void OnSuccess(WatcherResponse response) {
                // The watcher list changes only on status 200, so a failed load keeps the previous
                // list.
                if (response.getStatus() == 200) {
                    mWatcherAdapter.setList(response.getData());
                }
            }

            @Override
            public void OnFailure(String errorMsg) {

            }
        });
    }

    private void initData() {
        try {
            //解析提
            Gson gson = new Gson();
            // The question list arrives as a JSON array string inside the game info; Gson turns it
            // into TiBean objects, and the count shown is its size.
            mTiList = gson.fromJson(mGameInfo.getTi(), new TypeToken<List<TiBean>>() {}.getType());
            mTvTotal.setText("共" + mTiList.size() + "题");
            //已选择的填的字
            mChooseOptionPosition = new ArrayList<>();
            //当前进行到的是第几题
            mCurrentTiIndex = 0;
            mCurrentTi = mTiList.get(mCurrentTiIndex);
            //刷新展示
            refreshShowInfo();
        } catch (Exception e) {
            Logger.d("initData e = " , e);
        }
    }


    private void sendGroupMsg(String msg) {
        // Marking the message as group chat delivers it to the game's group rather than to a
        // single user.
        EMMessage createTxtSendMessage = EMMessage.createTxtSendMessage(msg, mGameInfo.getGroupid());
        createTxtSendMessage.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(createTxtSendMessage);
    }

    private ImageView mIvSound;
    private ImageView mIvBgm;
    private View mViewEmpty;
    private LinearLayout mLlSound;
    private RelativeLayout mRlDaojishi;
    private TextView tvDaoTime;

    private void initView() {
        mTvTiIndex = findViewById(R.id.tv_ti_index);
        mTvTotal = findViewById(R.id.tv_total_count);
        pb_start = findViewById(R.id.pb_start);
        tv_start_miao = findViewById(R.id.tv_start_miao);
        mTvTiTitle = findViewById(R.id.tv_ti_title);
        mTvTiAuthor = findViewById(R.id.tv_ti_author);
        mTvVerseLast = findViewById(R.id.tv_verse_last);
        mTvVerseNext = findViewById(R.id.tv_verse_next);

        RecyclerView rvShowChoose = findViewById(R.id.rv_show_choose);
        rvShowChoose.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mChoosedAdapter = new ShowChoosedLetterAdapter(this);
        rvShowChoose.setAdapter(mChoosedAdapter);


        RecyclerView rvAnswerOption = findViewById(R.id.rv_answer_option);
        // Options are laid out in a six-column grid.
        rvAnswerOption.setLayoutManager(new GridLayoutManager(this, 6));
        mOptionAdapter = new AnswerOptionAdapter(this);
        mOptionAdapter.setItemOnClickInterface((position, text) -> {
            // A pick is accepted only while fewer positions are chosen than the chosen-letter
            // adapter has items, and only if that position is unused, so each option can be used
            // once. Each accepted pick appends its text and broadcasts the whole accumulated
            // string, e.g. "A" and then "AB".
            if (mChooseOptionPosition.size() < mChoosedAdapter.getItemCount()) {
                if (!mChooseOptionPosition.contains(position)) {
                    playSoundById(mSoundMap.get(R.raw.feiclick), false);
                    mChooseOptionPosition.add(position);
                    mOptionAdapter.setChoosePositionList(mChooseOptionPosition);
                    mChooseStr = mChooseStr + text;
                    mChoosedAdapter.setChooseString(mChooseStr);
                    sendGroupMsg(mChooseStr);
                }
            }
        });
        rvAnswerOption.setAdapter(mOptionAdapter);

        findViewById(R.id.iv_start_chong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSoundById(mSoundMap.get(R.raw.feiclick), false);
                // Clearing works only before the answer is recorded and only when something is
                // chosen; it resets both the text and the option marks.
                if (!mAlreadySendRecord) {
                    if (!TextUtils.isEmpty(mChooseStr)) {
                        mChooseStr = "";
                        mChoosedAdapter.setChooseString(mChooseStr);
                        mChooseOptionPosition.clear();
                        mOptionAdapter.setChoosePositionList(mChooseOptionPosition);
                    }
                }
            }
        });

        findViewById(R.id.iv_start_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSoundById(mSoundMap.get(R.raw.feiclick), false);
                int currentTiLength = 0;
                if (mCurrentTi.getJu() == 1) {
                    currentTiLength = mCurrentTi.getVerse1().length();
                } else if (mCurrentTi.getJu() == 2) {
                    currentTiLength = mCurrentTi.getVerse2().length();
                }
                // Submission needs the chosen text to be exactly as long as the hidden verse (a
                // seven-character verse needs seven picks), and it can happen only once per
                // question.
                if (!mAlreadySendRecord && currentTiLength == mChooseStr.length()) {
                    //发送答案
                    sendRecord(true);
                }
            }
        });

        RecyclerView rvStartGuan = findViewById(R.id.rv_start_guan);
        LinearLayoutManager llManager = new LinearLayoutManager(this);
        llManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvStartGuan.setLayoutManager(llManager);
        mWatcherAdapter = new WatcherAdapter(this);
        rvStartGuan.setAdapter(mWatcherAdapter);

        findViewById(R.id.ima_return_meiri).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitNotice();
            }
        });

        mRlDaojishi = findViewById(R.id.rl_daojishi);
        // The empty listener consumes taps, so the countdown overlay blocks the controls beneath
        // it.
        mRlDaojishi.setOnClickListener(v -> {});
        tvDaoTime = findViewById(R.id.tv_dao_time);

        ImageView ivStartAhead = findViewById(R.id.iv_start_ahead);
        // A corner radius of 1000 rounds the whole avatar.
        Glide.with(this).load("http://img.example/" + mGameInfo.getAhead()).bitmapTransform(new RoundedCornersTransformation(this, 1000, 0, RoundedCornersTransformation.CornerType.ALL)).into(ivStartAhead);
        TextView tvLeftName = findViewById(R.id.tv_left_name);
        tvLeftName.setText(mGameInfo.getAname());

        ImageView ivStartBhead = findViewById(R.id.iv_start_bhead);
        Glide.with(this).load("http://img.example/" + mGameInfo.getBhead()).bitmapTransform(new RoundedCornersTransformation(this, 1000, 0, RoundedCornersTransformation.CornerType.ALL)).into(ivStartBhead);
        TextView tvRightName = findViewById(R.id.tv_right_name);
        tvRightName.setText(mGameInfo.getBname());

        mViewEmpty = findViewById(R.id.view_empty);
        mLlSound = findViewById(R.id.ll_sound);

        mIvSound = findViewById(R.id.iv_sound);
        mIvBgm = findViewById(R.id.iv_bgm);

        // The settings panel opens over a backdrop view, and tapping that backdrop closes both
        // again.
        findViewById(R.id.tv_setting).setOnClickListener(v -> {
            mViewEmpty.setVisibility(View.VISIBLE);
            mLlSound.setVisibility(View.VISIBLE);
        });
        mViewEmpty.setOnClickListener(v -> {
            mViewEmpty.setVisibility(View.GONE);
            mLlSound.setVisibility(View.GONE);
        });
        mIvSound.setOnClickListener(v -> {
            // Only the saved setting flips; the click volume is read again on each play, so the
            // change applies to the next click.
            boolean isOpen = SharedPrefrenceTools.getLTXClickSoundIsOpen(this);
            SharedPrefrenceTools.saveLTXClickSound(this, !isOpen);
            showSoundView();
        });

        mIvBgm.setOnClickListener(v -> {
            boolean isOpen = SharedPrefrenceTools.getLTXBgmIsOpen(this);
            SharedPrefrenceTools.saveLTXBgm(this, !isOpen);
            // The saved value is read back and applied to the running music stream's volume, so
            // the music keeps playing silently instead of stopping.
            int bgmOpen = SharedPrefrenceTools.getLTXBgmIsOpen(this) ? 1 : 0;
            mSoundPoolBgm.setVolume(mLastPlayId, bgmOpen, bgmOpen);
            showSoundView();
        });
    }
    private SoundPool mSoundPoolBgm;
    private SoundPool mSoundPoolClick;
    private Map<Integer, Integer> mSoundMap;

    private void initSoundPool() {
        // Music has its own pool, so the looping stream never takes one of the click pool's two
        // streams.
        mSoundPoolBgm = createSoundPool();
        mSoundPoolClick = createSoundPool();
        // The keys are raw resource ids and the values are sound ids from whichever pool loaded
        // them: game_bgm is valid only with mSoundPoolBgm, and the other three only with
        // mSoundPoolClick.
        mSoundMap = new HashMap<>();

        int gameBgm = mSoundPoolBgm.load(this, R.raw.game_bgm, 1);
        mSoundMap.put(R.raw.game_bgm, gameBgm);
        int feiclick = mSoundPoolClick.load(this, R.raw.feiclick, 1);
        mSoundMap.put(R.raw.feiclick, feiclick);
        int feisuccess = mSoundPoolClick.load(this, R.raw.feisuccess, 1);
        mSoundMap.put(R.raw.feisuccess, feisuccess);
        int feifalied = mSoundPoolClick.load(this, R.raw.feifailed, 1);
        mSoundMap.put(R.raw.feifailed, feifalied);
    }

    private SoundPool createSoundPool() {
        SoundPool pool;
        // API 21 and newer use the builder; older versions use the constructor on the music
        // stream. Each pool plays at most two streams at once.
        if (Build.VERSION.SDK_INT >= 21) {
            pool = new SoundPool.Builder().setMaxStreams(2).build();
        } else {
            pool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        }
        return pool;
    }

    /**
     * Stream id of the looping music, used by pause, resume and the volume toggle.
     */
    private int mLastPlayId;

    private void playSoundById(int id, boolean isBgm) {
        if (isBgm) {
            // When muted, the sound still plays at volume 0 so the stream exists and the toggle
            // can raise it later; music loops forever (-1), while clicks play once (0).
            float volume = SharedPrefrenceTools.getLTXBgmIsOpen(this) ? 1.0f : 0;
            Logger.d("playSoundById isBgm = " + isBgm + "   volume = " + volume);
            mLastPlayId = mSoundPoolBgm.play(id, volume, volume, 1, -1, 1.0f);
        } else {
            float volume = SharedPrefrenceTools.getLTXClickSoundIsOpen(this) ? 1.0f : 0;
            Logger.d("playSoundById isBgm = " + isBgm + "   volume = " + volume);
            mSoundPoolClick.play(id, volume, volume, 1, 0, 1.0f);
        }
    }

    private void showSoundView() {
        // Icons follow the current preferences; this is called at setup and after each toggle.
        if (SharedPrefrenceTools.getLTXClickSoundIsOpen(this)) {
            Glide.with(this).load("http://img.example/uploadPath/pho/tubiao/yx2.png").into(mIvSound);
        } else {
            Glide.with(this).load("http://img.example/uploadPath/pho/tubiao/yx4.png").into(mIvSound);
        }
        if (SharedPrefrenceTools.getLTXBgmIsOpen(this)) {
            Glide.with(this).load("http://img.example/uploadPath/pho/tubiao/yx3.png").into(mIvBgm);
        } else {
            Glide.with(this).load("http://img.example/uploadPath/pho/tubiao/yx1.png").into(mIvBgm);
        }
    }

    private void showExitNotice() {
        new NoticeDialog(this)
                .setTitle("温馨提示")
                .setNotice("现在退出，对手将直接获胜哦")
                .setLeftBtnStr("去意已决").setRightBtnStr("取消")
                .setListener(new NoticeDialog.OnClickButtonListener() {
            @Override
            public void onClickLeft() {
                // CLEAR_TOP closes any activities above an existing LeiTaiSaiActivity in the task,
                // and finish() drops this round.
                Intent intent = new Intent(StartActivity.this, LeiTaiSaiActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onClickRight() {

            }
        }).show();
    }

    private void sendRecord(boolean changeStatus) {

        // Status 1 means the chosen text exactly matches the hidden verse; 2 covers every other
        // case, including an unknown ju.
        int answerStatus = 2;
        // The flag is set before posting, so a later submit tap or the timer's onFinish will not
        // send a second record.
        mAlreadySendRecord = true;
        if (mCurrentTi.getJu() == 1) {
            if (mCurrentTi.getVerse1().equals(mChooseStr)) {
                answerStatus = 1;
            } else {
                answerStatus = 2;
            }
        } else if (mCurrentTi.getJu() == 2) {
            if (mCurrentTi.getVerse2().equals(mChooseStr)) {
                answerStatus = 1;
            } else {
                answerStatus = 2;
            }
        }
        // Only a player submission colours the slots; the timeout path passes false.
        if (changeStatus) {
            mChoosedAdapter.setResultStatus(answerStatus);
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("tid", "" + mCurrentTi.getId());
        param.put("ju", "" + mCurrentTi.getJu());
        param.put("yn", "" + answerStatus);
        param.put("answer", mChooseStr);
        // "current" is one-based: index 0 is sent as "1".
        param.put("current", "" + (mCurrentTiIndex + 1));
        param.put("miao", "" + mPastSecond);
        // The user id is read from the stored login data on each send.
        param.put("uid", "" + JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getUserId());
        param.put("iid", "" + mGameInfo.getId());

        RetrofitHelper.getInstance().post(null, "arena/arenaRecord.do", param, new ICallBack<Object>() {
            @Override
            public void OnSuccess(Object o) {

            }

            @Override
            public void OnFailure(String errorMsg) {

            }
        });

    }

    /**
     *
     * 重写返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the same exit dialog as the return button; returning true stops the
        // default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitNotice();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The music stream resumes and pauses with the activity's foreground state.
        mSoundPoolBgm.resume(mLastPlayId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSoundPoolBgm.pause(mLastPlayId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps pending timer callbacks from starting another question or the end
        // screen after destroy; then both pools are freed and the chat listener is unregistered.
        if (mStartCountDownTimer != null) {
            mStartCountDownTimer.cancel();
        }
        if (mAnswerCountDownTimer != null) {
            mAnswerCountDownTimer.cancel();
        }
        mSoundPoolBgm.release();
        mSoundPoolClick.release();
        EMClient.getInstance().chatManager().removeMessageListener(mMessageListener);
    }
}
