/*
 * Binds each Question of a review list to a row of R.layout.review_test_grid, showing its
 * sequence, bracketed index, correct percentage, divisions, time spent, and answer and mark icons.
 * getView reuses rows through a ReviewTestHolder kept in the view's tag, and sets each of these
 * values on every bind so a recycled row does not keep an earlier question's text or icon state.
 * In search mode, time spent reads "N/A" and the status and mark icons are hidden. On phones a row
 * can expand to show details; that open or closed state lives on the Question itself and is set
 * through setShowExplanation, and taps on the details button go to the listener from
 * setClickListener with the row's position.
 */
package com.garritec.ui.filter;

import android.app.Activity;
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
 * ReviewTestListAdapter class is used to provide questions and explanations of the complete test.
 */
public class ReviewTestListAdapter extends ArrayAdapter<Question>{
	/**
	 * Read only when the details button is tapped, so it may be set before or after rows are
	 * bound.
	 */
	private ItemClickListener clickListener;
	private Activity context;
	/**
	 * The same list handed to the ArrayAdapter superclass, so setShowExplanation changes the
	 * objects the rows are drawn from.
	 */
	private List<Question> questionList;
	private boolean isTablet, isSearchMode;

	/**
	 * Looked up once from the context; it decides the mark flag image when a row is first
	 * inflated.
	 */
	private QbankEnums.TopLevelProduct topLevelProduct;
	/** check is system allowed*/
	private boolean isSystemAllowed;

	/**
	 * Instantiates a new review test list adapter.
	 * 
	 * @param context
	 *            the context
	 * @param reviewTestVal
	 *            the review test val
	 * @param isTablet
	 *            the is tablet
	 * @param isSearchMode
	 *            the is search mode
	 */
	public ReviewTestListAdapter(Activity context, List<Question> reviewTestVal, boolean isTablet, boolean isSearchMode){
		super(context, R.layout.review_test_grid, reviewTestVal);
		this.context = context;
		this.questionList = reviewTestVal;
		this.isTablet = isTablet;
		this.isSearchMode = isSearchMode;
		topLevelProduct = CommonUtils.getTopLevelProduct(context);
	}
	/**
	 * Unlike the four-argument constructor, which leaves isSystemAllowed false and so hides the
	 * sub-division text, this one lets the caller choose to show it.
	 */
	public ReviewTestListAdapter(Activity context, List<Question> reviewTestVal,
			boolean isTablet, boolean isSearchMode, boolean isSystemAllowed) {
		super(context, R.layout.review_test_grid, reviewTestVal);
		this.context = context;
		this.questionList = reviewTestVal;
		this.isTablet = isTablet;
		this.isSearchMode = isSearchMode;
		topLevelProduct = CommonUtils.getTopLevelProduct(context);
		this.isSystemAllowed = isSystemAllowed;
	}

