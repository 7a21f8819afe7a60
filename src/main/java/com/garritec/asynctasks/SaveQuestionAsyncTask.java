/*
 * Saves one question through RestQbankService.saveQuestion on a background thread, with no dialog
 * or delegate. The record id, mode id, generated test and top-level product come from the
 * constructor, and the question comes from the first execute argument. Failures are recorded in
 * errorCode and errorMsg for the caller to read through the getters.
 */
package com.garritec.asynctasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Question;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;

public class SaveQuestionAsyncTask extends AsyncTask<Question, Void, Void>{

	private int testRecordId, testModeId, errorCode;

	private String errorMsg;

	private Activity mActivity;

	private GeneratedTest mGeneratedTest;

	QbankEnums.TopLevelProduct topLevelProduct;

	public SaveQuestionAsyncTask(Activity activity, int currentTestRecordId, int currentTestModeId,
			GeneratedTest generatedTest, QbankEnums.TopLevelProduct topLevelProduct) {
		testRecordId = currentTestRecordId;
		testModeId = currentTestModeId;
		mActivity = activity;
		mGeneratedTest = generatedTest;
		this.topLevelProduct = topLevelProduct;
	}

	/**
	 * @return the errorCode
	 */
	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * @param errorCode the errorCode to set
	 */
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * @return the errorMsg
	 */
	public String getErrorMsg() {
		return errorMsg;
	}

	/**
	 * @param errorMsg the errorMsg to set
	 */
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	@Override
	protected Void doInBackground(Question... params) {
		CommonUtils.fetchGeoLocationCoordinates(mActivity);
		try {
			// When the save succeeds, errorCode keeps its default of 0 and errorMsg stays null.
			RestQbankService.saveQuestion(testRecordId, testModeId, params[0], mGeneratedTest, topLevelProduct);
		}
		catch(CustomException customException) {
			// A CustomException keeps its own message with code 5; every other exception, a
			// missing argument included, maps to code 4 and a fixed text.
			errorCode = 5;
			errorMsg = customException.getMessage();
		}
		catch(Exception e) {
			errorCode = 4;
			errorMsg = "Unexpected error! Please contact support@company.example, if the problem persists.";
		}
		return null;
	}
}
