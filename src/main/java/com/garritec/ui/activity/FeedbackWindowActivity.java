/*
 * Shows a popup where the user types feedback about a question, test or lecture and sends it
 * either as a plain comment or, when the technical checkbox is checked, as a support ticket.
 * onCreate picks the theme and layout from device type, product and subscription, and restores
 * saved input. onResume then calls initFeedback to size the window and attach input filters,
 * unless the popup is already marked closed. submitFeedback hands off to sendFeedBack or
 * sendTechincalFeedback, whose async callbacks either show a dialog or call closeFeedbackPopup.
 * That method returns a result and finishes only once isFeedbackActivityClosed is set, so every
 * exit path sets the flag first.
 */
package com.garritec.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.asynctasks.CreateTicketAsyncTask;
import com.garritec.asynctasks.FeedbackAsyncTask;
import com.garritec.asynctasks.TaskDelegate;
import com.garritec.bean.BaseBean;
import com.garritec.bean.Comment;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums.ColorMode;
import com.garritec.util.QbankEnums.CourseContentType;
import com.garritec.util.QbankEnums.TopLevelProduct;

/**
 * Show Feedback to provide Feedback about question
 */
public class FeedbackWindowActivity extends PopupWindowActivity
{
    private SharedPreferences pref = null;
    private EditText editTxt;
    private TextView feedbackTv;
    LinearLayout parentLayout;
    /**
     * Set by submit, cancel, delete, back and leaving via home. closeFeedbackPopup does nothing
     * while this is false, and onResume skips initFeedback while it is true. It is also saved and
     * restored across recreation.
     */
    private boolean isFeedbackActivityClosed;
    /**
     * True when the shared college-prep style layout is used; with that layout, initFeedback does
     * not append the question number to the title.
     */
    private boolean isCollegeprepOrMcat = false;
    private FeedbackWindowActivity feedbackWindowActivity;
    /**
     * Text captured when submit is pressed; both send paths read this copy rather than the live
     * edit text.
     */
    String feedbackToSent;
    /**
     * Holds a topic, test or lecture id depending on courseContentTypeId, and 0 when the extra is
     * absent. The subject-review ticket text reports 0 as search mode.
     */
    private int testOrTopicId;
    /**
     * 0 means no question. The title and the question-type ticket show it only when nonzero, while
     * the subject-review ticket always prints it.
     */
    private int questionId;
    private String topicName;
    private String popupType;
    /**
     * Becomes true only in the success branches of the send callbacks, and is returned to the
     * caller in the result intent.
     */
    private boolean showThankyouMsg;
    /**
     * Null when the chosen layout has no such view, so every use checks for null first.
     */
    private CheckBox feedbackTechnicalCheckbox;
    private AlertDialog alertDialog;
    private TopLevelProduct topLevelProduct;
    private boolean isTablet;
    /**
     * Passed to setCustomTheme in onCreate. The value restored from the bundle is read only after
     * the theme is already applied, so it affects later saves and not the current theme.
     */
    private int colorMode;
    private int courseContentTypeId;
    private QbankApplication qbankApplication;

