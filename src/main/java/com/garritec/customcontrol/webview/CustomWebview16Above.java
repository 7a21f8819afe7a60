/*
 * A WebView subclass for question and test pages that adds gesture handling, a custom
 * text-selection menu, a floating button that hides itself, and a screen-capture consent dialog.
 * Every touch goes first through a tap/fling detector and a pinch detector. Their callbacks set
 * shared flags (show-press seen, zoomed in). Those flags later decide whether a mouse release
 * opens the selection menu and whether a horizontal fling navigates. Both action-mode callback
 * wrappers build their menu with one shared routine, and menu clicks go to whichever hosting
 * activity or fragment is present. Swipe navigation and the selection menu stay off until their
 * public setters enable them.
 */
package com.garritec.customcontrol.webview;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

import com.garritec.R;
import com.garritec.ui.activity.AbstractWindowActivity;
import com.garritec.ui.activity.LaunchTestActivity;
import com.garritec.ui.activity.ParentActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.ui.fragment.UsmleAdditionalSubjectsFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

public class CustomWebview16Above extends WebView {

    private final static String TAG = "CustomWebview";

    /**
     * The hosting activity, cast from the constructor context. It is used for preferences, the
     * fragment manager, key forwarding and dialogs.
     */
    protected  ParentActivity context;
    /**
     * The selection action mode that is open, or null. It is set when the menu is built and
     * cleared when a mode is destroyed, so a new menu or a focus change can close the old one
     * first.
     */
    private  ActionMode mActionMode;
    private  SharedPreferences colorPref;
    private GestureDetector gestureDetector;
    /**
     * Pinch detector. Its listener sets isZoomIn and shows or hides the fab.
     */
    private  ScaleGestureDetector SGD;
    private ZoomButtonsController zoomButtonsController;
    private  QbankEnums.TopLevelProduct topLevelProduct;
    private  boolean isSearchMode;
    private  int qbankId;
    private int colorMode;
    /**
     * Off by default, so flings never navigate until setSwipeNavigationEnabled(true) is called.
     */
    private boolean isSwipeNavigationEnabled = false;
    private boolean calledFromFragment=false;
    /**
     * Off by default, so initializeActionMenu returns false and no selection menu appears until
     * setDisplayMenuOnWebview(true) is called.
     */
    private boolean displayMenuOnWebview = false;
    /**
     * Set from the latest pinch scale step. While it is true, onFling returns before any
     * navigation.
     */
    private  boolean isZoomIn=false;
    /**
     * Swipe limits are in pixels for distance and vertical drift, and in pixels per second for
     * velocity, as GestureDetector.onFling reports them.
     */
    private final int SWIPE_MIN_DISTANCE = 200;
    private final int SWIPE_MAX_OFF_PATH = 250;
    private final int SWIPE_THRESHOLD_VELOCITY = 200;

    FloatingActionButton fab;
    private boolean isTouchEventMoved = false; // Set on show-press; checked on mouse/touchpad release to look for a text selection


    public CustomWebview16Above(Context context) {
        super(context);
        if (!isInEditMode()) {
            // The cast throws ClassCastException unless the view lives in a ParentActivity. The
            // layout editor skips the cast and setup because isInEditMode is true there.
            this.context = (ParentActivity) context;
            setup();
        }
    }

