/*
 * Callback that receives the clicked view and its row's adapter position.
 */
package com.garritec.ui.filter;

import android.view.View;

public interface ItemClickListener {
    void onClick(View view, int position);
}
