/*
 * Shows a popup activity that displays, one at a time, the media items passed in the launching
 * intent, rendering each into a single WebView. onCreate picks the orientation, theme and layout
 * from the device type and product, then initMedia wires the previous/next buttons and the WebView
 * clients and calls loadMedia. loadMedia builds an HTML page for the item at mediaIndex according
 * to its type: image, audio, video, the bundled PDF viewer, or a text document read
 * asynchronously. mediaIndex, colorMode, font size and the closed flag survive recreation through
 * onSaveInstanceState. The close, back-key and add-to-flash-card paths each set a result intent,
 * blank the WebView and finish.
 */
package com.garritec.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.asynctasks.DocumentReaderAsyncTask;
import com.garritec.asynctasks.TaskDelegate;
import com.garritec.bean.Media;
import com.garritec.config.QbankApplication;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.QbankEnums;

import java.util.ArrayList;

/**
 * This class used to show media, exhibit text and PDFDocs.
 */

@SuppressLint("SetJavaScriptEnabled")
public class ExhibitWindowActivity extends PopupWindowActivity {
	/**
	 * Items read from the intent extra "mediaList"; stays null when that extra is absent, in which
	 * case loadMedia never assigns media.
	 */
	private ArrayList<Media> mediaList;
	/**
	 * Point size written into both the body and table CSS rules; it starts from the "font_size"
	 * extra (default 12) and is replaced by the saved value on recreation.
	 */
	private int CURRENT_FONTSIZE;
	/**
	 * Compared against ColorMode ids to choose the page's CSS colors and, on USMLE tablets, the
	 * exhibitBody background.
	 */
	private int colorMode;
	private WebView mediaWebView;
	/**
	 * Zero-based position in mediaList; the previous/next handlers keep it within 0..size-1, and
	 * every closing path resets it to 0.
	 */
	private int mediaIndex;
	/**
	 * Set by loadMedia from colorMode ("nightmode", "sepiamode" or "daymode") and used as a CSS
	 * class on the text exhibit div.
	 */
	private String colorModeDescription;
	private boolean isTablet;
	private QbankApplication qbankApplication;
	private QbankEnums.TopLevelProduct topLevelProduct;
	private LinearLayout parentLayout;
	private ExhibitWindowActivity exhibitWindowActivity;
	private ProgressDialog progressDialog;
	/**
	 * When false, onResume rebuilds the page; onUserLeaveHint and every closing path set it to
	 * true, and it is saved with the instance state.
	 */
	private boolean isExhibitActivityClosed;
	/**
	 * From the "isDrugAd" extra; when true, the add-to-flash-card button is never shown.
	 */
	private boolean isDrugAd = false;
	private MediaController mMediaController;
	private MediaPlayer mp;
	/**
	 * Item currently displayed, assigned in loadMedia; null until the first load.
	 */
	private Media media;
	/**
	 * Document text returned by the reader task for text exhibits; addToFlashCard sends it as
	 * MEDIA_TEXT.
	 */
	private StringBuilder mediaText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The no-title feature is requested before any content view is set, since window features
		// cannot be changed after content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		exhibitWindowActivity = this;
		isTablet = CommonUtils.isTablet(exhibitWindowActivity);
		topLevelProduct = CommonUtils.getTopLevelProduct(exhibitWindowActivity);
		qbankApplication = CommonUtils.getApplicationContext(this);
		// Without an application context, the app restarts at LoginActivity with CLEAR_TOP; the
		// return keeps the code below from using the null qbankApplication.
		if (qbankApplication == null) {
			Intent i = new Intent(exhibitWindowActivity, LoginActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
			return;
		}
		try {

			// Orientation is only requested below API 26: phones with a subject-review
			// subscription are locked to portrait, and everything else is left unspecified.
			// Exceptions here are ignored so the screen still opens.
			if (Build.VERSION.SDK_INT < 26) {
				if (!isTablet && CommonUtils.isSubjectReviewSubscription(qbankApplication.getSubscription())) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

				} else {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				}

			}
		} catch (Exception e) {

		}

