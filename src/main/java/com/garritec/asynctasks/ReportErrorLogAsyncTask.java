package com.garritec.asynctasks;

import android.os.AsyncTask;

import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * This class is used to report the error description to the web server.
 *
 */
public class ReportErrorLogAsyncTask extends AsyncTask<Void, Void, Void> {
	/**
	 * User id of an authenticated user
	 */
	private int userId;
	/**
	 * ex object holds the information of error message
	 */
	private Exception ex;
	/**
	 * Name of the user, reported when there is no user id
	 */
	private String userName;
		 
	/**
	 * Constructor used to initialize the parameters which are passed from the calling activity
	 * @param userId integer, user id of login user
	 * @param ex Exception, holds the information of error message
	 * @param userName String, login user name
	 */
	public ReportErrorLogAsyncTask(int userId,  Exception ex, String userName){  		   
		this.userId=userId;		
		this.ex= ex;
		this.userName=userName;
	}

	/**
	 * This method will report the specific error log to the server in background
	 */
	@Override
	protected Void doInBackground(Void... params) {
		try{
			// The full stack trace of ex is printed into this buffer for the report.
			final StringWriter sw = new StringWriter();
			final PrintWriter pw = new PrintWriter(sw);
			ex.printStackTrace(pw);
			StringBuilder errorDesc= new StringBuilder();
			// A user id of 0 means no id is known, so the user name is added instead.
			if(userId==0){
				errorDesc.append("User name: ").append(userName).append("\n");
			}
			errorDesc.append("User Device Info: ").append(CommonUtils.getUserAgentInfo()).append("\n");
			errorDesc.append(" Error description:\n").append(sw);
			
			// Quotation marks are replaced in both the message and the description before sending.
			RestQbankService.reportError(userId, CommonUtils.replaceQuotations(ex.getMessage()), CommonUtils.replaceQuotations(errorDesc.toString()));
				  
		}catch(Exception e){
			e.printStackTrace();
		}
			
		return null;
	}
}
