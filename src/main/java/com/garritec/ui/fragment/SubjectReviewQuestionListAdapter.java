/*
 * Fills the horizontal question strip with one "Q1", "Q2"… label per question and highlights the
 * one at currentPosition. After submission each row's bar is coloured as correct, incorrect or
 * unanswered. A tap first moves the highlight and then asks SubjectReviewFragment.showQuestion to
 * change the page. The fragment calls questionChanged to move the highlight back if the page
 * refuses the change.
 */
package com.garritec.ui.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.SubjectReviewQuestion;
import com.garritec.ui.activity.SubscriptionActivity;

import java.util.Collections;
import java.util.List;

public class SubjectReviewQuestionListAdapter extends RecyclerView.Adapter<SubjectReviewQuestionListAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private List<SubjectReviewQuestion> subjectReviewQuestionList = Collections.emptyList();
    private SubjectReviewFragment subjectReviewFragment;
    private Context context;
    /**
     * Index of the highlighted row; the constructor sets it, and questionChanged changes it
     * afterwards.
     */
    private int currentPosition;
    /**
     * Controls whether bars are coloured; setIsSubmitted changes it and rebinds every row.
     */
    private boolean isSubmitted;

    public SubjectReviewQuestionListAdapter(SubscriptionActivity subscriptionActivity, SubjectReviewFragment subjectReviewFragment, List<SubjectReviewQuestion> subjectReviewQuestionList, boolean isSubmitted, int currentPosition) {
        inflater = LayoutInflater.from(subscriptionActivity.getBaseContext());
        this.subjectReviewQuestionList = subjectReviewQuestionList;
        this.subjectReviewFragment = subjectReviewFragment;
        this.context = subscriptionActivity;
        this.isSubmitted = isSubmitted;
        this.currentPosition = currentPosition;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.textview_with_bar_bottom, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        SubjectReviewQuestion sorl = subjectReviewQuestionList.get(position);
        // The label is built from the position rather than from question data, so the row at
        // position 0 reads "Q1".
        holder.text.setText("Q");
        holder.text.append(String.valueOf(position+1));
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (subjectReviewFragment != null) {
                    // The highlight moves before the fragment changes the question; the fragment
                    // moves it back if the page refuses the change.
                    questionChanged(position);
                    subjectReviewFragment.showQuestion(position);
                }
            }
        });

        // Only the row at currentPosition gets the blue text colour; every other row gets dark
        // gray.
        if(currentPosition == position) {
            holder.text.setTextColor(subjectReviewFragment.getResources().getColor(R.color.text_color_blue));
        } else {
            holder.text.setTextColor(subjectReviewFragment.getResources().getColor(R.color.header_dark_gray));
        }
        if (isSubmitted) {
            // Correctness is tested first, and a userAnswerId of 0 then marks the question
            // unanswered with a transparent bar.
            if (sorl.getCorrectAnswerId() == sorl.getUserAnswerId()) {
                holder.bar.setBackgroundColor(subjectReviewFragment.getResources().getColor(R.color.correct));
            } else if (sorl.getUserAnswerId() == 0) {
                holder.bar.setBackgroundColor(subjectReviewFragment.getResources().getColor(R.color.transparent_background));
            } else {
                holder.bar.setBackgroundColor(subjectReviewFragment.getResources().getColor(R.color.incorrect));
            }
        }
    }

    @Override
    public int getItemCount() {
        return subjectReviewQuestionList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        View bar;

        public MyViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
            bar = itemView.findViewById(R.id.bar);
        }
    }

    public void setIsSubmitted(boolean isSubmitted) {
        this.isSubmitted= isSubmitted;
        notifyDataSetChanged();
    }


    /**
     * Rebinds only the old and the new row, so moving from row 2 to row 5 redraws two rows. When
     * both positions are the same, that one row is rebound twice.
     */
    public void questionChanged(int newPosition) {
        int previousPosition = currentPosition;
        currentPosition = newPosition;
        notifyItemChanged(previousPosition);
        notifyItemChanged(currentPosition);
    }
}
