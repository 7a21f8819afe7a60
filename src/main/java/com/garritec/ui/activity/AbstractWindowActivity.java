/*
 * Shows a question's abstract in a WebView popup, sized as a centered panel on tablets and filling
 * the window on phones, and returns highlight changes to the activity that launched it. onCreate
 * reads the font size, color mode, search flag and Question from the intent extras. It looks up
 * the abstract from the application's generated test and restores highlight state after
 * recreation. initAbstractWindow then loads the page that formatAbstractHTML builds. Page scripts
 * call back through LaunchTestInterface to replace highlightObj and set isDirty, or to open the
 * flashcard editor for selected text or an image. abstractDoneOnClick returns isDirty and
 * highlightObj as the result, and it runs on Done, Back, a resume with the exit flag set, and
 * return from the flashcard editor.
 */
package com.garritec.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;

import com.garritec.R;
import com.garritec.bean.Abstract;
import com.garritec.bean.FrontBackFlashcardMedia;
import com.garritec.bean.Question;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.webview.CustomWebview16Above;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.Flashcard;
import com.garritec.util.QbankConstants;

import java.io.Serializable;

public class AbstractWindowActivity extends PopupWindowActivity
{
    /** The Constant HIGHLIGHT_COUNT_EXCEED. */
    private final int HIGHLIGHT_COUNT_EXCEED = 1;

    /** The Abstract Parent layout. */
    private LinearLayout parentLayout;

    /** Represents whether activity is invoked from Search or generated test */
    private boolean isSearchMode;

    /** The current question. */
    private Question question;

    /** The Abstract html. */
    private String abstractHTML;

    /** The Abstract WebView. */
    private CustomWebview16Above abstractWebView;

    /** The current font size. */
    private int CURRENT_FONTSIZE;

    /** The current Abstract. */
    private Abstract anAbstract;

    /** Represents whether Highlight is Dirty or not. */
    private boolean isDirty;

    /** Dialog identifier of opened dialog. */
    private int OPENED_DIALOG_ID;

    /** The qbank application. */
    private QbankApplication qbankApplication;

    /** The top level product. */
    private QbankEnums.TopLevelProduct topLevelProduct;

    /** The action mode used for checking current context. */
    private ActionMode mActionMode = null;

    /** Represents device is tablet or not. */
    private boolean isTablet;

    /** The color mode. */
    public int colorMode;

    /**
     * Holds the highlight-limit dialog built in onCreateDialog, so onSaveInstanceState and
     * openFlashCardPopup can dismiss it.
     */
    private AlertDialog alertDialog;

    /**
     * Set to this in onCreate and used as the Context for intents, theming, scaled popup sizes and
     * the table CSS path.
     */
    private AbstractWindowActivity abstractWindowActivity;

    /**
     * Request code for the flashcard editor; onActivityResult acts only on results that carry this
     * code.
     */
    private final int SHOW_FLASH_CARD_WINDOW_ACTIVITY = 37;

    private boolean isFlashCardVisited = false;

    /**
     * Media id of an image being turned into a flashcard. It is nonzero only while
     * buildImageFlashCard runs, and that is when showAddFlashCardPopup attaches front media.
     */
    private int flashCardMediaId;
    
    private int flashCardsCount;

    /**
     * Image path relative to the media folder, set and cleared together with flashCardMediaId.
     */
    private String filePath;

    private String frontText;

    /**
     * Serialized highlight data passed to the page's LegacyHighlights script and returned to the
     * caller. It starts as the question's saved highlights or an empty string, is restored from
     * saved state after recreation, and is replaced by page callbacks.
     */
    private String highlightObj;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        abstractWindowActivity = this;
        // If device is tablet, show AbstractWindow activity as Dialog 
        isTablet = CommonUtils.isTablet(this);
        topLevelProduct = CommonUtils.getTopLevelProduct(this);
        // Initialize qbankapplication
        qbankApplication = CommonUtils.getApplicationContext(this);

