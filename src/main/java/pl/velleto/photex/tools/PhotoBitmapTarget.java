/*
 * Receives each selected photo's bitmap from Glide and adds it to the shared load state. When the
 * last selected photo arrives, it turns the whole batch into watch messages. The PhotosFragment in
 * state.fragment holds the arrival counter and the selection, state.photos gathers the items, and
 * state.width and state.height give the output size. Each bitmap is fitted or cropped by the
 * fit-mode setting, optionally sharpened, named for the watch platform and wrapped with its
 * creation time. An end command goes last, the list is posted to the fragment's view model, the
 * loader is hidden and the selection UI refreshed.
 */
package pl.velleto.photex.tools;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import loading.PhotoLoadState;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import fit.FitModeMap;

import app.gallery.PhotoItem;

import app.wear.WatchConnection;

import java.util.ArrayList;
import java.util.List;

import pl.velleto.photex.App;
import pl.velleto.photex.ui.photos.PhotosFragment;
import pl.velleto.photex.wearable.messages.RemoteMessage;
import pl.velleto.photex.wearable.messages.RemoteMessageBitmap;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;


public final class PhotoBitmapTarget extends CustomTarget<Bitmap>
{
    public final PhotoLoadState state;
    public final PhotoItem photo;

    /**
     * The size requested from Glide; the processed output uses state.width and state.height
     * instead.
     */
    public final int width;
    public final int height;


    public PhotoBitmapTarget(int width, int height,
                             PhotoLoadState state,
                             PhotoItem photoItem)
    {
        super(width, height);

        this.state = state;
        this.photo = photoItem;

        this.width = width;
        this.height = height;
    }

