/*
 * Shows one question's text and its lettered answer choices in a popup. onCreate requests no
 * title, redirects to login if the application state is null, and themes from the saved color
 * mode. It then reads the question index and text from the intent and takes the Question from the
 * application's generated test. It restores its flags and text from saved state and builds the
 * HTML into the WebView once. onResume sizes the popup on tablets unless it was marked closed. The
 * close button and the back key both return isPreviousQuestionPopClosed in the result and finish.
 */
package com.garritec.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.garritec.R;
import com.garritec.bean.Answer;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Question;
import com.garritec.config.QbankApplication;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums.ColorMode;
import com.garritec.util.QbankEnums.TopLevelProduct;

import java.util.List;

/**
 * Displays the previous question text and its answer choices in a popup.
 * 
 */
public class PreviousQuestionActivity extends PopupWindowActivity {

	/**
	 * Self reference passed as the Context to the CommonUtils helpers.
	 */
	private PreviousQuestionActivity previousQuestionActivity;
	GeneratedTest generatedTest;
	public List<Question> questionList;
	Question question;
	/**
	 * Index into questionList; it stays 0 when the intent has no "previousQuestion" extra.
	 */
	int questionIndex;
	private WebView webview;
	String previousQuestionText;
	/**
	 * Set to true on close or when the user leaves, and kept across recreation, so onResume skips
	 * resizing a popup that is going away.
	 */
	private boolean isPreviousQuestionPopClosed;
	private boolean  isTablet;
	private TopLevelProduct topLevelProduct;
	private QbankApplication qbankApplication;
	LinearLayout parentLayout;
	private SharedPreferences pref = null;
	/**
	 * Letter counter for the answer rows: it starts at 1 for "A" and is never reset, so it relies
	 * on loadWebview running once per instance.
	 */
	int answerChoiceIndex = 1;
	private int colorMode;
	private String popupType;
	/**
	 * Set in onUserLeaveHint and restored from saved state; once true, onResume finishes the
	 * activity.
	 */
	private boolean isActivityExited;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The no-title request must come before content is added, so it precedes super.onCreate
		// and setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		previousQuestionActivity = this;
		isTablet = CommonUtils.isTablet(this);
		topLevelProduct =CommonUtils.getTopLevelProduct(previousQuestionActivity);
		qbankApplication = CommonUtils.getApplicationContext(this);
		// Without application state there is no generated test, so the user goes to LoginActivity
		// with the stack above it cleared, and the return skips the rest.
		if(qbankApplication == null){
    		Intent intent = new Intent(previousQuestionActivity, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			return;
    	}
		// Private preferences; WHITE is the default color mode when none is stored.
		pref = getSharedPreferences("COLOR_CODE_VALUES", 0);
		colorMode = pref.getInt("colorMode", ColorMode.WHITE.getColorModeId());

		CommonUtils.setCustomTheme(previousQuestionActivity, topLevelProduct,colorMode);

		setContentView(R.layout.activity_previous_question);

		// popupType is not used to build the view; it is only written back into the saved state.
		popupType = getIntent().getStringExtra("popupType");
		// The current value of questionIndex is the default, so a missing extra gives index 0.
		questionIndex = getIntent().getIntExtra("previousQuestion", questionIndex);
		previousQuestionText = getIntent().getStringExtra("previousQuestionText");
		// Requires a generated test, and questionIndex must be within questionList, or get throws
		// IndexOutOfBoundsException.
		generatedTest = qbankApplication.getGeneratedTest();
		questionList = generatedTest.getQuestionList();
		question = questionList.get(questionIndex);
		parentLayout= (LinearLayout) findViewById(R.id.previousQuestionPopUp);
		// The key strings must match those written in onSaveInstanceState. The restored question
		// text replaces the one read from the intent just above.
		if (savedInstanceState != null) {
			this.isActivityExited = savedInstanceState.getBoolean("IS_ACTIVITY_EXITED_CLOSED",false);
			this.isPreviousQuestionPopClosed = savedInstanceState.getBoolean("IS__PREVIOUS_QUESTION_ACTIVITY_CLOSED");
			this.previousQuestionText = savedInstanceState.getString("PREV_QUESTION_TEXT");
		}

		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setDisplayZoomControls(false);
		// The page is built once here, not on each resume.
		loadWebview();	
	}


	/**
	 * This method adjust the layout according to the screen size.
	 * 
	 */
	@SuppressWarnings("deprecation")
	public void initPreviousQuestion(){
		// Tablet popups are 0.7 of the width by 0.5 of the height in portrait, and 0.5 by 0.7 in
		// landscape.
		int screenOrientation= getResources().getConfiguration().orientation;
		if(isTablet){
			int width;
			int height;
			LayoutParams parentParams;
			LayoutParams parentParamsInit;
			if(screenOrientation == Configuration.ORIENTATION_PORTRAIT){
				width = CommonUtils.getScaledWidth(0.7,previousQuestionActivity);
				height = CommonUtils.getScaledHeight(0.5,previousQuestionActivity);
			}else{
				width = CommonUtils.getScaledWidth(0.5,previousQuestionActivity);
				height = CommonUtils.getScaledHeight(0.7,previousQuestionActivity);
			}
			
			parentParams = parentLayout.getLayoutParams(); 
			// Both names refer to the same LayoutParams object, so the view's existing params are
			// edited in place. Passing them back to setLayoutParams makes the view lay out again
			// at the new size.
			parentParamsInit = parentParams;
			parentParamsInit.width = width; 
			parentParamsInit.height = height;
			parentLayout.setLayoutParams(parentParamsInit);
			parentLayout.setGravity(Gravity.CENTER_VERTICAL);
			parentLayout.setOnTouchListener(otl);
			parentLayout.invalidate();
		}
		// The window fills the screen while the sized layout shows the popup inside it.
		getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
	} 

