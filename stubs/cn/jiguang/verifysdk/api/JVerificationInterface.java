// Stands in for cn.jiguang.verifysdk.api.JVerificationInterface (JVerification, not served; one-click sign-in needs the native
// JCore and a carrier's network): one-click sign-in is unavailable here, so checkVerifyEnable answers false and loginAuth
// calls back a failure code, and the app shows its SMS form.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {
    /** The code loginAuth reports: this device/network can't verify the number. */
    public static final int CODE_VERIFY_UNAVAILABLE = 2016;

    private static JVerifyUIConfig uiConfig;

    /**
     * Always false in this stub; JVerification checks whether the current network and SIM allow
     * one-click sign-in.
     */
    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    /** Calls listener back (on the main thread, after this call returns) with {@link #CODE_VERIFY_UNAVAILABLE}. */
    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onResult(CODE_VERIFY_UNAVAILABLE, "one-click sign-in is unavailable on this device", null));
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }
}
