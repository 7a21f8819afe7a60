/*
 * Shows a question's image in a WebView as a clickable image map so the user can mark hotspot
 * answers, then returns the chosen answer to the caller. onCreate reads the question and display
 * flags from the intent or the saved state. onResume calls initHotSpot, which configures the
 * WebView and loads the page that formatHotspotHTML builds. The page reports selections back
 * through HotspotInterface into mUserAnswer. Done or Back runs validateUserAnswer in the page and
 * finishes with the answer, an incorrect flag and an omitted flag, while closeHotSpot finishes
 * with only the answer.
 */
package com.garritec.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garritec.R;
import com.garritec.bean.Answer;
import com.garritec.bean.Question;
import com.garritec.config.QbankApplication;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;
import com.garritec.util.QbankConstants;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

/**
 * This activity is called and used when images are shown with hotspot answer format
 *
 */
@SuppressWarnings({"FieldCanBeLocal", "deprecation", "JavascriptInterface"})
public class HotspotWindowActivity extends PopupWindowActivity {

    private Question mQuestion;
    private int mQuestionIndex;
    // Holds the current selection as a string; the page overwrites it through setUserAnswer, and
    // it is injected back into the page on every reload.
    private String mUserAnswer;
    private boolean mIsSearchMode, mIsReviewMode;
    private int mColorMode;
    // Flags set to 0 or 1 from the page's validation result and returned as IN_CORRECT and
    // IS_OMITTED.
    private int mIn_correct, mIs_omitted;
    private WebView hotspotImageWebView;
    LinearLayout hotspotPopupHeader;
    private ProgressDialog mPDialog;
    private HotspotWindowActivity mHotspotActivity;
    private QbankEnums.TopLevelProduct topLevelProduct;
    private QbankApplication qbankApplication;
    // isHotSpotClosed is set only by closeHotSpot and cleared on every pause, so onResume rebuilds
    // the page unless the hotspot was closed or restored as closed.
    private boolean isTablet, isHotSpotClosed;
    private String popupType;
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHotspotActivity = this;

        isTablet = CommonUtils.isTablet(mHotspotActivity);
        topLevelProduct = CommonUtils.getTopLevelProduct(mHotspotActivity);
        qbankApplication = CommonUtils.getApplicationContext(mHotspotActivity);

        // If Application context is null, restart this activity
        if (qbankApplication == null) {
            // Relaunches this same activity with CLEAR_TOP and finishes the current instance,
            // returning before any extras are read.
            Intent intent = new Intent(mHotspotActivity, HotspotWindowActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }

        popupType = getIntent().getStringExtra("popupType");
        mIsSearchMode = getIntent().getBooleanExtra("isSearchMode", false);
        // Color mode defaults to WHITE's id; it chooses both the activity theme and the body
        // colors written into the page CSS.
        mColorMode = getIntent().getIntExtra("colorMode", QbankEnums.ColorMode.WHITE.getColorModeId());
        mIsReviewMode = getIntent().getBooleanExtra("isReviewMode", false);
        bundle = getIntent().getExtras();
        CommonUtils.setCustomTheme(mHotspotActivity, topLevelProduct, mColorMode);

        // Tablets get a product-specific layout, with USMLE using the nbme variant and every other
        // product the pearson one; phones share a single layout.
        if (isTablet) {
            if (topLevelProduct == QbankEnums.TopLevelProduct.USMLE)
                setContentView(R.layout.hotspot_window_nbme);
            else
                setContentView(R.layout.hotspot_window_pearson);
        } else {
            setContentView(R.layout.hotspot_window);
        }
        getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);

        hotspotPopupHeader = findViewById(R.id.hotspotPopupHeader);

