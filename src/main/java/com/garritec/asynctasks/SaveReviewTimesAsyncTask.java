/*
 * Passes the first Question argument to RestQbankService.saveReviewTimes on a background thread;
 * any exception is swallowed and nothing reports the outcome.
 */
package com.garritec.asynctasks;

import android.os.AsyncTask;

import com.garritec.bean.Question;
import com.garritec.service.RestQbankService;

public class SaveReviewTimesAsyncTask extends AsyncTask<Question, Void, Void>{

	@Override
	protected Void doInBackground(Question... params) {
		try {
			RestQbankService.saveReviewTimes(params[0]);
		}
		catch(Exception e) {}
		return null;
	}
}
