/*
 * Binds a child row of the navigation drawer menu. bind sets the row's text, tag, id and an icon
 * chosen by exact item name, and hides the expand arrow. It marks the row selected when its name
 * equals the selected item name, recording its adapter position in the adapter's selectedPosition.
 * onClick first refreshes the previously selected row, then either calls the drawer click listener
 * or falls back to the base click handling.
 */
package com.garritec.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.NavDrawer;
import com.garritec.ui.fragment.FragmentDrawer;

public class NavDrawerChildTopicHolder extends ChildViewHolder {
    /**
     * Text size in sp, applied on every bind so a reused holder never keeps another size.
     */
    private static final float ACTUAL_TEXT_SIZE = 17;

    private TextView mainTopicArrow;
    private TextView mTextView;
    private Context context;
    private FragmentDrawer.ClickListener clickListener;
    private LinearLayout menuLayout;
    private ImageView categoryIv;
    public NavDrawerChildTopicHolder(Context context, @NonNull View itemView, FragmentDrawer.ClickListener clickListener) {
        super(itemView);
        categoryIv = itemView.findViewById(R.id.categoryIv);
        mTextView = (TextView) itemView.findViewById(R.id.menuTv);
        mainTopicArrow = (TextView) itemView.findViewById(R.id.mainTopicArrow);
        menuLayout = (LinearLayout) itemView.findViewById(R.id.menuLayout);
        this.context = context;
        this.clickListener = clickListener;
    }

    public void bind(@NonNull NavDrawer child, String selNavDrawerItem, boolean sim) {

        // The background and text size are reset on every bind because holders are reused for
        // different rows.
        menuLayout.setBackground(context.getDrawable(R.drawable.main_menu_navigator_selector));
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ACTUAL_TEXT_SIZE);

        // Only with the sim flag set is the case-insensitive name "Previous Tests" replaced by a
        // string resource label. All other names are shown as given.
        if(sim && child.getName().equalsIgnoreCase("Previous Tests")){
            mTextView.setText(context.getResources().getString(R.string.nav_item_sim_previous));
        }else {
            mTextView.setText(child.getName());
        }

        itemView.setTag(child.getName());
        itemView.setId(child.getId());
        categoryIv.setBackgroundResource(getresId(child));

        if(mainTopicArrow!=null) {
            mainTopicArrow.setVisibility(View.GONE);
        }
        if(categoryIv!=null){
            categoryIv.setVisibility(View.VISIBLE);
        }
        // selNavDrawerItem must be non-null, and the match is exact and case-sensitive. The
        // recorded position lets a later click refresh this row.
        if (selNavDrawerItem.equals(child.getName())) {
            itemView.setSelected(true);
            mExpandableAdapter.selectedPosition = getAdapterPosition();
        } else {
            itemView.setSelected(false);
        }

    }

    /**
     * A switch on a String needs a non-null name. Any name not listed, including "Previous Tests",
     * gets the previous-test drawable.
     */
    private int getresId(NavDrawer child) {
        String name = child.getName();
        switch (name) {
            case "Settings":
                return R.drawable.settings_menu;
            case "Downloads":
                return R.drawable.downloads_light;
            case "Performance":
                return R.drawable.performance_menu;
            case "Notes":
                return R.drawable.notes_menu;
            case "Flashcards":
                return R.drawable.flashcards_menu;
            case "Search":
                return R.drawable.search_menu;
            case "Create Test":
                return R.drawable.create_test;
            case "Reset":
                return R.drawable.reset_thin;
            case "Help":
                return R.drawable.help_menu;
            case "Score Report":
                return R.drawable.icon_bar_graph;
            case "Smartpath":
                return R.drawable.smartpath_menu;
            case "Cram Courses":
                return R.drawable.cramcourse_menu;
            case "Lectures":
                return R.drawable.lecture;
            default:
                return R.drawable.previoustest_menu;
        }
    }

    @Override
    public void onClick(View v) {
        // Notifying the earlier selected position makes that row rebind, so it can drop its
        // selected state.
        if (mExpandableAdapter.selectedPosition != RecyclerView.NO_POSITION) {
            mExpandableAdapter.notifyItemChanged( mExpandableAdapter.selectedPosition);
        }
        // bind always hides the arrow, so a bound row reaches super.onClick only when no listener
        // was supplied.
        if (clickListener != null && mainTopicArrow.getVisibility()==View.GONE ) {
            clickListener.onClick(v, getAdapterPosition());
        } else {
            super.onClick(v);

        }
    }

}
