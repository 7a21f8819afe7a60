/*
 * Lists questions as numbered cells and styles each cell as selected, unanswered or answered. A
 * mark flag is shown for marked questions outside search mode. The adapter holds the selected
 * position: questionChanged moves it and redraws only the old and new rows. Taps report the tapped
 * adapter position to the ClickListener.
 */
package com.garritec.recycleradapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garritec.R;
import com.garritec.bean.Question;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.listeners.ClickListener;
import com.garritec.util.CommonUtils;

import java.util.Collections;
import java.util.List;

public class CPAQuestionListAdapter extends RecyclerView.Adapter<CPAQuestionListAdapter.MyViewHolder> {

    private List<Question> questionList = Collections.emptyList();
    /**
     * Index in questionList of the highlighted row; bindData compares it with each row's index.
     */
    private int currentPosition;
    private ClickListener clickListener;
    /**
     * When true, mark flags stay hidden whatever a question's mark value is.
     */
    private boolean isSearchMode;

    public CPAQuestionListAdapter(List<Question> questionList, int currentPosition, boolean isSearchMode, ClickListener clickListener) {
        this.questionList = questionList;
        this.currentPosition = currentPosition;
        this.clickListener = clickListener;
        this.isSearchMode = isSearchMode;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View questionViewItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cpa_question_list_item, viewGroup, false);
        return new MyViewHolder(questionViewItem);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int index) {
        // A null entry skips bindData, so the recycled holder keeps whatever the previous row
        // bound.
        Question question = questionList.get(index);
        if(question != null) {
            myViewHolder.bindData(question, index);
        }
    }

    @Override
    public int getItemCount() {
        return questionList.size();
    }

    /**
     * Only the two affected rows are rebound. Moving from 3 to 7 sets currentPosition to 7, then
     * notifies row 3 (restyled as unselected) and row 7 (styled as selected). Passing the current
     * position does nothing.
     */
    public void questionChanged(int questionPosition) {
        if(questionPosition != currentPosition) {
            int lastPosition = currentPosition;
            currentPosition = questionPosition;
            notifyItemChanged(lastPosition);
            notifyItemChanged(currentPosition);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        CustomTextView questionIndex;
        View markFlag;

        private MyViewHolder(View itemView) {
            super(itemView);
            questionIndex = itemView.findViewById(R.id.question_index);
            markFlag = itemView.findViewById(R.id.mark_flag_view);
        }

        private void bindData(Question question, int index) {
            // Shows the question's own sequence number, not its list index.
            questionIndex.setText(String.valueOf(question.getQuestionSequence()));
            // The selected style takes priority over answered state. Otherwise the omit-based
            // check picks the unanswered style with the regular face, or the answered style with
            // the light face.
            if(currentPosition == index ) {
                questionIndex.setTextAppearance(questionIndex.getContext(), R.style.cpaQuestionSelectedText);
                questionIndex.setCustomTypeface(questionIndex.getResources().getString(R.string.roboto_regular));
            } else {
                if(CommonUtils.isQuestionIncompleteBasedOnOmitFlag(question)) {
                    questionIndex.setTextAppearance(questionIndex.getContext(), R.style.cpaQuestionUnansweredText);
                    questionIndex.setCustomTypeface(questionIndex.getResources().getString(R.string.roboto_regular));
                } else {
                    questionIndex.setTextAppearance(questionIndex.getContext(), R.style.cpaQuestionAnsweredText);
                    questionIndex.setCustomTypeface(questionIndex.getResources().getString(R.string.roboto_light));
                }
            }

            // The flag is shown only when mark equals 1 and search mode is off.
            CommonUtils.showHideInvisible(markFlag, question.getMark() == 1 && !isSearchMode);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        // The position is read at click time, so it stays correct after items
                        // shift without a rebind.
                        clickListener.onClick(view, getAdapterPosition());
                    }
                }
            });
        }

    }
}