    /**
     * Initialize Feedback when the Instance is created
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        feedbackWindowActivity = this;
        isTablet = CommonUtils.isTablet(feedbackWindowActivity);
        topLevelProduct = CommonUtils.getTopLevelProduct(feedbackWindowActivity);
        qbankApplication = CommonUtils.getApplicationContext(this);
        // Subscription and user info both come from the application object, so without it the user
        // is sent back to login. CLEAR_TOP removes any activities above an existing login
        // instance.
        if (qbankApplication == null)
        {
            Intent productSelectionIntent = new Intent(feedbackWindowActivity, LoginActivity.class);
            productSelectionIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(productSelectionIntent);
            finish();
            // Returning here skips the rest of setup, which would dereference the null application
            // object.
            return;
        }

        pref = PreferenceManager.getDefaultSharedPreferences(feedbackWindowActivity);

        // get data from previous intent
        popupType = getIntent().getStringExtra("popupType");
        // Missing extras fall back to 0, so for example an intent without questionId leaves the
        // title unnumbered.
        testOrTopicId = getIntent().getIntExtra("testOrTopicId", 0);
        questionId = getIntent().getIntExtra("questionId", questionId);
        // When the caller sends no color mode, the white mode id is used.
        colorMode = getIntent().getIntExtra("colorMode", ColorMode.WHITE.getColorModeId());
        courseContentTypeId = getIntent().getIntExtra("courseContentTypeId", 0);
        topicName = getIntent().getStringExtra("topicName");

        // set the theme
        if (isTablet)
        {
            // The theme is chosen before setContentView below, so the layout is inflated with it.
            // On tablets, one product borrows another product's theme, and subject-review
            // subscriptions pass a null product.
            if (topLevelProduct == TopLevelProduct.MCAT)
            {
                // use the NCLEX theme for MCAT on tablet
                CommonUtils.setCustomTheme(feedbackWindowActivity, TopLevelProduct.NCLEX, colorMode);
            }
            else if (CommonUtils.isSubjectReviewSubscription(qbankApplication.getSubscription()))
            {
                // Set theme for the tablet
                CommonUtils.setCustomTheme(feedbackWindowActivity, null, colorMode);
            }
            else
            {
                CommonUtils.setCustomTheme(feedbackWindowActivity, topLevelProduct, colorMode);
            }
        }
        else
        {
            CommonUtils.setCustomTheme(feedbackWindowActivity, topLevelProduct, colorMode);
        }

        // If logged in user is a college prep user or is an MCAT
        if (CommonUtils.isAsCollegePrep(topLevelProduct) ||
                (!isTablet && topLevelProduct == TopLevelProduct.MCAT)
                || (isTablet && CommonUtils.isSubjectReviewSubscription(qbankApplication.getSubscription())))
        {
            // College-prep products, one product on phones and subject-review subscriptions on
            // tablets all share one layout. Setting the flag here controls the title numbering in
            // initFeedback.
            isCollegeprepOrMcat = true;
            setContentView(R.layout.feedback_popup_sat);
        }
        else if (isTablet)
        {
            // Each tablet product gets its own layout, and any product not matched falls back to
            // the default tablet layout.
            if (topLevelProduct == TopLevelProduct.USMLE)
                setContentView(R.layout.feedback_popup_nbme);
            else if(topLevelProduct == TopLevelProduct.CPA)
                setContentView(R.layout.feedback_popup_cpa);
            else
                setContentView(R.layout.feedback_popup_pearson);
        }
        else
        {
            setContentView(R.layout.feedback_popup);
        }

        // Gets linearlayout
        parentLayout = (LinearLayout) findViewById(R.id.feedbackPopupHeader);

        // Gets the edit text view
        editTxt = (EditText) findViewById(R.id.feedbackEditTxt);

        // Gets the textview
        feedbackTv = (TextView) findViewById(R.id.feedbackTv);

        feedbackTechnicalCheckbox = (CheckBox) findViewById(R.id.feedbackTechnicalCheckBox);

        // Set colors for lecture popup for CPA
        if(isTablet && topLevelProduct == TopLevelProduct.CPA &&
                courseContentTypeId == CourseContentType.LECTURE.getcourseContentTypeId())
        {
            // Lecture styling applies only to one product's tablet layout. Each view is
            // null-checked because not every layout contains it.
            LinearLayout feedbackPopupTitleTv = (LinearLayout) findViewById(R.id.feedbackPopupTitleTv);
            if(feedbackPopupTitleTv != null)
                feedbackPopupTitleTv.setBackgroundColor(getResources().getColor(R.color.sat_layouts));

            if(parentLayout != null)
                parentLayout.setBackgroundColor(getResources().getColor(R.color.cpa_gray_background));

            CustomTextView mCancelTv = (CustomTextView) findViewById(R.id.closeFeedBackPopup);
            if(mCancelTv != null)
            {
                mCancelTv.setBackground(getResources().getDrawable(R.drawable.ripple_selector));
                // Sets the close label to 18 scaled pixels, so it follows the user's font size
                // setting.
                mCancelTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }

            // Same id as feedbackTechnicalCheckbox, so this recolors the same checkbox.
            CheckBox feedbackTechnicalCheckBox = (CheckBox) findViewById(R.id.feedbackTechnicalCheckBox);
            if(feedbackTechnicalCheckBox != null)
                feedbackTechnicalCheckBox.setTextColor(getResources().getColor(R.color.black_a3a6a8));

            CustomTextView submitTechnicalLecture = (CustomTextView) findViewById(R.id.submitFeedBack);
            if(submitTechnicalLecture != null)
                submitTechnicalLecture.setBackground(getDrawable(R.drawable.cpa_lecture_note_submit_buttom_selector));
        }

        // A non-null bundle means the activity is being recreated, for example after rotation.
        // Typed text and the checkbox state are restored from the keys written in
        // onSaveInstanceState.
        if (savedInstanceState != null)
        {
            // Restoring a true value means the popup was already closing, so onResume will not set
            // it up again.
            isFeedbackActivityClosed = savedInstanceState.getBoolean("IS_FEEDBACK_ACTIVITY_CLOSED");
            colorMode = savedInstanceState.getInt("COLOR_MODE");
            // get text from bundle and set in edit text
            editTxt.setText(savedInstanceState.getString("SAVED_TEXT"));
            if (feedbackTechnicalCheckbox != null)
                feedbackTechnicalCheckbox.setChecked(savedInstanceState.getBoolean("IS_FEEDBACK_TECHNICAL"));
        }
    }

    /**
     * Initialize the feedback popup layout and input
     */
    public void initFeedback()
    {
        // get the shared preference values for color code
        pref = getSharedPreferences("COLOR_CODE_VALUES", Context.MODE_PRIVATE);

        // On tablets, the popup width is set from a 0.7 scale factor of the screen width. Phones
        // keep the layout's own width.
        LayoutParams lp;
        if (isTablet)
        {
            int scaledWidht;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            {
                scaledWidht = CommonUtils.getScaledWidth(0.7, feedbackWindowActivity);
            }
            else
            {
                scaledWidht = CommonUtils.getScaledWidth(0.7, feedbackWindowActivity);
            }
            // get current layout height and width.
            lp = parentLayout.getLayoutParams();
            lp.width = scaledWidht;

            // set the layout height and width.
            parentLayout.setLayoutParams(lp);


            // center the parent layout
            parentLayout.setGravity(Gravity.CENTER_VERTICAL);

            // on touch listener for the parent layout to take focus from editttext
            parentLayout.setOnTouchListener(otl);
        }


        Window window = getWindow();
        // Lets the window fill the screen, and clears the translucent status bar flag so the
        // status bar is not drawn over.
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setFilters replaces any earlier filters, so repeated onResume calls do not stack them.
        // Input passes the emoji filter first and is then capped at 1000 characters.
        editTxt.setFilters(new InputFilter[]
                {
                        EMOJI_FILTER,
                        new InputFilter.LengthFilter(1000)
                });

        // Show questionId if it is not the college prep / MCAT layout
        if (!isCollegeprepOrMcat)
        {
            // For example, questionId 42 appends " #42" to the title text.
            if (questionId != 0)
                feedbackTv.append(" #" + questionId);
        }

        // Subject Review User
        // If the user has Subject review subscription then hide the checkbox
        // and check it
        if (feedbackTechnicalCheckbox != null
                && CommonUtils.isSubjectReviewSubscription(qbankApplication.getSubscription()))
        {
            // INVISIBLE keeps the checkbox's space on tablets, while GONE collapses it on phones.
            // Forcing it checked makes submit always take the support-ticket path for these users.
            if (isTablet)
                feedbackTechnicalCheckbox.setVisibility(View.INVISIBLE);
            else
                feedbackTechnicalCheckbox.setVisibility(View.GONE);
            
            feedbackTechnicalCheckbox.setChecked(true);
        }
    }

