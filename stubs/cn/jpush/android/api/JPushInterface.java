// Stands in for cn.jpush.android.api.JPushInterface (JPush, not served; needs the native JCore and Jiguang's servers):
// registers locally (a registration id made on this device) and keeps the alias and the opened-notification reports it is
// given; it sends nothing.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

    private static final String PREFS = "jpush";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Registers this device: from now on it has a registration id. */
    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains("registration_id")) {
            prefs.edit().putString("registration_id", UUID.randomUUID().toString().replace("-", "").substring(0, 19)).apply();
        }
    }

    /** The registration id, "" before {@link #init}. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registration_id", "");
    }

    /**
     * Only saves the alias here; JPush sends it to its servers and reports the outcome through
     * onAliasOperatorResult.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
    }

    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK, String data) {
        prefs(context).edit().putString("opened_msg_id", msgId).apply();
    }
}
