// Stands in for cn.jpush.android.api.NotificationMessage (JPush, not served): a notification as the receiver gets it.
package cn.jpush.android.api;

/**
 * Keeps three of JPush's fields; the real one carries more, such as the message id.
 */
public class NotificationMessage {
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{title=" + notificationTitle + ", content=" + notificationContent + ", extras=" + notificationExtras + "}";
    }
}
