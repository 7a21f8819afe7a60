package com.garritec.asynctasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.garritec.bean.Email;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;

/**
 * Asynchronous task for fire an email
 */
public class EmailAsyncTask extends AsyncTask<Email, Void, Void> {
    /**
     * Sends an email in the background with no UI, and gives no result or error back.
     */
    private Activity activity;

    /**
     * Constructor
     *
     * @param activity used for fetching the geo location coordinates
     */
    public EmailAsyncTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Email... emails) {
        // Location is fetched before sending, on the worker thread.
        CommonUtils.fetchGeoLocationCoordinates(activity);
        try {
            RestQbankService.sendEmail(emails[0]);
        }
        catch (Exception e) {
        }
        return null;
    }
}
