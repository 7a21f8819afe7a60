/*
 * Shows lab reference values in a WebView popup, with tab buttons and keyword search. onCreate
 * picks a layout by product and device, sizes the tablet panel and restores saved settings.
 * onResume then calls initLabs, which reads a file from the path CommonUtils supplies, parses it
 * into Labs entries and loads them as one generated HTML page whose inline script shows one table
 * at a time. Tab buttons and the search box drive that page through callJavaScript, which calls
 * the MyApp_ highlight functions loaded with SearchWebView.js. The isLabsActivityClosed flag is
 * set by closeLabs, Back and the leave hint and cleared in onPause, and it decides whether
 * onResume rebuilds the page.
 */
package com.garritec.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.Labs;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.webview.CustomWebview16Above;
import com.garritec.service.jsonparsers.GetLabValuesParser;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * Class to show the lab values along with search option
 */
public class LabsWindowActivity extends PopupWindowActivity {
	
	/**
	 * Holds the webview value
	 */
	private CustomWebview16Above labsWebView;
	/**
	 * Holds the popup type value
	 */
	private String popupType;
	/**
	 * Holds the font size
	 */
	private int CURRENT_FONTSIZE;
	/**
	 * Holds the selected tab and the retained search keyword
	 */
	private String currentTab = "", retainedSearchKeyword;
	/**
	 * Holds the question index value
	 */
	public int questionIndex;
	/**
	 * Application object from CommonUtils; when it is null, onCreate sends the user to
	 * LoginActivity instead of building this screen.
	 */
	private QbankApplication qbankApplication;
	/**
	 * Holds the tablet flag
	 */
	private boolean isTablet;
	/**
	 * Theme id taken from the "colorMode" extra (WHITE by default) or from saved state, and
	 * compared with the BLACK and SEPIA ids to pick the page colours.
	 */
	private int colorMode;
	/**
	 * Orientation at creation time, used only to choose the proportions of the tablet panel.
	 */
	private int screenOrientation;
	/**
	 * Self reference, passed where CommonUtils needs a Context.
	 */
	private LabsWindowActivity labsWindowActivity;
	/**
	 * Search box. It is assigned in onCreate and reassigned by the USMLE search listeners, and
	 * read when replaying and saving the keyword.
	 */
	private EditText searchTxt;
	/**
	 * True after closeLabs, Back or a leave hint; while it is true, onResume skips initLabs.
	 * onPause resets it to false.
	 */
	private boolean isLabsActivityClosed;
	/**
	 * Product from CommonUtils. USMLE gets the four-table blood/CSF/heme/U/S/BMI page; any other
	 * value takes the labs, abbreviations and drug list path in initLabs.
	 */
	private QbankEnums.TopLevelProduct topLevelProduct;
	/**
	 * Tablet popup container, resized and given the inherited touch listener in onCreate; onResume
	 * passes it to initLabs.
	 */
	LinearLayout parentLayout;
	/**
	 * Entries parsed from the loaded file; their content strings are appended to the page body in
	 * list order.
	 */
	List<Labs> labValue;
	/**
	 * Raw text returned by loadJSONFromAsset, kept for the parser call.
	 */
	String result;
	TextView questionCountTxtView;

