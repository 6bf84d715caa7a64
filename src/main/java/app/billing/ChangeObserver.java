/*
 * A LiveData observer with two roles chosen by kind. Kind 0 takes a list of messages for the main
 * activity and, when the watch session is connected, hands them to the watch connection and
 * requests a sync. Otherwise it tells the user the watch app is not connected. Any other kind
 * targets a folders fragment: it binds the empty view and recycler from the fragment's binding,
 * loads the folders and shows either an adapter or the empty view.
 */
package app.billing;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import app.compat.FoldersBinding;
import app.dialog.DialogUtil;
import app.gallery.FolderAdapter;
import app.gallery.MarginDecoration;
import app.wear.WatchConnection;

import pl.velleto.photex.MainActivity;
import pl.velleto.photex.R;
import pl.velleto.photex.ui.folders.FoldersFragment;

public final class ChangeObserver implements Observer {
    public final int kind;
    public final Object target;

    public ChangeObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        boolean connected;
        List messages;
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                MainActivity mainActivity = (MainActivity) obj2;
                messages = (List) obj;
                // Connectivity is read from the static WatchConnection.session, not from the
                // activity's own watchConnection field.
                connected = WatchConnection.session.connected;
                if (!connected) {
                    Context context = mainActivity.context;
                    String str = context.getString(R.string.watch_app_not_connected_advise);
                    DialogUtil.showMessage(context, str, null);
                    return;
                } else if (mainActivity.watchConnection != null) {
                    mainActivity.watchConnection.setMessages(messages);
                    mainActivity.watchConnection.requestSync();
                    return;
                } else {
                    return;
                }
            default:
                FoldersFragment foldersFragment = (FoldersFragment) obj2;
                messages = (List) obj;
                FoldersBinding foldersBinding = foldersFragment.binding;
                foldersFragment.emptyView = foldersBinding.emptyView;
                foldersFragment.recyclerView = foldersBinding.folderRecycler;
                foldersFragment.recyclerView.addItemDecoration(new MarginDecoration(foldersFragment.context));
                ArrayList folders = foldersFragment.loadFolders();
                // With no folders, no adapter is created and only the empty view is made visible.
                if (folders.isEmpty()) {
                    foldersFragment.emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                FolderAdapter customAdapter = new FolderAdapter(folders, foldersFragment.context, foldersFragment);
                foldersFragment.recyclerView.setAdapter(customAdapter);
                foldersFragment.emptyView.setVisibility(View.GONE);
                return;
        }
    }
}
