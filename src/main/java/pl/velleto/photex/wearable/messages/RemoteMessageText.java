/*
 * Text message tagged "txt" that carries the text d, the uid u, the title t, the lifetime lt, and
 * the image count and maximum in iC and iM.
 */
package pl.velleto.photex.wearable.messages;

public class RemoteMessageText extends RemoteMessage
{
    public String d = "";
    String u = "";
    String t;
    int lt;
    int iC = 1, iM = 1;

    public RemoteMessageText(String uid) {
        super("txt");
        // This constructor sets only the uid, leaving the text and title empty and raising both
        // counters to 99 from their default of 1.
        this.iC = 99;
        this.iM = 99;
        this.u = uid;
        this.t = "";
    }

    public RemoteMessageText(String text, String uid) {
        super("txt");
        this.d = text;
        this.u = uid;
    }

    public RemoteMessageText(String text, String uid, int imageCount, int imageMax, int lifetime, String title) {
        super("txt");
        this.d = text;
        this.u = uid;
        this.iC = imageCount;
        this.iM = imageMax;
        this.u = uid;
        this.lt = lifetime;
        this.t = title;
    }
}
