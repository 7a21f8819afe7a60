/*
 * Base holder for rows that never expand: it listens to its own view's clicks and keeps the
 * adapter that created it, which the adapter sets when it builds the holder.
 */
package com.garritec.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of a child row of an ExpandableRecyclerAdapter. Child rows do not expand; subclasses
 * handle their clicks in onClick.
 */
public class ChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /** The adapter that created this holder. */
    protected ExpandableRecyclerAdapter<?, ?, ?> mExpandableAdapter;

    public ChildViewHolder(@NonNull View itemView) {
        super(itemView);
        // Registered here, so a subclass only overrides onClick to react to a click.
        itemView.setOnClickListener(this);
    }

    /** A child row has nothing to toggle; subclasses that handle clicks override this. */
    @Override
    public void onClick(View v) {
    }
}
