/*
 * Holds the image view and the selection overlay of one pic_holder_item row.
 */
package app.gallery;

import android.view.View;
import android.widget.ImageView;

import pl.velleto.photex.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class PhotoViewHolder extends ViewHolder {

    public final  ImageView imageView;
    /**
     * Overlay that receives taps and long presses; its alpha shows whether the photo is selected.
     */
    public final  View selectedView;

    public PhotoViewHolder(View itemView) {
        super(itemView);
        imageView= itemView.findViewById(R.id.image);
        selectedView = itemView.findViewById(R.id.selectedView);
    }
}
