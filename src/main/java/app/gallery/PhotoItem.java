/*
 * Mutable record of one gallery photo. Its selected flag starts FALSE and must stay non-null,
 * because callers unbox it in if tests.
 */
package app.gallery;

import android.graphics.Bitmap;

public final class PhotoItem {

    public String dateAdded;
    public Boolean selected = Boolean.FALSE;
    public String fileName;
    public String uri;
    public Bitmap thumbnail;
    public String mediaId;

    public PhotoItem() {
    }

}
