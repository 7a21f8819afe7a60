/*
 * Sends the first Integer argument to RestQbankService.saveReviewDate on a background thread,
 * swallowing any exception and returning no result.
 */
package com.garritec.asynctasks;

import android.os.AsyncTask;

import com.garritec.service.RestQbankService;

public class SaveReviewDateAsyncTask extends AsyncTask<Integer, Void, Void>{
	
	@Override
	protected Void doInBackground(Integer... params) {
			try {
				RestQbankService.saveReviewDate(params[0]);
			}
			catch(Exception e) {}
		
		return null;
	}
}
