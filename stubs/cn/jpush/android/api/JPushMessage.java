// Stands in for cn.jpush.android.api.JPushMessage (JPush, not served): the result of an alias operation; the app only passes it on.
package cn.jpush.android.api;

/**
 * Empty here; JPush's carries the alias, sequence and error code.
 */
public class JPushMessage {
}
