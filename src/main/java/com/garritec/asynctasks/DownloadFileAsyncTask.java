package com.garritec.asynctasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.garritec.util.CommonUtils;
import com.garritec.util.QbankConstants;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

/**
 * Asynchronous task for to download file
 */
public class DownloadFileAsyncTask extends AsyncTask<Void, Void, Void> {
    /**
     * Saves a URL's content to the app's private file storage under fileName; there is no callback
     * and no progress dialog.
     */
    private String fileName;
    private Activity activity;
    private String filePath;

    /**
     * Constructor
     */
    public DownloadFileAsyncTask(Activity activity, String fileName, String filePath) {
        this.activity = activity;
        this.fileName = fileName;
        this.filePath = filePath;
    }

    @Override
    protected void onPreExecute() {
        // Check for network connectivity
        if (!CommonUtils.isNetworkAvailable(activity)) {
            CommonUtils.ShowDialog(null, QbankConstants.NO_NETWORK_ERROR_CODE, "Unable to reach webserver",
                                   "Software is unable to establish the connection. Either the connection "
                                           + "is lost or is too slow to respond. Please verify you have an"
                                           + " internet connection and try again", activity);
            // Only onCancelled follows, and it does nothing beyond the superclass.
            cancel(true);
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            // Any failure, including a network or storage error, is logged and any partial file is
            // removed; the caller still receives no callback.
            downloadFile();
        }
        catch (Exception e) {
            Log.e("DownloadFileAsyncTask", "Download of " + fileName + " failed", e);
        }
        return null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    /**
     * Method to download the file
     *
     * @throws IOException
     */
    private void downloadFile() throws IOException {

        BufferedInputStream in = null;
        FileOutputStream fout = null;

        try {
            in = new BufferedInputStream(new URL(filePath).openStream());
            // MODE_PRIVATE overwrites any existing file of the same name.
            fout = activity.getApplicationContext().openFileOutput(fileName, Context.MODE_PRIVATE);

            final byte data[] = new byte[1024];
            int count;
            // Copies in 1 KB chunks until read returns -1 at end of stream; only count bytes are
            // written, so a short final read is not padded.
            while ((count = in.read(data, 0, 1024)) != -1) {
                fout.write(data, 0, count);
            }
        }
        catch (IOException e) {
            // Only a file that this download began to write is removed; when the connection fails
            // first, an earlier copy stays.
            if (fout != null) {
                activity.getApplicationContext().deleteFile(fileName);
            }
            throw e;
        }
        finally {
            // Both streams are closed even when the copy throws; an exception from in.close skips
            // closing fout.
            if (in != null) {
                in.close();
            }
            if (fout != null) {
                fout.close();
            }
        }
    }
}