	/**
	 * This method will provide view to show test questions.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ReviewTestHolder holder = null;

		if (convertView == null) {
			convertView = context.getLayoutInflater().inflate(R.layout.review_test_grid, parent, false);

			holder = new ReviewTestHolder();

			holder.mqTxt = (TextView) convertView.findViewById(R.id.mqTxt);
			holder.mqIdTxt = (TextView) convertView.findViewById(R.id.mqIdTxt);
			holder.corrAvgTxt = (TextView) convertView.findViewById(R.id.corrAvgTxt);
			holder.mainDivTxt = (TextView) convertView.findViewById(R.id.mainDivTxt);	
			holder.timeSpentTxt = (TextView) convertView.findViewById(R.id.timeSpentTxt);			

			// The sub-division view is looked up only when the inflated layout has it, so
			// subDivTxt stays null otherwise and the bind step below skips it.
			if(convertView.findViewById(R.id.subDivTxt)!= null)
				holder.subDivTxt = (TextView) convertView.findViewById(R.id.subDivTxt);
			holder.titleTxt = (TextView) convertView.findViewById(R.id.titleTxt);
			holder.answerStatusIcon = (ImageView) convertView.findViewById(R.id.answerStatusIcon);

			// Tablet rows have no expandable details, so these three stay null and the phone-only
			// block near the end is skipped.
			if(!isTablet) {

				holder.questionInfoLayout = (LinearLayout) convertView.findViewById(R.id.questionInfoLayout);
				holder.questionAndExplanationBtn = (TextView) convertView.findViewById(R.id.questionAndExplanationBtn);
				holder.questionDetailImg = (ImageView) convertView.findViewById(R.id.questionDetailImg);
			}

			holder.markIcon = (ImageView) convertView.findViewById(R.id.markIcon);
			// Set only at inflation; since the product never changes for this adapter, recycled
			// rows already hold the right image.
			if(topLevelProduct == QbankEnums.TopLevelProduct.CPA){
				holder.markIcon.setImageResource(R.drawable.mark_flag_cpa); 
			}

			convertView.setTag(holder); 
		} else {
			holder = (ReviewTestHolder) convertView.getTag();
		}  

		Question question = questionList.get(position);	

		if(isSearchMode){
			holder.timeSpentTxt.setText("N/A");
		}else{
			holder.timeSpentTxt.setText(String.valueOf(question.getTimeSpent()));
		}
		
		// A sequence of 0 clears mqTxt, so a recycled row never shows an earlier
		// question's number.
		if(question.getQuestionSequence()!=0){
			holder.mqTxt.setText(String.valueOf(question.getQuestionSequence()));			

		}else{
			holder.mqTxt.setText("");
		}
		// Builds the index text, for example "[1234]" for index 1234.
		holder.mqIdTxt.setText("[");
		holder.mqIdTxt.append(String.valueOf(question.getQuestionIndex()));
		holder.mqIdTxt.append("]");
		// Shows a correct percentile of 67 as "67%".
		holder.corrAvgTxt.setText(String.valueOf(question.getCorrectPercentile()));
		holder.corrAvgTxt.append("%");
		int maxLength = context.getResources().getInteger(R.integer.review_test_chapter_text_length);

		if(holder.titleTxt != null) {
			if(context.getResources().getBoolean(R.bool.is_topic_allowed)){
				CommonUtils.trimToMaxLengthTextView(question.getTitle(), holder.titleTxt, maxLength);
			}else{
				CommonUtils.showHideGone(holder.titleTxt, false);				
			}						
		}
		if(holder.mainDivTxt != null) {
			CommonUtils.trimToMaxLengthTextView(question.getSuperDivisionName(), holder.mainDivTxt, maxLength);
		}

		if(holder.subDivTxt != null) {
			if(isSystemAllowed){
				// A null or empty sub-division name shows as "N/A".
				CommonUtils.trimToMaxLengthTextView(!CommonUtils.isNullOrEmpty(question.getSubDivisionName()) ? question.getSubDivisionName():"N/A", holder.subDivTxt, maxLength);
			}else{
				holder.subDivTxt.setVisibility(View.GONE);
			}
			
		} 

		if (!isSearchMode) {
			holder.answerStatusIcon.setVisibility(View.VISIBLE);
			// An omitted question gets the omitted icon whatever its other flags. An answered
			// written-communication question keeps the icon's space but shows nothing. Any other
			// answered question shows the incorrect icon only when getIncorrect() is exactly 1,
			// and the correct icon otherwise.
			if (question.getOmitted() == 0) {
				if(QbankEnums.QuestionFormatType.TBS_WRITTEN_COMMUNICATION  ==  question.getQuestionFormatType()){
					holder.answerStatusIcon.setVisibility(View.INVISIBLE);
				} else if (question.getIncorrect() == 1) {
					holder.answerStatusIcon.setImageResource(R.drawable.incorrect_icon);
				} else {
					holder.answerStatusIcon.setImageResource(R.drawable.correct_icon);
				}
			} else {
				holder.answerStatusIcon.setImageResource(R.drawable.omitted_icon);
			}

			if (question.getMark() != 0) {
				holder.markIcon.setVisibility(View.VISIBLE);
			} else {
				holder.markIcon.setVisibility(View.INVISIBLE);
			}
		} else {
			// In search mode the status icon is removed from the layout, while the mark icon only
			// turns invisible and keeps its space.
			holder.answerStatusIcon.setVisibility(View.GONE);
			holder.markIcon.setVisibility(View.INVISIBLE);

		}			
		if(!isTablet){
			if(holder.questionDetailImg != null){

				// The listener is set on every bind so it captures this call's position; a
				// recycled row therefore reports the question it now shows.
				holder.questionAndExplanationBtn.setOnClickListener(new View.OnClickListener()
				{				    
					@Override
					public void onClick(View view) {
						if (clickListener != null) {
							clickListener.onClick(view, position);
						}
					}
				}); 

				// The expanded state comes from the Question, not the view, so it survives
				// scrolling; the "show" or "close" tag on the image mirrors it.
				if(question.isShowQuestionDetails()){
					holder.questionDetailImg.setTag("show");
					holder.questionDetailImg.setImageResource(R.drawable.itemdetail_open);
					holder.questionInfoLayout.setVisibility(View.VISIBLE);
					holder.questionAndExplanationBtn.setVisibility(View.VISIBLE);
				}else{
					holder.questionDetailImg.setTag("close");
					holder.questionDetailImg.setImageResource(R.drawable.itemdetail_close);
					holder.questionInfoLayout.setVisibility(View.GONE);
					holder.questionAndExplanationBtn.setVisibility(View.GONE);
				}					
			} 		
		}

		return convertView;
	}


	public void setClickListener(ItemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Sets the show explanation.
	 * 
	 * @param position
	 *            the position
	 */
	public void setShowExplanation(int position, boolean isShow){	
		// Only changes the model flag; nothing here notifies the list, so the row shows the new
		// state on its next getView.
		questionList.get(position).setShowQuestionDetails(isShow);
	}


	/**
	 * Holds the looked-up child views of one row so getView avoids findViewById on reuse; views
	 * absent from the layout stay null.
	 */
	private class ReviewTestHolder {

		TextView mqTxt, mqIdTxt, corrAvgTxt, mainDivTxt, subDivTxt, titleTxt, timeSpentTxt;
		ImageView answerStatusIcon, markIcon, questionDetailImg;
		TextView  questionAndExplanationBtn;
		LinearLayout questionInfoLayout;		
	}
}
