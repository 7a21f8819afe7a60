/*
 * Builds each row of the Pearson-style question navigator, picking one of two layouts by top-level
 * product. The college-prep layout has status, lock and mark icons; the standard layout has mark
 * and note icons and a status text. getView labels the row "sequence [index]", then applies
 * status, marks, set-group shading and the selection background. The row being bound and its
 * holder are kept in fields that getView assigns before calling resetViews and
 * getSetQuestionHolder. Both helpers act on that row and work only after those fields are set.
 */
package com.garritec.ui.filter;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.Question;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

import java.util.List;

/**
 * Adapter class used to display question numbers with flag, notes,omittedflag
 * for Qbank Pearson.
 */
public class QuestionNoAdapterForPearsonTablet extends ArrayAdapter<Question> {

	private Context context;
	/**
	 * Holder of the row currently being bound. It is shared with the helpers and replaced on every
	 * getView call.
	 */
	private QuestionHolder holder;
	private boolean isReviewMode;
	private boolean isSearchMode;
	private int selectedQuestionIndex;
	private int colorMode;
	private List<Question> questionList;
	private View row;
	/**
	 * When true outside review mode, the college-prep layout highlights omitted, unsubmitted
	 * questions instead of the selected row.
	 */
	private boolean isEndTest;
	private QbankEnums.TopLevelProduct topLevelProduct;
	private String currentTag;
	
	public QuestionNoAdapterForPearsonTablet(Activity context,	List<Question> questionList, boolean isReviewMode, boolean isSearchMode, 
									int selectedQuestionIndex, int colorMode, boolean isEndTest) {
		super(context, R.layout.question_list_pearson, questionList);
		this.context = context;
		this.isReviewMode = isReviewMode;
		this.questionList = questionList;
		this.selectedQuestionIndex = selectedQuestionIndex;
		this.colorMode = colorMode;
		this.isEndTest = isEndTest;
		this.isSearchMode = isSearchMode;
		this.topLevelProduct = CommonUtils.getTopLevelProduct(context);
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {

		row = view;

		// A fresh row inflates the layout for the product, and the holder fills only that layout's
		// views. For college prep, noteImg and statusTv stay null; otherwise statusImg, lockImg
		// and barImg stay null.
		if (row == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			if (!CommonUtils.isAsCollegePrep(topLevelProduct)) {
				row = inflater.inflate(R.layout.question_list_pearson, viewGroup, false);
				holder = new QuestionHolder();
				holder.qNumberTxt = row.findViewById(R.id.qNo);
				holder.markImg = row.findViewById(R.id.mark);
				holder.noteImg = row.findViewById(R.id.note);
				holder.statusTv = row.findViewById(R.id.statusTv);
				holder.setQuestionBackColor = row.findViewById(R.id.setQuestionBackColorView);
			} else {
				row = inflater.inflate(R.layout.question_list_sat, viewGroup, false);
				holder = new QuestionHolder();
				holder.qNumberTxt = row.findViewById(R.id.qNo);
				holder.markImg = row.findViewById(R.id.mark);
				holder.statusImg = row.findViewById(R.id.status);
				holder.barImg = row.findViewById(R.id.mainDivRelLayout);
				holder.lockImg = row.findViewById(R.id.lock);
				holder.setQuestionBackColor = row.findViewById(R.id.setQuestionBackColorView);
			}
			row.setTag(holder);
		} else {
			holder = (QuestionHolder) view.getTag();
			// Recycled rows are reset first because the code below only turns icons on. Without
			// the reset, a row could keep the mark, note or lock icon of the question it showed
			// before.
			resetViews();
		}
		Question question = questionList.get(position);
		// For example, sequence 5 with index 12 reads "5 [12]".
		holder.qNumberTxt.setText(String.valueOf(question.getQuestionSequence()));
		holder.qNumberTxt.append(" [");
		holder.qNumberTxt.append(String.valueOf(question.getQuestionIndex()));
		holder.qNumberTxt.append("]");
		if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
			if (!isSearchMode) {
				if (!CommonUtils.isUserAnswered(question)) {
					holder.statusImg.setVisibility(View.VISIBLE);
				}
				if (question.getSubmitted() == 1) {
					holder.lockImg.setVisibility(View.VISIBLE);
				}
			}
		} else {
			if (!isSearchMode) {
				if (!CommonUtils.isNullOrEmpty(question.getNotes())) {
					holder.noteImg.setVisibility(View.VISIBLE);
				}

				// Answered questions get empty status text. Otherwise the text is "Incomplete"
				// when the row is selected outside review mode, or when the question was omitted
				// after time was spent on it (the && pairs group before the ||). All remaining
				// questions read "Unseen".
				if (CommonUtils.isUserAnswered(question)) {
					holder.statusTv.setText("");
				} else if (!isReviewMode && selectedQuestionIndex == position
						|| question.getTimeSpent() > 0
						&& question.getOmitted() == 1) {
					holder.statusTv.setText("Incomplete");
				} else {
					holder.statusTv.setText("Unseen");
				}
			} else {
				holder.statusTv.setText("");
			}
		}
		// MCAT never shows the note icon, even when the question has notes.
		if (topLevelProduct == QbankEnums.TopLevelProduct.MCAT) {
			holder.noteImg.setVisibility(View.GONE);
		}
		if (!isSearchMode && question.getMark() != 0) {
			holder.markImg.setVisibility(View.VISIBLE);
		}
		if (!CommonUtils.isAsCollegePrep(topLevelProduct)) {
			// Reads the previous item, so it is only consulted when the row is not the first
			// one in the list.
			if (!isReviewMode && question.getPreviousQuestion() != 0 && position > 0
					&& !questionList.get(position - 1).isQuestionLocked()) {
				// Gray sequence text marks, outside review mode, a question that has a
				// previous-question value and follows an unlocked item.
				holder.qNumberTxt.setTextColor(context.getResources().getColor(R.color.gray_7F7F7F));
			} else {
				holder.qNumberTxt.setTextColor(context.getResources().getColor(R.color.text_color_black));
			}
			// Set-member shading uses the set-row theme attributes here, while college prep uses
			// the general navigator row attributes.
			getSetQuestionHolder(question,R.attr.navigator_set_row,R.attr.navigator_set_alternate_row);
			// Even unselected rows get no background here, so recycled ones keep the transparent
			// color set by resetViews.
			if (selectedQuestionIndex == position) {
				row.setBackground(context.getResources().
							getDrawable(R.drawable.list_item_color_selected_tablet));
			}else if (position % 2 != 0) {
				// The theme must define this attribute, since a missing one yields resource id 0.
				TypedArray localTypedArray = context.getTheme().obtainStyledAttributes(
						new int[] { R.attr.navigator_alternate_row });
				row.setBackground(context.getResources().getDrawable(
						localTypedArray.getResourceId(0, 0)));
				localTypedArray.recycle();
			} 
		} else {
			getSetQuestionHolder(question,R.attr.navigator_row,R.attr.navigator_alternate_row);
			// At test end outside review, only omitted, unsubmitted questions are highlighted
			// (with black text), and the selected row gets no highlight.
			if (isEndTest && !isReviewMode) {
				if (question.getOmitted() == 1
						&& question.getSubmitted() == 0) {
					row.setBackground(context.getResources().
							getDrawable(R.drawable.list_item_color_selected_tablet));
					holder.qNumberTxt.setTextColor(context.getResources().
							getColor(R.color.text_color_black));
				}
			} else if (selectedQuestionIndex == position) {
			 	TypedArray localTypedArray = 
						context.getTheme().obtainStyledAttributes(
								new int[] { R.attr.navigator_selected_row });
				row.setBackground(context.getResources().
						getDrawable(localTypedArray.getResourceId(0, 0)));
				localTypedArray.recycle();
			}
			
		}
		return row;
	}
	/* This method used to get the color based on question set indicator tag. */
	private void getSetQuestionHolder(Question question,int primaryColor,int secondaryColor) {
		// Only child questions (positive parent id) are shaded. A "regular" tag in any letter case
		// uses the first attribute, and any other non-empty tag uses the second. A null or empty
		// tag leaves the strip untouched.
		if (question.getParentQuestionId() > 0) {
			TypedArray localTypedArray = context.getTheme().obtainStyledAttributes(
					new int[] {primaryColor,secondaryColor });
			String currentTag=question.getSetIndicatorTag();
			if (!CommonUtils.isNullOrEmpty(currentTag)) {
				if(currentTag.equalsIgnoreCase("regular")) {
					holder.setQuestionBackColor.setBackground(context.getResources().getDrawable(
							localTypedArray.getResourceId(0, 0)));
				}else {
					holder.setQuestionBackColor.setBackground(context.getResources().getDrawable(
							localTypedArray.getResourceId(1, 0)));
				}
			}
			// Returns the TypedArray to the framework pool whether or not a tag matched.
			localTypedArray.recycle();
		}
	}


