/*
 * Drives a phone-number login screen that works in one of two modes, SMS code or password. The
 * mode comes from the "phone_login" extra read in initData and is applied to the layout by
 * changePageShow. Requesting a code first opens TCaptchaActivity for a result; onActivityResult
 * has the server check that result and, only if it passes, asks for the SMS and starts a
 * two-minute countdown. Both login paths send their reply to loginjson, which saves the user in
 * shared preferences and then signs into the Hyphenate chat client before opening FragmentAty. The
 * isSend flag guards the captcha-and-send chain against repeat taps, and mDialog holds the one
 * progress dialog.
 */
package com.cydevia.app.pho.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.text.Selection
import android.text.Spannable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import com.bumptech.glide.Glide
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.exceptions.HyphenateException
import com.umeng.analytics.MobclickAgent
import com.cydevia.app.pho.ui.R
import com.cydevia.app.pho.ui.activity.chat.City
import com.cydevia.app.pho.ui.activity.chat.CityListAdapter2
import com.cydevia.app.pho.ui.activity.chat.PinyinUtils
import com.cydevia.app.pho.ui.activity.chat.ReadAssetsFileUtil
import com.cydevia.app.pho.ui.activity.chat.SideLetterBar
import com.cydevia.app.pho.ui.activity.chat.TianXieXXBean
import com.cydevia.app.pho.ui.base.BaseActivity
import com.cydevia.app.pho.ui.beans.DiQujsonBean
import com.cydevia.app.pho.ui.constant.Constant
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper
import com.cydevia.app.pho.ui.tools.DialogFactoryTools
import com.cydevia.app.pho.ui.tools.GsonUtil
import com.cydevia.app.pho.ui.tools.JsonTools
import com.cydevia.app.pho.ui.tools.Logger
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools
import com.cydevia.app.pho.ui.tools.ToastTools
import com.cydevia.app.pho.ui.tools.ToastUtil

import java.util.Collections

import org.json.JSONObject

class PhoneLoginActivity : BaseActivity() {
    /**
     * Each view is looked up on first access, and the !! throws if the id is not in the layout set
     * at that moment. Touching one before the content view is set would therefore fail rather than
     * return null.
     */
    private val et_phone by lazy { findViewById<EditText>(R.id.et_phone)!! }
    private val et_code by lazy { findViewById<EditText>(R.id.et_code)!! }
    private val et_pwd by lazy { findViewById<EditText>(R.id.et_pwd)!! }
    private val iv_xiala by lazy { findViewById<ImageView>(R.id.iv_xiala)!! }
    private val iv_show_pwd by lazy { findViewById<ImageView>(R.id.iv_show_pwd)!! }
    private val iv_type_name by lazy { findViewById<TextView>(R.id.iv_type_name)!! }
    private val tv_type_desc by lazy { findViewById<TextView>(R.id.tv_type_desc)!! }
    private val tv_send_code by lazy { findViewById<TextView>(R.id.tv_send_code)!! }
    private val tv_diqu by lazy { findViewById<TextView>(R.id.tv_diqu)!! }
    private val tv_login by lazy { findViewById<TextView>(R.id.tv_login)!! }
    private val rl_back by lazy { findViewById<View>(R.id.rl_back)!! }
    private val ll_choose_diqu by lazy { findViewById<View>(R.id.ll_choose_diqu)!! }
    private val rl_phone_code by lazy { findViewById<View>(R.id.rl_phone_code)!! }
    private val rl_pwd by lazy { findViewById<View>(R.id.rl_pwd)!! }
    private val top_line by lazy { findViewById<View>(R.id.top_line)!! }
    /**
     * The true default never decides the mode, because initData overwrites it with an extra that
     * defaults to false. A launch without "phone_login" therefore opens password mode.
     */
    private var mIsPhoneLogin = true

    /**当前的登录时显示的密码是否是隐藏的**/
    private var isHidden = true
    /**
     * Replaced by a new adapter each time the region popup opens; the side letter bar reads
     * whichever adapter is current.
     */
    private var mCityAdapter: CityListAdapter2? = null
    /**
     * Null means no progress dialog is held; showRequestMsgDialog and disRequestMsgDialog are the
     * only places that set or clear it.
     */
    private var mDialog: Dialog? = null

