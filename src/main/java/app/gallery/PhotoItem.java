package app.gallery;

import android.graphics.Bitmap;

public final class PhotoItem {

    public String title;
    /**
     * Starts as FALSE rather than null because callers unbox it directly in conditions.
     */
    public Boolean selected = Boolean.FALSE;
    public String path;
    public String uri;
    public Bitmap thumbnail;
    public String dateTaken;

    public PhotoItem() {
    }

}
