package com.garritec.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.ObservableBoolean;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.asynctasks.GetAnswerStatisticsAsyncTask;
import com.garritec.asynctasks.TaskDelegate;
import com.garritec.bean.Abstract;
import com.garritec.bean.FrontBackFlashcardMedia;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Media;
import com.garritec.bean.Question;
import com.garritec.bean.Vocabulary;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.webview.CustomWebview16Above;
import com.garritec.ui.filter.McatReviewListAdapter;
import com.garritec.ui.filter.QuestionNoAdapterForNbmeTablet;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.Flashcard;
import java.io.Serializable;
import java.util.ArrayList;

public class LaunchTestActivity extends ParentActivity implements View.OnClickListener,PopupMenu.OnMenuItemClickListener{
	private int OPENED_DIALOG_ID;
	public QuestionNoAdapterForNbmeTablet adapter;
	private AlertDialog alertDialog;
	public int colorMode;
	private String filePath;
	private int flashCardMediaId;
	private String flashCardType;
	private String foundMatchedVocabWord;
	private GeneratedTest generatedTest;
	private LayoutInflater inflater;
	private boolean isEquationPopupOpened;
	private boolean isHintButtonClicked;
	private boolean isSearchMode;
	private boolean isShowFlashCardPopUpOpened;
	private boolean isStatisticsActivityOpened;
	private boolean isTablet;
	private boolean isVocabPopUpOpened;
	private LaunchTestActivity launchTestActivity;
	private McatReviewListAdapter mcatReviewListAdapter;
	private Media media;
	private LinearLayout parentLayout;
	private View popupView;
	private ListView qListViewUSMLE;
	private int qbankId;
	private Question question;
	private QbankEnums.TopLevelProduct topLevelProduct;
	private Vocabulary vocabulary;
	private CustomWebview16Above webview;
	private int USER_LOGGED_OUT;
	private SharedPreferences colorPref;
	private ObservableBoolean isFirstItem;
	private ObservableBoolean isLastItem;
	private boolean isShowMathHintEnabled;
	private boolean showTimeTracker;
	private boolean reviewForMcat;

	private void initializeSeekbar() {
			SeekBar seekBar = (SeekBar)popupView.findViewById(R.id.seekBar);
			if(seekBar!=null){
				// Each color mode keeps its own slider drawable and saved progress key; a mode
				// with no saved value starts at zero.
				if(colorMode==QbankEnums.ColorMode.BLACK.getColorModeId()){
					seekBar.setBackground(getResources().getDrawable(R.drawable.slider_black));
					seekBar.setProgress(colorPref.getInt("setBlackModeProgress", 0));
				}else if(colorMode==QbankEnums.ColorMode.SEPIA.getColorModeId()){
					seekBar.setBackground(getResources().getDrawable(R.drawable.slider_sepia));
					seekBar.setProgress(colorPref.getInt("setSepiaModeProgress", 0));
				}else{
					seekBar.setBackground(getResources().getDrawable(R.drawable.scale_gray1));
					seekBar.setProgress(colorPref.getInt("setWhiteModeProgress", 0));
				}
			}
		
	}
	
