/*
 * Shows subject review topics as drawer rows that can be expanded to show their subtopics. A
 * single LinearLayout, subTopicLayout, is filled with an opened topic's subtopics and moved into
 * whichever row is bound as opened, since a view can have only one parent. setIsOpened toggles the
 * tapped topic, plus the previously tracked one, and rebinds both rows. updateSubtopicView moves
 * the selected state between subtopic views, which it finds by id. The same listener receives a
 * row's position for topic taps and a subtopic's id for subtopic taps.
 */
package com.garritec.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.SubjectReviewTopic;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.util.CommonUtils;

import java.util.Collections;
import java.util.List;

/**
 * This class is used for populating Navigation Drawer
 */
public class NavigationDrawerAdapterForSubjectReview extends RecyclerView.Adapter<NavigationDrawerAdapterForSubjectReview.MyViewHolder> {
    /**
     * Used as given; each item's opened flag holds the expand state.
     */
    List<SubjectReviewTopic> subjectReviewTopicList = Collections.emptyList();
    private LayoutInflater inflater;
	private FragmentDrawer.ClickListener clickListener;
    private SubscriptionActivity subscriptionActivity;
	/**
	 * Shared by all rows and reused on every bind of an opened topic.
	 */
	private LinearLayout subTopicLayout;
	/**
	 * -1 means no subtopic is selected.
	 */
	private int selectedSubtopicId=-1;
	/**
	 * -1 means no open topic is tracked.
	 */
	private int previousSelectedMainTopicPosition=-1;

