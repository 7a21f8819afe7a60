/*
 * Shows an editable note inside a WebView popup and hands the edited text back to the calling
 * screen as an activity result. onCreate seeds the NotesPopupViewmodel from the "existingValue"
 * extra, and getContentInHTMLView embeds that text in a contenteditable div that loads local asset
 * scripts. The page reports edits through the notesWebviewInterface bridge, which sets
 * isNoteDirty. Saving asks the page for its content with evaluateJavascript and finishes only
 * after the JSON reply is parsed. Every exit uses RESULT_OK, so callers tell a save from a cancel
 * by the boolean "updateToQuestion" extra.
 */
package com.garritec.ui.activity;

import android.app.AlertDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.garritec.R;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.webview.CustomWebview16Above;
import com.garritec.databinding.NotesInWebviewPopupBinding;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.NotesPopupViewmodel;

import org.json.JSONException;
import org.json.JSONObject;

public class NotesInWebviewWindowActivity extends PopupWindowActivity {

    private int courseContentTypeId;
    private QbankEnums.TopLevelProduct topLevelProduct;
    private QbankApplication qbankApplication;
    private boolean isSearchMode = false;
    private LinearLayout notesParentLayout;
    private AlertDialog alertDialog;
    /**
     * Set only by the page through notesDataUpdated and never cleared in Java. Once any edit is
     * reported, cancelling always prompts to save and state saving always asks the page for its
     * text.
     */
    private boolean isNoteDirty = false;
    private NotesInWebviewPopupBinding binding;
    private NotesInWebviewWindowActivity notesInWebviewWindowActivity;
    private int colorMode;
    private boolean isTablet;
    /**
     * Set true when the window is being closed or left, and cleared in onPause. onResume reapplies
     * the window layout only while it is false, and the value is carried across recreation in the
     * saved state.
     */
    private boolean isNotesActivityClosed;
    private String notesTxt;
    private CustomWebview16Above webview;
    /**
     * Holds the note text. Because ViewModels survive configuration changes, the text outlives a
     * rotation even though it is never written into the saved Bundle.
     */
    private NotesPopupViewmodel notesPopViewmodel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        notesInWebviewWindowActivity = this;
        isTablet = CommonUtils.isTablet(notesInWebviewWindowActivity);

        qbankApplication = CommonUtils.getApplicationContext(this);
        // Without the application context the popup cannot be built, so the user is sent to
        // LoginActivity with CLEAR_TOP and onCreate returns before any view is touched.
        if (qbankApplication == null) {
            Intent intent = new Intent(notesInWebviewWindowActivity, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }
        topLevelProduct = CommonUtils.getTopLevelProduct(notesInWebviewWindowActivity);

        Intent intent = getIntent();

        courseContentTypeId = getIntent().getIntExtra("courseContentTypeId", 0);
        // The theme must be applied before the layout is inflated on the next line; this popup
        // always uses the white colour mode.
        CommonUtils.setCustomTheme(notesInWebviewWindowActivity, topLevelProduct, QbankEnums.ColorMode.WHITE.getColorModeId());
        binding = DataBindingUtil.setContentView(notesInWebviewWindowActivity, R.layout.notes_in_webview_popup);

        notesParentLayout = binding.notesPopupHeader;

        // Requested under the class's canonical name as the key, so a recreated activity gets the
        // same instance back.
        notesPopViewmodel = ViewModelProviders.of(notesInWebviewWindowActivity).get(NotesPopupViewmodel.class.getCanonicalName(), NotesPopupViewmodel.class);

        Bundle extras = getIntent().getExtras();
        // Only a fresh start copies the caller's text in. After recreation the retained ViewModel
        // already holds the text, and copying the extra again would overwrite it with the original
        // value.
        if(savedInstanceState==null) {
            notesPopViewmodel.notes.set(intent.getStringExtra("existingValue"));
        }
        else {
            isNotesActivityClosed = savedInstanceState.getBoolean("IS_NOTES_ACTIVITY_CLOSED");
        }

        // On phones the popup layout pads itself for the system bars. Tablets skip this because
        // setLayoutSize gives them a fixed box.
        if (!isTablet) {
            notesParentLayout.setFitsSystemWindows(true);
        }
        setLayoutSize();

        webview = (CustomWebview16Above)findViewById(R.id.notesWebViewText16Above);
        webview.setVisibility(View.VISIBLE);

        // load web settings
        loadWebViewSettings();
        // load html content into web view
        loadWebViewWithHtmlContent();
    }

