/*
 * Context extension helpers read the build's channel meta-data, the stored login user and token,
 * and the language setting, and also bold a leading title inside a text. Two functions send
 * content to a remote review service. checkImageFile uploads a file as multipart form data through
 * the OkHttp client and shows a progress dialog until an answer arrives. checkText posts text
 * through the helper's callback interface. Both treat a body status of 200 as a pass through
 * onSuccess, and send anything else, network errors included, to onFail with a message.
 */
package com.cydevia.app.pho.ui

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan

import com.cydevia.app.pho.ui.projecttext.utils.ICallBack
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper
import com.cydevia.app.pho.ui.tools.DialogFactoryTools
import com.cydevia.app.pho.ui.tools.JsonTools
import com.cydevia.app.pho.ui.tools.Logger
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools
import com.cydevia.app.pho.ui.tools.ToastUtil

import java.io.File
import java.io.IOException
import java.util.HashMap

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.json.JSONObject

/**
 * Each platform check treats a missing channel as an empty string, so it returns false rather than
 * failing on null.
 */
fun Context.isHuaweiPlatform() = (getChannelName() ?: "") == "huawei"

fun Context.isOppoPlatform() = (getChannelName() ?: "") == "oppo"

fun Context.isVivoPlatform() = (getChannelName() ?: "") == "vivo"

/**
 * 获取渠道名称
 */
fun Context.getChannelName(): String? {
    // Starts as an empty string, so a package-not-found error yields ""; a meta-data bundle that
    // lacks the key yields null instead.
    var channelName: String? = ""
    try {
        val appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        channelName = appInfo.metaData.getString("UMENG_CHANNEL")
    } catch (e: PackageManager.NameNotFoundException) {
        Logger.d("", e)
    }
    return channelName
}

/**
 * 获取当前用户id
 */
fun Context.currentUserId(): Int {
    // Parses the saved login data on every call; nothing is cached between calls.
    val otherUserInfo = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this))
    return otherUserInfo.userId
}

/**
 * 获取当前用户name
 */
fun Context.currentUserName(): String {
    return JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).name
}

/**
 * 获取当前用户token
 */
fun Context.accessToken(): String {
    return SharedPrefrenceTools.getToken(this)
}

/**
 * 获取语言设置
 */
fun Context.languageIsTW(): Boolean {
    // True only when the saved language value equals "fz"; any other value, or none, gives false.
    return SharedPrefrenceTools.getStringSP(this, "language") == "fz"
}

fun Context.dealText(titleStr: String, contentStr: String): SpannableStringBuilder {
    val contentSpannableString = SpannableStringBuilder()
    contentSpannableString.append(contentStr)
    // Styling applies only when the content begins with the title. For example, title "Note" and
    // content "Note: hi" make characters 0 to 4 bold and 1.2 times larger; otherwise the text
    // stays plain.
    if (contentStr.startsWith(titleStr)) {
        contentSpannableString.setSpan(StyleSpan(Typeface.BOLD), 0, titleStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        contentSpannableString.setSpan(RelativeSizeSpan(1.2f), 0, titleStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return contentSpannableString
}

fun checkImageFile(context: Context, fileimg: File, onSuccess: () -> Unit, onFail: (String) -> Unit) {
    // Every callback path below dismisses this dialog, so callers must not dismiss it themselves.
    val progressDialog = DialogFactoryTools.createProDialog(context, "正在检测图片...")
    progressDialog.show()

    // The file is sent as image/png under the form field "file" with its own name, whatever its
    // actual format.
    val body = RequestBody.create(MediaType.parse("image/png"), fileimg)
    val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("file", fileimg.name, body)
            .build()
    val request = Request.Builder()
            .url("http://service.example:8090/image/review")
            .post(requestBody)
            .build()
    try {
        Logger.d("上传图片校验 ---")
        // enqueue delivers its callbacks on OkHttp's worker threads, so onSuccess and onFail run
        // off the main thread. The surrounding try only covers enqueuing, because network
        // IOExceptions arrive in onFailure.
        RetrofitHelper.getClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                progressDialog.dismiss()
                onFail(e.message ?: "错误")
            }

            override fun onResponse(call: Call, response: Response) {
                // A 2xx reply is parsed as JSON. Status 200 in the body means the image passed;
                // any other status passes the body's msg to onFail.
                if (response.isSuccessful && response.body() != null) {
                    val result = response.body()?.string()
                    val status = JSONObject(result).optInt("status")
                    val msg = JSONObject(result).optString("msg")
                    progressDialog.dismiss()
                    if (status == 200) {
                        onSuccess()
                    } else {
                        onFail(msg)
                    }
                } else {
                    // A non-2xx reply is closed without being read, and its HTTP reason phrase
                    // goes to onFail.
                    response.close()
                    progressDialog.dismiss()
                    onFail(response.message())
                }
            }

        })
    } catch (e: IOException) {
        e.printStackTrace()
    }
}

/**
 * Unlike the image check, this shows no progress dialog. It shows the failure message as a toast
 * as well as passing it to onFail.
 */
fun checkText(context: Context, input: String, onSuccess: () -> Unit, onFail: (String) -> Unit) {
    val params = HashMap<String, Any>()
    params["text"] = input
    RetrofitHelper.getInstance().post(
            "http://service.example:8090/image/text",
            params,
            object : ICallBack<CheckResponse> {
                override fun OnSuccess(bean: CheckResponse) {
                    if (bean.status == 200) {
                        onSuccess()
                    } else {
                        onFail(bean.msg)
                        ToastUtil.showShortToast(context, bean.msg)
                    }
                }

                // A null error text falls back to the generic message for both the callback and
                // the toast.
                override fun OnFailure(err: String?) {
                    onFail(err ?: "错误")
                    ToastUtil.showShortToast(context, err ?: "错误")
                }
            }
    )
}
