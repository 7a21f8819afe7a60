/*
 * Shows a subject review test as HTML in a web view, one question at a time, with a horizontal
 * strip of question numbers underneath that SubjectReviewQuestionListAdapter fills. initialize
 * builds the whole page from a header, the current question and an explanation footer. Later moves
 * only swap the question block through the page's changeQuestion script, and the index is
 * committed once the script returns "1". The page's answer clicks come back through the JavaScript
 * interface and are stored in questionList. Ending the test marks the adapter and page as
 * submitted, then scores the answers into a percentage circle. Saved state is restored from
 * RetainedFragment in onCreateView, before initialize runs.
 */
package com.garritec.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import com.garritec.R;
import com.garritec.bean.Answer;
import com.garritec.bean.SubjectReviewQuestion;
import com.garritec.bean.SubjectReviewQuestionsAndExp;
import com.garritec.customcontrol.draw.PerformanceCircle;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.FontManager;

public class SubjectReviewFragment extends UsmleAdditionalSubjectsFragment {

	/**
	 * Whole-number share of correctly answered questions, set by calculateCorrectPercentage and
	 * carried across recreation.
	 */
	private int correctPercentage;
	/**
	 * Created lazily by initializeAdapter; set back to null by resetData so that new question data
	 * gets a new adapter.
	 */
	private SubjectReviewQuestionListAdapter listAdapter;

	/**
	 * Clears per-test state before new data is loaded; loadSubRevQuesAndExp calls it before
	 * assigning the new list.
	 */
	private void resetData() {
		listAdapter = null;
		currentQuestionIndex = 0;
		isSubmitted = false;
		questionList = null;
		correctPercentage = 0;
		DIALOG_ID = 0;
	}