    /**
     * Submit feedback for question using service.
     */
    public void submitFeedback(View v)
    {
        // isFeedbackActivityClosed is set only when the text is non-empty. On empty input the flag
        // stays false, so pressing OK in the message dialog leaves the popup open for typing.
        feedbackToSent = editTxt.getText().toString();
        if (!CommonUtils.isNullOrEmpty(feedbackToSent))
        {
            // Set before sending, so the success path and the OK button of any error dialog can
            // both close the popup.
            isFeedbackActivityClosed = true;

            if (feedbackTechnicalCheckbox != null && feedbackTechnicalCheckbox.isChecked())
                sendTechincalFeedback();
            else
                sendFeedBack();
        }
        else
        {
            showMessageDialog("", "Please enter feedback", feedbackWindowActivity);
        }
    }

    /**
     * Send submitted FeedBack
     */
    private void sendFeedBack()
    {
        // The comment carries the content id, content type and text. The feedback task receives
        // it, and a Comment comes back to the delegate.
        Comment comment = new Comment();
        comment.setId(testOrTopicId);
        comment.setCourseContentTypeId(courseContentTypeId);

        // question index is not sent for lectures
        if (courseContentTypeId != CourseContentType.LECTURE.getcourseContentTypeId())
            comment.setQuestionIndex(questionId);

        comment.setComment(feedbackToSent);

        FeedbackAsyncTask taskObj = new FeedbackAsyncTask(feedbackWindowActivity);

        taskObj.setDelegate(new TaskDelegate()
        {
            @Override
            public void taskComplete(Object object)
            {
                // The result is either null or a Comment. A nonzero error code shows the server's
                // error text, and a zero code counts as success.
                Comment comment = (Comment) object;
                if (comment != null)
                {
                    if (comment.getErrCode() != 0)
                    {
                        // The flag is already set, so pressing OK in this dialog also closes the
                        // popup.
                        showMessageDialog("Error", comment.getErrText(), feedbackWindowActivity);

                    }
                    else
                    {
                        showThankyouMsg = true;
                        closeFeedbackPopup();
                    }

                }
                else
                {
                    showMessageDialog("Error", "Unexpected error! Please contact support@helpdesk.example, if the problem persists.", feedbackWindowActivity);
                }
            }
        });
        taskObj.execute(comment);
    }