        /*
         * If the application context is no longer available, return to the login screen.
         */
        if (qbankApplication == null)
        {
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing login activity forward and clears the
            // activities above it; this popup then finishes without building any UI.
            Intent intent = new Intent(abstractWindowActivity, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }
        final Bundle bundle = getIntent().getExtras();

        // The color mode comes from the launching intent and defaults to the white mode id; it
        // drives both the theme and the page's body class.
        colorMode = bundle.getInt("colorMode", QbankEnums.ColorMode.WHITE.getColorModeId());
        CommonUtils.setCustomTheme(abstractWindowActivity, topLevelProduct, colorMode);

        // Sets layout of AbstractWindow layout according to device type.
        if (isTablet)
        {
            setContentView(R.layout.abstract_window_usmle);
        }
        else
        {
            setContentView(R.layout.abstract_window);
        }

        CURRENT_FONTSIZE = bundle.getInt("font_size", 12);

        isSearchMode = bundle.getBoolean("IS_SEARCH_MODE");

        question = (Question) bundle.get("question");
        // Gets the AbstractHTML contents in question
        if (qbankApplication.getGeneratedTest() != null)
        {
            anAbstract = CommonUtils.getAbstract(qbankApplication.getGeneratedTest(), question);
        }
        // Without an abstract, setup stops here with the layout shown and the WebView never
        // initialized, so abstractWebView stays null, which callJavaScript checks before use.
        if (anAbstract == null)
        {
            return;
        }
        abstractHTML = anAbstract.getText();

        parentLayout = (LinearLayout) findViewById(R.id.abstractPopupHear);
        // On first launch the highlights come from the question, falling back to an empty string
        // so the page script receives '' rather than the text null.
        if (savedInstanceState == null)
        {
            // if highlight is not null or empty fetch from current question otherwise blank.

            highlightObj = !CommonUtils.isNullOrEmpty(question.getAbstractHighlight()) ? question
                    .getAbstractHighlight() : "";
        }
        else
        {
            // After recreation, restores the values that onSaveInstanceState wrote. showDialog
            // reopens the highlight-limit dialog when its id (1) was saved, because
            // onSaveInstanceState dismissed it; with id 0 onCreateDialog builds nothing.
            isDirty = savedInstanceState.getBoolean("HIGHLIGHT_DIRTY");
            OPENED_DIALOG_ID = savedInstanceState.getInt("DIALOG_ID");
            // if alert window is rotated, automatically call this method to open that dialog.
            showDialog(OPENED_DIALOG_ID);
            highlightObj = savedInstanceState.getString("HIGHLIGHTS");
        }
        // On tablets the layout's parent is sized as the popup frame and the inner layout is
        // recolored; on phones the layout itself is passed and only the WebView is recolored.
        if (isTablet)
        {
            initAbstractWindow((LinearLayout) parentLayout.getParent());
            CommonUtils.changeViewBackgroundColor(parentLayout, colorMode,
                    getSharedPreferences("COLOR_CODE_VALUES", Context.MODE_PRIVATE));
        }
        else
        {
            initAbstractWindow(parentLayout);
            CommonUtils.changeViewBackgroundColor(abstractWebView, colorMode,
                    getSharedPreferences("COLOR_CODE_VALUES", Context.MODE_PRIVATE));
        }
    }

    /**
     * Initializes Abstract Window layout.
     * 
     * @param popupWindowHeader layout to be sized as a popup on tablets
     */
    @SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
    public void initAbstractWindow(final LinearLayout popupWindowHeader)
    {
        // if device is tablet set the layout size of AbstractWindow layout
        if (isTablet)
        {
            // popup width and height
            final int popUpWidth, popUpHeight;
            // check orientation of device and change popup width and height according to the
            // orientation.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            {
                // The popup takes the scaled 0.8 of width and height in portrait and widens to 0.9
                // of width in landscape, keeping 0.8 of height.
                popUpWidth = CommonUtils.getScaledWidth(0.8, abstractWindowActivity);
                popUpHeight = CommonUtils.getScaledHeight(0.8, abstractWindowActivity);
            }
            else
            {
                popUpWidth = CommonUtils.getScaledWidth(0.9, abstractWindowActivity);
                popUpHeight = CommonUtils.getScaledHeight(0.8, abstractWindowActivity);
            }
            final LayoutParams params = popupWindowHeader.getLayoutParams();
            // set width and height of AbstractWindow layout
            params.width = popUpWidth;
            params.height = popUpHeight;
            popupWindowHeader.setLayoutParams(params);
            // set position of popup to center
            popupWindowHeader.setGravity(Gravity.CENTER_VERTICAL);
            popupWindowHeader.setOnTouchListener(otl);
            popupWindowHeader.invalidate();
        }