    public CustomWebview16Above(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            this.context = (ParentActivity) context;
            setup();
        }
    }

    public CustomWebview16Above(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            this.context = (ParentActivity) context;
            setup();
        }
    }

    /**
     * The detectors created here are fed by onTouchEvent. The chrome client installed by
     * disableZoonControls is replaced if a caller later sets another one.
     */
    protected void setup() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        disableZoonControls();
        // Holds the isAddToFlashcardEnabled flag, which is read each time a selection menu is
        // built.
        colorPref = context.getSharedPreferences("COLOR_CODE_VALUES", Context.MODE_PRIVATE);
        SGD = new ScaleGestureDetector(context, new MyOnScaleGestureListener());
        gestureDetector = new GestureDetector(context,new CustomGestureDetector());
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Both detectors see every event before the switch. Their return values are ignored, and
        // the event always reaches super.onTouchEvent, so the double-tap handling in
        // CustomGestureDetector does not stop the WebView's own handling.
        gestureDetector.onTouchEvent(e);
        SGD.onTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_CANCEL:
                Log.d(TAG, "Action was CANCEL");
                break;

            case MotionEvent.ACTION_OUTSIDE:
                Log.d(TAG, "Movement occurred outside bounds of current screen element");
                break;

            case MotionEvent.ACTION_UP:

                // On a mouse or touchpad release, any open mode is closed. If a show-press
                // happened since the last such release, the page's selection is fetched to decide
                // whether to open a menu.
                if(e.isFromSource(InputDevice.SOURCE_TOUCHPAD) || e.isFromSource(InputDevice.SOURCE_MOUSE)) {

                    if(mActionMode != null)
                     mActionMode.finish();

                    if(isTouchEventMoved) {
                        isTouchEventMoved = false;
                        // evaluateJavascript returns the value JSON-encoded. No selection arrives
                        // as null or as the two-character quoted empty string, while the text abc
                        // arrives wrapped in quotes. Only the non-empty case starts a mode.
                        evaluateJavascript("(function(){return window.getSelection().toString().trim()}())", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                                if(!CommonUtils.isNullOrEmpty(s) && !s.equals("null")&& !s.equals("\"\""))
                                   startActionMode(null); //Selection action mode will be added if  text is selected
                            }
                        });
                    }
                }
                // Every release below the top edge shows the fab and restarts its 5000 ms hide
                // timer. Because the pending runnable is removed first, taps at 0 s and 3 s hide
                // the fab at 8 s, not at 5 s.
                if(0 < e.getY())   //If Y axis position is greater than 0 then we will check and show fab
                    if ( fab != null) {
                        fab.show();
                        stopAllHandlerHideFabRunnables();  //stop if handler is runnable is started
                        handlerHideFab.postDelayed(fabRunnable, 5000);
                    }
                break;
        }

        // Be sure to call the superclass implementation
        return super.onTouchEvent(e);
    }


    /**
     * Leaves qbankId unchanged, unlike the three-argument overload.
     */
    public void initializeWebView(QbankEnums.TopLevelProduct topLevelProduct, boolean isSearchMode) {
        // Start: Set Data in webview
        this.isSearchMode = isSearchMode;
        this.topLevelProduct = topLevelProduct;
        // End: Set Data in webview
    }

    public void initializeWebView(QbankEnums.TopLevelProduct topLevelProduct, boolean isSearchMode, int qbankId) {
        // Start: Set Data in webview
        this.isSearchMode = isSearchMode;
        this.topLevelProduct = topLevelProduct;
        this.qbankId = qbankId;
        // End: Set Data in webview
    }

    /**
     * Created when the view is constructed, so it posts to that thread's looper. fabRunnable hides
     * the fab when it fires.
     */
    Handler handlerHideFab = new Handler();
    Runnable fabRunnable = new Runnable() {
        @Override
        public void run() {
            fab.hide();
        }
    };

    public void setFloatingActionButtonFab(FloatingActionButton fab) {
        this.fab = fab;
    }

    /**
     * Cancels only a pending hide; a fab that is already hidden stays hidden.
     */
    public void stopAllHandlerHideFabRunnables(){
        handlerHideFab.removeCallbacks(fabRunnable);
    }

    /**
     * Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
     */
    private void disableZoonControls() {
        //  this set of code use to clear the zooming floating button
        // Disable the default zoom controls on the page
        getSettings().setBuiltInZoomControls(true);
        getSettings().setDisplayZoomControls(false);
        // Also installs the chrome client, which shows JavaScript alert() calls as a native
        // dialog.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setMessage(message);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which) {

                        }})
                        .create();
                builder.show();

                // The result is confirmed as soon as the dialog is shown, so the page's script
                // resumes without waiting for OK. Returning true stops the WebView from showing
                // its own alert.
                result.confirm();
                return true;
            }
        });
    }

    /**
     * Loads the data and, unless the user already accepted it, shows the screen capture terms dialog.
     */
    public void loadDataWithBaseURLAndCheckForScreenshot(final String baseUrl, final String data, final String mimeType, final String encoding, final String historyUrl) {
        // The consent check is posted, so it runs after the load call has returned. It reads the
        // screenShot preference on every load, and this method never writes it, so the dialog
        // returns on each load until that flag is stored as true.
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl); //pass this data to load
        post(new Runnable() {
            @Override
            public void run() {
                // College-prep products skip the consent dialog entirely.
                if (!(CommonUtils.isAsCollegePrep(topLevelProduct))) {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                    final boolean screenshot = preferences.getBoolean("screenShot", false);
                    // Skipped while a custom dialog is already showing, so repeated loads do not
                    // stack dialogs.
                    if (!screenshot && !CommonUtils.isCustomDialogAlreadyShowing(context.getSupportFragmentManager())) {
                        final CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                        customDialogFragment.setTitle("Screen Capture Prohibited");
                        // Inside a test, the dialog offers Agree and Cancel, and Cancel calls the
                        // activity's cancel handler. Elsewhere only OK is shown.
                        if (context instanceof LaunchTestActivity) {
                            customDialogFragment.setMessage("By clicking \"I agree\" below , you agree that you will NOT attempt to capture the test screen. Clicking \"Cancel\" will close the test.");
                            customDialogFragment.setPositiveButtonText("I Agree");
                            customDialogFragment.setNegativeButtonText("Cancel");

                            customDialogFragment.setNegativeButtonClick(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (customDialogFragment.getContext() instanceof LaunchTestActivity) {
                                        ((LaunchTestActivity) customDialogFragment.getContext()).screenshotTermsAlertCancel();
                                    }
                                }
                            });

                        } else {
                            customDialogFragment.setDisplayNegativeButton(false);
                            customDialogFragment.setMessage("By clicking \"OK\", you agree that you will NOT attempt to copy the content of the screen via screen capture.");
                            customDialogFragment.setPositiveButtonText("OK");
                        }
                        customDialogFragment.setPositiveButtonClick(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (customDialogFragment.getContext() instanceof LaunchTestActivity) {
                                    ((LaunchTestActivity) customDialogFragment.getContext()).screenshotTermsAlertAgree();
                                } else {
                                    // Outside a test, the agree handler is reached through the
                                    // fragment in container_body. Nothing happens unless that
                                    // fragment is an UsmleAdditionalSubjectsFragment.
                                    Fragment fragment = customDialogFragment.getFragmentManager().findFragmentById(R.id.container_body);
                                    if (fragment instanceof UsmleAdditionalSubjectsFragment) {
                                        ((UsmleAdditionalSubjectsFragment) fragment).screenshotTermsAlertAgree();
                                    }
                                }
                            }
                        });
                        // Back cannot dismiss the dialog, so a button must be chosen.
                        customDialogFragment.setDismissOnKeyCodeBack(false);
                        customDialogFragment.show(context);
                    }
                }
            }
        });
    }


    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        // On API 23 and later the callback is wrapped for the floating toolbar. A callback that is
        // not a Callback2 throws ClassCastException here and falls through to MyCallbackOld. A
        // null callback casts without error and gives a self-contained wrapper.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                return super.startActionMode(new MyCallbackFloating((ActionMode.Callback2) callback));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.startActionMode(new MyCallbackOld(callback));
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        // Makes the same choice as the one-argument overload and passes the requested mode type
        // through.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                return super.startActionMode(new MyCallbackFloating((ActionMode.Callback2) callback), type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.startActionMode(new MyCallbackOld(callback), type);
    }

    /**
     * Wraps a caller's callback. Menu creation and clicks always use this view's shared logic, and
     * only destruction is forwarded to the wrapped callback. With a null callback the wrapper
     * wraps itself and skips forwarding.
     */
    class MyCallbackOld implements ActionMode.Callback {
        ActionMode.Callback mCallback;
        boolean self = false;
        MyCallbackOld(ActionMode.Callback custom) {
            if (custom == null) {
                mCallback = this;
                self = true;
            } else
                mCallback = custom;
        }

        // Called when the action mode is created; startActionMode() was called
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return initializeActionMenu(mode, menu);
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // Returning false tells the framework the menu was not changed after creation.
            return false;
        }

        // method is called when user click action on actionMode
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            onActionItemClickedCommon(mode, item);
            return true;
        }

        // method is called when user finish actionMode
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Cleared before forwarding, so initializeActionMenu and onWindowFocusChanged do not
            // later finish a mode that has already ended.
            mActionMode = null;
            if (!self) {
                mCallback.onDestroyActionMode(mode);
            }
        }
    }

    /**
     * Wraps callbacks the same way as MyCallbackOld on API 23 and later. It also forwards the
     * content rectangle that positions the floating toolbar.
     */
    @TargetApi(Build.VERSION_CODES.M)
    class MyCallbackFloating extends ActionMode.Callback2 {
        ActionMode.Callback2 mCallback;
        boolean self = false;
        MyCallbackFloating(ActionMode.Callback2 custom) {
            if (custom == null) {
                mCallback = this;
                self = true;
            } else
                mCallback = custom;
        }

        // Called when the action mode is created; startActionMode() was called
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return initializeActionMenu(mode, menu);
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            return false;
        }

        // method is called when user click action on actionMode
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            onActionItemClickedCommon(mode, item);
            return true;
        }

        // method is called when user finish actionMode
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            mActionMode = null;
            if (!self) {
                mCallback.onDestroyActionMode(mode);
            }
        }

        @Override
        public void onGetContentRect (ActionMode mode, View view, Rect outRect) {
            // Without a wrapped callback, the default Callback2 implementation supplies the
            // rectangle.
            if (!self) {
                mCallback.onGetContentRect(mode, view, outRect);
            }else
            super.onGetContentRect(mode, view, outRect);
        }
    }

    /**
     * Shared by both wrappers. Returns true only if the inflated menu still has items after
     * pruning. Otherwise it clears mActionMode and returns false, and the framework then abandons
     * the mode. For example, in search mode with flashcards disabled, the highlight,
     * strikeThrough, unhighlight and addToFlashCard items are all removed, so the mode survives
     * only if the resource holds other items.
     */
    private boolean initializeActionMenu(ActionMode mode, Menu menu) {
        // Closes any earlier mode first, so this view owns at most one selection menu.
        if(mActionMode !=null)
          mActionMode.finish();

        try {
            closeToolTip(); //close tooltip when actionmenu open
            // Returning here leaves no menu, even though the tooltip has already been closed.
            if (!displayMenuOnWebview)
                return false;
            mActionMode = mode;
            final MenuInflater inflater = mode.getMenuInflater();
            // MCAT products get their own menu resource. Every other product, including a null
            // one, uses the default resource.
            if (topLevelProduct == QbankEnums.TopLevelProduct.MCAT)
                inflater.inflate(R.menu.text_selection_menu_mcat, menu);
            else {
                inflater.inflate(R.menu.text_selection_menu, menu);
            }
            // The three marking items stay only in non-search mode with the showHighlightMenu
            // resource flag set. After that, the flashcard item stays unless
            // isAddToFlashcardEnabled is stored as false, since it defaults to true.
            if (!isSearchMode && getResources().getBoolean(R.bool.showHighlightMenu)) {
                setTitleForMenuItem(menu.findItem(R.id.highlight));
                setTitleForMenuItem(menu.findItem(R.id.strikeThrough));
                setTitleForMenuItem(menu.findItem(R.id.unhighlight));
            } else {
                menu.removeItem(R.id.highlight);
                menu.removeItem(R.id.strikeThrough);
                menu.removeItem(R.id.unhighlight);
            }
            // Start: Check user preference whether to display flashcard or not. If not then remove menu item
            if (!colorPref.getBoolean("isAddToFlashcardEnabled", true))
               menu.removeItem(R.id.addToFlashCard);
             else
              setTitleForMenuItem(menu.findItem(R.id.addToFlashCard));
           // End: Check user preference whether to display flashcard or not. If not then remove menu item

            if (menu.size() > 0)
              return true;

        } catch (Exception e) {
            // Any failure while building the menu falls through to clearing the mode and returning
            // false.
            e.printStackTrace();
        }
        mActionMode = null;
        return false;
    }

    /**
     * Actions run in the hosting activity. Highlight and flashcard work in LaunchTestActivity or
     * AbstractWindowActivity, while strike-through and unhighlight act only in LaunchTestActivity.
     * Any other item only closes the mode.
     */
    private void onActionItemClickedCommon(ActionMode mode, MenuItem item) {
        if (R.id.highlight == item.getItemId()) {
            if (getContext() instanceof LaunchTestActivity)
                ((LaunchTestActivity) getContext()).addHighlight();
            else if  (getContext() instanceof AbstractWindowActivity)
                ((AbstractWindowActivity) getContext()).addHighlight();

        } else if (R.id.addToFlashCard == item.getItemId()) {
            if (getContext() instanceof LaunchTestActivity)
                ((LaunchTestActivity) getContext()).getSelectedTextAndAddToFlashCard();
            else if  (getContext() instanceof AbstractWindowActivity)
                ((AbstractWindowActivity) getContext()).getSelectedTextAndAddToFlashCard();

        } else if (R.id.strikeThrough == item.getItemId()) {
            if (getContext() instanceof LaunchTestActivity)
                ((LaunchTestActivity) getContext()).addStrikeThrough();

        } else if (R.id.unhighlight == item.getItemId()) {
            if (getContext() instanceof LaunchTestActivity)
                ((LaunchTestActivity) getContext()).removeHighlight();
        }
        // so that it closes actionMode when click menu item.
        mode.finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Finish any open action mode and close the tooltip when window focus changes
        try {
            // The try keeps an error while closing from skipping super.onWindowFocusChanged.
            if (mActionMode != null)
                mActionMode.finish();
            closeToolTip();
        } catch (Exception e) {
            e.printStackTrace();
        }


        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * Calls the page's closeToolTip function, but only when hosted by LaunchTestActivity or
     * AbstractWindowActivity. Other hosts leave the page untouched.
     */
    private void closeToolTip(){
        if (getContext() instanceof LaunchTestActivity) {
            this.evaluateJavascript("closeToolTip();", null);
        } else if  (getContext() instanceof AbstractWindowActivity) {
               this.evaluateJavascript("closeToolTip();", null);
        }
    }

    public void setSwipeNavigationEnabled(boolean swipeNavigationEnabled) {
        isSwipeNavigationEnabled = swipeNavigationEnabled;
    }

    public void setCalledFromFragment(boolean calledFromFragment) {
        this.calledFromFragment = calledFromFragment;
    }

    /**
     * Feeds the state used elsewhere: onShowPress arms the selection check, and onFling drives
     * question navigation. Its return values do not change what the WebView receives.
     */
    private class CustomGestureDetector extends GestureDetector.SimpleOnGestureListener{
        @Override
        //to notify when the user starts touching the screen, but hasn't yet performed a scroll/fling
        public void onShowPress(MotionEvent event) {
               // Cleared only on a mouse or touchpad release in onTouchEvent, so finger touches
               // leave it set.
               isTouchEventMoved=true;
        }
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            // Consume double taps
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            // Consume double tap events
            return true;
        }
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return true;
        }
        @Override
        public void onLongPress(MotionEvent event) {
        }
        /**
         * Swipes on webview will be used for navigation only.
         */

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            // Navigation is off unless it has been enabled and the latest pinch step was not a
            // zoom-in.
            if (!isSwipeNavigationEnabled ||  isZoomIn) return false;
            try {
                if(e1 == null ||  e2 == null)
                    return false;
                // Multi-touch or a vertical drift above 250 px rules out a swipe. From (600, 400)
                // to (350, 450), the drift is 50 and the leftward travel is 250, so with
                // horizontal speed above 200 px/s moveRight runs. A travel of 150 px does nothing.
                if (e1.getPointerCount() > 1 ||  e2.getPointerCount() > 1 || Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                    return false;
                else if ((e1.getX() - e2.getX()) > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    // right to left swipe
                    moveRight();

                } else if ((e2.getX() - e1.getX()) > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    // left to right swipe
                    moveLeft();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Always returns false, even after navigating.
            return false;
        }
    }

    /**
     * Method used to facilitate duplicate code in LaunchTestActivity and  UsmleAdditionalSubjectsFragment
     */
    private void moveLeft(){
        // A left-to-right swipe goes to the test activity's moveLeft. Otherwise it calls
        // swipeWebview(-1) on the fragment in container_body when that is an
        // UsmleAdditionalSubjectsFragment.
        if (getContext() instanceof LaunchTestActivity) {
            ((LaunchTestActivity) getContext()).moveLeft(null);
        } else {
            Fragment fragment = context.getSupportFragmentManager().findFragmentById(R.id.container_body);
            if (fragment != null && fragment instanceof UsmleAdditionalSubjectsFragment) {
                ((UsmleAdditionalSubjectsFragment) fragment).swipeWebview(-1);
            }
        }
    }

    /**
     * Mirrors moveLeft for right-to-left swipes, using swipeWebview(1).
     */
    private void moveRight(){
        if (context instanceof LaunchTestActivity) {
            ((LaunchTestActivity) getContext()).moveRight(null);
        } else {
            Fragment fragment = context.getSupportFragmentManager().findFragmentById(R.id.container_body);
            if (fragment != null && fragment instanceof UsmleAdditionalSubjectsFragment) {
                ((UsmleAdditionalSubjectsFragment) fragment).swipeWebview(1);

            }
        }
    }

    /**
     * Tracks the zoom direction of each scale step, not the total zoom.
     */
    private class MyOnScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        /**
         * Each step compares only its own factor with 1. A step of 1.05 hides the fab and blocks
         * swipes. A later step of 0.98 shows the fab and allows swipes again, even if the page is
         * still magnified overall. A factor of exactly 1 counts as not zooming in.
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Hide the fab while zooming in, show it again when zooming out
            if (detector.getScaleFactor() > 1)
                {
                isZoomIn = true;
                CommonUtils.showHideGone(fab, false);
             }
            else {
                isZoomIn = false;
                CommonUtils.showHideGone(fab, true);
            }

            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }

    /**
     * Returning true for Ctrl key downs keeps Ctrl shortcuts from reaching the WebView. Key ups
     * return the activity's onKeyUp result, so the WebView never sees them. Plain key downs and
     * any other actions go to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Swallow key downs while Ctrl is held; key ups are passed to the activity
        if( event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.isCtrlPressed())
                return true;
        }else if( event.getAction() == KeyEvent.ACTION_UP) {
            return context.onKeyUp(event.getKeyCode(), event);
        }
        return super.dispatchKeyEvent(event);

    }

    public void setDisplayMenuOnWebview(boolean displayMenuOnWebview) {
        this.displayMenuOnWebview = displayMenuOnWebview;
    }

    /**
     * On API 27 and below the title is blanked; later versions keep the title from the menu
     * resource. Null items, which findItem returns when the menu lacks that id, are skipped.
     */
    private void setTitleForMenuItem(MenuItem item) {
        if (Build.VERSION.SDK_INT <= 27) {  // Clear the title on API 27 and below
            if (item != null)
                item.setTitle("");
        }
    }
}
