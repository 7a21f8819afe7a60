/*
 * Requests the subscription expiration date for one integer argument and hands the resulting
 * Subscription to a TaskDelegate. No progress dialog or orientation lock is used; the task only
 * checks the network first and cancels if it is down. Failures are turned into a Subscription
 * holding an error code and text. The delegate receives null only when the task was cancelled.
 */
package com.garritec.asynctasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.garritec.bean.Subscription;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankConstants;

import java.net.SocketException;

import org.xml.sax.SAXException;

public class GetExpirationDateAsyncTask extends AsyncTask<Integer, Void, Subscription> {

    private Activity activity;
    private TaskDelegate taskDelegate;

    public GetExpirationDateAsyncTask(Activity activity) {
        this.activity = activity;
    }

    public void setDelegate(TaskDelegate taskDelegate){
        this.taskDelegate = taskDelegate;
    }

    @Override
    protected void onPreExecute() {
        if(!CommonUtils.isNetworkAvailable(activity)) {
            CommonUtils.ShowDialog(null, QbankConstants.NO_NETWORK_ERROR_CODE,
                    "Unable to reach webserver",
                    "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again",
                    activity);
            // Cancelling makes AsyncTask skip onPostExecute, so no delegate callback happens on
            // this path.
            cancel(true);
        }
    }

    @Override
    protected Subscription doInBackground(Integer... params) {
        Subscription subscriptionInfo = null;
        if (!isCancelled()) {
            try {
                // params[0] is read inside the try, so calling execute with no argument ends in
                // the general catch with TECHNICAL_ERROR_CODE.
                subscriptionInfo = RestQbankService.getExpirationDate(params[0]);
            } catch (SocketException e) {
                subscriptionInfo = new Subscription();
                subscriptionInfo.setErrCode(QbankConstants.NO_NETWORK_ERROR_CODE);
                subscriptionInfo.setErrTxt("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again");
            } catch (SAXException e) {
                subscriptionInfo = new Subscription();
                subscriptionInfo.setErrCode(3);
                subscriptionInfo.setErrTxt("You may have an older version of the software. " +
                        "Please download and install the latest version from the Android Market. " +
                        "If you need help, contact support@helpdesk.example."
                );
            } catch (Exception e) {
                subscriptionInfo = new Subscription();
                subscriptionInfo.setErrCode(QbankConstants.TECHNICAL_ERROR_CODE);
                subscriptionInfo.setErrTxt("Unexpected error! Please contact support@helpdesk.example, " +
                        "if the problem persists."
                );
            }
        }
        return subscriptionInfo;
    }

    @Override
    protected void onPostExecute(Subscription subscriptionInfo) {

        // Delivery is skipped entirely once the activity is destroyed.
        if (activity != null && activity.isDestroyed()){
            return;
        } else {
            if (taskDelegate != null) {
                taskDelegate.taskComplete(subscriptionInfo);
            }
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
