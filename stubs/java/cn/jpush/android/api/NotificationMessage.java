// Stand-in for the push SDK's NotificationMessage: the id, title, text and extras (a JSON string)
// of a notification, as carried by the broadcast Intent.
package cn.jpush.android.api;

public class NotificationMessage {

    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{notificationId=" + notificationId
                + ", notificationTitle=" + notificationTitle
                + ", notificationContent=" + notificationContent
                + ", notificationExtras=" + notificationExtras + "}";
    }
}