    public NavigationDrawerAdapterForSubjectReview(SubscriptionActivity subscriptionActivity, List<SubjectReviewTopic> subjectReviewTopicList,int selectedSubtopicId, FragmentDrawer.ClickListener clickListener) {
		this.selectedSubtopicId=selectedSubtopicId;
		this.subscriptionActivity = subscriptionActivity;
        inflater = LayoutInflater.from(subscriptionActivity.getBaseContext());
        this.subjectReviewTopicList = subjectReviewTopicList;
		this.clickListener = clickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.nav_drawer_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }
  
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final SubjectReviewTopic subjectReviewTopic= subjectReviewTopicList.get(position);
		holder.mainTopicLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(clickListener!=null) {
					// Reports the position captured when the row was bound.
					clickListener.onClick(view, position);
				}
			}
		});

		holder.mainTopic.setText(subjectReviewTopic.getName());

		System.out.println("from adapter: position = "+position);
		System.out.println(subjectReviewTopic.toString());
		// An opened topic with subtopics becomes the tracked one and gets the shared layout, a
		// down arrow and the left bar background; any other row drops the shared layout only if it
		// currently holds it.
		if(subjectReviewTopic.isOpened() && !CommonUtils.isNullOrEmpty(subjectReviewTopic.getTopicsMap())) {
			previousSelectedMainTopicPosition=position;
			holder.navDrawerItem.addView(populateSubTopicLayout(subjectReviewTopic,holder.navDrawerItem));
			holder.mainTopicArrow.setText(R.string.fa_down_arrow);
			holder.navDrawerItem.setBackground(subscriptionActivity.getResources().getDrawable(R.drawable.left_bar_with_background));
		}else {
			holder.navDrawerItem.setBackgroundColor(subscriptionActivity.getResources().getColor(R.color.transparent_background));
			if(holder.navDrawerItem.indexOfChild(subTopicLayout)>-1) {
				holder.navDrawerItem.removeView(subTopicLayout);
			}
			holder.mainTopicArrow.setText(R.string.fa_right_arrow);
		}
    }

    @Override
    public int getItemCount() {
        return subjectReviewTopicList.size();
    }

	public void setIsOpened(int position) {
    	// If topic 2 is tracked and topic 5 is tapped, topic 2 is toggled and rebound, topic 5
    	// opens and becomes tracked; tapping 5 again skips this block, clears tracking and closes
    	// 5.
    	if(previousSelectedMainTopicPosition!=-1 && previousSelectedMainTopicPosition!=position){
			SubjectReviewTopic previouslySelectedItem=subjectReviewTopicList.get(previousSelectedMainTopicPosition);
			previouslySelectedItem.setOpened(!previouslySelectedItem.isOpened());
			notifyItemChanged(previousSelectedMainTopicPosition);
		}

		SubjectReviewTopic subjectReviewTopic=subjectReviewTopicList.get(position);
		// Closing the open topic clears the tracked position; opening a topic records it.
		if(subjectReviewTopic.isOpened())
			previousSelectedMainTopicPosition=-1;
		else
			previousSelectedMainTopicPosition=position;
		subjectReviewTopic.setOpened(!subjectReviewTopic.isOpened());
		notifyItemChanged(position);
	}

	private LinearLayout populateSubTopicLayout(SubjectReviewTopic subjectReviewTopic, ViewGroup parent) {
		// Inflated once; after that it is detached from its previous row and emptied before
		// refilling.
		if(subTopicLayout == null)
			subTopicLayout = (LinearLayout) inflater.inflate(R.layout.nav_sub_topic_linear_view, parent, false);
		else {
			removeSubTopicParent();
			subTopicLayout.removeAllViews();
		}

		int count=0;
		// One TextView per subtopic, in the map's iteration order, each given the subtopic id so
		// findViewById can find it later.
		for(final SubjectReviewTopic subTopicBean : subjectReviewTopic.getTopicsMap().values()) {
			TextView subTopicTextView = (TextView) inflater.inflate(R.layout.nav_sub_topic_text_view, subTopicLayout, false);
			subTopicTextView.setId(subTopicBean.getId());
			subTopicTextView.setText(subTopicBean.getName());
			subTopicTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(clickListener!=null) {
						clickListener.onClick(v,subTopicBean.getId());
					}
				}
			});
			// The running count marks the last subtopic: with 3 subtopics, the third gets the
			// image_button_selector background.
			count++;
			if(count==subjectReviewTopic.getTopicsMap().values().size())
				subTopicTextView.setBackground(subscriptionActivity.getResources().getDrawable(R.drawable.image_button_selector));

			// The view whose id matches the remembered selection is shown as selected.
			if(subTopicBean.getId()==selectedSubtopicId) {
				selectedSubtopicId=subTopicBean.getId();
				subTopicTextView.setSelected(true);
			}
			subTopicLayout.addView(subTopicTextView);
		}

		// The layout was inflated against the row's RelativeLayout, so its params are
		// RelativeLayout params, and the BELOW rule places it under the topic header.
		RelativeLayout.LayoutParams linearLayoutParams = (RelativeLayout.LayoutParams) subTopicLayout.getLayoutParams();
		linearLayoutParams.addRule(RelativeLayout.BELOW, R.id.mainTopicLayout);
		return subTopicLayout;
	}

	private void removeSubTopicParent(){
		// Its parent is the row that last showed it, or null if it is not attached.
		RelativeLayout mainTopicParent = (RelativeLayout) subTopicLayout.getParent();
		if(mainTopicParent != null)
			mainTopicParent.removeView(subTopicLayout);
	}
    
    class MyViewHolder extends RecyclerView.ViewHolder {
		View mainTopicLayout;
		TextView mainTopic;
		TextView mainTopicArrow;
		RelativeLayout navDrawerItem;

        public MyViewHolder(View itemView) {
            super(itemView);
			// The row root is cast to RelativeLayout and serves as the container that receives the
			// shared subtopic layout.
			navDrawerItem=(RelativeLayout)itemView;
			mainTopicLayout=itemView.findViewById(R.id.mainTopicLayout);
            mainTopic = (TextView)itemView.findViewById(R.id.topic);
			mainTopicArrow=(TextView)itemView.findViewById(R.id.mainTopicArrow);
        }
    }

	/**
	 * With a built layout, the old selection is cleared and the new id is selected only if a view
	 * with that id exists; otherwise selectedSubtopicId is left unchanged.
	 */
	public void updateSubtopicView(int subtopicId) {
		if(subTopicLayout!=null) {
			if(selectedSubtopicId!=-1 && subTopicLayout.findViewById(selectedSubtopicId)!=null)
				subTopicLayout.findViewById(selectedSubtopicId).setSelected(false);

			if(subTopicLayout.findViewById(subtopicId)!=null) {
				selectedSubtopicId = subtopicId;
				subTopicLayout.findViewById(subtopicId).setSelected(true);
			}
		}
		else
		{
			// With no layout built yet, the id is stored and topic 0 is opened, so
			// populateSubTopicLayout marks the subtopic when that row is bound.
			selectedSubtopicId = subtopicId;
			setIsOpened(0);
		}
	}
}
