/*
 * Shows the challenge lists for the logged-in user, split into the user's own challenges and
 * challenges from others. In onCreate the user is read from the stored login data, then both lists
 * and their adapters are built, then the list is requested. The list request's callback fills both
 * adapters, or shows the empty-state layout when both lists are empty. Tapping an own challenge
 * asks for confirmation, deletes it on the server and reloads the list. Tapping another user's
 * challenge asks for confirmation, accepts it, and then opens PiPeiActivity with the from_accept
 * flag set.
 */
package com.cydevia.app.pho.ui.activity.leitaisai;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.leitaisai.adapter.YingZhanAdapter;
import com.cydevia.app.pho.ui.activity.leitaisai.bean.NoDataResponse;
import com.cydevia.app.pho.ui.activity.leitaisai.bean.YingZhanBean;
import com.cydevia.app.pho.ui.activity.leitaisai.dialog.NoticeDialog;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.Logger;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastUtil;

import java.util.HashMap;

import org.zackratos.ultimatebar.UltimateBar;

public class YingZhanActivity extends AppCompatActivity {
    /**
     * The empty-state layout and the scroll view are always set as a pair, one VISIBLE and one
     * GONE, by every branch that handles a list response.
     */
    private RelativeLayout mRlNoData;
    private NestedScrollView mSvList;
    /**
     * Rows in this adapter use the yingzhan_delect icon, and a confirmed tap deletes the
     * challenge; mAdapterOther uses the yingzhan icon, and a confirmed tap accepts the challenge.
     */
    private YingZhanAdapter mAdapterMe;
    private YingZhanAdapter mAdapterOther;
    /**
     * Set once in onCreate. Its user id is sent as "userid" when listing challenges and as "aid"
     * when accepting one.
     */
    private UserBean mCurrentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ying_zhan);
        UltimateBar statusBarUtil = new UltimateBar(YingZhanActivity.this);   //创建UltimateBar对象
        statusBarUtil.setColorBar(ContextCompat.getColor(this, R.color.wblack)); //改变状态栏的颜色
        //Android 23(6.0) 以下状态栏文字为白色,以上状态栏文字为黑色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Must run before loadData, because loadData reads mCurrentUser.getUserId() straight away.
        mCurrentUser = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this));
        // initView has to come before loadData, so the adapters and the two toggled views already
        // exist when the response callback uses them.
        initView();
        loadData();
    }

    /**
     * Requests both challenge lists for mCurrentUser. It runs once from onCreate and again after
     * each successful delete, so both lists are refreshed together.
     */
    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", mCurrentUser.getUserId().toString());
        RetrofitHelper.getInstance().post(null, "arena/arenaGauntletList.do", params, new ICallBack<YingZhanBean>() {
            @Override
            public void OnSuccess(YingZhanBean yingZhanBean) {
                if (yingZhanBean.getStatus() == 200) {
                    try {
                        YingZhanBean.DataBean data = yingZhanBean.getData();
                        // The empty state is shown only when both lists are null or empty. For
                        // example, if "my" is empty and "other" holds 2 entries, the list is
                        // shown, mAdapterMe gets the empty list and mAdapterOther gets the 2
                        // entries.
                        if ((data.getMy() != null && data.getMy().size() > 0) || (data.getOther() != null && data.getOther().size() > 0)) {
                            mAdapterMe.setList(data.getMy());
                            mAdapterOther.setList(data.getOther());
                            mRlNoData.setVisibility(View.GONE);
                            mSvList.setVisibility(View.VISIBLE);
                        } else {
                            mRlNoData.setVisibility(View.VISIBLE);
                            mSvList.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        Logger.d("arenaGauntletList", e);
                    }

                } else {
                    // A non-200 status shows the server's message and switches to the empty state.
                    ToastUtil.showShortToast(YingZhanActivity.this, yingZhanBean.getMsg());
                    mRlNoData.setVisibility(View.VISIBLE);
                    mSvList.setVisibility(View.GONE);
                }
            }

            @Override
            public void OnFailure(String msg) {
                // A transport failure is only logged; the views keep whatever they showed before.
                Logger.d("战书" + msg);
            }
        });
    }

    private void initView() {
        mRlNoData = findViewById(R.id.rl_no_data);
        mSvList = findViewById(R.id.sv_list);
        ((TextView) findViewById(R.id.tv_main_title)).setText(R.string.zhanshu_liebiao);
        findViewById(R.id.iv_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        RecyclerView rvZhanshuMe = findViewById(R.id.rv_zhanshu_me);
        rvZhanshuMe.setLayoutManager(new LinearLayoutManager(this));
        mAdapterMe = new YingZhanAdapter(this, R.drawable.yingzhan_delect);
        // The confirm dialog runs delChallenge only on the right button. The left button's handler
        // below is empty, so cancelling does nothing.
        mAdapterMe.setOnItemClickListener(info -> new NoticeDialog(this)
                .setTitle("温馨提示")
                .setNotice("是否删除此战书?")
                .setLeftBtnStr("取消")
                .setRightBtnStr("确定")
                .setListener(new NoticeDialog.OnClickButtonListener() {
                    @Override
                    public void onClickRight() {
                        delChallenge(info);
                    }

                    @Override
                    public void onClickLeft() {

                    }
                })
                .show()
        );
        rvZhanshuMe.setAdapter(mAdapterMe);
        RecyclerView rvZhanshuOther = findViewById(R.id.rv_zhanshu_other);
        rvZhanshuOther.setLayoutManager(new LinearLayoutManager(this));
        mAdapterOther = new YingZhanAdapter(this, R.drawable.yingzhan);
        // Same dialog pattern as the own list, but the right button calls acceptPlay for the
        // tapped challenge.
        mAdapterOther.setOnItemClickListener(info -> new NoticeDialog(this)
                .setTitle("温馨提示")
                .setNotice("你确定应战吗?")
                .setLeftBtnStr("取消")
                .setRightBtnStr("应战")
                .setListener(new NoticeDialog.OnClickButtonListener() {
                    @Override
                    public void onClickRight() {
                        acceptPlay(info);
                    }

                    @Override
                    public void onClickLeft() {

                    }
                })
                .show()
        );
        rvZhanshuOther.setAdapter(mAdapterOther);
    }

    /**
     * 应战
     */
    final void acceptPlay(YingZhanBean.DataBean.ChallengeInfo info) {
        // "aid" is the current user, "bid" is the user who posted the challenge, and "wid" is the
        // challenge id. This call uses the post overload without the leading null argument and an
        // Object-valued map.
        HashMap<String, Object> params = new HashMap<>();
        params.put("aid", mCurrentUser.getUserId().toString());
        params.put("bid", info.getUserid());
        params.put("wid", info.getId());
        RetrofitHelper.getInstance().post("arena/arenaAcceptChallenge.do", params, new ICallBack<NoDataResponse>() {
            @Override
            public void OnSuccess(NoDataResponse noDataResponse) {
                if (noDataResponse.getStatus() == 200) {
                    // This activity is not finished, so it stays on the back stack beneath
                    // PiPeiActivity. The from_accept flag is true only on this path.
                    Intent intent = new Intent(YingZhanActivity.this, PiPeiActivity.class);
                    intent.putExtra("from_accept", true);
                    startActivity(intent);
                } else {
                    ToastUtil.showShortToast(YingZhanActivity.this, noDataResponse.getMsg());
                }
            }

            @Override
            public void OnFailure(String msg) {

            }
        });
    }

    /**
     * 删除战书
     */
    final void delChallenge(YingZhanBean.DataBean.ChallengeInfo info) {
        HashMap<String, String> params = new HashMap<>();
        // The id is turned into a string by concatenation, because this params map holds only
        // String values.
        params.put("id", "" + info.getId());
        RetrofitHelper.getInstance().post(null, "arena/delArenaGauntlet.do", params, new ICallBack<NoDataResponse>() {
            @Override
            public void OnSuccess(NoDataResponse noDataResponse) {
                if (noDataResponse.getStatus() == 200) {
                    ToastUtil.showShortToast(YingZhanActivity.this, "删除成功");
                    // Reloads from the server rather than removing the row locally. A non-200
                    // status falls through silently.
                    loadData();
                }
            }

            @Override
            public void OnFailure(String msg) {

            }
        });
    }
}
