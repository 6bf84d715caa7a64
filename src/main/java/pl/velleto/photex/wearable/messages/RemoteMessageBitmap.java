/*
 * Message tagged "bmp" that carries a bitmap and its uid. The longer constructor also sets the
 * creation time and file name, which otherwise stay 0 and null.
 */
package pl.velleto.photex.wearable.messages;

import android.graphics.Bitmap;

public class RemoteMessageBitmap extends RemoteMessage
{
    public Bitmap d;
    public String uid;
    public long creationTime;
    public String fileName;

    public RemoteMessageBitmap(Bitmap bitmap, String uid) {
        super("bmp");

        this.d = bitmap;
        this.uid = uid;
    }

    public RemoteMessageBitmap(Bitmap bitmap, String uid, long creationTime, String fileName) {
        super("bmp");

        this.d = bitmap;
        this.uid = uid;
        this.creationTime = creationTime;
        this.fileName = fileName;
    }
}
