package com.garritec.databindings;

import android.databinding.BindingAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;
import android.widget.TextView;

public class CustomDataBindings {
    /**
     *  Helps to set the layout manager to the recycler view using data bindings
     * @param recyclerView Instance of the recycler view
     * @param layoutMgr Integer Constant representing the layout manager
     */
    @BindingAdapter("layoutManager")
    public static void setLayoutManager(RecyclerView recyclerView, int layoutMgr) {
        RecyclerView.LayoutManager layoutManager;

        // Layout manager code 0 gives a horizontal list; every other value, including unknown
        // codes, falls back to vertical. Neither layout is reversed.
        switch (layoutMgr) {
            case 0:
                layoutManager = new LinearLayoutManager(recyclerView.getContext(),LinearLayoutManager.HORIZONTAL,false);
                break;
            default:
                layoutManager = new LinearLayoutManager(recyclerView.getContext(),LinearLayoutManager.VERTICAL,false);
                break;
        }
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Helps to enable or disable the text view based on the boolean flag
     * @param view Instance of the Text View
     * @param isDisabled Boolean flag that the text view should be disabled or not
     */
    @android.databinding.BindingAdapter("disabled")
    public static void setDisabled(TextView view,boolean isDisabled){
        // The binding attribute is inverted: true disables the view and false enables it.
        view.setEnabled(!isDisabled);
    }

    /**
     * Helps to enable or disable the Image Button based on the boolean flag
     * @param view Instance of the Image Button
     * @param isDisabled Boolean flag that the Image Button should be disabled or not
     */
    @BindingAdapter("disabled")
    public static void setDisabled(ImageButton view,boolean isDisabled){
        // Same inversion as the TextView variant, so "disabled" behaves the same on both view
        // types.
        view.setEnabled(!isDisabled);
    }
}
