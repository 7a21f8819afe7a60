/*
 * Shows a list of zero-based question indexes as one-based numbered cells, reusing the question
 * list item layout. Each cell stores its index as its view id and the tag "CHANGE_QUESTION". On a
 * tap it passes the view itself to a plain View.OnClickListener, so the listener gets the question
 * index from that view's id and tag.
 */
package com.garritec.recycleradapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

import java.util.Collections;
import java.util.List;

public class CpaIncompleteQuestionListAdapter extends RecyclerView.Adapter<CpaIncompleteQuestionListAdapter.MyViewHolder> {

    private List<Integer> questionList = Collections.emptyList();
    private android.view.View.OnClickListener clickListener;

    public CpaIncompleteQuestionListAdapter(List<Integer> questionList, android.view.View.OnClickListener clickListener) {
        this.questionList = questionList;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View questionViewItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cpa_question_list_item, viewGroup, false);
        return new MyViewHolder(questionViewItem);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int index) {
        // Entries are question indexes, not adapter positions. A list of [2, 5] shows cells "3"
        // and "6".
        Integer questionIndex = questionList.get(index);
        myViewHolder.bindDataForEndSuspendPopup(questionIndex);
    }

    @Override
    public int getItemCount() {
        return questionList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        CustomTextView questionIndex;
        View markFlag;

        private MyViewHolder(View itemView) {
            super(itemView);
            questionIndex = itemView.findViewById(R.id.question_index);
            markFlag = itemView.findViewById(R.id.mark_flag_view);
        }

        /**
         * The argument is the stored question index, not the adapter position.
         */
        private void bindDataForEndSuspendPopup(int index) {
            questionIndex.setText(String.valueOf(index + 1));
            // The view id carries the question index to the shared listener, because onClick
            // receives only the view.
            itemView.setId(index);
            itemView.setTag("CHANGE_QUESTION");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onClick(view);
                    }
                }
            });
        }

    }
}