    @Override
    public final void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition)
    {
        Bitmap bitmap = (Bitmap) resource;

        // state.fragment must be a PhotosFragment, or this cast throws ClassCastException.
        PhotosFragment
                photosFragment = ((PhotosFragment) state.fragment);

        // Counts arrivals. The batch is only sent when this equals the selected photo count, so a
        // photo that never arrives blocks the send.
        photosFragment.loadedCount++;

        // update thumbnail:
        photo.thumbnail = bitmap;
        // Items are appended in arrival order, so the messages follow load completion, not
        // selection order.
        List photos = (List) state.photos;
        photos.add(photo);

        // Only the callback for the last arrival does the work below, over every photo collected
        // so far.
        if (photosFragment.loadedCount == photosFragment.photosAdapter
                .getSelectedPhotos().size())
        {
            ArrayList
                    bitmaps = new ArrayList();

            // process selected photos before send:
            Bitmap out = null;
            for (PhotoItem selectedPhoto : (List<PhotoItem>) photos)
            {
                RemoteMessageBitmap message = null;

                String photoName = null;

                bitmap = selectedPhoto.thumbnail;

                //-------------------------------------------------------
                // scale & crop

                // check fill mode:
                String fillMode = String.valueOf(0);

                SharedPreferences preferences = App.services.settings;

                // The setting is stored as a string index. A non-numeric value makes parseInt
                // throw, and an index outside FitModeMap.modes throws
                // ArrayIndexOutOfBoundsException.
                fillMode = preferences.getString("key_fit_photo_mode", fillMode);

                if (FitModeMap.modes[Integer.parseInt(fillMode)] == 1)
                {
                    //-------------------------------------------------
                    // full fill:
                    out = Bitmap.createBitmap
                            (state.width, state.height, Bitmap.Config.ARGB_8888);
                    float srcWidth = bitmap.getWidth();
                    float srcHeight = bitmap.getHeight();
                    float scale = 0.0f;
                    float tx = 0.0f, ty = 0.0f;

                    // scale so the photo covers the target and center it:
                    Canvas cv = new Canvas(out);
                    // A source wider than it is tall is scaled to the target height and shifted to
                    // center horizontally; any other source is scaled to the target width and
                    // shifted vertically. Example: 800x600 into 336x480 gives scale 0.8, a scaled
                    // width of 640 and tx = (336 - 640) / 2 = -152, which crops 152 pixels off
                    // each side.
                    if (srcWidth > srcHeight)
                    {
                        scale = state.height / srcHeight;
                        tx = (state.width - srcWidth * scale) / 2.0f;
                    } else
                    {
                        scale = state.width / srcWidth;
                        ty = (state.height - srcHeight * scale) / 2.0f;
                    }

                    Matrix m = new Matrix();
                    m.postTranslate(tx, ty);
                    // preScale after postTranslate puts the scale before the translation. Pixels
                    // are scaled first and then moved by tx and ty in target pixels; the other
                    // order would scale the offset as well.
                    m.preScale(scale, scale);

                    Paint paint = new Paint();
                    paint.setFilterBitmap(true);
                    cv.drawBitmap(bitmap, m, paint);
                } else
                {
                    //-------------------------------------------------
                    // fit: scale into the target and center on black
                    out = bitmap;

                    int targetWidth = state.width;
                    int targetHeight = state.height;
                    // With a zero target size or no bitmap, out stays the unscaled thumbnail.
                    if (targetHeight > 0 && targetWidth > 0 && out != null)
                    {
                        int sourceWidth = out.getWidth();
                        int sourceHeight = out.getHeight();
                        float targetWidthF = targetWidth;
                        float sourceWidthF = sourceWidth;
                        float scaleX = targetWidthF / sourceWidthF;
                        float targetHeightF = targetHeight;
                        float sourceHeightF = sourceHeight;
                        float scaleY = targetHeightF / sourceHeightF;
                        int scaledWidth = (int) Math.floor(sourceWidthF * scaleX);
                        int scaledHeight = (int) Math.floor(scaleX * sourceHeightF);
                        // The code fits the width first; if the height then overflows, both sides
                        // use scaleY instead. Example: 800x600 into 336x480 gives scaleX 0.42, so
                        // about 336x252, which fits.
                        if (scaledWidth > targetWidth || scaledHeight > targetHeight)
                        {
                            scaledWidth = (int) Math.floor(sourceWidthF * scaleY);
                            scaledHeight = (int) Math.floor(sourceHeightF * scaleY);
                        }
                        Bitmap scaled = Bitmap.createScaledBitmap(out, scaledWidth, scaledHeight, true);
                        out = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(out);
                        Paint paint = new Paint();
                        paint.setColor(Color.BLACK);
                        paint.setStyle(Paint.Style.FILL);
                        // The black fill shows as bars wherever the scaled image does not reach.
                        canvas.drawRect(0.0F, 0.0F, canvas.getWidth(), canvas.getHeight(), paint);
                        float scaledRatio = (float) scaledWidth / scaledHeight;
                        float targetRatio = targetWidthF / targetHeightF;
                        // When the scaled ratio is at least the target ratio, the width fills, so
                        // x is 0 and y centers. In the 800x600 example, y = (480 - 252) / 2, about
                        // 114.
                        canvas.drawBitmap(scaled,
                                scaledRatio >= targetRatio ? 0.0F : (targetWidth - scaledWidth) / 2.0F,
                                scaledRatio < targetRatio ? 0.0F : (targetHeight - scaledHeight) / 2.0F,
                                null);
                    }
                }

                // get photo name:
                PhotoItem photo = selectedPhoto;
                // When Device.isFullPlatform accepts the device platform, the whole date added is
                // appended. Otherwise only its last four characters are, and dates of four
                // characters or fewer are dropped.
                if (pl.velleto.photex.models.Device.isFullPlatform(WatchConnection.session.device.s))
                {
                    // This branch can only be reached when WatchConnection.session.device is
                    // non-null.
                    if (photo.dateAdded != null)
                    {
                        photoName = photo.mediaId + photo.dateAdded;
                    } else
                    {
                        photoName = photo.mediaId;
                    }
                } else
                {
                    // Example: mediaId 42 and dateAdded 123456 give 423456 here, against 42123456
                    // on the full-platform branch.
                    if (photo.dateAdded != null && photo.dateAdded.length() > 4)
                    {
                        photoName = photo.mediaId + photo.dateAdded.substring
                                (photo.dateAdded.length() - 4);
                    } else
                    {
                        photoName = photo.mediaId;
                    }
                }

                // check to add sharpen effect:
                boolean has_photos_sharpen_effect = App.services.settings
                        .getBoolean("key_enable_photos_sharpen_effect", false);

                // The kernel weights sum to 11 - 8 = 3, and the later division by 3 undoes that,
                // so flat areas keep their value: a uniform red of 100 sums to 300 and becomes 300
                // / 3 + 1 = 101.
                if (has_photos_sharpen_effect)
                {
                    // 3x3 sharpen kernel
                    double[][] kernel = {{0.0, -2.0, 0.0}, {-2.0, 11.0, -2.0}, {0.0, -2.0, 0.0}};
                    double[][] matrix = new double[3][3];
                    for (int i = 0; i < 3; i++)
                    {
                        for (int j = 0; j < 3; j++)
                        {
                            matrix[i][j] = kernel[i][j];
                        }
                    }

                    int sourceWidth = out.getWidth();
                    int sourceHeight = out.getHeight();
                    Bitmap sharpened = Bitmap.createBitmap(sourceWidth, sourceHeight, out.getConfig());
                    int[][] pixels = new int[3][3];
                    // The loops stop two short of each edge and write to x + 1, y + 1, so the
                    // outer one-pixel border of sharpened is never written and keeps the new
                    // bitmap's initial pixels.
                    for (int y = 0; y < sourceHeight - 2; y++)
                    {
                        for (int x = 0; x < sourceWidth - 2; x++)
                        {
                            for (int i = 0; i < 3; i++)
                            {
                                for (int j = 0; j < 3; j++)
                                {
                                    // Here i steps along x and j along y, the transpose of the
                                    // kernel's row-column layout; the kernel is symmetric, so the
                                    // result is the same.
                                    pixels[i][j] = out.getPixel(x + i, y + j);
                                }
                            }

                            // Alpha is copied from the center pixel without filtering.
                            int alpha = Color.alpha(pixels[1][1]);
                            int green = 0;
                            int blue = 0;
                            int red = 0;
                            for (int i = 0; i < 3; i++)
                            {
                                for (int j = 0; j < 3; j++)
                                {
                                    // The running sum is truncated to int after every term, not
                                    // once at the end.
                                    red = (int) (Color.red(pixels[i][j]) * matrix[i][j] + red);
                                    green = (int) (Color.green(pixels[i][j]) * matrix[i][j] + green);
                                    blue = (int) (Color.blue(pixels[i][j]) * matrix[i][j] + blue);
                                }
                            }

                            // divide by factor 3, add offset 1, clamp to 0..255
                            int r = (int) (red / 3.0 + 1.0);
                            if (r < 0)
                            {
                                r = 0;
                            } else if (r > 255)
                            {
                                r = 255;
                            }
                            int g = (int) (green / 3.0 + 1.0);
                            if (g < 0)
                            {
                                g = 0;
                            } else if (g > 255)
                            {
                                g = 255;
                            }
                            int b = (int) (blue / 3.0 + 1.0);
                            if (b < 0)
                            {
                                b = 0;
                            } else if (b > 255)
                            {
                                b = 255;
                            }

                            sharpened.setPixel(x + 1, y + 1, Color.argb(alpha, r, g, b));
                        }
                    }

                    out = sharpened;
                }

                long creationTime = 0;
                if (selectedPhoto.dateAdded != null)
                {
                    // A non-null date added must parse as a long, or parseLong throws
                    // NumberFormatException. A null date added gives 0.
                    creationTime = Long.parseLong(selectedPhoto.dateAdded);
                }
                // Here out is whatever the steps above produced: the filled, fitted or sharpened
                // bitmap, or the raw thumbnail when fitting was skipped.
                message = new RemoteMessageBitmap
                        (out, photoName, creationTime, selectedPhoto.fileName);

                bitmaps.add(message);
            }

            // append end-command:
            RemoteMessage cmd = new RemoteMessage("sbcf");

            // Added after the loop, so the end command always follows every bitmap message in the
            // list.
            bitmaps.add(cmd);

            // The whole batch, end command included, is published in one setValue call.
            photosFragment.viewModel.messages.setValue(bitmaps);
            photosFragment.selectedCount = photosFragment.photosAdapter
                    .getSelectedPhotos().size();

            photosFragment.binding.loader.setVisibility(View.GONE);
            photosFragment.updateSelectionUi();
        }

    }

    /**
     * Does nothing when Glide clears the request; the collected thumbnails stay referenced from
     * the photo items.
     */
    @Override
    public final void onLoadCleared(Drawable placeholder)
    {
        ;
    }
}
