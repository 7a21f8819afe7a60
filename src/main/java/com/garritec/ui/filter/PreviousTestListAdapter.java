/*
 * Binds each TestRecord of a list into a reused previous_test_grid row, caching the row's child
 * views in a PreviousTestHolder stored as its tag. Records with a non-zero block id are shown as
 * blocks named by test name, with a resume, start or wait label or, once ended, a percentile.
 * Other records show a serial number with a name or index, cut to 20 characters, and a mode in
 * parentheses. Which extra texts appear depends on the tablet flag, the top-level product read at
 * construction and the isSystemAllowed flag. For an unstarted block, the state of the record just
 * before it in the list decides whether it may start.
 */
package com.garritec.ui.filter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.TestRecord;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

import java.util.List;

public class PreviousTestListAdapter extends ArrayAdapter<TestRecord> {

	private Context context;
	private boolean isTablet;
	private QbankEnums.TopLevelProduct topLevelProduct;
	/**
	 * getView indexes this list directly by position, including position - 1 to look at the record
	 * before the current one.
	 */
	private List<TestRecord> testRecordList;
	/**
	 * When false, tablets hide the sub-division text; when true, they show the sub-division name,
	 * or N/A if it is null or empty.
	 */
	boolean isSystemAllowed;

	public PreviousTestListAdapter(Activity context, List<TestRecord> testRecordList, boolean isTablet, boolean isSystemAllowed) {
		super(context, R.layout.previous_test_grid, testRecordList);
		this.context = context;
		this.testRecordList = testRecordList;
		this.isTablet = isTablet;
		// Read once here, so every product check in getView uses this cached value.
		topLevelProduct = CommonUtils.getTopLevelProduct(context);
		this.isSystemAllowed = isSystemAllowed;
	}

