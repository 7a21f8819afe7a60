package com.garritec.ui.activity;
import android.content.res.Configuration;
import android.support.v7.widget.PopupMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.asynctasks.SaveReviewDateAsyncTask;
import com.garritec.bean.Answer;
import com.garritec.bean.Question;
import com.garritec.bean.Reference;
import com.garritec.config.QbankApplication;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;
import java.util.List;

public class LaunchTestActivity extends ParentActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    private LaunchTestActivity launchTestActivity;
    private int screenOrientation;
    private QbankApplication qbankApplication;
    private TextView usrName;
    private int userNameStringLimit;
    private LinearLayout parentLayout;
    private QbankEnums.TopLevelProduct topLevelProduct;
    private TextView userNameTv;
    private boolean isTablet;
    private int userNameMaxLength;
    public int colorMode;
    public boolean isReviewMode;
    private Question question;
    private boolean isSearchMode;

    private void setUpUserName() {
        // If either first or last name is null, neither the title nor the name is set.
        if (qbankApplication.getUserInfo().getFirstName() != null && qbankApplication.getUserInfo().getLastName() != null) {
            String userName = qbankApplication.getUserInfo().getFirstName().concat(" ").concat(qbankApplication.getUserInfo().getLastName());
            userNameTv = (TextView) findViewById(R.id.subscriberName);
            // This switches on the product description string. Any product not listed leaves the
            // header text as it was, and the name is still added below.
            switch (topLevelProduct.getToLevelProductDesc()) {
                case "NCLEX":
                    if (qbankApplication.getSubscription().getName().contains("RN"))
                        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                            // In portrait the product title is shown without its last two
                            // characters.
                            trimLastTwoCharactersInProductName(launchTestActivity.getResources().getString(R.string.nclex_rn_title));
                        } else
                            userNameTv.setText(launchTestActivity.getResources().getString(R.string.nclex_rn_title));
                    else if (qbankApplication.getSubscription().getName().contains("PN"))
                        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT)
                            trimLastTwoCharactersInProductName(launchTestActivity.getResources().getString(R.string.nclex_pn_title));
                        else
                            userNameTv.setText(launchTestActivity.getResources().getString(R.string.nclex_pn_title));
                    else if (qbankApplication.getSubscription().getName().contains("Math"))
                        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT)
                            trimLastTwoCharactersInProductName(launchTestActivity.getResources().getString(R.string.nclex_med_math_title));
                        else
                            userNameTv.setText(launchTestActivity.getResources().getString(R.string.nclex_med_math_title));
                    break;
                case "BOARDS":
                    if (qbankApplication.getSubscription().getqBankId() == QbankEnums.QBANK_ID.IM.getQbankId())
                        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT)
                            trimLastTwoCharactersInProductName(launchTestActivity.getResources().getString(R.string.im_title));
                        else
                            userNameTv.setText(launchTestActivity.getResources().getString(R.string.im_title));
                    else if (qbankApplication.getSubscription().getqBankId() == QbankEnums.QBANK_ID.FP.getQbankId())
                        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT)
                            trimLastTwoCharactersInProductName(launchTestActivity.getResources().getString(R.string.fp_title));
                        else
                            userNameTv.setText(launchTestActivity.getResources().getString(R.string.fp_title));
                    break;
                case "MCAT":
                    if (screenOrientation == Configuration.ORIENTATION_PORTRAIT)
                        trimLastTwoCharactersInProductName(launchTestActivity.getResources().getString(R.string.mcat_title));
                    else
                        userNameTv.setText(launchTestActivity.getResources().getString(R.string.mcat_title));
                    break;
                default:

            }
            // Portrait shows the name in its own view, cut to userNameStringLimit characters plus
            // "..". With a limit of 5, "Alex Lee" becomes "Alex ..". Landscape instead adds the
            // name after the product title.
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                usrName = (TextView) findViewById(R.id.userNameTv);
                if (usrName != null) {
                    if (userName.length() > userNameStringLimit) {
                        // append adds to whatever text the view already holds rather than
                        // replacing it.
                        usrName.append(userName.substring(0, userNameStringLimit));
                        usrName.append("..");
                    } else
                        usrName.setText(userName);
                }
            } else
                userNameTv.append(" " + userName);
        }
    }

    /**
     * hides the symbols legend layout
     */
    private void setVisibilityOfSymbolsLayout() {
         // This assumes the legend view exists in parentLayout; it is looked up without a null
         // check.
         View legendsLayout = parentLayout.findViewById(R.id.symbolsLegendLayout);
         legendsLayout.setVisibility(View.GONE);
    }

    /**
     * Text is shown with a leading space. If it is longer than userNameMaxLength, it is cut to
     * that many characters and ".." is added. With a max of 3, "Robert" becomes " Rob..".
     */
    private void limitTextViewCharacters(TextView textView, String text) {
        if (text.length() > userNameMaxLength) {
            textView.setText(" " + text.substring(0, userNameMaxLength));
            textView.append("..");
        } else {
            textView.setText(" " + text);
        }
    }

    private void setLayoutColorInReviewScreenForMcat() {
        // Mode 0 uses black backgrounds with white text, 1 uses white with black, and 2 uses
        // sepia. Any other value changes nothing.
        switch (colorMode) {
            case 0:
                parentLayout.findViewById(R.id.instructionHeader).setBackgroundColor(getResources().getColor(R.color.sat_popup_header_nightmode));
                parentLayout.findViewById(R.id.reviewQuestionListHeader).setBackgroundColor(getResources().getColor(R.color.sat_popup_header_nightmode));
                parentLayout.findViewById(R.id.symbolsLegendLayout).setBackgroundColor(getResources().getColor(R.color.black));
                // This view may be absent from the current layout, so it is checked for null
                // before use. The other lookups assume their views exist.
                if (findViewById(R.id.mcatReviewScreen) != null) {
                    findViewById(R.id.mcatReviewScreen).setBackgroundColor(getResources().getColor(R.color.black));
                }
                ((TextView) findViewById(R.id.sectionReviewTv)).setTextColor(getResources().getColor(R.color.white));
                ((TextView) findViewById(R.id.reviewListHeaderTV)).setTextColor(getResources().getColor(R.color.white));
                ((TextView) findViewById(R.id.reviewListHeaderCountsTv)).setTextColor(getResources().getColor(R.color.white));
                ((TextView) findViewById(R.id.instructionHeaderTV)).setTextColor(getResources().getColor(R.color.white));
                // The scroll view is recolored only on phones.
                if (!isTablet)
                    findViewById(R.id.mcatReviewScrollView).setBackgroundColor(getResources().getColor(R.color.black));
                break;
            case 1:
                parentLayout.findViewById(R.id.instructionHeader).setBackgroundColor(getResources().getColor(R.color.sub_header));
                parentLayout.findViewById(R.id.reviewQuestionListHeader).setBackgroundColor(getResources().getColor(R.color.sub_header));
                parentLayout.findViewById(R.id.symbolsLegendLayout).setBackgroundColor(getResources().getColor(R.color.white));
                if (findViewById(R.id.mcatReviewScreen) != null) {
                    findViewById(R.id.mcatReviewScreen).setBackgroundColor(getResources().getColor(R.color.white));
                }
                ((TextView) findViewById(R.id.sectionReviewTv)).setTextColor(getResources().getColor(R.color.black));
                ((TextView) findViewById(R.id.reviewListHeaderTV)).setTextColor(getResources().getColor(R.color.black));
                ((TextView) findViewById(R.id.reviewListHeaderCountsTv)).setTextColor(getResources().getColor(R.color.black));
                ((TextView) findViewById(R.id.instructionHeaderTV)).setTextColor(getResources().getColor(R.color.black));
                if (!isTablet)
                    findViewById(R.id.mcatReviewScrollView).setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 2:
                parentLayout.findViewById(R.id.instructionHeader).setBackgroundColor(getResources().getColor(R.color.sat_popup_header_sepiamode));
                parentLayout.findViewById(R.id.reviewQuestionListHeader).setBackgroundColor(getResources().getColor(R.color.sat_popup_header_sepiamode));
                parentLayout.findViewById(R.id.symbolsLegendLayout).setBackgroundColor(getResources().getColor(R.color.sepia_mode_default));
                if (findViewById(R.id.mcatReviewScreen) != null) {
                    findViewById(R.id.mcatReviewScreen).setBackgroundColor(getResources().getColor(R.color.sepia_mode_default));
                }
                ((TextView) findViewById(R.id.sectionReviewTv)).setTextColor(getResources().getColor(R.color.sepiamode_text));
                ((TextView) findViewById(R.id.reviewListHeaderTV)).setTextColor(getResources().getColor(R.color.sepiamode_text));
                ((TextView) findViewById(R.id.reviewListHeaderCountsTv)).setTextColor(getResources().getColor(R.color.sepiamode_text));
                ((TextView) findViewById(R.id.instructionHeaderTV)).setTextColor(getResources().getColor(R.color.sepiamode_text));
                if (!isTablet)
                    findViewById(R.id.mcatReviewScrollView).setBackgroundColor(getResources().getColor(R.color.sepia_mode_default));
                break;
        }
    }

    /**
     * change text color of textViews in the passed layout according to color theme.
     *
     * @param layout layout whose direct TextView children are recolored
     */
    public void changeTextColorOfTextViewsInParentLayout(ViewGroup layout) {
        // Only direct children are recolored; TextViews nested deeper are not touched. An empty
        // layout or an unknown colorMode changes nothing.
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof TextView) {
                switch (colorMode) {
                    case 0:
                        ((TextView) child).setTextColor(getResources().getColor(R.color.white));
                        break;
                    case 1:
                        ((TextView) child).setTextColor(getResources().getColor(R.color.black));
                        break;
                    case 2:
                        ((TextView) child).setTextColor(getResources().getColor(R.color.sepiamode_text));
                        break;
                }
            }
        }
    }

    /**
     * add additional references to the html string buffer.
     *
     * @param htmlString html being built
     * @return the same builder
     */
    private StringBuilder addReferences(StringBuilder htmlString) {
        // References are added only for USMLE, BOARDS and CPA, and only when the list is
        // non-empty. Otherwise the builder is returned unchanged.
        if ((topLevelProduct == QbankEnums.TopLevelProduct.USMLE || topLevelProduct == QbankEnums.TopLevelProduct.BOARDS || topLevelProduct == QbankEnums.TopLevelProduct.CPA)
                && !CommonUtils.isNullOrEmpty(question.getReferencesList())) {
            htmlString.append("<div id=\"referenceDiv\" class=\"additionalReference\">");
            htmlString.append("<div class=\"references\"><b>References");
            htmlString.append("</b></div>");
            htmlString.append("<div class=\"additionalReferenceContent\">");
            htmlString.append("<ul>");
            for (Reference reference : question.getReferencesList()) {
                htmlString.append("<li style=\"padding:2px;\">");
                htmlString.append("<a href=\"");
                // Lecture references get a "lectureId:<id>" href. All other reference types use
                // their stored link as the href.
                if (QbankEnums.ReferenceType.LECTURE.getReferenceTypeId() == reference.getReferenceTypeId()) {
                    htmlString.append("lectureId:");
                    htmlString.append(reference.getReferenceId());
                    htmlString.append("\">");
                } else {
                    htmlString.append(reference.getLink());
                    htmlString.append("\">");
                }
                htmlString.append(reference.getTitle());
                htmlString.append("</a>");
                htmlString.append("</li>");
            }
            htmlString.append("</ul>");
            htmlString.append("</div>");
            htmlString.append("</div>");
        }
        return htmlString;
    }

    /**
     * add html string buffer for standard data
     *
     * @param htmlString html being built
     * @return the same builder
     */
    private StringBuilder addStandardsTable(StringBuilder htmlString) {
        htmlString.append("<div id='educationalStandards' class=\"additionalReference\">");
        htmlString.append("<div id='educationalStandardsTitle'><b>Additional Information</b></div>");
        htmlString.append("<div id='educationalStandardsContent' class='additionalReferenceContent' >");
        // Each standard produces one child block. An empty list still emits the title and an empty
        // content container.
        for (int i = 0; i < question.getStandards().size(); i++) {
            htmlString.append("<div class='educationalStandardsContentChild'>");
            htmlString.append("<div class='educationalStandardsHeader'>");
            htmlString.append(question.getStandards().get(i).getDescription());
            htmlString.append("</div>");
            htmlString.append("<div class='educationalStandardsDescription'>");
            htmlString.append(question.getStandards().get(i).getHeader());
            htmlString.append("</div>");
            htmlString.append("</div>");
        }
        htmlString.append("</div>");
        htmlString.append("</div>");
        return htmlString;
    }

    /**
     * method for set selected color mode to layout
     */
    private void setSelectedColorModeToLayout() {
        // Black and sepia are matched by enum id. Every other mode, including unknown values,
        // falls back to white.
        if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
            parentLayout.setBackgroundColor(launchTestActivity.getResources().getColor(R.color.black));
        } else if (colorMode == QbankEnums.ColorMode.SEPIA.getColorModeId()) {
            parentLayout.setBackgroundColor(launchTestActivity.getResources().getColor(R.color.sepia_mode_default));
        } else {
            parentLayout.setBackgroundColor(launchTestActivity.getResources().getColor(R.color.white));
        }
    }

    /**
     * call the service in review mode or for a submitted question whose explanation is shown
     */
    private void callReviewDateService() {
        // The review date is saved in review mode, or for a submitted question whose explanation
        // is not hidden. Unsubmitted questions outside review mode never trigger the task.
        if (isReviewMode || (question.getSubmitted() == 1 && !hidExplanationForEvidenceBasedQuestion())) {
            new SaveReviewDateAsyncTask().execute(question.getQuestionIndex());
        }
    }

    /**
     * set hintUsed true if hint used
     */
    private void setHintUsed() {
        // The hint is recorded only once per question, only before submission and never in review
        // mode. The dirty flag marks the question as changed on the client.
        if (!isReviewMode && question != null && question.getSubmitted() == 0 && !question.isHintUsed()) {
            question.setHintUsed(true);
            question.setClientDirtyFlag(true);
        }
    }

    /**
     * trim last two characters of the product name, used in portrait orientation
     *
     * @param productName product title to show
     */
    private void trimLastTwoCharactersInProductName(String productName) {
        // Precondition: the title has at least two characters, or substring throws. A title of 10
        // characters shows its first 8.
        userNameTv.setText(productName.substring(0, productName.length() - 2));
    }

    private String getCorrectAnswerFormatted(QbankEnums.QuestionFormatType questionFormatType, boolean isComponentStatisticsFormat) {
        switch (questionFormatType) {
            case HOTSPOT_SINGLE:
            case HOTSPOT_ALL:
                // Hotspot answers are images, so only a fixed label is shown.
                return "Refer image";
            case MULTIPLE:
            case ORDERED:
                // In component-statistics format the raw stored value is returned unchanged. The
                // strip passes true here only for NCLEX.
                if (isComponentStatisticsFormat)
                    return question.getCorrectAnswer();
                String[] correctAnsArray = question.getCorrectAnswer().split(",");
                StringBuilder correctChoice = new StringBuilder();
                for (int k = 0; k < correctAnsArray.length; k++) {
                    // Each index is 1-based and is turned into a letter by adding 64, so 1 becomes
                    // 'A'. A stored value of "1,3" prints as "A,C". A non-numeric item throws
                    // NumberFormatException, which is not caught here.
                    correctChoice.append(String.valueOf((char) (Integer.parseInt(correctAnsArray[k])+64)));
                    if (k != correctAnsArray.length - 1) {
                        correctChoice.append(",");
                    }
                }
                return correctChoice.toString();
            case SINGLE:
                if (isComponentStatisticsFormat)
                    return question.getCorrectAnswer();
                // This is the same 1-based mapping as the multiple-choice case: "2" plus 64 gives
                // 'B'.
                return String.valueOf((char) (Integer.parseInt(question.getCorrectAnswer()) + 64));
            case FILL_IN_THE_BLANK_RANGE:
                try {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int j = 0; j < question.getAnswersList().size(); j++) {
                        stringBuilder.append(question.getAnswersList().get(j).getAnswerText());
                        if (j != question.getAnswersList().size() - 1)
                            stringBuilder.append(" - ");
                    }
                    return stringBuilder.toString();
                } catch (NumberFormatException exception) {
                    exception.printStackTrace();
                }
              // When this case falls out of the switch, the method returns the empty string.
              break;
            case FILL_IN_THE_BLANK:
                if (isComponentStatisticsFormat)
                    return question.getAnswersList().get(Integer.parseInt(question.getCorrectAnswer()) - 1).getAnswerText();
                // For FILL_IN_THE_BLANK this splits the value into comma-separated 1-based
                // positions. Each position is then replaced by that answer's text.
                String[] correctFibAnswerArray = question.getCorrectAnswer().split(",");
                if (correctFibAnswerArray.length > 0) {
                    StringBuilder correctFibAnswerText = new StringBuilder();
                    for (String index : correctFibAnswerArray) {
                        correctFibAnswerText.append(question.getAnswersList().get(Integer.parseInt(index) - 1).getAnswerText());
                        correctFibAnswerText.append(",");
                    }
                    // This drops the trailing comma added after the last item. Positions "1,2"
                    // with texts "x" and "y" build "x,y," and return "x,y".
                    return correctFibAnswerText.substring(0, correctFibAnswerText.length() - 1);
                }
                break;
        }
        return "";
    }

    /**
     * The parameter is unused; the result depends only on the question's section id.
     */
    private boolean isReadingMarkerSection(int questionFirstSectionSelectedPos) {
        return question.getSectionId() == QbankEnums.Section.READING.getSectionId() || question.getSectionId() == QbankEnums.Section.ACT_READING.getSectionId() || question.getSectionId() == QbankEnums.Section.ACT_SCIENCE.getSectionId();
    }

    /**
     * return true if it is a writing section
     *
     * @param questionFirstSectionSelectedPos not used
     * @return whether the question's section is a writing section
     */
    private boolean isWritingMarkerSection(int questionFirstSectionSelectedPos) {
        return question.getSectionId() == QbankEnums.Section.WRITING.getSectionId() || question.getSectionId() == QbankEnums.Section.ACT_ENGLISH.getSectionId();
    }

    /**
     * add strike through text.
     */
    public void addStrikeThrough() {
        // The JavaScript function is called by this name, so it must match the page script. The
        // variable name does not describe what the call does.
        String removeHighlightCall = "strikeTextAndReturnUpdatedHighlightObject()";
        callJavaScript(removeHighlightCall, null);
        question.setClientDirtyFlag(true);
        // This blocks the calling thread for 100 ms after the script call.
        CommonUtils.threadSleep(100);
    }

    /**
     * build html string buffer for MCAT answer choices.
     *
     * @param htmlStringBuffer html being built
     * @param savedAnswer previously selected answers, may be null
     * @param ansCount number of the first answer choice
     */
    private void getAnswerChoicesHtmlForMCAT(StringBuilder htmlStringBuffer, List<String> savedAnswer, int ansCount) {
        htmlStringBuffer.append("<div id=\"answerChoicesDiv\" class='answerChoicesDiv' style='line-height:inherit;'>");
        for (Answer answer : question.getAnswersList()) {
            htmlStringBuffer.append("<div class='answerChoiceDiv'>");
            htmlStringBuffer.append("<div class=\"child\"><div style='display: inline-flex;'><div class='answerSelectionDiv'>");
            appendCorrectWrongTag(htmlStringBuffer, answer.getAnswerId(), false);
            htmlStringBuffer.append("</div>");
            htmlStringBuffer.append("<input onclick=\"javascript:answerRadioOnclick(this);\" type=\"radio\" ");
            // Saved answers are compared as strings against the choice's position number
            // (ansCount), not its answer id. A null list leaves every radio unchecked.
            if (savedAnswer != null && savedAnswer.contains(String.valueOf(ansCount))) {
                htmlStringBuffer.append("checked");
            }
            htmlStringBuffer.append(" class=\"singleAnswerGroup\" name=\"answerGroup\" style=\"margin:0px\" value=\"");
            htmlStringBuffer.append(answer.getAnswerId());
            htmlStringBuffer.append("\"/>");
            htmlStringBuffer.append("</div></div>");
            htmlStringBuffer.append("<div class='child' style='padding-left: 10px'>");
            htmlStringBuffer.append("<span class='answerChoiceNumber'  ");
            htmlStringBuffer.append("id=\"answerChoiceNumber");
            htmlStringBuffer.append(answer.getAnswerId());
            htmlStringBuffer.append("\"><b>");
            // This is the letter label for the choice, using the same offset of 64: an ansCount of
            // 1 gives 'A'. The count rises once per answer, so the labels follow list order
            // starting from the passed number.
            htmlStringBuffer.append(((char) (64 + (ansCount))));
            htmlStringBuffer.append(".");
            htmlStringBuffer.append("</b></span>");
            htmlStringBuffer.append("</div>");
            htmlStringBuffer.append("<div class='child paddingLeft'>");
            htmlStringBuffer.append("<span id=\"answerhighlight");
            htmlStringBuffer.append(answer.getAnswerId());
            htmlStringBuffer.append("\"");
            // In search mode the answer text gets no strike-out click handler.
            if (!isSearchMode) {
                htmlStringBuffer.append(" onclick=\"callStrikeOutMethod(this,");
                htmlStringBuffer.append(answer.getAnswerId());
                htmlStringBuffer.append(");\"");
            }
            htmlStringBuffer.append(">");
            htmlStringBuffer.append(answer.getAnswerText());
            htmlStringBuffer.append("</span>");
            htmlStringBuffer.append("<span id=\"answerPer");
            htmlStringBuffer.append(answer.getAnswerId());
            htmlStringBuffer.append("\" class=\"answerPerCentage paddingLeft\">");
            htmlStringBuffer.append("[");
            // The percentage shown uses the question's total takers and this answer's
            // getCorrectTaken count.
            htmlStringBuffer.append(CommonUtils.getPercent(question.getPeopleTaken(), answer.getCorrectTaken()));
            htmlStringBuffer.append("%]");
            htmlStringBuffer.append("</span>");
            htmlStringBuffer.append("</div>");
            htmlStringBuffer.append("</div>");
            ansCount++;
        }
        htmlStringBuffer.append("</div>");
    }

    /**
     * method for get html string buffer for show answer strip
     *
     * @param htmlStringBuffer html being built
     */
    private void buildAnswerStrip(StringBuilder htmlStringBuffer) {
        // The whole strip is skipped when the showAnswerStrip resource is false.
        if (getResources().getBoolean(R.bool.showAnswerStrip)) {
            htmlStringBuffer.append("<div id='userAnswerValDiv' class='answerStripParent'>");
            htmlStringBuffer.append("<div class='answerStripSubparent'>");
            htmlStringBuffer.append("<div id='correctIncorrectAnswer' class='answerStripChild'>");
            htmlStringBuffer.append("<div class='onlyForMobile' ");
            // The left padding is added only on phones outside search mode.
            if (!isTablet && !isSearchMode)
                htmlStringBuffer.append("style='padding-left:5px;'");
            htmlStringBuffer.append(">");
            htmlStringBuffer.append("<div id='correctText'>Correct</div>");
            htmlStringBuffer.append("<div id='incorrectText'>Incorrect</div>");
            htmlStringBuffer.append("<div id='omittedText'>Omitted</div>");
            htmlStringBuffer.append("<div class='showCorrectAnswer'>");
            htmlStringBuffer.append("<div id='correctAnswerText' class='titleText'>Correct answer</div>");
            // NCLEX requests component-statistics format, which returns the stored answer as is.
            // Other products get letters or answer texts.
            htmlStringBuffer.append("<div id='correctAnswer' class='headerText'>" + getCorrectAnswerFormatted(question.getQuestionFormatType(), topLevelProduct == QbankEnums.TopLevelProduct.NCLEX) + "</div>");
            htmlStringBuffer.append("</div>");
            htmlStringBuffer.append("</div>");
            htmlStringBuffer.append("</div>");
            htmlStringBuffer.append("<div class='answerStripChild'>");
            // Statistics are shown only once at least 100 people have taken the question. Below
            // that, a placeholder label is shown.
            if (question.getPeopleTaken() < 100) {
                htmlStringBuffer.append(" <span class='titleText' id='collectingStats'>Collecting Statistics</span>");
            } else {
                htmlStringBuffer.append("<div class='fac'");
                // The statistics icon is clickable only for MULTIPLE and ORDERED formats. Every
                // other format gets the disabled image and no handler.
                if (question.getQuestionFormatType() == QbankEnums.QuestionFormatType.MULTIPLE || question.getQuestionFormatType() == QbankEnums.QuestionFormatType.ORDERED) {
                    htmlStringBuffer.append(" onclick='getAnswerStatistics(this);'>");
                    htmlStringBuffer.append("<img src='statsEnabled.png' height='28' width='28' />");
                } else {
                    htmlStringBuffer.append("><img src='statsDisabled.png' height='28' width='28' />");
                }
                htmlStringBuffer.append("</div>");
                htmlStringBuffer.append("<div style='display: table-cell;'>");
                htmlStringBuffer.append("<div id='percentCorrect'  class='headerText'>" + question.getCorrectPercentile() + "%</div>");
                htmlStringBuffer.append("<div id='answeredCorrectlyText' class='titleText'>Answered correctly</div>");
                htmlStringBuffer.append("</div>");
            }
            htmlStringBuffer.append("</div>");
            htmlStringBuffer.append("</div>");
            // A thin divider between the two strip rows is drawn only on phones.
            if (!isTablet)
                htmlStringBuffer.append("<div style='height: 1px; background-color: #ddd;margin-left: 10px;margin-right: 10px;'></div>");
            htmlStringBuffer.append("<div class='answerStripSubparent'>");
            htmlStringBuffer.append("<div class='answerStripChild'>");
            htmlStringBuffer.append("<div class='fac' >");
            htmlStringBuffer.append(" <i class='fal fa-clock'></i>");
            htmlStringBuffer.append("</div>");
            htmlStringBuffer.append("<div style='display: table-cell;'>");
            // The time-spent cell starts as N/A in the markup.
            htmlStringBuffer.append("<div id='spnTimeSpent'  class='headerText'>N/A</div>");
            htmlStringBuffer.append("<div id='timeSpentText' class='titleText'>Time spent</div>");
            htmlStringBuffer.append("</div>");
            htmlStringBuffer.append("</div>");
            htmlStringBuffer.append("<div class='answerStripChild'>");
            htmlStringBuffer.append("<div class='fac'>");
            htmlStringBuffer.append(" <i class='fal fa-calendar-alt'></i>");
            htmlStringBuffer.append("</div>");
            htmlStringBuffer.append("<div style='display: table-cell;'>");
            htmlStringBuffer.append("<div id='lastUpdated' class='headerText'>");
            // Only the part before the first space is shown, so "X Y" displays as "X". A null
            // value shows "NA".
            htmlStringBuffer.append(question.getLastUpdated() != null ? question.getLastUpdated().split(" ")[0] : "NA");
            htmlStringBuffer.append("</div>");
            htmlStringBuffer.append("<div id='lastUpdatedText' class='titleText'>Last updated</div>");
            htmlStringBuffer.append("</div>");
            htmlStringBuffer.append("</div>");
            htmlStringBuffer.append("</div>");
            htmlStringBuffer.append("</div>");
        }
    }
}