    companion object {
        /**
         * Request code used to recognise the captcha screen's reply in onActivityResult.
         */
        const val OPEN_CODE_FLAG: Int = 12850
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_phone_login
    }

    override fun getStatusBarColor(): Int {
        return R.color.white
    }

    override fun initData() {
        super.initData()
        // changePageShow reads this flag, so the layout shows whatever value has been stored here
        // by the time initView runs.
        mIsPhoneLogin = intent.getBooleanExtra("phone_login", false)
    }

    /**
     * Second step of sending a code: the captcha result arrives as a JSON string under "info", is
     * checked by the server, and only then is the SMS requested.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any reply from the captcha screen clears isSend first, so a cancelled or failed captcha
        // re-enables the send button. It is set again only when the captcha reports success.
        if (requestCode == OPEN_CODE_FLAG) isSend = false
        if (requestCode == OPEN_CODE_FLAG && resultCode == Activity.RESULT_OK) {
            Logger.d("info", data?.getStringExtra("info"))
            data ?: return
            // Both null checks must pass before parsing. JSONObject throws on malformed text, and
            // nothing in this method catches that.
            data.getStringExtra("info") ?: return
            val obj = JSONObject(data.getStringExtra("info"))

            // When status is false or missing, nothing more happens and isSend stays cleared.
            if (obj.optBoolean("status")) {
                isSend = true
                val randStr = obj.opt("randstr")
                val ticket = obj.opt("ticket")
                val map = HashMap<String, Any>()

                // The phone number is read again here, when the result arrives, not when the
                // button was tapped.
                val inputPhone = et_phone.text.toString().trim()
                map.apply {
                    put("randstr", randStr)
                    put("ticket", ticket)
                    put("phoneNumber", inputPhone)
                }
                // The first request only checks the captcha ticket on the server; no SMS is sent
                // unless it passes.
                RetrofitHelper.getInstance().postReturnString(Constant.CHECK_TCODE, map, object : ICallBack<String> {
                    override fun OnSuccess(response: String?) {
                        Logger.d("response 1 = ${response}")
                        val obj = JSONObject(response)

                        // On status 200, "data" holds a nested JSON string that is parsed again.
                        // CaptchaCode must be exactly 1; a missing field gives optInt's 0 and
                        // takes the failure toast.
                        if (obj.optInt("status") == 200) {
                            val data = obj.optString("data")
                            val dataObj = JSONObject(data)

                            val captchaCode = dataObj.optInt("CaptchaCode")

                            if (captchaCode != 1) {
                                isSend = false
                                ToastTools.showToast(this@PhoneLoginActivity, "\u56fe\u5f62\u9a8c\u8bc1\u7801\u6821\u9a8c\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u9a8c\u8bc1")
                            } else {
                                val req = HashMap<String, Any>()
                                req.apply {
                                    put("phoneNumber", inputPhone)
                                    put("code", 1)
                                }

                                RetrofitHelper.getInstance().postReturnString(Constant.SEND_PHONE_CODE, req, object : ICallBack<String> {
                                    override fun OnSuccess(response: String?) {
                                        // isSend is cleared as soon as any reply arrives. After
                                        // that, the running countdown is what keeps the button
                                        // from being tapped again.
                                        isSend = false
                                        val result = JSONObject(response)
                                        if (result.optInt("status") == 200) {
                                            // The countdown starts only when the send request
                                            // returns status 200; any other status shows the
                                            // server's msg.
                                            mCountDownTimer?.start()
                                        } else {
                                            ToastUtil.showShortToast(this@PhoneLoginActivity, result.optString("msg"))
                                        }
                                    }

                                    override fun OnFailure(err: String?) {
                                        isSend = false
                                    }
                                })
                            }

                        } else {
                            isSend = false
                            val msg = obj.optString("msg")
                            ToastUtil.showShortToast(this@PhoneLoginActivity, msg)
                        }
                    }

                    // A network failure of the check request clears isSend without any message.
                    override fun OnFailure(err: String?) {
                        isSend = false
                    }
                })
            }
        }
    }

    /**
     * Created in initView; the safe call in the send callback tolerates it still being null.
     */
    var mCountDownTimer: CountDownTimer? = null

