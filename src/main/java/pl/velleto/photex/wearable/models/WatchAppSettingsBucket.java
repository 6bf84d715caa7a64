/*
 * Parcelable bundle of three display settings: photo sorting, text sorting and whether the photo
 * counter is shown. Fields are written and read back by position, so writeToParcel and the Parcel
 * constructor must keep the same order, and CREATOR builds instances through that constructor.
 */
package pl.velleto.photex.wearable.models;

import android.os.Parcel;
import android.os.Parcelable;

public class WatchAppSettingsBucket implements Parcelable
{
    public static final int HIDE_COMPONENT = 0;
    public static final int SHOW_COMPONENT = 1;

    public int sort_photos;
    public int sort_texts;
    public int show_photos_counter;

    /**
     * Sets both sort options to the HIDE_COMPONENT value 0 and shows the photo counter.
     */
    public WatchAppSettingsBucket()
    {
        sort_photos = HIDE_COMPONENT;
        sort_texts = HIDE_COMPONENT;
        show_photos_counter = SHOW_COMPONENT;
    }

    public int getShow_photos_counter() {
        return show_photos_counter;
    }

    public int getSort_photos() {
        return sort_photos;
    }

    public int getSort_texts() {
        return sort_texts;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sort_photos);
        dest.writeInt(sort_texts);
        dest.writeInt(show_photos_counter);
    }

    public static final Parcelable.Creator<WatchAppSettingsBucket> CREATOR = new Parcelable.Creator<WatchAppSettingsBucket>() {
        public WatchAppSettingsBucket createFromParcel(Parcel in) {
            return new WatchAppSettingsBucket(in);
        }

        public WatchAppSettingsBucket[] newArray(int size) {
            return new WatchAppSettingsBucket[size];
        }
    };

    /**
     * Unlike the no-argument constructor, this leaves show_photos_counter at the int default 0,
     * which equals HIDE_COMPONENT, so the counter is hidden.
     */
    public WatchAppSettingsBucket(int sort_photos, int sort_texts) {
        this.sort_photos = sort_photos;
        this.sort_texts = sort_texts;
    }

    public WatchAppSettingsBucket(int sort_photos, int sort_texts, int show_photos_counter) {
        this.sort_photos = sort_photos;
        this.sort_texts = sort_texts;
        this.show_photos_counter = show_photos_counter;
    }

    public WatchAppSettingsBucket(Parcel in) {
        sort_photos = in.readInt();
        sort_texts = in.readInt();
        show_photos_counter = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
}
