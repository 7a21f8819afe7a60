/*
 * Binds a row of the topic tree. bind indents and sizes the text by node depth, shows the arrow
 * only for nodes with children, and marks a leaf selected when its id equals the selected subtopic
 * id. Clicking a leaf collapses the other expanded nodes at its depth before calling the drawer
 * listener. Clicking a node with children falls through to the base handling. Expansion changes
 * update the bound TopicBean, swap the arrow glyph by depth and play a 200 ms rotation.
 */
package com.garritec.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.TopicBean;
import com.garritec.ui.fragment.FragmentDrawer;

public class ParentTopicHolder extends ParentViewHolder {
    /**
     * Rotation start angle in degrees; animations rotate from plus or minus this back to
     * INITIAL_POSITION.
     */
    private static final float ROTATED_POSITION = 90f;
    private static final float INITIAL_POSITION = 0;
    private static final float ACTUAL_TEXT_SIZE = 16;
    /**
     * Base left padding in pixels, because setPadding takes pixels.
     */
    private static final int ACTUAL_PADDING_LEFT = 20;
    private TextView mainTopicArrow;
    private TextView mTextView;
    private FragmentDrawer.ClickListener clickListener;
    private Context context;
    public ParentTopicHolder(Context context, @NonNull View itemView, FragmentDrawer.ClickListener clickListener) {
        super(itemView);
        mTextView = (TextView) itemView.findViewById(R.id.topic);
        mainTopicArrow = (TextView) itemView.findViewById(R.id.mainTopicArrow);
        this.clickListener = clickListener;
        this.context = context;
    }

    public void bind(@NonNull TopicBean parent, int selectedSubtopicId) {
        this.mParent = parent;
        // Left padding is 20 plus 40 per depth level, so depth 2 gives 100 px. Top, right and
        // bottom padding are kept.
        mTextView.setPadding(ACTUAL_PADDING_LEFT+((parent.getNodeDepth())*40), mTextView.getPaddingTop(), mTextView.getPaddingRight(), mTextView.getPaddingBottom());
        // Top-level nodes use 16 sp text, and every deeper level uses 14 sp.
        if(parent.getNodeDepth()==0){
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ACTUAL_TEXT_SIZE);
        }else{
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        mTextView.setText(parent.getName());
        itemView.setId(parent.getId());
        itemView.setTag(parent.getName());

        if (mainTopicArrow != null) {

            if (parent.isHasChildren()) {
                mainTopicArrow.setVisibility(View.VISIBLE);
            }else{
                mainTopicArrow.setVisibility(View.GONE);
            }
        }
        // Selection matches by id, not by name, and only leaf nodes can be selected.
        if (selectedSubtopicId == parent.getId() && !parent.isHasChildren()) {
            itemView.setSelected(true);
            mExpandableAdapter.selectedPosition = getAdapterPosition();
        } else {
            itemView.setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null  && mainTopicArrow.getVisibility()==View.GONE ) {
            // mParent is set in bind, so the holder must be bound before a click. The depth limits
            // the collapse to rows at the same level.
            mExpandableAdapter.collapseSiblingsAtSameDepthLevel(mParent.getNodeDepth());
            clickListener.onClick(v, getAdapterPosition());
        } else {

            super.onClick(v);
        }
    }

    @Override
    public void setExpanded(boolean expanded) {
        super.setExpanded(expanded);
        if (mParent != null) {
            mParent.setExpanded(expanded);
        }
        setArrowText(expanded);
    }

    private void setArrowText(boolean expanded) {
        // Depth 0 uses 32 sp down and right arrows. Deeper levels use 12 sp minus and plus glyphs.
        if(mParent.getNodeDepth()==0) {
            mainTopicArrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            if (expanded) {
                mainTopicArrow.setText(R.string.fa_down_arrow);
            } else {
                mainTopicArrow.setText(R.string.fa_right_arrow);
            }
        }else{
            mainTopicArrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            if (expanded) {
                mainTopicArrow.setText(R.string.fa_minus);
            } else {
                mainTopicArrow.setText(R.string.fa_plus);
            }
        }

    }

    @Override
    public void onExpansionToggled(boolean expanded) {
        super.onExpansionToggled(expanded);
        RotateAnimation rotateAnimation;
        if (expanded) { // rotate counterclockwise
            // Expanding animates from 90 to 0 degrees and collapsing from -90 to 0, both pivoting
            // on the arrow's center.
            rotateAnimation = new RotateAnimation(ROTATED_POSITION,
                    INITIAL_POSITION,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        } else { // rotate clockwise
            rotateAnimation = new RotateAnimation(-1 * ROTATED_POSITION,
                    INITIAL_POSITION,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        }

        rotateAnimation.setDuration(200);
        // Both directions end at 0 degrees, so the arrow comes to rest unrotated. The expanded
        // state shows through the glyph that setArrowText sets.
        rotateAnimation.setFillAfter(true);
        mainTopicArrow.startAnimation(rotateAnimation);
    }
}