    /**
     * Restores a recycled row to defaults: empty text, transparent row and set strip, hidden mark
     * icon, and the layout's own icons hidden. Only college prep resets the text color to the
     * theme's navigator text color, because the standard layout always sets the color again in
     * getView.
     */
    private void resetViews() {
    	TypedArray localTypedArray = context.getTheme().obtainStyledAttributes(
				new int[] { R.attr.navigator_text });
    	holder.qNumberTxt.setText("");
		row.setBackgroundColor(context.getResources().getColor(R.color.transparent_background));
		holder.markImg.setVisibility(View.INVISIBLE);
		if (!CommonUtils.isAsCollegePrep(topLevelProduct)) {
			holder.noteImg.setVisibility(View.INVISIBLE);
			holder.setQuestionBackColor.setBackgroundColor(
					context.getResources().getColor(R.color.transparent_background));
		} else {
			holder.qNumberTxt.setTextColor(context.getResources().getColor(
					localTypedArray.getResourceId(0, 0)));
			holder.lockImg.setVisibility(View.INVISIBLE);
			holder.statusImg.setVisibility(View.INVISIBLE);
			holder.setQuestionBackColor.setBackgroundColor(
					context.getResources().getColor(R.color.transparent_background));
		}
		localTypedArray.recycle();
    }
    
	/**
	 * One holder class serves both layouts, and each row fills only the fields its layout has.
	 */
	static class QuestionHolder {
		TextView qNumberTxt;
		ImageView markImg;
		ImageView noteImg;
		TextView statusTv;
		LinearLayout barImg;
		ImageView lockImg;
		ImageView statusImg;
		View setQuestionBackColor;
	}

}
