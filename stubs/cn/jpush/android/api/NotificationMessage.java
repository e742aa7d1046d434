// Stand-in for the JPush SDK's cn.jpush.android.api.NotificationMessage (vendor SDK, not served; the
// push service isn't rebuilt): the fields of a notification that the app reads.
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
