/*
 * Holds a parent row and keeps its own copy of the expanded flag, which the adapter rewrites on
 * each bind; a click reads that flag to choose between collapse and expand. Each path first
 * updates the local state and calls onExpansionToggled, then asks the adapter to change the rows
 * at the holder's current adapter position.
 */
package com.garritec.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of a parent row of an ExpandableRecyclerAdapter. A click on the row expands or collapses
 * it; subclasses show the state in setExpanded and may animate the change in
 * onExpansionToggled.
 */
public class ParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /** The item shown in this row; set by the adapter before each bind. */
    protected ExpandableRecyclerAdapter.ExpandableItem<?> mParent;
    /** The adapter that created this holder. */
    protected ExpandableRecyclerAdapter<?, ?, ?> mExpandableAdapter;
    private boolean mExpanded;

    public ParentViewHolder(@NonNull View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    /** Toggles the row between expanded and collapsed. */
    @Override
    public void onClick(View v) {
        if (mExpanded)
            collapseView();
        else
            expandView();
    }

    /** Sets the shown state without changing the list; the adapter calls it on every bind. */
    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    /** Called when a click has expanded (true) or collapsed (false) the row. */
    public void onExpansionToggled(boolean expanded) {
    }

    private void expandView() {
        // The click is ignored while the holder has no adapter position or was not created by an
        // ExpandableRecyclerAdapter.
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || mExpandableAdapter == null)
            return;
        // Set here before the adapter call, so the adapter does not need to rebind this row.
        setExpanded(true);
        onExpansionToggled(true);
        mExpandableAdapter.expandRow(position);
    }

    private void collapseView() {
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || mExpandableAdapter == null)
            return;
        setExpanded(false);
        onExpansionToggled(false);
        mExpandableAdapter.collapseParent(position);
    }
}