	/**
	 * Returns the buttons to the untaken-test layout, where End Test shows and the explanation
	 * button and circle are hidden.
	 */
	private void resetViews() {
		CommonUtils.showHideGone(endTestView, true);
		CommonUtils.showHideGone(showExplanationView, false);
		CommonUtils.showHideGone(correctPerformanceCircle, false);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		// parentLayout is assigned before initializeViews runs, because that method looks up every
		// view through it.
		parentLayout = inflater.inflate(R.layout.subject_review_fragment, container, false);
		super.onCreateView(inflater, container, savedInstanceState);
		initializeViews();
		Bundle savedData = RetainedFragment.getInstance(getFragmentManager()).popData();
		if (savedData != null) {
			subRevQuesAndExp = (SubjectReviewQuestionsAndExp) savedData.getSerializable("subjectReviewQuestionsAndExp");
			if (subRevQuesAndExp != null) {
				questionList = subRevQuesAndExp.getSubjectReviewQuestionList();
				topicId = savedData.getInt("topicId", 0);
				isSaveIntanceState = savedData.getBoolean("isSaveIntanceState");
				isSubmitted = savedData.getBoolean("isSubmitted");
				currentQuestionIndex = savedData.getInt("currentQuestionIndex", 0);
				correctPercentage = savedData.getInt("correctPercentage", 0);
				DIALOG_ID = savedData.getByte("dialogId");
				((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(savedData.getCharSequence("toolBarTitle"));
				// A restored submitted test calls endOrSubmit while isSaveIntanceState is still
				// true. It therefore skips the endTest script and the adapter update, and only
				// rescores and shows the circle; the flag is cleared afterwards so later ends run
				// in full.
				if (isSaveIntanceState) {
					if (isSubmitted) {
						endOrSubmit();
						// The key is written only when the circle was visible, so a missing key
						// reads as false and shows the explanation button instead.
						updatePerformanceAndExplanationView(savedData.getBoolean("isCorrectPerformanceCircle"));
					}
					isSaveIntanceState = false;
				}
			}
		}
		initialize();
		return parentLayout;
	}

	@Override
	public void initialize() {
		// With no data or an empty list, the layout is made invisible and no page is built.
		if (subRevQuesAndExp != null && !CommonUtils.isNullOrEmpty(questionList)) {
			initializeAdapter();
			CommonUtils.showHideInvisible(parentLayout, true);
			buildHtmlHeader();
			htmlBuilder.append(getQuestionAnswerHtml(currentQuestionIndex));
			buildHtmlFooter();
			loadWebView();
		} else {
			CommonUtils.showHideInvisible(parentLayout, false);
		}
	}

	@Override
	protected void initializeViews() {
		super.initializeViews();
		if (parentLayout != null) {
			// Registers the bridge under the name the page scripts call; answer clicks reach
			// updateUserAnswer through it.
			webview.addJavascriptInterface(new SubjectReviewJavaScriptInterface(), "subjectReviewTest");
			webview.setSwipeNavigationEnabled(colorPref.getBoolean("isSwipeNavigationEnabled", true));
			questionListRecycler = (RecyclerView) parentLayout.findViewById(R.id.questionListRecycler);
			LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
			layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			questionListRecycler.setLayoutManager(layoutManager);
			if (questionListLayout != null) {
				correctPerformanceCircle = (PerformanceCircle) questionListLayout.findViewById(R.id.correctPerformanceCircle);
				endTestView = parentLayout.findViewById(R.id.endTest);
				setOnClickListener(endTestView);
				showExplanationView = parentLayout.findViewById(R.id.showExplanation);
				setOnClickListener(showExplanationView);
				// On phones the text labels inside the End Test and Show Explanation buttons are
				// hidden, leaving the buttons without their text.
				if (!isTablet) {
					if (endTestView != null) {
						View tv = endTestView.findViewById(R.id.endTestTextView);
						CommonUtils.showHideGone(tv, false);
					}
					if (showExplanationView != null) {
						View tv = showExplanationView.findViewById(R.id.showExplanationTextView);
						CommonUtils.showHideGone(tv, false);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() != null) {
			// Tags are lowercased before matching, so a tag such as "nextQuestion" reaches the
			// first case.
			switch (v.getTag().toString().toLowerCase()) {
				case "nextquestion":
					// Out-of-range indexes are ignored by changeQuestion, so Next on the last
					// question does nothing.
					changeQuestion(currentQuestionIndex + 1, true);
					break;
				case "previousquestion":
					changeQuestion(currentQuestionIndex - 1, true);
					break;
				case "showexplanation":
					callJavaScript("showExplanation(true)", null);
					// Hides the explanation button and shows the percentage circle in its place.
					updatePerformanceAndExplanationView(true);
					break;
				case "endtest":
					// A userAnswerId of 0 counts as unanswered; with 10 questions and 3 at 0, the
					// message reads "You have 3 unanswered questions.".
					int unansweredQuestions = 0;
					if (!CommonUtils.isNullOrEmpty(questionList)) {
						for (SubjectReviewQuestion subjectReviewQuestion : questionList) {
							if (subjectReviewQuestion.getUserAnswerId() == 0) {
								unansweredQuestions += 1;
							}
						}
					}
					if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager())) {
						final CustomDialogFragment customDialogFragment = new CustomDialogFragment();
						customDialogFragment.setTitle("Confirm End?");
						if (unansweredQuestions > 0) {
							customDialogFragment.setMessage("You have " + unansweredQuestions +" unanswered questions.\nDo you want to end the topic and see explanation?");
						} else {
							customDialogFragment.setMessage("Do you want to end the topic and see explanation?");
						}
						customDialogFragment.setPositiveButtonClick(new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								((SubjectReviewFragment) customDialogFragment.getFragmentManager().findFragmentById(R.id.container_body)).endOrSubmit();
							}
						});

						customDialogFragment.show(getActivity());
					}
					break;
			}
		}
	}

	/**
	 * Swaps the shown question in place without reloading the page; shouldFade is passed through
	 * to the script.
	 */
	private void changeQuestion(final int index, boolean shouldFade) {
		if (index >= 0 && index < questionList.size()) {
			// Escaped so the HTML can be passed as a JavaScript string literal
			String questionAnswerHtml = getQuestionAnswerHtml(index).replace("\\", "\\\\").replace("\"", "\\\"").replace("\r", "\\r").replace("\n", "\\n");
			try {
				callJavaScript("changeQuestion(\"" + questionAnswerHtml + "\"," + shouldFade + " )", new ValueCallback<String>() {
					@Override
					public void onReceiveValue(String value) {
						if (!CommonUtils.isNullOrEmpty(value) && value.equals("1")) {
							// currentQuestionIndex changes only inside this callback, so it stays
							// on the old question until the page confirms the change.
							currentQuestionIndex = index;
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									webview.scrollTo(0,0);
								}
							}, 100);
						} else if (listAdapter != null) {
							// The page refused the change, so the highlight goes back to the shown question.
							listAdapter.questionChanged(currentQuestionIndex);
						}
					}
				});
			} catch (Exception e) {
				System.out.println("Testerror in chage question");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Swipes and D-pad keys pass a change of +1 or -1. A move is refused past either end or while
	 * the percentage circle is showing. The strip highlight moves before the page is asked to
	 * change.
	 */
	@Override
	public void swipeWebview(int changeValue) {
		int changedIndex = currentQuestionIndex + changeValue;
		if (changedIndex >= 0 && changedIndex < questionList.size() && correctPerformanceCircle.getVisibility() != View.VISIBLE) {
			if(changeValue > 0) {
				animateWebview(getActivity(), R.anim.swipe_left);
			} else {
				animateWebview(getActivity(), R.anim.swipe_right);
			}
			if (listAdapter != null) {
				listAdapter.questionChanged(changedIndex);
			}
			changeQuestion(changedIndex, false);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("subjectReviewQuestionsAndExp", subRevQuesAndExp);
		outState.putInt("currentQuestionIndex", currentQuestionIndex);
		outState.putBoolean("isSubmitted", isSubmitted);
		outState.putInt("correctPercentage", correctPercentage);
		// Only a visible circle is recorded; onCreateView reads the key back with a default of
		// false.
		if (correctPerformanceCircle != null && correctPerformanceCircle.getVisibility() == View.VISIBLE) {
			outState.putBoolean("isCorrectPerformanceCircle", true);
		}
		super.onSaveInstanceState(outState);
	}

	/**
	 * Build header of HTML data.
	 */
	@Override
	protected void buildHtmlHeader() {
		super.buildHtmlHeader();
		htmlBuilder.append("<div id='questionAnswerDiv'");
		// Once submitted, the question block is hidden whenever the percentage circle is visible,
		// so the circle and the question are not shown together.
		if (isSubmitted) {
			htmlBuilder.append(" class='testSubmitted' ");
			if (correctPerformanceCircle.getVisibility() == View.VISIBLE) {
				htmlBuilder.append("style='display: none;'");
			}
		}
		htmlBuilder.append(">");
	}

	@Override
	protected void buildHtmlFooter() {
		htmlBuilder.append("</div>");
		htmlBuilder.append("<div id='explanationDivSubjectReview'");
		// The explanation block is visible only after submission while the Show Explanation button
		// is hidden, which is the state updatePerformanceAndExplanationView(true) produces.
		if (!(isSubmitted && showExplanationView.getVisibility() != View.VISIBLE)) {
			htmlBuilder.append(" style='display: none;'");
		}
		htmlBuilder.append(">");
		htmlBuilder.append("<p><strong>Explanation :").append("</strong></p>");
		htmlBuilder.append("<span>").append(subRevQuesAndExp.getExplanation()).append("</span>").append("</div>");
		super.buildHtmlFooter();

	}

	/**
	 * Builds one question's markup. The heading shows "Question 3 of 10" for index 2, followed by
	 * every answer choice with a check or cross icon that the page's stylesheet controls.
	 */
	private String getQuestionAnswerHtml(int index) {
		SubjectReviewQuestion questionAnswer = questionList.get(index);
		StringBuilder htmlQuestionOrExplanation = new StringBuilder();
		htmlQuestionOrExplanation.append("<div id='questionHeading'>");
		htmlQuestionOrExplanation
				.append("<p><strong>Question ").append(index + 1)
				.append(" of ").append(questionList.size())
				.append(" [Qid : ").append(questionAnswer.getQuestionId())
				.append(" ]").append("</strong></p>");

		htmlQuestionOrExplanation.append("</div>");
		htmlQuestionOrExplanation.append("<div id='questionText'>");
		htmlQuestionOrExplanation.append(questionAnswer.getQuestionText());
		htmlQuestionOrExplanation.append("</div>");

		htmlQuestionOrExplanation.append("<div id='answerListContainer' class='container'>");
		for (Answer answers : questionAnswer.getAnswersList()) {

			htmlQuestionOrExplanation.append("<div id='answerInput"
					+ answers.getAnswerId()
					+ "' style='margin: 5px 0px 15px 0px;' class='answerChoices");
			// Marks the saved answer as selected so that it survives moving between questions.
			if (questionAnswer.getUserAnswerId() == answers.getAnswerId()) {
				htmlQuestionOrExplanation.append(" selected");
			}

			htmlQuestionOrExplanation.append("'");
			// Click handlers are added only before submission, which locks the answers once the
			// test ends. They report the answer id and the list index.
			if (!isSubmitted) {
				htmlQuestionOrExplanation.append(" onclick='setSelectedAnswer(this, ");
				htmlQuestionOrExplanation.append(answers.getAnswerId()).append(",").append(index).append(")'");
			}
			htmlQuestionOrExplanation.append(">");

			htmlQuestionOrExplanation.append("<div class='answer-letter-div'>");
			htmlQuestionOrExplanation.append("<span class='correctWrongImg'>");
			if (answers.getAnswerId() == questionAnswer.getCorrectAnswerId()) {
				htmlQuestionOrExplanation.append("<i class=\"correctImg fa fa-check\"></i>");
			} else {
				htmlQuestionOrExplanation.append("<i class=\"wrongImg fa fa-times\"></i>");
			}
			htmlQuestionOrExplanation.append("</span>");

			htmlQuestionOrExplanation.append("<span name='answerChoiceGroup' class='answer-letter'");
			// Answer ids are turned into letters by offset, so id 1 shows as 'A' and id 2 as 'B'.
			htmlQuestionOrExplanation.append(">").append((char) (answers.getAnswerId() + 64)).append("</span>");
			htmlQuestionOrExplanation.append("</div>");

			htmlQuestionOrExplanation.append("<span class='answerText'>");
			htmlQuestionOrExplanation.append(answers.getAnswerText());
			htmlQuestionOrExplanation.append("</span>");

			htmlQuestionOrExplanation.append("</div>");
		}
		htmlQuestionOrExplanation.append("</div>");
		return htmlQuestionOrExplanation.toString();
	}

	public void initializeAdapter() {
		if (listAdapter == null) {
			try {
				// The activity must be a SubscriptionActivity; a failed cast is caught and
				// printed, and no adapter is set.
				listAdapter = new SubjectReviewQuestionListAdapter((SubscriptionActivity) getActivity(),
						SubjectReviewFragment.this,questionList, isSubmitted, currentQuestionIndex);
				questionListRecycler.setAdapter(listAdapter);
			} catch (Exception e) {
				System.out.println("Testerror Error in adapter");
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Called from strip taps. On a submitted test the explanation button comes back in place of
	 * the circle. Tapping the question already shown only sends showExplanation(false) and does
	 * not reload the question.
	 */
	public void showQuestion(int index) {
		if(isSubmitted) {
			updatePerformanceAndExplanationView(false);
		}
		if(index != currentQuestionIndex) {
			changeQuestion(index, true);
		} else {
			callJavaScript("showExplanation(false)", null);
		}
	}

	/**
	 * Shows either the percentage circle or the explanation button, never both.
	 */
	private void updatePerformanceAndExplanationView(boolean isCorrectPercentage) {
		CommonUtils.showHideGone(showExplanationView, !isCorrectPercentage);
		CommonUtils.showHideGone(correctPerformanceCircle, isCorrectPercentage);

	}

	private void updateEndTestAndExplanationView(boolean isShowExplanation) {
		CommonUtils.showHideGone(showExplanationView, isShowExplanation);
		CommonUtils.showHideGone(endTestView, !isShowExplanation);
	}

	private void updateEndTestAndPerformanceView(boolean isCorrectPercentage) {
		CommonUtils.showHideGone(correctPerformanceCircle, isCorrectPercentage);
		CommonUtils.showHideGone(endTestView, !isCorrectPercentage);
	}

	/**
	 * Runs from the End confirmation and from state restore; see the isSaveIntanceState check in
	 * onCreateView.
	 */
	public void endOrSubmit() {
		if (!isSaveIntanceState) {
			if (listAdapter != null) {
				listAdapter.setIsSubmitted(true);
			}
			isSubmitted = true;
			callJavaScript("endTest()", null);
		}
		calculateCorrectPercentage();
		// Swaps End Test for the percentage circle.
		updateEndTestAndPerformanceView(true);
	}


	private void calculateCorrectPercentage() {
		if (!CommonUtils.isNullOrEmpty(questionList)) {
			int correctAnswered = 0;

			try {
				for (SubjectReviewQuestion subjectReviewQuestion : questionList) {
					if (subjectReviewQuestion.getCorrectAnswerId() == subjectReviewQuestion.getUserAnswerId()) {
						correctAnswered += 1;
					}
				}
				// Integer division rounds down, so 2 correct out of 3 gives 200 / 3 = 66.
				correctPercentage = (correctAnswered * 100) / questionList.size();
				if (correctPerformanceCircle != null) {
					correctPerformanceCircle.setTextSize(12);
					correctPerformanceCircle.setTextColor(qbankApplication.getApplicationContext().getResources().getColor(R.color.header_dark_gray));
					correctPerformanceCircle.setTextTypeface(FontManager.getTypeface(qbankApplication.getApplicationContext(), FontManager.FontTypeface.ROBOTO_REGULAR));
					correctPerformanceCircle.showOnlyArc(qbankApplication.getApplicationContext().getResources().getColor(R.color.correct));
					correctPerformanceCircle.setUnit("%");
					correctPerformanceCircle.setAnimDuration(2000);
					correctPerformanceCircle.showValue(correctPercentage, 100f, true);
				}
			} catch (Exception e) {
				System.out.println("Testerror Error in percentage");
				e.printStackTrace();
			}

		}
	}

	/**
	 * To load SubRevQuesAndExp
	 *
	 * @param subRevQuesAndExp
	 */
	@Override
	public void loadSubRevQuesAndExp(SubjectReviewQuestionsAndExp subRevQuesAndExp) {
		// State is cleared before the new list is assigned, so initialize starts from question 0
		// with a fresh adapter.
		resetData();
		resetViews();
		this.subRevQuesAndExp = subRevQuesAndExp;
		questionList = subRevQuesAndExp.getSubjectReviewQuestionList();
		initialize();
	}


	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			swipeWebview(-1);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			swipeWebview(1);
			return true;
		} else if (!isSubmitted && CommonUtils.handleNumberAndCharacterEvents(webview, keyCode, questionList.get(currentQuestionIndex).getAnswersList().size())) {
			return true;
		}
		return false;
	}

	/**
	 * Methods here are called by WebView on its JavaScript bridge thread, not on the UI thread.
	 */
	private class SubjectReviewJavaScriptInterface {

		@JavascriptInterface
		public void updateUserAnswer(String answerId, int questionId) {
			try {
				// questionId is the list index that the page's onclick passes, so it is
				// range-checked against the list. A non-numeric answerId throws inside the try and
				// the answer is left unchanged.
				if (!CommonUtils.isNullOrEmpty(questionList) && !CommonUtils.isNullOrEmpty(answerId) && Integer.valueOf(answerId) > 0 && questionId > -1 && questionId < questionList.size()) {
					questionList.get(questionId).setUserAnswerId(Integer.valueOf(answerId));
				}
			} catch (Exception e) {
			}

		}

	}

}