        // Make the window fill the screen
        final Window window = getWindow();
        // The window fills the screen; on tablets the sized popup layout sits inside it, centered
        // vertically.
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        abstractWebView = (CustomWebview16Above) findViewById(R.id.webview16Above);
        // A transparent WebView lets the background color set by changeViewBackgroundColor show
        // through.
        abstractWebView.setBackgroundColor(getResources().getColor(R.color.transparent_background));
        // set properties for abstract webview
        abstractWebView.getSettings().setBuiltInZoomControls(true);
        // Overview mode with a wide viewport fits the page to the screen, working with the
        // viewport meta tag in formatAbstractHTML that allows zoom up to 3.5x.
        abstractWebView.getSettings().setLoadWithOverviewMode(true);
        abstractWebView.getSettings().setUseWideViewPort(true);
        // Exposes LaunchTestInterface to page scripts under the name launchTest; its three methods
        // are how the page reports highlights and flashcard requests.
        abstractWebView.addJavascriptInterface(new LaunchTestInterface(), "launchTest");
        abstractWebView.initializeWebView(topLevelProduct, isSearchMode);
        abstractWebView.setDisplayMenuOnWebview(true);
        // loads data to Abstract webview
        abstractWebView.loadDataWithBaseURL("file:///android_asset/",
                formatAbstractHTML(abstractHTML), "text/html", "utf-8", "about:blank");
    }

    /**
     * isActivtyExited is a flag kept by the parent popup class; when it is set, the window closes
     * at once and returns the current highlights with exitedFromResume set to true.
     */
    @Override
    public void onResume()
    {
        // if app is running in background call done button click event
        if (isActivtyExited)
        {
            abstractDoneOnClick(getCurrentFocus());
        }
        super.onResume();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Writes the three keys that onCreate reads back after recreation; the open dialog is
        // dismissed here and reopened from DIALOG_ID.
        super.onSaveInstanceState(outState);
        outState.putInt("DIALOG_ID", OPENED_DIALOG_ID);
        outState.putBoolean("HIGHLIGHT_DIRTY", isDirty);
        outState.putString("HIGHLIGHTS", highlightObj);
        // dismisses the dialog before orientation change
        if (alertDialog != null)
        {
            alertDialog.dismiss();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id)
    {
        // Recording the id lets the dialog survive rotation. The OK button resets it to 0 so a
        // later recreation does not reopen the dialog.
        OPENED_DIALOG_ID = id;
        switch (id)
        {
        // The highlight-limit dialog cannot be cancelled and shows itself here; the method's
        // return value comes from super.
        case HIGHLIGHT_COUNT_EXCEED:
            alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Highlight count exceeded");
            alertDialog.setMessage("You've already entered 80 highlights for this question.");
            alertDialog.setCancelable(false);
            alertDialog.setButton("OK",
                    new DialogInterface.OnClickListener()
                    {

                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            OPENED_DIALOG_ID = 0;
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
            break;
        }
        return super.onCreateDialog(id);
    }

    /**
     * Formatting the Content of Abstract window HTML.
     * 
     * @param content abstract body html
     * @return the complete html page
     */
    private String formatAbstractHTML(String content)
    {
        // Builds a complete page in this order: head (viewport, stylesheets, font rules, scripts),
        // a body class chosen by color mode, a device wrapper div, inline globals, the abstract,
        // then the highlight script. For example, at font size 14 the body and tables get 14pt and
        // the reference tables 11pt.
        final StringBuilder questionHTML = new StringBuilder();

        questionHTML.append("<html>");
        questionHTML.append("<head>");
        questionHTML.append("<meta name=\"viewport\" content="
                + "\"width=device-width, initial-scale=1.0,"
                + " maximum-scale=3.5, user-scalable=yes\">");
        questionHTML.append("<link type=\"text/css\" rel=\"stylesheet\"" + " href=\""
                + "styles.css" + "\">");
        questionHTML.append("<link type=\"text/css\" rel=\"stylesheet\"" + " href=\""
                + "flashcard.css" + "\">");
        questionHTML.append("<link type=\"text/css\" rel=\"stylesheet\"" + " href=\""
                + "tooltipster.bundle.min.css" + "\">");
        questionHTML.append("<link type=\"text/css\" rel=\"stylesheet\"" + " href=\""
                + "tooltipster-sideTip-light.min.css" + "\">");
        // Only the table media stylesheet path is computed at runtime; the other asset names are
        // relative to the base URL.
        questionHTML
                .append("<link rel=\"stylesheet\" type=\"text/css\" href='" + CommonUtils
                        .getTableMediaCssPath(abstractWindowActivity) + "'>");
        questionHTML.append("<style type= \"text/css\">");
        questionHTML.append("body {font-size:");
        questionHTML.append(CURRENT_FONTSIZE);
        questionHTML.append("pt;}");
        questionHTML.append("table  {font-size:");
        questionHTML.append(CURRENT_FONTSIZE);
        questionHTML.append("pt;}");
        questionHTML.append("#copyRightFooterTbl, #referenceItemTbl {font-size:");
        questionHTML.append((CURRENT_FONTSIZE - 3));
        questionHTML.append("pt;}");
        questionHTML.append("</style><style type= \"text/css\">");
        // set max width of image to 220px in mobile device.
        if (!isTablet)
        {
            // On phones images are capped at 220px wide with their aspect ratio kept.
            questionHTML.append("img {max-width: 220px; width: auto; height: auto}");
        }
        questionHTML
                .append("a.textHighlight{background-color:yellow;text-decoration:none;cursor:pointer;color:#141414;}");
        questionHTML.append("body {font-family: helvetica;nowrap:nowrap;");
        questionHTML.append("font-size:");
        questionHTML.append(CURRENT_FONTSIZE);
        questionHTML.append("pt;}");
        questionHTML.append("</style>");
        questionHTML.append("<script type=\"text/javascript\" src=\""
                + "jquery-2.1.1.min.js" + "\"></script>");
        questionHTML.append("<script type=\"text/javascript\" src=\""
                + "test.js" + "\"></script>");
        questionHTML.append("<script type=\"text/javascript\" src=\""
                + "highlight_legacy.js" + "\"></script>");
        questionHTML.append("<script type=\"text/javascript\" src=\""
                + "selection.js" + "\"></script>");
        questionHTML.append("<script type = \"text/javascript\" src=\""
                + "jqueryui-1.11.3.min.js" + "\"></script>");
        questionHTML.append("<script  type = \"text/javascript\" src=\""
                + "jQuery-ui-touch-min.js" + "\"></script>");
        questionHTML.append("<script type=\"text/javascript\" src=\""
                + "rangeSelection.js" + "\"></script>");
        questionHTML.append("<script type=\"text/javascript\" src=\""
                + "tooltipster.bundle.min.js" + "\"></script>");
        questionHTML.append("</head>");
        // BLACK maps to nightmode and SEPIA to sepiamode; WHITE and any other id fall through to
        // daymode.
        if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId())
        {
            questionHTML.append("<body class= \"nightmode\">");
        }
        else if (colorMode == QbankEnums.ColorMode.SEPIA.getColorModeId())
        {
            questionHTML.append("<body class= \"sepiamode\">");
        }
        else
        {
            questionHTML.append("<body class = \"daymode\">");
        }
        if (isTablet)
        {
            questionHTML.append("<div class='tablet'>");
        }
        else
        {
            questionHTML.append("<div class='mobile' style=\"margin:5px;\">");
        }

        questionHTML.append("<div id='mainContentDiv'>");
        // Declares page globals before the content. Java booleans print as true and false, and the
        // product id prints as a number, so each line is valid JavaScript.
        questionHTML.append("<script>");
        questionHTML.append("var topLevelProduct = ");
        questionHTML.append(topLevelProduct.getTopLevelProductId());
        questionHTML.append(";");
        questionHTML.append("var isSearchMode = ");
        questionHTML.append(isSearchMode);
        questionHTML.append(";");
        questionHTML.append("var questionIndex = ");
        questionHTML.append(question.getQuestionIndex());
        questionHTML.append(";");
        questionHTML.append("var isAsCollegePrep = ");
        // check testInterface is AS College Prep
        questionHTML.append(CommonUtils.isAsCollegePrep(topLevelProduct));
        questionHTML.append(";");
        questionHTML.append("</script>");

        // Display warning message to user if abstract contains table (applies to only phones)
        if (!isTablet && content.contains("<table"))
        {
            questionHTML.append("<div id=\"scrollZoomWarningMsg\" class=\"scrollZoomWarningMsg\">");
            questionHTML
                    .append("The following content may contain a table that requires scrolling or zooming.");
            questionHTML.append("</div>");
        }

        questionHTML.append("<div id=\"questionAbstract\">");

        // The abstract HTML is inserted as is.
        questionHTML.append(content);

        questionHTML.append("</div>");
        questionHTML.append("</div>");
        questionHTML.append("</div>");
        questionHTML.append("<script>");
        // apply highlights to webview
        if (!isSearchMode)
        {
            questionHTML.append("var highlight = new LegacyHighlights('");
            questionHTML.append(highlightObj);
            questionHTML.append("');");
        }
        questionHTML.append("</script>");
        questionHTML.append("</body>");
        questionHTML.append("</html>");

        return questionHTML.toString();
    }

    /**
     * Handles the done button click event.
     * 
     * @param view main view
     */
    public void abstractDoneOnClick(final View view)
    {
        // Returns the dirty flag, the current highlights and the exit flag with RESULT_OK; the
        // launching activity reads these extras by key.
        final Intent data = new Intent();
        data.putExtra("HIGHLIGHT_DIRTY", isDirty);
        data.putExtra("HIGHLIGHTS", highlightObj);
        data.putExtra("exitedFromResume", isActivtyExited);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Back on key-down closes the window through the Done handler. Every event returns false
     * without being passed on to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(final KeyEvent event)
    {
        // Handles the back button.
        if (event.getAction() == KeyEvent.ACTION_DOWN)
        {
            switch (event.getKeyCode())
            {
            case KeyEvent.KEYCODE_BACK:
                final View view = findViewById(R.id.abstractDoneBtn);
                abstractDoneOnClick(view);
                break;
            default:
                break;
            }
        }
        return false;
    }


    /**
     * Javascript interface for AbstractWindow.
     */
    private class LaunchTestInterface
    {

        /**
         * JavascriptInterface methods are called on a WebView background thread, not the UI
         * thread.
         */
        @JavascriptInterface
        public void getSelectedTextFromSelection(String frontFlashCardText)
        {
            // A null or empty selection is ignored; otherwise the editor opens with the selection
            // as front text and no back text.
            if (!CommonUtils.isNullOrEmpty(frontFlashCardText))
            {
                showAddFlashCardPopup(frontFlashCardText, null);
            }
        }

        @JavascriptInterface
        public void fetchImageDetailsToAddToFlashCard(String path, String mediaId)
        {
            // mediaId arrives as a string. A non-numeric value throws NumberFormatException, which
            // is caught and printed so the page call returns normally.
            try
            {
                buildImageFlashCard(path, Integer.parseInt(mediaId));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void strickAnswer(final String jsonString)
        {

            // The page reports its whole highlight state as one string, which replaces
            // highlightObj and marks it dirty.
            isDirty = true;
            highlightObj = jsonString;
        }
    }

    private void showAddFlashCardPopup(String frontText, String backText)
    {
        // Starts from the flashcard that LaunchTestActivity builds for this question, then sets
        // the texts. Front media is attached only while flashCardMediaId is nonzero, which is
        // during buildImageFlashCard.
        Flashcard addFlashcard = LaunchTestActivity.getAddFlashcard(question);

        addFlashcard.setFrontText(frontText);
        addFlashcard.setBackText(backText);
        if (flashCardMediaId != 0)
        {
            FrontBackFlashcardMedia frontMedia = new FrontBackFlashcardMedia();
            frontMedia.setMediaId(flashCardMediaId);
            frontMedia.setFilePath(filePath);
            addFlashcard.setFrontMedia(frontMedia);
        }

        openFlashCardPopup(addFlashcard, QbankEnums.FlashcardEvent.ADD_FLASHCARD);

    }

    private void openFlashCardPopup(Flashcard addFlashcard, QbankEnums.FlashcardEvent flashcardEvent)
    {
        try
        {
            // reset state of dialog window
            OPENED_DIALOG_ID = 0;

            if (alertDialog != null)
            {
                alertDialog.dismiss();
            }
            final Intent flashCardIntent = new Intent(this, FlashcardPopupActivityNew.class);

            flashCardIntent.putExtra("FLASHCARD", (Serializable) addFlashcard);

            flashCardIntent.putExtra("FLASHCARD_EVENT", flashcardEvent);

            startActivityForResult(flashCardIntent, SHOW_FLASH_CARD_WINDOW_ACTIVITY);

        }
        catch (final Exception e)
        {
            // Any failure while building or starting the editor intent shows a technical-error
            // dialog instead of propagating.
            CommonUtils.ShowDialog(e, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue",
                    "Unexpected error! Please contact support@helpdesk.example, if the problem persists.",
                    AbstractWindowActivity.this);
        }
    }

    private void buildImageFlashCard(String imgPath, int imgId)
    {

        try
        {
            // Keeps the text after the first "media/", for example "a/media/img/x.png" gives
            // "img/x.png". A path without "media/" throws ArrayIndexOutOfBoundsException, which is
            // caught below, and no popup opens.
            filePath = imgPath.split("media/")[1];

            flashCardMediaId = imgId;

            // The two fields are set only around this call, because showAddFlashCardPopup reads
            // them synchronously, and they are reset afterwards.
            showAddFlashCardPopup(null, null);

            flashCardMediaId = 0;

            filePath = null;

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Add the text highlights to question and fetch updated highlight from webview.
     */
    public void addHighlight()
    {
        // call javascript to add particular highlight to webview
        callJavaScript("highlightAndReturnUpdatedHighlightObject()", new ValueCallback<String>()
        {
            @SuppressLint("NewApi")
            @Override
            public void onReceiveValue(final String highlightObjVal)
            {
                // evaluateJavascript delivers the result as JSON, so a string arrives quoted.
                // Removing every double quote strips that quoting, and a null or "null" result
                // becomes an empty string.
                String result = highlightObjVal.replace("\"", "");

                if (CommonUtils.isNullOrEmpty(result) || "null".equalsIgnoreCase(result))
                {
                    highlightObj = "";
                }
                else
                {
                    highlightObj = result;
                }
            }
        });
        // isDirty is set right away, before the asynchronous callback has replaced highlightObj.
        isDirty = true;
        CommonUtils.threadSleep(100);
    }

    public void getSelectedTextAndAddToFlashCard()
    {
        // call javascript to add the selected text to a flashcard
        callJavaScript("getSelectedTextAndAddToFlashCard()", null);
        CommonUtils.threadSleep(100);
    }

    @SuppressLint("NewApi")
    public void callJavaScript(final String methodName, final ValueCallback<String> resultCallback)
    {
        // Logic to check if abstractWebView object is destroyed already
        // If destroyed, return back to avoid crash
        if (abstractWebView == null)
        {
            return;
        }
        // methodName is a whole JavaScript expression, for example
        // "highlightAndReturnUpdatedHighlightObject()". resultCallback may be null when no result
        // is needed.
        abstractWebView.evaluateJavascript(methodName, resultCallback);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == SHOW_FLASH_CARD_WINDOW_ACTIVITY)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                // A successful editor result clears the image fields. Whatever the result code,
                // the abstract window then closes with exitedFromResume false.
                flashCardMediaId = 0;
                filePath = null;
            }
            isActivtyExited = false;
            abstractDoneOnClick(getCurrentFocus());
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }
}
