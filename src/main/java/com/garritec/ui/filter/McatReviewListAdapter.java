/*
 * Builds the rows of a question review list, one per entry in questionList, where a null entry
 * draws a bold header row and each question row shows its number, a status text and a flag image.
 * getView inflates or recycles a row with a QuestionHolder, rebinds the flag's click handler, then
 * styles the row for the current colorMode. Tapping the flag calls markImgOnClick, which flips the
 * question's mark between 0 and 1 and swaps the image in place. refreshViewsonColorModeChange
 * switches colorMode and asks the list to redraw.
 */
package com.garritec.ui.filter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.Question;
import com.garritec.util.CommonUtils;

import java.util.List;

public class McatReviewListAdapter extends ArrayAdapter<Question> {

    /**
     * getView casts this to Activity to get a LayoutInflater, which holds because the constructor
     * only accepts an Activity.
     */
    private Context context;
    private List<Question> questionList;
    /**
     * Question of the row most recently drawn by getView; markImgOnClick looks up its own question
     * instead.
     */
    private Question question;
    private boolean isTablet;
    private int selectedQuestionIndex;
    private boolean isReviewMode;
    private String subjectName;
    private final String YES = "Yes";
    /**
     * Both counts are taken once from questionList in the constructor and nothing here updates
     * them later.
     */
    private int questionCount = 0;
    private int inCompleteQuestionCount = 0;
    /**
     * Reused across getView calls and cleared before each question label, so no new builder is
     * made per row.
     */
    private StringBuilder sb;
    private boolean isSearchMode;
    /**
     * getView applies a black background for 0, white for 1 and sepia for 2; any other value
     * changes no colors or flag icons.
     */
    private int colorMode;

    public McatReviewListAdapter(Activity context,
                      List<Question> questionList, boolean isTablet, String subjectName,boolean quickResultMode, int colorMode,
                                 int selectedQuestionIndex, boolean isReviewMode) {
        // No item list is passed to the superclass, so getCount and getView read questionList
        // directly.
        super(context, R.layout.mcat_review_list);
        this.context = context;
        this.questionList = questionList;
        this.isTablet = isTablet;
        this.selectedQuestionIndex = selectedQuestionIndex;
        this.isReviewMode = isReviewMode;
        this.subjectName = subjectName;
        this.questionCount = questionList.size();
        for (Question question : questionList) {
            if (CommonUtils.isQuestionIncomplete(question)) {
                inCompleteQuestionCount++;
            }
        }
        // quickResultMode turns the status text off: every question row then shows an empty
        // status.
        this.isSearchMode = quickResultMode;
        this.colorMode = colorMode;

    }

    public void refreshViewsonColorModeChange(int mode) {
        colorMode = mode;
        notifyDataSetChanged();
    }

