/*
 * Parcelable bundle of photo and text counters, each with a current and a maximum value, plus a
 * text length. writeToParcel and the Parcel constructor must keep the same field order because
 * values are written and read back by position, and CREATOR rebuilds instances through that
 * constructor.
 */
package pl.velleto.photex.wearable.models;

import android.os.Parcel;
import android.os.Parcelable;

public class WatchAppCountersBucket implements Parcelable
{
    public int photos_current, photos_max, texts_current, texts_max;
    /**
     * The explicit 0 matches the int default, so the no-argument constructor leaves all five
     * counters at 0.
     */
    public int text_length = 0;

    public WatchAppCountersBucket()
    {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(photos_current);
        dest.writeInt(photos_max);
        dest.writeInt(texts_current);
        dest.writeInt(texts_max);
        dest.writeInt(text_length);
    }

    public static final Parcelable.Creator<WatchAppCountersBucket> CREATOR = new Parcelable.Creator<WatchAppCountersBucket>() {
        public WatchAppCountersBucket createFromParcel(Parcel in) {
            return new WatchAppCountersBucket(in);
        }

        public WatchAppCountersBucket[] newArray(int size) {
            return new WatchAppCountersBucket[size];
        }
    };

    public WatchAppCountersBucket(int photos_current, int photos_max, int texts_current, int texts_max, int text_length) {
        this.photos_current = photos_current;
        this.photos_max = photos_max;
        this.texts_current = texts_current;
        this.texts_max = texts_max;
        this.text_length = text_length;
    }

    public WatchAppCountersBucket(Parcel in) {
        photos_current = in.readInt();
        photos_max = in.readInt();
        texts_current = in.readInt();
        texts_max = in.readInt();
        text_length = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
}
