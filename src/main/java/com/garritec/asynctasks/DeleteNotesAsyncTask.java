/*
 * Deletes the note of one question in one test record for the current subscription on a background
 * thread. onPreExecute shows a progress dialog and cancels the task when there is no network; no
 * orientation lock is taken. onPostExecute dismisses the dialog and calls the delegate with null.
 * Errors are reported only through getErrorCode and getErrorMsg.
 */
package com.garritec.asynctasks;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;

import com.garritec.bean.Notes;
import com.garritec.config.QbankApplication;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankConstants;

/**
 * Asynchronous task for delete notes
 */
public class DeleteNotesAsyncTask extends AsyncTask<Notes, Void, Void> {
    /**
     * 5 when the service throws a CustomException, 4 for any other exception, 0 when the delete
     * succeeded.
     */
    private int errorCode;
    private String errorMsg;
    private ProgressDialog progressDialog;
    private TaskDelegate taskDelegate;
    private Activity activity;
    /**
     * Supplies the subscription id that is read at the moment doInBackground runs.
     */
    private QbankApplication qbankApplication;

    /**
     * Constructor
     *
     * @param activity will be used to show the progress dialog while the background
     *                 thread is making web-service call
     */
    public DeleteNotesAsyncTask(Activity activity, QbankApplication qbankApplication) {
        this.activity = activity;
        this.qbankApplication = qbankApplication;
    }

    /**
     * Set the delegate so as to notify the caller of the response
     */
    public void setDelegate(TaskDelegate taskDelegate) {
        this.taskDelegate = taskDelegate;
    }

    /**
     * Valid once the delegate has been called; before that it returns 0.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = CommonUtils.showProgressDialog(activity, "Loading", "Deleting notes...");

        // Check for network connectivity
        if (!CommonUtils.isNetworkAvailable(activity)) {
            progressDialog.dismiss();
            CommonUtils.ShowDialog(null, QbankConstants.NO_NETWORK_ERROR_CODE, "Unable to reach webserver",
                                   "Software is unable to establish the connection. Either the connection "
                                           + "is lost or is too slow to respond. Please verify you have an"
                                           + " internet connection and try again", activity);
            // After this cancel, onPostExecute does not run, so the delegate is not called; the
            // dialog is dismissed just above for that reason.
            cancel(true);
        }
    }

    @Override
    protected Void doInBackground(Notes... notes) {
        try {
            // The question index and test record id come from notes[0] and the subscription id
            // from the application object; a missing argument or a null subscription throws, and
            // the generic catch records it as code 4.
            RestQbankService.deleteNotes(notes[0].getQuestionIndex(), notes[0].getTestRecordId(), qbankApplication.getSubscription().getSubscriptionId());
        }
        catch (CustomException e) {
            errorCode = 5;
            errorMsg = e.getMessage();
        }
        catch (Exception e) {
            errorCode = 4;
            errorMsg = "Unexpected error! Please contact support@company.example, if the problem persists.";
        }
        return null;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void onPostExecute(Void result) {

        // isDestroyed only exists from API 17, so older devices skip the check and always go on to
        // dismiss and notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && this.activity != null && this.activity.isDestroyed()) {
            return;
        }

        if ((progressDialog != null) && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (taskDelegate != null) {
            // Null in every case; the outcome is read through the two getters.
            taskDelegate.taskComplete(null);
        }
    }
}
