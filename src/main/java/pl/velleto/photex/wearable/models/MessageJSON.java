package pl.velleto.photex.wearable.models;

import java.nio.ByteBuffer;
import java.util.UUID;

public class MessageJSON
{
    /**
     * Type codes stored in t.
     */
    public static final int MESSAGE_TYPE_TEXT = 0;
    public static final int MESSAGE_TYPE_PHOTO = 1;

    public String u;
    public int t;
    public String v;
    public int h;
    public int w;

    public MessageJSON(int type) {
        this.t = type;
    }

    public MessageJSON(String uid, int type, String payload) {
        this.u = uid;
        this.t = type;
        this.v = payload;
    }

    /**
     * Only this constructor generates u; the one-argument form leaves u and v null.
     */
    public MessageJSON(int type, String payload)
    {
        // A UUID string starts with hex characters, all below 0x80, so the int and its text are
        // never negative.
        // id: base-36 text of an int taken from the first bytes of a random UUID string
        this.u = "" + Long.toString(ByteBuffer.wrap(UUID.randomUUID().toString().getBytes()).getInt(), 36);

        this.t = type;
        this.v = payload;
    }
}
