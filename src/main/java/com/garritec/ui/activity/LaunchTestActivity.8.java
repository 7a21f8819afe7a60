package com.garritec.ui.activity;
import android.app.AlertDialog;
import android.arch.lifecycle.Lifecycle;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.PopupMenu;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.Abstract;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Media;
import com.garritec.bean.Question;
import com.garritec.customcontrol.webview.CustomWebview16Above;
import com.garritec.recycleradapters.CPAQuestionListAdapter;
import com.garritec.ui.customdialogs.CustomPopupWindowFragment;
import com.garritec.ui.filter.QuestionNoAdapterForNbmeTablet;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchTestActivity extends ParentActivity implements View.OnClickListener,
        PopupMenu.OnMenuItemClickListener {
    //=== Declaration ===

    private LaunchTestActivity launchTestActivity;

    public int questionIndex;
    private TextView testTopicName;

    private QbankEnums.TopLevelProduct topLevelProduct;
    public boolean isReviewMode, isEndAlertOpened;
    public List<Question> questionList;

    private GeneratedTest generatedTest;

    private Question question;
    private Abstract anAbstract;
    public QuestionNoAdapterForNbmeTablet adapter;

    private CustomWebview16Above webview;
    private boolean isSuspendAlertOpened;
    private boolean isTablet;
    private boolean reviewForMcat;

    private String filePath;
    private AlertDialog alertDialog;
    private Media media;

    Handler suspendTestHandler;
    Handler endTestHandler;
    private Handler changeQuestionHandler;

    private boolean isSearchMode;

    private int END_TEST_DIALOG, END_TEST_DIALOG_SAT;
    private int OPENED_DIALOG_ID;

    private String action;
    private int flashCardMediaId;
    private ListView qListViewUSMLE;
    private ListView mcatReviewList;
    private byte mcatMarkedIndex;
    private CPAQuestionListAdapter cpaQuestionListAdapter;
    private LinearLayout parentLayout;
    int unansweredCount;


    /**
     * Adds nothing when the exhibit list is null or empty.
     */
    private void buildExhibit(List<Media> exhibits, StringBuilder htmlBuilder) {
        if (!CommonUtils.isNullOrEmpty(exhibits)) {
            htmlBuilder.append("<div class=\"exhibit-container\">");
            htmlBuilder.append("<div class=\"exhibit-header\" onclick=\"toggleExhibitLinks();\">");
            htmlBuilder.append("<div> EXHIBITS </div>");
            htmlBuilder.append("<i class=\"far fa-plus\" ></i>");
            htmlBuilder.append("</div>");
            // The exhibit list starts hidden. The header's onclick toggles it in the page script.
            htmlBuilder.append("<div class=\"exhibit-body\" style=\"display:none\">");
            for (Media exhibit : exhibits) {
                // The sequence id is placed into the onclick script unquoted, so the page function
                // receives it as a number.
                htmlBuilder.append("<div class=\"exhibit-item\"  onclick=\"showTbsExhibitOnClick(" + exhibit.getSequenceId() + ");\">");
                htmlBuilder.append("<span class=\"exhibit-item-img\">");
                htmlBuilder.append("</span>");
                htmlBuilder.append("<span class=\"exhibit-item-title\">");
                // The title is appended as raw markup, with no escaping.
                htmlBuilder.append(exhibit.getTitle());
                htmlBuilder.append("</span>");
                htmlBuilder.append("</div>");
            }
            htmlBuilder.append("</div>");
            htmlBuilder.append("</div>");
        }
    }

    private void buildNoCalcText(StringBuilder htmlBuilder) {
        // The notice is shown for math questions without a calculator and for every PART_A and
        // PART_B question, whatever their calculator flag.
        if ((!question.isAllowCalculator() && question.getSectionId() == QbankEnums.Section.MATH.getSectionId())
                || question.getSectionId() == QbankEnums.Section.PART_A.getSectionId()
                || question.getSectionId() == QbankEnums.Section.PART_B.getSectionId()) {
            htmlBuilder.append("<div class=\"alert alert-warning\"><div class='noCalcImg ");
            // PART_B is the only branch that says a calculator "is permitted". The other cases
            // close the same sentence with "is not permitted".
            if (question.getSectionId() == QbankEnums.Section.PART_B.getSectionId()) {
                htmlBuilder.append("noCalcImgPartB'><i class=\"fal fa-calculator\"></i></div>The use of a calculator <b>is ");
            } else {
                htmlBuilder.append("'></div>The use of a calculator <b>is not ");
            }
            htmlBuilder.append("permitted.</b></div>");
        }
    }

    private void buildImageFlashCard(String filePath1, int flashCardMediaId1) {
        try {
            // Keeps only the text after the first "media/". A path without it throws
            // ArrayIndexOutOfBoundsException, which is caught and logged, and then the popup is
            // not shown.
            filePath = filePath1.split("media/")[1];
            flashCardMediaId = flashCardMediaId1;
            showAddFlashCardPopup(null, null);
            // The fields hold the values only while the popup is being built, and are reset right
            // after it.
            flashCardMediaId = 0;
            filePath = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showTestTopicName(final boolean show) {
        // Only USMLE on tablets shows the topic name. It is posted to the UI thread because
        // callers may run on other threads.
        if (isTablet && topLevelProduct == QbankEnums.TopLevelProduct.USMLE) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (testTopicName != null) {
                        if (show) testTopicName.setText(question.getTitle());
                        CommonUtils.showHideGone(testTopicName, show);
                    }
                }
            });
        }
    }

    private String getSuspendMessageForMcat() {
        return "You have elected to pause your test." +
                "\n" +
                "You may resume your test at a later time." +
                "\n" +
                "\n" +
                "To pause your test, click OK." +
                "\n" +
                "To remain in your test, click Cancel.";
    }

    public void suspendTest(View v) {
        // A null view means there is no click source, and then no dialog is shown.
        if (v != null) {
            isSuspendAlertOpened = true;

            String positiveLabel = "Yes";
            String negativeLabel = "No";
            AlertDialog.Builder builder = builtAlertdialog();

            // MCAT uses its own wording and OK/Cancel labels. Every other product gets Yes/No.
            if (topLevelProduct == QbankEnums.TopLevelProduct.MCAT) {
                builder.setTitle("Warning");
                builder.setMessage(getSuspendMessageForMcat());
                positiveLabel = "Ok";
                negativeLabel = "Cancel";
            } else {
                builder.setTitle("SUSPEND Test?");
                builder.setMessage("Do you want to SUSPEND this test?");
            }
            // The dialog cannot be cancelled, so only the two buttons close it, and both clear the
            // open-alert flags.
            builder.setCancelable(false);
            builder.setPositiveButton(positiveLabel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    isSuspendAlertOpened = false;
                    isEndAlertOpened = false;
                    suspendTest();
                }
            }).setNegativeButton(negativeLabel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    isSuspendAlertOpened = false;
                    isEndAlertOpened = false;
                    dialog.cancel();
                }
            });

            alertDialog = builder.create();
            alertDialog.show();
        }
    }

    public void suspendTest() {

        // Stops before reading the page when there is no network, so no action is stored and no
        // handler fires.
        if (!CommonUtils.isNetworkAvailable(launchTestActivity)) {
            CommonUtils.ShowDialog(null, 1, "Unable to reach webserver",
                    "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again", launchTestActivity);
            return;
        }
        action = "SUSPEND_TEST";
        setGeneratedTestValueFromJavascript(true, questionIndex);
    }

    public void endTestNoDialog() {
        action = "END_TEST";
        setGeneratedTestValueFromJavascript(true, questionIndex);
    }

    private void setGeneratedTestValueFromJavascript(final boolean callHandler, final int newQuestionIndex) {

        if (webview != null) {
            webview.evaluateJavascript("getUserResponseKitKatAbove()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String serializedResult) {
                    // evaluateJavascript hands back the script result as a JSON-encoded value, so
                    // the object is cut out between the first "{" and the last "}" before parsing.
                    // An empty or null result, or one with no braces, is ignored, and then no
                    // handler runs.
                    if (!CommonUtils.isNullOrEmpty(serializedResult)) {
                        int startIndex = serializedResult.indexOf("{");
                        int endIndex = serializedResult.lastIndexOf("}");

                        if (startIndex != -1 && endIndex != -1) {
                            // A gap of exactly 1 means the text is just "{}", an empty object with
                            // no fields to read, so nothing is parsed and no handler is triggered.
                            if (endIndex - startIndex != 1) {
                                try {
                                    JSONObject json = new JSONObject(serializedResult.substring(serializedResult.indexOf("{"), serializedResult.lastIndexOf("}") + 1));

                                    // If the response has no "questionIndex", the value stays 0,
                                    // so only the question whose own index is 0 would take the
                                    // response values.
                                    int responseQuestionIndex = 0;

                                    try {
                                        responseQuestionIndex = json.getInt("questionIndex");
                                    } catch (Exception e) {
                                    }

                                    // Values are copied only when the response belongs to the
                                    // question currently held. A response for another question
                                    // still moves questionIndex and runs the pending action.
                                    if (question.getQuestionIndex() == responseQuestionIndex) {
                                        // Answer and test values are not taken from the response for hotspot formats.
                                        if (question.getQuestionFormatType() != QbankEnums.QuestionFormatType.HOTSPOT_SINGLE &&
                                                question.getQuestionFormatType() != QbankEnums.QuestionFormatType.HOTSPOT_ALL) {
                                            question.setUserAnswer(json.getString("userAnswer"));
                                            question.setIncorrect(json.getInt("valIncorrect"));
                                            question.setOmitted(json.getInt("valOmitted"));
                                            question.setSubmitted(json.getInt("submitted"));
                                            // A question counts as correct only when both the
                                            // omitted flag and the incorrect flag are 0. The
                                            // correct flag is never set back to 0 here.
                                            if (question.getOmitted() == 0 && question.getIncorrect() == 0) {
                                                question.setCorrect(1);
                                            }

                                            // These counters are read from every response that
                                            // passes the index check, so each call overwrites the
                                            // test-level totals rather than adding to them.
                                            generatedTest.setCorrectToIncorrect(json.getInt("corrToIncorr"));
                                            generatedTest.setIncorrectToCorrect(json.getInt("incorrToCorr"));
                                            generatedTest.setIncorrectToIncorrect(json.getInt("incorrToIncorr"));

                                            if (topLevelProduct == QbankEnums.TopLevelProduct.CPA) {
                                                // Unsubmitted research and multiple choice questions are scored from the correct flag;
                                                // written communication keeps the score from the response once submitted or in review.
                                                    if (!isReviewMode && question.getSubmitted() == 0) {
                                                        if (question.getQuestionFormatType() == QbankEnums.QuestionFormatType.TBS_RESEARCH ||
                                                                question.getQuestionFormatType() == QbankEnums.QuestionFormatType.MULTIPLE) {
                                                            if (question.getCorrect() == 1) {
                                                                question.setWeightScored("1");
                                                            } else {
                                                                question.setWeightScored("0");
                                                            }
                                                        } else {
                                                            question.setWeightScored(json.getString("weightScored"));
                                                        }
                                                    } else {
                                                        if (question.getQuestionFormatType() == QbankEnums.QuestionFormatType.TBS_WRITTEN_COMMUNICATION)
                                                            question.setWeightScored(json.getString("weightScored"));
                                                    }

                                            }


                                            // Highlights are only taken over when present and the question has local changes.
                                            if (!json.isNull("highlights") && question.isClientDirtyFlag()) {
                                                setHighlights(json.getString("highlights"));
                                            }
                                        }

                                        // Tells whether the attempt date needs to be updated.
                                        question.setUpdateDateAttempted(json.getBoolean("isUserAnswerChanged"));
                                    }

                                    // The index is updated before the handler message is sent, so
                                    // the change, suspend or end handler sees the new position.
                                    questionIndex = newQuestionIndex;
                                    // The action string chooses the handler. An unknown action, or
                                    // callHandler set to false, only stores the values. A
                                    // JSONException from a missing field skips both the index
                                    // update and the handler.
                                    if (action != null && callHandler) {
                                        if (action.equals("CHANGE_QUESTION")) {
                                            changeQuestionHandler.sendEmptyMessage(0);
                                        } else if (action.equals("SUSPEND_TEST")) {
                                            suspendTestHandler.sendEmptyMessage(0);
                                        } else if (action.equals("END_TEST")) {
                                            endTestHandler.sendEmptyMessage(0);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * <p>
     * Stores the highlights of the current question, or clears them when none are left.
     * </p>
     *
     * @param highlights : It is highlight string coming through javascript.
     */
    private void setHighlights(String highlights) {

        String colorCodes = CommonUtils.splitAndSetAbstractHighlights(question, anAbstract, highlights, topLevelProduct);

        // The helper may return the literal text "null". That is treated like an empty value, and
        // the stored highlights are cleared.
        if (!CommonUtils.isNullOrEmpty(colorCodes) && !"null".equalsIgnoreCase(colorCodes)) {
            question.setHighlights(colorCodes);
        } else {
            question.setHighlights(null);
        }

    }

    public void endTest(View v) {
        isEndAlertOpened = true;

        // Posted to the view so the dialog choice runs after the current click has been handled.
        // Any dialog already showing is dismissed first.
        v.post(new Runnable() {
            public void run() {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                if(isTablet && topLevelProduct == QbankEnums.TopLevelProduct.CPA) {
                    endOrSuspendForCPA();
                } else if(topLevelProduct == QbankEnums.TopLevelProduct.MCAT || isSearchMode || (isTablet && !getResources().getBoolean(R.bool.showEndSuspendTogether))) {
                    showDialog(END_TEST_DIALOG);
                }else {
                    endOrSuspendTest();
                }
            }
        });

    }

    public void endTestForMcat(View v) {
        // Outside search mode, MCAT first shows the review list instead of the end-test dialog.
        if (!isSearchMode) {
            populateReviewList(true);
        } else {
            endTest(v);
        }
    }

    private void endOrSuspendForCPA() {

        // Key 7 identifies this popup, so a second tap while it is open does nothing.
        if(!CommonUtils.isCustomPopupAlreadyShowing(getSupportFragmentManager(), 7)){
            final CustomPopupWindowFragment cpaEndSuspendPopup = new CustomPopupWindowFragment();
            cpaEndSuspendPopup.setDialogKey(7);
            final Bundle args = new Bundle();
            args.putBoolean("isReview", isReviewMode);
            args.putBoolean("isSearch", isSearchMode);
            if(!isReviewMode){
                ArrayList<Integer> qList = new ArrayList<>();
                // Collects the positions of incomplete questions. An empty list tells the popup
                // that all questions are answered.
                for(int i = 0; i < questionList.size(); i++){
                    if(CommonUtils.isQuestionIncompleteBasedOnOmitFlag(questionList.get(i))){
                        qList.add(i);
                    }
                }
                args.putBoolean("isAllAnswered", qList.isEmpty());
                args.putIntegerArrayList("QUESTION_LIST", qList);
            }
            cpaEndSuspendPopup.setArguments(args);
            cpaEndSuspendPopup.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int id = view.getId();

                    // The activity is fetched from the fragment at click time, and the action runs
                    // only while that activity is resumed. The popup is dismissed in every case.
                    LaunchTestActivity activity = (LaunchTestActivity) cpaEndSuspendPopup.getActivity();
                    // Check if activity is not null and also verify activity is in not in background(on pause()).
                    if (activity != null && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)){

                        if(id == R.id.end_test_button){
                            if(!activity.isSearchMode)
                                activity.endTestNoDialog();
                            else
                                activity.endTestForSearch();
                        }else if(id == R.id.suspend_test_button){
                            activity.suspendTest();
                        }else if(view.getTag() != null && "CHANGE_QUESTION".equalsIgnoreCase(view.getTag().toString())
                                && activity.questionIndex != id){
                            activity.changeQuestion(id);
                        }
                    }
                    cpaEndSuspendPopup.dismiss();
                }
            });

            cpaEndSuspendPopup.show(this, 7);
        }
    }

    private void endOrSuspendTest(){
        AlertDialog.Builder builder = builtAlertdialog();
        builder.setCancelable(false);

        final View mView = getLayoutInflater().inflate(R.layout.suspend_end_test, null);
        TextView endSuspendTv = mView.findViewById(R.id.endSuspendTv);
        Button suspendButton = mView.findViewById(R.id.suspendButton);
        Button endButton = mView.findViewById(R.id.endButton);
        Button cancelButton = mView.findViewById(R.id.cancelButton);
        // Review and search sessions cannot be suspended, so the suspend button is hidden and the
        // end-only text is shown.
        if(isReviewMode || isSearchMode){
            suspendButton.setVisibility(View.GONE);
            endSuspendTv.setText(getResources().getString(R.string.end_test_confirmation));
        }else {
            endSuspendTv.setText(getResources().getString(R.string.end_suspend_confirmation));
            suspendButton.setVisibility(View.VISIBLE);
        }
            builder.setView(mView);
        alertDialog = builder.create();
        alertDialog.show();
        // Called after show(), so the buttons are styled once the dialog's views have been
        // attached.
        CommonUtils.setTransformation(endButton);
        CommonUtils.setTransformation(suspendButton);
        CommonUtils.setTransformation(cancelButton);

        endButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
                if(CommonUtils.isAsCollegePrep(topLevelProduct) && !isSearchMode && !isReviewMode){
                    unansweredCount = 0;
                    for (Question q : questionList) {
                        // Counts questions that are omitted, unsubmitted and have no answer text.
                        // Any such question sends the user to the unanswered flow instead of the
                        // plain end dialog.
                        if (q.getOmitted() == 1 && q.getSubmitted() == 0 && CommonUtils.isNullOrEmpty(q.getUserAnswer()))
                            unansweredCount++;
                    }
                    // On tablets the question list replaces the dialog, so the end alert flag is
                    // cleared.
                    if(isTablet && unansweredCount > 0) {
                        isEndAlertOpened = false;
                        showQuestionList(true);
                    } else if(unansweredCount > 0) {
                        showDialog(END_TEST_DIALOG_SAT);
                    } else {
                        showDialog(END_TEST_DIALOG);
                    }
                } else {
                    showDialog(END_TEST_DIALOG);
                }
            }
        });

        suspendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
                suspendTest(v);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isEndAlertOpened = false;
                // Resets the open dialog id along with the flag, so no dialog is treated as still
                // open.
                OPENED_DIALOG_ID = 0;
                alertDialog.dismiss();
            }
        });
    }

    public void markQuestion(View v) {
        if(!isSearchMode){
            // In search mode marking is blocked and dialog 8 is shown instead.
            if(!isPopupAllowed()) return;

            v.post(new Runnable() {
                public void run() {
                    // Toggles the mark between 0 and 1. Any value other than 0 becomes 0.
                    if (question.getMark() == 0) {
                        question.setMark(1);
                    } else {
                        question.setMark(0);
                    }

                    if(isTablet && topLevelProduct == QbankEnums.TopLevelProduct.USMLE){
                        adapter.notifyDataSetChanged();
                        qListViewUSMLE.invalidate();
                    }else if (reviewForMcat) {
                        ((ArrayAdapter) mcatReviewList.getAdapter()).notifyDataSetChanged();
                        // case 1 - if none of the question marked already and currently marked question is -1(none) then updated with currently marked mark
                            if (mcatMarkedIndex < 0 && question.getMark() == 1) {
                                // mcatMarkedIndex stores the lowest marked question index, or -1
                                // when none are marked. It is a byte, so an index above 127 would
                                // wrap to a negative value.
                                mcatMarkedIndex = (byte) questionIndex;
                                if (isTablet) {
                                    CommonUtils.showHideGone(parentLayout.findViewById(R.id.reviewMarked), true);
                                } else {
                                    CommonUtils.showHideInvisible(parentLayout.findViewById(R.id.reviewMarked), true);
                                }
                        // case 2 - the current question was the first marked one and is now unmarked, so find the next marked question
                            } else if (questionIndex == mcatMarkedIndex && question.getMark() == 0) {
                                mcatMarkedIndex = -1;
                                // Looks only after the current question. Any earlier marked
                                // question would already have been the lowest, so the current one
                                // could not have been the first.
                                for (int i = questionIndex + 1; i < questionList.size(); i++) {
                                    if (questionList.get(i).getMark() == 1) {
                                        mcatMarkedIndex = (byte) i;
                                        break;
                                    }
                                }
                                // When no marked question remains, the review-marked control is
                                // hidden.
                                if(mcatMarkedIndex == -1) {
                                    if (isTablet) {
                                        CommonUtils.showHideGone(parentLayout.findViewById(R.id.reviewMarked), false);
                                    } else {
                                        CommonUtils.showHideInvisible(parentLayout.findViewById(R.id.reviewMarked), false);
                                    }
                                }
                        // case 3 - already mark question found after current question then updated with currently marked mark
                            } else if (mcatMarkedIndex > questionIndex && question.getMark() == 1) {
                                mcatMarkedIndex = (byte) questionIndex;
                            }
                    }else if(topLevelProduct == QbankEnums.TopLevelProduct.CPA && cpaQuestionListAdapter != null){
                        cpaQuestionListAdapter.notifyItemChanged(questionIndex);
                    }
                    checkForMarkedQuestions(question.getMark());

                    // Marks the question as changed locally. Highlights from the page are taken
                    // over only while this flag is set.
                    question.setClientDirtyFlag(true);
                }
            });
        }else{
            showDialog(8);
        }
    }

}
