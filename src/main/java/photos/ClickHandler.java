/*
 * Click listener that works directly on the photos fragment's public fields and binding.
 */
package photos;

import android.view.View;

import pl.velleto.photex.ui.photos.PhotosFragment;

/**
 * Kind 0 (clear all) drops the whole selection; kind 1 (preview OK) closes the preview and shows
 * the grid again.
 */
public final class ClickHandler implements View.OnClickListener {

    public final PhotosFragment fragment;
    public final int kind;

    public ClickHandler(PhotosFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            // The count that resetSelection returns becomes the fragment's count, and
            // updateSelectionUi must run after this so the screen shows the new value.
            fragment.selectedCount = fragment.photosAdapter.resetSelection();
            fragment.updateSelectionUi();
        } else {
            // GONE also frees the preview's layout space, so the grid gets the whole area once it
            // is visible.
            fragment.binding.previewLayout.setVisibility(View.GONE);
            fragment.binding.photosLayout.setVisibility(View.VISIBLE);
        }
    }
}