	/**
	 * There is a single row layout, so any recycled convertView can take the holder cast in
	 * getView.
	 */
	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean isEnabled(int position) {
		return super.isEnabled(position);
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Child views are inflated and looked up only for a new row; a recycled row reuses the
		// holder from its tag, so a field that some branch changes keeps the previous record's
		// state unless it is set again for this record.
		View row = convertView;
		PreviousTestHolder holder = null;

		if (row == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(R.layout.previous_test_grid, parent, false);
			holder = new PreviousTestHolder();
			holder.testIndex = (TextView) row.findViewById(R.id.testIndex);
			holder.mode = (TextView) row.findViewById(R.id.modeTV);
			holder.testDate = (TextView) row.findViewById(R.id.testDate);
			holder.previousTestResume = (TextView) row.findViewById(R.id.previousTestResume);
			// The layout's own colour list is kept so the grey applied to a waiting block can be
			// undone when the row is reused.
			holder.previousTestResumeColors = holder.previousTestResume.getTextColors();

			holder.previousTestScore = (TextView) row.findViewById(R.id.previousTestScore);
			holder.previousTestScorePer = (TextView) row.findViewById(R.id.previousTestScorePer);
			holder.prevTestScorePerLayout = (LinearLayout) row.findViewById(R.id.prevTestScorePerLayout);

			holder.noOfQuestions = (TextView) row.findViewById(R.id.noOfQuestions);

			holder.testModeTxt = (TextView) row.findViewById(R.id.testModeTxt);

			holder.superDivTxt = (TextView) row.findViewById(R.id.superDivTxt);
			holder.subDivTxt = (TextView) row.findViewById(R.id.subDivTxt);
			holder.questionTypeTxt = (TextView) row.findViewById(R.id.question_type_txt);

			row.setTag(holder);
		} else {
			holder = (PreviousTestHolder) row.getTag();
		}
		// A recycled row may have been disabled and greyed by the "wait" branch below, so re-enable
		// it and restore the resume text colour of the layout before binding.
		row.setEnabled(true);
		holder.previousTestResume.setTextColor(holder.previousTestResumeColors);

		TestRecord record = testRecordList.get(position);
		QbankEnums.TestMode testMode = record.getTestMode();
		QbankEnums.QuestionMode questionMode = record.getQuestionMode();

		// A non-zero block id selects the block display; zero selects the numbered-test display in
		// the else branch.
		if (record.getBlockId() != 0) {
			holder.testIndex.setText(record.getTestName());
			// A recycled row may come from an ended row; the ended case below swaps these back.
			holder.prevTestScorePerLayout.setVisibility(View.GONE);
			holder.previousTestResume.setVisibility(View.VISIBLE);

			if (record.isEnded()) {
				holder.previousTestResume.setVisibility(View.GONE);
				holder.prevTestScorePerLayout.setVisibility(View.VISIBLE);

				// For example, a percentile of 87 shows as 87%.
				holder.previousTestScorePer.setText(String.valueOf(record.getPercentile()));
				holder.previousTestScorePer.append("%");

			} else if (!record.isEnded() && record.getStarted() == 1) {
				holder.previousTestResume.setText(context.getString(R.string.resumeSim));

			} else {
				// A block that has not started may start only if it is first in the list or the
				// record before it has ended; otherwise it shows the wait label, greyed and
				// disabled, unless topLevelProduct is the product exempted in the condition.
				TestRecord prevTestRecord = null;
				if (position > 0) {
					prevTestRecord = testRecordList.get(position - 1);
				}
				if (prevTestRecord != null) {
					if (!prevTestRecord.isEnded() && topLevelProduct != QbankEnums.TopLevelProduct.NCLEX) {
						holder.previousTestResume.setText(context.getString(R.string.wait));
						holder.previousTestResume.setTextColor(Color.rgb(191, 191, 191));
						row.setEnabled(false);
					} else {
						holder.previousTestResume.setText(context.getString(R.string.start));
					}
				} else {
					holder.previousTestResume.setText(context.getString(R.string.start));
				}
			}

			// On tablets the test mode goes into testModeTxt, and for block records the
			// question-mode text set further down does not replace it.
			if (isTablet) {
				holder.testModeTxt.setText(CommonUtils.getTestModeString(testMode));
			} else {
				holder.noOfQuestions.append(" (");
				holder.noOfQuestions.append(CommonUtils.getTestModeString(testMode));
				holder.noOfQuestions.append(")");
			}
		} else {
			// The label is the serial number followed by the name, or by '#' and the test index
			// when the name is null or empty.
			holder.testIndex.setText(String.valueOf(record.getTestSLNo()));
			if (!CommonUtils.isNullOrEmpty(record.getTestName())) {
				holder.testIndex.append(" - ");
				holder.testIndex.append(String.valueOf(record.getTestName()));
			} else {
			holder.testIndex.append(" - #");
				holder.testIndex.append(String.valueOf(record.getTestIndex()));
			}
			// Labels longer than 20 characters are cut to 17 characters plus three dots, so at
			// most 20 are shown; for example "12 - Practice Block Alpha" (25 characters) becomes
			// "12 - Practice Blo...".
			if(holder.testIndex.getText().toString().length() > 20){
				holder.testIndex.setText(holder.testIndex.getText().subSequence(0,17).toString());
				holder.testIndex.append("...");
			}
			holder.mode.setText(" (");
			// Tablets show the test mode here, while phones show the question mode in upper case.
			if (isTablet) {
				holder.mode.append(CommonUtils.getTestModeString(testMode));
			} else {
				holder.mode.append(CommonUtils.getQuestionModeString(questionMode).toUpperCase());
			}
			holder.mode.append(")");

			// Visibility is set in both cases because a recycled row may carry either state.
			if (record.isEnded()) {
				holder.previousTestResume.setVisibility(View.GONE);
				holder.prevTestScorePerLayout.setVisibility(View.VISIBLE);

				long percentile = record.getPercentile();
				holder.previousTestScorePer.setText(String.valueOf(percentile));
				holder.previousTestScorePer.append("%");
			} else {
				holder.prevTestScorePerLayout.setVisibility(View.GONE);
				holder.previousTestResume.setVisibility(View.VISIBLE);
			}

		}

		// The date string is parsed as HTML; when it is null or empty, the view keeps the text it
		// already had.
		if (!CommonUtils.isNullOrEmpty(record.getTestDate())) {
			holder.testDate.setText(Html.fromHtml(record.getTestDate()));
		}

		if (isTablet) {
			// The question-type text is filled in only for the product checked here.
			if (topLevelProduct == QbankEnums.TopLevelProduct.CPA) {
				CommonUtils.showHideGone(holder.questionTypeTxt, true);
				holder.questionTypeTxt.setText(record.getTestTypeName());
			}

			// This replaces any earlier text in the count view; for example, 40 questions gives
			// "40 Questions".
			holder.noOfQuestions.setText(String.valueOf(record.getTotalQuestions()));
			holder.noOfQuestions.append(" Questions");

			// Numbered tests show their question mode in testModeTxt, while block rows keep the
			// test mode set earlier.
			if (record.getBlockId() == 0) {
				holder.testModeTxt.setText(CommonUtils.getQuestionModeString(questionMode));
			}

			// Division names are trimmed to 30 characters, or to 20 on a device reported as a
			// 7-inch tablet.
			int len = 30;
			boolean isSevenInchTablet = QbankEnums.DEVICE_TYPE.TABLET_7_INCH.equals(CommonUtils.getDeviceType((Activity) context));
			if (isSevenInchTablet) {
				len = 20;
			}

			// The null checks let this code run on a layout that has no such view, because
			// findViewById then returns null.
			if (holder.superDivTxt != null) {
				CommonUtils.trimToMaxLengthTextView(record.getSuperDivName(), holder.superDivTxt, len);
			}

			if (holder.subDivTxt != null) {
				if (isSystemAllowed) {
					String name = record.getSubDivName();
					holder.subDivTxt.setVisibility(View.VISIBLE);
					CommonUtils.trimToMaxLengthTextView(!CommonUtils.isNullOrEmpty(name) ? name : "N/A", holder.subDivTxt, len);
				} else {
					holder.subDivTxt.setVisibility(View.GONE);
				}
			}


		} else {
			// On phones, for example, 25 questions gives "25 Questions", followed by the test mode
			// in parentheses for numbered tests.
			holder.noOfQuestions.setText(String.valueOf(record.getTotalQuestions()));
			holder.noOfQuestions.append(" Questions");
			if (record.getBlockId() == 0) {
				holder.noOfQuestions.append(" (");
				holder.noOfQuestions.append(CommonUtils.getTestModeString(testMode));
				holder.noOfQuestions.append(")");
			}
		}
		return row;
	}

	static class PreviousTestHolder {
		TextView testIndex;
		TextView mode;
		TextView testDate;
		TextView previousTestResume;
		ColorStateList previousTestResumeColors;
		TextView previousTestScore;
		TextView previousTestScorePer;
		LinearLayout prevTestScorePerLayout;
		TextView noOfQuestions;
		TextView testModeTxt;
		TextView superDivTxt;
		TextView subDivTxt;
		TextView questionTypeTxt;
	}

	/**
	 * The index is ignored and the whole list is refreshed, so every visible row is bound again.
	 */
	public void notifyItemChanged(int indexOfElementToBeChanged) {
		notifyDataSetChanged();
	}
}
