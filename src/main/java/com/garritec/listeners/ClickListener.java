package com.garritec.listeners;

import android.view.View;

/**
 * Click callbacks for list rows: a plain click, a click on the row at a position, and a click on
 * a child row (parent position and child position, or a position and an action type).
 */
public interface ClickListener extends View.OnClickListener {

    /**
     * Called when the row at the given position is clicked.
     */
    void onClick(View view, int position);

    /**
     * Called when a child row is clicked: the first int is the parent (or row) position, the
     * second the child position or the action type.
     */
    void onClick(View view, int parentPosition, int position);
}
