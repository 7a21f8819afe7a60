/*
 * Abstract base fragment for a subject-review screen that renders generated HTML in a custom
 * WebView. It adds a toolbar settings popup (font size, colour mode, swipe navigation), a feedback
 * action, an optional video player and screenshot and timer monitoring. buildHtmlHeader must run
 * before content is appended to htmlBuilder, and buildHtmlFooter and loadWebView must run after
 * it. CURRENT_FONTSIZE and colorMode are read from preferences in onCreateView, written into the
 * page header, and later changed in place through JavaScript calls and written back to
 * preferences. Link taps in the page are turned into media lookups whose results open an exhibit
 * activity, and player position is captured on pause or stop so loadVideo can restore it on start
 * or resume.
 */
package com.garritec.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;
import com.garritec.R;
import com.garritec.asynctasks.MediaListAsyncTask;
import com.garritec.asynctasks.TaskDelegate;
import com.garritec.bean.Media;
import com.garritec.bean.SubjectReviewQuestion;
import com.garritec.bean.SubjectReviewQuestionsAndExp;
import com.garritec.bean.TopicBean;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.draw.PerformanceCircle;
import com.garritec.customcontrol.players.MyExoPlayer;
import com.garritec.customcontrol.webview.CustomWebview16Above;
import com.garritec.ui.activity.ExhibitWindowActivity;
import com.garritec.ui.activity.FeedbackWindowActivity;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.ui.filter.ProcessMonitor;
import com.garritec.ui.filter.TimerThread;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;
import com.garritec.util.QbankConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply initialize and usually the layout. The class registers itself as the click
 * listener only for the player's full-screen button and for views passed to setOnClickListener.
 */
public abstract class UsmleAdditionalSubjectsFragment extends ParentFragment implements View.OnClickListener {

    /**
     * Reused for every page rebuild. buildHtmlHeader empties it rather than allocating a new one.
     */
    protected StringBuilder htmlBuilder;
    protected CustomWebview16Above webview;
    protected boolean isTablet;
    /**
     * Cleared in onResume. The saved bundle records it as true under "isSaveIntanceState".
     */
    protected boolean isSaveIntanceState;
    protected int topicId;
    protected QbankApplication qbankApplication;
    protected Toolbar toolbar;
    protected View settingsView;
    public boolean isSubmitted;
    protected TopicBean topicBean;
    /**
     * Taken from subRevQuesAndExp in both setters and indexed by currentQuestionIndex when
     * feedback is sent.
     */
    protected List<SubjectReviewQuestion> questionList;

    /**
     * Decides the body class written into the page header and the layout background chosen in
     * animateWebview.
     */
    protected QbankEnums.ColorMode colorMode;
    /**
     * Never assigned in this class. onCreateView returns whatever it holds, and initializeViews
     * and animateWebview read views from it.
     */
    protected
    View parentLayout;

    protected View questionListLayout;
    protected RecyclerView questionListRecycler;
    protected View endTestView;
    protected AlertDialog alertDialog;

    protected View feedbackView,showExplanationView;
    protected View settingsPopup;
    /**
     * Stored in the saved state under "dialogId".
     */
    protected byte DIALOG_ID = 0;
    protected byte END_TEST_DIALOG_ID = 1;
    protected PopupWindow settingsPopupWindow;
    /**
     * Set to true just before the exhibit activity is started.
     */
    protected boolean isMediaPopupOpen = false;
    protected SubjectReviewQuestionsAndExp subRevQuesAndExp;
    protected PerformanceCircle correctPerformanceCircle;
    /**
     * Captured from the player before it is released, and reset to autoplay and not full screen
     * when releasePlayer is told the question changed.
     */
    protected boolean isFullScreen, shouldAutoPlay;
    protected long currentPlayingPosition;
    /**
     * When true and no player exists, onStart or onResume calls loadVideo to rebuild the player.
     */
    protected boolean isPlayerOn = false;
    /**
     * Created on resume and stopped and set to null on stop and on destroy, so each resume gets a
     * fresh thread.
     */
    protected TimerThread timerThread;
    protected MyExoPlayer myExoPlayer;
    protected PlayerView playerView;
    protected boolean isInteractiveNotesFragment = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values are cached once here. onCreateView treats a null application as a lost
        // session.
        isTablet = CommonUtils.isTablet(getActivity());
        qbankApplication = CommonUtils.getApplicationContext(getActivity());
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without the application object the user is sent back to login and no view is created, so
        // none of the setup below runs.
        if (qbankApplication == null) {
            CommonUtils.returnToLoginActivity(getActivity());
            return null;
        }
        // Passing the same value as both flags and mask sets only that window bit and leaves the
        // other window flags unchanged.
        final int ANDROID_DISABLE_SCREENSHOT = 8192;
        getActivity().getWindow().setFlags(ANDROID_DISABLE_SCREENSHOT, ANDROID_DISABLE_SCREENSHOT);
        CommonUtils.hideAllToolbarOptions(getActivity());
        colorPref = getContext().getSharedPreferences("COLOR_CODE_VALUES", Context.MODE_PRIVATE);
        fontPref = getContext().getSharedPreferences("PREF_FONT_SIZE", Context.MODE_PRIVATE);

