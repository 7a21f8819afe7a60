/*
 * Hides the search-magnifier icon of the support SearchView and gives its clear button a local
 * drawable. Every constructor leads to the three-argument one, so this styling is applied however
 * the view is created.
 */
package com.garritec.customcontrol.customviews;

import android.content.Context;
import android.support.v7.appcompat.R;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Custom SearchView
 */

public class CustomSearchView extends SearchView {

    public CustomSearchView(Context context) {
        this(context, null);
    }

    public CustomSearchView(Context context, AttributeSet attrs) {
        // When inflated from XML, defaults come from the appcompat searchViewStyle theme
        // attribute.
        this(context, attrs, android.support.v7.appcompat.R.attr.searchViewStyle);
    }

    public CustomSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // These ids belong to the layout that super() inflates, so the lookups must stay after
        // that call.
        ImageView searchIcon = (ImageView) findViewById(R.id.search_mag_icon);
        searchIcon.setVisibility(View.GONE);

        ImageView searchClose = (ImageView) findViewById(R.id.search_close_btn);
        searchClose.setImageDrawable(getResources().getDrawable(com.garritec.R.drawable.abc_ic_clear_material_1, null));
    }
}
