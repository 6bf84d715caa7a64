/*
 * Finds the photos screen's views once, in an inflated tree, and keeps them in final fields; bind
 * is the only entry point. The grid is typed as AutoFitRecyclerView and the other views by their
 * roles, such as buttons, a loader and the preview image.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import pl.velleto.photex.R;
import pl.velleto.photex.utils.AutoFitRecyclerView;

/** View binding of fragment_photos. */
public final class PhotosBinding {

    public final View rootView;
    public final AutoFitRecyclerView rvPhotos;
    public final View fabSendPhotos;
    public final TextView txSelectedCounter;
    public final Button btnClearAll;
    public final Button btViewerOk;
    public final View loader;
    public final View photosLayout;
    public final View previewLayout;
    public final ImageView previewImage;

    /**
     * Generic findViewById takes its type from the field, so a view with a matching id but the
     * wrong class throws ClassCastException here at bind time, not at first use.
     */
    private PhotosBinding(View rootView) {
        this.rootView = rootView;
        rvPhotos = rootView.findViewById(R.id.rvPhotos);
        fabSendPhotos = rootView.findViewById(R.id.fabSendPhotos);
        txSelectedCounter = rootView.findViewById(R.id.txSelectedCounter);
        btnClearAll = rootView.findViewById(R.id.btnClearAll);
        btViewerOk = rootView.findViewById(R.id.btViewerOk);
        loader = rootView.findViewById(R.id.loader);
        photosLayout = rootView.findViewById(R.id.photosLayout);
        previewLayout = rootView.findViewById(R.id.previewLayout);
        previewImage = rootView.findViewById(R.id.previewImage);
    }

    /**
     * Does not inflate; view must already contain these ids, or the fields are null.
     */
    public static PhotosBinding bind(View view) {
        return new PhotosBinding(view);
    }

    public View getRoot() {
        return rootView;
    }
}
