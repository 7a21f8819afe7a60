/*
 * Shows a question navigator in which each row has the sequence number, the HTML question text and
 * alternating backgrounds, with the current row highlighted. Outside search mode each row also
 * shows mark and notes flags; in review mode it also shows an icon for the user's answer. Taps
 * report the adapter position to the ClickListener.
 */
package com.garritec.recycleradapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.Question;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.listeners.ClickListener;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.QbankEnums;

import java.util.Collections;
import java.util.List;

public class CpaQuestionNavigatorAdapter extends RecyclerView.Adapter<CpaQuestionNavigatorAdapter.MyViewHolder> {

    private List<Question> questionList = Collections.emptyList();
    /**
     * Index of the highlighted row. This adapter has no method to change it, so a new selection
     * needs a new adapter.
     */
    private int currentPosition;
    private ClickListener clickListener;
    private boolean isSearchMode;
    /**
     * Enables the answer icon; it has effect only while isSearchMode is false.
     */
    private boolean isReviewMode;

    public CpaQuestionNavigatorAdapter(List<Question> questionList, int currentPosition, boolean isSearchMode, boolean isReviewMode, ClickListener clickListener) {
        this.questionList = questionList;
        this.currentPosition = currentPosition;
        this.clickListener = clickListener;
        this.isSearchMode = isSearchMode;
        this.isReviewMode = isReviewMode;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View questionViewItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cpa_question_navigator_list_item, viewGroup, false);
        return new MyViewHolder(questionViewItem);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int index) {
        // A null entry skips binding, leaving the recycled holder with its previous contents.
        Question question = questionList.get(index);
        if (question != null) {
            myViewHolder.bindData(question, index);
        }
    }

    @Override
    public int getItemCount() {
        return questionList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        CustomTextView questionIndex, markFlag, questionText;
        View questionIndexLayout, notesFlag;
        TextView yourAnswerIconTextView;

        private MyViewHolder(View itemView) {
            super(itemView);
            questionIndex = itemView.findViewById(R.id.question_index);
            markFlag = itemView.findViewById(R.id.mark_flag_view);
            questionIndexLayout = itemView.findViewById(R.id.question_index_layout);
            questionText = itemView.findViewById(R.id.question_text);
            notesFlag = itemView.findViewById(R.id.notes_flag_view);
            yourAnswerIconTextView = itemView.findViewById(R.id.your_answer_icon);
        }

        private void bindData(Question question, int index) {
            questionIndex.setText(String.valueOf(question.getQuestionSequence()));
            // Question text is stored as HTML and rendered as styled text rather than shown raw.
            questionText.setText(Html.fromHtml(question.getQuestionText()));
            Context context = questionIndex.getContext();
            // The current row uses a fixed highlight color on both the index cell and the text,
            // overriding the alternating pattern.
            if (currentPosition == index) {
                questionIndexLayout.setBackground(context.getResources().getDrawable(R.color.cpa_selected_row));
                questionText.setBackground(context.getResources().getDrawable(R.color.cpa_selected_row));
            } else {
                // Even indexes take the theme's alternate-row drawable and odd ones are
                // transparent. For example, rows 0, 2 and 4 are shaded and rows 1 and 3 are not.
                if (index % 2 == 0) {
                    // Resolves the navigator_alternate_row attribute against the current theme, so
                    // the shade follows the active theme. The TypedArray is recycled once both
                    // backgrounds are set.
                    TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{R.attr.navigator_alternate_row});
                    questionIndexLayout.setBackground(context.getResources().getDrawable(ta.getResourceId(0, 0)));
                    questionText.setBackground(context.getResources().getDrawable(ta.getResourceId(0, 0)));
                    ta.recycle();
                } else {
                    questionIndexLayout.setBackground(context.getResources().getDrawable(R.color.transparent_background));
                    questionText.setBackground(context.getResources().getDrawable(R.color.transparent_background));
                }
            }

            // The selected state lets the index view's state-based resources reflect the current
            // row.
            questionIndex.setSelected(currentPosition == index);
            // The light typeface marks answered questions that are not current. The current row
            // and incomplete questions use the regular face.
            if (currentPosition != index && !CommonUtils.isQuestionIncompleteBasedOnOmitFlag(question)) {
                questionIndex.setCustomTypeface(context.getResources().getString(R.string.roboto_light));
            } else {
                questionIndex.setCustomTypeface(context.getResources().getString(R.string.roboto_regular));
            }

            // Flags and the answer icon are updated only outside search mode.
            if (!isSearchMode) {
                CommonUtils.showHideInvisible(markFlag, true);
                // The mark flag stays visible, and its selected state shows whether mark equals 1.
                markFlag.setSelected(question.getMark() == 1);
                // The notes flag appears only when the question has non-empty notes.
                CommonUtils.showHideInvisible(notesFlag, !CommonUtils.isNullOrEmpty(question.getNotes()));

                if (isReviewMode) {
                    // In review mode the answer icon is hidden for a written-communication
                    // question that was not omitted. Every other question shows the icon, with
                    // text and glyph set from the user's answer.
                    if (question.getOmitted() != 1 && QbankEnums.QuestionFormatType.TBS_WRITTEN_COMMUNICATION == question.getQuestionFormatType()) {
                        CommonUtils.showHideInvisible(yourAnswerIconTextView, false);
                    } else {
                        CommonUtils.showHideInvisible(yourAnswerIconTextView, true);
                        CommonViewUtils.setTextAndIconForUserAnswer(context.getResources(), question, null, yourAnswerIconTextView);
                    }
                }
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        // The position is read at click time, so it reflects any shifts since
                        // binding.
                        clickListener.onClick(view, getAdapterPosition());
                    }
                }
            });
        }
    }
}
