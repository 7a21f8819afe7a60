package com.garritec.ui.activity;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.Abstract;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Question;
import com.garritec.customcontrol.webview.CustomWebview16Above;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

/**
 * Activity that shows a test question in a webview and owns the settings popup; most settings are
 * both written to SharedPreferences and pushed to the page through callJavaScript.
 */
public class LaunchTestActivity extends ParentActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
	private LayoutInflater inflater;
	private PopupWindow pw;
	private View popupView;
	public TextView timerTxt;
	private QbankEnums.TestMode testMode;
	private QbankEnums.TopLevelProduct topLevelProduct;
	private int CURRENT_FONTSIZE;
	private SharedPreferences fontPref, colorPref;
	private boolean isSearchMode, isTablet;
	public boolean isReviewMode;
	private Question question;
	private boolean isShowMathHintEnabled, isShowVocabularyHintEnabled, isReadingMarkerEnabled, isWritingMarkerEnabled, showTimeTracker;
	private boolean isHintButtonClicked;
	private boolean isMenuSettingsOpened;
	private GeneratedTest generatedTest;
	private boolean isSwipeNavigationEnabled;
	private CustomWebview16Above webview;
	private LinearLayout parentLayout;
	public int colorMode;

	/**
	 * Builds and shows the settings popup anchored to the given view. The work is posted to the
	 * view's queue, so the popup is created on the UI thread after pending layout and the anchor's
	 * layout params can be read.
	 */
	public void showMenuSettings(final View view) {
		view.post(new Runnable() {

			@Override
			public void run() {
				isMenuSettingsOpened = true;
				popupView = inflater.inflate(R.layout.mobile_menu_settings, null, false);

				// One editor is shared by the switch listeners below; each listener commits or
				// applies right after its put, so no change waits on another.
				final SharedPreferences.Editor editor = colorPref.edit();

				CommonUtils.setTransformation(popupView.findViewById(R.id.sapeintMode));
				CommonUtils.setTransformation(popupView.findViewById(R.id.dayMode));
				CommonUtils.setTransformation(popupView.findViewById(R.id.nightMode));
				CommonUtils.setTransformation(popupView.findViewById(R.id.fontSizeDecreaseBtn));
				CommonUtils.setTransformation(popupView.findViewById(R.id.fontSizeIncreaseBtn));
				CommonUtils.setTransformation(popupView.findViewById(R.id.fontSizeResetBtn));

				((Button) popupView.findViewById(R.id.fontSizeDecreaseBtn)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Font size stays within 8..22 points; at 8 a decrease does nothing, so
						// the page and the stored value never go below the bound.
						if (CURRENT_FONTSIZE > 8) {
							CURRENT_FONTSIZE = CURRENT_FONTSIZE - 1;
							callJavaScript("changeFontSize(" + CURRENT_FONTSIZE + ")", null);
							// The page is updated before the preference is written, so the visible
							// size changes even if the commit is slow.
							fontPref.edit().putInt("FONT_SIZE_PTS", CURRENT_FONTSIZE).commit();
						}
					}
				});

				((Button) popupView.findViewById(R.id.fontSizeIncreaseBtn)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Upper bound is 22; from 21 one press gives 22, and further presses are
						// ignored.
						if (CURRENT_FONTSIZE < 22) {
							CURRENT_FONTSIZE = CURRENT_FONTSIZE + 1;
							callJavaScript("changeFontSize(" + CURRENT_FONTSIZE + ")", null);
							fontPref.edit().putInt("FONT_SIZE_PTS", CURRENT_FONTSIZE).commit();
						}
					}
				});

				((Button) popupView.findViewById(R.id.fontSizeResetBtn)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 12 is the reset size; when already at 12 the script call and the write
						// are skipped.
						if (CURRENT_FONTSIZE != 12) {
							CURRENT_FONTSIZE = 12;
							callJavaScript("changeFontSize(" + CURRENT_FONTSIZE + ")", null);
							fontPref.edit().putInt("FONT_SIZE_PTS", CURRENT_FONTSIZE).commit();
						}
					}
				});

				((Button) popupView.findViewById(R.id.dayMode)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A mode button acts only when it differs from the current mode, which
						// avoids restyling to the same colors.
						if (colorMode != QbankEnums.ColorMode.WHITE.getColorModeId()) {
							setViewMode(v);
						}
					}
				});

				((Button) popupView.findViewById(R.id.nightMode)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (colorMode != QbankEnums.ColorMode.BLACK.getColorModeId()) {
							setViewMode(v);
						}
					}
				});

				((Button) popupView.findViewById(R.id.sapeintMode)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (colorMode != QbankEnums.ColorMode.SEPIA.getColorModeId()) {
							setViewMode(v);
						}
					}
				});

				//Background shade SeekBar
				if (getResources().getBoolean(R.bool.showSeekbar)) {
					CommonUtils.showHideGone(popupView.findViewById(R.id.seekBarTr), true);
					initializeSeekbar();
					((SeekBar) popupView.findViewById(R.id.seekBar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						@Override
						public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
							// The shade progress is stored per color mode; any mode other than
							// black or sepia falls into the white key.
							SharedPreferences.Editor editor = colorPref.edit();
							if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
								editor.putInt("setBlackModeProgress", progress);
							} else if (colorMode == QbankEnums.ColorMode.SEPIA.getColorModeId()) {
								editor.putInt("setSepiaModeProgress", progress);
							} else {
								editor.putInt("setWhiteModeProgress", progress);
							}
							editor.commit();
							// Runs on every progress step, committing each time, so dragging
							// writes the preference repeatedly.
							changeBackgroundColor(false);
						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {

						}
					});
				}

				//Swipe Navigation
				SwitchCompat swipeNavigationSwitch = (SwitchCompat) popupView.findViewById(R.id.switchButton);
				// The swipe switch may be absent from this layout, so it is null-checked; the rows
				// below assume their views exist.
				if (swipeNavigationSwitch != null) {
					swipeNavigationSwitch.setChecked(isSwipeNavigationEnabled);
					swipeNavigationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							isSwipeNavigationEnabled = isChecked;
							editor.putBoolean("isSwipeNavigationEnabled", isSwipeNavigationEnabled);
							editor.commit();
							// The webview may not exist yet; the stored value still changes so it
							// applies later.
							if (webview != null) {
								webview.setSwipeNavigationEnabled(isSwipeNavigationEnabled);
							}
						}
					});
				}

				// The time tracker row is hidden in search mode even when the resource flag is on.
				if (getResources().getBoolean(R.bool.showTimeTracker) && !isSearchMode) {
					CommonUtils.showHideGone(popupView.findViewById(R.id.showTimeTrakerTr), true);
					final SwitchCompat showTimeTrackerSwitch = (SwitchCompat) popupView.findViewById(R.id.showTimeTrackerButton);
					showTimeTrackerSwitch.setChecked(showTimeTracker);
					showTimeTrackerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							showTimeTracker = isChecked;
							editor.putBoolean("showTimeTrackerButton", showTimeTracker);
							editor.commit();
							// The progress bar layout is shown or hidden to match the switch, and
							// it is reconfigured only when turned on.
							CommonUtils.showHideGone(parentLayout.findViewById(R.id.timeProgressBarLayout), showTimeTracker);
							if (isChecked) {
								configureProgressBar(true);
							}
						}
					});
				}

				if (getResources().getBoolean(R.bool.showAddToFlashCardInMenu)) {
					CommonUtils.showHideGone(popupView.findViewById(R.id.addToFlashCardTr), true);
					SwitchCompat enableAddToFlashcardSwitch = (SwitchCompat) popupView.findViewById(R.id.enableAddToFlashCardButton);
					// Add-to-flashcard defaults to enabled when no value has been stored.
					enableAddToFlashcardSwitch.setChecked(colorPref.getBoolean("isAddToFlashcardEnabled", true));
					enableAddToFlashcardSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							editor.putBoolean("isAddToFlashcardEnabled", isChecked).commit();
						}
					});
				}

				if (getResources().getBoolean(R.bool.showStrikeOutInMenu) && !isReviewMode && !isSearchMode) {
					CommonUtils.showHideGone(popupView.findViewById(R.id.strikeOutTr), true);
					// The strike-out row is shown, but the switch is enabled and wired only for
					// single-format questions not yet submitted; otherwise it stays in its layout
					// default state.
					if (question.getQuestionFormatType() == QbankEnums.QuestionFormatType.SINGLE && question.getSubmitted() != 1) {
						SwitchCompat strikeOutSwitch = (SwitchCompat) popupView.findViewById(R.id.strikeOutSwitch);
						strikeOutSwitch.setEnabled(true);
						strikeOutSwitch.setChecked(colorPref.getBoolean("STRIKE_ENABLED", false));
						strikeOutSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								editor.putBoolean("STRIKE_ENABLED", isChecked).commit();
								callJavaScript("enableStrikeOut(" + isChecked + ")", null);
							}
						});
					}
				}

				// Omission confirmation applies only to tutor and timed tutor tests outside
				// review.
				if (getResources().getBoolean(R.bool.showConfirmOmission) && (testMode == QbankEnums.TestMode.TUTOR || testMode == QbankEnums.TestMode.TIMEDTUTOR) && !isReviewMode) {
					CommonUtils.showHideGone(popupView.findViewById(R.id.submitConfirmationTr), true);
					SwitchCompat confirmOmissionSwitch = (SwitchCompat) popupView.findViewById(R.id.submitConfirmationSwitch);
					confirmOmissionSwitch.setChecked(colorPref.getBoolean("SUBMIT_CONFIRMATION_ENABLED", false));
					confirmOmissionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							editor.putBoolean("SUBMIT_CONFIRMATION_ENABLED", isChecked).commit();
							callJavaScript("enableSubmitConfirmation(" + isChecked + ")", null);
						}
					});
				}

				//Hide Time setting
				if (getResources().getBoolean(R.bool.showHideTime) && !isReviewMode) {
					CommonUtils.showHideGone(popupView.findViewById(R.id.hideTime), true);
					SwitchCompat hideTimeSwitch = (SwitchCompat) popupView.findViewById(R.id.hideTimeSwitch);
					hideTimeSwitch.setChecked(colorPref.getBoolean("SHOW_HIDE_TIME", false));
					hideTimeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							editor.putBoolean("SHOW_HIDE_TIME", isChecked).commit();
							if (isChecked) {
								// Hiding uses invisible rather than gone, so the timer keeps its
								// space and the bar does not reflow.
								CommonUtils.showHideInvisible(timerTxt, false);
								// On tablets a second timer view may exist in the activity layout
								// and is toggled the same way.
								if (isTablet && findViewById(R.id.timerText) != null)
									CommonUtils.showHideInvisible(findViewById(R.id.timerText), false);
							} else {
								CommonUtils.showHideInvisible(timerTxt, true);
								if (isTablet && findViewById(R.id.timerText) != null)
									CommonUtils.showHideInvisible(findViewById(R.id.timerText), true);
							}
						}
					});
				}


				//Enable Hints setting
				if (getResources().getBoolean(R.bool.showHintsInMenu)) {
					SwitchCompat enableHintSwitch = (SwitchCompat) popupView.findViewById(R.id.enableHintButton);
					// A question with a hint gets the math-hint switch; otherwise the same switch
					// is relabeled for vocabulary hints when the question's abstract has a
					// vocabulary list. With neither, the row stays hidden.
					if (!CommonUtils.isNullOrEmpty(question.getHint())) {
						CommonUtils.showHideGone(popupView.findViewById(R.id.showHintsTr), true);
						enableHintSwitch.setChecked(isShowMathHintEnabled);
						// The hint view in the main layout is synced to the stored setting each
						// time the menu opens.
						if (isShowMathHintEnabled) {
							CommonUtils.showHideGone(parentLayout.findViewById(R.id.hint), true);
						} else {
							CommonUtils.showHideGone(parentLayout.findViewById(R.id.hint), false);
						}
						enableHintSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								isShowMathHintEnabled = isChecked;
								editor.putBoolean("isShowMathHintEnabled", isShowMathHintEnabled).apply();
								if (isChecked) {
									CommonUtils.showHideGone(parentLayout.findViewById(R.id.hint), true);
								} else {
									CommonUtils.showHideGone(parentLayout.findViewById(R.id.hint), false);
									// Turning hints off also clears the clicked state and closes
									// any open hint window in the page.
									isHintButtonClicked = false;
									callJavaScript("hideHintWindow()", null);
								}
							}
						});
					} else if (!CommonUtils.isNullOrEmpty(generatedTest.getAbstractMap()) && generatedTest.getAbstractMap().get(question.getAbstractId()) != null
							&& !CommonUtils.isNullOrEmpty(((Abstract) generatedTest.getAbstractMap().get(Integer.valueOf(question.getAbstractId()))).getVocabularyList())) {
						CommonUtils.showHideGone(popupView.findViewById(R.id.showHintsTr), true);
						((TextView) popupView.findViewById(R.id.enableHintButtonTv)).setText(getResources().getString(R.string.vocabularyHints));
						CommonUtils.showHideGone(popupView.findViewById(R.id.showMarkerTr), true);
						final SwitchCompat readingWritingMarkerSwitch = (SwitchCompat) popupView.findViewById(R.id.enableMarkerButton);
						enableHintSwitch.setChecked(isShowVocabularyHintEnabled);
						// The marker switch is usable only while vocabulary hints are on.
						readingWritingMarkerSwitch.setEnabled(isShowVocabularyHintEnabled);
						enableHintSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								isShowVocabularyHintEnabled = isChecked;
								editor.putBoolean("isShowVocabularyHintEnabled", isShowVocabularyHintEnabled);
								editor.apply();
								readingWritingMarkerSwitch.setEnabled(isChecked);
								if (isChecked) {
									// Re-enabling hints turns on vocabulary marking only if the
									// marker for the current section kind is also on; otherwise
									// the page is left unchanged.
									if (isReadingMarkerEnabled && isReadingMarkerSection(question.getSectionId())) {
										callJavaScript("enableVocabularyHint(true)", null);
									} else if (isWritingMarkerEnabled && isWritingMarkerSection(question.getSectionId())) {
										callJavaScript("enableVocabularyHint(true)", null);
									}
								} else {
									callJavaScript("enableVocabularyHint(false)", null);
								}
							}
						});

						// The marker switch reads and writes the reading or writing setting by
						// section; a section that is neither leaves it unwired.
						if (isReadingMarkerSection(question.getSectionId())) {
							readingWritingMarkerSwitch.setChecked(isReadingMarkerEnabled);
							readingWritingMarkerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
									isReadingMarkerEnabled = isChecked;
									editor.putBoolean("isReadingMarkerEnabled", isReadingMarkerEnabled);
									editor.apply();
									callJavaScript("enableVocabularyHint(" + isChecked + ")", null);
								}
							});
						} else if (isWritingMarkerSection(question.getSectionId())) {
							readingWritingMarkerSwitch.setChecked(isWritingMarkerEnabled);
							readingWritingMarkerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
									isWritingMarkerEnabled = isChecked;
									editor.putBoolean("isWritingMarkerEnabled", isWritingMarkerEnabled);
									editor.apply();
									callJavaScript("enableVocabularyHint(" + isChecked + ")", null);
								}
							});
						}
					}
				}

				popupView.setOnKeyListener(new View.OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						// Back closes the popup; returning false still lets the key pass on.
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							isMenuSettingsOpened = false;
							pw.dismiss();
						}
						return false;
					}
				});
				pw = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
				// A background drawable is set so taps outside and back presses can dismiss the
				// popup.
				pw.setBackgroundDrawable(new BitmapDrawable());
				pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						// The dismiss listener resets the open flag for every dismissal path, not
						// only back.
						isMenuSettingsOpened = false;
					}
				});

				if (isTablet) {
					if (topLevelProduct == QbankEnums.TopLevelProduct.USMLE) {
						pw.showAsDropDown(view, 26, 10);
					} else {
						pw.showAsDropDown(view, -122, 10);
					}
				} else {
					if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
						pw.showAsDropDown(view, -13, 10);
					} else
						pw.showAsDropDown(view, -2 - view.getLayoutParams().width * 3, view.getLayoutParams().width);
				}
			}
		});
	}
}
