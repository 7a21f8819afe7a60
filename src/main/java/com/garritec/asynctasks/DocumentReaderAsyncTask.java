/*
 * Downloads a text document and hands its content to a TaskDelegate as a StringBuilder. The
 * argument to execute is either a path under a fixed media base URL or a full URL, depending on
 * useMediaUrl. onPreExecute shows a progress dialog and cancels the task when there is no network.
 * onPostExecute dismisses the dialog and passes on whatever was read, which may be null.
 */
package com.garritec.asynctasks;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;

import com.garritec.util.CommonUtils;
import com.garritec.util.QbankConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

/**
 *  Asynchronous task to read the document URL
 */
public class DocumentReaderAsyncTask extends AsyncTask<String, Void, StringBuilder> {
    private ProgressDialog progressDialog;
    private TaskDelegate taskDelegate;
    private Activity activity;
    /**
     * When true, strings[0] is appended to the fixed media base; when false it must be a complete
     * URL. The constructor always overwrites the initial value.
     */
    private boolean useMediaUrl = true;

    /**
     * Constructor
     *
     * @param activity will be used to show the progress dialog while the background
     *                 thread is making web-service call
     */
    public DocumentReaderAsyncTask(Activity activity, boolean useMediaUrl) {
        this.activity = activity;
        this.useMediaUrl = useMediaUrl;
    }

    /**
     * Set the delegate so as to notify the caller of the response
     */
    public void setDelegate(TaskDelegate taskDelegate) {
        this.taskDelegate = taskDelegate;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = CommonUtils.showProgressDialog(activity, "Loading", "Fetching data...");

        // Check for network connectivity
        if (!CommonUtils.isNetworkAvailable(activity)) {
            progressDialog.dismiss();
            // Clearing the field after dismissing it lets later null checks treat the dialog as
            // gone.
            progressDialog = null;
            CommonUtils.ShowDialog(null, QbankConstants.NO_NETWORK_ERROR_CODE, "Unable to reach webserver",
                                   "Software is unable to establish the connection. Either the connection "
                                           + "is lost or is too slow to respond. Please verify you have an"
                                           + " internet connection and try again", activity);
            cancel(true);
        }
    }

    @Override
    protected StringBuilder doInBackground(String... strings) {
        // Stays null when an IOException (a malformed URL, a failed connect or a failed stream
        // open) happens before the builder is created; a failure while reading lines instead
        // returns the text read so far.
        StringBuilder stringBuilder = null;
        try {
            URL url;
            if (useMediaUrl) {
                url = new URL("https://www.company.example/media/" + strings[0]);
            }
            else {
                url = new URL(strings[0]);
            }
            URLConnection urlConnection = url.openConnection();
            // Sets only the Accept-Charset request header; the InputStreamReader below has no
            // charset argument and decodes with the platform default.
            urlConnection.setRequestProperty("Accept-Charset", "UTF-8");
            InputStream in = urlConnection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));

            stringBuilder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators and none are added back, so the lines "a" and
                // "b" come out as "ab".
                stringBuilder.append(line);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void onPostExecute(StringBuilder stringBuilder) {

        // isDestroyed exists from API 17 on, so the version check keeps older devices from calling
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && this.activity != null && this.activity.isDestroyed()) {
            return;
        }

        if ((progressDialog != null) && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (taskDelegate != null) {
            // The delegate receives null when nothing could be read, so it has to check for that.
            taskDelegate.taskComplete(stringBuilder);
        }
    }
}
