/*
 * Looks up the folder list and its empty-state text once at bind time; findViewById leaves a field
 * null if the layout lacks that id.
 */
package app.compat;

import android.view.View;
import android.widget.TextView;

import pl.velleto.photex.R;
import pl.velleto.photex.utils.AutoFitRecyclerView;

/** View binding of fragment_folders. */
public final class FoldersBinding {

    public final View rootView;
    public final AutoFitRecyclerView folderRecycler;
    public final TextView emptyView;

    private FoldersBinding(View rootView) {
        this.rootView = rootView;
        this.folderRecycler = rootView.findViewById(R.id.folderRecycler);
        this.emptyView = rootView.findViewById(R.id.emptyView);
    }

    /**
     * The only way to build one; it takes an already inflated root and inflates nothing.
     */
    public static FoldersBinding bind(View view) {
        return new FoldersBinding(view);
    }

    public View getRoot() {
        return rootView;
    }
}
