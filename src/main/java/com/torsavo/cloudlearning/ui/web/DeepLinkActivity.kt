/*
 * Turns an incoming launch intent into a screen route, and records an app-open event first. A
 * push-notification payload, taken from the intent's data or from its "JMessageExtra" extra, is
 * parsed as JSON. Its n_extras object supplies an "android" URL, which is written back into
 * intent.data, and the open is reported to JPush. handleDeepLink then reads intent.data, so
 * handleMessageIntent must run before it. It turns the query into a Bundle and forwards to host
 * plus path, reaching MainActivity first when it is not already on the ActivityStack.
 */
package com.torsavo.cloudlearning.ui.web

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import cn.jpush.android.api.JPushInterface
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseActivity
import com.torsavo.cloudlearning.ui.main.MainActivity
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.json.JSONObject
import unnamed.ActivityStack
import unnamed.StatisticsManager
import unnamed.forwardActivity

class DeepLinkActivity: BaseActivity<BaseViewModel, ViewDataBinding>() {

    private val tag = "DeepLinkActivity"

    //自定义的extra的key
    private val msgIdKey = "msg_id"
    private val romTypeKey = "rom_type"
    private val titleKey = "n_title"
    private val contentKey = "n_content"
    private val extrasKey = "n_extras"

    /**
     * Order matters here, because handleMessageIntent may replace intent.data with the
     * notification's URL before handleDeepLink reads it.
     */
    override fun initView(savedInstanceState: Bundle?) {
        StatisticsManager.trackEventDirect("Learning_App_Open", mutableMapOf(), "")
        handleMessageIntent()
        val textView = findViewById<TextView>(R.id.textView)
        handleDeepLink(textView)
    }

    private fun handleDeepLink(textView: TextView) {
        // A launch with no data URI is not routed anywhere.
        val uri = intent.data ?: return
        try {
            val logMsg = StringBuilder()
            val scheme = uri.scheme
            val host = uri.host
            val path = uri.path
            logMsg.append("scheme: $scheme \n host: $host \n path: $path \n")
            logMsg.append("params: \n")
            val names = uri.queryParameterNames
            val params = Bundle()
            for (name in names) {
                val value = uri.getQueryParameter(name)
                logMsg.append("key: $name\n")
                logMsg.append("value: $value\n")
                // Only the exact lowercase strings become Booleans. For "?full=true&id=5", full is
                // stored as Boolean true and id as String "5", while "TRUE" stays a String.
                when {
                    value == "true" || value == "false" -> {
                        params.putBoolean(name, java.lang.Boolean.parseBoolean(value))
                    }
                    else -> {
                        params.putString(name, value)
                    }
                }
            }
            // Uri.path keeps its leading slash, so host "app" and path "/WebViewActivity" join
            // into the route "app/WebViewActivity".
            if (host.isNullOrEmpty() || path.isNullOrEmpty()) {
                forwardActivity("app/MainActivity")
            } else {
                if (ActivityStack.contains(MainActivity::class.java)) {
                    forwardActivity("$host$path", params) {
                        finish()
                    }
                } else {
                    // The target route is requested only inside the lambda of the MainActivity
                    // call, so MainActivity is forwarded to first.
                    forwardActivity("app/MainActivity") {
                        forwardActivity("$host$path", params) {
                            finish()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            forwardActivity("app/WelcomeActivity") {
                finish()
            }
        }
    }

    /**
     * 处理推送消息
     */
    private fun handleMessageIntent(){
        //1、判断出消息拉起app，2. 取出消息内容
        //只要存在非null的data或者extras，就说明了是从消息点过来的，否则就是直接从launcher过来的
        val mIntent: Intent = intent
        // Intent data takes precedence, and the extra is consulted only when there is no data
        // string. An ordinary deep-link URI is not JSON, so parsing it below throws and the catch
        // leaves intent.data untouched.
        var msgContent: String? = if (mIntent.data != null) mIntent.data.toString() else null
        if (TextUtils.isEmpty(msgContent)) {
            if (mIntent.extras != null) {
                msgContent = mIntent.extras!!.getString("JMessageExtra")
            }
        }
        val msg: String = "msg content is $msgContent"
        //空数据的处理
        if (TextUtils.isEmpty(msgContent)) {
            return
        }
        //取出自定义消息的内容
        try {
            // optInt yields 0 when rom_type is absent, and platformName maps 0 to "jpush".
            val jsonTmp = JSONObject(msgContent)
            val msgId = jsonTmp.optString(msgIdKey)
            val romType = jsonTmp.optInt(romTypeKey).toByte()
            val title = jsonTmp.optString(titleKey)
            val content = jsonTmp.optString(contentKey)
            val extras = jsonTmp.optString(extrasKey)
            msg.initToString(msgId, title, content, extras, romType)
            // If n_extras does not hold a JSON object, this throws before intent.data is changed
            // or the open is reported.
            val jsonExtra = JSONObject(extras)
            val url = jsonExtra.optString("android")
            // Replacing intent.data is what makes handleDeepLink route to the notification's
            // target.
            intent.data = Uri.parse(url)
            //上报消息点击统计
            JPushInterface.reportNotificationOpened(this, msgId, romType, msgContent)
            return
        } catch (e: Exception) {
        }
    }

    private fun String.initToString(
        msgId: String?, title: String?, content: String?,
        extras: String?, platform: Byte
    ) {
        val sb: StringBuilder = StringBuilder()
        sb.append("msgId:").append(msgId.toString()).append("\n")
        sb.append("title:").append(title.toString()).append("\n")
        sb.append("content:").append(content.toString()).append("\n")
        sb.append("extras:").append(extras.toString()).append("\n")
        sb.append("platform:").append(platformName(platform))
    }

    //将rom_type转换成推送平台名称
    private fun platformName(key: Byte): String {
        return when (key.toInt()) {
            1 -> "xiaomi"
            2 -> "huawei"
            3 -> "meizu"
            4 -> "oppo"
            5 -> "vivo"
            6 -> "asus"
            8 -> "fcm"
            else -> "jpush"
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_deep_link

}