        // Falls back to 12 pt when no size has been saved yet, which is the same value the reset
        // button restores.
        CURRENT_FONTSIZE = fontPref.getInt("FONT_SIZE_PTS", 12);
        // An unsaved mode defaults to the WHITE id, which getColorModeById maps back to an enum
        // value.
        colorMode = CommonUtils.getColorModeById(colorPref.getInt("colorMode", QbankEnums.ColorMode.WHITE.getColorModeId()));

        // The toolbar belongs to the host activity, not the fragment, so each lookup is
        // null-checked in case the activity lacks it.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        if (toolbar != null) {
            settingsView = toolbar.findViewById(R.id.settings);
            if (settingsView != null) {
                // Made visible because hideAllToolbarOptions just hid the toolbar options. The
                // click toggles the settings popup anchored to this view.
                settingsView.setVisibility(View.VISIBLE);
                settingsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showSettings(view);
                    }
                });
            }

            feedbackView = toolbar.findViewById(R.id.feedback);
            if (feedbackView != null) {
                // Re-shown after hideAllToolbarOptions. Each tap launches the feedback activity.
                feedbackView.setVisibility(View.VISIBLE);
                feedbackView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showFeedbackPopup();
                    }
                });
            }
        }

        // Returns whatever parentLayout holds at this point, which stays null unless a subclass
        // has set it.
        return parentLayout;
    }


    /**
     * Called by loadSubRevQuesAndExp after new question data is stored.
     */
    public abstract void initialize();

    /**
     * Empty hook, called from onStart and onResume when a player should exist but does not.
     */
    protected void loadVideo() {}

    public void resetAndIntialize() {}

    /**
     * Must run after parentLayout is set. The webview lookup is used without a null check, so the
     * layout has to contain R.id.webview.
     */
    protected void initializeViews() {
        if (parentLayout != null) {

            webview = (CustomWebview16Above) parentLayout.findViewById(R.id.webview);

            // Zoom controls and a wide viewport work with the page's viewport meta tag, which
            // allows pinch zoom up to 3.5x.
            webview.getSettings().setBuiltInZoomControls(true);
            webview.getSettings().setLoadWithOverviewMode(true);
            webview.getSettings().setUseWideViewPort(true);
            webview.setCalledFromFragment(true);

            playerView = (PlayerView) parentLayout.findViewById(R.id.playerView);
            // The full-screen button lives inside the player's own layout, so it is looked up
            // there and routed to this fragment's onClick.
            if (playerView != null && playerView.findViewById(R.id.fullScreen) != null) {
                playerView.findViewById(R.id.fullScreen).setOnClickListener(UsmleAdditionalSubjectsFragment.this);
            }

            questionListLayout = parentLayout.findViewById(R.id.questionListLayout);
        }
    }

    @Override
    public void onClick(View view) {
        // Toggles full screen only while a player exists, because switchToFullscreen calls into
        // myExoPlayer.
        if (view != null && view.getId() == R.id.fullScreen && null != myExoPlayer) {
            isFullScreen = !isFullScreen;
            switchToFullscreen(isFullScreen);
        }
    }


    /**
     * Writes the shared page head with the current font size inlined. For example,
     * CURRENT_FONTSIZE 14 yields "body {font-size:14pt;}table  {font-size:14pt;}".
     */
    protected void buildHtmlHeader() {

        // Reuses the builder and clears earlier content so a rebuild does not append to the old
        // page.
        if (htmlBuilder == null) {
            htmlBuilder = new StringBuilder();
        } else {
            htmlBuilder.setLength(0);
        }

        htmlBuilder.append("<html>");
        htmlBuilder.append("<head>");
        htmlBuilder.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=yes\">");
        htmlBuilder.append("<link rel=\"stylesheet\" href=\"webFontAwesome/fontawesome-all.min.css\"/>");
        htmlBuilder.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"bootstrap.min.css\">");
        htmlBuilder.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"styles.css\">");
        htmlBuilder.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"subjectReview.css\">");
        htmlBuilder.append("<style type= \"text/css\">");
        htmlBuilder.append("body {font-size:").append(CURRENT_FONTSIZE).append("pt;}");
        htmlBuilder.append("table  {font-size:").append(CURRENT_FONTSIZE).append("pt;}");
        htmlBuilder.append("</style>");
        htmlBuilder.append("<script type=\"text/javascript\" src=\"jquery-2.1.1.min.js\"></script>");
        htmlBuilder.append("<script type = \"text/javascript\" src=\"jqueryui-1.11.3.min.js\"></script>");
        htmlBuilder.append("<script type=\"text/javascript\" src=\"bootstrap.min.js\"></script>");
        htmlBuilder.append("<script type = \"text/javascript\" src=\"subjectReviewTest.js\"></script>");
        htmlBuilder.append("</head>");
        // The body tag stays open so a class can be added. BLACK gives nightmode and SEPIA gives
        // sepiamode, while WHITE or a null mode gives a plain "<body >".
        htmlBuilder.append("<body ");
        if (colorMode != null) {
            if (colorMode == QbankEnums.ColorMode.BLACK)
                htmlBuilder.append("class='nightmode'");
            else if (colorMode == QbankEnums.ColorMode.SEPIA)
                htmlBuilder.append("class='sepiamode'");
        }
        htmlBuilder.append(">");
        // Phones get a wrapping mobile div, which buildHtmlFooter closes under the same isTablet
        // test.
        if (!isTablet) {
            htmlBuilder.append("<div class='mobile'>");
        }

    }


    /**
     * Relies on buildHtmlHeader having created htmlBuilder, and on isTablet being unchanged so the
     * mobile div is closed exactly when it was opened.
     */
    protected void buildHtmlFooter() {
        if (!isTablet)
            htmlBuilder.append("</div>");
        htmlBuilder.append("</body>");
        htmlBuilder.append("</html>");
    }


    /**
     * Default font size and last viewed font size.
     */
    protected int CURRENT_FONTSIZE = 12;
    /**
     * The buttons keep the font size within 8 to 22 pt inclusive.
     */
    protected final int LOWEST_FONT_SIZE = 8;
    protected final int MAX_FONT_SIZE = 22;
    /**
     * SharedPreference used to store the color mode and the swipe navigation setting.
     */
    protected SharedPreferences colorPref = null;
    /**
     * SharedPreference used to store the last viewed font size.
     */
    protected SharedPreferences fontPref = null;

    // Is settings window open.
    protected
    boolean isSettingsOpened = false;


    /**
     * Builds the popup content and window the first time only, then toggles the popup: it opens
     * when closed and dismisses when open.
     */
    protected
    void showSettings(final View view) {


        if (settingsPopup == null) {
            settingsPopup = View.inflate(getActivity(),
                    R.layout.mobile_menu_settings, null);

            if (settingsPopup != null) {

                settingsPopup.setFocusable(true);
                settingsPopup.setFocusableInTouchMode(true);

                // Returning false after dismissing lets the back key keep propagating to other
                // handlers.
                settingsPopup.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (settingsPopupWindow != null)
                                settingsPopupWindow.dismiss();
                        }
                        return false;
                    }
                });

                CommonUtils.setTransformation(settingsPopup
                        .findViewById(R.id.sapeintMode));
                CommonUtils.setTransformation(settingsPopup
                        .findViewById(R.id.dayMode));
                CommonUtils.setTransformation(settingsPopup
                        .findViewById(R.id.nightMode));
                CommonUtils.setTransformation(settingsPopup
                        .findViewById(R.id.fontSizeDecreaseBtn));
                CommonUtils.setTransformation(settingsPopup
                        .findViewById(R.id.fontSizeIncreaseBtn));
                CommonUtils.setTransformation(settingsPopup
                        .findViewById(R.id.resetBtn));

                ((Button) settingsPopup
                        .findViewById(R.id.fontSizeDecreaseBtn))
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                // At 8 pt a tap does nothing. From 9 pt it drops to 8, and the
                                // change is pushed to the page and saved.
                                if (CURRENT_FONTSIZE > LOWEST_FONT_SIZE) {
                                    CURRENT_FONTSIZE--;
                                    changeFontSize();
                                }
                            }
                        });

                ((Button) settingsPopup
                        .findViewById(R.id.fontSizeIncreaseBtn))
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Mirrors the decrease button: from 21 pt it goes to 22, and
                                // further taps are ignored.
                                if (CURRENT_FONTSIZE < MAX_FONT_SIZE) {
                                    CURRENT_FONTSIZE++;
                                    changeFontSize();
                                }

                            }
                        });

                ((Button) settingsPopup.findViewById(R.id.fontSizeResetBtn))
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Restores 12 pt, the same default onCreateView uses, and skips
                                // the page update when the size is already 12.
                                if (CURRENT_FONTSIZE != 12) {
                                    CURRENT_FONTSIZE = 12;
                                    changeFontSize();
                                }
                            }
                        });

                ((Button) settingsPopup.findViewById(R.id.dayMode))
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Each mode button calls setViewMode only when the mode actually
                                // changes, which avoids a redundant preference write and
                                // JavaScript call.
                                if (colorMode != QbankEnums.ColorMode.WHITE)
                                    setViewMode(QbankEnums.ColorMode.WHITE);
                            }
                        });

                ((Button) settingsPopup.findViewById(R.id.nightMode))
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (colorMode != QbankEnums.ColorMode.BLACK)
                                    setViewMode(QbankEnums.ColorMode.BLACK);
                            }
                        });

                ((Button) settingsPopup.findViewById(R.id.sapeintMode))
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (colorMode != QbankEnums.ColorMode.SEPIA)
                                    setViewMode(QbankEnums.ColorMode.SEPIA);
                            }
                        });

                // Swipe navigation defaults to enabled when no preference has been stored.
                SwitchCompat switchButton = (SwitchCompat) settingsPopup.findViewById(R.id.switchButton);
                switchButton.setChecked(colorPref.getBoolean("isSwipeNavigationEnabled", true));
                switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // commit writes synchronously, and the new setting is applied to the live
                        // webview at once if one exists.
                        colorPref.edit().putBoolean("isSwipeNavigationEnabled", isChecked).commit();
                        if (webview != null)
                            webview.setSwipeNavigationEnabled(isChecked);
                    }
                });


            }
        }

        // The window wraps the cached content view. The last argument makes it focusable, so the
        // back-key listener above receives key events.
        if (settingsPopupWindow == null) {
            settingsPopupWindow = new PopupWindow(settingsPopup,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);

            // Clearing the flag here covers every kind of dismissal, including outside touches, so
            // the next settings tap opens the popup again.
            settingsPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    isSettingsOpened = false;
                    settingsPopupWindow.dismiss();
                }
            });

            settingsPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        }


        // isSettingsOpened is the only record of whether the popup is showing. openSettings sets
        // it and the dismiss listener clears it.
        if (!isSettingsOpened) {
            openSettings(view);
        } else {
            settingsPopupWindow.dismiss();
        }
    }

    protected void openSettings(View view) {
        isSettingsOpened = true;
        // Shown below the anchor view, shifted 122 px left and 10 px down.
        settingsPopupWindow.showAsDropDown(view, -122, 10);
    }


    /**
     * Persists the mode id first, then asks the page to recolour itself by passing the same id to
     * changeBackGroundColorForModeChange.
     */
    public void setViewMode(QbankEnums.ColorMode mode) {
        colorMode = mode;
        colorPref.edit().putInt("colorMode", colorMode.getColorModeId()).commit();

        if (webview != null)
            callJavaScript("changeBackGroundColorForModeChange(" + colorMode.getColorModeId() + ")", null);
    }

    /**
     * Updates the live page first, then saves the size. For example, a size of 13 sends
     * "changeFontSize(13)" and stores 13 under FONT_SIZE_PTS.
     */
    protected void changeFontSize() {
        callJavaScript("changeFontSize(" + CURRENT_FONTSIZE + ")", null);
        fontPref.edit().putInt("FONT_SIZE_PTS", CURRENT_FONTSIZE).commit();
    }


    /**
     * Sends the color mode, topic id, action bar title and content type to the feedback activity.
     * The host must be an AppCompatActivity with a support action bar.
     */
    public void showFeedbackPopup() {
        final int ACTIVITY_FEEDBACK_WINDOW = 1;
        Intent intent = new Intent(qbankApplication.getApplicationContext(), FeedbackWindowActivity.class);
        //Add color mode
        intent.putExtra("colorMode", colorMode.getColorModeId());
        //Add topicId to intent
        intent.putExtra("testId", topicId);
        //Add topicName to intent
        intent.putExtra("topicName", ((AppCompatActivity) getActivity()).getSupportActionBar().getTitle());
        //Add questionId to intent
        if (!CommonUtils.isNullOrEmpty(questionList)) {
            // A question id is added only when questions are loaded, taken from the question at
            // currentQuestionIndex.
            intent.putExtra("questionId", questionList.get(currentQuestionIndex).getQuestionId());
        }
        //Add courseContentTypeId to intent
        intent.putExtra("courseContentTypeId", QbankEnums.CourseContentType.SUBJECT_REVIEW.getcourseContentTypeId());

        // Both activity launches in this class send forceCloseOnResume as false.
        intent.putExtra("forceCloseOnResume", false);
        startActivityForResult(intent, ACTIVITY_FEEDBACK_WINDOW);

    }


    /**
     * Assumes the host activity is a SubscriptionActivity.
     */
    public void discardTest() {
        ((SubscriptionActivity) getActivity()).loadNewsAndsPromotions();
    }


    /**
     * Records agreement in the default preferences before re-running the screenshot check, so the
     * check sees the new value.
     */
    public void screenshotTermsAlertAgree() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
        editor.putBoolean("screenShot", true);
        editor.commit();
        ProcessMonitor.getInstance().checkForScreenshotProcess(getActivity());
    }

    /**
     * Silently skips the call when no webview exists yet. The callback may be null when the result
     * is not needed.
     */
    protected void callJavaScript(String methodName, ValueCallback<String> callback) {
        if (webview == null)
            return;
        webview.evaluateJavascript(methodName, callback);
    }


    /**
     * Zero-based position in questionList, used to pick the question id for feedback.
     */
    protected int currentQuestionIndex = 0;

    public void pauseTimer() {}

    public void resumeTimer() {}

    public void updateTime(Message msg) {}

    /**
     * The second argument is passed to loadAnimation as an animation resource id. The background
     * follows the mode: night colour for BLACK, sepia colour for SEPIA, and white otherwise,
     * including a null mode.
     */
    protected void animateWebview(Activity activity, int duration) {
        Animation animation = AnimationUtils.loadAnimation(getContext(), duration);
        if (colorMode == QbankEnums.ColorMode.BLACK)
            parentLayout.setBackgroundColor(activity.getResources().getColor(R.color.sat_popup_header_nightmode));
        else if (colorMode == QbankEnums.ColorMode.SEPIA)
            parentLayout.setBackgroundColor(activity.getResources().getColor(R.color.sepia_mode_default));
        else
            parentLayout.setBackgroundColor(activity.getResources().getColor(R.color.background_white));
        webview.startAnimation(animation);
    }

    public void swipeWebview(int direction) {}


    @Override
    public void onStart() {
        super.onStart();
        // Above API 23 the player is rebuilt in onStart. The null check together with the same
        // test in onResume keeps it from being loaded twice.
        if (Util.SDK_INT > 23) {
            if (isPlayerOn && myExoPlayer == null) {
                loadVideo();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The root view takes focus so it can receive key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

        // The screenshot check runs again on every resume, not only once at creation.
        ProcessMonitor.getInstance().checkForScreenshotProcess(getActivity());
        startMonitorThread();

        if (isPlayerOn && myExoPlayer == null) {
            loadVideo();
        }
        // Once resumed, the fragment is no longer in a saved state.
        isSaveIntanceState = false;
    }

    /**
     * Reuses an existing thread object. Stop and destroy set it to null, so a new one is built
     * after them.
     */
    protected void startMonitorThread() {
        if (timerThread == null) {
            timerThread = new TimerThread((SubscriptionActivity) getActivity(), 0);
        }
        timerThread.startMonitorThread();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (timerThread != null) {
            timerThread.stopThread();
            timerThread = null;

        }
        // Above API 23 the player is released here as well as in onPause. releasePlayer does
        // nothing when the player is already null.
        if (Util.SDK_INT > 23) {
            releasePlayer(false);
        }

    }

    @Override
    public void onDestroy() {
        // Stops the thread here too in case onStop did not already clear it.
        super.onDestroy();
        if (timerThread != null) {
            timerThread.stopThread();
            timerThread = null;
        }
    }

    /**
     * Ignores null views, so optional layout views can be passed without checks.
     */
    protected void setOnClickListener(View view) {
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Every link tap in the page is intercepted. The last path segment becomes the media id, for
     * example ".../media/123" gives "123". A URL with no slash is ignored, and returning true
     * keeps the webview from navigating.
     */
    protected void loadWebView() {
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                String[] arr = url.split("/");
                if (arr != null && arr.length > 1) {
                    int length = arr.length;
                    showMedia(arr[length - 1]);
                }

                return true;
            }
        });

        // The asset base URL makes the header's relative CSS and JS paths resolve to bundled
        // assets. The page is rendered from htmlBuilder as it stands.
        webview.loadDataWithBaseURLAndCheckForScreenshot("file:///android_asset/", htmlBuilder.toString(), "text/html", "utf-8", "about:blank");

    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public SubjectReviewQuestionsAndExp getSubRevQuesAndExp() {
        return subRevQuesAndExp;
    }

    /**
     * Only stores the data and does not rebuild the page. The argument must be non-null because
     * its list is read straight away.
     */
    public void setSubRevQuesAndExp(SubjectReviewQuestionsAndExp subRevQuesAndExp) {
        this.subRevQuesAndExp = subRevQuesAndExp;
        this.questionList = subRevQuesAndExp.getSubjectReviewQuestionList();
    }

    /**
     * Like setSubRevQuesAndExp, but also calls initialize so the subclass rebuilds with the new
     * data.
     */
    public void loadSubRevQuesAndExp(SubjectReviewQuestionsAndExp subRevQuesAndExp) {
        this.subRevQuesAndExp = subRevQuesAndExp;
        this.questionList = subRevQuesAndExp.getSubjectReviewQuestionList();
        initialize();
    }

    public boolean isSubmitted() {
        return isSubmitted;
    }

    public TopicBean getTopicBean() {
        return topicBean;
    }

    public void setTopicBean(TopicBean topicBean) {
        this.topicBean = topicBean;
    }

    public boolean isInteractiveNotesFragment() {
        return isInteractiveNotesFragment;
    }

    public void setInteractiveNotesFragment(boolean interactiveNotesFragment) {
        isInteractiveNotesFragment = interactiveNotesFragment;
    }

    /**
     * Keeps the captured playback state for a later rebuild, unless the question changed. In that
     * case the next video starts from 0 with autoplay and not in full screen.
     */
    protected void releasePlayer(boolean isQuestionChange) {
        updatePlayerStatus();
        if (isQuestionChange) {
            shouldAutoPlay = true;
            currentPlayingPosition = 0;
            isFullScreen = false;
        }
    }

    /**
     * Saves whether the video was playing and where it was, then releases the player and sets it
     * to null so a later start or resume rebuilds it. Negative positions are stored as 0.
     */
    private void updatePlayerStatus() {
        if (myExoPlayer != null && myExoPlayer.getPlayer() != null) {
            shouldAutoPlay = myExoPlayer.getPlayer().getPlayWhenReady();
            currentPlayingPosition = Math.max(0, myExoPlayer.getPlayer().getContentPosition());
            myExoPlayer.releasePlayer();
            myExoPlayer = null;
        }
    }


    /**
     * isSettingsOpened is written before the popup is dismissed, because the dismiss listener
     * resets it to false.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isSaveIntanceState", true);
        outState.putInt("topicId", topicId);
        outState.putSerializable("topicBean", topicBean);
        outState.putCharSequence("toolBarTitle", ((SubscriptionActivity) getActivity()).getSupportActionBar().getTitle());
        outState.putBoolean("isSettingsOpened", isSettingsOpened);
        outState.putByte("dialogId", DIALOG_ID);
        if (settingsPopupWindow != null && settingsPopupWindow.isShowing()) {
            settingsPopupWindow.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        outState.putBoolean("isPlayerOn", isPlayerOn);
        // Playback keys are written only while a player is on, so a restore must treat them as
        // optional.
        if (isPlayerOn) {
            outState.putBoolean("shouldAutoPlay", shouldAutoPlay);
            outState.putLong("currentPlayingPosition", currentPlayingPosition);
            outState.putBoolean("isFullScreen", isFullScreen);
        }
        // A clone is pushed to the retained fragment because outState is cleared right after, so
        // the system bundle carries nothing.
        RetainedFragment.getInstance(getFragmentManager()).pushData((Bundle) outState.clone(), false);
        outState.clear();
    }


    /**
     * Any exception while building or launching the intent is printed and swallowed, so a failed
     * exhibit launch leaves the current screen as it is.
     */
    private void initMediaPopup(List<Media> mediaList, boolean isDrugAdMedia) {

        try {
            isMediaPopupOpen = true;
            Intent intent = new Intent(getContext(), ExhibitWindowActivity.class);
            final int ACTIVITY_EXHIBIT_WINDOW = 2;
            // The media list is attached only when it is non-empty, and it must be an ArrayList
            // for the cast to succeed.
            if (!CommonUtils.isNullOrEmpty(mediaList)) {
                intent.putParcelableArrayListExtra("mediaList", (ArrayList<? extends Parcelable>) mediaList);
            }
            intent.putExtra("isDrugAd", true);
            intent.putExtra("font_size", CURRENT_FONTSIZE);
            intent.putExtra("colorMode", colorMode.getColorModeId());
            intent.putExtra("forceCloseOnResume", false);
            startActivityForResult(intent, ACTIVITY_EXHIBIT_WINDOW);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches media for the id in the background. A null result shows a technical-issue dialog, a
     * non-zero error code shows the task's error message, an empty list does nothing, and
     * otherwise the exhibit popup opens.
     */
    private void showMedia(String mediaId) {

        if (mediaId != null) {
            MediaListAsyncTask mediaListAsyncTask = new MediaListAsyncTask(getActivity(), isTablet);
            mediaListAsyncTask.setDelegate(new TaskDelegate() {
                @Override
                public void taskComplete(Object output) {
                    List<Media> medias = (List<Media>) output;
                    if (medias != null) {
                        if (mediaListAsyncTask.getErrorCode() != 0) {
                            CommonUtils.ShowDialog(null, mediaListAsyncTask.getErrorCode(), "Error in fetching media",
                                    mediaListAsyncTask.getErrorMsg(), getActivity());
                        } else if (!medias.isEmpty()) {
                            initMediaPopup(medias, false);
                        }
                    } else {
                        CommonUtils.ShowDialog(null, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue",
                                "Unexpected error! Please contact support@helpdesk.example, if the problem persists.", getActivity());
                    }

                }
            });
            mediaListAsyncTask.execute(mediaId);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing false keeps the saved position and autoplay state, so resuming continues the
        // same video.
        releasePlayer(false);
    }

    /**
     * Hides the toolbar and drops system-window fitting and padding on the host container when
     * entering full screen. It needs a non-null myExoPlayer, which both callers check first.
     */
    protected void switchToFullscreen(boolean goFullScreen) {
        CommonUtils.showHideGone(toolbar, !goFullScreen);
        getActivity().findViewById(R.id.container_id).setFitsSystemWindows(!goFullScreen);
        if (goFullScreen) {
            getActivity().findViewById(R.id.container_id).setPadding(0, 0, 0, 0);
        }

        myExoPlayer.makeFullScreen(goFullScreen, playerView);
    }
    /**
     * Back first leaves full-screen video. Otherwise it shows the dialog with key 1 unless a
     * custom dialog is already showing. It always reports the event as handled.
     */
    protected boolean goBack() {
        if (null != myExoPlayer && isFullScreen) {
            isFullScreen = !isFullScreen;
            switchToFullscreen(isFullScreen);
        }  else if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager())) {
            final int SHOW_LOG_OUT_ALERT = 1;
            CustomDialogFragment customDialogFragment = new CustomDialogFragment();
            customDialogFragment.setDialogKey(SHOW_LOG_OUT_ALERT);
            customDialogFragment.show(getActivity());
        }
        return true;
    }


    /**
     * Reads the key code from the event rather than the keyCode argument, and consumes only back
     * key releases.
     */
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return false;
    }
}
