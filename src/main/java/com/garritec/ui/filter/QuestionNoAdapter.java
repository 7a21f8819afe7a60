/*
 * Renders each Question as a navigator row showing the sequence number with its index in brackets,
 * an answer letter, the set position, and mark and note icons. The row whose position equals
 * selectedQuestionIndex is highlighted. Child views are cached in a QuestionHolder on the row tag,
 * and the current row and holder are kept in fields so the private helpers can act on them. Those
 * helpers therefore work only during a getView call. A recycled row is first returned to theme
 * defaults by resetViews, and each later branch only adds to that base. Colours depend on theme
 * attributes, the color mode and the top-level product.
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
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.Question;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums.ColorMode;
import com.garritec.util.QbankEnums.QBANK_ID;
import com.garritec.util.QbankEnums.TopLevelProduct;

import java.util.List;

public class QuestionNoAdapter extends ArrayAdapter<Question> {

	private Context context;
	/**
	 * Set at the start of each getView and read by resetViews; it holds the row being bound.
	 */
	private View row;
	private List<Question> questionList;
	private QuestionHolder holder;
	private boolean isReviewMode;
	/**
	 * Set for each row: true when the question is not omitted and search mode is off; it decides
	 * how the answer view is styled when the row is selected.
	 */
	private boolean isUserAnswered;
	/**
	 * The row at this position is drawn with the selected background and with white text and
	 * icons.
	 */
	private int selectedQuestionIndex;
	private int colorMode;
	private boolean isSearchMode;
	private TopLevelProduct topLevelProduct;
	private int qbankId;
	private int sepiaRed = 250;
	private int sepiaGreen = 240;
	private int sepiaBlue = 209;

	public QuestionNoAdapter(Activity context, List<Question> questionList, boolean isReviewMode, int selectedQuestionIndex, int colorMode, boolean isSearchMode, int qbankId) {
		super(context, R.layout.question_list, questionList);
		this.context = context;
		this.questionList = questionList;
		this.isReviewMode = isReviewMode;
		this.selectedQuestionIndex = selectedQuestionIndex;
		this.colorMode = colorMode;
		this.isSearchMode = isSearchMode;
		this.topLevelProduct = CommonUtils.getTopLevelProduct(context);
		this.qbankId = qbankId;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		holder = null;
		row = convertView;

		if (row == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(R.layout.question_list, parent, false);
			holder = new QuestionHolder();
			holder.qNumberTxt = (TextView) row.findViewById(R.id.qNo);
			// For this product the mark view comes from mark_for_cpa; setMarkFlag changes images
			// only on the view whose id is mark.
			if (topLevelProduct == TopLevelProduct.CPA) {
				holder.markImg = row.findViewById(R.id.mark_for_cpa);
			} else {
				holder.markImg = row.findViewById(R.id.mark);
			}
			holder.noteImg = (ImageView) row.findViewById(R.id.note);
			holder.setQuestionBackColorView = row.findViewById(R.id.setQuestionBackColorView);
			holder.answerChoiceTv = (TextView) row.findViewById(R.id.answerChoiceTv);
			holder.questionAnswerSeperator = (TextView) row.findViewById(R.id.questionAnswerSeperator);
			holder.setQuestionCount = (TextView) row.findViewById(R.id.setQuestionCount);
			row.setTag(holder);
		} else {
			holder = (QuestionHolder) row.getTag();
			// Only recycled rows need resetting, because a freshly inflated row already has the
			// layout's defaults.
			resetViews();
		}
		isUserAnswered = false;

		Question question = questionList.get(position);
		// A non-zero set number marks the question as a set member: the band is shown and the
		// count reads, for example, " (2 of 5)".
		if (question.getQuestionSet() != 0) {
			holder.setQuestionBackColorView.setVisibility(View.VISIBLE);
			getSetQuestionHolder(question, R.attr.navigator_setQuestionBack_alternate);

			holder.setQuestionCount.setText(" (");
			holder.setQuestionCount.append(String.valueOf(question.getQuestionSet()));
			holder.setQuestionCount.append(" of ");
			holder.setQuestionCount.append(String.valueOf(question.getQuestionSetCount()));
			holder.setQuestionCount.append(")");
		}

		holder.qNumberTxt.setText(String.valueOf(question.getQuestionSequence()));
		holder.qNumberTxt.append(" [");
		holder.qNumberTxt.append(String.valueOf(question.getQuestionIndex()));
		holder.qNumberTxt.append("]");
		// When shown, the answer is parsed as an integer and 64 is added, so "1" gives A and "3"
		// gives C; no letter is shown for the two products excluded in the condition, for a null
		// or empty answer, or for "0", and a non-numeric answer throws NumberFormatException.
		if (!isSearchMode && question.getOmitted() == 0) {
			holder.questionAnswerSeperator.setVisibility(View.INVISIBLE);

			if (topLevelProduct != TopLevelProduct.NCLEX && topLevelProduct != TopLevelProduct.CPA && !CommonUtils.isNullOrEmpty(question.getUserAnswer()) && !"0".equals(question.getUserAnswer())) {
				holder.answerChoiceTv.setText("" + (char) ((Integer.parseInt(question.getUserAnswer())) + 64));
			}
			isUserAnswered = true;
			holder.answerChoiceTv.setBackgroundColor(context.getResources().getColor(R.color.transparent_background));
		}

		// The mark icon is visible only when the mark is non-zero, and the note icon only when the
		// notes are non-empty.
		CommonUtils.showHideInvisible(holder.markImg, question.getMark() != 0);

		if (!CommonUtils.isNullOrEmpty(question.getNotes())) {
			holder.noteImg.setVisibility(View.VISIBLE);
		}

		// A selected row gets white text; an answered row also gets white answer text, while an
		// unanswered one gets the white radio background instead.
		if (selectedQuestionIndex == position) {
			row.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_item_color_selected));
			holder.qNumberTxt.setTextColor(context.getResources().getColor(R.color.text_color_white));
			holder.setQuestionCount.setTextColor(context.getResources().getColor(R.color.text_color_white));
			holder.questionAnswerSeperator.setTextColor(context.getResources().getColor(R.color.text_color_white));
			if (isUserAnswered)
				holder.answerChoiceTv.setTextColor(context.getResources().getColor(R.color.text_color_white));
			else {
				holder.answerChoiceTv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.radiobutton_white_background));
			}

			// Through setMarkFlag, the white image takes effect only on the view whose id is mark.
			if (question.getMark() != 0) {
				setMarkFlag(R.drawable.mark_white);
			}
			if (!CommonUtils.isNullOrEmpty(question.getNotes())) {
				holder.noteImg.setImageResource(R.drawable.notes_white);
			}

		} else {
			// An unselected row gets a set-sequence text colour, chosen by color mode, only when
			// the product or qbank matches, review mode is off, the question has a previous
			// question, the row is not the first one and the row above is not locked.
			if ((topLevelProduct == TopLevelProduct.USMLE || qbankId == QBANK_ID.NCLEX_MED_MATH.getQbankId()) && !isReviewMode && question.getPreviousQuestion() != 0 && position > 0 && !questionList.get(position - 1).isQuestionLocked()) {
				if (colorMode == ColorMode.BLACK.getColorModeId()) {
					holder.qNumberTxt.setTextColor(context.getResources().getColor(R.color.set_seq_text_color_night_mode));
					holder.setQuestionCount.setTextColor(context.getResources().getColor(R.color.set_seq_text_color_night_mode));
					holder.questionAnswerSeperator.setTextColor(context.getResources().getColor(R.color.set_seq_text_color_night_mode));
				} else if (colorMode == ColorMode.SEPIA.getColorModeId()) {
					holder.qNumberTxt.setTextColor(context.getResources().getColor(R.color.sat_popup_header_sepiamode));
					holder.setQuestionCount.setTextColor(context.getResources().getColor(R.color.sat_popup_header_sepiamode));
					holder.questionAnswerSeperator.setTextColor(context.getResources().getColor(R.color.sat_popup_header_sepiamode));
				} else {
					holder.qNumberTxt.setTextColor(context.getResources().getColor(R.color.set_seq_text_color));
					holder.setQuestionCount.setTextColor(context.getResources().getColor(R.color.set_seq_text_color));
					holder.questionAnswerSeperator.setTextColor(context.getResources().getColor(R.color.set_seq_text_color));
				}
			}

		}
		return row;
	}    

	/**
	 * Only child questions (parent id above 0) tagged "customized", in any letter case, get the
	 * alternate set background from the theme attribute; otherwise the background left by
	 * resetViews or by the layout stays.
	 */
	private void getSetQuestionHolder(final Question question, int attrid) {
		if (question.getParentQuestionId() > 0) {

			TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[] { attrid });
			String tagStatus = question.getSetIndicatorTag();
			if (!CommonUtils.isNullOrEmpty(tagStatus) && tagStatus.equalsIgnoreCase("customized")) {
				holder.setQuestionBackColorView.setBackground(context.getResources().getDrawable(typedArray.getResourceId(0, 0)));
			}
			typedArray.recycle();
		}
	}

	private void resetViews() {

		// The seven attributes are read by index in this order: row background, set band, text
		// colour, answer background, set-count colour, unselected note image and mark image;
		// reordering this array shifts every index used below.
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[] { R.attr.navigator_row, R.attr.navigator_setQuestionBack, R.attr.navigator_text, R.attr.navigator_answerChoiceTv, R.attr.navigator_setQuestionText, R.attr.navigator_notesUnselected, R.attr.navigator_mark });

		row.setBackground(context.getResources().getDrawable(typedArray.getResourceId(0, 0)));
		holder.setQuestionBackColorView.setBackground(context.getResources().getDrawable(typedArray.getResourceId(1, 0)));
		holder.setQuestionBackColorView.setVisibility(View.INVISIBLE);

		// Despite its name, this holds a resolved colour value, not a resource id.
		int textColorResId = context.getResources().getColor(typedArray.getResourceId(2, 0));
		holder.qNumberTxt.setText("");
		holder.qNumberTxt.setTextColor(textColorResId);
		holder.questionAnswerSeperator.setVisibility(View.VISIBLE);
		holder.questionAnswerSeperator.setTextColor(textColorResId);
		holder.answerChoiceTv.setText("");
		holder.answerChoiceTv.setTextColor(textColorResId);
		holder.answerChoiceTv.setBackgroundDrawable(context.getResources().getDrawable(typedArray.getResourceId(3, 0)));

		holder.setQuestionCount.setText("");
		holder.setQuestionCount.setTextColor(context.getResources().getColor(typedArray.getResourceId(4, 0)));
		holder.noteImg.setVisibility(View.INVISIBLE);
		holder.noteImg.setImageResource(typedArray.getResourceId(5, 0));
		holder.markImg.setVisibility(View.INVISIBLE);
		setMarkFlag(typedArray.getResourceId(6, 0));

		typedArray.recycle();
	}

	/**
	 * Only the view whose id is mark is treated as an ImageView; the other mark view is left
	 * unchanged.
	 */
	private void setMarkFlag(int resourceId) {
		if (holder.markImg.getId() == R.id.mark) {
			((ImageView) holder.markImg).setImageResource(resourceId);
		}
	}

	static class QuestionHolder {
		TextView qNumberTxt;
		View markImg;
		ImageView noteImg;
		View setQuestionBackColorView;
		TextView answerChoiceTv;
		TextView questionAnswerSeperator;
		TextView setQuestionCount;
	}
}
