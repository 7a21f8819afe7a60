/*
 * Grid layout manager that sets its span count once, on the first layout pass. It divides the
 * available width (vertical) or height (horizontal) by the flashcard_width dimension, and the span
 * then stays fixed for this instance.
 */
package com.garritec.customcontrol.decorators;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.garritec.R;

/**
 * An extension to GridLayoutManager that will auto-fit the number of columns
 * based on the width available.
 */
public class AutoFitGridLayoutManager extends GridLayoutManager {

    private boolean calculateSpan;
    private Context context;

    /**
     * columnWidth is ignored here too. The grid starts with one span and vertical orientation.
     */
    public AutoFitGridLayoutManager(Context context, int columnWidth, boolean calculateSpan) {
        super(context, 1);

        this.calculateSpan = calculateSpan;
        this.context = context;
    }

    /**
     * columnWidth is not used; the span starts at 1 and the given orientation is applied.
     */
    public AutoFitGridLayoutManager(Context context, int columnWidth, int orientation, boolean calculateSpan) {
        super(context, 1, orientation, false);

        this.calculateSpan = calculateSpan;
        this.context = context;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (calculateSpan) {
            int totalSpace;
            int columnWidth;
            if (getOrientation() == VERTICAL) {
                columnWidth = context.getResources().getDimensionPixelSize(R.dimen.flashcard_width);
                totalSpace = getWidth() - getPaddingRight() - getPaddingLeft();
            } else {
                columnWidth = context.getResources().getDimensionPixelSize(R.dimen.flashcard_width);
                totalSpace = getHeight() - getPaddingTop() - getPaddingBottom();
            }

            // Example: 1080 px width minus 40 px padding over a 300 px column gives 3 spans. Space
            // narrower than one column, including zero, still gives 1.
            int spanCount = Math.max(1, totalSpace / columnWidth);
            setSpanCount(spanCount);
            // Clearing the flag stops later layouts, such as after a size change, from recomputing
            // the span.
            calculateSpan = false;
        }
        super.onLayoutChildren(recycler, state);
    }
}
