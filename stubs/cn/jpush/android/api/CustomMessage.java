// Stands in for cn.jpush.android.api.CustomMessage (JPush, not served): a custom (in-app) message; the app only logs it.
package cn.jpush.android.api;

/**
 * Has no fields here; JPush's carries the message text, title and extras.
 */
public class CustomMessage {
}
