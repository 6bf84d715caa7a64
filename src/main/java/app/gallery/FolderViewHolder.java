/*
 * Caches the thumbnail and name views of one picture_folder_item row so that binding does not look
 * them up again.
 */
package app.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import pl.velleto.photex.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class FolderViewHolder extends ViewHolder {

    public final   ImageView imageView;
    public final  TextView nameView;

    public FolderViewHolder(View itemView) {
        super(itemView);
        // These ids must exist in picture_folder_item, which FolderAdapter inflates for each row.
        imageView= itemView.findViewById(R.id.folderPic);
        nameView= itemView.findViewById(R.id.folderName);
        CardView cardView= itemView.findViewById(R.id.folderCard);
    }
}