	/**
	 * Rejects any inserted text that contains a UTF-16 surrogate, which is how characters outside
	 * the Basic Multilingual Plane, such as most emoji, are stored. Returning "" drops the whole
	 * inserted chunk, and returning null keeps it unchanged, so pasting "ab" followed by such a
	 * character inserts nothing at all.
	 */
	public static InputFilter EMOJI_FILTER = new InputFilter() {
		
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			for (int index = start; index < end; index++) {
                int type = Character.getType(source.charAt(index));

                // Checks each char rather than each code point, so either half of a surrogate pair
                // is enough to reject the insertion.
                if (type == Character.SURROGATE) {
                    return "";
                }
            }
            return null;
		}
	};

	/**
	 * Only prepares the window; the page itself is built later by initLabs from onResume. The
	 * order is: resolve the application, read the extras, apply the theme, set the layout, size
	 * the panel, then overwrite settings from saved state.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		labsWindowActivity = this;
		isTablet = CommonUtils.isTablet(labsWindowActivity);
		topLevelProduct = CommonUtils.getTopLevelProduct(labsWindowActivity);
		qbankApplication = CommonUtils.getApplicationContext(this);
		// Without the application object the screen cannot run. CLEAR_TOP clears activities above
		// an existing LoginActivity in the task instead of stacking a new one, and the return
		// skips the rest of setup.
		if (qbankApplication == null) {
			Intent intent = new Intent(LabsWindowActivity.this,
					LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			return;
		}

		screenOrientation = getResources().getConfiguration().orientation;
		popupType = getIntent().getStringExtra("popupType");
		colorMode = getIntent().getIntExtra("colorMode",
				QbankEnums.ColorMode.WHITE.getColorModeId());
		// Defaults to 12pt. The generated HTML uses it for td cells and 5pt less for sub and sup,
		// so 12 gives 7pt subscripts.
		CURRENT_FONTSIZE = getIntent().getIntExtra("font_size",12);
		// The theme is applied before setContentView so the inflated views pick it up.
		CommonUtils.setCustomTheme(labsWindowActivity, topLevelProduct,
				colorMode);
		// USMLE chooses a tablet or a phone layout, and BOARDS uses one layout for both; any other
		// product sets no content view here.
		switch (topLevelProduct) {
			case USMLE -> {
				if (isTablet) {
					setContentView(R.layout.labs_popup_nbme);

				} else {
					setContentView(R.layout.labs_popup);
				}
			}
			case BOARDS -> setContentView(R.layout.im_labs_popup);
			default -> {
			}
        }
		parentLayout = findViewById(R.id.labsPopupHeader);
		searchTxt = findViewById(R.id.labsSearchTxt);
		// Only the tablet panel is resized: scale factors 0.9 wide by 0.7 high in portrait, 0.7 by
		// 0.7 otherwise, centred in the frame.
		if (isTablet && parentLayout != null) {
			int width = 0, height = 0;
			if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
				width = CommonUtils.getScaledWidth(0.9,
						labsWindowActivity);
				height = CommonUtils.getScaledHeight(0.7,
						labsWindowActivity);
			} else {
				width = CommonUtils.getScaledWidth(0.7,
						labsWindowActivity);
				height = CommonUtils.getScaledHeight(0.7,
						labsWindowActivity);
			}
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			params.width = width;
			params.height = height;
			params.gravity = Gravity.CENTER;
			parentLayout.setLayoutParams(params);
			// otl is not declared in this class, so it comes from PopupWindowActivity.
			parentLayout.setOnTouchListener(otl);
			parentLayout.invalidate();
		}
		// The window fills the screen; the visible panel size comes from the parentLayout
		// parameters set above.
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		questionCountTxtView = (TextView) findViewById(R.id.questionNumberTxt);
		if (topLevelProduct == QbankEnums.TopLevelProduct.USMLE) {
			// A null transformation method shows the button labels exactly as written, without the
			// theme's text transform such as all caps.
			Button bloodBtn = findViewById(R.id.labsBloodBtn);
            bloodBtn.setTransformationMethod(null);
			Button csfBtn = findViewById(R.id.labsCSFBtn);
            csfBtn.setTransformationMethod(null);
			Button hemeBtn = findViewById(R.id.labsHemeBtn);
            hemeBtn.setTransformationMethod(null);
			Button usBmiBtn = findViewById(R.id.labsUSBmiBtn);
            usBmiBtn.setTransformationMethod(null);
		}

		// Saved values override the intent extras read above, so a rotation keeps the font size,
		// colour mode and popup type. The theme was already applied with the intent colour mode;
		// the restored one only affects the HTML built in initLabs.
		if (savedInstanceState != null) {
			colorMode = savedInstanceState.getInt("COLOR_MODE");
			CURRENT_FONTSIZE = savedInstanceState.getInt("CURRENT_FONTSIZE");
			popupType = savedInstanceState.getString("POP_UP_TYPE");
			// A keyword is retained only when it is non-empty. onPageFinished in initLabs replays
			// it once the rebuilt page has loaded.
			if (!CommonUtils.isNullOrEmpty(savedInstanceState
					.getString("SEARCH_KEYCODE")))
				retainedSearchKeyword = savedInstanceState
						.getString("SEARCH_KEYCODE");
			isLabsActivityClosed = savedInstanceState
					.getBoolean("IS_LABS_ACTIVITY_CLOSED");
		}
	}

	/**
	 * Method to initialize lab values view
	 *
	 * @param v
	 *            View
	 */
	public void initLabs(View v) {
		// Runs on each onResume while the screen is open, so the WebView client, the page and all
		// listeners are rebuilt each time. JavaScript must be enabled for the tab and search calls
		// to work.
		labsWebView = (CustomWebview16Above) findViewById(R.id.labsWebView);
		labsWebView.getSettings().setJavaScriptEnabled(true);
		labsWebView.getSettings().setLoadWithOverviewMode(true);
		labsWebView.getSettings().setUseWideViewPort(true);
		// The search functions exist only after the page has loaded, so a retained keyword is put
		// back in the box and searched here rather than right after loadDataWithBaseURL. Any
		// failure is ignored.
		labsWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (!CommonUtils.isNullOrEmpty(retainedSearchKeyword)) {
					searchTxt.setText(retainedSearchKeyword);
					try {
						callJavaScriptOnEnterOrSearch(retainedSearchKeyword);
					} catch (Exception e) {
					}
				}

			}

		});
		// USMLE page: the generated script toggles elements with ids bloodTable, CSTable,
		// hemeTable and UBMITable, so the parsed content must contain them.
		if (topLevelProduct == QbankEnums.TopLevelProduct.USMLE) {
			final Button bloodBtn = findViewById(R.id.labsBloodBtn);
			final Button csfBtn = findViewById(R.id.labsCSFBtn);
			final Button hemeBtn = findViewById(R.id.labsHemeBtn);
			final Button usBmiBtn = findViewById(R.id.labsUSBmiBtn);
			try {
				StringBuilder htmlString = new StringBuilder();
				htmlString.append("<html>");
				htmlString.append("<head>");

				htmlString
						.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, "
								+ "maximum-scale=3.5, user-scalable=yes\">");

				htmlString
						.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"styles.css\"></link>");
				htmlString
						.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"flashcard.css\"></link>");
                // Each colour mode writes its own body colours plus the same td/sub/sup sizes;
                // WHITE and any unrecognised id fall through to the last branch.
                if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
                    htmlString
							.append("<style type= \"text/css\">");
					htmlString
							.append("body {color:#FFFFFF; background: #3C4150 }");
					htmlString
							.append("td { font-size: "
									+ CURRENT_FONTSIZE
									+ "pt; vertical-align: top; } sub{ font-size: "
									+ (CURRENT_FONTSIZE - 5)
									+ "pt; } sup{ font-size: "
									+ (CURRENT_FONTSIZE - 5) + "pt; }");
					htmlString.append("</style>");
                } else if (colorMode == QbankEnums.ColorMode.SEPIA.getColorModeId()) {
                    htmlString
							.append("<style type= \"text/css\">");
					htmlString
							.append("body {color:#68563f; background: #d5d0c3 }");
					htmlString
							.append("td { font-size: "
									+ CURRENT_FONTSIZE
									+ "pt; vertical-align: top; } sub{ font-size: "
									+ (CURRENT_FONTSIZE - 5)
									+ "pt; } sup{ font-size: "
									+ (CURRENT_FONTSIZE - 5) + "pt; }");
					htmlString.append("</style>");
                } else {
                    htmlString
							.append("<style type= \"text/css\">");
					htmlString
							.append("body {color:#000000; background: #EEE;}");
					htmlString
							.append("td { font-size: "
									+ CURRENT_FONTSIZE
									+ "pt; vertical-align: top; } sub{ font-size: "
									+ (CURRENT_FONTSIZE - 5)
									+ "pt; } sup{ font-size: "
									+ (CURRENT_FONTSIZE - 5) + "pt; }");
					htmlString.append("</style>");
                }
                htmlString
						.append("<script type=\"text/javascript\" src=\"SearchWebView.js\"></script>");
				htmlString.append("</head>");
				// labsButtonOnClick sets exactly one of the four tables to display:block and the
				// other three to none. An unknown name matches no branch and leaves the display
				// unchanged.
				htmlString.append("<script language=\"javascript\">");
				htmlString.append("function labsButtonOnClick(lab){");
				htmlString.append("if(lab == 'BLOOD'){");
				htmlString.append("document.getElementById('bloodTable')"
						+ ".style.display = 'block';");
				htmlString.append("document.getElementById('CSTable')"
						+ ".style.display = 'none';");
				htmlString.append("document.getElementById('hemeTable')"
						+ ".style.display = 'none';");
				htmlString.append("document.getElementById('UBMITable')"
						+ ".style.display = 'none';");
				htmlString.append("}else if(lab == 'CSF'){");
				htmlString.append("document.getElementById('bloodTable')"
						+ ".style.display = 'none';");
				htmlString.append("document.getElementById('CSTable')"
						+ ".style.display = 'block';");
				htmlString.append("document.getElementById('hemeTable')"
						+ ".style.display = 'none';");
				htmlString.append("document.getElementById('UBMITable')"
						+ ".style.display = 'none';");
				htmlString.append("}else if(lab == 'HEME'){");
				htmlString.append("document.getElementById('bloodTable')"
						+ ".style.display = 'none';");
				htmlString.append("document.getElementById('CSTable')"
						+ ".style.display = 'none';");
				htmlString.append("document.getElementById('hemeTable')"
						+ ".style.display = 'block';");
				htmlString.append("document.getElementById('UBMITable')"
						+ ".style.display = 'none';");
				htmlString.append("}else if(lab == 'USBMI'){");
				htmlString.append("document.getElementById('bloodTable')"
						+ ".style.display = 'none';");
				htmlString.append("document.getElementById('CSTable')"
						+ ".style.display = 'none';");
				htmlString.append("document.getElementById('hemeTable')"
						+ ".style.display = 'none';");
				htmlString.append("document.getElementById('UBMITable')"
						+ ".style.display = 'block';");
				htmlString.append("}");
				htmlString.append("}");
				htmlString.append("</script>");
				htmlString.append("<body style=\"margin: 0px;\">");
				htmlString
						.append("<div id='searchResultCount' align=\"center\" class=\"labsBodyStyle\"> </div><br/><br/>");
				// Reads the file, parses it for this product and appends each entry's content in
				// list order. Any exception here, including one from the parser, is printed and
				// the page is not loaded.
				this.result = loadJSONFromAsset();
				this.labValue = GetLabValuesParser.parse(this.result, topLevelProduct);
				for (Labs labs : labValue) {
					htmlString.append(labs.getContent());
				}
				htmlString.append("</body>");
				htmlString.append("</html>");
				// The asset base URL lets styles.css, flashcard.css and SearchWebView.js resolve
				// from the app's assets folder; about:blank is passed as the history URL.
				labsWebView.loadDataWithBaseURL("file:///android_asset/", htmlString.toString(),
						"text/html", "utf-8", "about:blank");
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Each tab button shows its table, scrolls the WebView to the top and marks itself
			// selected, using a separate drawable on tablets. It also resets the other three
			// buttons to the selector background.
			bloodBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View buttonView) {
					callJavaScript("labsButtonOnClick('BLOOD')");
					labsWebView.scrollTo(0, 0);
					if (!isTablet) {
						bloodBtn.setBackgroundDrawable(getResources()
								.getDrawable(
										R.drawable.button_selected_background));
					} else {
						bloodBtn.setBackgroundDrawable(getResources()
								.getDrawable(
										R.drawable.button_selected_background_usmle));
					}
					csfBtn.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.button_selector));
					hemeBtn.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.button_selector));
					usBmiBtn.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.button_selector));
				}
			});
			csfBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					callJavaScript("labsButtonOnClick('CSF')");
					labsWebView.scrollTo(0, 0);
					bloodBtn.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.button_selector));
					if (!isTablet) {
						csfBtn.setBackgroundDrawable(getResources()
								.getDrawable(
										R.drawable.button_selected_background));
					} else {
						csfBtn.setBackgroundDrawable(getResources()
								.getDrawable(
										R.drawable.button_selected_background_usmle));
					}
					hemeBtn.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.button_selector));
					usBmiBtn.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.button_selector));
				}
			});
			hemeBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					callJavaScript("labsButtonOnClick('HEME')");
					labsWebView.scrollTo(0, 0);
					bloodBtn.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.button_selector));
					csfBtn.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.button_selector));
					if (!isTablet) {
						hemeBtn.setBackgroundDrawable(getResources()
								.getDrawable(
										R.drawable.button_selected_background));
					} else {
						hemeBtn.setBackgroundDrawable(getResources()
								.getDrawable(
										R.drawable.button_selected_background_usmle));
					}
					usBmiBtn.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.button_selector));
				}
			});
			usBmiBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					callJavaScript("labsButtonOnClick('USBMI')");
					labsWebView.scrollTo(0, 0);
					bloodBtn.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.button_selector));
					csfBtn.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.button_selector));
					hemeBtn.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.button_selector));
					if (!isTablet) {
						usBmiBtn.setBackgroundDrawable(getResources()
								.getDrawable(
										R.drawable.button_selected_background));
					} else {
						usBmiBtn.setBackgroundDrawable(getResources()
								.getDrawable(
										R.drawable.button_selected_background_usmle));
					}
				}
			});

			((EditText) findViewById(R.id.labsSearchTxt))
					.setFilters(new InputFilter[]{EMOJI_FILTER});
			((EditText) findViewById(R.id.labsSearchTxt))
					.setOnKeyListener(new View.OnKeyListener() {
						// Only an Enter key-down with non-empty text hides the keyboard, runs the
						// lowercased search and consumes the event. Every other key returns false
						// so the text box still handles it.
						public boolean onKey(View v, int keyCode, KeyEvent event) {
							searchTxt = (EditText) v;
							if ((!CommonUtils.isNullOrEmpty(searchTxt.getText()
									.toString()))
									&& (event.getAction() == KeyEvent.ACTION_DOWN)
									&& (keyCode == KeyEvent.KEYCODE_ENTER)) {

								// If the event is a key-down event on the
								// "enter" button
								try {
									InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
									inputManager.hideSoftInputFromWindow(
											searchTxt.getWindowToken(), 0);
									callJavaScriptOnEnterOrSearch(searchTxt
											.getText().toString().toLowerCase());
								} catch (Exception e) {
								}
								return true;
							}
							return false;
						}

					});
			// The search icon repeats the Enter behaviour: it reapplies the filter, hides the
			// keyboard and searches the lowercased text. An empty box does nothing.
			findViewById(R.id.searchImgView).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							searchTxt = (EditText) findViewById(R.id.labsSearchTxt);
							searchTxt
									.setFilters(new InputFilter[]{EMOJI_FILTER});
							if (!CommonUtils.isNullOrEmpty(searchTxt.getText()
									.toString()))
								try {
									if (!CommonUtils.isNullOrEmpty(searchTxt
											.getText().toString())) {
										String searchTxtStr = searchTxt
												.getText().toString();
										InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
										inputManager.hideSoftInputFromWindow(
												searchTxt.getWindowToken(), 0);
										callJavaScriptOnEnterOrSearch(searchTxtStr
												.toLowerCase());
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
						}
					});

		} else {
			// Non-USMLE page: normal labs, abbreviations and, on phones only, a drug list. The
			// selected tab is tracked in currentTab for the search handlers.
			final View labsNormalLabsBtn = findViewById(R.id.labsNormalLabsBtn);
			final View labsAbbreBtn = findViewById(R.id.labsAbbreBtn);
			labsNormalLabsBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View buttonView) {
					currentTab = "LABS";
					callJavaScript("labsButtonOnClick('LABS')");
					labsWebView.scrollTo(0, 0);
					// Image buttons swap between white and gray icons; any other view type
					// switches between the selected and selector backgrounds instead.
					if (buttonView instanceof ImageButton) {
						((ImageButton) buttonView)
								.setImageResource(R.drawable.normal_lab_values_white);
						((ImageButton) labsAbbreBtn)
								.setImageResource(R.drawable.abbreviations_gray);
					} else {
						labsNormalLabsBtn
								.setBackgroundDrawable(getResources()
										.getDrawable(
												R.drawable.button_selected_background));
						labsAbbreBtn.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.button_selector));
					}
				}
			});
			labsAbbreBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View buttonView) {
					currentTab = "ABBRE";
					callJavaScript("labsButtonOnClick('ABBREVIATIONS')");
					labsWebView.scrollTo(0, 0);
					if (buttonView instanceof ImageButton) {
						((ImageButton) buttonView)
								.setImageResource(R.drawable.abbreviations_white);
						((ImageButton) labsNormalLabsBtn)
								.setImageResource(R.drawable.normal_lab_values_gray);
					} else {
						labsAbbreBtn.setBackgroundDrawable(getResources()
								.getDrawable(
										R.drawable.button_selected_background));
						labsNormalLabsBtn
								.setBackgroundDrawable(getResources()
										.getDrawable(R.drawable.button_selector));
					}
				}
			});
			// The drug list button is wired only on phones. The search handlers below have no
			// DRUGLIST branch, so searching on that tab only clears existing highlights.
			if (!isTablet) {
				final View labsDrugListBtn = findViewById(R.id.labsDrugListBtn);

				labsDrugListBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View buttonView) {
						currentTab = "DRUGLIST";
						callJavaScript("labsButtonOnClick('DRUGLIST')");
						labsWebView.scrollTo(0, 0);
						labsNormalLabsBtn.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.button_selector));
						labsAbbreBtn.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.button_selector));
						labsDrugListBtn
								.setBackgroundDrawable(getResources()
										.getDrawable(
												R.drawable.button_selected_background));
					}
				});
			}
			try {
				StringBuilder htmlString = new StringBuilder();
				htmlString.append("<html>");
				htmlString.append("<head>");

				htmlString
						.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, "
								+ "maximum-scale=3.5, user-scalable=yes\">");

				htmlString
						.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"styles.css\"></link>");
				htmlString
						.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"flashcard.css\"></link>");
				// The td/sub/sup sizes are set here and again inside the colour style block below;
				// the values are equal, so the later rules give the same result.
				htmlString.append("<style> td { font-size: " + CURRENT_FONTSIZE
						+ "pt; vertical-align: top; } sub{ font-size: "
						+ (CURRENT_FONTSIZE - 5) + "pt; } sup{ font-size: "
						+ (CURRENT_FONTSIZE - 5) + "pt; } </style>");
				htmlString
						.append("<script type=\"text/javascript\" src=\"SearchWebView.js\"></script>");
				htmlString.append("</head>");
				htmlString.append("<script language=\"javascript\">");
				htmlString.append("function labsButtonOnClick(lab){");
				htmlString.append("if(lab == 'LABS'){");
				htmlString.append("document.getElementById('IMLabValues')"
						+ ".style.display = 'block';");
				htmlString.append("document.getElementById('acronymTable')"
						+ ".style.display = 'none';");
				htmlString.append("document.getElementById('drugListTable')"
						+ ".style.display = 'none';");
				htmlString.append("}else if(lab == 'ABBREVIATIONS'){");
				htmlString.append("document.getElementById('IMLabValues')"
						+ ".style.display = 'none';");
				htmlString.append("document.getElementById('acronymTable')"
						+ ".style.display = 'block';");
				htmlString.append("document.getElementById('drugListTable')"
						+ ".style.display = 'none';");
				htmlString.append("}else if(lab == 'DRUGLIST'){");
				htmlString.append("document.getElementById('IMLabValues')"
						+ ".style.display = 'none';");
				htmlString.append("document.getElementById('acronymTable')"
						+ ".style.display = 'none';");
				htmlString.append("document.getElementById('drugListTable')"
						+ ".style.display = 'block';");
				htmlString.append("}");
				htmlString.append("}");
				htmlString.append("</script>");
                if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
                    htmlString
							.append("<style type= \"text/css\">");
					htmlString
							.append("body {color:#FFFFFF; background: #3d3d3d }");
					htmlString
							.append("td { font-size: "
									+ CURRENT_FONTSIZE
									+ "pt; vertical-align: top; } sub{ font-size: "
									+ (CURRENT_FONTSIZE - 5)
									+ "pt; } sup{ font-size: "
									+ (CURRENT_FONTSIZE - 5) + "pt; }");
					htmlString.append("</style>");
                } else if (colorMode == QbankEnums.ColorMode.SEPIA.getColorModeId()) {
                    htmlString
							.append("<style type= \"text/css\">");
					htmlString
							.append("body {color:#68563f; background: #FAF0D1 }");
					htmlString
							.append("td { font-size: "
									+ CURRENT_FONTSIZE
									+ "pt; vertical-align: top; } sub{ font-size: "
									+ (CURRENT_FONTSIZE - 5)
									+ "pt; } sup{ font-size: "
									+ (CURRENT_FONTSIZE - 5) + "pt; }");
					htmlString.append("</style>");
                } else {
                    htmlString
							.append("<style type= \"text/css\">");
					htmlString
							.append("body {color:#000000; background: #FFF;}");
					htmlString
							.append("td { font-size: "
									+ CURRENT_FONTSIZE
									+ "pt; vertical-align: top; } sub{ font-size: "
									+ (CURRENT_FONTSIZE - 5)
									+ "pt; } sup{ font-size: "
									+ (CURRENT_FONTSIZE - 5) + "pt; }");
					htmlString.append("</style>");
                }

                htmlString.append("<body style=\"padding:18px;\">");
				htmlString
						.append("<div id='searchResultCount' align=\"center\" class=\"labsBodyStyle\" style=\"margin-top:5px;\"> </div>");
				this.result = loadJSONFromAsset();
				this.labValue = GetLabValuesParser.parse(this.result, topLevelProduct);
				for (Labs labs : labValue) {
					htmlString.append(labs.getContent());
				}
				htmlString.append("</body>");
				htmlString.append("</html>");
				labsWebView.loadDataWithBaseURL("file:///android_asset/", htmlString.toString(),
						"text/html", "utf-8", "about:blank");
				// currentTab starts at LABS, so a search made before any tab press targets
				// IMLabValues.
				currentTab = "LABS";
				// In this branch the search listeners are attached only on phones.
				if (!isTablet) {
					((EditText) findViewById(R.id.labsSearchTxt))
							.setFilters(new InputFilter[]{EMOJI_FILTER});

					((EditText) findViewById(R.id.labsSearchTxt))
							.setOnKeyListener(new View.OnKeyListener() {
								public boolean onKey(View v, int keyCode,
										KeyEvent event) {
									// This handler uses a local EditText, so it does not update
									// the searchTxt field.
									EditText searchTxt = (EditText) v;
									if ((!CommonUtils.isNullOrEmpty(searchTxt
											.getText().toString().toLowerCase()))
											&& (event.getAction() == KeyEvent.ACTION_DOWN)
											&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
										try {
											// Old highlights are cleared across the whole body
											// first. Then only the current tab's table is
											// highlighted, and the count call gets that table's id
											// and label.
											callJavaScript("MyApp_RemoveAllHighlightsForElement(document.body)");
											if (currentTab != null)
												if (currentTab.equals("LABS")) {
													callJavaScript("MyApp_HighlightAllOccurencesOfStringForElement(document.getElementById('IMLabValues'),'"
															+ escapeForJavaScript(searchTxt
																	.getText()
																	.toString()
																	.toLowerCase())
															+ "')");
													callJavaScript("MyApp_CountAllHighlightsForElementId('IMLabValues', 'Normal Labs')");
												} else if (currentTab
														.equals("ABBRE")) {
													callJavaScript("MyApp_HighlightAllOccurencesOfStringForElement(document.getElementById('acronymTable'),'"
															+ escapeForJavaScript(searchTxt
																	.getText()
																	.toString()
																	.toLowerCase())
															+ "')");
													callJavaScript("MyApp_CountAllHighlightsForElementId('acronymTable', 'Abbreviations')");
												}
										} catch (Exception e) {
											e.printStackTrace();
										}
										return true;
									}
									return false;
								}
							});
				}
				// Triggered by the icon and runs the same search as the Enter key, hiding the
				// keyboard after the JavaScript calls.
				if (!isTablet) {
					((ImageView) findViewById(R.id.searchImgView))
							.setOnClickListener(
									new OnClickListener() {

										@Override
										public void onClick(View v) {
											EditText searchTxt = (EditText) findViewById(R.id.labsSearchTxt);
											searchTxt.setFilters(new InputFilter[]{EMOJI_FILTER});
											if (!CommonUtils
													.isNullOrEmpty(searchTxt.getText().toString())){
													String keyword = searchTxt.getText().toString().toLowerCase();
												try {
													callJavaScript("MyApp_RemoveAllHighlightsForElement(document.body)");
													new StringBuilder();
													if (currentTab != null)
														if (currentTab
																.equals("LABS")) {
															callJavaScript("MyApp_HighlightAllOccurencesOfStringForElement(document.getElementById('IMLabValues'),'"
																	+ escapeForJavaScript(keyword)
																	+ "')");
															callJavaScript("MyApp_CountAllHighlightsForElementId('IMLabValues', 'Normal Labs')");
														} else if (currentTab
																.equals("ABBRE")) {
															callJavaScript("MyApp_HighlightAllOccurencesOfStringForElement(document.getElementById('acronymTable'),'"
																	+ escapeForJavaScript(keyword)
																	+ "')");
															callJavaScript("MyApp_CountAllHighlightsForElementId('acronymTable', 'Abbreviations')");
													}
													InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
													inputManager
															.hideSoftInputFromWindow(
																	searchTxt.getWindowToken(),
																	0);
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										}
									});
				}
			} catch (Exception e) {
				e.printStackTrace();

			}

		}
	}

	/**
	 * Method to perform search operation
	 * @param keyword String
     */
	public void callJavaScriptOnEnterOrSearch(String keyword) {
		// Escaping first keeps quotes or backslashes in the keyword from ending the JavaScript
		// string literal. Highlights are cleared before anything is highlighted, so matches from
		// an earlier search are not counted again. Each table is then highlighted and counted with
		// its own label, in blood, CSF, heme, U/S/BMI order.
		keyword = escapeForJavaScript(keyword);
		callJavaScript("MyApp_RemoveAllHighlightsForElement(document.body)");
		callJavaScript("MyApp_HighlightAllOccurencesOfStringForElement(document.getElementById('bloodTable'),'"
				+ keyword + "')");
		callJavaScript("MyApp_CountAllHighlightsForElementId('bloodTable', ' Blood, ')");
		callJavaScript("MyApp_HighlightAllOccurencesOfStringForElement(document.getElementById('CSTable'),'"
				+ keyword + "')");
		callJavaScript("MyApp_CountAllHighlightsForElementId('CSTable', ' CSF, ')");
		callJavaScript("MyApp_HighlightAllOccurencesOfStringForElement(document.getElementById('hemeTable'),'"
				+ keyword + "')");
		callJavaScript("MyApp_CountAllHighlightsForElementId('hemeTable', ' Heme, ')");
		callJavaScript("MyApp_HighlightAllOccurencesOfStringForElement(document.getElementById('UBMITable'),'"
				+ keyword + "')");
		callJavaScript("MyApp_CountAllHighlightsForElementId('UBMITable', ' U/S/BMI ')");
	}

	/**
	 * Escapes a value for use inside a single-quoted JavaScript string literal
	 */
	private static String escapeForJavaScript(String value) {
		// A null value passes through unchanged.
		if (value == null)
			return null;
		// Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
		// not doubled again: a'b becomes a\'b and a\b becomes a\\b. Newlines and carriage returns
		// become \n and \r so the literal stays on one line.
		return value.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

	/**
	 * Reads the whole file at the path from CommonUtils.getLabsCssPath and decodes it as UTF-8 for
	 * GetLabValuesParser. The buffer is sized from available() and filled by one read call. An
	 * IOException is printed and returns null, and an empty file gives an empty string.
	 */
	public String loadJSONFromAsset() {
		String json = null;
		try {
			String cssPath = CommonUtils.getLabsCssPath(labsWindowActivity);
			File cssFile = new File(cssPath);
			System.out.println("*** absloute path: " + cssFile.getAbsolutePath());

			FileInputStream is = new FileInputStream(cssFile);

			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);

			is.close();

			json = new String(buffer, "UTF-8");

		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
		return json;
	}

	/**
	 * Method to cancel the labs view
	 *
	 * @param v
	 *            View
	 */
	public void closeLabs(View v) {
		// Setting the flag before finish stops a later onResume from rebuilding the page. The
		// caller receives questionIndex under "result" and Activity_Paused false, with RESULT_OK.
		isLabsActivityClosed = true;
		Intent intent = new Intent();
		intent.putExtra("result", questionIndex);
		intent.putExtra("Activity_Paused", false);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys match the ones read back in onCreate. The keyword is stored only when the box
		// has text, so an empty search is never replayed.
		outState.putInt("CURRENT_FONTSIZE", CURRENT_FONTSIZE);
		outState.putString("POP_UP_TYPE", popupType);
		outState.putBoolean("IS_LABS_ACTIVITY_CLOSED", isLabsActivityClosed);
		outState.putInt("COLOR_MODE", colorMode);
		if (findViewById(R.id.labsSearchTxt) != null)
			if (!CommonUtils.isNullOrEmpty(searchTxt.getText().toString()))
				outState.putString("SEARCH_KEYCODE", searchTxt.getText()
						.toString());
	}

	@Override
	protected void onPause() {
		// Clearing the flag means the next onResume rebuilds the page through initLabs, unless
		// closeLabs or Back set it again first.
		isLabsActivityClosed = false;
		super.onPause();
	}

	@Override
	protected void onResume() {

		// isActivtyExited is not declared here and comes from PopupWindowActivity; when it is set,
		// the screen finishes.
		if (isActivtyExited)
			finish();
		// Rebuilds the page; any retained keyword is searched again once the page has loaded.
		if (!isLabsActivityClosed)
			initLabs(parentLayout);
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onUserLeaveHint() {
		// Marks the screen closed when the user leaves it through system navigation such as the
		// Home button.
		isLabsActivityClosed = true;
		super.onUserLeaveHint();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns the same questionIndex result as closeLabs, but reports
		// isPopupWindowActivityClosed true instead of Activity_Paused. It then finishes and
		// returns false without passing the key to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isLabsActivityClosed = true;
			Intent intent = new Intent();
			intent.putExtra("result", questionIndex);
			intent.putExtra("isPopupWindowActivityClosed",
					isLabsActivityClosed);
			setResult(RESULT_OK, intent);
			finish();
			return false;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void callJavaScript(String evaluate) {
		// Does nothing until initLabs has found the WebView. evaluateJavascript runs
		// asynchronously (API 19 and up), and the null callback discards any result.
		if (labsWebView == null)
			return;
		this.labsWebView.evaluateJavascript(evaluate, null);
	}

}
