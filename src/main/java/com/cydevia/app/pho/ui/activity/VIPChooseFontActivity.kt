/*
 * Shows a two-column grid of fonts fetched for the current user and, when one is tapped, opens
 * VipChoiceWorksBgMultipleAty with the chosen font name. initData copies the incoming extras into
 * fields, initView builds the list and its adapter, and loadData fills that adapter from the
 * server. goNextPage forwards every copied extra unchanged alongside font_name, so this screen
 * passes its inputs straight on to the next one.
 */
package com.cydevia.app.pho.ui.activity

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.RelativeLayout
import android.widget.TextView
import com.cydevia.app.pho.ui.R
import com.cydevia.app.pho.ui.currentUserId
import com.cydevia.app.pho.ui.adapter.FontAdapter
import com.cydevia.app.pho.ui.base.BaseActivity
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper
import com.cydevia.app.pho.ui.beans.FontResponse
import com.cydevia.app.pho.ui.tools.ToastUtil

class VIPChooseFontActivity : BaseActivity() {
    /**
     * Assigned in initView only when rv_font_list is found; loadData's success callback reads it,
     * so it must be set before the response arrives or an UninitializedPropertyAccessException is
     * thrown.
     */
    private lateinit var mAdapter :FontAdapter
    private var tuimg :String =""
    private var content :String =""
    private var whotu :String =""
    private var whoshi :String = ""
    private var tuid :Int = 0
    private var shiid :String = ""
    private var myid :Int = 0
    private var hisid :Int = 0
    private var cangtoushi :Int =0
    private var vip :Int = 0
    private var type :String = ""
    private var zss :String = ""
    private var choose_single: Boolean = true
    override fun initData() {
        super.initData()
        // Missing extras fall back to "" for strings, 0 for ints and true for choose_single, so
        // every forwarded field is non-null.
        tuimg = intent.getStringExtra("tuimg")?:""
        content = intent.getStringExtra("content")?:""
        whotu = intent.getStringExtra("whotu")?:""
        whoshi = intent.getStringExtra("whoshi")?:""
        tuid = intent.getIntExtra("tuid", 0)
        shiid =intent.getStringExtra("shiid")?:""
        myid = intent.getIntExtra("myid", 0)
        hisid = intent.getIntExtra("hisid", 0)
        cangtoushi = intent.getIntExtra("cangtoushi", 0)
        vip = intent.getIntExtra("vip", 0)
        type = intent.getStringExtra("type")?:""
        zss = intent.getStringExtra("zss")?:""
        choose_single = intent.getBooleanExtra("choose_single",true)
    }

    /**
     * Uses the same extra keys that initData reads, plus font_name; name is nullable and is put
     * as-is.
     */
    private fun goNextPage(name :String?){
        val intent = Intent(this, VipChoiceWorksBgMultipleAty::class.java)
        intent.putExtra("tuimg",tuimg)
        intent.putExtra("content",content)
        intent.putExtra("whotu",whotu)
        intent.putExtra("whoshi",whoshi)
        intent.putExtra("tuid",tuid)
        intent.putExtra("shiid",shiid)
        intent.putExtra("myid",myid)
        intent.putExtra("hisid",hisid)
        intent.putExtra("cangtoushi",cangtoushi)
        intent.putExtra("vip",vip)
        intent.putExtra("type",type)
        intent.putExtra("zss",zss)
        intent.putExtra("font_name",name)
        intent.putExtra("choose_single", choose_single)
        startActivity(intent)
    }

    override fun initView() {
        super.initView()
        findViewById<RelativeLayout>(R.id.rl_back)?.setOnClickListener { finish() }
        findViewById<TextView>(R.id.title_name)?.text = "选择字体"

        findViewById<RecyclerView>(R.id.rv_font_list)?.apply {
            layoutManager = GridLayoutManager(this@VIPChooseFontActivity, 2)
            mAdapter = FontAdapter { bean ->
                goNextPage(bean.name)
            }
            adapter = mAdapter
        }
    }

    override fun loadData() {
        super.loadData()
        // The user id from currentUserId() goes in as a query parameter; on status 200 the
        // received content is handed to the adapter together with the font list.
        RetrofitHelper.getInstance().get("http://api.example:8090/vip/font.do?userId=${currentUserId()}", object : ICallBack<FontResponse> {
            override fun OnSuccess(bean: FontResponse) {
                if (bean.status == 200) {
                    mAdapter.notifyList(content,bean.data)
                } else {
                    ToastUtil.showShortToast(this@VIPChooseFontActivity, bean.msg)
                }
            }

            override fun OnFailure(err: String?) {
                // A null error message falls back to a generic failure toast.
                ToastUtil.showShortToast(this@VIPChooseFontActivity, err ?: "失败")
            }
        })
    }

    override fun getLayoutId(): Int=R.layout.activity_vip_choose_font
    override fun getStatusBarColor(): Int =R.color.c_ed
}
