/*
 * Shows the images of one folder as a selectable grid and tracks how many are selected.
 * onViewCreated takes the folder path from its arguments, loads matching MediaStore rows through
 * getImages, and binds them to a PhotoAdapter. It sets totalCount to the list size and
 * selectedCount to zero. updateSelectionUi turns those two counts into the send button's
 * visibility, the counter text and the clear button's enabled state. Clicks go to ClickHandler and
 * ActionClickListener, which receive this fragment. MessageViewModel comes from the activity
 * scope, so other fragments of the same activity share it.
 */
package pl.velleto.photex.ui.photos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;
import app.settings.MessageViewModel;
import databinding.PhotosBinding;
import app.gallery.FolderSelectListener;
import app.gallery.MarginDecoration;
import app.gallery.PhotoAdapter;
import app.gallery.PhotoItem;
import app.gallery.PhotoSelectListener;
import app.billing.ActionClickListener;
import photos.ClickHandler;

import java.util.ArrayList;

import pl.velleto.photex.R;

public class PhotosFragment extends BaseFragment implements FolderSelectListener, PhotoSelectListener {
    public static final int DEFAULT_COUNT = 0;

    public PhotosBinding binding;

    public MessageViewModel viewModel;
    public String folderPath;
    /**
     * Newest-first list built by getImages; the adapter is created over this same list.
     */
    public ArrayList<PhotoItem> photos;
    public PhotoAdapter photosAdapter;
    /**
     * Fixed at the loaded photo count in onViewCreated.
     */
    public int totalCount;
    /**
     * Starts at zero for each new view; code that changes it must call updateSelectionUi to
     * refresh the controls.
     */
    public int selectedCount;
    public int loadedCount = 0;

    /**
     * Example: with 3 of 20 selected, the send button shows, the counter formats selected_count
     * with (3, 20), and the clear button is enabled. With 0 selected, the send button is gone and
     * the clear button is disabled.
     */
    public void updateSelectionUi() {
        binding.fabSendPhotos.setVisibility((selectedCount > 0) ? View.VISIBLE : View.GONE);//Button
        binding.txSelectedCounter.setText(String.format(context.getString(R.string.selected_count), selectedCount, totalCount));
        binding.btnClearAll.setEnabled(selectedCount > 0);
    }

    public PhotosFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photos, container, false);
        binding = PhotosBinding.bind(view);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.loader.setVisibility(View.VISIBLE);

        photos = new ArrayList<>();

        // These keys are filled by FoldersFragment.onFolderSelected when it navigates here.
        folderPath = getArguments().getString("folder_path");
        String folderName = getArguments().getString("folder_name");

        binding.rvPhotos.addItemDecoration(new MarginDecoration(context));

        photos = getImages(folderPath);

        photosAdapter = new PhotoAdapter(photos, context, this);
        binding.rvPhotos.setAdapter(photosAdapter);
        // The counts are reset to match the freshly loaded list before the first UI refresh.
        totalCount = photos.size();
        selectedCount = 0;

        binding.btnClearAll.setOnClickListener(new ClickHandler(PhotosFragment.this, 0));
        binding.btViewerOk.setOnClickListener(new ClickHandler(PhotosFragment.this, 1));
        binding.fabSendPhotos.setOnClickListener(new ActionClickListener(PhotosFragment.this, 2));

        // Scoped to the activity, not this fragment, so its state outlives this view.
        viewModel = new ViewModelProvider(requireActivity()).get(MessageViewModel.class);

        binding.loader.setVisibility(View.GONE);

        updateSelectionUi();
    }


    /**
     * The LIKE pattern wraps the path in %, so any image whose DATA contains it matches. For
     * "/storage/emulated/0/DCIM/Camera/", both ".../Camera/a.jpg" and ".../Camera/sub/b.jpg" are
     * included.
     */
    @SuppressLint("Range")
    public ArrayList<PhotoItem> getImages(String selectedFolder) {

        ArrayList<PhotoItem> listOfAllImages = new ArrayList<>();
        Cursor cursor;

        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String absolutePathOfImage;
        String absoluteNameOfImage;
        String absoluteSizeOfImage;
        String absoluteAddedOfImage;
        String absoluteIdOfImage;

        String[] projection = {
                MediaStore.MediaColumns.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.Images.Media._ID
        };

        // No sort order is given, so rows arrive in the provider's default order before the
        // reversal below.
        cursor = activity.getContentResolver().query(uri, projection, MediaStore.MediaColumns.DATA + " like ? ", new String[]{"%" + selectedFolder + "%"}, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    PhotoItem photOfAlbum = new PhotoItem();
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                    absolutePathOfImage = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    absoluteSizeOfImage = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
                    absoluteAddedOfImage = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED));
                    absoluteIdOfImage = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    absoluteNameOfImage = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                    // Fields are filled as follows: uri gets the DATA path, dateAdded gets
                    // DATE_ADDED, mediaId gets _ID, and fileName gets DISPLAY_NAME.
                    photOfAlbum.uri = absolutePathOfImage;
                    photOfAlbum.dateAdded = absoluteAddedOfImage;
                    photOfAlbum.mediaId = absoluteIdOfImage;
                    photOfAlbum.fileName = absoluteNameOfImage;
                    listOfAllImages.add(photOfAlbum);
                } while (cursor.moveToNext());
            }
            cursor.close();

            // Reverses the cursor order: rows A, B, C become C, B, A.
            ArrayList<PhotoItem> reversedArray = new ArrayList<PhotoItem>();    //from latest
            for (int i = listOfAllImages.size() - 1; i > -1; i--)
                reversedArray.add((PhotoItem) listOfAllImages.get(i));
            listOfAllImages = reversedArray;

        } catch (Exception e) {
            // If an exception is thrown before the reversal, the rows gathered so far are returned
            // in cursor order.
            e.printStackTrace();
        }
        return listOfAllImages;
    }

    /**
     * Folder selection has no effect on this screen.
     */
    @Override
    public void onFolderSelected(String path, String name) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