    // Sends the feedback as a support ticket
    private void sendTechincalFeedback()
    {
        String userFullName = "";
        // The full name is sent only when both first and last name exist; otherwise it stays an
        // empty string.
        if (qbankApplication.getUserInfo().getFirstName() != null && qbankApplication.getUserInfo().getLastName() != null)
            userFullName = qbankApplication.getUserInfo().getFirstName().concat(" ").concat(qbankApplication.getUserInfo().getLastName()).toString();

        try
        {
            StringBuilder detail = new StringBuilder();
            // The ticket body is HTML with <br> and <b> tags, so the user's text is encoded first
            // to keep its characters from being read as markup.
            detail.append(CommonUtils.encodeHTML(feedbackToSent));
            detail.append("<br><br>");
            detail.append("<b>(");

            // Example: topic 12 named "Cardio" with question 42 produces "text<br><br><b>(Topic
            // Id: 12 (Cardio), Question Id: 42)</b>". A content type matching none of the branches
            // leaves an empty "<b>()</b>".
            if (courseContentTypeId == CourseContentType.QUESTION.getcourseContentTypeId())
            {
                detail.append("Topic Id: ").append(testOrTopicId).append(" ").append("(").append(topicName).append(")");
                if (questionId != 0)
                    detail.append(", Question Id: ").append(questionId);
            }
            else if (courseContentTypeId == CourseContentType.SUBJECT_REVIEW.getcourseContentTypeId())
            {
                detail.append("TestID: ");
                // For example, a test id of 0 gives "TestID: N/A (Search Mode), Question Index: 3"
                // for question index 3.
                if (testOrTopicId == 0)
                    detail.append("N/A (Search Mode)");
                else
                    detail.append(testOrTopicId);

                detail.append(", Question Index: ").append(questionId);
            }
            else if (courseContentTypeId == CourseContentType.LECTURE.getcourseContentTypeId())
            {
                detail.append("LectureId: ").append(testOrTopicId).append(" ").append("(").append(topicName).append(")");
            }

            detail.append(")</b>");

            StringBuilder primaryRequester = new StringBuilder();
            // The requester label names the subscription for subject-review users, and uses the
            // literal "QBank" for everyone else. For example, user 7 without subject review gets
            // "Feedback from QBank (UserID: 7)".
            primaryRequester.append("Feedback from ");

            // Add the product name if its Subject Review subscription
            if (CommonUtils.isSubjectReviewSubscription(qbankApplication.getSubscription()))
            {
                if (qbankApplication != null && qbankApplication.getSubscription() != null)
                    primaryRequester.append(qbankApplication.getSubscription().getName());
            }
            else
            {
                primaryRequester.append("QBank");
            }
            primaryRequester = primaryRequester.append(" (UserID: ").append(qbankApplication.getUserInfo().getUserId()).append(")");

            // The username, requester label and trimmed HTML detail go to the ticket task together
            // with the product id. The empty fourth argument is passed as is.
            CreateTicketAsyncTask ticketAsyncTask = new CreateTicketAsyncTask(this, isTablet, userFullName,
                    qbankApplication.getUserInfo().getUsername(), "", primaryRequester.toString(),
                    detail.toString().trim(), topLevelProduct.getTopLevelProductId());
            ticketAsyncTask.setDelegate(new TaskDelegate()
            {
                @Override
                public void taskComplete(Object object)
                {
                    if (object != null)
                    {
                        BaseBean baseBean = (BaseBean) object;
                        if (baseBean.getErrCode() != 0)
                            showMessageDialog("Error", "Unexpected error! Please contact support@helpdesk.example, if the problem persists.", feedbackWindowActivity);
                    }
                    else
                    {
                        showThankyouMsg = true;
                        closeFeedbackPopup();
                    }
                }
            });
            ticketAsyncTask.execute();
        }
        catch (Exception e)
        {
            showMessageDialog("Error", "Unexpected error! Please contact support@helpdesk.example, if the problem persists.", feedbackWindowActivity);
        }
    }

