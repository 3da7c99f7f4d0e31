/*
 * Handles the reply to a request that sends a login verification code, and reports the outcome
 * back to the owning PhoneLoginActivity.
 */
package com.cydevia.app.pho.ui.activity

import com.cydevia.app.pho.ui.R
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack
import com.cydevia.app.pho.ui.tools.GsonUtil
import com.cydevia.app.pho.ui.tools.Logger
import com.cydevia.app.pho.ui.tools.ToastTools

class PhoneLoginSendCallBack(private val loginActivity: PhoneLoginActivity) : ICallBack<String> {
    override fun OnFailure(err: String?) {
        // Clears the activity's sending flag so that another request can be made; no message is
        // shown on failure.
        loginActivity.isSend = false

    }

    override fun OnSuccess(response: String?) {
        //发送获取验证码网络请求的回调接口
        Logger.d("response 2 = $response")
        loginActivity.isSend = false
        // A body status read as the string "200" means the code was sent: the countdown starts, if
        // the timer exists, and a wait notice is shown. Any other status shows the server's msg as
        // a toast.
        if (GsonUtil.getJsonFromKey(response, "status") == "200") {
            loginActivity.mCountDownTimer?.start()
            ToastTools.showToast(loginActivity, loginActivity.resources.getString(R.string.yanzhengmasendwait))
        } else {
            ToastTools.showToast(loginActivity, GsonUtil.getJsonFromKey(response, "msg"))
        }
    }
}
