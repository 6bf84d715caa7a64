/*
 * Message tagged "not" that carries a code, with the known codes defined as constants here. The
 * text in d stays null when the one-argument constructor is used.
 */
package pl.velleto.photex.wearable.messages;

public class RemoteMessageNotification extends RemoteMessage
{
    public static final int NONE = 0;
    public static final int CODE_EXITING = 1;
    public static final int SHOW_TEXT = 2;

    public int c;
    public String d;

    public RemoteMessageNotification(int code) {
        super("not");
        this.c = code;
    }

    public RemoteMessageNotification(int code, String text) {
        super("not");
        this.c = code;
        this.d = text;
    }
}