		Intent intent = getIntent();
		// A missing extra leaves mediaList null rather than empty.
		if (intent.<Media>getParcelableArrayListExtra("mediaList") != null) {
			mediaList = intent.getParcelableArrayListExtra("mediaList");
		} else {
			mediaList = null;
		}
		// colorMode defaults to the WHITE mode id when the caller passes none.
		colorMode = getIntent().getIntExtra("colorMode", QbankEnums.ColorMode.WHITE.getColorModeId());
		CURRENT_FONTSIZE = getIntent().getIntExtra("font_size", 12);
		// Theme choice: MCAT on a tablet uses the NCLEX theme, a tablet with a subject-review
		// subscription passes a null product, and every other case uses the actual product.
		if (isTablet) {

			if (topLevelProduct == QbankEnums.TopLevelProduct.MCAT)
				CommonUtils.setCustomTheme(exhibitWindowActivity, QbankEnums.TopLevelProduct.NCLEX, colorMode);
			else if (CommonUtils.isSubjectReviewSubscription(qbankApplication.getSubscription())) {
				CommonUtils.setCustomTheme(exhibitWindowActivity, null, colorMode);
			} else {
				CommonUtils.setCustomTheme(exhibitWindowActivity, topLevelProduct, colorMode);
			}
		} else
			CommonUtils.setCustomTheme(exhibitWindowActivity, topLevelProduct, colorMode);

		isDrugAd = getIntent().getBooleanExtra("isDrugAd", false);

		// Layout choice: the SAT layout for college-prep products, subject review on tablets, or
		// MCAT on phones. Other tablets use the USMLE, CPA or default layout by product, and
		// phones use media_list.
		if ((CommonUtils.isAsCollegePrep(topLevelProduct)
				|| (isTablet && CommonUtils.isSubjectReviewSubscription(qbankApplication.getSubscription())))
				|| (!isTablet && topLevelProduct == QbankEnums.TopLevelProduct.MCAT)) {
			setContentView(R.layout.media_list_sat);
		} else if (isTablet) {
			if (topLevelProduct == QbankEnums.TopLevelProduct.USMLE) {
				setContentView(R.layout.media_list_nbme);
			} else if (topLevelProduct == QbankEnums.TopLevelProduct.CPA) {
				setContentView(R.layout.media_list_cpa);
			} else {
				setContentView(R.layout.media_list_pearson);
			}
		} else {
			setContentView(R.layout.media_list);
		}