	/**
	 * this method is used to set the background color and theme of the applcation on
	 * choosing any of the color modes from settings dialog
	 * 
	 * @param view
	 *            -pass the view in as tag and compare it using an if block to set the
	 *            formatting
	 */
	public void setViewMode(View view) {
		// Any tag other than darkMode or sepiaMode, including an unknown one, selects white mode;
		// a view with no tag throws.
		switch (view.getTag().toString()) {
		case "darkMode":
			colorMode = QbankEnums.ColorMode.BLACK.getColorModeId();
			break;
		case "sepiaMode":
			colorMode = QbankEnums.ColorMode.SEPIA.getColorModeId();
			break;
		default:
			colorMode = QbankEnums.ColorMode.WHITE.getColorModeId();
		}
		// The mode is committed synchronously, before the seek bar reads its per-mode progress and
		// the views are recolored, so a quick reopen sees the new value.
		SharedPreferences.Editor edit = colorPref.edit();
		edit.putInt("colorMode", colorMode);
		edit.commit();
		initializeSeekbar();
		changeBackgroundColor(true);	
		// The script call is posted to the UI thread because WebView calls must run there.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callJavaScript("changeBackGroundColorForModeChange(" + colorMode + ")", null);
			}
		});
		// The MCAT review screen keeps its own layout and adapter, so they are recolored apart
		// from the web view.
		if (reviewForMcat){
			setLayoutColorInReviewScreenForMcat();
			if (parentLayout.findViewById(R.id.mcatReviewScreen) != null){
				if(isTablet){
					changeTextColorOfTextViewsInParentLayout((ViewGroup) parentLayout.findViewById(R.id.symbolsLegendLayout));
				}else{
					changeTextColorOfTextViewsInParentLayout((ViewGroup) parentLayout.findViewById(R.id.symbolsLegendLayoutMobile));
				}
			}
			if (mcatReviewListAdapter != null){
				mcatReviewListAdapter.refreshViewsonColorModeChange(colorMode);
			}
		}
	}
	
	/**
	 * this method is used to set the theme according to the current color mode
	 */
	private void setTheme() {
		// Black mode maps to the style named myAppThemeLight; every other mode uses myAppTheme.
		if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId())
			launchTestActivity.setTheme(R.style.myAppThemeLight);
		else
			launchTestActivity.setTheme(R.style.myAppTheme);
	}
	
	public void changeBackgroundColor(boolean isThemeChange) {
		// Only USMLE passes the preferences on, so only that product's background depends on the
		// saved settings.
		CommonUtils.changeViewBackgroundColor(webview, colorMode, topLevelProduct==QbankEnums.TopLevelProduct.USMLE? colorPref : null);
		if (isThemeChange) {
			setTheme();
			changeUsmleQuestionListBackgroundColor();
			
		}
	}
	private void changeUsmleQuestionListBackgroundColor() {
		if (qListViewUSMLE != null) {
			if(colorMode==QbankEnums.ColorMode.BLACK.getColorModeId()){
				qListViewUSMLE.setBackgroundColor(launchTestActivity.getResources().getColor(R.color.black));
			}else if(colorMode==QbankEnums.ColorMode.SEPIA.getColorModeId()){
				qListViewUSMLE.setBackgroundColor(launchTestActivity.getResources().getColor(R.color.sepia_mode_default));
			}else{
				qListViewUSMLE.setBackgroundColor(launchTestActivity.getResources().getColor(R.color.white));
			}
			qListViewUSMLE.invalidate();
			// Invalidating and then notifying forces the list rows to redraw in the new colors;
			// this assumes adapter is set whenever the list exists.
			adapter.notifyDataSetInvalidated();
			adapter.notifyDataSetChanged();
		}

	}
	
	
	public void getQuestionAnswerStatistics(final int questionIndex) {
		try {
			// When no user info is present the logged-out dialog is shown and no request is made.
			if(checkUserLoggedIn()){
				return;
			}
			final GetAnswerStatisticsAsyncTask statisticsAsyncTask=new GetAnswerStatisticsAsyncTask(launchTestActivity, isTablet, questionIndex);
			statisticsAsyncTask.setDelegate(new TaskDelegate() {

				@Override
				public void taskComplete(Object result) {
					ArrayList statsList = (ArrayList) result;
					if (statsList != null) {
						// A non-null list can still carry an error code; any nonzero code shows
						// the error dialog instead of opening the statistics screen.
						if (statisticsAsyncTask.getErrorCode() != 0)
							CommonUtils.ShowDialog(null, statisticsAsyncTask.getErrorCode(), "Error in getting statistics", statisticsAsyncTask.getErrorMsg(), launchTestActivity);
						
						else {
							launchTestActivity.logEvent(LaunchTestActivity.class.getSimpleName(),"launch_test","statistics",null);
							// The flag is set before the statistics screen starts, and the result
							// comes back under request code 32.
							isStatisticsActivityOpened=true;
							Intent intent = new Intent(launchTestActivity, StatisticsActivity.class);
							intent.putExtra("STATS_LIST", statsList);
							intent.putExtra("QID", questionIndex);
							intent.putExtra("colorMode", colorMode);
							startActivityForResult(intent, 32);
						}
					} else {
						// A null result is treated as an unexpected failure with fixed error code
						// 4.
						CommonUtils.ShowDialog(null, 4, "Technical Issue", "Unexpected error! Please contact support@qbank-help.example, if the problem persists.", launchTestActivity);
					}
				}
				});
				statisticsAsyncTask.execute();
		} catch (Exception e) {
			CommonUtils.ShowDialog(e, 4, "Technical Issue", "Unexpected error! Please contact support@qbank-help.example, if the problem persists.", launchTestActivity);
		}
	}
	
	private boolean checkUserLoggedIn() {
		QbankApplication qbankApplication = (QbankApplication) getApplicationContext();
		// A null application object is treated as logged in, so the request goes ahead.
		if(qbankApplication!=null && qbankApplication.getUserInfo()==null){
			showDialog(USER_LOGGED_OUT);
			return true;
		}
		return false;
	}

	public void moveLeft(View v) {
		if (!isFirstItem.get()) {
			animateRight(webview);
			previousQuestions(webview);
			
		} else {
			// Moving back from the first question opens dialog 1 rather than wrapping around.
			showDialog(1);
		}
	}
	
	public void moveRight(View v) {
		if (!isLastItem.get()) {
			animateLeft(webview);
			nextQuestion(webview);
		} else {
			// On the last question, products other than MCAT end the test; MCAT outside search
			// mode opens the review list instead.
			if(topLevelProduct!= QbankEnums.TopLevelProduct.MCAT){
				endTest(findViewById(R.id.endTestImg));
			}else{
				if (!isSearchMode) {
					populateReviewList(true);
				}else{
					endTest(findViewById(R.id.endTestImg));
				}
			}

		}

	}

	private void animateLeft(WebView v) {
		Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.swipe_left);
		setSelectedColorModeToLayout();
		v.startAnimation(animation);
	}

	private void animateRight(WebView v) {
		Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.swipe_right);
		setSelectedColorModeToLayout();
		v.startAnimation(animation);
	}
	//Used to build the alert dialog 
	private AlertDialog.Builder builtAlertdialog() {
		// From Lollipop on, the builder uses the Material light alert theme; older versions get
		// the default dialog theme.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			return new AlertDialog.Builder(this,android.R.style.Theme_Material_Light_Dialog_Alert);
		} else {
			return 	new AlertDialog.Builder(this);
		}
		
	}
	
	/**
	 * this method is used to hide & show the hint, also for tracking
	 * whether the hint button has been clicked or not
	 * 
	 * @param view
	 * 
	 */
	public void showHint(View view) {
		
		// Only the click that shows the hint is logged; the next click just flips the flag back,
		// while the hint-used mark and the JavaScript toggle run on every click.
		if (!isHintButtonClicked) {
				isHintButtonClicked = true;
				Bundle params = new Bundle();
				params.putInt("question_id", question.getQuestionIndex());
				launchTestActivity.logEvent(LaunchTestActivity.class.getSimpleName(),"launch_test","hint",params);
		} else {
			isHintButtonClicked = false;
		}
		setHintUsed();
		callJavaScript("showHideHint();", null);
		
	}

	/**
	 * this method is used to open the equation (reference sheet) window
	 * 
	 * @param view
	 */
	public void showEquation(View view) {
		// The flag blocks a second reference sheet while one is open; it must be cleared when
		// result 36 returns, or the button stops working.
		if (!isEquationPopupOpened) {
			launchTestActivity.logEvent(LaunchTestActivity.class.getSimpleName(),"launch_test","reference_sheet",null);
			isEquationPopupOpened = true;
			Intent equation = new Intent(launchTestActivity,
					EquationWindowActivity.class);
			startActivityForResult(equation, 36);
		}
	}

	/**
	 * this method is used to show the vocabulary popup and handle the behaviour
	 * of popup -if add to flashcard button is clicked then we add that
	 * vocabulary word to fashcard along with its definition
	 */
	public void showVocabularyPopup(String vocabWord) {

		// The lookup runs only when the question has a nonzero abstract id and the test carries a
		// non-empty abstract map; otherwise the popup shows whatever vocabulary is already set.
		if (question.getAbstractId() != 0		//this block is used to look up the vocabulary entry for the word
				&& !CommonUtils.isNullOrEmpty(generatedTest.getAbstractMap())) {
			Abstract mAbstract = (Abstract) generatedTest.getAbstractMap().get(question.getAbstractId());
			// Matching ignores case, and the first match wins when the list holds the same word
			// twice.
			for (Vocabulary vocabulary : mAbstract.getVocabularyList()) {
				if (vocabWord.equalsIgnoreCase(vocabulary.getWord())){
					this.vocabulary = vocabulary;
					break;
				}
			}
		}
		setHintUsed();
		this.flashCardType = "VOCAB";
		this.foundMatchedVocabWord = vocabWord;
		buildVocabularyAlert();
		Bundle params = new Bundle();
		// vocabulary is not reset here, so if no word in the abstract matched, this logs the entry
		// left over from an earlier popup; a null field at this point throws.
		params.putString("vocab_word", vocabulary.getWord());
		launchTestActivity.logEvent(LaunchTestActivity.class.getSimpleName(),"launch_test","vocab",params);
		}

	private void buildVocabularyAlert() {
		isVocabPopUpOpened = true;
		final View vocabAlert = inflater.inflate(R.layout.alert_vocab, null);
		AlertDialog.Builder alert = builtAlertdialog();
		alert.setView(vocabAlert);
		alert.setCancelable(false);
		alertDialog = alert.create();
		alertDialog.show();
		Button add = (Button) vocabAlert.findViewById(R.id.addToflashCard);
		CommonUtils.setTransformation(vocabAlert
						.findViewById(R.id.addToflashCard));

		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View fragment) {
				isVocabPopUpOpened = false;
				OPENED_DIALOG_ID = 0;
				showAddFlashCardPopup(((TextView) vocabAlert.findViewById(R.id.vocadWord)).getText().toString(),
						((TextView) vocabAlert.findViewById(R.id.vocabMeaning)).getText().toString());
				// Clearing vocabulary after the add button reads the texts means the next popup
				// must find its own match; the texts are read from the dialog views, not from the
				// field.
				vocabulary = null;
				alertDialog.dismiss();
			}

		});

		ImageView close = (ImageView) vocabAlert.findViewById(R.id.closeVocabAlert);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View fragment) {
				vocabulary = null;
				alertDialog.dismiss();
				isVocabPopUpOpened = false;
				OPENED_DIALOG_ID = 0;
			}
		});
		((TextView) vocabAlert.findViewById(R.id.vocadWord)).setText(vocabulary.getWord());
		((TextView) vocabAlert.findViewById(R.id.vocabMeaning)).setText(vocabulary.getDefinition());
	}

	
	/**
	 * this method is used to add flashcard
	 * @param frontText
	 * @param backText
	 */
	private void showAddFlashCardPopup(String frontText, String backText) {
		Flashcard addFlashcard = getAddFlashcard(question);
		addFlashcard.setFrontText(frontText);
		addFlashcard.setBackText(backText);
		// A media id of zero means no media is attached, so the card is sent with no front media.
		if (flashCardMediaId != 0) {
			FrontBackFlashcardMedia frontBackFlashcardMedia = new FrontBackFlashcardMedia();
			frontBackFlashcardMedia.setMediaId(flashCardMediaId);
			frontBackFlashcardMedia.setFilePath(filePath);
			addFlashcard.setFrontMedia(frontBackFlashcardMedia);
		}
		showFlashCardPopup(addFlashcard, QbankEnums.FlashcardEvent.ADD_FLASHCARD);
	}
	
	public void openDeckList(View view){
		if(!isPopupAllowed()){
			return;
		}
		showFlashCardPopup(getAddFlashcard(question), QbankEnums.FlashcardEvent.SEE_ALL);
	}

	// Builds a new (unsaved) flashcard linked to the given question
	public static Flashcard getAddFlashcard(Question question) {
		// Id zero marks the card as new and unsaved; the other fields only link it back to the
		// question.
		Flashcard flashcard = new Flashcard();
		flashcard.setFlashcardId(0);
		flashcard.setSequenceId(question.getQuestionSequence());
		flashcard.setSectionId(question.getSectionId());
		flashcard.setQuestionIndex(question.getQuestionIndex());
		flashcard.setAbstractId(question.getAbstractId());
		flashcard.setSubjectId(question.getSuperDivisionId());
		flashcard.setSystemId(question.getSubDivisionId());
		return flashcard;
	}
	
	private void showFlashCardPopup(Flashcard flashcard,QbankEnums.FlashcardEvent flashcardEvent) {
		try {
			// Opening the flashcard screen closes any vocab dialog first and clears the dialog
			// flags, so a return from request 37 finds no stale popup state.
			isVocabPopUpOpened = false;
			OPENED_DIALOG_ID = 0;
			if (alertDialog != null) {
				alertDialog.dismiss();
			}
			isShowFlashCardPopUpOpened = true;
			Intent flashcardIntent = new Intent(this, FlashcardPopupActivityNew.class);
			flashcardIntent.putExtra("FLASHCARD", (Serializable) flashcard);
			flashcardIntent.putExtra("FLASHCARD_EVENT", flashcardEvent);
			startActivityForResult(flashcardIntent, 37);
		} catch (Exception e) {
			CommonUtils.ShowDialog(e, 4, "Technical Issue", "Unexpected error! Please contact support@qbank-help.example, if the problem persists.", launchTestActivity);
		}

	}

	private void setupCollegeprepView(boolean isFirst) {
		// The hint button needs both the setting enabled and a non-empty hint on the question.
		if(isShowMathHintEnabled && !CommonUtils.isNullOrEmpty(question.getHint())){
			findViewById(R.id.hint).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.hint).setVisibility(View.GONE);
		}

		// The equation button shows for every question in the STATS qbank, and elsewhere only for
		// math-section questions.
		if (QbankEnums.QBANK_ID.STATS.getQbankId() == qbankId || QbankEnums.Section.MATH.getSectionId() == question.getSectionId()){
			findViewById(R.id.equationImg).setVisibility(View.VISIBLE);
		}
		else{
			findViewById(R.id.equationImg).setVisibility(View.GONE);
		}
		if (showTimeTracker) {
			configureProgressBar(isFirst);
		}
	}
}
