/*
 * Opens a preview of one photo on a long press. It shows the host fragment's preview layout, hides
 * the photo grid and loads the image into the preview view with Glide.
 */
package app.gallery;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import pl.velleto.photex.ui.photos.PhotosFragment;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public final class PhotoLongClickListener implements View.OnLongClickListener {

    public final PhotoAdapter adapter;
    public final int position;

    public PhotoLongClickListener(PhotoAdapter adapter, PhotoViewHolder holder, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {

        PhotosFragment photosFragment = (PhotosFragment) adapter.host;

        ArrayList<PhotoItem> photoList = adapter.photos;
        int position = this.position;

        // The load below uses DiskCacheStrategy.ALL, which caches both the source and the
        // transformed result on disk.
        PhotoItem photo = photoList.get(position);
        photosFragment.binding.previewLayout.setVisibility(View.VISIBLE);
        photosFragment.binding.photosLayout.setVisibility(View.GONE);

        ((RequestBuilder) ((RequestBuilder) Glide.with(photosFragment.context)
                .load(photo.uri)
                .apply(new RequestOptions().transform(new CenterCrop()))
                .diskCacheStrategy(DiskCacheStrategy.ALL))
                .fitCenter())
                .into(photosFragment.binding.previewImage);
        // Returning true consumes the long press, so the view's click listener does not also
        // toggle selection.
        return true;
    }
}
