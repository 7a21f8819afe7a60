/*
 * Binds one child row of an expandable topic list. It indents and labels the row by its
 * TopicBean's depth, marks it selected when its id matches the expanded topic id, and reports
 * expanded rows to the shared mExpandableAdapter. A click is sent to the drawer's ClickListener
 * after siblings at the same depth are collapsed; otherwise the base holder handles it.
 */
package com.garritec.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.TopicBean;
import com.garritec.ui.fragment.FragmentDrawer;

public class ChildTopicHolder extends ChildViewHolder {

    private static final int ACTUAL_PADDING_LEFT = 20;

    private static final float ACTUAL_TEXT_SIZE = 14f;

    private FragmentDrawer.ClickListener clickListener;

    private Context context;

    /**
     * Depth of the last bound topic. It stays -1 until bind runs, and onClick passes it to the
     * adapter.
     */
    private int nodeDepthLevel = -1;

    private TextView mTextView;

    private TextView mainTopicArrow;

    public ChildTopicHolder(Context context, @NonNull View itemView, FragmentDrawer.ClickListener clicklistener) {

        super(itemView);

        mTextView = (TextView) itemView.findViewById(R.id.topic);

        mainTopicArrow = (TextView) itemView.findViewById(R.id.mainTopicArrow);

        this.clickListener = clicklistener;

        this.context = context;

    }

    public void bind(@NonNull TopicBean topicBean, int leftNavExpandedTopicId) {

        nodeDepthLevel = topicBean.getNodeDepth();

        // The indent grows by 40 px per depth level on top of the 20 px base, e.g. depth 2 gives
        // 2*40+20 = 100 px of left padding; the other paddings are kept.
        mTextView.setPadding((nodeDepthLevel * 40) + ACTUAL_PADDING_LEFT, mTextView.getPaddingTop(), mTextView.getPaddingRight(), mTextView.getPaddingBottom());

        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ACTUAL_TEXT_SIZE);

        mTextView.setText(topicBean.getName());

        // The topic name becomes the row's tag and the topic id its view id, so the view passed to
        // onClick carries both.
        itemView.setTag(topicBean.getName());

        itemView.setId(topicBean.getId());

        if (mainTopicArrow != null) {

            mainTopicArrow.setVisibility(View.GONE);

        }

        if (topicBean.isExpanded()) {

            mExpandableAdapter.populateNodeDepthPosMap(topicBean.getNodeDepth(), getAdapterPosition());

        }

        // Both branches set the selected state, because a recycled row may still be selected from
        // the topic it showed before.
        if (leftNavExpandedTopicId == topicBean.getId()) {

            itemView.setSelected(true);

            mExpandableAdapter.selectedPosition = getAdapterPosition();

        } else {

            itemView.setSelected(false);

        }
    }

    @Override
    public void onClick(View v) {

        // bind hides the arrow, so a bound row with a listener takes this branch; super.onClick
        // runs only when there is no listener or the arrow is showing.
        if (clickListener != null && mainTopicArrow.getVisibility() == View.GONE) {

            mExpandableAdapter.collapseSiblingsAtSameDepthLevel(nodeDepthLevel);

            clickListener.onClick(v, getAdapterPosition());

        } else {

            super.onClick(v);

        }
    }
}