        // On tablets the header container is sized to 90% of the scaled screen width and height
        // and centered, and it gets the otl touch listener.
        if (hotspotPopupHeader != null && isTablet) {
            int width = CommonUtils.getScaledWidth(0.9, mHotspotActivity);
            int height = CommonUtils.getScaledHeight(0.9, mHotspotActivity);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
            params.width = width;
            params.height = height;
            params.gravity = Gravity.CENTER;

            hotspotPopupHeader.setLayoutParams(params);
            hotspotPopupHeader.setOnTouchListener(otl);
            hotspotPopupHeader.invalidate();
        }

        if (savedInstanceState == null) {
            // On a fresh start the question comes from the intent's "question" extra and the
            // answer is seeded from the question's stored user answer.
            mQuestion = (Question) bundle.get("question");
            mQuestionIndex = bundle.getInt("questionIndex");
            mUserAnswer = mQuestion.getUserAnswer();
        } else {
            // After recreation the answer and flags come from the saved state, which keeps any
            // selection the page made before the restart, while the question is still read from
            // the intent extras.
            mUserAnswer = savedInstanceState.getString("USER_ANSWER");
            mColorMode = savedInstanceState.getInt("COLOR_MODE");
            isHotSpotClosed = savedInstanceState.getBoolean("HOT_SPOT_CLOSED");
            mIsSearchMode = savedInstanceState.getBoolean("IS_SEARCH_MODE");
            mIsReviewMode = savedInstanceState.getBoolean("IS_REVIEW_MODE");
            mQuestion = (Question) bundle.get("question");
            mIs_omitted = savedInstanceState.getInt("IN_OMITTED");
            mIn_correct = savedInstanceState.getInt("IN_CORRECT");
        }
    }

    /*
     * Creates and loads hotspot image with initially marked hotspots to the webview.
     */

    public void initHotSpot() {
        hotspotImageWebView = findViewById(R.id.hotspotImageWebView);
        Button mHSDoneBtn = findViewById(R.id.hotspotDoneBtn);
        // Clearing the transformation method shows the Done label exactly as written instead of
        // transformed, for example forced to upper case.
        mHSDoneBtn.setTransformationMethod(null);

        try {
            // With no network the error dialog is shown and no page or progress dialog is created.
            if (!CommonUtils.isNetworkAvailable(mHotspotActivity)) {
                CommonUtils.ShowDialog(null, QbankConstants.NO_NETWORK_ERROR_CODE, "Unable to reach webserver",
                        "Software is unable to establish the connection. Either the connection is lost" +
                                " or is too slow to respond. Please verify you have an internet connection and try again", mHotspotActivity);
                return;
            }

            mPDialog = CommonUtils.showProgressDialog(mHotspotActivity, "Loading", "Please wait");
            // Built-in zoom stays on while the on-screen zoom buttons are hidden, so pinch zoom
            // works up to the page's maximum-scale of 3.5.
            mPDialog.setCancelable(true);
            hotspotImageWebView.getSettings().setBuiltInZoomControls(true);
            hotspotImageWebView.getSettings().setDisplayZoomControls(false);
            hotspotImageWebView.getSettings().setLoadWithOverviewMode(true);
            hotspotImageWebView.getSettings().setUseWideViewPort(true);

            // JavaScript must be enabled because the image map's click handlers and the Done
            // validation both run as page script.
            hotspotImageWebView.getSettings().setJavaScriptEnabled(true);

            // Exposes HotspotInterface to page script under the name hotspotInterface, which is
            // how selections reach mUserAnswer.
            hotspotImageWebView.addJavascriptInterface(new HotspotInterface(), "hotspotInterface");
            //code to disable long click pop up in image
            hotspotImageWebView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press so the WebView's default long-press
                    // behaviour on the image does not run.
                    return true;
                }
            });

            hotspotImageWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                    builder.setMessage(message);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create();
                    builder.show();

                    // The JS result is confirmed right away, so page script continues without
                    // waiting for the user to press OK in the native dialog.
                    result.confirm();
                    return true;
                }

            });

            // The assets folder is the base URL so the relative script names in the page resolve
            // to bundled asset files.
            hotspotImageWebView.loadDataWithBaseURL("file:///android_asset/", formatHotspotHTML(), "text/html", "utf-8",
                    "about:blank");

            hotspotImageWebView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (mPDialog != null) {
                        if (mPDialog.isShowing()) {
                            if (mHotspotActivity instanceof Activity) {
                                //noinspection deprecation
                                if (!mHotspotActivity.isFinishing() && !mHotspotActivity.isDestroyed()) {
                                    CommonUtils.dismissWithTryCatch(mPDialog);
                                }
                            } else {
                                CommonUtils.dismissWithTryCatch(mPDialog);
                            }
                        }
                        mPDialog = null;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during setup, including one thrown while parsing an answer text inside
            // formatHotspotHTML, ends here and shows the technical error dialog.
            CommonUtils.ShowDialog(e, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue",
                    "Unexpected error! Please contact support@vendor.example, if the problem persists.", mHotspotActivity);
        }

    }

    // Bridge object called from page script; methods annotated with JavascriptInterface run on a
    // WebView thread, not the UI thread.
    private class HotspotInterface {

        @JavascriptInterface
        @SuppressWarnings("unused")
        public void setUserAnswer(String userAnswer) {
            mUserAnswer = userAnswer;
        }
    }

    /*
     * Function to build hotspot image html, using  string builder.
     */
    private String formatHotspotHTML() {
        // Builds the whole page as one string: CSS for the chosen color mode, script globals, the
        // image, one map area per answer, and the startup calls.
        StringBuilder sb = new StringBuilder();
        sb.append("<html>");
        sb.append("<head>");
        sb.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=1\">");
        sb.append("<style type= \"text/css\">");
        sb.append("img {width:auto}");
        sb.append(".divImageClass{position: relative;visibility: visible;cursor: pointer;-webkit-tap-highlight-color: transparent;}");
        sb.append(".divHideClass{position: absolute;top: 0px;left: 0px;visibility: hidden;z-index: 1;color: black;}");
        sb.append(".divShowClass{position: relative;visibility: visible; z-index: 10; font-family: monospace; font-size: 20px; font-weight: 900; color: black;}");

        if (mColorMode == QbankEnums.ColorMode.BLACK.getColorModeId())
            sb.append("body {color:#FFFFFF; background: #3D3D3D }");
        else if (mColorMode == QbankEnums.ColorMode.SEPIA.getColorModeId())
            sb.append("body {color:#68563f; background: #FAF0D1 }");
        else
            sb.append("body {color:#000000; background: #FFF;}");
        sb.append("</style>");

        sb.append("<script type=\"text/javascript\" src=\"jquery-2.1.1.min.js\"></script>");
        sb.append("<script type=\"text/javascript\" src=\"maphighlights.js\"></script>");
        sb.append("<script type=\"text/javascript\" src=\"test.js\"></script>");
        sb.append("<script type=\"text/javascript\" src=\"hotspot.js\"></script>");
        sb.append("<script>");

        // HOTSPOT_SINGLE allows one selection and HOTSPOT_ALL allows as many as there are answers,
        // e.g. 4 answers gives maxSelectionLimit = 4; other format types emit no limit variable.
        if (mQuestion.getQuestionFormatType() == QbankEnums.QuestionFormatType.HOTSPOT_SINGLE) {
            sb.append("var maxSelectionLimit = 1;");
        } else if (mQuestion.getQuestionFormatType() == QbankEnums.QuestionFormatType.HOTSPOT_ALL) {
            sb.append("var maxSelectionLimit = ").append(mQuestion.getAnswersList().size()).append(";");
        }

        if (!CommonUtils.isNullOrEmpty(mUserAnswer) && !mIsSearchMode) {
            // The stored answer is written into a single-quoted JS string literal; in search mode,
            // or when there is no answer, the page starts with an empty selection.
            sb.append("var userAnswer = '").append(mUserAnswer).append("';");
        } else {
            sb.append("var userAnswer = '';");
        }

        sb.append("var isReview = ").append(mIsReviewMode).append(";");
        sb.append("</script>");

        sb.append("</head>");
        sb.append("<body>");

        String image = "h";
        // The map name includes the question index, e.g. index 3 gives imp_3, and the img
        // element's usemap refers to it.
        String name = "imp_" + mQuestionIndex;

        sb.append("<div id=\"divHotSpotImgContainer\" class=\"divImageClass\">");

        // review mode in test
        if (mIsReviewMode || CommonUtils.isTrueOrFalse(mQuestion.getSubmitted()) ) {
            sb.append("<img src=\"").append("https://www.vendor.example/media/").append(mQuestion.getMedia().getFileName())
                    .append("\" id=\"").append(image)
                    .append("\" usemap=\"#").append(name)
                    .append("\" class=\"map\" />");
        } else {
            sb.append("<img src=\"").append("https://www.vendor.example/media/").append(mQuestion.getMedia().getFileName())
                    .append("\" id=\"").append(image)
                    .append("\" usemap=\"#").append(name)
                    .append("\" class=\"map\" onclick=\"showSelection('").append(image)
                    .append("'," + mQuestion.getSubmitted() + ", event);return false;\" />");
        }

        sb.append("<map name=\"").append(name).append("\">");
        List<Answer> lstAnswer = mQuestion.getAnswersList();
        for (Answer answer : lstAnswer) {

            // Each answer text is a shape, a comma and then the coordinates, e.g.
            // "rect,10,20,110,80" yields shape "rect" and coords "10,20,110,80"; a text without a
            // comma makes substring throw.
            String ansColons = answer.getAnswerText();

            // get shape of this <area>
            String shape = ansColons.substring(0, ansColons.indexOf(','));

            // get coordinates
            String coords = ansColons.substring(ansColons.indexOf(',') + 1);

            // Area ids use the r_ prefix plus the answer id, e.g. answer 42 becomes r_42, and that
            // id is what showSelection receives.
            String ansId = "r_" + answer.getAnswerId();

            // click handler not printed in review mode
            if (mIsReviewMode || mIsSearchMode || CommonUtils.isTrueOrFalse(mQuestion.getSubmitted())) {
                sb.append("<area shape=\"").append(shape)
                        .append("\" coords=\"").append(coords.trim())
                        .append("\" id=\"").append(ansId)
                        .append("\" />");
            } else {

                sb.append("<area shape=\"").append(shape)
                        .append("\" coords=\"").append(coords.trim())
                        .append("\" id=\"").append(ansId)
                        .append("\" onclick=\"showSelection('").append(ansId).append("',")
                        .append(mQuestion.getSubmitted()).append(",event); return false;\" />");
            }
        }

        sb.append("</map>");
        sb.append("</div>");

        sb.append("<script>");
        // The startup script runs after the map exists, so the functions it calls can find the
        // image and its areas.
        if (mIsReviewMode || mIsSearchMode || CommonUtils.isTrueOrFalse(mQuestion.getSubmitted())) {
            // if mode loaded is review mode
            sb.append("LoadStrokePreferences(true);");
        }
        // The saved selection is repainted on load except in search mode, where no user answer was
        // injected.
        if (!mIsSearchMode)
            sb.append("populateUserAnswer(" + mQuestion.getSubmitted() + ");");
        sb.append("</script>");

        sb.append("</body>");
        sb.append("</html>");
        return sb.toString();
    }


    /**
     * Actions to perform on click of Done Button
     *
     * @param view : View object of Done Button
     */
    public void hotspotDoneOnClick(View view) {
        try {

            if (mPDialog != null && mPDialog.isShowing()) {
                mPDialog.dismiss();
            }

            // Builds a call such as validateUserAnswer(2, 4) from the format type id and the
            // answer count; evaluateJavascript delivers the script's result to the callback
            // asynchronously.
            String argsString = "validateUserAnswer(" +
                    mQuestion.getQuestionFormatType().getQuestionFormatTypeId() + ", " +
                    mQuestion.getAnswersList().size() + ")";

            hotspotImageWebView.evaluateJavascript(argsString, new ValueCallback<String>() {

                @Override
                public void onReceiveValue(String userAnswerStr) {

                    if (!CommonUtils.isNullOrEmpty(userAnswerStr)) {

                        // Only the text from the first opening brace to the last closing brace is
                        // parsed as JSON; no braces, or an empty object, returns without finishing
                        // the activity.
                        int startIndex = userAnswerStr.indexOf("{");
                        int endIndex = userAnswerStr.lastIndexOf("}");

                        if ((startIndex == -1) || (endIndex == -1) || (endIndex - startIndex == 1))
                            return;

                        JSONObject jObj = null;

                        try {
                            jObj = new JSONObject(userAnswerStr.substring(userAnswerStr.indexOf("{"), userAnswerStr.lastIndexOf("}") + 1));
                            // Reads userAnswer and retValIsInCorrect, e.g.
                            // {"userAnswer":"r_42","retValIsInCorrect":1} gives answer r_42,
                            // incorrect 1, omitted 0; an empty answer forces omitted 1 and
                            // incorrect 0.
                            mUserAnswer = jObj.getString("userAnswer");
                            mIn_correct = jObj.getInt("retValIsInCorrect");

                            if (!CommonUtils.isNullOrEmpty(mUserAnswer))
                                mIs_omitted = 0;
                            else {
                                mIs_omitted = 1;
                                mIn_correct = 0;
                            }

                            Intent intent = new Intent();
                            intent.putExtra("Activity_Paused", false);
                            intent.putExtra("popupType", "hotspot");
                            intent.putExtra("USER_ANSWER", mUserAnswer);
                            intent.putExtra("IN_CORRECT", mIn_correct);
                            intent.putExtra("IS_OMITTED", mIs_omitted);
                            // The result goes back to the caller with popupType "hotspot"; a JSON
                            // error leaves the activity open with no result set.
                            setResult(Activity.RESULT_OK, intent);
                            finish();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("USER_ANSWER", mUserAnswer);
        outState.putBoolean("IS_SEARCH_MODE", mIsSearchMode);
        outState.putBoolean("IS_REVIEW_MODE", mIsReviewMode);
        outState.putInt("IN_OMITTED", mIs_omitted);
        outState.putInt("IN_CORRECT", mIn_correct);
        outState.putBoolean("HOT_SPOT_CLOSED", isHotSpotClosed);
        outState.putInt("COLOR_MODE", mColorMode);
        // The intent extras are also saved under QUESTION, although onCreate reads the question
        // from the intent instead.
        outState.putBundle("QUESTION", bundle);
    }

    @Override
    protected void onPause() {
        // Clearing the flag on every pause makes the following onResume reload the page with the
        // latest mUserAnswer.
        isHotSpotClosed = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (isActivtyExited) {
            finish();
        }
        if (!isHotSpotClosed) {
            // initHotSpot runs on resume rather than in onCreate, so the WebView is set up again
            // and the page rebuilt each time the activity comes back.
            initHotSpot();
        }
        super.onResume();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    public void closeHotSpot(View view) {
        // Unlike Done, closing returns only the current answer, without correctness or omitted
        // flags and without asking the page to validate.
        isHotSpotClosed = true;
        Intent intent = new Intent();
        intent.putExtra("Activity_Paused", false);
        intent.putExtra("popupType", "hotspot");
        intent.putExtra("USER_ANSWER", mHotspotActivity.mUserAnswer);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is handled as Done, so the activity closes only when the page returns a usable
            // JSON result.
            hotspotDoneOnClick(getCurrentFocus());
            return true; // always eat it!
        }

        return super.onKeyDown(keyCode, event);
    }
}
