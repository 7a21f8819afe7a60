package com.garritec.ui.activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.support.v7.widget.PopupMenu;
import android.view.View;

import com.garritec.R;
import com.garritec.bean.Abstract;
import com.garritec.bean.Answer;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Question;
import com.garritec.config.QbankApplication;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;
import com.garritec.util.QbankEnums.ColorMode;
import com.garritec.util.QbankEnums.MediaType;
import com.garritec.util.QbankEnums.QBANK_ID;
import com.garritec.util.QbankEnums.QuestionFormatType;
import com.garritec.util.QbankEnums.QuestionType;
import com.garritec.util.QbankEnums.Section;
import com.garritec.util.QbankEnums.TestMode;
import com.garritec.util.QbankEnums.TopLevelProduct;
import java.util.Arrays;
import java.util.List;

/*
 * Launch Test activity class. Loads the question and displays it in a Webview
 * built from HTML pages, JS and CSS files.
 */
public class LaunchTestActivity extends ParentActivity implements
		View.OnClickListener, PopupMenu.OnMenuItemClickListener {
	public int questionIndex;
	public int colorMode;
	private boolean isTablet;
	private TopLevelProduct topLevelProduct;
	private QbankEnums.TestMode testMode;
	private GeneratedTest generatedTest;
	private String answerTable;
	private Question question;
	private Abstract anAbstract;
	public boolean isReviewMode;
	private boolean isHintButtonClicked;
	private boolean isSearchMode;
	private int screenOrientation;
	private int qbankId;
	private SharedPreferences colorPref;
	private boolean isCollegeprepOrMcat;
	private boolean isShowMathHintEnabled;
	private boolean isShowVocabularyHintEnabled;
	private boolean isReadingMarkerEnabled;
	private boolean isWritingMarkerEnabled;
	private QbankApplication qbankApplication;
	/**
	 * This method will take the Question object as input and convert to HTML document
	 * to be displayed as WebView
	 * @param aQuestion Question
	 * @return String HTML Document
	 */

	private String getQuestionInHTMLView(Question aQuestion) {

		// This builder is used twice. First it collects the body classes (colour mode plus
		// optional selection lock). Later it is cleared and collects the mainContentDiv classes.
		final StringBuilder strBuiler = new StringBuilder();
		// This must be set before any abstract branch below and before the highlight script. Both
		// read anAbstract and treat null as "question has no passage".
		anAbstract = CommonUtils.getAbstract(generatedTest,aQuestion);
		StringBuilder htmlContent = new StringBuilder("<html>");
		htmlContent.append("<head>");
		htmlContent.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=yes\">");
		loadStylesAndCSS(htmlContent);
		loadJavascripts(htmlContent);
		htmlContent.append("</head>");
		if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
			strBuiler.append("nightmode");
		} else if (colorMode == QbankEnums.ColorMode.SEPIA.getColorModeId()) {
			strBuiler.append("sepiamode");
		} else {
			strBuiler.append("daymode");
		}
		// Disable user selection for new exam
		if(question.isViewingNewExamQuestion()){
			strBuiler.append(" ");
			strBuiler.append("disableUserSelect");
		}
		htmlContent.append("<body class ='");
		htmlContent.append(strBuiler);
		htmlContent.append("'>");

		if (!isTablet) {
			htmlContent.append("<div class='mobile'>");
		} else {
			htmlContent.append("<div class='tablet'>");
		}
		// These variables are global to the page scripts. The values are written in as literals,
		// so booleans and numbers appear as JavaScript true/false and digits. Strings are wrapped
		// in single quotes.
		htmlContent.append("<script>");
		// The checkator widget is applied to the answer inputs for every product except CPA.
		if (topLevelProduct != TopLevelProduct.CPA) {
			htmlContent.append("$(function () { $('.singleAnswerGroup, .multipleAnswers').checkator(); });");
		}
		htmlContent.append("var questionIndex = ");
		htmlContent.append(aQuestion.getQuestionIndex());
		htmlContent.append(";");
		htmlContent.append("var questionFormatType = ");
		htmlContent.append(aQuestion.getQuestionFormatType().getQuestionFormatTypeId());
		htmlContent.append(";");
		htmlContent.append("var topLevelProduct = ");
		htmlContent.append(topLevelProduct.getTopLevelProductId());
		htmlContent.append(";");
		htmlContent.append("var section = ");
		htmlContent.append(aQuestion.getSectionId());
		htmlContent.append(";");
		htmlContent.append("var sequenceId= ");
		htmlContent.append(aQuestion.getQuestionSequence());
		htmlContent.append(";");
		htmlContent.append("var isReviewMode = ");
		htmlContent.append(isReviewMode);
		htmlContent.append(";");
		htmlContent.append("var isSearchMode = ");
		htmlContent.append(isSearchMode);
		htmlContent.append(";");
		htmlContent.append("var submitted = ");
		htmlContent.append(aQuestion.getSubmitted());
		htmlContent.append(";");
		htmlContent.append("var testMode = ");
		htmlContent.append(generatedTest.getTestMode().getTestModeId());
		htmlContent.append(";");
		htmlContent.append("var userAnswer = '");
		// The user answer is the only value in this block passed through escapeJsString before
		// going inside quotes.
		htmlContent.append(escapeJsString(aQuestion.getUserAnswer()));
		htmlContent.append("';");
		htmlContent.append("var isAsCollegePrep = ");
		htmlContent.append(CommonUtils.isAsCollegePrep(topLevelProduct));
		htmlContent.append(";");
		// There is no var keyword here. The assignment goes to a name that the loaded scripts are
		// expected to declare, or it becomes a global.
		htmlContent.append("isCollegeprepOrMcat = ");
		htmlContent.append(isCollegeprepOrMcat);
		htmlContent.append(";");
		htmlContent.append("var showSubmitConfirmation = ");
		htmlContent.append(colorPref.getBoolean("SUBMIT_CONFIRMATION_ENABLED", false));
		htmlContent.append(";");
		if(isCollegeprepOrMcat){
			// Passage bounds are emitted only when the question belongs to a set and has an
			// abstract. Example: questionSet 5 with questionSetCount 4 gives passageEndQuestionId
			// 5 + 4 - 1 = 8.
			if (aQuestion.getQuestionExtraInfo() != null && aQuestion.getQuestionSet() > 0&& aQuestion.getAbstractId() != 0) {
				htmlContent.append("var passageStartQuestionId = ");
				htmlContent.append(aQuestion.getQuestionExtraInfo().getStartSequenceId());
				htmlContent.append(";");
				htmlContent.append("var passageEndQuestionId = ");
				htmlContent.append(aQuestion.getQuestionSet()+aQuestion.getQuestionExtraInfo().getQuestionSetCount()-1);
				htmlContent.append(";");
			}
			htmlContent.append("var isMathHintEnabled = ");
			htmlContent.append(isShowMathHintEnabled);
			htmlContent.append(";");
			htmlContent.append("var isVocabularyHintEnabled = ");
			htmlContent.append(isShowVocabularyHintEnabled);
			htmlContent.append(";");
			htmlContent.append("var isReadingMarkerEnabled = ");
			htmlContent.append(isReadingMarkerEnabled);
			htmlContent.append(";");
			htmlContent.append("var isWritingMarkerEnabled = ");
			htmlContent.append(isWritingMarkerEnabled);
			htmlContent.append(";");
		}

		// The evidence-based flag is emitted for college prep, MCAT and the NCLEX med-math bank.
		// Other products never define hideExplanationEvidenceBasedQuestion in this block.
		if (isCollegeprepOrMcat ||  qbankId == QBANK_ID.NCLEX_MED_MATH.getQbankId()) {
			htmlContent.append("hideExplanationEvidenceBasedQuestion = ");
			htmlContent.append(hidExplanationForEvidenceBasedQuestion());
			htmlContent.append(";");
		}

		String answerText = aQuestion.getCorrectAnswer();
		// For fill-in-the-blank questions, the correct answer is rebuilt from every answer's text,
		// joined with commas. Example: answers "12" and "15" produce "12,15,", and the trailing
		// comma is then cut off. The substring assumes the answers list holds at least one entry.
		if (aQuestion.getQuestionFormatType() == QuestionFormatType.FILL_IN_THE_BLANK || aQuestion.getQuestionFormatType() == QuestionFormatType.FILL_IN_THE_BLANK_RANGE) {
			try {
				String correctAnswer = "";
				for (int i = 0; i < aQuestion.getAnswersList().size(); i++) {
					String originalAnswerString = aQuestion.getAnswersList().get(i).getAnswerText();
					correctAnswer = correctAnswer.concat(originalAnswerString).concat(",");
				}
				answerText = correctAnswer.substring(0, correctAnswer.length() - 1);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		htmlContent.append("var correctAnswer = '");
		htmlContent.append(answerText);
		htmlContent.append("';");
		htmlContent.append("var answerListSize = ");
		htmlContent.append(aQuestion.getAnswersList().size());
		htmlContent.append(";");
		htmlContent.append("var timeSpent = '");
		htmlContent.append(CommonUtils.formatTime(aQuestion.getTimeSpent()));
		htmlContent.append("';");
		htmlContent.append("var corrToIncorr = ");
		htmlContent.append(generatedTest.getCorrectToIncorrect());
		htmlContent.append(";");
		htmlContent.append("var incorrToCorr = ");
		htmlContent.append(generatedTest.getIncorrectToCorrect());
		htmlContent.append(";");
		htmlContent.append("var incorrToIncorr = ");
		htmlContent.append(generatedTest.getIncorrectToIncorrect());
		htmlContent.append(";");
		htmlContent.append("var valOmitted = ");
		htmlContent.append(aQuestion.getOmitted());
		htmlContent.append(";");
		htmlContent.append("var valIncorrect = ");
		htmlContent.append(aQuestion.getIncorrect());
		htmlContent.append(";");
		htmlContent.append("var isSetQuestionLocked = ");
		htmlContent.append(aQuestion.isQuestionLocked());
		htmlContent.append(";");
		htmlContent.append("var colorMode = ");
		htmlContent.append(colorMode);
		htmlContent.append(";");
		htmlContent.append("var isTablet = ");
		htmlContent.append(isTablet);
		htmlContent.append(";");
		htmlContent.append("var qbankId = ");
		htmlContent.append(qbankId);
		htmlContent.append(";");
		// For TBS grid and document-review questions, the first answer's text is written raw as a
		// JavaScript expression. It must therefore already be valid JSON or JavaScript.
		if (QuestionFormatType.TBS_GRID == aQuestion.getQuestionFormatType() || QuestionFormatType.TBS_DOCUMENT_REVIEW_SIMULATION == aQuestion.getQuestionFormatType()) {
			htmlContent.append("tbsJson = ");
			htmlContent.append(aQuestion.getAnswersList().get(0).getAnswerText());
			htmlContent.append(";");
		} else if (QuestionFormatType.TBS_RESEARCH == aQuestion.getQuestionFormatType()) {
			htmlContent.append("var json = ");
			htmlContent.append(getTbsResearchConfigJson());
			htmlContent.append(";");
			// For TBS research questions, this reassigns the correctAnswer variable declared just
			// above, using the first answer's text.
			htmlContent.append("correctAnswer ='");
			htmlContent.append(aQuestion.getAnswersList().get(0).getAnswerText());
			htmlContent.append("';");
		}
		// orderedDirtyFlag is true only for ordered questions that already have a saved user
		// answer.
		if ((aQuestion.getQuestionFormatType() == QuestionFormatType.ORDERED) && !(CommonUtils.isNullOrEmpty(aQuestion.getUserAnswer()))) {
			htmlContent.append("var orderedDirtyFlag = true;");
		} else {
			htmlContent.append("var orderedDirtyFlag = false;");
		}
		htmlContent.append("var highlight = null;");
		htmlContent.append("var isUserAnswerChanged = ");
		htmlContent.append(aQuestion.isUpdateDateAttempted());
		htmlContent.append(";");
		htmlContent.append("</script>");

		// Clears the body classes written earlier so the same builder can collect the
		// mainContentDiv classes.
		strBuiler.setLength(0);

		// Products treated as college prep all share the college prep class name, taken from the
		// product description in lower case.
		if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
			strBuiler.append(TopLevelProduct.COLLEGEPREP.getToLevelProductDesc().toLowerCase());
		} else {
			strBuiler.append(topLevelProduct.getToLevelProductDesc().toLowerCase());
		}

		/*
		 * Show the explanation in review mode or once the question is
		 * submitted, otherwise hide the answer strip.
		 */
		if (isReviewMode ||
				(aQuestion.getSubmitted() == 1 && !hidExplanationForEvidenceBasedQuestion())) {
			strBuiler.append(" ");
			strBuiler.append("displayExplanation");
			displayAnswerStripForCPA(!isSearchMode);
		} else {
			displayAnswerStripForCPA(false);
		}

		htmlContent.append("<div id=\'mainContentDiv\' class=\'" + strBuiler.toString() + "\' style=\"overflow-x: hidden;margin:0\">");

		if (!isCollegeprepOrMcat) {
			// The deactivation notice is skipped for questions whose status is
			// experimental-inactive, even when active is 0.
			if (aQuestion.getActive() == 0&& aQuestion.getActiveStatusId()!=QbankEnums.QuestionActiveStatus.EXPERIMENTAL_INACTIVE) {
				htmlContent.append("<div class=\"questionDeactivatedDiv textPadding\">");
				htmlContent.append("This question has been deactivated. Please do not rely on the content/concept discussed in this question as it might be outdated or inaccurate. ");
				htmlContent.append("Due to the volume of feedback, it is not possible for us to discuss the reason for deactivation in detail.");
				htmlContent.append("</div>");
			}

			if (!isTablet  && topLevelProduct != TopLevelProduct.CPA) {
				// On phones outside CPA, the warning about the explanation's table is checked
				// first, but only once the explanation can be seen. Otherwise the question text is
				// checked. At most one of the two warnings appears.
				if (aQuestion.getExplanation().toLowerCase().contains("<table")&&(isReviewMode||aQuestion.getSubmitted()==1)) {
					htmlContent.append("<div id=\'scrollZoomWarningMsg\' class=\"scrollZoomWarningMsg textPadding\">");
					htmlContent.append("The following question or explanation may contain a table that requires scrolling or zooming.");
					htmlContent.append("</div>");
				} else if (aQuestion.getQuestionText().toLowerCase().contains("<table")) {
					htmlContent.append("<div id=\'scrollZoomWarningMsg\' class=\"scrollZoomWarningMsg textPadding\">");
					htmlContent.append("The following question may contain a table that requires scrolling or zooming.");
					htmlContent.append("</div>");
				}
			}
		} else {
			// College prep and MCAT render the passage inline here, ahead of the question. Other
			// products only get a Show Abstract button further down.
			if (anAbstract != null) {
				htmlContent.append("<div id=\"divForSpacing\" >");
				htmlContent.append("<div id=\"questionAbstract\">");
				if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
					if (aQuestion.getSectionId() == Section.WRITING.getSectionId()) {
						htmlContent.append("<div id=\"disclaimer\"><p>The symbol"
								+ "<span class=\"SelectedBookMark\">1</span>"
								+ "indicates that question references this portion of the passage. "
								+ "The symbol [1] indicates the following sentence is referenced in a question.</p>"
								+ "</div>");
					} else if (aQuestion.getSectionId() == Section.ACT_ENGLISH.getSectionId()) {
						htmlContent.append("<div id=\"disclaimer\"><p>The symbol"
								+ "<span class=\"PassageRelevantNumber SelectedBookMark\">1</span>"
								+ "indicates that question references this portion of the passage. "
								+ "The symbol [1] indicates the following sentence is referenced in a question.</p>"
								+ "</div>");
					}
				}
				// Question-range headers are left out in search mode. They are also left out when
				// no extra info exists, because the range comes from getQuestionExtraInfo.
				if (!isSearchMode && aQuestion.getQuestionExtraInfo() != null) {
					if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
						htmlContent.append("<div id=\"abstractQuestionCount\"><b>");
						htmlContent.append("Questions ");
						htmlContent.append(aQuestion.getQuestionExtraInfo().getStartSequenceId());
						htmlContent.append("-");
						// This is the last question of the passage. Example: startSequenceId 11
						// with questionSetCount 5 gives "Questions 11-15".
						htmlContent.append(aQuestion.getQuestionExtraInfo().getStartSequenceId()+
								aQuestion.getQuestionExtraInfo().getQuestionSetCount()-1);
						htmlContent.append(" are based on the following passage.");
						htmlContent.append("</b></div>");
					} else if (topLevelProduct == TopLevelProduct.MCAT) {
						htmlContent.append("<div id=\"passageNumberDiv\"><p>");
						htmlContent.append("Passage ");
						htmlContent.append(aQuestion.getQuestionExtraInfo().getPassageSequenceCount());
						htmlContent.append(" (Questions ");
						htmlContent.append(aQuestion.getQuestionExtraInfo().getStartSequenceId());
						htmlContent.append("-");
						htmlContent.append(aQuestion.getQuestionExtraInfo().getStartSequenceId()+
								aQuestion.getQuestionExtraInfo().getQuestionSetCount()-1);
						htmlContent.append(")");
						htmlContent.append("</p></div>");
					}
				}
				if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
					if (aQuestion.getSectionId() == Section.READING.getSectionId() || aQuestion.getSectionId() == Section.ACT_READING.getSectionId()) {
						if (!CommonUtils.isNullOrEmpty(anAbstract.getAbstractAdoptedFrom())) {
							htmlContent.append("<div id=\"abstractAdoptedFrom\"><p>");
							htmlContent.append(anAbstract.getAbstractAdoptedFrom());
							htmlContent.append("</p></div>");
						}
						if (!CommonUtils.isNullOrEmpty(anAbstract.getAbstractHeader())) {
							htmlContent.append(anAbstract.getAbstractHeader());
						}
					} else if (aQuestion.getSectionId() == Section.WRITING.getSectionId() || aQuestion.getSectionId() == Section.ACT_ENGLISH.getSectionId()) {
						if (!CommonUtils.isNullOrEmpty(anAbstract.getAbstractHeader())) {
							htmlContent.append(anAbstract.getAbstractHeader());
						}
						if (!CommonUtils.isNullOrEmpty(anAbstract.getTitle())) {
							htmlContent.append("<div id=\"abstractTitle\"><p>");
							htmlContent.append(anAbstract.getTitle());
							htmlContent.append("</p></div>");
						}
					}
				}
				htmlContent.append("<div id=\"abstractContent\"  >");
				htmlContent.append("<div id=\"currentAbstract\" class=\"currentAbstract\">");
				htmlContent.append(anAbstract.getText());
				htmlContent.append("</div>");
				htmlContent.append("</div>");
				htmlContent.append("<div class=\"clearfix\"></div>");
				if (CommonUtils.isAsCollegePrep(topLevelProduct) && !CommonUtils.isNullOrEmpty(anAbstract.getSource())) {
					htmlContent.append("<div class=\"sourceContent\" >");
					htmlContent.append(anAbstract.getSource());
					htmlContent.append("</div>");
				} else if (topLevelProduct == TopLevelProduct.MCAT && !CommonUtils.isNullOrEmpty(anAbstract.getAbstractAdoptedFrom())) {
					htmlContent.append("<div class=\"abstractAdaptedFrom\"><p>");
					htmlContent.append(anAbstract.getAbstractAdoptedFrom());
					htmlContent.append("</p></div>");
				}
				htmlContent.append("</div>");
				htmlContent.append("</div>");
				// The pull-over tab is built only when a passage was rendered in this branch. TBS
				// questions add their own tab later, in the explanation section.
				buildPullOverTab(htmlContent);
			}else if(topLevelProduct == TopLevelProduct.MCAT) {
				htmlContent.append("<div id=\"noAbstractDiv\" class='textPadding' >");
				htmlContent.append(aQuestion.getQuestionHeader());
				htmlContent.append("</div>");
			}
		}

		/*
		 * Question text and answer options.
		 */
		htmlContent.append("<div id=\"questionAnswerDiv\" class='textPadding' >");
		if (topLevelProduct == TopLevelProduct.MCAT && isTablet) {
			// questionIndex is zero-based, so the header shows it plus one.
			htmlContent.append("<div class='questionIndexHeader'>Question " + (questionIndex + 1) + "</div>");
		}
		buildNoCalcText(htmlContent);

		/* Hint box content and it is hidden unless the hint button
		 * was clicked
		 */
		if (!CommonUtils.isNullOrEmpty(aQuestion.getHint())) {
			htmlContent.append("<div id=\"hintBox\" ");
			// The hint is always present in the markup. Only its initial display depends on
			// whether the hint button has been pressed.
			if (!isHintButtonClicked) {
				htmlContent.append("style=\"display:none\">");
			} else {
				htmlContent.append("style=\"display:block\">");
			}
			htmlContent.append(aQuestion.getHint());
			htmlContent.append("</div>");
		}
		if (!CommonUtils.isNullOrEmpty(aQuestion.getMobileExcerpt())) {
			htmlContent.append("<div id=\"mobileExcert\" class=\"bs-callout bs-callout-info\"");
			htmlContent.append(">");
			htmlContent.append(aQuestion.getMobileExcerpt());
			htmlContent.append("</div>");
		}
		// Fill-in-the-blank questions do not print the question text as-is. They substitute an
		// input into the #TEXTBOX1# placeholder. Only NCLEX gets a plain text box. Every other
		// product gets the shared answer table.
		if (aQuestion.getQuestionFormatType() != QuestionFormatType.FILL_IN_THE_BLANK && aQuestion.getQuestionFormatType() != QuestionFormatType.FILL_IN_THE_BLANK_RANGE) {
			htmlContent.append("<div id=\"questionText\" class=\"textPadding\">");
			buildExhibit(aQuestion.getExhibitList(), htmlContent);
			htmlContent.append(aQuestion.getQuestionText());
			htmlContent.append("</div>");
		} else if (topLevelProduct == TopLevelProduct.NCLEX) {
			StringBuilder fillInBlankStrBuiler = new StringBuilder();
			fillInBlankStrBuiler.append("<span id=\'fillInBlankTxtBoxSpn\'>Answer&nbsp;&nbsp;&nbsp;:&nbsp;<input id=\'fillInTheBlankTxt\' maxlength=\'");
			// maxlength is the first answer's length plus 2. Example: a correct answer "2.5"
			// allows 5 characters.
			fillInBlankStrBuiler.append(aQuestion.getAnswersList().get(0).getAnswerText().length() + 2);
			fillInBlankStrBuiler.append("\'");
			if (!CommonUtils.isNullOrEmpty(aQuestion.getUserAnswer())) {
				// Remove the separator from the user answer while the question
				// is still being answered
				if (!isReviewMode && aQuestion.getSubmitted() != 1 && aQuestion.getUserAnswer().contains(",")) {
					aQuestion.setUserAnswer(aQuestion.getUserAnswer().replace(",", ""));
				}
				fillInBlankStrBuiler.append(" value=\"");
				// The user answer goes into an attribute value, so it is HTML-encoded rather than
				// JavaScript-escaped.
				fillInBlankStrBuiler.append(TextUtils.htmlEncode(aQuestion.getUserAnswer()));
				fillInBlankStrBuiler.append("\" ");
			}
			fillInBlankStrBuiler.append("type=\'text\' class=\"fillIntheBlankTxtBox\" autocomplete=\'off\' spellcheck=\'off\' autocorrect=\'off\' onkeyup=\'validateNumericValue(this)\'>");
			fillInBlankStrBuiler.append("</input></span>");

			htmlContent.append("<div id=\"questionText\">");
			htmlContent.append(aQuestion.getQuestionText().replace("#TEXTBOX1#", fillInBlankStrBuiler.toString()));
			htmlContent.append("</div>");
		} else {
			// The answer table is read once and kept in the field. Later questions reuse it while
			// it stays non-empty.
			if (CommonUtils.isNullOrEmpty(answerTable)) {
				answerTable = readAnswerTable();
			}
			htmlContent.append("<div id=\"questionText\">");
			htmlContent.append(aQuestion.getQuestionText().replace("#TEXTBOX1#", answerTable));
			htmlContent.append("</div>");
		}

		// Button to show the abstract
		if (!isCollegeprepOrMcat && aQuestion.getAbstractId() != 0) {
			htmlContent.append("<div id=\"abstractBtnDiv\" class=\"mediaButtons\">");
			htmlContent.append("<center><input id=\"abstractBtn\" type=\"button\" value=\"Show Abstract\" class=\"submitBtnStyle\" onclick=\"abstractBtnOnClick(this);\" /></center>");
			htmlContent.append("</div>");
		}

		// Button to show the drug ad
		if (aQuestion.getQuestionType() == QuestionType.AD || (aQuestion.getMedia() != null && aQuestion.getMedia().getMediaType() == MediaType.DRUG_AD)) {
			htmlContent.append("<div id=\"drugAdBtnDiv\" class=\"mediaButtons\">");
			htmlContent.append("<center><input id=\"drugBtn\" type=\"button\" value=\"Show Drug Ad\" class=\"submitBtnStyle\" onclick=\"mediaOnClick(this);\" /></center>");
			htmlContent.append("</div>");
		}

		// Displaying the media button
		if (aQuestion.getQuestionType() == QuestionType.MEDIA ||
				(aQuestion.getMedia() != null && (aQuestion.getMedia().getMediaType() == MediaType.AUDIO ||
						aQuestion.getMedia().getMediaType() == MediaType.VIDEO))) {
			htmlContent.append("<div id=\"mediaBtnDiv\" class=\"mediaButtons\">");
			htmlContent.append("<center><input id=\"mediaBtn\" type=\"button\" value=\"Show Media\" class=\"submitBtnStyle\" onclick=\"mediaOnClick(this);\" /></center>");
			htmlContent.append("</div>");
		}

		// Button to show the hotspot image
		if (aQuestion.getQuestionFormatType() == QuestionFormatType.HOTSPOT_SINGLE ||
				aQuestion.getQuestionFormatType() == QuestionFormatType.HOTSPOT_ALL) {
			htmlContent.append("<div id=\"hotspotBtnDiv\" class=\"hotspotSingle\">");
			htmlContent.append("<center>Please use the button shown below to view the image and make your selection(s)" +
					"<br><input id=\"hotspotBtn\" type=\"button\" value=\"Show Hotspot Image\" class=\"submitBtnStyle\" onclick=\"hotspotBtnOnClick(this);\" /></center>");
			htmlContent.append("</div>");
		}

		/*
		 * If answer format type is single or multiple choice questions loads
		 * the answers options
		 */
		if (aQuestion.getQuestionFormatType() == QuestionFormatType.SINGLE || aQuestion.getQuestionFormatType() == QuestionFormatType.MULTIPLE) {

			List<String> answerList = null;
			// The saved answer is a comma-separated list of 1-based option positions, not answer
			// ids. That is why the checks below compare it with ansOptionsCount.
			if (!CommonUtils.isNullOrEmpty(aQuestion.getUserAnswer())) {
				answerList = Arrays.asList(aQuestion.getUserAnswer().split(","));
			}

			if (topLevelProduct == TopLevelProduct.MCAT) {
				getAnswerChoicesHtmlForMCAT(htmlContent, answerList, 1);
			} else {
				htmlContent.append("<table cellpadding=\"4\" ");
				htmlContent.append(" id=\"answerChoicesTableNonMCAT\"");
				htmlContent.append("class=\"answerChoices");
				if(CommonUtils.isAsCollegePrep(topLevelProduct)){
					htmlContent.append(" ");
					htmlContent.append(" answerChoicesStrikeout");
				}
				htmlContent.append("\" >");

				if (!CommonUtils.isNullOrEmpty(aQuestion.getAnswerHeader())) {
					htmlContent.append("<tr>");
					htmlContent.append("<td valign=\"top\" width=\"16px\" height=\"16px\">");
					htmlContent.append("</td>");
					// Non-college-prep rows have one more cell than college prep rows. This extra
					// empty cell keeps the header row aligned with the answer rows.
					if (!CommonUtils.isAsCollegePrep(topLevelProduct)) {
						htmlContent.append("<td valign=\"top\">");
						htmlContent.append("</td>");
					}
					htmlContent.append("<td valign=\"top\">");
					htmlContent.append("</td>");
					htmlContent.append("<td valign=\"top\"><span>");
					htmlContent.append(aQuestion.getAnswerHeader());
					htmlContent.append("</span>");
					htmlContent.append("</td>");
					htmlContent.append("</tr>");
				}
				// ansOptionsCount is the 1-based position of the option in the list. It is
				// incremented once per answer for both the college prep and the non-college-prep
				// layouts.
				int ansOptionsCount = 1;
				for (Answer answer : aQuestion.getAnswersList()) {
					if (!CommonUtils.isAsCollegePrep(topLevelProduct)) {
						String align = "top";
						htmlContent.append("<tr>");
						if (aQuestion.getQuestionFormatType() == QuestionFormatType.SINGLE) {
							htmlContent.append("<td valign=\'" + align + "\'><div class=\"answerSelectionDiv\">");
							appendCorrectWrongTag(htmlContent, answer.getAnswerId(), false);
							htmlContent.append("</div>");
							htmlContent.append("</td>");

							htmlContent.append("<td valign=\'" + align + "\' >"
									+ "<input onclick=\"javascript:answerRadioOnclick(this);\" type=\"radio\" ");
							if (answerList != null && answerList.contains("" + ansOptionsCount)) {
								htmlContent.append("checked");
							}
							htmlContent.append(" id=\"answerElement");
							htmlContent.append(answer.getAnswerId());
							htmlContent.append("\"");
							htmlContent.append(" class=\"singleAnswerGroup\" name=\"answerGroup\" style=\"margin:0px\" " + "value=\"");
							htmlContent.append(answer.getAnswerId());
							htmlContent.append("\"/>");
							htmlContent.append("</td>");
						} else if (aQuestion.getQuestionFormatType() == QuestionFormatType.MULTIPLE) {
							htmlContent.append("<td valign=\'" + align + "\' >");
							htmlContent.append("<div class=\"answerSelectionDiv\">");
							appendCorrectWrongTag(htmlContent, answer.getAnswerId(), true);
							htmlContent.append("</div>");
							htmlContent.append("</td>");
							htmlContent.append("<td valign=\'" + align + "\'>" + "<input type=\"checkbox\" onclick=\"answerCheckboxOnclick(this);\" "
									+ "class=\"multipleAnswers\" name=\"answerGroup\" ");
							if (answerList != null && answerList.contains("" + ansOptionsCount)) {
								htmlContent.append("checked");
							}
							htmlContent.append(" id=\"answerElement");
							htmlContent.append(answer.getAnswerId());
							htmlContent.append("\"");
							htmlContent.append(" value=\"");
							htmlContent.append(answer.getAnswerId());
							htmlContent.append("\"/>");
							htmlContent.append("</td>");
						}
						htmlContent.append("<td valign=\'" + align + "\'>"
								+ "<span class='answerChoiceNumber' id=\"answerChoiceNumber");
						htmlContent.append(answer.getAnswerId());
						htmlContent.append("\">");
						if (topLevelProduct == TopLevelProduct.NCLEX) {
							htmlContent.append(ansOptionsCount);
						} else {
							// Converts the position to a letter: 1 + 64 is 'A', 2 is 'B', and so
							// on. NCLEX shows the number instead.
							htmlContent.append((char) (ansOptionsCount + 64));
						}
						htmlContent.append(".</span>" + "</td>");
						htmlContent.append("<td valign=\'" + align + "\'>");
						htmlContent.append("<span id=\"answerhighlight");
						htmlContent.append(answer.getAnswerId());
						htmlContent.append("\"");
						if (!isSearchMode) {
							// A resource flag decides what tapping the answer text does. When it
							// is on, the tap selects the answer, and no handler is attached in
							// review mode. When it is off, the tap strikes the answer out. Search
							// mode attaches no handler at all.
							if (getResources().getBoolean(R.bool.allow_answer_select_on_answer_text)) {
								if (!isReviewMode) {
									htmlContent.append(" onclick=\"clickOnAnswerText(this,");
									htmlContent.append(answer.getAnswerId());
									htmlContent.append(", ");
									htmlContent.append(aQuestion.getQuestionFormatType() == QuestionFormatType.MULTIPLE);
									htmlContent.append(");\"");
								}
							} else {
								htmlContent.append(" onclick=\"callStrikeOutMethod(this,");
								htmlContent.append(answer.getAnswerId());
								htmlContent.append(");\"");
							}
						}
						htmlContent.append(">");
						htmlContent.append(answer.getAnswerText());
						htmlContent.append("</span>");
						htmlContent.append("<span  id=\"answerPer");
						htmlContent.append(answer.getAnswerId());
						htmlContent.append("\" class=\"answerPerCentage\">");
						// Percentages are shown only for single-answer rows here. Multiple-choice
						// rows get an empty span.
						if (aQuestion.getQuestionFormatType() != QuestionFormatType.MULTIPLE && aQuestion.getQuestionFormatType() != QuestionFormatType.ORDERED) {
							htmlContent.append("&nbsp;[");
							htmlContent.append(CommonUtils.getPercent(aQuestion.getPeopleTaken(), answer.getCorrectTaken()));
							htmlContent.append("%]");
						}
						htmlContent.append("</span>");
						htmlContent.append("</td>");
						htmlContent.append("</tr>");
					} else {
						String imageName = null;
						// The strike icon is picked so it stays visible against the colour mode.
						// White and sepia use the normal image; any other mode uses the dark one.
						if (colorMode == ColorMode.WHITE.getColorModeId() || colorMode == ColorMode.SEPIA.getColorModeId()) {
							imageName = "strike_image.png";
						} else {
							imageName = "strike_image_dark.png";
						}
						String verticalalign = "top";
						htmlContent.append("<tr style=\"line-height:1.6em;\">");
						htmlContent.append("<td valign=\'" + verticalalign + "\'>");
						htmlContent.append("<div class=\"answerSelectionDiv\">");
						appendCorrectWrongTag(htmlContent, answer.getAnswerId(), false);
						htmlContent.append("<span id='answerStrike");
						htmlContent.append(answer.getAnswerId());
						htmlContent.append("' class=\"strikeImg\" onclick=\"callStrikeOutMethod(this,");
						htmlContent.append(answer.getAnswerId());
						htmlContent.append(")\";><img id=\"strikeOutImgSrc");
						htmlContent.append(answer.getAnswerId());
						htmlContent.append("\" src=" + imageName + "></span>");
						htmlContent.append("</div>");
						htmlContent.append("</td>");
						htmlContent.append("<td valign=\'" + verticalalign + "\' >");
						htmlContent.append("<div id=\"answerInput");
						htmlContent.append(answer.getAnswerId());
						htmlContent.append("\"");
						if (answerList != null && answerList.contains("" + ansOptionsCount)) {
							htmlContent.append(" class=\"answer-letter answer-letterSelected\"");
						} else {
							htmlContent.append(" class=\"answer-letter\"");
						}
						// Choices stay clickable only while the question is open. That means
						// outside review mode, and either not yet submitted or still hidden by the
						// evidence-based rule.
						if (!isReviewMode && (aQuestion.getSubmitted() == 0 || hidExplanationForEvidenceBasedQuestion())) {
							htmlContent.append(" onclick=\"javascript:setSelectedChoice(" + answer.getAnswerId() + ");\" ");
						}
						htmlContent.append("  value=\"");
						htmlContent.append(answer.getAnswerId());
						htmlContent.append("\" >");
						htmlContent.append("<span id=\"answerChoiceNumber");
						htmlContent.append(answer.getAnswerId());
						htmlContent.append("\" name=\"answerGroup\" value=\"");
						htmlContent.append(answer.getAnswerId());
						htmlContent.append("\">");
						htmlContent.append((char) (ansOptionsCount + 64));
						htmlContent.append("</span>" + "</div>" + "</td>");
						htmlContent.append("<td valign='middle' style=\"padding-left:10px;\">");
						htmlContent.append("<span id = \"answerhighlight");
						htmlContent.append(answer.getAnswerId());
						htmlContent.append("\" valign=\"middle\">");
						htmlContent.append(answer.getAnswerText());
						htmlContent.append("<span id=\"answerPer");
						htmlContent.append(answer.getAnswerId());
						htmlContent.append("\" class=\"answerPerCentage\">");
						htmlContent.append("&nbsp;[");
						htmlContent.append(CommonUtils.getPercent(aQuestion.getPeopleTaken(), answer.getCorrectTaken()));
						htmlContent.append("%]</span>");
						htmlContent.append("</span>");
						htmlContent.append("</td>");
						htmlContent.append("</tr>");
					}
					ansOptionsCount++;
				}
				htmlContent.append("</table>");
			}
		} else if (aQuestion.getQuestionFormatType() == QuestionFormatType.ORDERED) {
			List<Answer> answerList = aQuestion.getAnswersList();
			htmlContent.append("<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\"orderedQuestTable\">");
			htmlContent.append("<tr>");
			htmlContent.append("<td>");
			if (!isSearchMode) {
				htmlContent.append("<div id=\"userResponseHeadingDiv\" class=\"orderedResponseHeadingDiv\">Your Response</div>");
				htmlContent.append("<div class=\"OrderedContainer\" id=\"orderedAnswerDiv\" >");
				// The saved order is used only when it has no "0" anywhere in the string.
				// Otherwise, including for an id such as "10", the options are listed in their
				// default order.
				if (!CommonUtils.isNullOrEmpty(aQuestion.getUserAnswer()) && !(aQuestion.getUserAnswer().contains("0"))) {
					List<String> orderedUserAnswerList = Arrays.asList(aQuestion.getUserAnswer().split(","));
					if (orderedUserAnswerList != null) {
						for (String answerID : orderedUserAnswerList) {
							htmlContent.append("<div class=\"UnSelectedItem\" id=\"Item_");
							htmlContent.append(answerID);
							htmlContent.append("\" onclick=\"selectOrderedItem(this);\">");
							htmlContent.append("<table cellspacing=\"0\" cellpadding=\"0\" border=\"0\">");
							htmlContent.append("<tr>");
							htmlContent.append("<td class='orderedResponseArrow'>");
							htmlContent.append("<span class=\"fa fa-bars\" aria-hidden=\"true\"></span>");
							htmlContent.append("</td>");
							htmlContent.append("<td>");
							htmlContent.append(answerID);
							htmlContent.append(".&nbsp;&nbsp;");
							htmlContent.append("</td>");
							htmlContent.append("<td>");
							// Saved ids are 1-based positions in the answers list. Example: "3"
							// reads get(2).
							htmlContent.append(answerList.get(Integer.parseInt(answerID) - 1).getAnswerText());
							htmlContent.append("</td>");
							htmlContent.append("</tr>");
							htmlContent.append("</table>");
							htmlContent.append("</div>");
						}
						// If the saved order is shorter than the answers list, the options it
						// leaves out are added after it in list order.
						if (orderedUserAnswerList.size() != answerList.size()) {
							for (Answer answer : answerList) {
								if (!orderedUserAnswerList.contains("" + answer.getAnswerId())) {
									htmlContent.append("<div class=\"UnSelectedItem\" id=\"Item_");
									htmlContent.append(answer.getAnswerId());
									htmlContent.append("\" onclick=\"selectOrderedItem(this);\">");
									htmlContent.append("<table cellspacing=\"0\" cellpadding=\"0\" border=\"0\">");
									htmlContent.append("<tr>");
									htmlContent.append("<td class='orderedResponseArrow'>");
									htmlContent.append("<span class=\"fa fa-bars\" aria-hidden=\"true\"></span>");
									htmlContent.append("</td>");
									htmlContent.append("<td>");
									htmlContent.append(answer.getAnswerId());
									htmlContent.append(".&nbsp;&nbsp;");
									htmlContent.append("</td>");
									htmlContent.append("<td>");
									htmlContent.append(answer.getAnswerText());
									htmlContent.append("</td>");
									htmlContent.append("</tr>");
									htmlContent.append("</table>");
									htmlContent.append("</div>");
								}
							}
						}
					}
				} else {
					for (Answer answer : answerList) {
						htmlContent.append("<div class=\"UnSelectedItem\" id=\"Item_");
						htmlContent.append(answer.getAnswerId());
						htmlContent.append("\" onclick=\"selectOrderedItem(this);\">");
						htmlContent.append("<table cellspacing=\"0\" cellpadding=\"0\" border=\"0\">");
						htmlContent.append("<tr>");
						htmlContent.append("<td class='orderedResponseArrow'>");
						htmlContent.append("<span class=\"fa fa-bars\" aria-hidden=\"true\"></span>");
						htmlContent.append("</td>");
						htmlContent.append("<td>");
						htmlContent.append(answer.getAnswerId());
						htmlContent.append(".&nbsp;&nbsp;");
						htmlContent.append("</td>");
						htmlContent.append("<td>");
						htmlContent.append(answer.getAnswerText());
						htmlContent.append("</td>");
						htmlContent.append("</tr>");
						htmlContent.append("</table>");
						htmlContent.append("</div>");
					}
				}
				htmlContent.append("</div>");
				htmlContent.append("</td>");
				htmlContent.append("<td id=\"upDownNavButtons\" >");
				htmlContent.append("<div>");
				htmlContent.append("<img src=\"ol_up_blue.png\" class=\"updownButtons\" onclick=\"moveItemUp();\"/><br/><br/>");
				htmlContent.append("<img src=\"ol_down_blue.png\" class=\"updownButtons\" onclick=\"moveItemDown();\"/>");
				htmlContent.append("</div>");
				htmlContent.append("</td>");
			}
			// The row break puts the correct response below the user's response. It is skipped
			// only on a tablet when screenOrientation is 2, in which case both stay in one row.
			if (!isTablet || screenOrientation != 2) {
				htmlContent.append("</tr>");
				htmlContent.append("<tr>");
			}
			htmlContent.append("<td colspan=\"2\">");
			htmlContent.append("<div id=\"correctResponseDiv\">");
			String[] correctAnswerArray = null;
			if (!CommonUtils.isNullOrEmpty(aQuestion.getCorrectAnswer())) {
				correctAnswerArray = aQuestion.getCorrectAnswer().split(",");
			}
			if (correctAnswerArray != null) {
				htmlContent.append("<div id=\"correctResponseHeadingDiv\" class=\"orderedResponseHeadingDiv\" >Correct Response</div>");
				htmlContent.append("<div class=\"OrderedContainer\">");
				for (String ansID : correctAnswerArray) {
					htmlContent.append("<div class=\"UnSelectedItem\" id=\"CAItem_");
					htmlContent.append(ansID);
					htmlContent.append("\">");
					htmlContent.append("<table cellspacing=\"0\" cellpadding=\"0\" border=\"0\">");
					htmlContent.append("<tr>");
					htmlContent.append("<td>");
					htmlContent.append(ansID);
					htmlContent.append(".&nbsp;&nbsp;");
					htmlContent.append("</td>");
					htmlContent.append("<td>");
					// The correct order uses the same 1-based positions as the saved user order.
					htmlContent.append(answerList.get(Integer.parseInt(ansID) - 1).getAnswerText());
					htmlContent.append("</td>");
					htmlContent.append("</tr>");
					htmlContent.append("</table>");
					htmlContent.append("</div>");
				}
				htmlContent.append("</div>");
			}
			htmlContent.append("</div>");
			htmlContent.append("</td>");
			htmlContent.append("</tr>");
			htmlContent.append("</table>");
		}

		// addition of the submit button for all the question type
		buildSubmitButton(htmlContent);

		if(hidExplanationForEvidenceBasedQuestion()) {
			htmlContent.append("<div id=\"evidenceBasedQuestionMsg\" class=\"evidenceBaseQuestion\"");
			// The evidence-based message is shown at once only after submission. Otherwise it
			// starts hidden.
			if(aQuestion.getSubmitted() == 1) {
				htmlContent.append(" style=\'display: block\'");
			} else {
				htmlContent.append(" style=\'display: none;\'");
			}
			htmlContent.append(">");
			if(qbankId == QBANK_ID.NCLEX_MED_MATH.getQbankId())
			{
				// This is the number of questions still left in the set. Example: questionSetCount
				// 5 with questionSet 2 asks the user to answer the next 3.
				int questionsNumberToAnswer = aQuestion.getQuestionSetCount() - aQuestion.getQuestionSet();
				if (questionsNumberToAnswer > 1) {
					htmlContent.append("<b>Please answer the next ");
				    htmlContent.append(questionsNumberToAnswer);
				    htmlContent.append(" questions to see the explanation and answer for this question.</b>");
				} else {
					htmlContent.append("<b>Please answer the next question to see the explanation and answer for this question.</b>");
				}
			} else {
				htmlContent.append("<b>Please answer the next question to see the explanation and answer for this question.</b>");
			}
			htmlContent.append("</div>");
		}

		// proceed to next item button outside review mode
		if (topLevelProduct == TopLevelProduct.USMLE && (!isReviewMode) && (testMode == TestMode.TIMED || testMode == TestMode.UNTIMED)) {
			htmlContent.append("<div id=\"proceedToNextBtnDiv\" class=\"proceedToNextDiv\">");
			htmlContent.append("<input id=\"proceedToNextBtn\" type=\"button\" value=\"Proceed to Next Item\" class=\"proceedToNextBtnStyle\" onclick=\"proceedToNextItemOnClick(this);\" />");
			htmlContent.append("</div>");
		}

		// addition of the answer buttons on the strip for all the question type
		buildAnswerStrip(htmlContent);

		/*
		 * Explanation tabs followed by the main and the alternate
		 * explanation; the tabs switch between the two.
		 */
		if (isReviewMode || generatedTest.getTestMode() == TestMode.TUTOR || generatedTest.getTestMode() == TestMode.TIMEDTUTOR) {
			if (QuestionType.TABLE_BASED_SCENARIOS == aQuestion.getQuestionType()) {
				buildPullOverTab(htmlContent);
			}
			htmlContent.append("<div id=\"explanationParentDiv\">");

			// Showing written communication div to the user
			if (QuestionFormatType.TBS_WRITTEN_COMMUNICATION == aQuestion.getQuestionFormatType() && !isSearchMode) {
				buildWCReview(htmlContent);
			}

			htmlContent.append("<div class=\"nav-tabs\" >");
			htmlContent.append("<div id=\"mainExplanationDiv\" value=\"firstExp\" " + "class=\"tab-active\" " + "onclick=\"showAlternateExplanation(this);\">");
			htmlContent.append("<div id=\"firstExplanationLink\">Explanation</div>");
			htmlContent.append("</div>");

			if (!CommonUtils.isNullOrEmpty(aQuestion.getAdditionalText())) {
				htmlContent.append("<div id=\"alternateDiv\" " + " value=\"altExp\" " + "class=\"tab-inactive\" " + "onclick=\"showAlternateExplanation(this);\">");
				htmlContent.append("<div id=\"alternateExplanationLink\">Alternate " + "Method");
				htmlContent.append("</div>");
				htmlContent.append("</div>");
			}
			htmlContent.append("<div class='dummyBorderDiv'></div>");
			htmlContent.append("</div>");

			htmlContent.append("<div id=\"explanationDiv\">");
			htmlContent.append("<div class=\"explanation\" id=\"explanation\">");
			htmlContent.append("<div class=\"tab-content-box\">");

			if (!CommonUtils.isNullOrEmpty(aQuestion.getPassageExcerpt())) {
				htmlContent.append("<div id=\"explanationCallOut\" class=\" bs-callout bs-callout-info\">");
				htmlContent.append(aQuestion.getPassageExcerpt());
				htmlContent.append("</div>");
			}

			// Main explanation followed by alternate explanation
			htmlContent.append("<div id=\"firstExplanation\">");
			if (!CommonUtils.isAsCollegePrep(topLevelProduct)) {
				// This header is kept in the markup but hidden and zero-height. For USMLE and
				// BOARDS it also carries the user id.
				htmlContent.append("<div id='oldExplanationHeader' style='visibility: hidden; height: 0px; font-size: 12pt;'>");
				if (topLevelProduct == TopLevelProduct.USMLE || topLevelProduct == TopLevelProduct.BOARDS) {
					htmlContent.append("<div><b>EXPLANATION:</b></div>");
					htmlContent.append("<div><b>User Id: ");
					htmlContent.append(qbankApplication.getUserInfo().getUserId());
					htmlContent.append("</b></div>");
				} else if (TopLevelProduct.MCAT == topLevelProduct) {
					htmlContent.append("<div><b>Explanation</b></div>");
				} else if (topLevelProduct == TopLevelProduct.NCLEX) {
					htmlContent.append("<div><b>EXPLANATION");
					htmlContent.append("<span>: </span>");
					htmlContent.append("</b></div>");
				}
				htmlContent.append("</div>");
			}
			htmlContent.append(aQuestion.getExplanation());
			htmlContent.append("</div>");

			// The alternate explanation starts hidden. The tab added above switches to it, and
			// both are added only when additional text exists.
			if (!CommonUtils.isNullOrEmpty(aQuestion.getAdditionalText())) {
				htmlContent.append("<div id=\"alternateExplanation\" style=\"display:none\">");
				htmlContent.append(aQuestion.getAdditionalText());
				htmlContent.append("</div>");
			}

			htmlContent.append("</div>");
			htmlContent.append("</div>");
			htmlContent.append("</div>");

			addReferences(htmlContent);
			if (!CommonUtils.isNullOrEmpty(aQuestion.getStandards())) {
				addStandardsTable(htmlContent);
			}
			htmlContent.append("<div id='copyrightSymbol' align=\"center\" width=\"100%\" >&#169; UWorld</div>");
			htmlContent.append("</div>");
		}

		htmlContent.append("<script>");

		if (!isSearchMode) {
			// Stored highlights from the passage and the question are joined with "*" between
			// them. The separator is added only when both are present.
			StringBuilder versions = new StringBuilder();
			if (anAbstract != null && !CommonUtils.isNullOrEmpty(anAbstract.getHighlight())) {
				versions.append(anAbstract.getHighlight());
			}
			if (!CommonUtils.isNullOrEmpty(aQuestion.getHighlights())) {
				if(versions.length()>0){
					versions.append("*");
				}
				versions.append(aQuestion.getHighlights());
			}	

			// Highlight setup is wrapped in try/catch, so a script error is logged and does not
			// stop the page.
			htmlContent.append("try { ");
			// When the MathJax queue flag is on, highlights are created only after MathJax
			// finishes its queued work. Which highlighter is used then depends on a second flag.
			if (getResources().getBoolean(R.bool.includeMathJaxQueueHub)) {
				htmlContent.append("MathJax.Hub.Queue(function () {");
				if (getResources().getBoolean(R.bool.useNewHighlight)) {
					htmlContent.append("highlight = new Highlight('");
					htmlContent.append(versions.toString());
					htmlContent.append("');");
				} else {
					htmlContent.append("highlight = new LegacyHighlights('");
					htmlContent.append(versions.toString());
					htmlContent.append("');");
				}
				htmlContent.append("});");
			} else {
				htmlContent.append("highlight = new LegacyHighlights('");
				htmlContent.append(versions.toString());
				htmlContent.append("');");
			}
			htmlContent.append("}catch(err){ console.log(err)}");
		}
		htmlContent.append("</script>");

		// Closes the device div, the mainContentDiv and the questionAnswerDiv opened above.
		htmlContent.append("</div>");
		htmlContent.append("</div>");
		htmlContent.append("</div>" + "</body>" + "</html>");
		return htmlContent.toString();

	}

	/**
	 * Escapes a value so it can sit inside a single-quoted JavaScript string literal within an
	 * inline script block. A null input returns null. StringBuilder.append then writes the four
	 * letters null, so the page sees the string 'null' rather than a JavaScript null.
	 */
	private static String escapeJsString(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder escaped = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				// The backslash is escaped before anything else can be misread. Every escape
				// sequence written below starts with a backslash that must stay literal.
				case '\\': escaped.append("\\\\"); break;
				case '\'': escaped.append("\\'"); break;
				case '"': escaped.append("\\\""); break;
				case '\n': escaped.append("\\n"); break;
				case '\r': escaped.append("\\r"); break;
				case '<': escaped.append("\\u003c"); break;
				case '>': escaped.append("\\u003e"); break;
				case '&': escaped.append("\\u0026"); break;
				// U+2028 and U+2029 count as line terminators in older JavaScript engines. Left
				// raw, they would end the string literal in the middle of the value.
				case '\u2028': escaped.append("\\u2028"); break;
				case '\u2029': escaped.append("\\u2029"); break;
				default: escaped.append(c);
			}
		}
		return escaped.toString();
	}
}