		parentLayout = findViewById(R.id.mediaPopupHeader);
		// On tablets the header is sized to 0.9 of the screen width and height and centered, so
		// the popup leaves a margin around it; the inherited otl listener handles touches on it.
		if (isTablet) {
			int width = CommonUtils.getScaledWidth(.9, exhibitWindowActivity);
			int height = CommonUtils.getScaledHeight(.9, exhibitWindowActivity);
			if (parentLayout != null) {
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				params.width = width;
				params.height = height;
				params.gravity = Gravity.CENTER;
				parentLayout.setLayoutParams(params);
				parentLayout.setOnTouchListener(otl);
				parentLayout.invalidate();
			}

		}
		getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		mediaWebView = (WebView) findViewById(R.id.mediaWebView);
		// Restored values override the intent extras. initMedia runs here only when the closed
		// flag was saved as true; otherwise onResume runs it. Either way the page is built once
		// per creation.
		if (savedInstanceState != null) {
			isExhibitActivityClosed = savedInstanceState.getBoolean("IS_EXHIBIT_ACTIVITY_CLOSED");
			colorMode = savedInstanceState.getInt("COLOR_MODE");
			CURRENT_FONTSIZE = savedInstanceState.getInt("CURRENT_FONTSIZE");
			mediaIndex = savedInstanceState.getInt("MEDIA_INDEX");
			if (isExhibitActivityClosed) {
				initMedia(getCurrentFocus());
			}
		}

	}

	/**
	 * Sets the USMLE tablet background to match colorMode, wires navigation, configures the
	 * WebView and loads the current item. It runs from onCreate or onResume, so the listeners and
	 * clients are replaced on each call.
	 */
	public void initMedia(final View v) {
		if (isTablet && topLevelProduct == QbankEnums.TopLevelProduct.USMLE) {
			if (findViewById(R.id.exhibitBody) != null) {
				if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
					findViewById(R.id.exhibitBody).setBackgroundColor(Color.parseColor("#3D3D3D"));
				} else if (colorMode == QbankEnums.ColorMode.WHITE.getColorModeId()) {
					findViewById(R.id.exhibitBody).setBackgroundColor(Color.parseColor("#FFFFFF"));
				} else if (colorMode == QbankEnums.ColorMode.SEPIA.getColorModeId()) {
					findViewById(R.id.exhibitBody).setBackgroundColor(Color.parseColor("#FAF0D1"));
				}

			}
		}
		// Navigation buttons are made visible only for two or more items; with a single item they
		// keep whatever visibility the layout gives them.
		if (mediaList != null && !(mediaList.isEmpty()) && mediaList.size() > 1) {
			CommonUtils.showHideGone(findViewById(R.id.previousMediaImgBtn), true);

			CommonUtils.showHideGone(findViewById(R.id.nextMediaImgBtn), true);

		}
		findViewById(R.id.previousMediaImgBtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// At index 0 the click does nothing; at index 2 it moves to 1 and reloads.
				if (mediaList != null && !(mediaList.isEmpty()) && mediaIndex > 0) {
					mediaIndex = mediaIndex - 1;
					loadMedia();
				}

			}
		});
		findViewById(R.id.nextMediaImgBtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With 3 items the last index is 2 (size - 1), so a click there does nothing.
				if (mediaList != null && !(mediaList.isEmpty()) && mediaIndex < mediaList.size() -1) {
					mediaIndex = mediaIndex + 1;
					loadMedia();
				}

			}
		});

		// The dialog is cancelable so a load that never finishes can still be dismissed.
		// onPageFinished, onPause and the closing paths also dismiss it.
		progressDialog = CommonUtils.showProgressDialog(exhibitWindowActivity, "Loading", "Please wait");
		progressDialog.setCancelable(true);
		mediaWebView.getSettings().setJavaScriptEnabled(true);
		mediaWebView.getSettings().setBuiltInZoomControls(true);
		mediaWebView.getSettings().setDisplayZoomControls(false);
		mediaWebView.getSettings().setLoadWithOverviewMode(true);
		mediaWebView.getSettings().setUseWideViewPort(true);
		mediaWebView.setVisibility(View.VISIBLE);
		mediaWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// disable context menu and unhighlight tool bar
		mediaWebView.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				return true;
			}
		});
		mediaWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
				builder.setMessage(message);
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).create();
				builder.show();
				result.confirm();
				return true;
			}
		});
		mediaWebView.setWebViewClient(new WebViewClient() {

			public void onPageFinished(WebView view, String url) {

				// The dismissal is skipped once the activity is finishing, so no dialog is touched
				// on a window that is going away.
				if (progressDialog != null && progressDialog.isShowing() && !isFinishing())
					progressDialog.dismiss();

			}

		});
		try {
			// Exceptions thrown inside loadMedia are already caught there; this only logs anything
			// that escapes.
			loadMedia();
		} catch (Exception e1) {

			e1.printStackTrace();
		}
	}

	private void loadMedia() {

		try {

			if (mediaList != null)
				media = mediaList.get(mediaIndex);

			// only the bundled PDF viewer reads content across origins from its file:// page
			boolean isPdfViewer = media != null && media.getMediaType() == QbankEnums.MediaType.PDF;
			// Set for every item so that file-URL access granted for a PDF does not carry over to
			// the next item of another type.
			mediaWebView.getSettings().setAllowUniversalAccessFromFileURLs(isPdfViewer);
			mediaWebView.getSettings().setAllowFileAccessFromFileURLs(isPdfViewer);

			// hide add to flash card button in PopupWindow Activity
			CommonUtils.showHideGone(findViewById(R.id.addToFlashCardBtn), false);

			String tableMediaCssPath = CommonUtils.getTableMediaCssPath(exhibitWindowActivity);
			// Turning overview mode off and on again and setting the initial scale to 0 (the
			// WebView default) resets the zoom for each new item.
			mediaWebView.getSettings().setLoadWithOverviewMode(false);
			mediaWebView.getSettings().setLoadWithOverviewMode(true);
			mediaWebView.setInitialScale(0);

			StringBuilder abstractHTMKSB = new StringBuilder();
			abstractHTMKSB.append("<html>");
			abstractHTMKSB.append("<head>");
			// The viewport lets the user pinch-zoom up to 3.5 times.
			abstractHTMKSB.append(
					"<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=1\">");
			// Relative references such as styles.css and media_helper.js resolve against the asset
			// base URL passed to loadDataWithBaseURL.
			abstractHTMKSB.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"styles.css\">"); // commonStyles
			abstractHTMKSB.append(
					"<link rel=\"stylesheet\" type=\"text/css\" href='" + tableMediaCssPath + "'>");
			abstractHTMKSB.append("<style type= \"text/css\">");
			abstractHTMKSB.append(
					"a.textHighlight{background-color:yellow;text-decoration:none;cursor:pointer;color:black;}");
			abstractHTMKSB.append("img {max-width:100%;width:auto;max-height:100%;height:auto}");
			abstractHTMKSB.append(
					".scrollMsgDiv {color: black; border:solid 1 #b1d5dd; background-color:#e7f2f5}body {font-family: helvetica;nowrap:nowrap;font-size:");
			// A font size of 12 produces "font-size:12pt;" in the body rule.
			abstractHTMKSB.append(CURRENT_FONTSIZE);
			abstractHTMKSB.append("pt;");

			// Each branch closes the body rule and records the matching class name; any mode other
			// than BLACK or SEPIA falls back to the day colors.
			if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
				abstractHTMKSB.append("color:#FFFFFF; background: #3D3D3D;}");
				colorModeDescription = "nightmode";
			} else if (colorMode == QbankEnums.ColorMode.SEPIA.getColorModeId()) {
				abstractHTMKSB.append("color:#68563f; background: #FAF0D1;}");
				colorModeDescription = "sepiamode";
			} else {
				colorModeDescription = "daymode";
				abstractHTMKSB.append("color:#000000; background: #FFF;}");
			}

			abstractHTMKSB.append("table {font-family: helvetica;nowrap:nowrap;font-size:");
			abstractHTMKSB.append(CURRENT_FONTSIZE);
			abstractHTMKSB.append("pt;}");
			abstractHTMKSB.append(
					".player-buttons{min-width: 70px; margin-right:20px; border-radius: 5px; border-width: 1px; padding: 10px; outline:none; font-size: 16px;}");
			abstractHTMKSB.append("</style>");
			abstractHTMKSB.append("<script type=\"text/javascript\" src=\"media_helper.js\"></script>");
			abstractHTMKSB.append("</head>");
			abstractHTMKSB.append("<body>");

			// Images and drug ads are shown as a single img tag whose URL is HTML-escaped before
			// being placed in the src attribute.
			if (media.getMediaType() == QbankEnums.MediaType.IMAGE
					|| (media.getMediaType() == QbankEnums.MediaType.DRUG_AD)) {

				abstractHTMKSB.append("<img src=\"")
						.append(TextUtils.htmlEncode("https://content.example/media/" + media.getFileName()))
						.append("\">");
				// show add to flash card button in PopupWindow Activity
				if (!isDrugAd) {
					CommonUtils.showHideGone(findViewById(R.id.addToFlashCardBtn), true);
				}
				abstractHTMKSB.append("</body>").append("</html>");
				mediaWebView.loadDataWithBaseURL("file:///android_asset/", abstractHTMKSB.toString(),
						"text/html", "utf-8", "about:blank");
				changeMediaNumber();

			} else if (media.getMediaType() == QbankEnums.MediaType.AUDIO) {

				abstractHTMKSB.append("<div style='padding:10px;'>");
				// Uses the text before the first dot of the file name, escaped, as the base name:
				// "heart.sound.mp3" becomes "heart". The split takes a regex, hence the escaped
				// dot.
				String fileName = TextUtils.htmlEncode(media.getFileName().split("\\.")[0]);

				// The browser tries the source elements in order and plays the first one it
				// supports; preload none delays fetching until playback starts.
				abstractHTMKSB.append(
						"<audio id=\"player\" width=\"320\" height=\"140\" controls controlsList=\"nodownload\" preload=\"none\""
								+ " onplay='playEvent();'  onpause='pauseEvent();' >");

				abstractHTMKSB.append("<source preload=\"none\" src=\"")
						.append("https://content.example/media/audio/mp3/" + fileName + ".mp3")
						.append("\" type=\"audio/mpeg\">");

				abstractHTMKSB.append("<source preload=\"none\" src=\"")
						.append("https://content.example/media/audio/mp4/" + fileName + ".mov")
						.append("\" type=\"audio/mp4\">");

				abstractHTMKSB.append("<source preload=\"none\" src=\"")
						.append("https://content.example/media/audio/ogg/" + fileName + ".ogg")
						.append("\" type=\"audio/ogg\">");

				// audio files in android folder
				abstractHTMKSB.append("<source preload=\"none\" src=\"")
						.append("https://content.example/media/android/" + fileName + ".mp3")
						.append("\" type=\"audio/mp3\">");

				abstractHTMKSB.append("Your browser does not support the audio tag.");
				abstractHTMKSB.append("</audio><br/>");
				// Custom Play/Pause buttons follow the native controls. Pause starts disabled.
				buildPlayerButtons(abstractHTMKSB);
				abstractHTMKSB.append(
						"<div style=\"margin-top:40px;padding-top:10px;padding-bottom:10px;\">Note: We recommend using headphones for clarity of this media clip.</div>")
						.append("</div></body>").append("</html>");
				mediaWebView.loadDataWithBaseURL("file:///android_asset/", abstractHTMKSB.toString(),
						"text/html", "utf-8", "about:blank");
				changeMediaNumber();

			} else if (media.getMediaType() == QbankEnums.MediaType.VIDEO) {

				abstractHTMKSB.append("<div style='padding:10px;'>");

				// Video gets seven candidate sources built from the same base name, across
				// video/videos folders and the mp4, mov and ogg formats.
				String fileName = TextUtils.htmlEncode(media.getFileName().split("\\.")[0]);

				abstractHTMKSB.append(
						"<video id=\"player\" width=\"320\" height=\"240\" controls controlsList=\"nodownload\" preload=\"none\" ")
						.append(" onplay='playEvent();' onpause='pauseEvent();' >");

				abstractHTMKSB.append("<source src=\"")
						.append("https://content.example/media/video/mp4/" + fileName + ".mp4")
						.append("\" type=\"video/mp4\">");

				abstractHTMKSB.append("<source src=\"")
						.append("https://content.example/media/videos/mp4/" + fileName + ".mp4")
						.append("\" type=\"video/mp4\">");

				abstractHTMKSB.append("<source src=\"")
						.append("https://content.example/media/video/mov/" + fileName + ".mov")
						.append("\" type=\"video/mov\">");

				abstractHTMKSB.append("<source src=\"")
						.append("https://content.example/media/videos/mov/" + fileName + ".mov")
						.append("\" type=\"video/mov\">");

				abstractHTMKSB.append("<source src=\"")
						.append("https://content.example/media/video/ogg/" + fileName + ".ogg")
						.append("\" type=\"video/ogg\">");

				abstractHTMKSB.append("<source src=\"")
						.append("https://content.example/media/videos/ogg/" + fileName + ".ogg")
						.append("\" type=\"video/ogg\">");

				abstractHTMKSB.append("<source src=\"")
						.append("https://content.example/media/" + fileName + ".mp4")
						.append("\" type=\"video/mp4\">");

				abstractHTMKSB.append("Your browser does not support the video tag.");
				abstractHTMKSB.append("</video><br/>");
				buildPlayerButtons(abstractHTMKSB);
				abstractHTMKSB.append("</div>").append("</body>").append("</html>");
				mediaWebView.loadDataWithBaseURL("file:///android_asset/", abstractHTMKSB.toString(),
						"text/html", "utf-8", "about:blank");
				changeMediaNumber();

			} else if (media.getMediaType() == QbankEnums.MediaType.PDF) {
				// For PDFs the title is shown in exhibitTv on tablets only. The bundled pdf.js
				// viewer page is loaded with the remote file passed as its file query parameter.
				if (isTablet) {
					setExhibitText();
				}

				mediaWebView.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file="
						+ "https://content.example/media/" + media.getFileName());
			}
			// text exhibit, read as a document and embedded into the page
			else {
				StringBuilder productDesc = new StringBuilder();
				// The lowercased product description prefixes the exhibit div's CSS class, giving
				// "<product>_exhibit <mode> exhibit".
				productDesc.append(topLevelProduct.getToLevelProductDesc().toLowerCase());

				mediaText = new StringBuilder();
				// Only the head, scroll notice and opening exhibit div are appended now; the
				// document text and closing tags are added in taskComplete once the reader task
				// returns.
				if (CommonUtils.isNetworkAvailable(exhibitWindowActivity)) {
					abstractHTMKSB.append(
									"<div class='scrollMsgDiv' style=\"padding:5px; padding-left: 7px; padding-right: 7px; line-height:1.4em;margin-bottom:10px;\">")
							.append("The following content may require scrolling or zooming.").append("</div>")
							.append("<div id=\"exhibit\" class='" + productDesc.toString() + "_exhibit " + colorModeDescription
									+ " exhibit' >");

					DocumentReaderAsyncTask task = new DocumentReaderAsyncTask(exhibitWindowActivity, true);
					task.setDelegate(new TaskDelegate() {
						public void taskComplete(Object output) {
							// A null result loads nothing, so the progress dialog stays up until
							// the user cancels it or the activity pauses.
							if (output != null) {
								mediaText = (StringBuilder) output;
								abstractHTMKSB.append(mediaText.toString());

								abstractHTMKSB.append("</div>");
								abstractHTMKSB.append("</body>");
								abstractHTMKSB.append("</html>");

								mediaWebView.loadDataWithBaseURL("file:///android_asset/",
										abstractHTMKSB.toString(), "text/html", "utf-8", "about:blank");
								// show add to flash card button in PopupWindow Activity
								if (!isDrugAd) {
									CommonUtils.showHideGone(findViewById(R.id.addToFlashCardBtn), true);
								}

								changeMediaNumber();
							}
						}
					});

					// The task receives the item's file name as its only argument.
					task.execute(media.getFileName());


				} else {
					// When offline, the notice goes straight into the body and no read task is
					// started.
					abstractHTMKSB.append("Please check your internet connection. ");
					abstractHTMKSB.append("</body>").append("</html>");
					mediaWebView.loadDataWithBaseURL("file:///android_asset/", abstractHTMKSB.toString(),
							"text/html", "utf-8", "about:blank");
				}

			}

		} catch (Exception e) {

			e.printStackTrace();
			// Any failure while building or loading the page is reported with a connection-check
			// alert.
			AlertDialog alertDialog = new AlertDialog.Builder(exhibitWindowActivity).create();
			alertDialog.setMessage("Please check your internet connection");
			alertDialog.show();
		}

	}

	/**
	 * Sets the exhibit text.
	 */
	private void setExhibitText() {
		// Puts the media title into exhibitTv inside the header layout and does nothing when that
		// layout was not found.
		if (parentLayout != null) {
			CommonViewUtils.setTextInTextView((TextView) parentLayout.findViewById(R.id.exhibitTv),
					media.getTitle());
		}

	}

	/**
	 * Change media number.
	 */
	private void changeMediaNumber() {
		TextView mediaCountTxt = findViewById(R.id.mediaCountTxt);
		// Shows a one-based position, so index 0 of 3 items reads "1 of 3". It requires mediaList
		// to be non-null.
		mediaCountTxt.setText((mediaIndex + 1) + " of " + mediaList.size());

	}

	@Override
	public void onResume() {
		// When isActivtyExited is set and the "forceCloseOnResume" extra is true (the default),
		// the activity is finished. Execution continues past finish, so the reload below may still
		// run.
		if (isActivtyExited) {

			if (getIntent().getBooleanExtra("forceCloseOnResume", true)) {
				finish();
			}

		}
		// Skipped when the user left with Home or the popup was closed, so the page already in the
		// WebView is kept instead of being rebuilt.
		if (!isExhibitActivityClosed)
			initMedia(getCurrentFocus());

		super.onResume();

	}

	private void stopAudio() {
		// stop audio while going off screen
		if (media != null) {
			// Acts only for audio items. It stops and clears the player and hides the controller,
			// then nulls both fields so later calls do nothing.
			if (media.getMediaType() == QbankEnums.MediaType.AUDIO) {
				if (mp != null) {
					mp.stop();
					mp = null;
				}
				if (mMediaController != null) {
					mMediaController.hide();
					mMediaController = null;

				}
			}

		}

	}

	@Override
	protected void onPause() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (media != null) {
			if (media.getMediaType() == QbankEnums.MediaType.AUDIO) {
				// For audio, blanking the page unloads the HTML audio element so playback stops
				// when the activity leaves the foreground.
				if (mediaWebView != null)
					mediaWebView.loadUrl("about:blank");
				stopAudio();
			}
		}

		super.onPause();
	}

	@Override
	protected void onStop() {
		if (media != null) {
			if (media.getMediaType() == QbankEnums.MediaType.AUDIO) {
				stopAudio();
			}
		}

		super.onStop();
	}

	@Override
	protected void onUserLeaveHint() {
		// Marks the popup as left, so the next onResume does not rebuild the page.
		isExhibitActivityClosed = true;
		super.onUserLeaveHint();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These four values are restored in onCreate and override the intent extras.
		outState.putBoolean("IS_EXHIBIT_ACTIVITY_CLOSED", isExhibitActivityClosed);
		outState.putInt("CURRENT_FONTSIZE", CURRENT_FONTSIZE);
		outState.putInt("COLOR_MODE", colorMode);
		outState.putInt("MEDIA_INDEX", mediaIndex);
	}

	/**
	 * Close media.
	 */
	public void closeMedia(View v) {
		// Returns isPopupWindowActivityClosed true and Activity_Paused false to the caller, resets
		// the index, blanks the page and dismisses the dialog before finishing.
		isExhibitActivityClosed = true;
		Intent data = new Intent();
		data.putExtra("Activity_Paused", false);
		data.putExtra("isPopupWindowActivityClosed", isExhibitActivityClosed);

		setResult(RESULT_OK, data);
		mediaIndex = 0;
		mediaWebView.loadUrl("about:blank");

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		finish();

	}

	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (((keyCode == KeyEvent.KEYCODE_BACK))) {
			// Back performs the same result and cleanup as closeMedia and also stops audio. The
			// activity finishes before the method returns false.
			isExhibitActivityClosed = true;
			Intent data = new Intent();
			data.putExtra("Activity_Paused", false);
			data.putExtra("isPopupWindowActivityClosed", isExhibitActivityClosed);

			setResult(RESULT_OK, data);
			mediaIndex = 0;
			mediaWebView.loadUrl("about:blank");

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			// Media may still be null if no item was loaded.
			if (media != null && media.getMediaType() == QbankEnums.MediaType.AUDIO) {
				stopAudio();
			}

			finish();

			return false;

		} else {
			return super.onKeyDown(keyCode, event);  //button press 'not back button'
		}
	}

	public void addToFlashCard(View v) {
		// Returns showAddToFlashCard to the caller. Images send MEDIA_ID and MEDIA_PATH; other
		// items send the read document text as MEDIA_TEXT with its style blocks removed, when that
		// text exists.
		isExhibitActivityClosed = true;
		Intent data = new Intent();
		data.putExtra("Activity_Paused", false);
		data.putExtra("isPopupWindowActivityClosed", isExhibitActivityClosed);
		if (media != null) {
			data.putExtra("showAddToFlashCard", true);
			if (media.getMediaType() == QbankEnums.MediaType.IMAGE) {
				data.putExtra("MEDIA_ID", media.getMediaId());
				data.putExtra("MEDIA_PATH", "https://content.example/media/" + media.getFileName());
			} else if (mediaText != null) {
				data.putExtra("MEDIA_TEXT", removeStyleTag(mediaText.toString()));
			}
		}
		setResult(RESULT_OK, data);
		mediaIndex = 0;
		mediaWebView.loadUrl("about:blank");

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (media.getMediaType() == QbankEnums.MediaType.AUDIO) {
			stopAudio();
		}

		finish();
	}

	/**
	 * Removes style tags from exhibit text.
	 *
	 * @param mediaText the media text
	 * @return mediaText with out styleTags
	 */
	private String removeStyleTag(String mediaText) {
		if (!CommonUtils.isNullOrEmpty(mediaText)) {
			// (?s) lets the dot match newlines, and the lazy .*? removes each style block
			// separately: "a<style>x</style>b<style>y</style>c" becomes "abc". Only a bare
			// lowercase <style> tag matches, and null or empty input is returned unchanged.
			mediaText = mediaText.replaceAll("(?s)<style>.*?</style>", "");
		}
		return mediaText;
	}


    private  void buildPlayerButtons(StringBuilder htmKsb){
        // The buttons call play(this) and pause(this) from the page; Pause starts disabled.
        htmKsb.append("<div style='margin-top:20px;'>");
        htmKsb.append("<button class='player-buttons' id='playButton' onclick='play(this);'>Play</button>");
        htmKsb.append("<button class='player-buttons' id='pauseButton' onclick='pause(this);' disabled>Pause</button>");
        htmKsb.append("</div>");
    }

}
