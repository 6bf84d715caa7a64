/*
 * Dispatches three click actions by kind: 0 shows the watch connection details on a MainActivity,
 * 1 broadcasts a LicenseFragment's purchase info locally, and any other kind sends the selected
 * photos of a PhotosFragment to the watch. The target is cast according to kind, so the object
 * given to the constructor must match the kind given with it. On the photo path each selected
 * photo is loaded through Glide into a PhotoBitmapTarget whose PhotoLoadState receives the same
 * shared bitmap list, and the fragment's loader is shown before the loads start.
 */
package app.billing;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.dialog.DialogUtil;
import base.BaseFragment;
import app.gallery.PhotoItem;
import com.bumptech.glide.RequestBuilder;
import loading.PhotoLoadState;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import app.wear.WatchConnection;
import app.wear.WatchSession;

import pl.velleto.photex.App;
import pl.velleto.photex.MainActivity;
import pl.velleto.photex.R;
import pl.velleto.photex.models.Device;
import pl.velleto.photex.tools.PhotoBitmapTarget;
import pl.velleto.photex.ui.license.LicenseFragment;
import pl.velleto.photex.ui.photos.PhotosFragment;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * 0 and 1 pick fixed branches; every other value takes the photo-sending branch.
     */
    public final int kind;
    public final Object target;

    public ActionClickListener(Object obj, int i)  {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                MainActivity mainActivity = (MainActivity) obj;
                // No dialog at all until a watch connection exists.
                if (mainActivity.watchConnection == null) {
                    return;
                }
                StringBuilder sb = new StringBuilder(mainActivity.getString(R.string.connection_details) + "\n");
                sb.append(mainActivity.getString(R.string.watch_model)).append(": ").append(mainActivity.watchConnection.getWatchName(mainActivity.getString(R.string.no_data))).append("\n");
                StringBuilder sb2 = new StringBuilder(sb.toString());
                // The connected flag only chooses between the yes and no strings.
                sb2.append(mainActivity.getString(R.string.connected)).append(": ").append(mainActivity.getString(mainActivity.watchConnection.connected ? R.string.cmd_yes : R.string.cmd_no)).append("\n");
                String details = sb2.toString();
                DialogUtil.showMessage(mainActivity.context, details, null);
                return;
            case 1:
                LicenseFragment licenseFragment = (LicenseFragment) obj;
                App.broadcastManager.sendBroadcast(new Intent("ACTION_PURCHASE_DATA").putExtra("key_data", licenseFragment.purchaseInfo));
                return;
            default:
                WatchSession session = WatchConnection.session;
                // Photos are prepared only while the shared session is connected; otherwise the
                // not-connected advice dialog is shown instead.
                if (session.connected) {
                    PhotosFragment fragment = (PhotosFragment) obj;
                    SharedPreferences preferences = App.services.settings;
                    // Setting on, which is also the default when unset, gives divisor 1 and full
                    // device size; off halves both sides with integer division, e.g. 454 x 454
                    // becomes 227 x 227.
                    int imageQuality = preferences.getBoolean("key_enable_photos_high_quality", true) ? 1 : 2;
                    Device device = session.device;
                    int width = device.w;
                    int height = device.h;
                    int width2 = width / imageQuality;
                    int height2 = height / imageQuality;
                    if (Device.isFullPlatform(device.s)) {
                        int scaledHeight = (int) (((float) height2) * 1.0f);
                        width2 = (int) (((float) width2) * 1.0f);
                        height2 = scaledHeight;
                    }

                    fragment.binding.loader.setVisibility(View.VISIBLE);
                    // loadedCount restarts at 0 for each send, before any load for this batch
                    // begins.
                    fragment.loadedCount = 0;

                    // One list is handed to every PhotoLoadState of this batch, so all loaded
                    // bitmaps end up in the same list.
                    ArrayList bitmaps = new ArrayList<>();
                    for (PhotoItem photoItem : (ArrayList<PhotoItem>) fragment.photosAdapter.getSelectedPhotos()) {
                        Context context = fragment.context;
                        String uri = photoItem.uri;
                        PhotoLoadState callback = new PhotoLoadState(fragment, bitmaps, width2, height2);
                        // The target asks for a square of the larger side, e.g. 454 x 300 requests
                        // 454 x 454, while PhotoLoadState still gets the separate width and
                        // height.
                        int max = Math.max(width2, height2);
                        RequestManager glide = Glide.with(context);
                        RequestBuilder<Bitmap> request = glide.asBitmap()
                                .load(uri);
                        // AUTOMATIC lets Glide decide what to keep in its disk cache for each uri.
                        DiskCacheStrategy strategy = DiskCacheStrategy.AUTOMATIC;
                        RequestBuilder<Bitmap> cachedRequest = request.apply(new RequestOptions().diskCacheStrategy(strategy));
                        cachedRequest.into(new PhotoBitmapTarget(max, max, callback, photoItem));
                    }
                    return;
                }
                BaseFragment photosFragment = (PhotosFragment) obj;
                Context fragmentContext = photosFragment.context;
                String msg = fragmentContext.getString(R.string.watch_app_not_connected_advise);
                DialogUtil.showMessage(fragmentContext, msg, null);
                return;
        }
    }
}
