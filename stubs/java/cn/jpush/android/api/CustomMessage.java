// Stand-in for the push SDK's CustomMessage: the text and extras of a custom (non-notification)
// message, as carried by the broadcast Intent.
package cn.jpush.android.api;

public class CustomMessage {

    private final String message;
    private final String extra;

    public CustomMessage(String message, String extra) {
        this.message = message;
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "CustomMessage{message=" + message + ", extra=" + extra + "}";
    }
}
