/*
 * Divider decoration that reserves the usual divider space after each item except the last. The
 * last item is found by comparing its adapter position with the state's item count.
 */
package com.garritec.customcontrol.decorators;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SimpleItemDecoration extends DividerItemDecoration {

    public SimpleItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            // Zero offsets leave no trailing gap after the final item.
            outRect.set(0, 0, 0, 0);
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }
}
