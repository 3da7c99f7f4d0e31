/*
 * Strips a poem text down to Chinese characters and sends it, with any non-empty gelv, pingze,
 * yunbu, yunname and cige settings, to one of two checking endpoints. The returned DataBean goes
 * to the caller's onSuccess. startResultPage can then carry the same inputs and that bean to
 * TestIngActivity.
 */
package com.cydevia.app.pho.ui.activity.Gelv.utils

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import com.cydevia.app.pho.ui.activity.Gelv.TestIngActivity
import com.cydevia.app.pho.ui.activity.Gelv.bean.TestBean
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper
import com.cydevia.app.pho.ui.tools.ToastUtil
import java.io.Serializable
import java.util.HashMap

/**
 * 只保留汉字，其他字符均过滤掉
 */
fun clearNotChinese(buff: String): String {
    // Deletes every character outside U+4E00–U+9FA5, so "春风, spring!" becomes "春风"; digits,
    // punctuation and Latin letters are all dropped.
    var b = buff.replace("[^\u4e00-\u9fa5]".toRegex(), "")
    val c = b.toCharArray()
    for (i in 0 until c.size) {
        if (c[i].code < 255) c[i] = ' '
        b = String(c)
        b = b.trim { it <= ' ' }
    }
    return b
}

fun startCheck(
    context: Context,
    gelv: String? = "",
    pingze: String? = "",
    yunbu: String? = "",
    yunname: String? = "",
    cige: String? = "",
    contextStr: String? = "",
    onSuccess: (dataBean: TestBean.DataBean) -> Unit,
) {
    Log.d("hyh", "startCheck()")
    // Null or empty settings are left out of the request entirely, but "context" is always sent;
    // contextStr must not be null, or the !! throws.
    val param = HashMap<String, String>().apply {
        if (!TextUtils.isEmpty(yunname)) {
            put("yunname", yunname ?: "")
        }
        if (!TextUtils.isEmpty(cige)) {
            put("cige", cige ?: "")
        }
        if (!TextUtils.isEmpty(gelv)) {
            put("gelv", gelv!!)
        }
        if (!TextUtils.isEmpty(pingze)) {
            put("pingze", pingze!!)
        }
        if (!TextUtils.isEmpty(yunbu)) {
            put("yunbu", yunbu!!)
        }
        put("context", clearNotChinese(contextStr!!))
    }
    // A non-empty yunname selects the dectioncipaiyunbu endpoint; a null or "" yunname selects
    // dectiongelv.
    val api = if (yunname.isNullOrEmpty()) {
        "dection/dectiongelv.do"
    } else {
        "dection/dectioncipaiyunbu.do"
    }
    RetrofitHelper.getInstance().post(null,
        api,
        param,
        object : ICallBack<TestBean> {
            override fun OnFailure(err: String?) {
                ToastUtil.showShortToast(context, "网络出错")
            }

            override fun OnSuccess(bean: TestBean?) {
                // A null bean is ignored with no feedback; only status 200 reaches onSuccess, and
                // any other status shows the server's msg as a toast.
                bean?.let {
                    if (it.status == 200) {
                        val dataBean = it.data
                        onSuccess.invoke(dataBean)
                    } else {
                        ToastUtil.showShortToast(context, it.msg)
                    }
                }
            }
        })
}

/**
 * 跳转到检查结果页面
 */
fun startResultPage(
    context: Context,
    isCiPai: Boolean,
    gelv: String?,
    pingze: String?,
    yunbu: String?,
    contextStr: String?,
    dingge: String,
    data: TestBean.DataBean,
    yunname: String?,
    cige: String?,
) {
    Intent(context, TestIngActivity::class.java).also {
        it.putExtra("is_cipai", isCiPai)
        it.putExtra("gelv", gelv)
        it.putExtra("pingze", pingze)
        it.putExtra("yunbu", yunbu)
        it.putExtra("input", contextStr)
        it.putExtra("dingge", dingge)
        // The cast picks the Serializable overload of putExtra; it throws ClassCastException at
        // run time if DataBean does not implement Serializable.
        it.putExtra("result", data as Serializable)
        it.putExtra("yunname", yunname)
        it.putExtra("cige", cige)
        context.startActivity(it)
    }
}
