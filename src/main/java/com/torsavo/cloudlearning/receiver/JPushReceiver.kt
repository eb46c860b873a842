/*
 * Handles JPush push callbacks and turns an opened notification into an activity launch. Opening a
 * notification starts DeepLinkActivity with the notification title and alert text as extras and
 * the "android" value from the notification extras as the intent data. If anything in that path
 * throws, WelcomeActivity is started instead. onAliasOperatorResult, onInAppMessageClick and
 * onNotifyMessageArrived pass through to the base receiver.
 */
package com.torsavo.cloudlearning.receiver

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.torsavo.cloudlearning.ui.web.DeepLinkActivity
import com.torsavo.cloudlearning.ui.welcome.WelcomeActivity
import org.json.JSONObject

class JPushReceiver : JPushMessageReceiver() {

    override fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        "onAliasOperatorResult:                     ${JPushInterface.getRegistrationID(context)}"
        super.onAliasOperatorResult(context, jPushMessage)
    }

    override fun onInAppMessageClick(context: Context?, notificationMessage: NotificationMessage?) {
        super.onInAppMessageClick(context, notificationMessage)
        "onInAppMessageClick:                     ${notificationMessage}"
    }

    override fun onMessage(context: Context, customMessage: CustomMessage) {
        "[onMessage] $customMessage"
    }

    override fun onNotifyMessageArrived(context: Context?, message: NotificationMessage?) {
        super.onNotifyMessageArrived(context, message)
    }

    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
        "[onNotifyMessageOpened] $message"

        try {
            val intent = Intent(context, DeepLinkActivity::class.java)
            val bundle = Bundle()
            bundle.putString(JPushInterface.EXTRA_NOTIFICATION_TITLE, message.notificationTitle)
            bundle.putString(JPushInterface.EXTRA_ALERT, message.notificationContent)
            intent.putExtras(bundle)
            // Extras text that is not a JSON object throws a JSONException here, which sends
            // control to the welcome-screen fallback.
            val javaObject = JSONObject(message.notificationExtras)
            // optString returns an empty string when the key is absent, so a missing link gives an
            // empty Uri and does not fall back.
            val rUrl = javaObject.optString("android")
            intent.data = Uri.parse(rUrl)
            // NEW_TASK is required because the launch comes from a receiver context, not from an
            // activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            val intent = Intent(context, WelcomeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        }
    }

}
