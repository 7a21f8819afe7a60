package com.garritec.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Question;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.webview.CustomWebview16Above;
import com.garritec.databinding.LaunchCpaBinding;
import com.garritec.ui.filter.QuestionNoAdapterForNbmeTablet;
import com.garritec.ui.filter.TimerThread;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;
import java.util.List;

/**
 * Test-taking screen: picks a product-specific layout, restores UI state after recreation, and
 * hosts the question WebView whose JavaScript talks back through the "launchTest" interface.
 */
public class LaunchTestActivity extends ParentActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
	private QbankApplication qbankApplication;

	public QuestionNoAdapterForNbmeTablet adapter;

	private LayoutInflater inflater;

	private TimerThread timerThread;
	public TextView timerTxt;

	private SharedPreferences pref;
	private SharedPreferences colorPref, fontPref;

	private boolean isActivityLive;

	private boolean showTimeTracker;

	private boolean isSetSequenceQuestionForSwipeAnimation;
	private boolean reviewForMcat;
	private boolean checkForMarkedQuestion;
	private boolean checkForIncompleteQuestion;
	private int mcatFirstItem;
	private LinearLayout parentLayout;
	private int screenWidth, screenHeight;
	private int screenOrientation;
	private boolean isSwipeNavigationEnabled;
	private boolean isShowMathHintEnabled;
	private boolean isShowVocabularyHintEnabled;
	private boolean isReadingMarkerEnabled;
	private boolean isWritingMarkerEnabled;
	private boolean isSim;
	private String popupType;
	private boolean isInstructorLayoutVisible;
	private boolean isReviewQuestionListLayoutVisible;
	private boolean showPeriodicTableOnBackButtonClick;
	private String operatorString;
	private String calcResult;
	private String numberCopiedFromCalc;
	private boolean screenAlertShown;
	private boolean isHintButtonClicked;
	private boolean isShowFlashCardPopUpOpened;
	private boolean hideTopBottomLayouts;
	private QbankEnums.TopLevelProduct topLevelProduct;
	private boolean isPopupWindowActivityVisited;
	public boolean isOrientationChange;
	private int qbankId;

	private QbankEnums.TestMode testMode;

	private GeneratedTest generatedTest;

	private int CURRENT_FONTSIZE;
	private int OPENED_DIALOG_ID;
	private AlertDialog alertDialog;
	public int colorMode;
	private FloatingActionButton fab;
	private TextView flashCardsCountTv;
	private View footerLayout;
	private View headerLayout;
	private String foundMatchedVocabWord;
	public boolean isEndAlertOpened;
	private boolean isMenuSettingsOpened;
	public boolean isReviewMode;
	private boolean isSearchMode;
	private boolean isSuspendAlertOpened;
	private boolean isTablet;
	private LaunchTestActivity launchTestActivity;
	private DrawerLayout mDrawerLayout;
	private View nextQuestionView;
	private View prevQuestionView;
	private ListView qListViewUSMLE;
	private Question question;
	private TextView questionIdTv;
	public int questionIndex;
	public List<Question> questionList;
	private TextView questionNumberTxt;
	private String screenshotProcessName;
	private boolean showQList;
	private TextView testTopicName;
	private ProgressBar timeProgressBar;
	int unansweredCount;
	private CustomWebview16Above webview;
	private int trackSaveQuestionNoInternetCount;
	private ObservableBoolean isFirstItem;
	private ObservableBoolean isLastItem;
	private boolean isCollegeprepOrMcat;
	private int openedPopupCode;
	private ObservableBoolean isInProgress;
	private ObservableBoolean showAuthoritativeLiteraure;
	private boolean is7InchTabletPotrait;

	/**
	 * on-Create method of the LaunchTestActivity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		launchTestActivity = this;
		qbankApplication = CommonUtils.getApplicationContext(launchTestActivity);

		// With no application object or no generated test there is nothing to show, so the user is
		// sent to login and this activity finishes; none of the setup below runs, and every later
		// field access assumes a non-null generatedTest.
		if (qbankApplication == null || qbankApplication.getGeneratedTest() == null) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else {

			screenOrientation = getResources().getConfiguration().orientation;

			topLevelProduct = CommonUtils.getTopLevelProduct(launchTestActivity);

			isTablet = CommonUtils.isTablet(launchTestActivity);
			QbankEnums.DEVICE_TYPE deviceType = CommonUtils.getDeviceType(launchTestActivity);
			// True only for a 7-inch tablet held in portrait, evaluated once from the orientation
			// at creation time.
			is7InchTabletPotrait = QbankEnums.DEVICE_TYPE.TABLET_7_INCH.equals(deviceType)
					&& (screenOrientation == Configuration.ORIENTATION_PORTRAIT);
			generatedTest = qbankApplication.getGeneratedTest();
			colorMode = QbankEnums.ColorMode.WHITE.getColorModeId();
			if (qbankApplication != null && qbankApplication.getSubscription() != null) {
				isSim = qbankApplication.getSubscription().isSim();
				qbankId = qbankApplication.getSubscription().getqBankId();
			}

			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// FLAG_SECURE blocks screenshots and hides the window content in the recent-apps
			// preview.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

			// The layout depends on the product; every layout is expected to contain
			// launchTestLayout and webview16Above, since both are used below without null checks.
			switch (topLevelProduct) {
				case COLLEGEPREP:
					isCollegeprepOrMcat = true;
					setContentView(R.layout.launch_sat);
					break;
				default:
					if (isTablet) {
						if (topLevelProduct == QbankEnums.TopLevelProduct.USMLE) {
							setContentView(R.layout.launch_nbme);
						} else {
							setContentView(R.layout.launch_pearson);
							// isReviewMode is still false here because it is read from the intent
							// or saved state further down, so setUpUserName always runs on this
							// path.
							if (!isReviewMode) {
								setUpUserName();
							}
						}
					} else {
						setContentView(R.layout.launch_test);
					}
					break;
                    // This case sits after default, but switch matching is by label, not position,
                    // so MCAT still gets its own layout.
                    case MCAT:
                        setContentView(R.layout.launch_mcat);
                        isCollegeprepOrMcat = true;
                        if (isTablet && findViewById(R.id.subscriberName) != null) {
                            setUpUserName();
                        }
                        break;
					case CPA:
						// The observables bound here are never assigned in this method, so the
						// binding receives whatever these fields hold at this point.
						LaunchCpaBinding rootBinding = (LaunchCpaBinding) DataBindingUtil.setContentView(this, R.layout.launch_cpa);
						rootBinding.setIsInProgress(isInProgress);
						rootBinding.setIsFirstItem(isFirstItem);
						rootBinding.setIsLastItem(isLastItem);
						rootBinding.setShowAuthoritativeLiteraure(showAuthoritativeLiteraure);
						break;
			}

			//preferences for saving user choices
			pref = PreferenceManager.getDefaultSharedPreferences(launchTestActivity);
			// Settings are read before the saved-state branch so that a restored bundle can
			// override the stored defaults, for example the hint and marker flags.
			screenAlertShown = pref.getBoolean("screenShot", false);
			colorPref = getSharedPreferences("COLOR_CODE_VALUES", 0);
			colorMode = colorPref.getInt("colorMode", colorMode);

			fontPref = getSharedPreferences("PREF_FONT_SIZE", 0);

			parentLayout = (LinearLayout) findViewById(R.id.launchTestLayout);
			timerTxt = (TextView) findViewById(R.id.timerTv);
			// These are the declared layout params, not measured sizes, so they may hold
			// MATCH_PARENT (-1) or WRAP_CONTENT (-2) rather than pixels.
			ViewGroup.LayoutParams params = parentLayout.getLayoutParams();
			screenWidth = params.width;
			screenHeight = params.height;

			// Swipe navigation defaults to off for college prep, MCAT and CPA, and to on for every
			// other product, unless the user has stored a choice.
			if (isCollegeprepOrMcat || topLevelProduct == QbankEnums.TopLevelProduct.CPA) {
				isSwipeNavigationEnabled = colorPref.getBoolean("isSwipeNavigationEnabled", false);
			} else {
				isSwipeNavigationEnabled = colorPref.getBoolean("isSwipeNavigationEnabled", true);
			}

			isShowMathHintEnabled = colorPref.getBoolean("isShowMathHintEnabled", true);
			isShowVocabularyHintEnabled = colorPref.getBoolean("isShowVocabularyHintEnabled", true);
			isReadingMarkerEnabled = colorPref.getBoolean("isReadingMarkerEnabled", true);
			isWritingMarkerEnabled = colorPref.getBoolean("isWritingMarkerEnabled", false);

			questionNumberTxt = (TextView) parentLayout.findViewById(R.id.questionNumberTxt);
			prevQuestionView = parentLayout.findViewById(R.id.prevQuestionImg);
			nextQuestionView = parentLayout.findViewById(R.id.nextQuestionImg);
			questionIdTv = (TextView) parentLayout.findViewById(R.id.questionId);
			// Font size falls back to 12 points when none has been saved.
			CURRENT_FONTSIZE = fontPref.getInt("FONT_SIZE_PTS", 12);

			//get intent extras
			if (savedInstanceState == null) {
				isOrientationChange = false;

				Bundle bundle = getIntent().getExtras();
				isReviewMode = bundle.getBoolean("IS_REVIEW_MODE");
				isSearchMode = bundle.getBoolean("IS_SEARCH_MODE");
				testMode = generatedTest.getTestMode();
				// A non-empty filtered list takes precedence; an empty filtered list falls back to
				// the full question list.
				if (generatedTest.getFilteredQuestionList() != null
						&& !generatedTest.getFilteredQuestionList().isEmpty()) {
					questionList = generatedTest.getFilteredQuestionList();
				} else {
					questionList = generatedTest.getQuestionList();
				}
				if (isReviewMode) {
					questionIndex = bundle.getInt("REVIEW_QUESTION_INDEX");
				} else {
					// getLastQuestion is 1-based, so a stored 3 resumes at index 2; 0 or below
					// starts at the first question.
					if (generatedTest.getLastQuestion() > 0) {
						questionIndex = generatedTest.getLastQuestion() - 1;
					} else {
						questionIndex = 0;
					}
				}

				// Throws if the index is outside the list, for example a review index that is too
				// large or an empty question list.
				question = questionList.get(questionIndex);
			} else {
				showPeriodicTableOnBackButtonClick = savedInstanceState.getBoolean("SHOW_PERIODIC_TABLE_ON_BACK_BTN_CLICK");
				isReviewQuestionListLayoutVisible = savedInstanceState.getBoolean("IS_REVIEW_Q_LIST_LAYOUT_VISIBLE");
				isInstructorLayoutVisible = savedInstanceState.getBoolean("IS_INSTRUCTOR_LAYOUT_VISIBLE");
				if (!CommonUtils.isNullOrEmpty(savedInstanceState.getString("OPERATOR_CPA_CALC_STR")))
					operatorString = savedInstanceState.getString("OPERATOR_CPA_CALC_STR");
				if (!CommonUtils.isNullOrEmpty(savedInstanceState.getString("CALC_RESULT_STR")))
					calcResult = savedInstanceState.getString("CALC_RESULT_STR");
				isHintButtonClicked = savedInstanceState.getBoolean("SHOW_HINT_BUTTON_CLICKED");
				isShowFlashCardPopUpOpened = savedInstanceState.getBoolean("SHOW_FLASH_CARD_POPUP");
				isShowMathHintEnabled = savedInstanceState.getBoolean("IS_SHOW_MATH_HINT_ENABLED");
				isShowVocabularyHintEnabled = savedInstanceState.getBoolean("IS_SHOW_VOCABULARY_HINT_ENABLED");
				isReadingMarkerEnabled = savedInstanceState.getBoolean("IS_READING_MARKER_ENABLED");
				isWritingMarkerEnabled = savedInstanceState.getBoolean("IS_WRITING_MARKER_ENABLED");
				showTimeTracker = savedInstanceState.getBoolean("SHOW_TIME_TRACKER");
				foundMatchedVocabWord = savedInstanceState.getString("MATCHED_VOCAB_WORD");
				hideTopBottomLayouts = savedInstanceState.getBoolean("HIDE_TOPBOTTOM_LAYOUTS");
				isSetSequenceQuestionForSwipeAnimation = savedInstanceState.getBoolean("isSetSequenceQuestionForSwipeAnimation");

				// Compares the current orientation with the one saved before recreation; a
				// mismatch marks this creation as caused by rotation.
				if (screenOrientation != savedInstanceState.getInt("ORIENTATION")) {
					isOrientationChange = true;
				}
				isEndAlertOpened = savedInstanceState.getBoolean("IS_END_ALERT_OPENED");
				isSuspendAlertOpened = savedInstanceState.getBoolean("IS_SUSPEND_ALERT_OPENED");
				isMenuSettingsOpened = savedInstanceState.getBoolean("IS_MENU_SETTING_OPENED");
				showQList = savedInstanceState.getBoolean("SHOW_QLIST_FLAG");
				colorMode = savedInstanceState.getInt("COLOR_MODE");
				popupType = savedInstanceState.getString("POP_UP_TYPE");
				isReviewMode = savedInstanceState.getBoolean("IS_REVIEW_MODE");
				isSearchMode = savedInstanceState.getBoolean("IS_SEARCH_MODE");
				questionIndex = savedInstanceState.getInt("QUESTION_INDEX");
				unansweredCount = savedInstanceState.getInt("UNANSWERS_QUESTION_COUNT");
				trackSaveQuestionNoInternetCount = savedInstanceState.getInt("SAVE_QUESTION_NO_INTERNET_COUNT");
				testMode = generatedTest.getTestMode();
				if (generatedTest.getFilteredQuestionList() != null
						&& !generatedTest.getFilteredQuestionList().isEmpty()) {
					questionList = generatedTest.getFilteredQuestionList();
				} else {
					questionList = generatedTest.getQuestionList();
				}
				// The list is taken from the generated test again on restore, so the saved index
				// must still be valid in that list.
				question = questionList.get(questionIndex);
				// Setting is activity is live
				isActivityLive = savedInstanceState.getBoolean("IS_ACTIVITY_LIVE");
				isPopupWindowActivityVisited = savedInstanceState.getBoolean("IS_POP_UP_WINDOW_ACTIVIYT_VISITED");

				OPENED_DIALOG_ID = savedInstanceState.getInt("DIALOG_ID");

				// Only one open dialog or popup is restored, in this priority: a numbered dialog,
				// then the suspend alert, the end alert, menu settings, and finally the vocabulary
				// popup.
				if (OPENED_DIALOG_ID != 0) {

					// dialog id 5 is the screenshot alert
					if (OPENED_DIALOG_ID == 5) {
						screenshotProcessName = savedInstanceState.getString("SCREENSHOT_PROCESS_NAME");
					}

					showDialog(OPENED_DIALOG_ID);
				} else if (isSuspendAlertOpened) {
					suspendTest(parentLayout);
				} else if (isEndAlertOpened) {
					endTest(parentLayout.findViewById(R.id.endTestImg));
				} else if (isMenuSettingsOpened) {
					showMenuSettings(parentLayout.findViewById(R.id.revers_color));
				} else if (savedInstanceState.getBoolean("IS_VOCAB_POPUP_OPENED")) {
					showVocabularyPopup(foundMatchedVocabWord);
				}
				if (isTablet) {
					if (topLevelProduct == QbankEnums.TopLevelProduct.NCLEX || topLevelProduct == QbankEnums.TopLevelProduct.BOARDS) {
						// The saved value is passed directly as a View visibility constant.
						questionNumberTxt.setVisibility(savedInstanceState.getInt("IS_QUESTION_ICON_CLOSED"));
					}
				}

				reviewForMcat = savedInstanceState.getBoolean("REVIEW_FOR_MCAT", false);
				checkForMarkedQuestion = savedInstanceState.getBoolean("CHECK_FOR_MARKED_QUESTION", false);
				checkForIncompleteQuestion = savedInstanceState.getBoolean("CHECK_FOR_INCOMPLETE_QUESTION", false);
				mcatFirstItem = savedInstanceState.getInt("MCAT_FIRST_ITEM");
				openedPopupCode = savedInstanceState.getInt("OPENED_POPUP_CODE", 0);
				numberCopiedFromCalc = savedInstanceState.getString("NUMBER_COPIED_FROM_CALC");
			}

			// Apply the transformation to the tablet toolbar icons
			if (isTablet) {
				CommonUtils.setTransformation(prevQuestionView);
				CommonUtils.setTransformation(nextQuestionView);
				CommonUtils.setTransformation(parentLayout.findViewById(R.id.suspendImg));
				CommonUtils.setTransformation(parentLayout.findViewById(R.id.endTestImg));
				CommonUtils.setTransformation(parentLayout.findViewById(R.id.noteImg));
				CommonUtils.setTransformation(parentLayout.findViewById(R.id.calcImg));
				CommonUtils.setTransformation(parentLayout.findViewById(R.id.markImg));
				CommonUtils.setTransformation(parentLayout.findViewById(R.id.feedbackImg));
				CommonUtils.setTransformation(parentLayout.findViewById(R.id.labsImg));
				CommonUtils.setTransformation(parentLayout.findViewById(R.id.resourceImg));
				CommonUtils.setTransformation(parentLayout.findViewById(R.id.navigator));
				CommonUtils.setTransformation(parentLayout.findViewById(R.id.periodicTableImg));

				setTestId();
				if (getResources().getBoolean(R.bool.isPearsonFamily)) {
					LinearLayout questionNoLayout = (LinearLayout) findViewById(R.id.questionNoLayout);
					if (questionNoLayout != null) {
						questionNoLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (questionNumberTxt != null) {
									questionNumberTxt.setVisibility(questionNumberTxt.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
								}
							}
						});
					}

					if (topLevelProduct == QbankEnums.TopLevelProduct.BOARDS) {
						View resourceImg = parentLayout.findViewById(R.id.resourceImg);
						resourceImg.setVisibility(View.VISIBLE);
					} else if (topLevelProduct == QbankEnums.TopLevelProduct.NCLEX) {
						parentLayout.findViewById(R.id.resourceImg).setVisibility(View.GONE);
					}
				} else if (topLevelProduct == QbankEnums.TopLevelProduct.USMLE) {
					testTopicName = (TextView) findViewById(R.id.testTopicName);
					mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
					adapter = new QuestionNoAdapterForNbmeTablet(launchTestActivity, questionList, isReviewMode,
							isSearchMode, questionIndex, colorMode);
					qListViewUSMLE = (ListView) findViewById(R.id.questListView);
					qListViewUSMLE.setAdapter(adapter);
					qListViewUSMLE
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> a, View v,
																int position, long id) {
									// Tapping the current question does nothing.
									if (questionIndex == position) {
										return;
									}
									// The adapter is given the index being left before the
									// question changes.
									adapter.setSelectedQuestionIndex(questionIndex);
									adapter.notifyDataSetChanged();

									if (!isReviewMode) {
										Question question = questionList
												.get(position);
										// For a question within a sequence, walk back while the
										// question before it is unlocked, and open the earliest
										// reachable one. For example, starting at position 5 with
										// previousQuestion 2 and positions 4 and 3 unlocked, the
										// walk ends at position 3 with previousQuestion 0 and
										// opens position 3.
										if (question.getParentQuestionId() != 0
												&& question.getPreviousQuestion() != 0) {
											int previousQuestion = question
													.getPreviousQuestion();
											// walk back through the sequence while the earlier questions are unlocked
											while (previousQuestion >= 0) {
												// The walk stops, and the current position is
												// opened, at the first locked predecessor or once
												// previousQuestion reaches 0.
												if (previousQuestion != 0
														&& !questionList.get(position - 1)
														.isQuestionLocked()) {
													previousQuestion--;
													position--;
													continue;
												}
												changeQuestion(position);
												break;
											}

										} else {
											changeQuestion(position);
										}
									} else {
										// Review mode skips the sequence rule and jumps directly
										// to the tapped question.
										changeQuestion(position);
									}
									if (findViewById(R.id.drawer_layout) != null) {
										mDrawerLayout.closeDrawers();
									}

								}
							});
				}

			} else {
				if (topLevelProduct == QbankEnums.TopLevelProduct.NCLEX) {
					CommonUtils.showHideGone(parentLayout.findViewById(R.id.fontImg), true);
					CommonUtils.showHideGone(parentLayout.findViewById(R.id.labsImg), false);
					CommonUtils.showHideGone(parentLayout.findViewById(R.id.revers_color), false);
				}
			}

			// For college prep the time tracker follows the stored preference, except in search
			// mode, where it keeps the value already set, which is the restored one or false.
			if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
				if (!isSearchMode) {
					showTimeTracker = colorPref.getBoolean("showTimeTrackerButton", false);
				}
				if (isTablet) {
					if (isReviewMode) {
						findViewById(R.id.clock).setVisibility(View.GONE);
					}
				}

				if (showTimeTracker) {
					parentLayout.findViewById(R.id.timeProgressBarLayout).setVisibility(View.VISIBLE);
				}
				timeProgressBar = (ProgressBar) parentLayout.findViewById(R.id.timeProgressBar);
				setupCollegeprepView(true);
			} else if (topLevelProduct == QbankEnums.TopLevelProduct.MCAT) {
				if (isReviewMode) {
					if (isTablet && findViewById(R.id.timerIconIv) != null) {
						findViewById(R.id.timerIconIv).setVisibility(View.INVISIBLE);
					}
				} else {
					if (isTablet) {
						if (generatedTest.getTestMode() != QbankEnums.TestMode.TIMED) {
							if (generatedTest.getTestMode() == QbankEnums.TestMode.TIMEDTUTOR) {
							}
						}
					}
				}

			} else if (topLevelProduct == QbankEnums.TopLevelProduct.BOARDS || topLevelProduct == QbankEnums.TopLevelProduct.NCLEX) {
				if (isReviewMode) {
					if (isTablet && findViewById(R.id.timerIconIv) != null) {
						findViewById(R.id.timerIconIv).setVisibility(View.INVISIBLE);
					}
				}

			} else if (topLevelProduct == QbankEnums.TopLevelProduct.CPA) {
				if (!isReviewMode) {
					// For CPA, the stored SHOW_HIDE_TIME flag being true hides the timer text; it
					// applies only outside review mode.
					boolean hideOrShowTime = colorPref.getBoolean("SHOW_HIDE_TIME", false);
					if (hideOrShowTime) {
						CommonUtils.showHideInvisible(timerTxt, false);
						if (isTablet && findViewById(R.id.timerText) != null) {
							CommonUtils.showHideInvisible(findViewById(R.id.timerText), false);
						}
					} else {
						CommonUtils.showHideInvisible(timerTxt, true);
						if (isTablet && findViewById(R.id.timerText) != null) {
							CommonUtils.showHideInvisible(findViewById(R.id.timerText), true);
						}
					}
				}
			}


			flashCardsCountTv = (TextView) parentLayout.findViewById(R.id.flashCardCountTv);
			if (flashCardsCountTv != null) {
				flashCardsCountTv.setText(String.valueOf(generatedTest.getFlashcardCounts()));
			}
			headerLayout = parentLayout.findViewById(R.id.headerLayout);
			footerLayout = parentLayout.findViewById(R.id.footerLayout);

			fab = (FloatingActionButton) findViewById(R.id.fab);
			if (fab != null) {
				fab.setVisibility(View.GONE);

				// Each tap toggles the header and footer visibility, repositions the FAB, and asks
				// the page to recalculate its layout.
				fab.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!hideTopBottomLayouts) {
							hideTopBottomLayouts = true;
						} else {
							hideTopBottomLayouts = false;
						}
						setFabPosition();
						callJavaScript("recalculateOnFabClick()",null);
					}
				});
				// The FAB starts hidden, but its position is still calculated once so that it
				// reflects the restored hideTopBottomLayouts value.
				setFabPosition();
			}

			// Instantiate Custom WebView by its ID
			webview = (CustomWebview16Above) findViewById(R.id.webview16Above);
			webview.setFloatingActionButtonFab(fab);
			webview.setSwipeNavigationEnabled(isSwipeNavigationEnabled);
			webview.initializeWebView(topLevelProduct, isSearchMode, qbankId);
			webview.setDisplayMenuOnWebview(getResources().getBoolean(R.bool.showActionMenu));

			final WebSettings webSettings = webview.getSettings();
			webSettings.setBuiltInZoomControls(true);
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setUseWideViewPort(true);

			// The page can call back into the activity through the JavaScript name "launchTest";
			// this must be registered before the page is loaded below.
			webview.addJavascriptInterface(new LaunchTestInterface(), "launchTest");

			changeBackgroundColor(true);

			webview.setWebChromeClient(new WebChromeClient() {
				@Override
				public boolean onJsAlert(WebView webview, String url,
															 String message, final JsResult result) {
					// The JS alert is confirmed right away rather than when OK is pressed, so the
					// script continues while the dialog is still showing.
					AlertDialog.Builder builder = new AlertDialog.Builder(webview.getContext());
					builder.setCancelable(false);
					builder.setMessage(message);
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});

					alertDialog = builder.create();
					alertDialog.show();
					result.confirm();
					return true;
				}


				@Override
				public boolean onJsConfirm(WebView webview, String url,
																	 String message, final JsResult result) {
					// Only the two known confirm messages get a native dialog; any other message
					// returns false, leaving the WebView to handle it by default.
					switch (message) {
						case "omit_confirm_message":
							AlertDialog.Builder builder;
							builder = new AlertDialog.Builder(webview.getContext());
							builder.setCancelable(false);
							builder.setTitle("Omit question?");
							builder.setMessage("You have not answered this question. Do you wish to continue without answering?");
							builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									result.confirm();
								}
							});
							builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									result.cancel();
								}
							});

							alertDialog = builder.create();
							alertDialog.show();
							// Dismissing after OK still calls cancel; because the result was
							// already confirmed, the script sees the first answer.
							alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									result.cancel();
								}
							});
							return true;
						case "tbs_confirm_clear_all_responses":
							builder = new AlertDialog.Builder(webview.getContext());
							builder.setCancelable(false);
							// This custom view has no built-in buttons, so each action dismisses
							// the dialog itself after answering the result.
							View view = inflater.inflate(R.layout.cpa_tbs_confirm_clear_all_responses, null);
							builder.setView(view);
							view.findViewById(R.id.confirm_action).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									result.confirm();
									alertDialog.dismiss();
								}
							});
							view.findViewById(R.id.cancel_action).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									result.cancel();
									alertDialog.dismiss();
								}
							});
							alertDialog = builder.create();
							alertDialog.show();
							alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									result.cancel();
								}
							});
							return true;
					}

					return false;
				}
			});

			// The timer text must be initialized before the content loads and before the handler
			// below starts receiving ticks.
			initializeTimerText();
			loadAndPopulateWebView();

			// The MCAT review screen is rebuilt only on restore, because reviewForMcat is read
			// only from saved state.
			if (reviewForMcat) {
				populateReviewList(false);
				showOrHideMcatReviewScreenLayouts(isInstructorLayoutVisible,
						(ImageView) parentLayout.findViewById(R.id.instructionHeaderImg),
						(LinearLayout) parentLayout.findViewById(R.id.symbolsLegendLayout));
				showOrHideMcatReviewScreenLayouts(isReviewQuestionListLayoutVisible,
						(ImageView) parentLayout.findViewById(R.id.reviewListHeaderImg),
						(LinearLayout) parentLayout.findViewById(R.id.reviewQuestionsListViewLayout));
			}

			// This handler receives timer ticks whose message object is the formatted time string;
			// it must exist before the timer thread sends to it.
			updateTimeHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					setTimerText((String) msg.obj);

					if (CommonUtils.isAsCollegePrep(topLevelProduct) && showTimeTracker) {
						// The progress bar shows the time already spent on this question plus the
						// elapsed test time from the timer thread, for example 40 + 15 = 55
						// seconds.
						updateTimeProgressBar(question.getTimeSpent() + timerThread.getTestTimeSpent());
					}
				}
			};

			// CPA-specific setup runs last, after the WebView and the timer handler exist.
			if (topLevelProduct == QbankEnums.TopLevelProduct.CPA) {
				initializeCpa();

			}
		}
	}
}