    override fun initView() {
        super.initView()
        Glide.with(this).load("http://cdn.example/uploadPath/pho/tubiao/3.png").into(iv_xiala)
        Glide.with(this).load("http://cdn.example/uploadPath/pho/poem/eyebi.png").into(iv_show_pwd)

        changePageShow()

        // 60 * 2 * 1000 = 120000 ms in total, ticking every 1000 ms. Integer division gives the
        // label: 119500 ms left shows "119 s". onFinish makes the button clickable again and
        // restores its label.
        mCountDownTimer = object : CountDownTimer(60 * 2 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                //倒计时
                tv_send_code.isClickable = false
                tv_send_code.text = "${millisUntilFinished / 1000} s"
            }

            override fun onFinish() {
                tv_send_code.isClickable = true
                tv_send_code.text = getString(R.string.getyanzhengma)
            }
        }

        rl_back?.setOnClickListener { finish() }
        ll_choose_diqu?.setOnClickListener {
            initXgSite()
        }
        // Checks run in this order: empty number, number format when the prefix is "+86", then a
        // request already in flight. Only after all three pass is isSend set and the captcha
        // screen opened.
        tv_send_code?.setOnClickListener {
            var mobile = et_phone.text.toString().trim()

            if (mobile.isEmpty()) {
                ToastUtil.showShortToast(this@PhoneLoginActivity, getString(R.string.input_phone_n))
                return@setOnClickListener
            }

            // The format check applies only when the prefix text is exactly "+86". It needs a 1
            // followed by exactly ten digits, so 11 digits starting with 1 pass, while 10 digits
            // or a leading 2 fail.
            if (tv_diqu.text.toString() == "+86") {
                if (!mobile.matches(Regex("^1\\d{10}$"))) {
                    ToastUtil.showShortToast(this@PhoneLoginActivity, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7")
                    return@setOnClickListener
                }
            }

            if (isSend) {
                ToastUtil.showShortToast(this@PhoneLoginActivity, "\u8bf7\u6c42\u4e2d\uff0c\u8bf7\u7a0d\u540e")
                return@setOnClickListener
            }

            // Set before launching the captcha so a quick second tap hits the isSend guard above;
            // onActivityResult clears it.
            isSend = true

            startActivityForResult(Intent(this@PhoneLoginActivity, TCaptchaActivity::class.java), OPEN_CODE_FLAG)
        }

        // isHidden tracks the current state. Each tap swaps the transformation method and the eye
        // icon and flips the flag, so the two always agree.
        iv_show_pwd?.setOnClickListener {
            if (isHidden)
            //设置EditText文本为可见的
            {
                et_pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                Glide.with(this).load("http://cdn.example/uploadPath/pho/poem/eyekai.png").into(iv_show_pwd)
                isHidden = false
            } else
            //设置EditText文本为隐藏的
            {
                et_pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                Glide.with(this).load("http://cdn.example/uploadPath/pho/poem/eyebi.png").into(iv_show_pwd)
                isHidden = true
            }
            val pwd = et_pwd.text.toString().trim()
            val text: CharSequence = pwd
            if (text is Spannable) {
                val spanText = text as Spannable
                Selection.setSelection(spanText, text.length)
            }
        }

        // Uses the same phone checks as the send button; the code or password itself is checked
        // inside yzmDenglu or loginonClick.
        tv_login?.setOnClickListener {
            var mobile = et_phone.text.toString().trim()

            if (mobile.isEmpty()) {
                ToastUtil.showShortToast(this@PhoneLoginActivity, getString(R.string.app_user_input_phone))
                return@setOnClickListener
            }

            if (tv_diqu.text.toString() == "+86") {
                if (!mobile.matches(Regex("^1\\d{10}$"))) {
                    ToastUtil.showShortToast(this@PhoneLoginActivity, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7")
                    return@setOnClickListener
                }
            }

            if (mIsPhoneLogin) {
                yzmDenglu()
            } else {
                loginonClick()
            }
        }

    }

    //验证码登录
    private fun yzmDenglu() {
        // SMS-code login. The code is checked for emptiness only; the progress dialog is opened
        // before the request, and loginjson closes it.
        var sms_code = et_code.text.toString().trim()
        if (sms_code.isEmpty()) {
            ToastUtil.showShortToast(this@PhoneLoginActivity, getString(R.string.input_code_n))
            return
        }
        MobclickAgent.onEvent(this@PhoneLoginActivity, "android_weinixieshi_denglu_click")

        showRequestMsgDialog()

        var map = HashMap<String, Any>()
        map.put("phoneNumber", et_phone.text.toString().trim())
        //验证码登陆用的字段
        map.put("registerPhoneImei", et_code.text.toString().trim())
        map.put("phoneName", "Android")
        val phoneId = SharedPrefrenceTools.getPhoneId(this@PhoneLoginActivity)
        map.put("phoneUserid", phoneId)
        // A successful reply string is handed straight to loginjson; a failure only shows the
        // error text.
        RetrofitHelper.getInstance().postReturnString(Constant.XING_YAMDENGLU, map, object : ICallBack<String> {
            override fun OnSuccess(bean: String) {
                loginjson(bean);
            }

            override fun OnFailure(err: String) {
                ToastUtil.showShortToast(this@PhoneLoginActivity, err)
            }
        })

    }

    /**
     * Password login. It sends the password together with the stored phone id, channel id, app
     * version from FragmentAty.versionName and an access token.
     */
    private fun loginonClick() {
        var pwd = et_pwd.text.toString().trim()
        if (pwd.isEmpty()) {
            ToastUtil.showShortToast(this@PhoneLoginActivity, getString(R.string.app_user_input_pwd))
            return
        }

        MobclickAgent.onEvent(this@PhoneLoginActivity, "android_weinixieshi_denglu_click")
        showRequestMsgDialog()

        var map = HashMap<String, Any>()
        map.put("phoneNumber", et_phone.text.toString().trim())
        map.put("password", et_pwd.text.toString().trim())
        map.put("phoneName", "Andriod")
        Log.i("II", "phone--" + SharedPrefrenceTools.getPhoneId(this@PhoneLoginActivity));
        val phoneId = SharedPrefrenceTools.getPhoneId(this@PhoneLoginActivity);
        map.put("phoneUserid", phoneId)
        var channelid = SharedPrefrenceTools.getChandleId(this@PhoneLoginActivity);
        map.put("phoneChannelid", channelid)
        map.put("version", FragmentAty.versionName)
        var tokencode = ""
        // A previously logged-in user sends the saved token; otherwise the fixed literal below is
        // sent.
        if (SharedPrefrenceTools.getBolLogin(this@PhoneLoginActivity)) {
            tokencode = SharedPrefrenceTools.getToken(this@PhoneLoginActivity)
        } else {
            tokencode = "101010101010"
        }
        map.put("accessToken", tokencode)

        RetrofitHelper.getInstance().postReturnString(Constant.URL_USERPHONELOGIN, map, object : ICallBack<String> {
            override fun OnSuccess(bean: String) {
                loginjson(bean);
            }

            override fun OnFailure(err: String) {
                ToastUtil.showShortToast(this@PhoneLoginActivity, err)
            }
        })

    }

    /**
     * 解析登陆的json
     *
     * @param str
     */
    private fun loginjson(str: String?) {
        // Replies of 10 characters or fewer count as empty, so null or "{}" takes the generic
        // failure toast. Otherwise status and msg are read with getInt and getString, which throw
        // if either field is absent; the catch below turns that into a toast.
        try {
            if (str != null && str.length > 10) {
                var code = JSONObject(str).getInt("status")
                var msg = JSONObject(str).getString("msg")
                if (code == 200) {
                    // JsonTools.user builds the user bean from the same reply; a null result takes
                    // the parse-failure branch.
                    var bean = JsonTools.user(this@PhoneLoginActivity, str)
                    if (null != bean) {
                        var intent = Intent()
                        // The "com.yizu" broadcast goes out before any login data is saved.
                        intent.action = "com.yizu"
                        sendBroadcast(intent)
                        SharedPrefrenceTools.saveLoginToken(this@PhoneLoginActivity, JsonTools.user(this@PhoneLoginActivity, str).accessToken)
                        SharedPrefrenceTools.saveLoginData(this@PhoneLoginActivity, str);
                        SharedPrefrenceTools.savePhoneNumber(this@PhoneLoginActivity, et_phone.text.toString().trim())
                        SharedPrefrenceTools.saveStringSP(this@PhoneLoginActivity, "username", bean.name)
                        // A head longer than one character is stored with Constant.URL_BASE in
                        // front; otherwise thirdHead is stored as is.
                        if (bean.head.length > 1) {
                            SharedPrefrenceTools.saveStringSP(this@PhoneLoginActivity, "userhead", Constant.URL_BASE + bean.head)
                        } else {
                            SharedPrefrenceTools.saveStringSP(this@PhoneLoginActivity, "userhead", bean.thirdHead)
                        }


                        SharedPrefrenceTools.saveStringSP(this@PhoneLoginActivity, "reg_userid", bean.userId.toString())

                        //登陆环信
                        loginEasemob(bean.userId.toString(), "123456")
                    } else {
                        //数据解析错误
                        ToastTools.showToast(this@PhoneLoginActivity, getResources().getString(R.string.loginfailednosame))
                        disRequestMsgDialog()
                    }
                } else if (code == 201) {
                    // Status 201 sends the user to EditInforAty to fill in a profile. "shanfang"
                    // is 1 when the reply has no data, or 2 with the head and registered phone
                    // attached. The "look" preference is set to "1" and this screen closes.
                    ToastTools.showToast(this@PhoneLoginActivity, "(\u6ce8\u518c)\u5b8c\u6210\u4e2a\u4eba\u4fe1\u606f");
                    disRequestMsgDialog()
                    var intent = Intent(this, EditInforAty::class.java)
                    var bean = GsonUtil.getBeanFromJson(str, TianXieXXBean::class.java) as TianXieXXBean
                    if (bean.data == null) {
                        intent.putExtra("shanfang", 1)
                    } else {
                        intent.putExtra("tupian", bean.data.head)
                        intent.putExtra("xingphone", bean.data.registerPhoneNumber)
                        intent.putExtra("shanfang", 2)
                    }
                    startActivity(intent)
                    SharedPrefrenceTools.saveStringSP(this@PhoneLoginActivity, "look", "1")
                    finish()

                } else {
                    //code错误码
                    if (!msg.contains("\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a")) {
                        ToastTools.showToast(this@PhoneLoginActivity, msg)
                    } else {
                        //数据解析错误
                        ToastTools.showToast(this@PhoneLoginActivity, getResources().getString(R.string.loginfailednosame))
                    }
                    disRequestMsgDialog()
                }

            } else {
                //未知错误（没有数据）
                ToastTools.showToast(this@PhoneLoginActivity, getResources().getString(R.string.loginfailed))
                disRequestMsgDialog()
            }
        } catch (e: Exception) {
            // Any exception in parsing or saving ends here with a fixed toast; the dialog is still
            // closed by finally.
            e.printStackTrace()
            ToastTools.showToast(this@PhoneLoginActivity, "\u767b\u5f55\u5931\u8d25\uff0c\u7cfb\u7edf\u5f02\u5e38")
            Logger.d(" --", e)
        } finally {
            // Runs on every path, so the earlier disRequestMsgDialog calls are repeats; they do no
            // harm because that method checks for null.
            disRequestMsgDialog();
        }
    }

    /*
    登录环信服务器
     */
    private fun loginEasemob(name: String, pwd: String) {
        // Signs the user into the Hyphenate chat client. Screen changes are posted with
        // runOnUiThread. On success it loads groups and conversations, saves the logged-in flag,
        // opens FragmentAty with "start" = 9 and finishes.
        EMClient.getInstance().login(name, pwd, object : EMCallBack {
            override fun onSuccess() {
                Log.i("wp", "\u767b\u5f55\u6210\u529f");
                EMClient.getInstance().groupManager().loadAllGroups()
                EMClient.getInstance().chatManager().loadAllConversations()
                runOnUiThread {

                    Log.i("wp", "\u767b\u5f55\u6210\u529f");
                    EMClient.getInstance().groupManager().loadAllGroups()
                    EMClient.getInstance().chatManager().loadAllConversations()

                    val intent = Intent(this@PhoneLoginActivity, FragmentAty::class.java)
                    intent.putExtra("start", 9)
                    SharedPrefrenceTools.saveBolLogin(this@PhoneLoginActivity, true)
                    startActivity(intent)
                    disRequestMsgDialog()
                    finish()
                }
            }

            override fun onProgress(i: Int, s: String) {

            }

            override fun onError(i: Int, s: String) {

                Log.e("wp", "\u767b\u5f55\u5931\u8d25 " + i + "," + "," + "," + "," + s);
                // Error code 204 starts a background thread that tries to create a chat account
                // with the same name and password; a HyphenateException there is only printed.
                if (i == 204) {
                    Thread(Runnable {
                        try {
                            EMClient.getInstance().createAccount(name, pwd)
                        } catch (e1: HyphenateException) {
                            e1.printStackTrace()
                        }
                    }).start()

                }
                // After that, onError runs the same steps as onSuccess. The logged-in flag is
                // saved and FragmentAty opens whichever callback fires.
                runOnUiThread {

                    Log.i("wp", "\u767b\u5f55\u6210\u529f");
                    EMClient.getInstance().groupManager().loadAllGroups()
                    EMClient.getInstance().chatManager().loadAllConversations()
                    val intent = Intent(this@PhoneLoginActivity, FragmentAty::class.java)
                    intent.putExtra("start", 9);
                    SharedPrefrenceTools.saveBolLogin(this@PhoneLoginActivity, true)
                    startActivity(intent)
                    disRequestMsgDialog()
                    finish()
                }
            }
        })
    }

    /**
     * 显示请求信息弹窗
     */
    private fun showRequestMsgDialog() {
        // If a dialog is already held, this call dismisses it and clears the field without showing
        // a new one; only when none is held does it create and show one. An exception while
        // creating it is swallowed, so no dialog appears.
        if (null != mDialog) {
            mDialog?.dismiss()
            mDialog = null
        } else {
            try {
                mDialog = DialogFactoryTools.creatRequestDialog(this@PhoneLoginActivity, getResources().getString(R.string.nowlogining), true)

                if (null != mDialog) {
                    mDialog?.show()
                }
            } catch (ex: Exception) {

            }

        }
    }

    /**
     * 关闭请求信息弹窗
     */
    private fun disRequestMsgDialog() {
        // Checking for null makes repeated calls no-ops, which the several calls in loginjson rely
        // on.
        if (null != mDialog) {
            mDialog?.dismiss()
            mDialog = null
        }
    }

    /**
     * Code mode shows the send button and code row and hides the eye icon and password row;
     * password mode does the reverse. The title and description texts switch to match.
     */
    private fun changePageShow() {
        if (mIsPhoneLogin) {            iv_type_name?.setText(getString(R.string.msg_login))
            tv_type_desc?.setText(getString(R.string.zhuce_notice_n))
            tv_send_code?.visibility = View.VISIBLE
            iv_show_pwd?.visibility = View.GONE
            rl_phone_code?.visibility = View.VISIBLE
            rl_pwd?.visibility = View.GONE
        } else {
            iv_type_name?.setText(getString(R.string.mimadenglu))
            tv_type_desc?.setText(getString(R.string.denglu_find_w))
            tv_send_code?.visibility = View.GONE
            iv_show_pwd?.visibility = View.VISIBLE
            rl_phone_code?.visibility = View.GONE
            rl_pwd?.visibility = View.VISIBLE
        }
    }

    /**
     * True from the send tap until the captcha reply or a server reply clears it. While set,
     * further send taps only show a toast.
     */
    var isSend = false

    /**
     * Builds a new full-screen region popup below top_line each time it is called, with a fresh
     * adapter and a letter bar. Picking an entry writes its name into tv_diqu and closes the
     * popup.
     */
    private fun initXgSite() {
        //头部具体布局文件
        val view = LayoutInflater.from(this@PhoneLoginActivity).inflate(R.layout.activity_di_qu_json, null)
        //创建PopupWindow
        val attentionWindow = PopupWindow(this@PhoneLoginActivity)
        attentionWindow.contentView = view
        attentionWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        attentionWindow.height = ViewGroup.LayoutParams.MATCH_PARENT
        attentionWindow.animationStyle = R.style.mypopupstyle
        attentionWindow.setBackgroundDrawable(BitmapDrawable())
        // Focusable is set before showAsDropDown so the popup receives touch and back-key events
        // as soon as it appears.
        attentionWindow.setFocusable(true)
        attentionWindow.showAsDropDown(top_line, Gravity.CENTER, 0, 0);
        attentionWindow.setOutsideTouchable(true)
        attentionWindow.setBackgroundDrawable(ColorDrawable(Color.BLUE))
//给弹窗的一些按钮添加点击响应
        var tvTitle = view.findViewById<TextView>(R.id.textTitle)!!
        tvTitle.setText("\u9009\u62e9\u5730\u70b9")


        val allcityView = view.findViewById<ListView>(R.id.listview_all_city)!!
        val mSideLetterBar = view.findViewById<SideLetterBar>(R.id.side_letter_bar)!!

        tvTitle!!.text = "\u9009\u62e9\u56fd\u5bb6\u6216\u5730\u533a"
        mSideLetterBar.setOverlay(view.findViewById(R.id.tv_letter_overlay))
        // Jumps the list to the adapter's first position for the tapped letter, or to the top if
        // no adapter exists yet.
        mSideLetterBar.setOnLetterChangedListener { letter -> allcityView.setSelection(if (mCityAdapter == null) 0 else mCityAdapter!!.getLetterPosition(letter)) }


        mCityAdapter = CityListAdapter2(this@PhoneLoginActivity)
        mCityAdapter?.setOnCityClickListener(object : CityListAdapter2.OnCityClickListener {
            override fun onCityClick(name: String) {
                // This text is what both validators compare with "+86", so the choice here turns
                // the 11-digit check on or off.
                tv_diqu.text = name

                attentionWindow.dismiss()
            }

            override fun onLocateClick() {

            }
        })

        allcityView.adapter = mCityAdapter
        // Fills the adapter after it is attached to the list, so the rows appear once setData
        // runs.
        getCityData()

//按钮退出
        val imgReturn = view.findViewById<ImageView>(R.id.imgReturn)!!
        imgReturn.setOnClickListener { attentionWindow.dismiss() }

    }

    /**
     * 填充数据
     */
    private fun getCityData() {
        // Reads the bundled "diqujs.json" asset and maps each entry to a City with its list index,
        // name, code, pinyin and false.
        val json = ReadAssetsFileUtil.getJson(this@PhoneLoginActivity, "diqujs.json")
        var bean = GsonUtil.getBean(json, DiQujsonBean::class.java) as DiQujsonBean?
        val cityList = HashSet<City>()
        if (bean != null) {
            for (index in 0 until bean.list.size) {
                cityList.add(City(index, bean.list.get(index).city, bean.list.get(index).code, PinyinUtils.getPinYin(bean.list.get(index).city), false))
            }
        }

        val mCity = ArrayList<City>(cityList)

        // Sorts ascending by pinyin using String.compareTo, which is case-sensitive and character
        // by character, so "a…" comes before "b…".
        Collections.sort(mCity, object : Comparator<City> {
            override fun compare(first: City, second: City): Int {
                return first.pinyin.compareTo(second.pinyin)
            }
        })
        // An empty or unparsable file leaves the adapter's data untouched, because setData is not
        // called.
        if (mCity.size > 0) {
            mCityAdapter?.setData(mCity)
        }
    }


}