    /**
     * Runs from onResume. On tablets it centres the content vertically and attaches the inherited
     * touch listener otl, then stretches the window to full screen.
     */
    public void initNotes() {
        if (isTablet) {
            notesParentLayout.setGravity(Gravity.CENTER_VERTICAL);
            notesParentLayout.setOnTouchListener(otl);
        }
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void setLayoutSize() {
        if (isTablet){
            int width ;
            int height ;
            // Tablet box size is passed to CommonUtils as fractions: 0.75 by 0.65 in portrait and
            // 0.7 by 0.6 in landscape.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                width = CommonUtils.getScaledWidth(0.75,this);
                height = CommonUtils.getScaledHeight(0.65,this);
            } else {
                width = CommonUtils.getScaledWidth(0.7,this);
                height = CommonUtils.getScaledHeight(0.6,this);
            }

            ViewGroup.LayoutParams params = notesParentLayout.getLayoutParams();
            params.width = width ;
            params.height = height ;
            notesParentLayout.setLayoutParams(params);
            notesParentLayout.invalidate();
        }

        // Applied on every device. The window itself fills the screen and only the
        // notesParentLayout box is sized, so on tablets the area around the box is still part of
        // this window.
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER_VERTICAL);
        // To fill the window for removing the transparent space
        window.clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (isTablet) {
            notesParentLayout.setOnTouchListener(otl);
        }
    }

    /**
     * Function to handle the delete Notes
     */
    public void deleteNotes(View view) {
        // hiding the soft keyboard
        InputMethodManager imm = (InputMethodManager) NotesInWebviewWindowActivity.this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(webview.getWindowToken(), 0);

        // The save prompt appears only when there is note text and the page has reported an edit;
        // otherwise the window closes and the note is not updated.
        if (notesPopViewmodel.notes.get() != null && isNoteDirty) {
            cancelNotesAlert(view);
        } else {
            cancelNotes(view);
        }
    }

    /**
     * Alert dialog asking whether to save changes before cancelling
     */
    public void cancelNotesAlert(final View view) {

        AlertDialog.Builder builder = new AlertDialog.Builder(notesInWebviewWindowActivity);
        builder.setTitle("Save notes?");
        builder.setMessage("Do you wish to save changes before cancelling?");
        // Not cancelable, so the user must pick Save or Do not save. Save leaves the window open
        // when the page reply cannot be parsed.
        builder.setCancelable(false);
        builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                saveNotes(view);
            }
        }).setNegativeButton("Do not save", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                cancelNotes(view);
            }
        });

        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Function to handle the save Notes
     */
    public void saveNotes(View view) {

        // hiding the soft keyboard
        InputMethodManager imm = (InputMethodManager) NotesInWebviewWindowActivity.this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(webview.getWindowToken(), 0);

        // Marked closed up front because the actual finish happens later, inside the JavaScript
        // callback.
        isNotesActivityClosed = true;
        // The catch covers only failures while starting the evaluation. Errors inside the callback
        // are handled there and never reach cancelNotes.
        try {
            updateNote();

        } catch (Exception e) {
            cancelNotes(view);
        }

    }

    /**
     * Asks the page's fetchNotesKitKatAbove for its content. evaluateJavascript delivers the
     * script's return value JSON-encoded on the UI thread, and the activity finishes only after a
     * reply holding a non-empty object has been parsed.
     */
    private void updateNote() {
        webview.evaluateJavascript("fetchNotesKitKatAbove()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                if (!CommonUtils.isNullOrEmpty(s)) {
                    int startIndex = s.indexOf("{");
                    int endIndex = s.lastIndexOf("}");
                    // Requires both braces and rejects an empty object. For "{}" the indexes are 0
                    // and 1 and their difference is 1, so nothing is saved and the window stays
                    // open. A "null" reply has no braces and is skipped the same way.
                    if (startIndex != -1 && endIndex != -1 && ((endIndex - startIndex) != 1)) {
                        try {
                            // Cuts away anything outside the outermost braces, such as surrounding
                            // quotes, then reads the "notesText" field. A missing field throws
                            // JSONException, which is only logged.
                            s = s.substring(s.indexOf("{"), s.lastIndexOf("}") + 1);
                            JSONObject jsonObject = new JSONObject(s);
                            notesPopViewmodel.notes.set(jsonObject.getString("notesText"));

                            // Reached only after the ViewModel holds the new text, since
                            // returnToPreviousWindow reads the result from it.
                            returnToPreviousWindow();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Method to return back to previous Window i.ee to Question Screen / Search Result
     */
    public void returnToPreviousWindow() {
        // Sends the ViewModel text under "result" with "updateToQuestion" true, which tells the
        // caller to store it.
        Intent intent = new Intent();
        intent.putExtra("result", notesPopViewmodel.notes.get());
        intent.putExtra("updateToQuestion", true);
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * Function to cancel the live notes window.Getting called from the onKeydown()
     */
    public void cancelNotes(View view) {
        Intent intent = new Intent();

        // Dismiss the dialog before exiting the window.
        if (alertDialog != null)
            alertDialog.dismiss();

        isNotesActivityClosed = true;
        // "updateToQuestion" false with no "result" extra tells the caller to keep the note
        // unchanged; the result code is still RESULT_OK.
        intent.putExtra("updateToQuestion", false);
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    public void onResume() {
        // finish() does not end this method, so the layout step and super.onResume still run for
        // an exiting activity.
        if (isActivtyExited) {
            finish();
        }

        if (!isNotesActivityClosed) {
            // Load the correct screen size
            initNotes();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onUserLeaveHint() {
        isNotesActivityClosed = true;
        super.onUserLeaveHint();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag here means the next onResume re-runs initNotes after any pause,
        // including one that follows onUserLeaveHint.
        isNotesActivityClosed = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The note itself is not put in outState. For an edited note the page is asked to run
        // fetchNotesForSavingInstanceKitKatAbove. A javascript: URL runs asynchronously, so any
        // text it sends back through fetchNotesDetailsForSavingInstance reaches the ViewModel
        // after this method returns.
        if(webview != null && isNoteDirty) {
            webview.loadUrl("javascript:fetchNotesForSavingInstanceKitKatAbove();");
        }
        outState.putBoolean("IS_NOTES_ACTIVITY_CLOSED", isNotesActivityClosed);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back closes the popup through cancelNotes without the save prompt, even when the
                // note has unsaved edits. Returning true keeps the default back handling from also
                // running.
                cancelNotes(getCurrentFocus());
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void loadWebViewSettings() {

        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);

        webview.getSettings().setJavaScriptEnabled(true);
        // JavaScript is enabled so the page's scripts run, and the bridge is exposed to them under
        // the name "notesWebviewInterface".
        webview.addJavascriptInterface(new NotesWebviewInterface(), "notesWebviewInterface");
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setMessage(message);

                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                // Nothing to do
                            }
                        }).create();
                builder.show();
                result.confirm();
                return true;
            }
        });

        // Consuming every long press keeps the WebView's default long-press handling from running.
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    private void loadWebViewWithHtmlContent() {
        // The asset base URL makes the relative stylesheet and script paths in the generated page
        // resolve against the app's asset folder. "about:blank" is only the history URL.
        webview.loadDataWithBaseURL("file:///android_asset/", getContentInHTMLView(), "text/html", "utf-8",
                "about:blank");
    }

    /**
     * Builds the html document for the editable notes area
     *
     * @return : Full html document markup with the Content
     */
    private String getContentInHTMLView() {
        // Assembles the page in order: asset stylesheets, a fixed 11pt font size for body and
        // tables, jQuery, common.js, notes.js and MathJax, then the note inside the editable div.
        StringBuilder fullHtml = new StringBuilder("<html>");
        fullHtml.append("<head>");
        fullHtml.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=yes\">");
        fullHtml.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"styles.css\">");
        fullHtml.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"notes.css\">");
        fullHtml.append("<link rel=\"stylesheet\" type=\"text/css\" href='").append(CommonUtils.getTableMediaCssPath(this)).append("'>");
        fullHtml.append("<style type= \"text/css\">")
                .append("body {")
                .append("font-size:")
                .append(11)
                .append("pt;").append("}")
                .append("table  {")
                .append("font-size:")
                .append(11)
                .append("pt;").append("}")
                .append("</style>");
        fullHtml.append("<script type=\"text/javascript\" src=\"jquery-2.1.1.min.js\"></script>");
        fullHtml.append("<script type=\"text/javascript\" src=\"common.js\"></script>");
        fullHtml.append("<script type=\"text/javascript\" src=\"notes.js\"></script>");
        fullHtml.append("<script type=\"text/javascript\" src = \"MathJax/MathJax.js?config=TeX-AMS-MML_HTMLorMML\"></script>");
        fullHtml.append("<script type=\"text/javascript\" src = \"MathJax/extensions/mml3jax.js\"></script>");
        fullHtml.append("<script type=\"text/x-mathjax-config\">MathJax.Hub.Config({ messageStyle : \"none\",showMathMenu: false });</script>");

        fullHtml.append("</head>");
        fullHtml.append("<body class='notesBody'>");
        fullHtml.append("<div class=\"notes-wrapper\">");
        fullHtml.append("<div id= 'notesDivId' class='notesClass' oninput='inputChanged()'");
        fullHtml.append("contenteditable=\"true\">");
        // The stored text is appended as markup, so any tags in it render as HTML. A null or empty
        // value, or the literal text "null" in any letter case, leaves the div empty.
        if (!CommonUtils.isNullOrEmpty(notesPopViewmodel.notes.get()) && !notesPopViewmodel.notes.get().equalsIgnoreCase("null")) {
            fullHtml.append(notesPopViewmodel.notes.get());
        }
        else {
            fullHtml.append("");
        }
        fullHtml.append("</div>");
        fullHtml.append("</div>");
        fullHtml.append("</body>");
        fullHtml.append("</html>");

        return fullHtml.toString();
    }

    // JavaScript bridge for the notes web view
    private class NotesWebviewInterface {
        /**
         * Called from the page's script with the current note content, and stores that content in
         * the ViewModel. Bridge methods are invoked on a WebView thread rather than the UI thread.
         */
        @JavascriptInterface
        public void fetchNotesDetailsForSavingInstance(String notesContent) {
            notesPopViewmodel.notes.set(notesContent);
        }

        @JavascriptInterface
        public void notesDataUpdated() {
            // The only place isNoteDirty becomes true.
            isNoteDirty = true;
        }
    }

}
