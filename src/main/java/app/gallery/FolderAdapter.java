/*
 * Fills a RecyclerView with one card per picture folder, showing a center-cropped thumbnail loaded
 * by Glide and the folder's name. Tapping the thumbnail hands the folder's path and name to the
 * host listener. The adapter stores the caller's list reference and reads it by position, so the
 * caller must notify the adapter after changing that list.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import pl.velleto.photex.R;
import pl.velleto.photex.ui.folders.FoldersFragment;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public final class FolderAdapter extends Adapter {

    public final Context context;
    public final ArrayList<FolderModel> folders;
    /**
     * Receives folder picks; the constructor takes a FoldersFragment and stores it as this
     * listener.
     */
    public final FolderSelectListener host;

    public FolderAdapter(ArrayList<FolderModel> folders, Context context, FoldersFragment host) {
        this.folders= folders;
        this.context= context;
        this.host = host;
    }

    @Override
    public FolderViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        return new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.picture_folder_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        FolderViewHolder holder = (FolderViewHolder) viewHolder;
        FolderModel folderModel = this.folders.get(position);
        ImageView imageView= holder.imageView;

        Glide.with(context)
                .load(folderModel.thumbnailUrl)
                .apply(new RequestOptions().transform(new CenterCrop()))
                .into(imageView);

        // A null folder name turns into the text "null" here.
        String folderName = folderModel.folderName+"";
        holder.nameView.setText(folderName);
        // The click listener closes over this position's model. It passes the raw folderName,
        // which can be null, and not the text shown in the row.
        imageView.setOnClickListener((view)->{
            host.onFolderSelected(folderModel.folderPath, folderModel.folderName);
        });
    }

    @Override
    public int getItemCount() {
        return this.folders.size();
    }
}
