/*
 * Builds each row of the NBME tablet question list. A row shows the question's sequence number, a
 * border that joins the questions of one set, a dot for omitted questions, a flag or pencil icon
 * for marks and notes, and row colors for the current color mode. getView reuses recycled rows
 * through a QuestionHolder stored as the row tag. It rereads the color mode from
 * LaunchTestActivity on each call, so a mode change shows on the next redraw. The row at the
 * selected index gets a highlight color and the opposite icon shades, while other rows alternate
 * two background colors by position parity.
 */
package com.garritec.ui.filter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.Question;
import com.garritec.ui.activity.LaunchTestActivity;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums.ColorMode;

import java.util.List;

/**
 * Adapter class used to display question numbers with flag, notes, omittedflag.
 */
public class QuestionNoAdapterForNbmeTablet extends ArrayAdapter<Question> {

	/**
	 * The same list handed to the superclass. Rows index into it by position, and the
	 * previous-question check also reads the entry at position minus one.
	 */
	private List<Question> questionList;
	private Context context;
	private boolean isReviewMode;
	private boolean isSearchMode;
	private int selectedQuestionIndex;
	private int setQuestCount = 0;
	/**
	 * Starts as the constructor value, but getView overwrites it whenever the context is a
	 * LaunchTestActivity. It is compared with the BLACK and SEPIA mode ids, and any other value
	 * gets the default palette.
	 */
	private int colorMode;

