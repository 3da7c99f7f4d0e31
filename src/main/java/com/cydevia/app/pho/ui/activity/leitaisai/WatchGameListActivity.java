/*
 * Lists the matches that can be watched and lets the user join one as a spectator. loadData
 * fetches the list once at creation and swaps the empty-state layout for the list only when it has
 * at least one entry. Tapping an entry posts a spectate request with the user's id and the match's
 * group id. Only a 200 status opens WatchGameActivity with that match's info.
 */
package com.cydevia.app.pho.ui.activity.leitaisai;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.leitaisai.adapter.WatchGameAdapter;
import com.cydevia.app.pho.ui.activity.leitaisai.bean.GameInfoResponse;
import com.cydevia.app.pho.ui.activity.leitaisai.bean.GuanzhanBean;
import com.cydevia.app.pho.ui.activity.leitaisai.bean.NoDataResponse;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

public class WatchGameListActivity extends AppCompatActivity {

    private RecyclerView mRvList;
    private WatchGameAdapter mWatchGameAdapter;
    /**
     * Read once in onCreate from the stored login data; it supplies the uid for goWatch.
     */
    private UserBean mCurrentUser;
    /**
     * Empty-state layout; it is hidden only after a non-empty list arrives.
     */
    private RelativeLayout mNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_game_list);
        UltimateBar ultimateBar=new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this,R.color.c_ed));
        mCurrentUser = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this));
        initView();
        loadData();
    }

    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.title_text);
        tvTitle.setText(R.string.game_list);
        findViewById(R.id.title_return).setOnClickListener(v -> {
            finish();
        });
        mNoData = (RelativeLayout) findViewById(R.id.rl_no_data);
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mWatchGameAdapter = new WatchGameAdapter(this);
        // Each item click passes that match's info straight to goWatch.
        mWatchGameAdapter.setOnItemClickListener(info -> goWatch(info));
        mRvList.setAdapter(mWatchGameAdapter);
    }

    private void loadData() {
        RetrofitHelper.getInstance().get("arena/arenaWitnessBattleList.do", new ICallBack<GuanzhanBean>() {
            @Override
            public void OnSuccess(GuanzhanBean obj) {
                // A non-200 status, a null or empty list, or a failed request leaves both the list
                // and the empty-state views untouched.
                if (obj.getStatus() == 200 && obj.getData() != null && obj.getData().size() > 0) {
                    mWatchGameAdapter.setList(obj.getData());
                    mRvList.setVisibility(View.VISIBLE);
                    mNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void OnFailure(String reason) {

            }
        });
    }

    /**
     * The server must accept the spectate request before the watch screen opens. This activity is
     * not finished, so it stays on the back stack beneath the watch screen.
     */
    private void goWatch(GameInfoResponse.GameInfo info) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", mCurrentUser.getUserId());
        params.put("groupid", info.getGroupid());
        RetrofitHelper.getInstance().post("arena/arenaWitnessBattle.do", params, new ICallBack<NoDataResponse>() {
            @Override
            public void OnSuccess(NoDataResponse noDataResponse) {
                if (noDataResponse.getStatus() == 200) {
                    Intent intent = new Intent(WatchGameListActivity.this, WatchGameActivity.class);
                    intent.putExtra("game_info", info);
                    startActivity(intent);
                } else {
                    // A refusal shows the server's message as a toast; a failed request shows
                    // nothing.
                    ToastUtil.showShortToast(WatchGameListActivity.this, noDataResponse.getMsg());
                }
            }

            @Override
            public void OnFailure(String reason) {

            }
        });
    }
}
