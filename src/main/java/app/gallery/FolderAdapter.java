package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import pl.velleto.photex.R;
import pl.velleto.photex.ui.folders.FoldersFragment;

import recycler.Adapter;
import recycler.ViewHolder;
import request.RequestOptions;
import transform.ImageTransformation;

/**
 * Keeps the caller's list itself rather than a copy, so later changes to it show only after a
 * notify.
 */
public final class FolderAdapter extends Adapter {

    public final Context context;
    public final ArrayList<FolderModel> folders;
    public final FolderSelectListener host;

    public FolderAdapter(ArrayList<FolderModel> folders, Context context, FoldersFragment host) {
        this.folders= folders;
        this.context= context;
        this.host = host;
    }

    @Override
    public FolderViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        return new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.picture_folder_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        FolderViewHolder holder = (FolderViewHolder) viewHolder;
        FolderModel folderModel = this.folders.get(position);
        ImageView imageView= holder.imageView;

        Glide.with(context)
                .load(folderModel.thumbnailUrl)
                .apply(new RequestOptions().n(new ImageTransformation()))
                .into(imageView);

        // A null count turns into the text "null" here.
        String count = folderModel.count+"";
        holder.nameView.setText(count);
        // Only the image responds to taps, and it reports the model captured for this bind.
        imageView.setOnClickListener((view)->{
            host.onFolderSelect(folderModel);
        });
    }

    @Override
    public int getItemCount() {
        return this.folders.size();
    }
}
