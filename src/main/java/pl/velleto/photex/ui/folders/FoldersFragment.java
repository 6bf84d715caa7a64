/*
 * Lists the device's image folders from MediaStore and opens the photos screen for the one the
 * user picks. loadFolders reads every external image row, cuts each file path down to the prefix
 * that ends in the image's bucket name, and keeps one FolderModel per distinct prefix. The list is
 * rebuilt into a new FolderAdapter in two ways: when FoldersViewModel's message LiveData emits, or
 * when an "ACTION_PERMISSIONS" local broadcast reports storage read access. Both paths also show
 * or hide the empty view. Choosing a folder navigates to the photos destination with its path and
 * name as arguments.
 */
package pl.velleto.photex.ui.folders;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.BaseFragment;
import app.compat.FoldersBinding;
import app.gallery.FolderModel;
import app.gallery.FolderSelectListener;
import app.dialog.DialogUtil;
import app.gallery.FolderAdapter;
import viewmodel.FoldersViewModel;

import java.util.ArrayList;

import pl.velleto.photex.R;
import pl.velleto.photex.utils.AutoFitRecyclerView;

public class FoldersFragment extends BaseFragment implements FolderSelectListener {
    /**
     * Cap on the folder count checked in loadFolders; zero turns the early stop off, so the whole
     * cursor is scanned.
     */
    public static final int DEFAULT_COUNT = 0;

    /**
     * Set in onCreateView and cleared in onDestroyView; recyclerView and emptyView below are taken
     * from it.
     */
    public FoldersBinding binding;
    public AutoFitRecyclerView recyclerView;
    public TextView emptyView;

    public FoldersViewModel viewModel;

    /**
     * Rebuilds the folder list only when the broadcast names the storage handle and carries a true
     * read flag. A missing or false flag leaves the current list as it is. It is registered in
     * onViewCreated and unregistered in onDestroyView.
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent arg) {
            if (arg.hasExtra(actPermissionsExtra)) {
                String handle = arg.getStringExtra(actPermissionsExtra);
                if (handle.equals(actPermissionsHandleStorage)) {
                    boolean read = arg.getBooleanExtra(actPermissionsExtraRead, false);
                    if(read){
                        recyclerView.setAdapter(new FolderAdapter(FoldersFragment.this.loadFolders(), context, FoldersFragment.this));
                        // The empty view is shown only when the new adapter holds zero folders.
                        emptyView.setVisibility(recyclerView.getAdapter().getItemCount() > 0 ? View.GONE : View.VISIBLE);
                    }
                }
            }
        }
    };

    /**
     * Returns an empty list, without querying, when the read permission for the running API level
     * is not granted.
     */
    @SuppressLint("Range")
    public final ArrayList<FolderModel> loadFolders() {
        // Android 13 (TIRAMISU) and later check READ_MEDIA_IMAGES; older releases check
        // READ_EXTERNAL_STORAGE.
        String permission = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        boolean hasReadMediaPermission = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        if (!hasReadMediaPermission) {
            return new ArrayList<>();
        }

        ArrayList<FolderModel> listOfAllImages = new ArrayList<>();
        // Holds the folder prefixes already turned into models, so each folder is added once; it
        // stays in step with the folderPath values in listOfAllImages.
        ArrayList<String> tempFolderList = new ArrayList<>();
        Cursor cursor;
        int column_id;

        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projection = {
                MediaStore.MediaColumns.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.Media._ID
        };

        // No selection or sort order is given, so every external image is returned in the
        // provider's default order.
        cursor = activity.getContentResolver().query(uri, projection, null, null, null);
        column_id = cursor.getColumnIndex(MediaStore.Images.Media._ID);

        try {
            if (cursor.moveToFirst()) {
                do {
                    FolderModel photOfFolder = new FolderModel();

                    String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                    String folder = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                    String datapath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));

                    // Rows with a null or empty bucket name are skipped entirely.
                    if (folder != null && folder.length() > 0) {
                        String search = folder + "/";
                        //find 'query/' - get index of query and get this loc.
                        int index = datapath.lastIndexOf(search);
                        if (index >= 0) {
                            // Example: datapath "/storage/emulated/0/DCIM/Camera/a.jpg" with
                            // folder "Camera" gives search "Camera/", and result becomes
                            // "/storage/emulated/0/DCIM/Camera/". Because lastIndexOf is used, the
                            // deepest match wins when the name repeats in the path. A path that
                            // lacks "name/" yields -1 and the row is dropped.
                            String result = datapath.substring(0, index) + search;
                            if (!tempFolderList.contains(result)) {
                                tempFolderList.add(result);
                                int _id = cursor.getInt(column_id);
                                photOfFolder.folderPath = result;
                                photOfFolder.folderName = folder;
                                // The first image seen for a folder becomes its thumbnail until a
                                // later row replaces it.
                                photOfFolder.thumbnailUrl = datapath;
                                listOfAllImages.add(photOfFolder);
                                // This break leaves the do-while, so the cursor is still closed
                                // below.
                                if (DEFAULT_COUNT > 0 && listOfAllImages.size() > DEFAULT_COUNT)
                                    break;
                            } else {
                                // For a folder already in the list, its thumbnail is moved to this
                                // image, so the final thumbnail is the last row the cursor returns
                                // for that folder.
                                for (int i = 0; i < listOfAllImages.size(); i++) {
                                    if (listOfAllImages.get(i).folderPath.equals(result)) {
                                        //already exist
                                        listOfAllImages.get(i).thumbnailUrl = datapath;
                                    }
                                }
                            }
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            // On a read error the cursor is closed and a dialog shows the message. The folders
            // collected before the error are still returned.
            cursor.close();
            e.printStackTrace();
            DialogUtil.showMessage(context, "Dir read err: " + e.getMessage(), null);
        }
        return listOfAllImages;
    }

    public FoldersFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_folders, container, false);
        binding = FoldersBinding.bind(view);
        recyclerView = binding.folderRecycler;
        emptyView = binding.emptyView;
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated on the same LocalBroadcastManager instance.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        IntentFilter roomFilter = new IntentFilter();
        roomFilter.addAction("ACTION_PERMISSIONS");
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, roomFilter);

        viewModel = new ViewModelProvider(this).get(FoldersViewModel.class);
        // Every emission re-queries MediaStore and swaps in a new adapter. Observing with the view
        // lifecycle owner stops these callbacks before onDestroyView nulls binding.
        viewModel.getMessage().observe(getViewLifecycleOwner(), s -> {
            recyclerView = binding.folderRecycler;
            emptyView = binding.emptyView;
            FolderAdapter adapter = new FolderAdapter(loadFolders(), context, this);
            recyclerView.setAdapter(adapter);
            emptyView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onFolderSelected(String path, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("folder_path", path);
        bundle.putString("folder_name", name);
        // The "folder_path" and "folder_name" keys are the ones PhotosFragment reads from its
        // arguments in onViewCreated.
        androidx.navigation.Navigation.findNavController(activity, R.id.nav_host_fragment_activity_main).navigate(R.id.navigation_photos, bundle, null);
    }
}
