/*
 * Greeting message tagged "hel" that carries a name, version code and level. Both constructors set
 * dS to "android", and only the four-argument form sets tt.
 */
package pl.velleto.photex.wearable.messages;

public class RemoteMessageHello extends RemoteMessage
{
    public String dN;
    public String dS;
    public int vC;
    public int l;
    public int tt;

    public RemoteMessageHello(String name, int versionCode, int level) {
        super("hel");
        this.dN = name;
        this.vC = versionCode;
        this.l = level;
        this.dS = "android";
    }

    public RemoteMessageHello(String name, int versionCode, int level, int tier) {
        this(name, versionCode, level);
        this.tt = tier;
    }
}
