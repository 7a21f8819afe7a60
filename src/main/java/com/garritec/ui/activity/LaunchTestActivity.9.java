package com.garritec.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.garritec.R;
import com.garritec.asynctasks.MediaListAsyncTask;
import com.garritec.asynctasks.TaskDelegate;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Media;
import com.garritec.bean.Question;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.customcontrol.webview.CustomWebview16Above;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.QbankEnums;
import java.util.ArrayList;
import java.util.List;

public class LaunchTestActivity extends ParentActivity implements View.OnClickListener,
        PopupMenu.OnMenuItemClickListener {
	
	private GeneratedTest generatedTest;
	private CustomWebview16Above webview;
	private LaunchTestActivity launchTestActivity;
	private Question question;
	public boolean isReviewMode;
	public int colorMode;
	private LinearLayout parentLayout;
	public int questionIndex;
	
	private boolean isMediaPopupOpen;
	private boolean isHotspotPopupOpen;

	private String operatorString;
	private String calcResult;
	private boolean isCalcPopupOpened;
	private String popupType;
	
	private boolean isSearchMode;

	private boolean isTablet = false;
	private int CURRENT_FONTSIZE;
	private QbankEnums.TestMode testMode;
	private Media media;
	private ArrayList<Media> mediaList;
	private boolean reviewForMcat;
	private boolean showPeriodicTableOnBackButtonClick;
	private boolean is7InchTabletPotrait;
	private QbankEnums.TopLevelProduct topLevelProduct;
	
	/**
	 * Marked state is flag == 1, and any other value counts as unmarked. In search mode the button
	 * is left untouched. CPA is handled first, and the rest depends on device type and product
	 * family.
	 */
	private void checkForMarkedQuestions(int markForReviewFlag) {
        if (!isSearchMode) {
            if (checkMarkForCpa(markForReviewFlag)) {
                return;
            }
            if (markForReviewFlag == 1) {
                // On tablets markImg is a Button with a drawable and label, or an ImageButton for
                // college prep. On phones it is always treated as an ImageButton, so the layout
                // must match or the cast fails.
                if (isTablet) {
                    if (getResources().getBoolean(R.bool.isPearsonFamily)) {
                        final int markedResource = R.drawable.mark_for_review_white_icon_notext;
                        ((Button) findViewById(R.id.markImg)).setCompoundDrawablesWithIntrinsicBounds(markedResource, 0, 0, 0);
                        // On a 7-inch portrait tablet the label is cleared, leaving only the icon.
                        if (is7InchTabletPotrait) {
                            ((Button) findViewById(R.id.markImg)).setText("");
                        } else {
                            ((Button) findViewById(R.id.markImg)).setText(" Marked");
                        }
                    } else if (topLevelProduct == QbankEnums.TopLevelProduct.USMLE) {
                        final int markedResource = R.drawable.mark_check;
                        ((Button) findViewById(R.id.markImg)).setCompoundDrawablesWithIntrinsicBounds(markedResource, 0, 0, 0);
                    } else if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
                        ((ImageButton) findViewById(R.id.markImg)).setImageResource(R.drawable.mark_icon_box);
                    }
                } else {
                    ((ImageButton) findViewById(R.id.markImg)).setImageResource(R.drawable.mark_icon_box);
                }
            } else {
                if (isTablet) {
                    if (getResources().getBoolean(R.bool.isPearsonFamily)) {
                        final int markedResource = R.drawable.mark_for_review_icon_notext;
                        ((Button) findViewById(R.id.markImg)).setCompoundDrawablesWithIntrinsicBounds(markedResource, 0, 0, 0);
                        if (is7InchTabletPotrait) {
                            ((Button) findViewById(R.id.markImg)).setText("");
                        } else {
                            ((Button) findViewById(R.id.markImg)).setText(" Mark for Review");
                        }
                    } else if (topLevelProduct == QbankEnums.TopLevelProduct.USMLE) {
                        final int markedResource = R.drawable.mark_nocheck;
                        ((Button) findViewById(R.id.markImg)).setCompoundDrawablesWithIntrinsicBounds(markedResource, 0, 0, 0);
                    } else if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
                        ((ImageButton) findViewById(R.id.markImg)).setImageResource(R.drawable.mark_icon);
                    }
                } else {
                    ((ImageButton) findViewById(R.id.markImg)).setImageResource(R.drawable.mark_icon);
                }
            }
        }
    }
	
    /**
     * Returns true when CPA handled the marking, so the caller skips its own styling. On phones
     * the CPA markImg is a CustomTextView, and its icon weight switches between solid and light.
     */
    private boolean checkMarkForCpa(int markForReviewFlag) {
        if (topLevelProduct == QbankEnums.TopLevelProduct.CPA) {
            CommonViewUtils.selectOrDeselectView(parentLayout.findViewById(R.id.markImg),
                    markForReviewFlag == 1);
            if (!isTablet) {
                CustomTextView markBtn = (CustomTextView) parentLayout.findViewById(R.id.markImg);
                if (markForReviewFlag == 1) {
                    markBtn.setCustomTypeface(getResources().getString(R.string.fa_solid));
                } else {
                    markBtn.setCustomTypeface(getResources().getString(R.string.fa_light));
                }
            }
            return true;
        }
        return false;
    }

	public void showCalculatorPopup(View v) {

		if (!isCalcPopupOpened) {
			Bundle bundle = new Bundle();
			bundle.putInt("question_id", question.getQuestionIndex());
			launchTestActivity.logEvent(LaunchTestActivity.class
					.getSimpleName(), "launch_test", "calculator",
					bundle);
			// The flag is set before launching so that a second tap cannot open another
			// calculator.
			isCalcPopupOpened = true;
			Intent intent = new Intent(launchTestActivity,
					CalculatorWindowActivty.class);
			intent.putExtra("popupType", popupType);
			intent.putExtra("colorMode", colorMode);

			// The previous operator and result are passed only when present, so the calculator can
			// resume its earlier state.
			if (!CommonUtils.isNullOrEmpty(operatorString)) {
				intent.putExtra("operatorStr", operatorString);
			}

			if (!CommonUtils.isNullOrEmpty(calcResult)) {
				intent.putExtra("calcResult", calcResult);
			}

			// Request codes 26, 30, 31 and 33 are how onActivityResult tells these windows apart,
			// so they must stay unique and match the result handling.
			startActivityForResult(intent, 26);
		}
	}

	@Override
    public void onBackPressed() {
        // In MCAT review, Back returns to the question in review with the periodic table shown,
        // instead of ending the test.
        if (reviewForMcat) {
            showPeriodicTableOnBackButtonClick = true;
            loadWebViewFromReview(questionIndex, false);
        } else {
            endTest(findViewById(R.id.endTestImg));
        }
    }

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			if(!reviewForMcat) {
				moveLeft(null);
			}
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			if(!reviewForMcat) {
				moveRight(null);
			}
			return true;
		}
		// Answer keys only act on an unsubmitted question outside review mode
		if (!isReviewMode && question.getSubmitted() == 0 && CommonUtils.handleNumberAndCharacterEvents(webview, keyCode, question.getAnswersList().size())) 
		{
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Arrow keys are swallowed on key down so that only onKeyUp acts on them; removing this
		// lets the default handler react to the press as well.
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
				|| keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public QbankEnums.TestMode getTestMode() {
		return testMode;
	}

	public void addHighlight() {
		// Edits to highlights mark the question dirty so it is saved. The short sleep gives the
		// asynchronous script call time to run before the caller continues.
		callJavaScript("highlightAndReturnUpdatedHighlightObject()", null);
        question.setClientDirtyFlag(true);
		CommonUtils.threadSleep(100);
	}

	public void removeHighlight() {
		callJavaScript("removeHighlightNew()", null);
        question.setClientDirtyFlag(true);
		CommonUtils.threadSleep(100);
	}

	/**
	 * There is no dirty flag here because the selection is only read, not changed.
	 */
	public void getSelectedTextAndAddToFlashCard() {
		callJavaScript("getSelectedTextAndAddToFlashCard()", null);
		CommonUtils.threadSleep(100);
	}

	private void showMedia(String mediaId, final boolean isDrugAd) {
		// This guard keeps repeated taps from launching a second exhibit window while one is open.
		// The flag is set in initMediaPopup, not when the fetch starts, so taps during the fetch
		// are not blocked.
		if (isMediaPopupOpen) {
			return;
		}

		if (mediaId != null) {
			final MediaListAsyncTask mediaListAsyncTask = new MediaListAsyncTask(
					launchTestActivity, isTablet);
			mediaListAsyncTask.setDelegate(new TaskDelegate() {

				@SuppressWarnings("unchecked")
				@Override
				public void taskComplete(Object result) {
					List<Media> mediaList1 = (List<Media>) result;
					// A null result is treated as an unexpected failure. A non-null result with a
					// nonzero error code shows the task's own error message instead.
					if (mediaList1 != null) {
						if (mediaListAsyncTask.getErrorCode() != 0) {
							CommonUtils.ShowDialog(
									null,
									mediaListAsyncTask.getErrorCode(),
									"Error in fetching media",
									mediaListAsyncTask.getErrorMsg(),
									launchTestActivity);
						} else {
							// The list is rebuilt on every fetch, and media is reset, so entries
							// from an earlier popup never carry over into this one.
							mediaList = new ArrayList<>();
							media = null;
							for (Media mediaObj : mediaList1) {
								// Entries with a null or empty file name are dropped. If every
								// entry is dropped, no popup opens and isMediaPopupOpen stays
								// false.
								if(!CommonUtils.isNullOrEmpty(mediaObj.getFileName())) {
									// A media entry may list several files separated by ';'
									String[] fileNames = mediaObj.getFileName().split(";");
									// Each file name becomes its own Media that copies the
									// parent's id, type, sequence, title and update fields. For
									// example "a.jpg;b.jpg" yields two entries. A single name
									// keeps the original object.
									if (fileNames.length > 1) {
										for (String fileName : fileNames) {
											media = new Media();
											media.setFileName(fileName);
											media.setMediaId(mediaObj.getMediaId());
											media.setMediaType(mediaObj
													.getMediaType());
											media.setSequenceId(mediaObj
													.getSequenceId());
											media.setTitle(mediaObj.getTitle());
											media.setUpdatedBy(mediaObj
													.getUpdatedBy());
											media.setUpdatedDate(mediaObj
													.getUpdatedDate());
											mediaList.add(media);
										}
									} else {
										mediaList.add(mediaObj);
									}
								}
							}

							if (!mediaList.isEmpty()) {
								initMediaPopup(isDrugAd);
							}
						}
					} else {
						CommonUtils.ShowDialog(null, 4, "Technical Issue",
								"Unexpected error! Please contact support@help.example, if the problem persists.",
								launchTestActivity);
					}

				}
			});
			mediaListAsyncTask.execute(mediaId);
		} else {
			isMediaPopupOpen = true;
			initMediaPopup(isDrugAd);
		}
	}

	private void initMediaPopup(final boolean isDrugAd) {
		try {
			isMediaPopupOpen = true;
			Intent intent = new Intent(launchTestActivity,
					ExhibitWindowActivity.class);
			if (mediaList != null) {
				intent.putExtra("mediaList", mediaList);
			}
			intent.putExtra("isDrugAd", isDrugAd);
			intent.putExtra("font_size", CURRENT_FONTSIZE);
			intent.putExtra("popupType", popupType);
			intent.putExtra("colorMode", colorMode);
			startActivityForResult(intent, 30);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@TargetApi(19)
	private void showHotSpot() {
		if (isHotspotPopupOpen) {
			return;
		}
		// The flag is set before the network check, so it stays true even when no window is
		// launched.
		isHotspotPopupOpen = true;
		try {
			if (CommonUtils.isNetworkAvailable(launchTestActivity)) {
				Intent intent = new Intent(launchTestActivity,
						HotspotWindowActivity.class);
				intent.putExtra("question", question);
				intent.putExtra("popupType", popupType);
				intent.putExtra("isReviewMode", isReviewMode);
				intent.putExtra("isSearchMode", isSearchMode);
				intent.putExtra("colorMode", colorMode);
				// The hotspot window gets the test mode id rather than the enum.
				intent.putExtra("TEST_MODE", generatedTest.getTestMode().getTestModeId());
				startActivityForResult(intent, 31);
			} else {
				CommonUtils.ShowDialog(null, 1, "Unable to reach webserver",
						"Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again",
						launchTestActivity);
			}
		} catch (Exception e) {
			CommonUtils.ShowDialog(e, 4, "Technical Issue",
					"Unexpected error! Please contact support@help.example, if the problem persists.",
					launchTestActivity);
		}
	}

	private void showGridResources() {
		try {
			Intent intent = new Intent(launchTestActivity,
					GridResourcesActivity.class);
			intent.putExtra("font_size", CURRENT_FONTSIZE);
			intent.putExtra("popupType", popupType);
			intent.putExtra("colorMode", colorMode);
			startActivityForResult(intent, 33);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Calls made before the webview exists, or after it is gone, are silently ignored and the
	 * callback is never invoked.
	 */
	public void callJavaScript(String methodName, ValueCallback<String> callback) {
		if(webview == null)
			return;
		webview.evaluateJavascript(methodName, callback);
	}

}
