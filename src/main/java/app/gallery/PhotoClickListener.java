/*
 * Toggles one photo's selection when its overlay is tapped, capping the number selected at the
 * room left on the connected watch. It reads the shared watch session, the adapter's photo list
 * and the host PhotosFragment. It then stores the new count in the fragment and refreshes both the
 * fragment's selection UI and the tapped row.
 */
package app.gallery;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import pl.velleto.photex.App;
import pl.velleto.photex.R;
import pl.velleto.photex.ui.photos.PhotosFragment;
import pl.velleto.photex.wearable.models.WatchAppCountersBucket;

import app.wear.WatchConnection;

import app.dialog.DialogUtil;

public final class PhotoClickListener implements View.OnClickListener {

    public final PhotoAdapter adapter;
    public final int position;

    public PhotoClickListener(PhotoAdapter adapter, PhotoViewHolder holder, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View view) {

        PhotosFragment photosFragment = (PhotosFragment) adapter.host;
        ArrayList<PhotoItem> photoList = adapter.photos;
        int position = this.position;
        boolean allow = true;
        // Without a watch connection, the tap only shows a warning and leaves the photo
        // unselected.
        if(!WatchConnection.session.connected){
            allow = false;
            Context ctx = photosFragment.context;
            DialogUtil.showMessage(ctx, ctx.getString(R.string.watch_app_not_connected_advise), null);
        }
        else{
            WatchAppCountersBucket counters = WatchConnection.session.counters;
            // This is the room left on the watch; for example, photos_max 10 and photos_current 4
            // give 6. In the free tier the limit is 3 for a full-platform device or 1 otherwise,
            // minus photos_current, with a floor of 0.
            int max = (counters.photos_max - counters.photos_current);

            if (App.isFree()){
                int freeLimit = WatchConnection.session.connected && pl.velleto.photex.models.Device.isFullPlatform(WatchConnection.session.device.s) ? 3: 1;

                max = freeLimit - WatchConnection.session.counters.photos_current;
                if (max<0) max = 0;
            }
            int selected_count = 0;
            for (PhotoItem p : photoList) if (p.selected) selected_count++;
            // The warning appears only when the limit is reached exactly and the tapped photo is
            // not yet selected. Tapping an already selected photo at the limit just deselects it
            // below.
            if(selected_count == max){
                if (!photosFragment.photosAdapter.photos.get(position).selected) {
                    DialogUtil.showMessage(photosFragment.context,
                            String.format(photosFragment.getString(R.string.watch_app_cant_accept_more_photos), max, App.isPremium() ? "" : photosFragment.getString(R.string.buy_premium_license)),
                            null
                    );
                }
            }
            if(selected_count < max){
                allow = true;
            }
            else{
                allow = false;
            }
        }

        PhotoItem item = photoList.get(position);
        // The photo is selected only when allowed and not yet selected. Every other case clears
        // the flag, so a second tap deselects the photo.
        if(allow && !item.selected){
            item.selected = Boolean.TRUE;
        } else {
           item.selected = Boolean.FALSE;
        }

        if(item.selected){
            view.setAlpha(0.5f);
        } else {
            view.setAlpha(0f);
        }
        photosFragment.selectedCount = 0;
        for (PhotoItem p : photoList) if (p.selected) photosFragment.selectedCount++;
        photosFragment.updateSelectionUi();
        adapter.notifyItemRangeChanged(position, 1, null);
    }
}
