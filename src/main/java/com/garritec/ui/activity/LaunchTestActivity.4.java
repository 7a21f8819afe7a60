package com.garritec.ui.activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.PopupMenu;
import android.view.View;
import android.widget.TextView;
import com.garritec.asynctasks.EmailAsyncTask;
import com.garritec.bean.Email;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Question;
import com.garritec.config.QbankApplication;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

/**
 * <h1>LaunchTestActivity</h1>
 * LaunchTestActivity display questions and hosts various POP UP Windows.
 */
public class LaunchTestActivity extends ParentActivity implements View.OnClickListener,
        PopupMenu.OnMenuItemClickListener {

    private int OPENED_DIALOG_ID;
    boolean abstractButtonClicked;
    private AlertDialog alertDialog;
    private String calcResult;
    private String filePath;
    private int flashCardMediaId;
    private TextView flashCardsCountTv;
    private GeneratedTest generatedTest;
    private boolean isCalcPopupOpened;
    public boolean isEndAlertOpened;
    private boolean isEquationPopupOpened;
    private boolean isFeedbackPopupOpen;
    private boolean isGridResourcesActivityOpened;
    private boolean isHotspotPopupOpen;
    private boolean isLabsPopupOpened;
    private boolean isLecturePopupOpened;
    private boolean isMediaPopupOpen;
    private boolean isNotesPopupOpened;
    private boolean isPopupWindowActivityVisited;
    private boolean isQuestionListPopupOpened;
    public boolean isReviewMode;
    private boolean isSearchMode;
    private boolean isShowFlashCardPopUpOpened;
    private boolean isSim;
    private boolean isStatisticsActivityOpened;
    private boolean isSuspendAlertOpened;
    private LaunchTestActivity launchTestActivity;
    private String numberCopiedFromCalc;
    private String operatorString;
    private boolean popupButtonClicked;
    private QbankApplication qbankApplication;
    private Question question;
    public int questionIndex;
    private String screenshotProcessName;
    private QbankEnums.TopLevelProduct topLevelProduct;
    int unansweredCount;
    private int END_TEST_DIALOG;
    private int END_TEST_DIALOG_SAT;
    private int trackSaveQuestionNoInternetCount;
    private int openedPopupCode;

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        boolean exitedFromResume = false;

        // Request codes without their own case fall to default, which also reads exitedFromResume
        // and clears the popup button state.
        switch (requestCode) {
            case 40:
                if (resultCode == RESULT_OK) {
                    isPopupWindowActivityVisited = true;
                    popupButtonClicked = false;
                }
                break;
            case 44: // lecture
                if (resultCode == RESULT_OK) {
                    isPopupWindowActivityVisited = true;
                    isLecturePopupOpened = false;
                }
                break;
            case 33: // grid resources
                if (resultCode == RESULT_OK) {
                    isPopupWindowActivityVisited = true;
                    isGridResourcesActivityOpened = false;
                    popupButtonClicked = false;
                }
                break;
            case 25: // notes
                if (resultCode == RESULT_OK) {

                    popupButtonClicked = false;
                    isNotesPopupOpened = false;
                    isPopupWindowActivityVisited = true;
                    // Notes are copied only when the popup asks for it. The dirty flag marks the
                    // question as changed on the client.
                    boolean updateToQuestion = data.getBooleanExtra("updateToQuestion", false);

                    if (updateToQuestion) {

                        String notesText = data.getStringExtra("result");

                        question.setNotes(notesText);
                        question.setClientDirtyFlag(true);

                        checkNotesForQuestion(question.getNotes());
                    }
                }
                break;

            case 37: // flash cards
                if (resultCode == RESULT_OK) {

                    isShowFlashCardPopUpOpened = false;
                    popupButtonClicked = false;

                    flashCardsCountTv.setText(String.valueOf(generatedTest.getFlashcardCounts()));
                    // The pending flash card media and path are cleared once the flash card popup
                    // returns, so they are not reused for the next card.
                    flashCardMediaId = 0;
                    filePath = null;
                    // A popup that closed because the app was resumed does not count as a visit.
                    // Only an ordinary close sets the visited flag.
                    isPopupWindowActivityVisited = !data.getExtras().getBoolean("exitedFromResume");
                }
                break;
            case 24: // abstract highlights
                if (resultCode == RESULT_OK) {

                    popupButtonClicked = false;
                    abstractButtonClicked = false;
                    isPopupWindowActivityVisited = !data.getExtras().getBoolean("exitedFromResume");
                    // Highlights are replaced only when the popup reports them as dirty, so an
                    // unchanged close leaves the stored highlights alone.
                    boolean isDirty = data.getExtras().getBoolean("HIGHLIGHT_DIRTY");
                    if (isDirty) {
                        question.setClientDirtyFlag(true);
                        question.setAbstractHighlight(data.getStringExtra("HIGHLIGHTS"));
                    }

                    // The count view may not exist yet, so it is null-checked here. The flash card
                    // branch above uses it without a check.
                    if (flashCardsCountTv != null)
                        flashCardsCountTv.setText(String.valueOf(generatedTest.getFlashcardCounts()));


                }
                break;
            case 30: // media popup
                if (resultCode == RESULT_OK) {
                    popupButtonClicked = false;
                    isPopupWindowActivityVisited = true;
                    isMediaPopupOpen = false;

                    if (data.getBooleanExtra("showAddToFlashCard", false)) {


                        flashCardMediaId = data.getIntExtra("MEDIA_ID", 0);

                        // A media id of 0 means there is no image. In that case the media text is
                        // offered as a text flash card instead.
                        if (flashCardMediaId != 0){
                            buildImageFlashCard(data.getStringExtra("MEDIA_PATH"),flashCardMediaId);
                        } else
                            // Send the media text to be saved as a flash card
                            showAddFlashCardPopup(data.getStringExtra("MEDIA_TEXT"), null);
                    }
                }
                break;

            case 31: // hotspot

                if (resultCode == RESULT_OK) {

                    isHotspotPopupOpen = false;
                    isPopupWindowActivityVisited = true;
                    String userAnswer = data.getStringExtra("USER_ANSWER");
                    int inCorrect = data.getIntExtra("IN_CORRECT", 0);
                    // If the extras are missing, the question is treated as omitted (1) and not
                    // incorrect (0).
                    int omitted = data.getIntExtra("IS_OMITTED", 1);

                    boolean updateFlag ;
                    // The answer counts as unchanged only when the new answer matches the stored
                    // one ignoring case and the question was not already marked as attempted. For
                    // example, stored "B", returned "b" and no prior mark gives false, so the
                    // script is told nothing changed.
                    if(userAnswer.equalsIgnoreCase(question.getUserAnswer())
                            && !question.isUpdateDateAttempted())
                        updateFlag = false;
                    else
                        updateFlag = true;

                    // This flag is only ever set to true here. It is never cleared back to false.
                    if(updateFlag)
                        question.setUpdateDateAttempted(updateFlag);

                    question.setUserAnswer(userAnswer);
                    question.setOmitted(omitted);
                    question.setIncorrect(inCorrect);
                    question.setClientDirtyFlag(true);
                    final boolean isAnswerChanged = updateFlag;

                    // The script call is posted to the UI thread because the page runs there. It
                    // reads the incorrect and omitted values from the question after they have
                    // been stored above.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // Pass the hotspot result to the page script
                            callJavaScript("setHotspotUserResponse(" + question.getIncorrect()
                                    + "," + question.getOmitted() + "," + isAnswerChanged + ");", null);
                        }
                    });
                }

                break;
            case 32: // statistics
                if (resultCode == RESULT_OK) {
                    isPopupWindowActivityVisited = true;
                    isStatisticsActivityOpened = false;
                    popupButtonClicked = false;
                }
                break;
            case 29: // labs
                if(resultCode == RESULT_OK){
                    isPopupWindowActivityVisited = true;
                    popupButtonClicked = false;
                    isLabsPopupOpened = false;
                }
                break;
            case 36: // equations
                if (resultCode == RESULT_OK) {
                    isPopupWindowActivityVisited = true;
                    isEquationPopupOpened = false;
                    popupButtonClicked = false;
                }
                break;
            case 38:
                if (resultCode == RESULT_OK) {
                    isPopupWindowActivityVisited = true;
                    popupButtonClicked = false;
                }
                break;
            case 27: // feedback
                if (resultCode == RESULT_OK) {
                    isPopupWindowActivityVisited = true;
                    isFeedbackPopupOpen = false;
                    popupButtonClicked = false;
                    boolean isValueSaved = data.getExtras().getBoolean("showThankyouMsg");
                    // The thank-you alert is shown only when the feedback popup reports that the
                    // feedback was saved.
                    if (isValueSaved) { // Alert Dialog
                        alertDialog = builtAlertdialog().create();
                        alertDialog.setTitle("Thank You for Your Feedback");
                        alertDialog.setMessage("Your feedback has been submitted.");
                        alertDialog.setCancelable(true);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                OPENED_DIALOG_ID = 0;
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }

                }
                break;
            case 26: // calculator
                if (resultCode == RESULT_OK) {
                    isCalcPopupOpened = false;
                    exitedFromResume = data.getExtras().getBoolean("exitedFromResume");
                    isPopupWindowActivityVisited = !exitedFromResume;
                    // A null operator or result from the calculator keeps the previous value, so
                    // the calculator state survives a close with nothing entered. The copied
                    // number is always replaced, even with null.
                    operatorString = CommonUtils.isNull(data.getStringExtra("operatorStr")) ? operatorString
                            : data.getStringExtra("operatorStr");
                    numberCopiedFromCalc = data.getStringExtra("copyNumber");
                    calcResult = CommonUtils.isNull(data.getStringExtra("calcResult")) ? calcResult
                            : data.getStringExtra("calcResult");
                }
                break;
            case 28: // question list
                if (resultCode == RESULT_OK) {

                    //Check if End Test Button is Pressed
                    if (data.getBooleanExtra("endTestFlag", false)) {
                        // Ending the test takes priority over any index returned with it.
                        endTestNoDialog();
                    } else {

                        int index = data.getIntExtra("result", 0);
                        // Choosing the question that is already shown skips changeQuestion, so the
                        // page is not reloaded.
                        if (questionIndex != index) {
                            changeQuestion(index);
                        }
                    }
                    exitedFromResume = data.getExtras().getBoolean("exitedFromResume");
                    isPopupWindowActivityVisited = !exitedFromResume;
                }

                // The question list flag is cleared even when the result is not OK. Otherwise the
                // list could never be reopened after a cancel.
                isQuestionListPopupOpened = false;
                break;
            default:
                exitedFromResume = data.getExtras().getBoolean("exitedFromResume");
                isPopupWindowActivityVisited = !exitedFromResume;
                popupButtonClicked = false;
                break;
        }
        // Every result clears the pending popup code, whatever the request code or result code, so
        // the next popup can be opened.
        openedPopupCode = 0;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // The id is recorded before any dialog is built. Each button handler sets it back to 0
        // when the dialog closes, so 0 means no dialog is open.
        OPENED_DIALOG_ID = id;
        if (id == 1) // already on the first item
        {
            alertDialog = builtAlertdialog().create();
            alertDialog.setTitle("First Item");
            alertDialog.setMessage("You are already on the first item of this test");
            alertDialog.setCancelable(false);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    OPENED_DIALOG_ID = 0;
                    dialog.dismiss();

                }
            });
            alertDialog.show();
        } else if (id == END_TEST_DIALOG) // end test confirmation
        {
            AlertDialog.Builder builder = builtAlertdialog();

            // The review wording is used only in review mode outside search. Search mode always
            // gets the test wording.
            if (isReviewMode && !isSearchMode) {
                builder.setTitle("Confirm END Review?");

                builder.setMessage("Are you sure that you want to END review of this test?");
            } else {
                builder.setTitle("Confirm END Test?");
                StringBuilder strBuilder = new StringBuilder();
                strBuilder.append("Are you sure that you want to END this test?");
                // The resume hint is left out in search mode and for students for whom
                // isEligibleFpStudent returns true.
                if (!isSearchMode && !CommonUtils.isEligibleFpStudent(qbankApplication, topLevelProduct, isSim)) {
                    strBuilder.append("\nIf you accidentally end a test, you can always resume it from the list of previous tests.");

                }

                builder.setMessage(strBuilder.toString());

            }

            builder.setCancelable(false);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    if (!isSearchMode)
                        endTestNoDialog();
                    else
                        endTestForSearch();

                }
            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    isEndAlertOpened = false;
                    OPENED_DIALOG_ID = 0;
                    dialog.cancel();
                }
            });

            alertDialog = builder.create();

            alertDialog.show();
        } else if (id == END_TEST_DIALOG_SAT) // SAT end test dialog
        {
            AlertDialog.Builder builder = builtAlertdialog();
            builder.setTitle("Confirm END Test?");
            // unansweredCount is read when the dialog is built, so it must be set before this id
            // is requested.
            builder.setMessage("You have " + unansweredCount + " unanswered questions. Are you sure that you want to END this test?\n\nIf you accidentally end a test, you can always resume it from the list of previous tests.");
            builder.setCancelable(false);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    // In search mode the SAT dialog simply finishes the activity, unlike the
                    // general end dialog, which calls endTestForSearch.
                    if (!isSearchMode)
                        endTestNoDialog();
                    else
                        finish();

                }
            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    isEndAlertOpened = false;
                    OPENED_DIALOG_ID = 0;
                    dialog.cancel();
                }
            });

            alertDialog = builder.create();

            alertDialog.show();
        } else if (id == 6) {
            alertDialog = builtAlertdialog().create();
            alertDialog.setTitle("Highlight count exceeded");
            alertDialog.setMessage("You've already entered 80 highlights for this question.");
            alertDialog.setCancelable(false);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    OPENED_DIALOG_ID = 0;
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        } else if (id == 7) // notes not available
        {
            alertDialog = builtAlertdialog().create();
            alertDialog.setTitle("Notes feature not available");
            alertDialog.setMessage("Notes feature is available only in test mode.");
            alertDialog.setCancelable(false);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    OPENED_DIALOG_ID = 0;
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        } else if (id == 8) // marking not available
        {
            alertDialog = builtAlertdialog().create();
            alertDialog.setTitle("Marked feature not available");
            alertDialog.setMessage("Marked feature is available only in test mode.");
            alertDialog.setCancelable(false);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    OPENED_DIALOG_ID = 0;
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        } else if (id == 2) // end or suspend test
        {

            endOrSuspendTest();
        } else if (id == 3) //alert box when user clicks the next button
        {

            AlertDialog.Builder builder = builtAlertdialog();
            builder.setTitle("Lock Answer?");
            builder.setMessage("You will not able to change this answer once you proceed to the next question.");
            builder.setCancelable(false);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    OPENED_DIALOG_ID = 0;
                    // The question is locked before moving on, so the lock is in place when
                    // changeQuestion runs.
                    question.setQuestionLocked(true);
                    changeQuestion(questionIndex + 1);

                }

            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    OPENED_DIALOG_ID = 0;
                    dialog.cancel();
                }
            });

            alertDialog = builder.create();

            alertDialog.show();

        } else if (id == 4) // resume popup either resume or discard
        {
            String title = "Resume Test?";
            String message = "Click \"Discard\" if you completed this test on another device (changes will not be saved and cannot be retrieved later). Click \"Resume\" to resume and complete this test (changes will overwrite test for all devices).";

            // The timer is paused while the resume choice is pending. Both Resume paths start it
            // again.
            resumeTimer(false);
            if (isReviewMode) {
                title = "Resume Review?";
                message = "Click \"Discard\" if you completed this test review on another device (changes will not be saved and cannot be retrieved later). Click \"Resume\" to resume and complete this review (changes to notes and markings will overwrite test for all devices).";
            }

            AlertDialog.Builder builder = builtAlertdialog();
            builder.setTitle(title);
            builder.setMessage(message);

            builder.setCancelable(false);
            builder.setNegativeButton("Discard", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    OPENED_DIALOG_ID = 0;
                    dialog.dismiss();
                    AlertDialog.Builder builder = builtAlertdialog();
                    builder.setTitle("Confirm Discard Test?");
                    builder.setMessage("Are you sure that you want to discard this test (changes will NOT be saved and cannot be retrieved later)?");
                    builder.setCancelable(false);
                    // In the confirmation dialog, Discard is the negative button and Resume is the
                    // positive one. Resume undoes the discard choice and continues the test.
                    builder.setNegativeButton("Discard", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            discardTest();
                        }
                    }).setPositiveButton("Resume", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            resumeTimer(true);
                            dialog.cancel();
                            if (!CommonUtils.isAsCollegePrep(topLevelProduct))
                                checkforScreenshotProcess();
                            setPopupWindowActivitiesState();
                        }
                    });
                    alertDialog = builder.create();
                    alertDialog.show();

                }
            }).setPositiveButton("Resume", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    if (!CommonUtils.isNetworkAvailable(launchTestActivity)) {
                        // With no network, the no-internet alert is raised and the counter is set
                        // to 1 before the test resumes.
                        trackSaveQuestionNoInternetCount = 1;
                        showDialog(9);
                    }
                    OPENED_DIALOG_ID = 0;
                    resumeTimer(true);
                    // The timer has already restarted, but nothing further touches the UI if the
                    // activity has been destroyed in the meantime.
                    if (launchTestActivity.isDestroyed())
                        return;
                    if (dialog != null)
                        dialog.cancel();
                    isEndAlertOpened = false;
                    isSuspendAlertOpened = false;
                    // The screenshot process check is skipped for products where isAsCollegePrep
                    // returns true.
                    if (!CommonUtils.isAsCollegePrep(topLevelProduct))
                        checkforScreenshotProcess();
                    setPopupWindowActivitiesState();
                }
            });

            alertDialog = builder.create();

            alertDialog.show();

        } else if (id == 5) { // incompatible process detected
            // The name is expected as label~package, for example "Foo~com.x" gives the label "Foo"
            // and the package "com.x". Any other number of parts shows no dialog.
            if (!CommonUtils.isNullOrEmpty(screenshotProcessName)) {
                if ((screenshotProcessName.split("~").length == 2)) {
                    final String T_LABEL = screenshotProcessName.split("~")[0];
                    final String PACKAGE_NAME = screenshotProcessName.split("~")[1];
                    alertDialog = builtAlertdialog().create();
                    alertDialog.setTitle("Terms of Use Violation \ufffd Incompatible Process");
                    alertDialog.setMessage("The software has an encountered an incompatible process \ufffd \"" + T_LABEL + "\". You must \"force stop\" this application in order to continue. Press \"OK\" below to open the system option to force stop this application.");
                    alertDialog.setCancelable(false);
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            OPENED_DIALOG_ID = 0;
                            dialog.dismiss();
                            Email email = new Email();
                            email.setSubject("Incompatible process identified in android :: User ID - " + qbankApplication.getUserInfo().getUserId());
                            email.setEmailBody("Incompatible Process found on user machine " + "- Package Name : " + PACKAGE_NAME + "  Label Name: "
                                    + T_LABEL);
                            // The report email is sent in the background before the system
                            // settings screen opens.
                            new EmailAsyncTask(launchTestActivity).execute(email);
                            // This opens the system details page for the detected package, where
                            // the user can force stop it.
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", PACKAGE_NAME, null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    });
                    alertDialog.show();
                }
            }
        } else if (id == 9) { // no internet
            alertDialog = builtAlertdialog().create();
            alertDialog.setTitle("No internet");
            alertDialog.setMessage("There might an issue with the internet connection. Images will not load in such a case. Please verify your internet connection.");
            alertDialog.setCancelable(false);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    OPENED_DIALOG_ID = 0;
                    if (dialog != null)
                        dialog.dismiss();
                }
            });
            alertDialog.show();
        } else if (id == 11) {
            // Only one alert is tracked at a time, so any alert currently showing is dismissed
            // before the time-expired alert replaces it.
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();

            }
            alertDialog = builtAlertdialog().create();
            alertDialog.setTitle("Time Expired");
            alertDialog.setMessage("Your time has expired. Click OK to submit the results.");
            alertDialog.setCancelable(false);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    OPENED_DIALOG_ID = 0;
                    dialog.dismiss();
                    // OK submits the results without a confirmation dialog. The alert cannot be
                    // cancelled, so there is no other way out.
                    launchTestActivity.endTestNoDialog();
                }
            });
            alertDialog.show();
        }

        // Each dialog here is shown directly and kept in alertDialog. The value returned is
        // whatever the parent class produces for this id.
        return super.onCreateDialog(id);
    }
}