	public QuestionNoAdapterForNbmeTablet(Activity context,
			List<Question> questionList, boolean isReviewMode, boolean isSearchMode, int selectedQuestionIndex, int colorMode) {
		super(context, R.layout.question_list_nbme, questionList);
		this.context = context;
		this.questionList = questionList;
		this.isReviewMode = isReviewMode;
		this.setSelectedQuestionIndex(selectedQuestionIndex);
		this.isSearchMode = isSearchMode;
		this.colorMode = colorMode;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {

		View row = view;
		// Rereading the activity's mode here lets a color-mode switch take effect on the next
		// redraw without building a new adapter.
		if (context instanceof LaunchTestActivity) {
			LaunchTestActivity activity = (LaunchTestActivity) context;
			colorMode = activity.colorMode;
		}

		QuestionHolder holder;
		// Views are looked up only when a row is inflated, and recycled rows get them from the
		// tag. So each visual property below must be set on every call, or it carries over from
		// the question the row last showed.
		if (row == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(R.layout.question_list_nbme, viewGroup, false);
			holder = new QuestionHolder();
			holder.qNumberTxt = (TextView) row.findViewById(R.id.qNo01);
			holder.showNotesFlag = (ImageView) row
					.findViewById(R.id.showNotesFlag);
			holder.dot = (ImageView) row.findViewById(R.id.dot);
			row.setTag(holder);
		} else {
			holder = (QuestionHolder) row.getTag();
		}

		row.setSelected(true);
		Question question = questionList.get(position);
		setQuestCount = question.getQuestionSetCount();
		// Only questions in a set (a nonzero set value and a parent id) get a joining border. The
		// set value modulo the set count places the question: remainder 1 is the first of a group
		// (no bottom edge), 0 is the last (no top edge), and anything else is a middle one
		// (neither). With a count of 3, set values 1, 2 and 3 give remainders 1, 2 and 0, and
		// value 4 gives 1 and starts the next group.
		if (question.getQuestionSet() != 0 && question.getParentQuestionId() > 0) {
			if (question.getQuestionSet() % setQuestCount == 1) {
				if(getSelectedQuestionIndex()==position) {
					if(colorMode == ColorMode.BLACK.getColorModeId())
						holder.qNumberTxt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_no_bottom_current_textview_night_mode));
					else
						holder.qNumberTxt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_no_bottom_current_textview));
				} else if(colorMode == ColorMode.BLACK.getColorModeId())
					holder.qNumberTxt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_no_bottom_textview_night_mode));
				else
					holder.qNumberTxt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_no_bottom_textview));
			} else if (question.getQuestionSet() % setQuestCount == 0) {
				if(getSelectedQuestionIndex()==position) {
					if(colorMode == ColorMode.BLACK.getColorModeId())
						holder.qNumberTxt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_no_top_current_textview_night_mode));
					else
						holder.qNumberTxt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_no_top_current_textview));
				} else if(colorMode == ColorMode.BLACK.getColorModeId())
					holder.qNumberTxt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_no_top_textview_night_mode));
				else
					holder.qNumberTxt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_no_top_textview));
			} else {
				if(getSelectedQuestionIndex()==position) {
					if(colorMode == ColorMode.BLACK.getColorModeId())
						holder.qNumberTxt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_no_top_bottom_current_textview_night_mode));
					else
						holder.qNumberTxt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_no_top_bottom_current_textview));
				}
				else if(colorMode == ColorMode.BLACK.getColorModeId())
					holder.qNumberTxt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_no_top_bottom_textview_night_mode));
				else
					holder.qNumberTxt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_no_top_bottom_textview));
			}
		} else {
			// Clears any border a recycled row kept from a set question.
			holder.qNumberTxt.setBackgroundDrawable(null);
		}
		holder.qNumberTxt.setText(String.valueOf(question.getQuestionSequence()));

		// The dot is hidden for submitted questions and for questions not omitted, and made
		// visible in every other case. The selected-row branch and search mode below can hide it
		// again.
		if (question.getSubmitted() == 1 || question.getOmitted() == 0) {
			holder.dot.setVisibility(View.INVISIBLE);
		} else if (selectedQuestionIndex != position && (question.getTimeSpent() <= 0 || question.getOmitted() != 1)) {
			holder.dot.setVisibility(View.VISIBLE);
		} else {
			holder.dot.setVisibility(View.VISIBLE);
		}

		// A mark plus notes shows the combined flag-and-pencil icon, a mark alone shows the flag,
		// notes alone show the pencil, and neither hides the slot. Black mode uses white variants
		// so the icon stands out on dark rows, but the notes-only pencil has one variant for all
		// modes.
		if (question.getMark() != 0 && !CommonUtils.isNullOrEmpty(question.getNotes())) {
			holder.showNotesFlag.setVisibility(View.VISIBLE);
			if(colorMode == ColorMode.BLACK.getColorModeId())
				holder.showNotesFlag.setBackgroundResource(R.drawable.flag_pencil_white);
			else
				holder.showNotesFlag.setBackgroundResource(R.drawable.flag_pencil_black);
		} else if (question.getMark() != 0) {
			holder.showNotesFlag.setVisibility(View.VISIBLE);
			if(colorMode == ColorMode.BLACK.getColorModeId())
				holder.showNotesFlag.setBackgroundResource(R.drawable.whiteflag);
			else
				holder.showNotesFlag.setBackgroundResource(R.drawable.flag_black);
		} else if (!CommonUtils.isNullOrEmpty(question.getNotes())) {
			holder.showNotesFlag.setVisibility(View.VISIBLE);
			holder.showNotesFlag.setBackgroundResource(R.drawable.pencil);
		} else{
			holder.showNotesFlag.setVisibility(View.INVISIBLE);
		}
		// The selected row gets a highlight background for its mode, with text and icons in the
		// contrasting shade: black text and black icons in black mode, white in the other modes.
		if (getSelectedQuestionIndex() == position) {
			if (question.getOmitted() == 0 || question.getSubmitted() == 1) {
				holder.dot.setVisibility(View.INVISIBLE);
			}
			if(colorMode == ColorMode.BLACK.getColorModeId()) {
				row.setBackgroundColor(context.getResources().getColor(R.color.night_mode_higlightcolor));
				holder.qNumberTxt.setTextColor(context.getResources().getColor(R.color.text_color_black));
			}  else if(colorMode == ColorMode.SEPIA.getColorModeId()) {
				row.setBackgroundColor(context.getResources().getColor(R.color.sepia_row_selector));
				holder.qNumberTxt.setTextColor(context.getResources().getColor(R.color.text_color_white));
			} else {
				row.setBackgroundColor(context.getResources().getColor(R.color.nbme_header_v2));
				holder.qNumberTxt.setTextColor(context.getResources().getColor(R.color.text_color_white));
			}
			if (question.isQuestionLocked()) {
				if (colorMode == ColorMode.BLACK.getColorModeId()) {
					holder.dot.setImageResource(R.drawable.omit_icon_black);
				} else {
					holder.dot.setImageResource(R.drawable.omit_icon_white);
				}
			}
			else {
				if (colorMode == ColorMode.BLACK.getColorModeId()) {
					holder.dot.setImageResource(R.drawable.dot_icon_black);
				} else {
					holder.dot.setImageResource(R.drawable.dot_icon_white);
				}
			}
		} else {
			// Unselected rows take the opposite icon shade from the selected branch: white in
			// black mode, black otherwise.
			if (question.isQuestionLocked()) {
				if (colorMode == ColorMode.BLACK.getColorModeId()) {
					holder.dot.setImageResource(R.drawable.omit_icon_white);
				} else {
					holder.dot.setImageResource(R.drawable.omit_icon_black);
				}
			} else {
				if (colorMode == ColorMode.BLACK.getColorModeId()){
					holder.dot.setImageResource(R.drawable.dot_icon_white);
				} else {
					holder.dot.setImageResource(R.drawable.dot_icon_black);
				}
			}
			if (colorMode == ColorMode.BLACK.getColorModeId()) {
				holder.qNumberTxt.setTextColor(context.getResources().getColor(R.color.text_color_white));

				// Even and odd positions alternate two background colors, so positions 0 and 2
				// share one color and positions 1 and 3 the other.
				if ((position % 2) == 0) {
					row.setBackgroundColor(context.getResources().getColor(R.color.black));
				} else {
					row.setBackgroundColor(context.getResources().getColor(R.color.night_mode_black));
				}
			} else if(colorMode == ColorMode.SEPIA.getColorModeId()){
				if (position % 2 == 0) {
					row.setBackgroundColor(context.getResources().getColor(R.color.sepia_mode_default));
				} else {
					row.setBackgroundColor(context.getResources().getColor(R.color.sepia_row_color));
				}
			} else {
				if (position % 2 == 0) {
					row.setBackgroundColor(context.getResources().getColor(R.color.white));
				} else {
					row.setBackgroundColor(context.getResources().getColor(R.color.background_gray));
				} 
			}
			
			// Reads the previous item, so it is only consulted when the row is not the first one
			// in the list.
			if (!isReviewMode && question.getPreviousQuestion() != 0 && position > 0
					&& question.getOmitted() == 1 && !questionList.get(position - 1).isQuestionLocked()){
				// The dimmed set-sequence color applies outside review mode to an omitted question
				// that has a previous-question value and whose predecessor in the list is
				// unlocked.
				if (colorMode == ColorMode.BLACK.getColorModeId())
					holder.qNumberTxt.setTextColor(context.getResources().getColor(R.color.set_seq_text_color_night_mode));
				else
					holder.qNumberTxt.setTextColor(context.getResources().getColor(R.color.set_seq_text_color));
			}
			else {
				// Normal text color for the mode. This is also where sepia rows get their text
				// color, since the background block above sets none for them.
				if(colorMode == ColorMode.BLACK.getColorModeId())
					holder.qNumberTxt.setTextColor(context.getResources().getColor(R.color.text_color_white));
				else
					holder.qNumberTxt.setTextColor(context.getResources().getColor(R.color.text_color_black));
				}
		}

		// Search mode hides the dot whatever was chosen above, so this must stay after every other
		// change to the dot's visibility.
		if (isSearchMode) {
			if (holder.dot != null)
				holder.dot.setVisibility(View.INVISIBLE);

		}

		return row;
	}

	/**
	 * Caches a row's three child views so that recycled rows skip findViewById.
	 */
	static class QuestionHolder {
		TextView qNumberTxt;
		ImageView showNotesFlag;
		ImageView dot;
	}

	public int getSelectedQuestionIndex() {
		return selectedQuestionIndex;
	}

	/**
	 * Only stores the index. Rows already on screen change only when getView runs for them again.
	 */
	public void setSelectedQuestionIndex(int selectedQuestionIndex) {
		this.selectedQuestionIndex = selectedQuestionIndex;
	}

}
