package app.billing;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;

import app.action.Action;
import app.cache.CacheStrategies;
import app.cache.CacheStrategy;
import app.dialog.DialogUtil;
import app.fragment.BaseFragment;
import app.gallery.PhotoItem;
import app.navigation.ContextHolder;
import app.photos.PhotoCallback;
import app.prefs.SettingsStore;
import app.request.RequestSettings;
import app.util.StringHelper;
import app.wear.WatchConnection;
import app.wear.WatchSession;

import pl.velleto.photex.App;
import pl.velleto.photex.MainActivity;
import pl.velleto.photex.R;
import pl.velleto.photex.models.Device;
import pl.velleto.photex.tools.DebugLog;
import pl.velleto.photex.tools.PhotoBitmapTarget;
import pl.velleto.photex.ui.license.LicenseFragment;
import pl.velleto.photex.ui.photos.PhotosFragment;

public final class ActionRunnable extends Action {

    public final int kind;
    public final Object target;

    public ActionRunnable(Object obj, int i)  {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void perform() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                MainActivity mainActivity = (MainActivity) obj;
                if (mainActivity.watchConnection == null) {
                    return;
                }
                StringBuilder sb = StringHelper.builder(mainActivity.getString(R.string.connection_details) + "\n");
                sb.append(mainActivity.getString(R.string.watch_model)).append(": ").append(mainActivity.watchConnection.formatMessage(mainActivity.getString(R.string.no_data))).append("\n");
                StringBuilder sb2 = StringHelper.builder(sb.toString());
                sb2.append(mainActivity.getString(R.string.connected)).append(": ").append(mainActivity.getString(mainActivity.watchConnection.connected ? R.string.cmd_yes : R.string.cmd_no)).append("\n");
                String details = sb2.toString();
                DialogUtil.showMessage(mainActivity.context, details, null);
                return;
            case 1:
                LicenseFragment licenseFragment = (LicenseFragment) obj;
                App.broadcastManager.send(new Intent("ACTION_PURCHASE_DATA").putExtra("key_data", licenseFragment.purchaseData));
                return;
            default:
                WatchSession session = WatchConnection.session;
                if (session.connected) {
                    PhotosFragment fragment = (PhotosFragment) obj;
                    int sizeOriginal2 = PhotosFragment.SIZE_ORIGINAL;
                    fragment.getClass();
                    SharedPreferences preferences = (SharedPreferences) ((ContextHolder) ((SettingsStore) App.services.settings).holder).preferences;
                    int imageQuality = preferences.getBoolean("key_enable_photos_high_quality", true) ? 1 : 2;
                    Device device = session.device;
                    int width = device.width;
                    int height = device.height;
                    int sizeOriginal3 = DebugLog.SIZE_ORIGINAL;
                    int width2 = width / imageQuality;
                    int height2 = height / imageQuality;
                    if (com.bumptech.glide.d_2.p(device.platform)) {
                        int scaledHeight = (int) (((float) height2) * 1.0f);
                        width2 = (int) (((float) width2) * 1.0f);
                        height2 = scaledHeight;
                    }

                    fragment.binding.progressView.setVisibility(View.VISIBLE);
                    fragment.lastPosition = 0;

                    ArrayList bitmaps = new ArrayList<>();
                    for (PhotoItem photoItem : (ArrayList<PhotoItem>) fragment.photosAdapter.getItems()) {
                        Context context = fragment.context;
                        String uri = photoItem.uri;
                        PhotoCallback callback = new PhotoCallback(fragment, bitmaps, width2, height2);
                        int max = Math.max(width2, height2);
                        com.bumptech.glide.o_2 glide = com.bumptech.glide.b_2.d(context);
                        glide.getClass();
                        Context glideContext = glide.b;
                        com.bumptech.glide.b_2 glideInstance = glide.a;
                        com.bumptech.glide.m_2 request = new com.bumptech.glide.m_2(glideInstance, glide, Bitmap.class, glideContext)
                                .s(com.bumptech.glide.o_2.n).x(uri);
                        CacheStrategy strategy = CacheStrategies.DEFAULT_STRATEGY;
                        com.bumptech.glide.m_2 cachedRequest = request.s((RequestSettings) new RequestSettings().cacheStrategy(strategy));
                        cachedRequest.w(new PhotoBitmapTarget(max, max, callback, photoItem), cachedRequest);
                    }
                    return;
                }
                BaseFragment photosFragment = (PhotosFragment) obj;
                int sizeOriginal4 = PhotosFragment.SIZE_ORIGINAL;
                Context fragmentContext = photosFragment.context;
                String msg = fragmentContext.getString(R.string.watch_app_not_connected_advise);
                DialogUtil.showMessage(fragmentContext, msg, null);
                return;
        }
    }
}
