/*
 * Drives an expandable RecyclerView of TopicBean nodes. Parents and children inflate the same row
 * layout, and both holder types get the shared FragmentDrawer click listener. Every bind reads the
 * selected subtopic id from QbankApplication, so a rebind reflects the current selection.
 * updateSelectedView forwards a position to the inherited setSelectedPosition.
 */
package com.garritec.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garritec.R;
import com.garritec.bean.TopicBean;
import com.garritec.config.QbankApplication;
import com.garritec.ui.fragment.FragmentDrawer;

import java.util.List;

public class MyExpandableRecyclerAdapter extends ExpandableRecyclerAdapter<TopicBean,ParentTopicHolder,ChildTopicHolder> {
    private LayoutInflater mInflater;
    private FragmentDrawer.ClickListener clickListener;
    private Context context;
    private QbankApplication qbankApplication;


    /**
     * Holds the same list reference that the constructor hands to the base adapter.
     */
    private List<TopicBean> topicBeanList;
    
    public MyExpandableRecyclerAdapter(Context context, QbankApplication qbankApplication, List<TopicBean> topicBeanList, FragmentDrawer.ClickListener clickListener) {
        super(topicBeanList);
        this.topicBeanList = topicBeanList;
        mInflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
        this.context = context;
        this.qbankApplication = qbankApplication;
    }

    @UiThread
    @NonNull
    @Override
    public ParentTopicHolder onCreateParentViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false, because the RecyclerView attaches holder views itself.
        View parentView = mInflater.inflate(R.layout.nav_drawer_item_new, viewGroup, false);
        return new ParentTopicHolder(context,parentView,clickListener);
    }

    @UiThread
    @NonNull
    @Override
    public ChildTopicHolder onCreateChildViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Children use the same row layout as parents.
        View childView = mInflater.inflate(R.layout.nav_drawer_item_new, viewGroup, false);
        return new ChildTopicHolder(context,childView, clickListener );
    }

    @UiThread
    @Override
    public void onBindParentViewHolder(@NonNull ParentTopicHolder parentViewHolder, int position, @NonNull TopicBean parent) {
        // The selected id is read at bind time rather than cached, so a row notified after a
        // selection change picks up the new id.
        parentViewHolder.bind(parent,qbankApplication.getSelectedSubtopicId());
    }

    @UiThread
    @Override
    public void onBindChildViewHolder(@NonNull ChildTopicHolder childViewHolder, int position, int childPosition, @NonNull TopicBean child) {
        childViewHolder.bind(child,qbankApplication.getSelectedSubtopicId());
    }

    public void updateSelectedView(int selectedPosition) {
        setSelectedPosition(selectedPosition);

    }



}