    /**
     * Get the Question list size
     */
    @Override
    public int getCount() {
        // Null header entries are counted too, since each one also gets a row.
        return questionList.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        QuestionHolder mcatQuestionHolder;
        final View view;
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            view = inflater.inflate(R.layout.mcat_review_list, parent, false);
            mcatQuestionHolder = new QuestionHolder();

            mcatQuestionHolder.questionTxt = (TextView) view
                    .findViewById(R.id.question);

            mcatQuestionHolder.completeTxt = (TextView) view
                    .findViewById(R.id.complete);
            mcatQuestionHolder.markImg = (ImageView) view.findViewById(R.id.markImgView);

            mcatQuestionHolder.markImg.setClickable(true);
            view.setTag(mcatQuestionHolder);
        } else {
            view = convertView;
            mcatQuestionHolder = (QuestionHolder) view.getTag();
        }
        // Bound on every call so a recycled row marks its current question
        mcatQuestionHolder.markImg.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                markImgOnClick(v, position);
            }
        });
        // A null entry stands for a header row rather than a question.
        question = questionList.get(position);
        if (null == question) {
            // On phones the header spells out its column titles; on tablets only the styling below
            // is applied.
            if (!isTablet) {
                mcatQuestionHolder.questionTxt.setText("Questions");
                // markedTxt and incompleteTxt are never looked up in the holder, so they are null
                // on every row and are only set when present.
                if (mcatQuestionHolder.markedTxt != null) {
                    mcatQuestionHolder.markedTxt.setText("Marked");
                    mcatQuestionHolder.markedTxt.setTypeface(Typeface.DEFAULT_BOLD);
                }
                if (mcatQuestionHolder.incompleteTxt != null) {
                    mcatQuestionHolder.incompleteTxt.setText("Incomplete");
                    mcatQuestionHolder.incompleteTxt.setTypeface(Typeface.DEFAULT_BOLD);
                }
                mcatQuestionHolder.completeTxt.setText("Complete");
            }
            // The header drops any compound drawable and uses bold text; question rows reset to
            // the default typeface so a recycled header row doesn't leave them bold.
            mcatQuestionHolder.questionTxt.setTypeface(Typeface.DEFAULT_BOLD);
            mcatQuestionHolder.questionTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    0, 0);

            mcatQuestionHolder.completeTxt.setTypeface(Typeface.DEFAULT_BOLD);
            view.setBackgroundResource(R.drawable.list_section_bottom_divider_gray);
        } else {
            if(sb == null) {
                sb = new StringBuilder();
            } else {
                sb.setLength(0);
            }

            if (!isSearchMode) {
                // Complete questions show no status; an incomplete one shows Incomplete if time
                // was spent and omitted is 1, or if it is the selected question outside review
                // mode, else Unseen. For example, position 3 with selectedQuestionIndex 3 and
                // isReviewMode false shows Incomplete even with no time spent.
                if (!CommonUtils.isQuestionIncomplete(question)) {
                    mcatQuestionHolder.completeTxt.setText("");
                } else if ((question.getTimeSpent() > 0 && question.getOmitted() == 1)
                        || ((!isReviewMode) && (selectedQuestionIndex == position))) {
                    mcatQuestionHolder.completeTxt.setText("Incomplete");
                } else  {
                    mcatQuestionHolder.completeTxt.setText("Unseen");
                }
            } else {
                mcatQuestionHolder.completeTxt.setText("");
            }
            // Mode 0 uses the inverse flag icons; modes 1 and 2 share the mod icons and differ
            // only in background and text colors.
            switch (colorMode) {
                case 0:
                    if (question.getMark() == 1) {
                        mcatQuestionHolder.markImg.setImageResource(R.drawable.flag_icon_selected_inverse);
                    } else {
                        mcatQuestionHolder.markImg.setImageResource(R.drawable.flag_icon_deselected_inverse);
                    }
                    view.setBackgroundColor(context.getResources().getColor(R.color.black));
                    mcatQuestionHolder.questionTxt.setTextColor(context.getResources().getColor(R.color.text_color_white));
                    break;
                case 1:
                    if (question.getMark() == 1) {
                        mcatQuestionHolder.markImg.setImageResource(R.drawable.flag_icon_selected_mod);
                    } else {
                        mcatQuestionHolder.markImg.setImageResource(R.drawable.flag_icon_deselected_mod);
                    }
                    view.setBackgroundColor(context.getResources().getColor(R.color.white));
                    mcatQuestionHolder.questionTxt.setTextColor(context.getResources().getColor(R.color.text_color_black));
                    break;
                case 2:
                    if (question.getMark() == 1) {
                        mcatQuestionHolder.markImg.setImageResource(R.drawable.flag_icon_selected_mod);
                    } else {
                        mcatQuestionHolder.markImg.setImageResource(R.drawable.flag_icon_deselected_mod);
                    }
                    view.setBackgroundColor(context.getResources().getColor(R.color.sepia_mode_default));
                    mcatQuestionHolder.questionTxt.setTextColor(context.getResources().getColor(R.color.sepiamode_text));
                    break;
            }

            // The label joins the 1-based row number and the question's own index, e.g. position 3
            // with question index 17 gives Question 4 (17).
            sb.append("Question").append(" ")
                    .append((position + 1));

            sb.append(" ").append("(")
                    .append(question.getQuestionIndex()).append(")");
            mcatQuestionHolder.questionTxt.setText(sb.toString());
            mcatQuestionHolder.completeTxt.setTypeface(Typeface.DEFAULT);
            mcatQuestionHolder.questionTxt.setTypeface(Typeface.DEFAULT);
        }
        return view;
    }

    /**
     * Child views of one review row, stored in the row's tag for reuse.
     */
    static class QuestionHolder {
        TextView questionTxt;
        TextView completeTxt;
        TextView markedTxt;
        ImageView markImg;
        TextView incompleteTxt;
    }

    /**
     * Flips the question's mark and updates only the tapped image, without notifying the adapter;
     * taps on a header row do nothing. Mode 0 picks the inverse icons and any other mode the mod
     * icons, as getView does for modes 1 and 2.
     */
    private void markImgOnClick(android.view.View view, int position) {
        ImageView markImg = (ImageView) view;
        Question question = questionList.get(position);

        if (null != question) {
            if (colorMode == 0) {
                if (question.getMark() == 1) {
                    markImg.setImageResource(R.drawable.flag_icon_deselected_inverse);
                    question.setMark(0);
                } else {
                    markImg.setImageResource(R.drawable.flag_icon_selected_inverse);
                    question.setMark(1);
                }
            } else {
                if (question.getMark() == 1) {
                    markImg.setImageResource(R.drawable.flag_icon_deselected_mod);
                    question.setMark(0);
                } else {
                    markImg.setImageResource(R.drawable.flag_icon_selected_mod);
                    question.setMark(1);
                }
            }
        }
    }
}