	/**
	 * This method loads the previous question text and answer texts to the webview.
	 * 
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	private void loadWebview(){
		
		StringBuilder htmlSb = new StringBuilder();
		htmlSb.append("<html>");
		htmlSb.append("<head>");
		htmlSb.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=yes\">");
		// The relative stylesheet names resolve against the assets base URL passed to
		// loadDataWithBaseURL.
		htmlSb.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"styles.css\">");
		htmlSb.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"flashcard.css\"></link>");
		htmlSb.append("<link rel=\"stylesheet\" type=\"text/css\" href='"+CommonUtils.getTableMediaCssPath(previousQuestionActivity)+"'>");
		htmlSb.append("</head>");
		htmlSb.append("<body class=\"daymode\" style=\"padding:10px;width:95%\">");
		// The question text is inserted as raw HTML, so any markup it carries is rendered.
		htmlSb.append("<div id=\"questionText\">"+previousQuestionText+"</div>");
		
		htmlSb.append("<table  cellspacing=\"2\" cellpadding=\"4\">");

		/* Answer Header is being added if it is available */
		if(!CommonUtils.isNullOrEmpty(question.getAnswerHeader())) {
			htmlSb.append("<tr style=\"line-height:1.6em;\">");
			htmlSb.append("<td valign=\"top\" width=\"16px\" height=\"16px\">");
			htmlSb.append("</td>");
			htmlSb.append("<td valign=\"top\">");
			htmlSb.append("</td>");
			htmlSb.append("<td valign=\"top\">");
			htmlSb.append("</td>");
			htmlSb.append("<td valign=\"top\"><span>");
			htmlSb.append(question.getAnswerHeader());
			htmlSb.append("</span>");
			htmlSb.append("</td>");
			htmlSb.append("</tr>");
		}
		
		/* Displaying answer option choices */ 
		for(Answer answer : question.getAnswersList()){
			htmlSb.append("<tr style=\"line-height:1.6em;\">");
			htmlSb.append("<td>");
			// Each answer's elements get ids built from its answer id, for example answerInput12,
			// answerChoiceNumber12 and answerText12 for id 12.
			htmlSb.append("<div id=\"answerInput"+answer.getAnswerId()+"\"");
			htmlSb.append(" class=\"answer-letter\">");		
			htmlSb.append("<span id=\"answerChoiceNumber"+answer.getAnswerId()+"\" name=\"answerGroup\" value=\""+answer.getAnswerId()+"\">");
			 /*Displays {A,B,C,D..} against each answer option choice; index 1 plus 64 gives "A".*/ 
			htmlSb.append((char)(answerChoiceIndex + 64));
			htmlSb.append("</span>");
			htmlSb.append("</div>");
			htmlSb.append("</td>");
			htmlSb.append("<td style=\"padding-left:10px;\">");
			htmlSb.append("<span id = \"answerText"+answer.getAnswerId()+"\" valign=\"middle\">");
			htmlSb.append(answer.getAnswerText());
			htmlSb.append("</td>");
			htmlSb.append("</tr>");
			answerChoiceIndex ++;
		}

		htmlSb.append("</table>");
		htmlSb.append("</body>");
		htmlSb.append("</html>");
		// Assets are the base for the stylesheets linked in the head.
		webview.loadDataWithBaseURL("file:///android_asset/",htmlSb.toString(), "text/html", "utf-8", "about:blank");
	}
	
	/**calls when close button clicked
	 * 
	 * @param view
	 */
	public void closeActivity(View view){
		// The caller receives an empty "result" plus the closed flag set to true.
		isPreviousQuestionPopClosed = true;
		Intent intent = new Intent();
		intent.putExtra("result", "");
		intent.putExtra("isPreviousQuestionPopClosed", isPreviousQuestionPopClosed);
		setResult(RESULT_OK, intent); //here to set the result of activity
		finish();
	}
	
	@Override
	protected void onResume() { 
		// finish() does not return from this method; after a leave hint the closed flag is also
		// true, so the resize below is skipped too.
		if(isActivityExited) {
			finish();
		} 
		if(!isPreviousQuestionPopClosed) {
			initPreviousQuestion();
		} 
		super.onResume(); 
	}
	@Override 
	protected  void onStop() {
		super.onStop(); 
	}
	
	@Override 
	protected void onUserLeaveHint() {
		// Leaving through home or a similar action marks the popup both exited and closed, so the
		// next onResume finishes it without resizing.
		this.isActivityExited = true;
		this.isPreviousQuestionPopClosed = true;
		super.onUserLeaveHint(); 
	}
	
	@Override 
	protected void onPause() {
		super.onPause(); 
	}
	  
	@Override 
	protected void onSaveInstanceState(Bundle savedInstanceState) { 
		super.onSaveInstanceState(savedInstanceState); 
		// The exited flag, closed flag and question text are read back in onCreate under these
		// same keys.
		savedInstanceState.putBoolean("IS_ACTIVITY_EXITED_CLOSED", this.isActivityExited);
		savedInstanceState.putBoolean("IS__PREVIOUS_QUESTION_ACTIVITY_CLOSED", this.isPreviousQuestionPopClosed);
		savedInstanceState.putString("POP_UP_TYPE", popupType);
		savedInstanceState.putString("PREV_QUESTION_TEXT", this.previousQuestionText);
		savedInstanceState.putInt("COLOR_MODE", colorMode);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// Back behaves the same as the close button, including the result extras.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			View v = getCurrentFocus();
			closeActivity(v);
			return false;
		} else {
			return super.onKeyDown(keyCode, event);

		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
}
