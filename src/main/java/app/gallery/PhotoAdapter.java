/*
 * Shows a grid of photos as center-cropped images loaded by Glide, each with a translucent overlay
 * that marks it as selected. Each bind attaches two listeners and gives both the bound position: a
 * PhotoClickListener that toggles selection within the watch's photo limits, and a
 * PhotoLongClickListener that opens a full preview. Selection is kept in each PhotoItem's selected
 * flag, which the adapter, the listeners and the host fragment all read.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import pl.velleto.photex.R;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public  final class PhotoAdapter extends Adapter {

    public final ArrayList<PhotoItem> photos;
    public final Context context;
    public final PhotoSelectListener host;
    public PhotoAdapter(ArrayList<PhotoItem>  photos, Context context, PhotoSelectListener host) {
        this.photos = photos;
        this.context = context;
        this.host = host;
    }


    @Override
    public PhotoViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        PhotoViewHolder photoHolder  = new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pic_holder_item, parent, false));
            return photoHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
        // The Glide request below uses DiskCacheStrategy.DATA, which keeps the unmodified source
        // on disk, so the crop is applied again on each load.
        PhotoItem photo = photos.get(position);
        ((RequestBuilder) Glide.with(context)
                .load(photo.uri)
                .apply(new RequestOptions().transform(new CenterCrop()))
                .diskCacheStrategy(DiskCacheStrategy.DATA))
                .into(holder.imageView);
        holder.selectedView.setOnClickListener(new PhotoClickListener(this ,holder, position));

        holder.selectedView.setOnLongClickListener(new PhotoLongClickListener(this ,holder, position));
        // The overlay alpha is set on every bind because a recycled holder keeps the alpha of the
        // photo it showed before.
        if(photo.selected){
            holder.selectedView.setAlpha(0.5f);
        } else {
            holder.selectedView.setAlpha(0f);
        }
    }


    @Override
    public int getItemCount() {
        return photos.size();
    }


    /** Returns all photos marked as {@code selected = true}. */
    public ArrayList<PhotoItem> getSelectedPhotos() {
        ArrayList<PhotoItem> result = new ArrayList<>();
        for (PhotoItem p : photos) {
            if (p.selected) result.add(p);
        }
        return result;
    }

    public int resetSelection(){
        for(PhotoItem p : photos){
            p.selected = Boolean.FALSE;
        }
        // Rebinds every row so that each overlay returns to alpha 0.
        notifyDataSetChanged();
        // Recounts after clearing; with each flag just set to FALSE, the result is 0.
        int select_count = 0;
        for (PhotoItem p : photos) {
            if (p.selected) select_count++;
        }
        return select_count;
    }

}
