/*
 * Holds one payload, either text or a bitmap with its uid and an optional timestamp and name, and
 * payloadType records which kind. Each typed constructor sets payloadType, while the no-argument
 * one leaves it at 0, the PAYLOAD_TEXT value, with every other field empty.
 */
package pl.velleto.photex.wearable.models;

import android.graphics.Bitmap;

public class PayloadData
{
    public static final int PAYLOAD_TEXT = 0;
    public static final int PAYLOAD_BYTES = 1;

    public int payloadType;
    public String text;
    public Bitmap bitmap;
    public String uid;
    public long timestamp;
    public String name;

    public PayloadData(String text) {
        payloadType = PAYLOAD_TEXT;
        this.text = text;
    }

    public PayloadData(Bitmap bitmap, String uid) {
        payloadType = PAYLOAD_BYTES;
        this.bitmap = bitmap;
        this.uid = uid;
    }

    public PayloadData(Bitmap bitmap, String uid, long timestamp, String name) {
        payloadType = PAYLOAD_BYTES;
        this.bitmap = bitmap;
        this.uid = uid;
        this.timestamp = timestamp;
        this.name = name;
    }

    public PayloadData() {}
}
