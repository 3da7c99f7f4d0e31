/*
 * Lets page JavaScript hand a string back to the hosting activity, which returns it as its result
 * under "info" and then closes.
 */
package com.cydevia.app.pho.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.webkit.JavascriptInterface

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONObject

class JsBridge(val activity: Activity) {

    /**
     * WebView calls this on a background thread, so the work moves to the main dispatcher before
     * it touches the activity.
     */
    @JavascriptInterface
    fun getData(data: String?) {
        GlobalScope.launch(Dispatchers.Main) {
            val intent = Intent().apply {
                // Null or empty data becomes a JSON object with status false, so the caller always
                // receives a string.
                if (TextUtils.isEmpty(data)) {
                    putExtra("info", JSONObject().apply {
                        put("status", false)
                    }.toString())
                } else {
                    putExtra("info", data)
                }
            }
            activity.apply {
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }
}
