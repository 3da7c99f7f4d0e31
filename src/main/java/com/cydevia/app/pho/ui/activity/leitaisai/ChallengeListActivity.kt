/*
 * Shows a ranking list in a RecyclerView, with a header title and image picked by mType1 and three
 * tabs that set mType2. mType1 is read from the launching intent once and stays fixed, while each
 * tab click changes mType2, restyles the tabs and calls showData. showData either hands a cached
 * list for the selected tab to the adapter or calls loadData, which posts both type values and
 * passes the result back. Each tab has its own cache field, filled by the callback. initView must
 * run before showData because it creates mAdapter.
 */
package com.cydevia.app.pho.ui.activity.leitaisai

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.cydevia.app.pho.ui.R
import com.cydevia.app.pho.ui.activity.leitaisai.adapter.ChallengeListAdapter
import com.cydevia.app.pho.ui.activity.leitaisai.bean.ListUserInfo
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper

/**
 * <p>比赛排行榜</p>
 */
class ChallengeListActivity: AppCompatActivity() {

    /**
     * Read from the intent extra "type1" (default 1); it picks the title and header image and is
     * sent as "type1" in every request.
     */
    private var mType1 = 1
    /**
     * Selected tab, 1 to 3; it starts at 1, so the first showData call in onCreate loads tab 1.
     */
    private var mType2 = 1

    /**
     * Per-tab caches for mType2 values 1, 2 and 3. A null or empty list counts as not loaded, so a
     * tab whose result came back empty is requested again each time it is selected.
     */
    private var mLeftList: List<ListUserInfo>? = null
    private var mCenterList: List<ListUserInfo>? = null
    private var mRightList: List<ListUserInfo>? = null

    private lateinit var mAdapter: ChallengeListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On API 21 and above the layout extends under a transparent status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            val decorView = window.decorView
            decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            window.statusBarColor = Color.TRANSPARENT
        }
        setContentView(R.layout.activity_challenge_list)
        // Read before initView, because the title and header image both depend on it.
        mType1 = intent.getIntExtra("type1", 1)
        initView()
        showData()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener { finish() }

        val titleTV = findViewById<TextView>(R.id.tv_title)
        // Any value other than 2 or 3 gets the same title as 1.
        titleTV?.text = when(mType1) {
            1 -> "周榜"
            2 -> "月榜"
            3 -> "总榜"
            else -> "周榜"
        }

        val headImgUrl = when(mType1) {
            1 -> "http://media.example/uploadPath/photo/sclt/50.jpg"
            2 -> "http://media.example/uploadPath/photo/sclt/49.jpg"
            3 -> "http://media.example/uploadPath/photo/sclt/51.jpg"
            else -> ""
        }
        Glide.with(this).load(headImgUrl).into(findViewById<ImageView>(R.id.iv_top_img))

        findViewById<RecyclerView>(R.id.rv_list)?.let {
            it.layoutManager = LinearLayoutManager(this)
            mAdapter = ChallengeListAdapter()
            it.adapter = mAdapter
        }

        // Highlights the initial tab before any click has happened.
        changeTypeBg()

        // Each tab sets mType2 first, because changeTypeBg and showData both read it.
        findViewById<TextView>(R.id.tv_type_win)?.setOnClickListener {
            mType2 = 1
            changeTypeBg()
            showData()
        }
        findViewById<TextView>(R.id.tv_type_score)?.setOnClickListener {
            mType2 = 2
            changeTypeBg()
            showData()
        }
        findViewById<TextView>(R.id.tv_type_join)?.setOnClickListener {
            mType2 = 3
            changeTypeBg()
            showData()
        }
    }

    private fun changeTypeBg() {
        // Exactly one of the three tabs gets a checked background. A value outside 1 to 3 matches
        // no branch and leaves the backgrounds unchanged.
        when(mType2) {
            1-> {
                findViewById<TextView>(R.id.tv_type_win)?.setBackgroundResource(R.drawable.bg_challenge_type_left_checked)
                findViewById<TextView>(R.id.tv_type_score)?.setBackgroundResource(R.drawable.bg_challenge_type_center_default)
                findViewById<TextView>(R.id.tv_type_join)?.setBackgroundResource(R.drawable.bg_challenge_type_right_default)
            }
            2 -> {
                findViewById<TextView>(R.id.tv_type_win)?.setBackgroundResource(R.drawable.bg_challenge_type_left_default)
                findViewById<TextView>(R.id.tv_type_score)?.setBackgroundResource(R.drawable.bg_challenge_type_center_checked)
                findViewById<TextView>(R.id.tv_type_join)?.setBackgroundResource(R.drawable.bg_challenge_type_right_default)
            }
            3 -> {
                findViewById<TextView>(R.id.tv_type_win)?.setBackgroundResource(R.drawable.bg_challenge_type_left_default)
                findViewById<TextView>(R.id.tv_type_score)?.setBackgroundResource(R.drawable.bg_challenge_type_center_default)
                findViewById<TextView>(R.id.tv_type_join)?.setBackgroundResource(R.drawable.bg_challenge_type_right_checked)
            }
        }
    }

    private fun showData() {
        when(mType2) {
            1 -> {
                if (mLeftList.isNullOrEmpty()) {
                    // The callback stores the list even if the user has switched tabs. It redraws
                    // only if tab 1 is still selected. For example, if tab 1 is tapped and then
                    // tab 2 before the reply arrives, mLeftList is filled but the adapter keeps
                    // tab 2's data.
                    loadData {
                        mLeftList = it
                        if (mType2 == 1) mAdapter.notifyList(mLeftList, mType2)
                    }
                } else {
                    mAdapter.notifyList(mLeftList, mType2)
                }
            }

            2 -> {
                if (mCenterList.isNullOrEmpty()) {
                    loadData {
                        mCenterList = it
                        if (mType2 == 2) mAdapter.notifyList(mCenterList, mType2)
                    }
                } else {
                    mAdapter.notifyList(mCenterList, mType2)
                }
            }
            3 -> {
                if (mRightList.isNullOrEmpty()) {
                    loadData {
                        mRightList = it
                        if (mType2 == 3) mAdapter.notifyList(mRightList, mType2)
                    }
                } else {
                    mAdapter.notifyList(mRightList, mType2)
                }
            }
        }
    }

    /**
     * mType2 is read when the request is built, so the response belongs to the tab that was
     * selected at call time. That is the same tab whose cache field the caller's lambda writes.
     */
    private fun loadData(onSuccess: (list: List<ListUserInfo>?) -> Unit) {
        val params: MutableMap<String, Any> = HashMap()
        params["type1"] = mType1
        params["type2"] = mType2
        RetrofitHelper.getInstance()
            .post(
                "arena/arenaRankingList.do",
                params,
                object : ICallBack<com.cydevia.app.pho.ui.activity.leitaisai.bean.ChallengeListResponse?> {
                    override fun OnSuccess(bean: com.cydevia.app.pho.ui.activity.leitaisai.bean.ChallengeListResponse?) {
                        if (bean != null) {
                            if (bean.status == 200) {
                                // A status other than 200 or a failed request passes null, which
                                // clears that tab's cache and, if that tab is still selected,
                                // hands null to the adapter. A null
                                // bean calls nothing, so the list is left as it was.
                                onSuccess(bean.data)
                            } else {
                                onSuccess(null)
                            }
                        }
                    }

                    override fun OnFailure(err: String?) {
                        onSuccess(null)
                    }
                })
    }
}
