/*
 * Gives every RecyclerView item the same margin on all four sides, taken from a dimension
 * resource.
 */
package app.gallery;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import pl.velleto.photex.R;

import androidx.recyclerview.widget.RecyclerView.ItemDecoration;

public final class MarginDecoration extends ItemDecoration {

    public final int margin;

    public MarginDecoration(Context context) {
        margin = context.getResources().getDimensionPixelSize(R.dimen.item_margin);
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets of neighbouring items add up. With an item_margin of 4px, two adjacent items sit
        // 8px apart, while the outer edge gets only 4px.
        rect.set(margin, margin, margin, margin);
    }
}
