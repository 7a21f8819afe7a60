/*
 * Drives the navigation drawer as an expandable RecyclerView. Parents and children both inflate
 * main_menu_new; parent holders also get the app's news data to choose their bell icon, and
 * children get the sim flag. Both binds pass the selected drawer item name from QbankApplication.
 * pos remembers the last expanded parent, so expanding a different one refreshes the previous row.
 */
package com.garritec.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garritec.R;
import com.garritec.bean.NavDrawer;
import com.garritec.config.QbankApplication;
import com.garritec.ui.fragment.FragmentDrawer;

import java.util.List;

public class NavDrawerExpandableRecyclerAdapter extends ExpandableRecyclerAdapter<NavDrawer, NavDrawerParentTopicHolder, NavDrawerChildTopicHolder> {
    private LayoutInflater mInflater;
    private FragmentDrawer.ClickListener clickListener;
    private Context context;
    private QbankApplication qbankApplication;
    private boolean isSim;
    /**
     * Starts at 0, so the first expansion of any parent other than position 0 refreshes row 0.
     */
    private int pos=0;

    public NavDrawerExpandableRecyclerAdapter(Context context, QbankApplication qbankApplication, List<NavDrawer> navDrawerList, boolean sim, FragmentDrawer.ClickListener clickListener) {
        super(navDrawerList);
        mInflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
        this.context = context;
        this.qbankApplication = qbankApplication;
        this.isSim = sim;
    }

    @UiThread
    @NonNull
    @Override
    public NavDrawerParentTopicHolder onCreateParentViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The news data is read when the holder is created, not on each bind, so a holder keeps
        // the value it was created with.
        return new NavDrawerParentTopicHolder(context, mInflater.inflate(R.layout.main_menu_new, viewGroup, false), clickListener,qbankApplication.getNewsAndPromotion());
    }

    @UiThread
    @NonNull
    @Override
    public NavDrawerChildTopicHolder onCreateChildViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View childViewCard = mInflater.inflate(R.layout.main_menu_new, viewGroup, false);
        return new NavDrawerChildTopicHolder(context,childViewCard, clickListener);
    }

    @UiThread
    @Override
    public void onBindParentViewHolder(@NonNull NavDrawerParentTopicHolder parentViewHolder, int position, @NonNull NavDrawer parent) {
        parentViewHolder.bind(parent,qbankApplication.getSelectedNavDrawerItem());
        // Each parent bind installs a new listener instance through the holder's
        // mExpandableAdapter.
        parentViewHolder.mExpandableAdapter.setExpandCollapseListener(new ExpandCollapseListener() {
            @Override
            public void onParentExpanded(int position) {
                // For example, with pos 0, expanding the parent at position 3 notifies row 0 and
                // sets pos to 3. Collapsing changes nothing, so pos keeps the last expanded
                // parent.
                if (pos != position) {
                    notifyItemChanged(pos);
                }
                pos = position;
            }

            @Override
            public void onParentCollapsed(int position) {
            }
        });
    }

    @UiThread
    @Override
    public void onBindChildViewHolder(@NonNull NavDrawerChildTopicHolder childViewHolder, int parentPosition, int childPosition, @NonNull NavDrawer child) {
        // Children also get isSim, which decides the label of the "Previous Tests" row.
        childViewHolder.bind(child, qbankApplication.getSelectedNavDrawerItem(), isSim);
    }

    public void updateSelectedView(int selectedPosition) {
        setSelectedPosition(selectedPosition);
    }


}