    /**
     * Delete the entered Feedback
     */
    public void deleteFeedback(View v)
    {
        final View view = v;

        // The keyboard is hidden first so it does not cover the confirmation dialog.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editTxt.getWindowToken(), 0);

        // If feedback text was entered then alert dialog should be shown
        if (!CommonUtils.isNullOrEmpty(editTxt.getText().toString()))
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(feedbackWindowActivity);
            builder.setTitle("Delete feedback?");
            builder.setMessage("Are you sure you want to delete your feedback?");
            // The dialog cannot be cancelled, so one of its two buttons must be chosen.
            builder.setCancelable(false);
            builder.setNegativeButton("Do not delete", new DialogInterface.OnClickListener()
            {
                public void onClick(
                        DialogInterface dialog,
                        int id)
                {
                    // Do nothing and dialog button will get dismissed after
                    // this method
                }
            }).setPositiveButton("Delete", new DialogInterface.OnClickListener()
            {
                public void onClick(
                        DialogInterface dialog,
                        int id)
                {
                    // Check for content
                    if (!CommonUtils.isNullOrEmpty(editTxt.getText().toString()))
                    {
                        // remove all the text from the edit text
                        editTxt.setText("");
                        // Making the parent focusable lets it take focus once the edit text is
                        // cleared.
                        parentLayout.setFocusable(true);
                        parentLayout.setFocusableInTouchMode(true);
                        // cancelFeedback sets the closed flag, so the popup closes without showing
                        // the thank-you message.
                        cancelFeedback(view);
                    }

                }
            });

            alertDialog = builder.create();
            alertDialog.show();
        }
        else
        {
            editTxt.getText().clear();
            editTxt.setText("");
            cancelFeedback(view);
        }
    }

    /**
     * Close the popup without submitting
     */
    public void cancelFeedback(View v)
    {
        // The flag must be set first because closeFeedbackPopup ignores the call while it is
        // false.
        isFeedbackActivityClosed = true;
        closeFeedbackPopup();
    }

    /**
     * Close if required, otherwise call the initialize method
     */
    @Override
    protected void onResume()
    {
        try
        {
            // isActivtyExited comes from the parent class. A missing forceCloseOnResume extra
            // counts as true. finish() does not end this method, so the steps below still run.
            if (isActivtyExited && getIntent().getBooleanExtra("forceCloseOnResume", true))
            {
                finish();
            }

            isActivtyExited = false;
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
            finish();
        }

        // Skips setup once the popup has been marked closed, for example after the user pressed
        // home.
        if (!isFeedbackActivityClosed)
            initFeedback();

        super.onResume();
    }

    /**
     * call super pause
     */
    @Override
    protected void onPause()
    {
        // call the super method
        super.onPause();
    }

    /**
     * call super stop
     */
    @Override
    protected void onStop()
    {
        // call the super method
        super.onStop();
    }

    /**
     * Set the flag to true when user press home button.
     */
    @Override
    protected void onUserLeaveHint()
    {
        // Pressing home marks the popup closed, so a later resume skips setup and any pending
        // dialog's OK button will close it.
        isFeedbackActivityClosed = true;
        super.onUserLeaveHint();
    }

    /**
     * call super destroy
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Save feedback and closed status in bundle
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // These keys must match the ones onCreate reads back when restoring.
        super.onSaveInstanceState(outState);
        // set text to bundle and set when activity is recreated
        outState.putString("SAVED_TEXT", editTxt.getText().toString());
        // set boolean value to bundle
        outState.putBoolean("IS_FEEDBACK_ACTIVITY_CLOSED", isFeedbackActivityClosed);

        outState.putString("POP_UP_TYPE", popupType);
        outState.putInt("COLOR_MODE", colorMode);

        if (feedbackTechnicalCheckbox != null)
            outState.putBoolean("IS_FEEDBACK_TECHNICAL", feedbackTechnicalCheckbox.isChecked());
    }

    /**
     * Listen for back key press and perform action accordingly
     */
    @Override
    public boolean onKeyDown(
            int keyCode,
            KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back closes the popup with a result, without showing the thank-you message.
            isFeedbackActivityClosed = true;
            closeFeedbackPopup();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void showMessageDialog(final String title,
                                          final String msg, PopupWindowActivity activity)
    {
        // The keyboard is hidden before the dialog appears. Building and showing the dialog is
        // posted to the UI thread, so this method can be called from callbacks as well as from
        // click handlers.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editTxt.getWindowToken(), 0);
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                AlertDialog.Builder builder;
                // API 21 and above use the Material light alert theme, and older versions use the
                // default dialog theme.
                if (Build.VERSION.SDK_INT >= 21)
                {
                    builder = new AlertDialog.Builder(feedbackWindowActivity, android.R.style.Theme_Material_Light_Dialog_Alert);
                }
                else
                {
                    builder = new AlertDialog.Builder(feedbackWindowActivity);
                }

                // An empty title is left unset; for example, the "Please enter feedback" prompt
                // shows only its message.
                if (!CommonUtils.isNullOrEmpty(title))
                {
                    builder.setTitle(title);
                }

                builder.setMessage(msg);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(
                            DialogInterface dialog,
                            int id)
                    {
                        dialog.dismiss();
                        // OK also tries to close the popup, which only happens when
                        // isFeedbackActivityClosed is already true.
                        closeFeedbackPopup();
                    }
                });
                alertDialog = builder.create();
                alertDialog.show();
            }
        });
    }

    /**
     * Setting the result to send to calling activity .
     */
    private void closeFeedbackPopup()
    {
        // Returns RESULT_OK on every close path, including cancel and back. The caller can tell a
        // successful send apart through the showThankyouMsg extra.
        if (isFeedbackActivityClosed)
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editTxt.getWindowToken(), 0);
            Intent returnIntent = new Intent();
            returnIntent.putExtra("result", "");
            // send boolean value to visible/gone the thankyou msg image.
            returnIntent.putExtra("showThankyouMsg", showThankyouMsg);
            returnIntent.putExtra("isPopupWindowActivityClosed", isFeedbackActivityClosed);
            setResult(Activity.RESULT_OK, returnIntent);
            feedbackWindowActivity.finish();
        }
    }

    /**
     *  InputFilter used for filtering emoji
     */
    public static InputFilter EMOJI_FILTER = new InputFilter()
    {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
        {
            // Emoji outside the basic plane arrive as surrogate pairs. Finding any surrogate
            // returns "", which drops the whole inserted span, so pasting "hi" followed by an
            // emoji inserts nothing. Returning null keeps the input unchanged.
            for (int index = start; index < end; index++)
            {
                int type = Character.getType(source.charAt(index));

                if (type == Character.SURROGATE)
                {
                    return "";
                }
            }
            return null;
        }
    };
}
