/*
 * Shows a subscriber's cumulative question-bank performance: correct, incorrect and omitted
 * percentage circles, answer-change counts, average time spent, and per-division rows. For
 * simulation subscriptions it can show an HTML score report in a WebView instead. onCreate caches
 * the host activity, application and product. onCreateView then either restores the results map
 * from RetainedFragment or fetches it with CumPerformanceAsyncTask, and both routes end in
 * initializeViews, which branches on product and device type. Sectioned products build tabs from
 * division names, fetched once if the application has none, and every tab, header and row click
 * goes through onClick by view tag. The results map, the selected section and the expand/collapse
 * flags are shared state; the section choice is also kept in SharedPreferences, and three flags
 * plus the map survive recreation through RetainedFragment.
 */
package com.garritec.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.asynctasks.CumPerformanceAsyncTask;
import com.garritec.asynctasks.GetDivisionsNameAsyncTask;
import com.garritec.asynctasks.TaskDelegate;
import com.garritec.bean.CumPerformanceResult;
import com.garritec.bean.DivisionNamesList;
import com.garritec.bean.PerformanceDiv;
import com.garritec.bean.Section;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.draw.PerformanceBarDrawable;
import com.garritec.customcontrol.draw.PerformanceCircle;
import com.garritec.customcontrol.webview.CustomWebview16Above;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.QbankEnums;
import com.garritec.util.QbankConstants;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as the click listener for section tabs, collapsible headers and parent subject rows,
 * so onClick must tell them apart by the tag each view carries.
 */
public class CumulativePerformanceFragment extends Fragment implements View.OnClickListener {
//External data
    private int qbankId;
    /**
     * Results keyed by section id, filled by the server task or restored from the retained bundle.
     * Unsectioned products read key 0. Null means nothing was fetched yet, and a non-null empty
     * map means a fetch returned nothing.
     */
    private Map<Integer, CumPerformanceResult> cumPerformanceResultMap;
    /**
     * A LinkedHashMap keeps tab order as inserted: the sim-only "Score" entry first, then the
     * application's division sections in their map order.
     */
    private Map<Integer, Section> sectionMap;
    private boolean isSim;
    /**
     * Section to reopen for sim subscriptions; it starts at Section.ALL and is overwritten by the
     * value saved in onSaveInstanceState.
     */
    private int simSectionId;
    private QbankEnums.TopLevelProduct topLevelProduct;

//Inflated views
    private LayoutInflater inflater;
    /**
     * Reassigned for each row that addDivisionsView or addSubjectView inflates, so it only ever
     * refers to the most recently built row.
     */
    private View performanceDivView;
    private ViewGroup sectionsLayout;
    private WebView cumPerformanceWebView;
    private View cumPerformanceLayout;
    private View answerHeaderLayout;
    /**
     * These row widgets are reassigned per inflated row, like performanceDivView, and hold the
     * last row's views.
     */
    private ImageView divTrayUpDownImg, divisionHeaderPerformanceBarImg;
    private TextView divisionHeadingTv, correctHeadingTv, inCorrectHeadingTv, omittedHeadingTv;
    private TextView percentileTv, percentileHeadingTv, percentileTextView;
    private LinearLayout performanceLayout, noDataLinearLayout;
    private TextView noDataTv;

//Local data
    private CumPerformanceResult cumulativePerformance;
    private List<CumPerformanceResult> cumPerformanceResultList;
    /**
     * Kept so onDestroy can cancel the fetch still in flight.
     */
    private CumPerformanceAsyncTask cumPerformanceAsyncTask;
    /**
     * Last highlighted section; compared in fetchCumPerformanceForSelectedSection so a tap on the
     * already selected tab does nothing.
     */
    private QbankEnums.Section selectedSection;
    private PerformanceBarDrawable myDrawObj;
    private boolean isTablet;
    private SubscriptionActivity subscriptionActivity;
    private QbankApplication qbankApplication;
    /**
     * Always written together with selectedSection in highlightSelectedSection; used as the key
     * into cumPerformanceResultMap and saved as SIM_SECTION_ID.
     */
    private int selectedSectionId;
    /**
     * Opened in onCreateView; highlightSelectedSection writes SECTION_ID here for non-sim
     * subscriptions and buildSectionsAndLoadPerformance reads it back.
     */
    private SharedPreferences pref;
    /**
     * Shared scratch builder; buildCountTvText and addDivisionsView each reset its length first
     * and turn it into a String before the next use.
     */
    private StringBuilder sb;
    /**
     * Expand flags, true meaning expanded. The first three are saved across recreation; the two
     * mobile flags are not and fall back to true.
     */
    private boolean isAnswerLayoutVisible;
    private boolean isSubjectsLayoutVisible;
    private boolean isSystemsLayoutVisible;
    private boolean isMobileAnswerChangesLayout;
    private boolean isMobileAvgTimeSpentLayout;

    /**
     * A public no-argument constructor is required so the framework can recreate the fragment;
     * every panel starts expanded.
     */
    public CumulativePerformanceFragment() {
        pref = null;
        sb = new StringBuilder();
        isAnswerLayoutVisible = isSubjectsLayoutVisible = isSystemsLayoutVisible = true;
        isMobileAnswerChangesLayout = isMobileAvgTimeSpentLayout = true;
    }

    /**
     * Cached here so that onCreateView and the async callbacks can use them without looking them
     * up again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast fails with ClassCastException if the fragment is hosted by any other activity
        // type.
        subscriptionActivity = (SubscriptionActivity) getActivity();
        isTablet = CommonUtils.isTablet(subscriptionActivity);
        qbankApplication = CommonUtils.getApplicationContext(subscriptionActivity);
        topLevelProduct = CommonUtils.getTopLevelProduct(subscriptionActivity);
    }

    /**
     * Inflates the layout, sets the title and theme, and then takes one of three routes to data:
     * the retained bundle, a fresh fetch, or an empty-data state.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Without the application object there is no subscription to report on, so the user goes
        // back to login and no view is returned.
        if (null == qbankApplication) {
            CommonUtils.returnToLoginActivity(getActivity());
            return null;
        }
        // qbankId stays 0 when there is no subscription; it later selects the sim report page and
        // the section enum lookups.
        if (null != qbankApplication.getSubscription()) {
            qbankId = qbankApplication.getSubscription().getqBankId();
        }
        this.inflater = inflater;

        // The file is opened by name, so another screen that uses the same name shares the stored
        // SECTION_ID.
        pref = subscriptionActivity.getSharedPreferences("SECTION_CREATION_VALUES", Context.MODE_PRIVATE);

        // BOARDS and USMLE use their own layout; every other product gets the generic one. Later
        // view lookups expect the ids that both layouts provide.
        if (topLevelProduct != QbankEnums.TopLevelProduct.BOARDS && topLevelProduct != QbankEnums.TopLevelProduct.USMLE) {
            cumPerformanceLayout = inflater.inflate(R.layout.cumulative_performance, container, false);
        } else {
            cumPerformanceLayout = inflater.inflate(R.layout.cumulative_performance_boards_usmle, container, false);
        }

        subscriptionActivity.getSupportActionBar().setTitle("Performance");
        // College-prep-style products and TopLevelProduct.MCAT get the non-medical theme, and
        // every other product gets the medical one.
        if (CommonUtils.isAsCollegePrep(topLevelProduct) || topLevelProduct == QbankEnums.TopLevelProduct.MCAT) {
            subscriptionActivity.setTheme(R.style.NonMedicalSubscriptionActivityTheme);
        } else {
            subscriptionActivity.setTheme(R.style.MedicalSubscriptionActivityTheme);
        }
        CommonUtils.hideAllToolbarOptions(subscriptionActivity);

        // Resets the sim tab to ALL on each view creation; a restored bundle below may overwrite
        // it with the last selected tab.
        if (null != qbankApplication.getSubscription()) {
            isSim = qbankApplication.getSubscription().isSim();
            simSectionId = QbankEnums.Section.ALL.getSectionId();
        }

        // Reads the bundle that onSaveInstanceState pushed. Null means nothing was retained, so
        // the data comes from the server.
        Bundle savedData = RetainedFragment.getInstance(getFragmentManager()).popData();
        if (null == savedData) {
            fetchPerformanceDataFromServer();
        } else {
            // Unchecked cast; the map was stored as a Serializable under the same key in
            // onSaveInstanceState.
            cumPerformanceResultMap = (Map<Integer, CumPerformanceResult>)savedData.getSerializable("CUM_PERFORMANCE_MAP");
            isAnswerLayoutVisible = savedData.getBoolean("IS_ANSWER_LAYOUT_VISIBLE", true);
            isSubjectsLayoutVisible = savedData.getBoolean("IS_SUBJECTS_LAYOUT_VISIBLE", true);
            isSystemsLayoutVisible = savedData.getBoolean("IS_SYSTEMS_LAYOUT_VISIBLE", true);
            simSectionId = savedData.getInt("SIM_SECTION_ID", QbankEnums.Section.ALL.getSectionId());
            // A non-empty map redraws with no network call, a null map triggers a fetch, and an
            // empty map only hides the data layout.
            if (!CommonUtils.isNullOrEmpty(cumPerformanceResultMap)) {
                initializeViews();
            } else if (null == cumPerformanceResultMap) {
                fetchPerformanceDataFromServer();
            } else {
                showPerformanceView(false);
            }
        }
        return cumPerformanceLayout;
    }

    /**
     * Called from onCreateView and from the fetch callback, so it first checks that the fragment
     * is still attached and the activity is not finishing.
     */
    private void initializeViews() {
        if (isAdded() && !subscriptionActivity.isFinishing()) {
            // Makes the data layout visible before any of its children are populated.
            showPerformanceView(true);
            performanceLayout = (LinearLayout) cumPerformanceLayout.findViewById(R.id.performanceLayout);
            noDataLinearLayout = (LinearLayout) cumPerformanceLayout.findViewById(R.id.noDataLayout);
            noDataTv = (TextView) noDataLinearLayout.findViewById(R.id.noDataTextView);
            // On tablets the answer header is a clickable toggle; onClick handles it through the
            // ANSWER_CHANGES_HEADER tag that the header carries.
            if(isTablet) {
                //The answer changes toggle is not shown for NCLEX.
                if (topLevelProduct != QbankEnums.TopLevelProduct.NCLEX) {
                    CommonUtils.showHideGone(cumPerformanceLayout.findViewById(R.id.answerHeaderUpDownImg), true);
                }
                answerHeaderLayout = cumPerformanceLayout.findViewById(R.id.answerHeader);
                CommonUtils.setClickListner(answerHeaderLayout, this);
            }

            // TopLevelProduct.MCAT shows the time-spent table and, on phones, the dark-gray color
            // scheme; its results live under key 0.
            if (topLevelProduct == QbankEnums.TopLevelProduct.MCAT) {
                CommonUtils.showHideGone(cumPerformanceLayout.findViewById(R.id.averageTimeSpentTable), true);
                if (!isTablet) {
                    setMobileColorCodesForCollegePrepAndMcat();
                }
                getPerformanceForSectionSelected(cumPerformanceResultMap.get(0));
            } else if (topLevelProduct == QbankEnums.TopLevelProduct.USMLE || topLevelProduct == QbankEnums.TopLevelProduct.BOARDS || topLevelProduct == QbankEnums.TopLevelProduct.NCLEX) {
                CommonUtils.showHideGone(cumPerformanceLayout.findViewById(R.id.averageTimeSpentTable), false);
                setMargins(cumPerformanceLayout.findViewById(R.id.answerChangesLayout), 120, 0, 0, 0);
                getPerformanceForSectionSelected(cumPerformanceResultMap.get(0));
            } else {
                // Every remaining product may be sectioned. On tablets, CPA hides the time table;
                // on phones, the answer header is hidden because showHideDivision draws its own
                // rows.
                if (isTablet) {
                    if (topLevelProduct == QbankEnums.TopLevelProduct.CPA) {
                        CommonUtils.showHideGone(cumPerformanceLayout.findViewById(R.id.averageTimeSpentTable), false);
                    } else {
                    CommonUtils.showHideGone(cumPerformanceLayout.findViewById(R.id.averageTimeSpentTable), true);
                    }
                } else {
                    setMobileColorCodesForCollegePrepAndMcat();
                    CommonUtils.showHideGone(cumPerformanceLayout.findViewById(R.id.answerHeader), false);
                }
                // Picks how sections are resolved. Cached division names build the tabs at once. A
                // positive section id on the first result means the names must be fetched first.
                // Otherwise the data is treated as unsectioned and key 0 is shown.
                if (!CommonUtils.isNullOrEmpty(cumPerformanceResultMap)) {
                    if (null != qbankApplication && null != qbankApplication.getDivisionNamesList() && !CommonUtils.isNullOrEmpty(qbankApplication.getDivisionNamesList().getSectionMap())) {
                        buildSectionsAndLoadPerformance();
                    } else if (cumPerformanceResultMap.values().iterator().next().getSectionId() > 0) {
                        getDivisionNamesFromServer();
                    } else {
                        getPerformanceForSectionSelected(cumPerformanceResultMap.get(0));
                    }
                }
            }
        }
    }

    /**
     * Adds the tab entries, builds the tab strip, and then selects the starting section. A sim
     * starts at simSectionId. A non-sim starts at the first tab's id unless SharedPreferences
     * holds a stored SECTION_ID. Example: with tabs 1, 2 and 3 and a stored id of 2, tab 2 is
     * highlighted and cumPerformanceResultMap.get(2) is shown.
     */
    private void buildSectionsAndLoadPerformance() {
        // The map is reused across calls; put and putAll overwrite equal keys, so a repeated build
        // does not duplicate tabs.
        if(sectionMap == null){
            sectionMap = new LinkedHashMap<Integer, Section>();
        }
        int sectionId = 0;
        //Sim tests get an extra "Score" tab
        if(isSim){
            // The synthetic "Score" tab with id 0 is only added for sims and leads to the HTML
            // score report.
            Section allSection = new Section();
            allSection.setId(0);
            allSection.setName("Score");
            sectionMap.put(allSection.getId(), allSection);
            sectionId = simSectionId;
        }
        sectionMap.putAll(qbankApplication.getDivisionNamesList().getSectionMap());

        // Returns the tab container; highlightSelectedSection later finds each tab in it by
        // section id.
        sectionsLayout = CommonViewUtils.buildSectionsTabList(inflater, cumPerformanceLayout, sectionMap.values(), this);

        //Setting prior selected section for test and performance screens
        if (isSim && sectionId == QbankEnums.Section.ALL.getSectionId()) {
            highlightSelectedSection(QbankEnums.Section.ALL);
            getSimScoreReport();
        } else {
            if (!isSim) {
                sectionId = sectionMap.values().iterator().next().getId();
                if (pref != null) {
                    sectionId = pref.getInt("SECTION_ID", sectionId);
                }
            }
            // If getSectionById finds no match, highlightSelectedSection returns early and the
            // lookup below uses the previous selectedSectionId, which is 0 on first load.
            highlightSelectedSection(QbankEnums.Section.getSectionById(sectionId, qbankId));
            // Must come after the highlight call, because that call is what sets
            // selectedSectionId.
            getPerformanceForSectionSelected(cumPerformanceResultMap.get(selectedSectionId));
        }
    }

    /**
     * Fetches division names once and stores them in the application, so later builds, including
     * after recreation, skip this request.
     */
    private void getDivisionNamesFromServer() {
        try {
            GetDivisionsNameAsyncTask dataFetchAsyncTask = new GetDivisionsNameAsyncTask(subscriptionActivity, isTablet);
            dataFetchAsyncTask.setDelegate(new TaskDelegate() {
                @Override
                public void taskComplete(Object data) {
                    // The callback may arrive after the fragment is detached, so the UI is only
                    // touched while it is still attached.
                    if (!isAdded() || subscriptionActivity.isFinishing()) {
                        return;
                    }
                    DivisionNamesList divisionNames = (DivisionNamesList) data;
                    // An error code of 0 means success. A success with an empty section map stores
                    // the names but draws no tabs or data.
                    if(null != divisionNames && divisionNames.getErrCode() == 0){
                        qbankApplication.setDivisionNamesList(divisionNames);
                        if(!CommonUtils.isNullOrEmpty(qbankApplication.getDivisionNamesList().getSectionMap())){
                            buildSectionsAndLoadPerformance();
                        }
                    }else{
                        CommonUtils.ShowDialog(null, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue", "Unexpected error! Please contact support@company.example, if the problem persists.", subscriptionActivity);
                    }
                }
            });
            dataFetchAsyncTask.execute();
        } catch (Exception e) {
            CommonUtils.ShowDialog(e, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue", "Unexpected error! Please contact support@company.example, if the problem persists.", subscriptionActivity);
        }
    }

    /**
     * Values are raw pixels. Views whose layout params carry no margins are left alone, and
     * requestLayout makes the new margins take effect.
     */
    private void setMargins(View view, int left, int top, int right, int bottom) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * Shows one section's data; a null result, for example a section with no key in the map,
     * switches to the no-data panel. Phones render answer changes and time spent through
     * showHideDivision, and tablets through showAnswerChangeCounts.
     */
    private void getPerformanceForSectionSelected(CumPerformanceResult cumPerformance) {

        if( null != cumPerformance) {

            // Stored before the helpers below run, because they all read cumulativePerformance
            // rather than the parameter.
            cumulativePerformance = cumPerformance;
            setCumOverallPerformance(cumulativePerformance);

            // Hides the sim report WebView when moving from the Score tab to a regular section.
            CommonUtils.showHideGone(cumPerformanceLayout.findViewById(R.id.cumPerformanceWebView), false);

            // On phones the header row stays hidden and the stats panel follows
            // isAnswerLayoutVisible directly.
            if (!isTablet) {
                cumPerformanceLayout.findViewById(R.id.answerHeader).setVisibility(View.GONE);
                if (isAnswerLayoutVisible) {
                    cumPerformanceLayout.findViewById(R.id.performanceLayout).setVisibility(View.VISIBLE);
                } else {
                    cumPerformanceLayout.findViewById(R.id.performanceLayout).setVisibility(View.GONE);
                }
                cumPerformanceLayout.findViewById(R.id.noDataLayout).setVisibility(View.GONE);
                showHideDivision();
            } else {
                showAnswerChangeCounts();
            }

                CommonUtils.showHideGone(cumPerformanceLayout.findViewById(R.id.sybjectSystemLayout), true);
                LinearLayout subjectDivLayout = (LinearLayout) cumPerformanceLayout.findViewById(R.id.subjectDivLayout);
                LinearLayout nameDivisionHeader = (LinearLayout) cumPerformanceLayout.findViewById(R.id.nameDivisionHeader);
                // Clears the rows of the previous section first, so switching tabs replaces the
                // list instead of appending to it.
                subjectDivLayout.removeAllViews();

                // For products other than MCAT and COLLEGEPREP, super divisions fill the subject
                // list and plain divisions fill a separate system list. Those two products get one
                // nested list instead.
                if (topLevelProduct != QbankEnums.TopLevelProduct.MCAT && topLevelProduct != QbankEnums.TopLevelProduct.COLLEGEPREP) {
                    LinearLayout systemDivLayout = (LinearLayout) cumPerformanceLayout.findViewById(R.id.systemDivLayout);
                    LinearLayout systemDivisionHeader = (LinearLayout) cumPerformanceLayout.findViewById(R.id.systemDivisionHeader);
                    nameDivisionHeader.setVisibility(View.VISIBLE);
                    nameDivisionHeader.setOnClickListener(this);
                    for (PerformanceDiv subjectDiv : cumulativePerformance.getSuperDivList()) {
                        addDivisionsView(subjectDivLayout, subjectDiv);
                    }

                    if (systemDivLayout != null)
                        systemDivLayout.removeAllViews();
                    // The system header is hidden when the result has no plain divisions, leaving
                    // only the subject list.
                    if (cumulativePerformance.getDivList() != null && !cumulativePerformance.getDivList().isEmpty()) {
                        systemDivisionHeader.setVisibility(View.VISIBLE);
                        systemDivisionHeader.setOnClickListener(this);
                        for (PerformanceDiv systemDiv : cumulativePerformance.getDivList()) {
                            addDivisionsView(systemDivLayout, systemDiv);
                        }
                    } else {
                        systemDivisionHeader.setVisibility(View.GONE);
                    }
                } else {
                    if(isTablet) {
                        ((TextView) cumPerformanceLayout.findViewById(R.id.nameTV)).setText("Name");
                        nameDivisionHeader.setBackgroundColor(getResources().getColor(R.color.text_color_white));
                    }
                    buildSubjectsAndSystemsMcatAndCollegeprep(subjectDivLayout);
                }
            // Rows were just rebuilt, so the saved expand flags and arrow icons are applied to the
            // tablet panels again.
            if (isTablet) {
                setAnswerSubjectSystemHeaderLayouts();
            }
        }else {
            noDataForSectionSelected();
        }
    }

    /**
     * Hides the native panels and shows the bundled HTML report. The WebView is configured and
     * loaded only the first time; later calls only make it visible again, so the page keeps the
     * scores injected by its first onPageFinished.
     */
    private void getSimScoreReport() {

        if (!CommonUtils.isNullOrEmpty(cumPerformanceResultMap)) {
            performanceLayout.setVisibility(View.GONE);
            CommonUtils.showHideGone(cumPerformanceLayout.findViewById(R.id.answerHeader), false);
            CommonUtils.showHideGone(cumPerformanceLayout.findViewById(R.id.sybjectSystemLayout), false);
            CommonUtils.showHideGone(cumPerformanceLayout.findViewById(R.id.performanceLayout), false);
            CommonUtils.showHideGone(cumPerformanceLayout.findViewById(R.id.noDataLayout), false);

            if (null != cumPerformanceWebView) {
                cumPerformanceWebView.setVisibility(View.VISIBLE);
            } else {
                cumPerformanceWebView = (CustomWebview16Above) cumPerformanceLayout.findViewById(R.id.cumPerformanceWebView);
                cumPerformanceWebView.setVisibility(View.VISIBLE);
                cumPerformanceWebView.getSettings().setSupportZoom(false);
                // SAT and PSAT qbank ids use one report page; any other sim gets the tablet or
                // mobile ACT page.
                if (qbankId == QbankEnums.QBANK_ID.SAT.getQbankId() || qbankId == QbankEnums.QBANK_ID.PSAT.getQbankId()) {
                        cumPerformanceWebView.loadUrl("file:///android_asset/sat_sim_score_report.html");
                } else if (isTablet) {
                    cumPerformanceWebView.loadUrl("file:///android_asset/act_sim_report_for_tablet.html");
                } else {
                    cumPerformanceWebView.loadUrl("file:///android_asset/act_sim_report_for_mobile.html");
                }
                // Scores are pushed into the page only after it finishes loading, because the
                // JavaScript functions called below are defined by the page.
                cumPerformanceWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView webView, String url) {
                            if (qbankId == QbankEnums.QBANK_ID.SAT.getQbankId() || qbankId == QbankEnums.QBANK_ID.PSAT.getQbankId()) {
                                // Makes one setSatSimScores call per section that has sim scores,
                                // passing qbank id, section key, name, the two scores and the
                                // three counts.
                                for (Map.Entry<Integer, CumPerformanceResult> section : cumPerformanceResultMap.entrySet()) {
                                    if (!CommonUtils.isNull(section.getValue().getSimScores())) {
                                        // Section name is escaped so it stays inside the JS string literal
                                        String sectionName = String.valueOf(section.getValue().getSectionName()).replace("\\", "\\\\").replace("'", "\\'");
                                        cumPerformanceWebView.evaluateJavascript("setSatSimScores(" + qbankId + "," +section.getKey() + ",'" + sectionName + "'," + section.getValue().getSimScores().getUsmleScore() + "," + section.getValue().getSimScores().getAssessmentScore() + "," + section.getValue().getCorrectCount() + "," + section.getValue().getIncorrectCount() + "," + section.getValue().getOmittedCount() + ")", null);
                                    }
                                }
                            } else {
                                // The ACT branch expects entries for all four ACT section keys in
                                // the map; a section without sim scores counts as 0.
                                double math = 0;
                                double science = 0;
                                double englishSectionScore = 0;
                                double readingSectionScore = 0;
                                if (!CommonUtils.isNull(cumPerformanceResultMap.get(QbankEnums.Section.ACT_MATH.getSectionId()).getSimScores())) {
                                    math = cumPerformanceResultMap.get(QbankEnums.Section.ACT_MATH.getSectionId()).getSimScores().getAssessmentScore();
                                }
                                if (!CommonUtils.isNull(cumPerformanceResultMap.get(QbankEnums.Section.ACT_SCIENCE.getSectionId()).getSimScores())) {
                                    science = cumPerformanceResultMap.get(QbankEnums.Section.ACT_SCIENCE.getSectionId()).getSimScores().getAssessmentScore();
                                }
                                if (!CommonUtils.isNull(cumPerformanceResultMap.get(QbankEnums.Section.ACT_ENGLISH.getSectionId()).getSimScores())) {
                                    englishSectionScore = cumPerformanceResultMap.get(QbankEnums.Section.ACT_ENGLISH.getSectionId()).getSimScores().getAssessmentScore();
                                }
                                if (!CommonUtils.isNull(cumPerformanceResultMap.get(QbankEnums.Section.ACT_READING.getSectionId()).getSimScores())) {
                                    readingSectionScore = cumPerformanceResultMap.get(QbankEnums.Section.ACT_READING.getSectionId()).getSimScores().getAssessmentScore();
                                }

                                // Example: 30, 28, 25 and 26 sum to 109; 109 / 4 = 27.25, which
                                // rounds to 27.
                                int avg = (int) Math.round((math + science + englishSectionScore + readingSectionScore) / 4);
                                // Tablets also draw the graph; setACTsimScore runs on both device
                                // types.
                                if (isTablet) {
                                    cumPerformanceWebView.evaluateJavascript("generateGraph(" + avg + "," + math + "," + science + "," + englishSectionScore + "," + readingSectionScore + ")", null);
                                }
                                    cumPerformanceWebView.evaluateJavascript("setACTsimScore(" + avg + "," + math + "," + science + "," + englishSectionScore + "," + readingSectionScore + ")", null);
                            }
                        }
                });
            }
        } else {
            noDataForSectionSelected();
        }
    }

    /**
     * Relies on performanceLayout and noDataLinearLayout, which initializeViews looks up, so it
     * must not run before that method.
     */
    private void noDataForSectionSelected() {
        performanceLayout.setVisibility(View.GONE);
        CommonUtils.showHideGone(cumPerformanceLayout.findViewById(R.id.cumPerformanceWebView),false);
        CommonUtils.showHideGone(cumPerformanceLayout.findViewById(R.id.answerHeader),false);
        CommonUtils.showHideGone(cumPerformanceLayout.findViewById(R.id.sybjectSystemLayout),false);
        noDataLinearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the question counts and three animated circles, each on a 0–100 scale over 2000 ms. A
     * percentile appears only for non-sim results whose trailing letters are non-empty. Example:
     * rank 85 with "th" gives "85th PERCENTILE" on tablets, while phones show "85th" and the
     * percentile score with "%" in the score box.
     */
    private void setCumOverallPerformance(CumPerformanceResult cumPerformance) {
        long omittedPercent = cumPerformance.getOmittedPercent();
        long incorrectPercent = cumPerformance.getInCorrectPercent();
        long correctPercent = cumPerformance.getCorrectPercent();

        ((TextView)cumPerformanceLayout.findViewById(R.id.txtCorrectQuestions)).setText(cumPerformance.getCorrectCount() + " Qs");
        ((TextView)cumPerformanceLayout.findViewById(R.id.txtIncorrectQuestions)).setText(cumPerformance.getIncorrectCount() + " Qs");
        ((TextView)cumPerformanceLayout.findViewById(R.id.txtOmmittedQuestions)).setText(cumPerformance.getOmittedCount() + " Qs");

        if(!CommonUtils.isNullOrEmpty(cumPerformance.getOverallPercentileRankTrailingLetters()) && !isSim){
            TextView overAllPercentileTV = (TextView)cumPerformanceLayout.findViewById(R.id.overAllPercentileTV);
            cumPerformanceLayout.findViewById(R.id.overallPercentileLayout).setVisibility(View.VISIBLE);
            if(overAllPercentileTV != null) {
                overAllPercentileTV.setText(String.valueOf(cumPerformance.getOverallPercentileRank()));
                overAllPercentileTV.append(cumPerformance.getOverallPercentileRankTrailingLetters());
                if(isTablet) {
                    overAllPercentileTV.append(" PERCENTILE");
                }else {
                    TextView scoreTv = (TextView) cumPerformanceLayout.findViewById(R.id.scoreTv);
                    if (scoreTv != null) {
                        scoreTv.setText(String.valueOf(cumPerformance.getOverallPercentileScore()));
                        scoreTv.append("%");
                    }
                    cumPerformanceLayout.findViewById(R.id.yourScoreLayout).setVisibility(View.VISIBLE);
                }
            }
        }
        PerformanceCircle correctPerformanceCircle = (PerformanceCircle) cumPerformanceLayout.findViewById(R.id.correctPerformanceCircle);
        correctPerformanceCircle.setTextSize(15f);
        correctPerformanceCircle.setColor(getResources().getColor(R.color.correct));
        correctPerformanceCircle.setUnit("%");
        correctPerformanceCircle.setAnimDuration(2000);
        correctPerformanceCircle.showValue(correctPercent,100,true);

        PerformanceCircle incorrectPerformanceCircle = (PerformanceCircle) cumPerformanceLayout.findViewById(R.id.incorrectPerformanceCircle);
        incorrectPerformanceCircle.setTextSize(15f);
        incorrectPerformanceCircle.setColor(getResources().getColor(R.color.incorrect));
        incorrectPerformanceCircle.setUnit("%");
        incorrectPerformanceCircle.setAnimDuration(2000);
        incorrectPerformanceCircle.showValue(incorrectPercent,100,true);

        PerformanceCircle omittedPerformanceCircle = (PerformanceCircle) cumPerformanceLayout.findViewById(R.id.omittedPerformanceCircle);
        omittedPerformanceCircle.setTextSize(15f);
        omittedPerformanceCircle.setColor(getResources().getColor(R.color.omitted));
        omittedPerformanceCircle.setUnit("%");
        omittedPerformanceCircle.setAnimDuration(2000);
        omittedPerformanceCircle.showValue(omittedPercent,100,true);
    }

    /**
     * Tablet path. The stats panel follows the arrow image's tag, where "show" means expanded.
     * avgTimeSpentInSeconds is read by position: 0 overall, 1 with calculator, 2 without. Entries
     * 1 and 2 are only read when Section.MATH is selected.
     */
    private void showAnswerChangeCounts() {
        if (isTablet && topLevelProduct != QbankEnums.TopLevelProduct.NCLEX) {//Answer changes are not displayed for NCLEX product.
            noDataLinearLayout.setVisibility(View.GONE);
            if (((ImageView) cumPerformanceLayout.findViewById(R.id.answerHeaderUpDownImg)).getTag().equals("show")) {
                performanceLayout.setVisibility(View.VISIBLE);
            } else {
                performanceLayout.setVisibility(View.GONE);
            }
            CommonUtils.showHideGone(answerHeaderLayout, true);
            // CPA skips the answer-change counts but still fills the overall time row.
            if (topLevelProduct != QbankEnums.TopLevelProduct.CPA) {
                CommonUtils.showHideGone(cumPerformanceLayout.findViewById(R.id.answerChangesLayout), true);
                TextView corrToIncTv = (TextView) cumPerformanceLayout.findViewById(R.id.corrToIncTv);
                TextView incToCorrTv = (TextView) cumPerformanceLayout.findViewById(R.id.incToCorrTv);
                TextView incToIncTv = (TextView) cumPerformanceLayout.findViewById(R.id.incToIncTv);

                corrToIncTv.setText(String.valueOf(cumulativePerformance.getCorrecttoincorrect()));
                incToCorrTv.setText(String.valueOf(cumulativePerformance.getIncorrecttocorrect()));
                incToIncTv.setText(String.valueOf(cumulativePerformance.getIncorrecttoincorrect()));
            }
            TextView overallTv = (TextView) cumPerformanceLayout.findViewById(R.id.overallTv);
            TextView overallOthersTv = (TextView) cumPerformanceLayout.findViewById(R.id.overallOthersTv);
            overallTv.setText(String.valueOf(cumulativePerformance.getAvgTimeSpentInSeconds().get(0).getUser()));
            overallOthersTv.setText(String.valueOf(cumulativePerformance.getAvgTimeSpentInSeconds().get(0).getOthers()));
            TableRow withCalcRow = (TableRow) cumPerformanceLayout.findViewById(R.id.withCalcRow);
            TableRow withoutCalcRow = (TableRow) cumPerformanceLayout.findViewById(R.id.withoutCalcRow);

            // The calculator rows only apply to Section.MATH and are hidden for every other
            // section.
            if (this.selectedSection != null && this.selectedSection.equals(QbankEnums.Section.MATH)) {
                withCalcRow.setVisibility(View.VISIBLE);
                withoutCalcRow.setVisibility(View.VISIBLE);
                TextView withCalTv = (TextView) cumPerformanceLayout.findViewById(R.id.withCalcTv);
                TextView withCalOthersTv = (TextView) cumPerformanceLayout.findViewById(R.id.withCalcOthersTv);
                TextView withoutCalTv = (TextView) cumPerformanceLayout.findViewById(R.id.withoutCalTv);
                TextView withoutCalOthersTv = (TextView) cumPerformanceLayout.findViewById(R.id.withoutCalOthersTv);

                withCalTv.setText(String.valueOf(cumulativePerformance.getAvgTimeSpentInSeconds().get(1).getUser()));
                withCalOthersTv.setText(String.valueOf(cumulativePerformance.getAvgTimeSpentInSeconds().get(1).getOthers()));
                withoutCalTv.setText(String.valueOf(cumulativePerformance.getAvgTimeSpentInSeconds().get(2).getUser()));
                withoutCalOthersTv.setText(String.valueOf(cumulativePerformance.getAvgTimeSpentInSeconds().get(2).getOthers()));
            } else {
                withCalcRow.setVisibility(View.GONE);
                withoutCalcRow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Phone path. Builds three answer-change rows and, for college-prep-style products and MCAT,
     * the time-spent rows. NCLEX and CPA skip both builds, but the time-spent panel still follows
     * its expand flag.
     */
    private void showHideDivision() {
        if(topLevelProduct != QbankEnums.TopLevelProduct.NCLEX && topLevelProduct != QbankEnums.TopLevelProduct.CPA) {
            LinearLayout layout = (LinearLayout) cumPerformanceLayout.findViewById(R.id.answerChangeLayout);
            LinearLayout averageTimeLayout = (LinearLayout) cumPerformanceLayout.findViewById(R.id.avgTimeSpentLayout);
            LinearLayout answerChangesHeader = (LinearLayout) cumPerformanceLayout.findViewById(R.id.answerChangesHeader);
            LinearLayout avgTimeSpentHeader = (LinearLayout) cumPerformanceLayout.findViewById(R.id.avgTimeSpentHeader);
            // Both containers are cleared so that a section switch does not stack rows from the
            // previous section.
            layout.removeAllViews();
            averageTimeLayout.removeAllViews();
            answerChangesHeader.setVisibility(View.VISIBLE);

            //ANSWER CHANGES
            PerformanceDiv correcttoincorrectdiv = new PerformanceDiv();
            correcttoincorrectdiv.setDivName("Correct to Incorrect:");
            correcttoincorrectdiv.setCorrectToIncorrect(cumulativePerformance.getCorrecttoincorrect());
            correcttoincorrectdiv.setSectionHeading(false);
            correcttoincorrectdiv.setSuperDivision(false);
            correcttoincorrectdiv.setAnswerChange(true);
            addAnswerChangesView(layout, correcttoincorrectdiv, "ANSWER_CHANGES");

            PerformanceDiv incorrecttocorrectdiv = new PerformanceDiv();
            incorrecttocorrectdiv.setDivName("Incorrect to Correct:");
            incorrecttocorrectdiv.setIncorrectToCorrect(cumulativePerformance.getIncorrecttocorrect());
            incorrecttocorrectdiv.setSectionHeading(false);
            incorrecttocorrectdiv.setSuperDivision(false);
            incorrecttocorrectdiv.setAnswerChange(true);
            addAnswerChangesView(layout, incorrecttocorrectdiv, "ANSWER_CHANGES");

            PerformanceDiv incorrecttoincorrectdiv = new PerformanceDiv();
            incorrecttoincorrectdiv.setDivName("Incorrect to Incorrect:");
            incorrecttoincorrectdiv.setIncorrectToIncorrect(cumulativePerformance.getIncorrecttoincorrect());
            incorrecttoincorrectdiv.setSectionHeading(false);
            incorrecttoincorrectdiv.setSuperDivision(false);
            incorrecttoincorrectdiv.setAnswerChange(true);
            addAnswerChangesView(layout, incorrecttoincorrectdiv, "ANSWER_CHANGES");


            //AVERAGE TIME SPENT
            if (CommonUtils.isAsCollegePrep(topLevelProduct) || topLevelProduct == QbankEnums.TopLevelProduct.MCAT) {
                avgTimeSpentHeader.setVisibility(View.VISIBLE);
                // The header row has an empty name and zero times; addAnswerChangesView detects
                // that combination and styles the row as column labels.
                PerformanceDiv yourOthersdiv = new PerformanceDiv();
                yourOthersdiv.setDivName("");
                yourOthersdiv.setYourScore("Yours");
                yourOthersdiv.setOthersScore("Others");
                yourOthersdiv.setOverallAverageTimeSpentUser(0);
                yourOthersdiv.setOverallAverageTimeSpentOthers(0);
                yourOthersdiv.setSectionHeading(false);
                yourOthersdiv.setSuperDivision(false);
                yourOthersdiv.setUserAvgTimeSpent(true);
                addAnswerChangesView(averageTimeLayout, yourOthersdiv, "AVG_TIME_SPENT");

                PerformanceDiv overalldiv = new PerformanceDiv();
                overalldiv.setDivName("Overall");
                overalldiv.setOverallAverageTimeSpentUser(cumulativePerformance.getAvgTimeSpentInSeconds().get(0).getUser());
                overalldiv.setOverallAverageTimeSpentOthers(cumulativePerformance.getAvgTimeSpentInSeconds().get(0).getOthers());
                overalldiv.setSectionHeading(false);
                overalldiv.setSuperDivision(false);
                overalldiv.setUserAvgTimeSpent(true);
                addAnswerChangesView(averageTimeLayout, overalldiv, "AVG_TIME_SPENT");

                // The calculator breakdown rows are added only for Section.MATH, matching the
                // tablet table.
                if (QbankEnums.Section.MATH.equals(selectedSection)) {
                    PerformanceDiv withCalcdiv = new PerformanceDiv();
                    withCalcdiv.setDivName("With Calculator");
                    withCalcdiv.setWithCalcAverageTimeSpentUser(cumulativePerformance.getAvgTimeSpentInSeconds().get(1).getUser());
                    withCalcdiv.setWithCalcAverageTimeSpentOthers(cumulativePerformance.getAvgTimeSpentInSeconds().get(1).getOthers());
                    withCalcdiv.setSectionHeading(false);
                    withCalcdiv.setSuperDivision(false);
                    withCalcdiv.setUserAvgTimeSpent(true);
                    addAnswerChangesView(averageTimeLayout, withCalcdiv, "AVG_TIME_SPENT");

                    PerformanceDiv withoutCalcdiv = new PerformanceDiv();
                    withoutCalcdiv.setDivName("Without Calculator");
                    withoutCalcdiv.setWithoutCalcAverageTimeSpentUser(cumulativePerformance.getAvgTimeSpentInSeconds().get(2).getUser());
                    withoutCalcdiv.setWithoutCalcAverageTimeSpentOthers(cumulativePerformance.getAvgTimeSpentInSeconds().get(2).getOthers());
                    withoutCalcdiv.setSectionHeading(false);
                    withoutCalcdiv.setSuperDivision(false);
                    withoutCalcdiv.setUserAvgTimeSpent(true);
                    addAnswerChangesView(averageTimeLayout, withoutCalcdiv, "AVG_TIME_SPENT");
                }
            }
            // Re-applies the answer-changes expand flag, since the rows were just rebuilt visible.
            if (isMobileAnswerChangesLayout) {
                cumPerformanceLayout.findViewById(R.id.answerChangeLayout).setVisibility(View.VISIBLE);
            } else {
                cumPerformanceLayout.findViewById(R.id.answerChangeLayout).setVisibility(View.GONE);
            }
        }
        if (isMobileAvgTimeSpentLayout) {
            cumPerformanceLayout.findViewById(R.id.avgTimeSpentLayout).setVisibility(View.VISIBLE);
        } else {
            cumPerformanceLayout.findViewById(R.id.avgTimeSpentLayout).setVisibility(View.GONE);
        }
    }

    /**
     * Hides any soft keyboard left open by the previous screen, using whichever view currently
     * holds focus.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //Hide keyboard
        InputMethodManager imm = (InputMethodManager) subscriptionActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = subscriptionActivity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Stores the map and the flags in a cloned bundle pushed to RetainedFragment, then clears
     * outState so none of it stays in the system-saved state; onCreateView pops the clone back.
     * The selected section is saved as SIM_SECTION_ID so a sim reopens on its last tab, and the
     * two mobile flags are not saved.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("CUM_PERFORMANCE_MAP", (Serializable) cumPerformanceResultMap);
        outState.putBoolean("IS_ANSWER_LAYOUT_VISIBLE", isAnswerLayoutVisible);
        outState.putBoolean("IS_SUBJECTS_LAYOUT_VISIBLE", isSubjectsLayoutVisible);
        outState.putBoolean("IS_SYSTEMS_LAYOUT_VISIBLE", isSystemsLayoutVisible);
        outState.putInt("SIM_SECTION_ID", selectedSectionId);
        Bundle fragmentData = (Bundle)outState.clone();
        RetainedFragment.getInstance(getFragmentManager()).pushData(fragmentData, false);
        outState.clear();
    }

    /**
     * Dispatches on the clicked view's tag. Section tabs carry the tag "section" in any case and
     * name their section through the content description. Parent subject rows carry SUBJECT_HIDE
     * or SUBJECT_SHOW, which both contain "SUBJECT". Each header toggles its own panel and keeps
     * the returned expand state.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            if ("section".equalsIgnoreCase(v.getTag().toString()) && v.getContentDescription() != null) {
                fetchCumPerformanceForSelectedSection(QbankEnums.Section.getSectionByDesc(v.getContentDescription().toString(), QbankEnums.QBANK_ID.getQbankById(qbankId)));
            } else if (v.getTag().equals("ANSWER_CHANGES_HEADER")){
                isAnswerLayoutVisible = CommonUtils.hideOrShowLayout(isAnswerLayoutVisible, (ImageView) cumPerformanceLayout.findViewById(R.id.answerHeaderUpDownImg), (LinearLayout) cumPerformanceLayout.findViewById(R.id.performanceLayout));
            } else if (v.getTag().toString().contains("SUBJECT")) {
                showHideSystemsInSelectedSubject(v);
            } else if (v.getTag().toString().equals("ANSWER_CHANGES")) {
                isMobileAnswerChangesLayout = CommonUtils.hideOrShowLayout(isMobileAnswerChangesLayout, (ImageView) cumPerformanceLayout.findViewById(R.id.answerChangesUpDownImg), (LinearLayout) cumPerformanceLayout.findViewById(R.id.answerChangeLayout));
            } else if (v.getTag().equals("AVG_TIME_SPENT")) {
                isMobileAvgTimeSpentLayout = CommonUtils.hideOrShowLayout(isMobileAvgTimeSpentLayout, (ImageView) cumPerformanceLayout.findViewById(R.id.avgTimeSpentUpDownImg), (LinearLayout) cumPerformanceLayout.findViewById(R.id.avgTimeSpentLayout));
            } else if (v.getTag().equals("NAME_DIVISION_HEADER")) {
                isSubjectsLayoutVisible = CommonUtils.hideOrShowLayout(isSubjectsLayoutVisible, (ImageView) cumPerformanceLayout.findViewById(R.id.subjectTrayUpDownImg), (LinearLayout) cumPerformanceLayout.findViewById(R.id.subjectDivLayout));
            } else if (v.getTag().equals("SYSTEM_DIVISION_HEADER")) {
                isSystemsLayoutVisible = CommonUtils.hideOrShowLayout(isSystemsLayoutVisible, (ImageView) cumPerformanceLayout.findViewById(R.id.systemTrayUpDownImg), (LinearLayout) cumPerformanceLayout.findViewById(R.id.systemDivLayout));
            }
        }
    }

    /**
     * Ignores null and the already selected section. The highlight call runs first because it
     * updates selectedSectionId, which the map lookup then uses.
     */
    private void fetchCumPerformanceForSelectedSection(QbankEnums.Section selectedSection) {
        if(null != selectedSection && !selectedSection.equals(this.selectedSection)) {
            highlightSelectedSection(selectedSection);
            //Showing sim score report as section selection changes
            if (isSim && selectedSection.getSectionId() == QbankEnums.Section.ALL.getSectionId()) {
                getSimScoreReport();
            }else{
                getPerformanceForSectionSelected(cumPerformanceResultMap.get(selectedSectionId));
            }
        }
    }

    /**
     * Unhighlights the previous tab and highlights the new one, found by using the section id as
     * its view id. The choice goes to SharedPreferences only for non-sims; pref is opened in
     * onCreateView, before any tab exists.
     */
    private void highlightSelectedSection(QbankEnums.Section selectedSection){
        if(null == selectedSection) return;
        if(null != this.selectedSection && !selectedSection.equals(this.selectedSection)){
            resetSectionHighlight(this.selectedSection);
        }if(null != sectionsLayout){
            CommonUtils.highlightSection(subscriptionActivity, isTablet, sectionsLayout.findViewById(selectedSection.getSectionId()));
        }
        this.selectedSection = selectedSection;
        this.selectedSectionId = selectedSection.getSectionId();
        if(!isSim) {
            pref.edit().putInt("SECTION_ID", selectedSectionId).apply();
        }
    }

    private void resetSectionHighlight(QbankEnums.Section section){
        if(null != sectionsLayout){
            CommonUtils.unhighlightSection(subscriptionActivity, isTablet, sectionsLayout.findViewById(section.getSectionId()));
        }
    }

    /**
     * Builds one nested list: each super division row is followed by its child area rows. Children
     * have a non-zero subjectId and start hidden, and showHideSystemsInSelectedSubject finds them
     * by that subjectId matching the parent row's id, which is its divId.
     */
    private void buildSubjectsAndSystemsMcatAndCollegeprep(LinearLayout subjectDivLayout) {
        subjectDivLayout.removeAllViews();
        for (PerformanceDiv performanceDiv : cumulativePerformance.getSuperDivList()) {
            addSubjectView(subjectDivLayout, performanceDiv);
            if (!CommonUtils.isNullOrEmpty(performanceDiv.getDivList())) {
                for (PerformanceDiv areaDiv : performanceDiv.getDivList()) {
                    addSubjectView(subjectDivLayout, areaDiv);
                }
            }
        }
    }

    /**
     * Inflates a row from one of two layouts, chosen by the changesDetails key, and always hides
     * its performance bar. Answer-change rows pick their count by display name, so these names
     * must match the ones built in showHideDivision. The header click listeners are set again on
     * every call.
     */
    private void addAnswerChangesView(LinearLayout answerChangesLayout, PerformanceDiv performanceDiv, String changesDetails) {
        View divView;
        if (changesDetails.equals("ANSWER_CHANGES")) {
            divView = inflater.inflate(R.layout.division_list_grid, null);
        } else {
            divView = inflater.inflate(R.layout.division_list_grid_time_spent, null);
        }
        divView.findViewById(R.id.performanceBarLayout).setVisibility(View.GONE);

        divisionHeadingTv = (TextView) divView.findViewById(R.id.divisionNameTv);
        divisionHeadingTv.setText(performanceDiv.getDivName());
        TextView scoreTv = (TextView) divView.findViewById(R.id.scoreTv);
        if (changesDetails.equals("ANSWER_CHANGES")) {
            // Only the last answer-change row gets a 25-pixel bottom margin, which separates the
            // group from what follows.
            if (performanceDiv.getDivName().equals("Correct to Incorrect:")) {
                scoreTv.setText(String.valueOf(performanceDiv.getCorrectToIncorrect()));
            } else if (performanceDiv.getDivName().equals("Incorrect to Correct:")) {
                scoreTv.setText(String.valueOf(performanceDiv.getIncorrectToCorrect()));
            } else if (performanceDiv.getDivName().equals("Incorrect to Incorrect:")) {
                scoreTv.setText(String.valueOf(performanceDiv.getIncorrectToIncorrect()));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 25);
                divView.setLayoutParams(params);
            }
        } else {
            TextView userScoreTV = (TextView) divView.findViewById(R.id.userscoreTv);
            divView.findViewById(R.id.userscoreTv).setVisibility(View.VISIBLE);
            // Header row ("Yours"/"Others") is the entry with an empty name and zero times
            if (performanceDiv.getDivName() == "" && performanceDiv.getOverallAverageTimeSpentOthers() == 0 && performanceDiv.getOverallAverageTimeSpentUser() == 0) {
                userScoreTV.setText(performanceDiv.getYourScore());
                scoreTv.setText(performanceDiv.getOthersScore());
                scoreTv.setTextSize(9.0F);
                userScoreTV.setTextSize(9.0F);
                userScoreTV.setBackgroundColor(getResources().getColor(R.color.text_color_white));
                userScoreTV.setTextColor(getResources().getColor(R.color.text_dark_gray));
                scoreTv.setBackgroundColor(getResources().getColor(R.color.text_color_white));
                scoreTv.setTextColor(getResources().getColor(R.color.text_dark_gray));
            } else {
                // The time value shown depends on the row name, matched without case, to one of
                // three value pairs; any other name leaves both texts as inflated.
                if (performanceDiv.getDivName().equalsIgnoreCase("Overall")) {
                    userScoreTV.setText(String.valueOf(performanceDiv.getOverallAverageTimeSpentUser()));
                    scoreTv.setText(String.valueOf(performanceDiv.getOverallAverageTimeSpentOthers()));
                } else if (performanceDiv.getDivName().equalsIgnoreCase("With Calculator")) {
                    userScoreTV.setText(String.valueOf(performanceDiv.getWithCalcAverageTimeSpentUser()));
                    scoreTv.setText(String.valueOf(performanceDiv.getWithCalcAverageTimeSpentOthers()));
                } else if (performanceDiv.getDivName().equalsIgnoreCase("Without Calculator")) {
                    userScoreTV.setText(String.valueOf(performanceDiv.getWithoutCalcAverageTimeSpentUser()));
                    scoreTv.setText(String.valueOf(performanceDiv.getWithoutCalcAverageTimeSpentOthers()));
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 25);
                divView.setLayoutParams(params);
            }

        }
        answerChangesLayout.addView(divView);
        answerChangesLayout.setVisibility(View.VISIBLE);
        cumPerformanceLayout.findViewById(R.id.answerChangesHeader).setOnClickListener(this);
        cumPerformanceLayout.findViewById(R.id.avgTimeSpentHeader).setOnClickListener(this);
    }

    /**
     * Adds one division row; a null division adds nothing. Tablets show "percent% [count]" columns
     * and the percentile. A trailing-letters value of the string "null" hides the percentile,
     * including the column headers in the main layout, so the last row built decides their
     * visibility. Phones show correct/total and the percentage, for example 7 correct, 2 incorrect
     * and 1 omitted at 70% gives "7/10 (70%)".
     */
    private void addDivisionsView(LinearLayout subjectDivLayout, PerformanceDiv performanceDiv) {
        performanceDivView = inflater.inflate(R.layout.mcat_filter_list_view, null);
        divisionHeadingTv = (TextView) performanceDivView.findViewById(R.id.divisionHeadingTv);
        divisionHeadingTv.setTextSize(14.0F);
        if (performanceDiv != null) {
            divisionHeadingTv.setText(performanceDiv.getDivName());
            divisionHeadingTv.setTag(performanceDiv.getDivId());
            percentileHeadingTv = (TextView) performanceDivView.findViewById(R.id.percentileHeadingTv);

            divisionHeaderPerformanceBarImg = (ImageView) performanceDivView.findViewById(R.id.performanceBarImg);
            // The bar is drawn from the three counts and the image view's width as read at this
            // point, before the new row is laid out.
            myDrawObj = new PerformanceBarDrawable(subscriptionActivity, divisionHeaderPerformanceBarImg.getWidth(), performanceDiv.getCorrectCount(), performanceDiv.getIncorrectCount(), performanceDiv.getOmittedCount());
            divisionHeaderPerformanceBarImg.setImageDrawable(myDrawObj);
            divisionHeaderPerformanceBarImg.setVisibility(View.VISIBLE);

            if (isTablet) {
                correctHeadingTv = (TextView) performanceDivView.findViewById(R.id.correctHeadingTv);
                inCorrectHeadingTv = (TextView) performanceDivView.findViewById(R.id.incorrectHeadingTv);
                omittedHeadingTv = (TextView) performanceDivView.findViewById(R.id.omittedHeadingTv);
                divTrayUpDownImg = (ImageView) performanceDivView.findViewById(R.id.divTrayUpDownImg);
                percentileTv = (TextView) cumPerformanceLayout.findViewById(R.id.percentileTv);
                percentileTextView = (TextView) cumPerformanceLayout.findViewById(R.id.percentileTextView);
                correctHeadingTv.setText(buildCountTvText(performanceDiv.getCorrectPercent(), performanceDiv.getCorrectCount()));
                inCorrectHeadingTv.setText(buildCountTvText(performanceDiv.getIncorrectPercent(), performanceDiv.getIncorrectCount()));
                omittedHeadingTv.setText(buildCountTvText(performanceDiv.getOmittedPercent(), performanceDiv.getOmittedCount()));
                if(performanceDiv.getPercentileRankTrailingLetters().equalsIgnoreCase("null")){
                    percentileTextView.setVisibility(View.INVISIBLE);
                    percentileHeadingTv.setVisibility(View.INVISIBLE);
                    percentileTv.setVisibility(View.INVISIBLE);
                }
                else {
                    percentileTextView.setVisibility(View.VISIBLE);
                    percentileTv.setVisibility(View.VISIBLE);
                    percentileHeadingTv.setVisibility(View.VISIBLE);
                    percentileHeadingTv.setText(String.valueOf(performanceDiv.getPercentileRank()));
                    percentileHeadingTv.append(performanceDiv.getPercentileRankTrailingLetters());
                }
                performanceDivView.setBackground(getResources().getDrawable(R.drawable.subject_filter_list));
            } else {
                performanceDivView.findViewById(R.id.divTrayUpDownImg).setVisibility(View.GONE);
                performanceDivView.findViewById(R.id.performanceBarLayout).setVisibility(View.VISIBLE);
                sb.setLength(0);
                sb.append(performanceDiv.getCorrectCount()).append("/").append((performanceDiv.getIncorrectCount() + performanceDiv.getCorrectCount() + performanceDiv.getOmittedCount())).append(" ").append("(").append(performanceDiv.getCorrectPercent()).append("%").append(")");
                percentileHeadingTv.setText(sb.toString());
            }
            subjectDivLayout.addView(performanceDivView);
        }
    }

    /**
     * Adds one row of the nested list. Child rows, those with a non-zero subjectId, get 70-pixel
     * indents, take the subjectId as their tag and start hidden. Parent rows get the tag
     * SUBJECT_HIDE and a click listener, plus a 20-pixel top margin on tablets.
     */
    private void addSubjectView(LinearLayout subjectDivLayout, PerformanceDiv performanceDiv) {
        performanceDivView = inflater.inflate(R.layout.mcat_filter_list_view, null);
        // The whole-list toggle arrow is hidden for the nested list, because expansion happens per
        // subject row.
        cumPerformanceLayout.findViewById(R.id.subjectTrayUpDownImg).setVisibility(View.INVISIBLE);
        if (performanceDiv.getSubjectId() != 0) {
            performanceDivView.setTag(performanceDiv.getSubjectId());
            performanceDivView.setId(performanceDiv.getDivId());
        } else {
            performanceDivView.setTag("SUBJECT_HIDE");
            performanceDivView.setId(performanceDiv.getDivId());
        }
        divisionHeadingTv = (TextView) performanceDivView.findViewById(R.id.divisionHeadingTv);
        divisionHeadingTv.setTextSize(14.0F);
        divisionHeadingTv.setText(performanceDiv.getDivName());
        divisionHeadingTv.setTag(performanceDiv.getDivId());

        divisionHeaderPerformanceBarImg = (ImageView) performanceDivView.findViewById(R.id.performanceBarImg);
        if (performanceDivView.findViewById(R.id.divTrayUpDownImg) != null) {
            divTrayUpDownImg = ((ImageView) performanceDivView.findViewById(R.id.divTrayUpDownImg));
        }
        if (isTablet) {
            correctHeadingTv = (TextView) performanceDivView.findViewById(R.id.correctHeadingTv);
            inCorrectHeadingTv = (TextView) performanceDivView.findViewById(R.id.incorrectHeadingTv);
            omittedHeadingTv = (TextView) performanceDivView.findViewById(R.id.omittedHeadingTv);
            percentileTv = (TextView) cumPerformanceLayout.findViewById(R.id.percentileTv);
            percentileTextView = (TextView) cumPerformanceLayout.findViewById(R.id.percentileTextView);
            percentileHeadingTv = (TextView) performanceDivView.findViewById(R.id.percentileHeadingTv);
            correctHeadingTv.setText(buildCountTvText(performanceDiv.getCorrectPercent(), performanceDiv.getCorrectCount()));
            inCorrectHeadingTv.setText(buildCountTvText(performanceDiv.getIncorrectPercent(), performanceDiv.getIncorrectCount()));
            omittedHeadingTv.setText(buildCountTvText(performanceDiv.getOmittedPercent(), performanceDiv.getOmittedCount()));
        } else {
            percentileTv = (TextView) performanceDivView.findViewById(R.id.percentileHeadingTv);

        }
        myDrawObj = new PerformanceBarDrawable(subscriptionActivity, divisionHeaderPerformanceBarImg.getWidth(), performanceDiv.getCorrectCount(), performanceDiv.getIncorrectCount(), performanceDiv.getOmittedCount());
        divisionHeaderPerformanceBarImg.setImageDrawable(myDrawObj);
        divisionHeaderPerformanceBarImg.setVisibility(View.VISIBLE);

        // The row's expand arrow shows only when the division has child rows to reveal.
        if (!CommonUtils.isNull(performanceDiv.getDivList()) && performanceDiv.getDivList().size() > 0) {
            if (divTrayUpDownImg != null)
                divTrayUpDownImg.setVisibility(View.VISIBLE);
        } else {
            divTrayUpDownImg.setVisibility(View.INVISIBLE);
        }
        if (performanceDiv.getSubjectId() != 0) {
            divisionHeadingTv.setPadding(70, 0, 0, 0);
            divisionHeaderPerformanceBarImg.setPadding(70, 0, 0, 0);
            if (isTablet) {
                performanceDivView.setBackground(getResources().getDrawable(R.drawable.subject_filter_list));
            }
            performanceDivView.setVisibility(View.GONE);
        } else {
            performanceDivView.setOnClickListener(this);
            if (isTablet) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 20, 0, 0);
                performanceDivView.setLayoutParams(params);
            }
        }

        // Phones reuse the row's percentile text for "correct/total (pct%)". Tablets show the
        // percentile rank only when the trailing letters are not the string "null".
        if (!isTablet) {
            if (percentileTv != null) {
                percentileTv.setText(String.valueOf(performanceDiv.getCorrectCount()));
                percentileTv.append("/");
                percentileTv.append(String.valueOf(performanceDiv.getIncorrectCount() + performanceDiv.getCorrectCount() + performanceDiv.getOmittedCount()));
                percentileTv.append(" (");
                percentileTv.append(String.valueOf(performanceDiv.getCorrectPercent()));
                percentileTv.append("%)");
                percentileTv.setVisibility(View.VISIBLE);
            }
        }
        else{
            if(!performanceDiv.getPercentileRankTrailingLetters().equalsIgnoreCase("null")) {
                percentileTextView.setVisibility(View.VISIBLE);
                percentileTv.setVisibility(View.VISIBLE);
                percentileHeadingTv.setVisibility(View.VISIBLE);
                percentileHeadingTv.setText(String.valueOf(performanceDiv.getPercentileRank()));
                percentileHeadingTv.append(performanceDiv.getPercentileRankTrailingLetters());
            }
        }
        subjectDivLayout.addView(performanceDivView);
    }

    /**
     * Formats a tablet column value, for example 45 and 9 give "45% [9]". It returns a String
     * because sb is reused by the next call.
     */
    private String buildCountTvText(byte percent, int count) {
        sb.setLength(0);
        sb.append(percent).append("%").append(" ").append("[").append(count).append("]");
        return sb.toString();
    }

    /**
     * Toggles a parent row between the SUBJECT_HIDE and SUBJECT_SHOW tags and shows or hides every
     * row whose tag equals the parent's id. Both are boxed Integers, so equals compares their
     * values, and parent rows, tagged with Strings, never match. The arrow icon differs between
     * tablet and phone.
     */
    private void showHideSystemsInSelectedSubject(View v) {
        LinearLayout subjectDivLayout = (LinearLayout) cumPerformanceLayout.findViewById(R.id.subjectDivLayout);
        ImageView divTrayUpDownImg = (ImageView) v.findViewById(R.id.divTrayUpDownImg);
        final int childCount = subjectDivLayout.getChildCount();
        View childView;

        if (v.getTag().equals("SUBJECT_HIDE")) {
            v.setTag("SUBJECT_SHOW");
            for (int i = 0; i < childCount; i++) {
                childView = subjectDivLayout.getChildAt(i);
                if (childView.getTag().equals(v.getId())) {
                    childView.setVisibility(View.VISIBLE);
                }
            }
            if (isTablet) {
                divTrayUpDownImg.setImageResource(R.drawable.up_arrow_gray);
            }else{
                divTrayUpDownImg.setImageResource(R.drawable.sub_delete);
            }
        } else {
            v.setTag("SUBJECT_HIDE");
            for (int i = 0; i < childCount; i++) {
                childView = subjectDivLayout.getChildAt(i);
                if (childView.getTag().equals(v.getId())) {
                    childView.setVisibility(View.GONE);
                }
            }
            if (isTablet) {
                divTrayUpDownImg.setImageResource(R.drawable.down_arrow_gray);
            }else{
                divTrayUpDownImg.setImageResource(R.drawable.subj_add);
            }
        }
    }

    /**
     * Applies the three saved expand flags to the tablet panels and sets the up or down arrow for
     * each. MCAT and COLLEGEPREP have no separate subject and system trays here.
     */
    private void setAnswerSubjectSystemHeaderLayouts() {
        if (isAnswerLayoutVisible) {
            cumPerformanceLayout.findViewById(R.id.performanceLayout).setVisibility(View.VISIBLE);
            ((ImageView) cumPerformanceLayout.findViewById(R.id.answerHeaderUpDownImg)).setImageResource(R.drawable.up_arrow_gray);
        } else {
            cumPerformanceLayout.findViewById(R.id.performanceLayout).setVisibility(View.GONE);
            ((ImageView) cumPerformanceLayout.findViewById(R.id.answerHeaderUpDownImg)).setImageResource(R.drawable.down_arrow_gray);
        }
        if (topLevelProduct != QbankEnums.TopLevelProduct.MCAT && topLevelProduct != QbankEnums.TopLevelProduct.COLLEGEPREP) {
            if (isSubjectsLayoutVisible) {
                cumPerformanceLayout.findViewById(R.id.subjectDivLayout).setVisibility(View.VISIBLE);
                ((ImageView) cumPerformanceLayout.findViewById(R.id.subjectTrayUpDownImg)).setImageResource(R.drawable.up_arrow_gray);
            } else {
                cumPerformanceLayout.findViewById(R.id.subjectDivLayout).setVisibility(View.GONE);
                ((ImageView) cumPerformanceLayout.findViewById(R.id.subjectTrayUpDownImg)).setImageResource(R.drawable.down_arrow_gray);
            }
            if (isSystemsLayoutVisible) {
                cumPerformanceLayout.findViewById(R.id.systemDivLayout).setVisibility(View.VISIBLE);
                ((ImageView) cumPerformanceLayout.findViewById(R.id.systemTrayUpDownImg)).setImageResource(R.drawable.up_arrow_gray);
            } else {
                cumPerformanceLayout.findViewById(R.id.systemDivLayout).setVisibility(View.GONE);
                ((ImageView) cumPerformanceLayout.findViewById(R.id.systemTrayUpDownImg)).setImageResource(R.drawable.down_arrow_gray);
            }
        }
    }

    /**
     * Phone color scheme for college-prep-style products and MCAT: a transparent stats background
     * and dark-gray labels and counts.
     */
    private void setMobileColorCodesForCollegePrepAndMcat() {
        cumPerformanceLayout.findViewById(R.id.performanceLayout).setBackgroundColor(getResources().getColor(R.color.transparent_background));
        ((TextView) cumPerformanceLayout.findViewById(R.id.omittedQ)).setTextColor(getResources().getColor(R.color.text_dark_gray));
        ((TextView) cumPerformanceLayout.findViewById(R.id.correctQ)).setTextColor(getResources().getColor(R.color.text_dark_gray));
        ((TextView) cumPerformanceLayout.findViewById(R.id.inCorrectQ)).setTextColor(getResources().getColor(R.color.text_dark_gray));
        ((TextView) cumPerformanceLayout.findViewById(R.id.txtCorrectQuestions)).setTextColor(getResources().getColor(R.color.text_dark_gray));
        ((TextView) cumPerformanceLayout.findViewById(R.id.txtIncorrectQuestions)).setTextColor(getResources().getColor(R.color.text_dark_gray));
        ((TextView) cumPerformanceLayout.findViewById(R.id.txtOmmittedQuestions)).setTextColor(getResources().getColor(R.color.text_dark_gray));
    }

    private void hideCalculatorRows() {
        cumPerformanceLayout.findViewById(R.id.withCalcRow).setVisibility(View.GONE);
        cumPerformanceLayout.findViewById(R.id.withoutCalcRow).setVisibility(View.GONE);
    }

    /**
     * Starts the fetch; the callback stores the map and draws it only when it has data and no
     * error. The first map entry alone is checked for errors. Error codes from the server pass
     * straight to the dialog; a non-null empty division list uses code 4, and a null or empty map
     * uses code 5.
     */
    private void fetchPerformanceDataFromServer() {

        try {

            this.cumPerformanceAsyncTask = new CumPerformanceAsyncTask(subscriptionActivity, isTablet, topLevelProduct);
            this.cumPerformanceAsyncTask.setDelegate(new TaskDelegate() {
                @Override
                public void taskComplete(Object data) {
                    Map<Integer, CumPerformanceResult> cumPerformanceResult = (Map<Integer, CumPerformanceResult>)data;
                    if (!CommonUtils.isNullOrEmpty(cumPerformanceResult)) {
                        CumPerformanceResult res = cumPerformanceResult.values().iterator().next();
                        if (res != null) {
                            if (res.getErrCode() != 0) {
                                showPerformanceView(false);
                                CommonUtils.ShowDialog(null, res.getErrCode(), "No Test Records Found", getErrorString(), subscriptionActivity);
                            } else if (res.getDivList() != null && res.getDivList().isEmpty()) {
                                showPerformanceView(false);
                                CommonUtils.ShowDialog(null, 4, "No Test Records Found", getErrorString(), subscriptionActivity);
                            } else {
                                // Stored before initializeViews because that method reads the
                                // field, not the callback argument.
                                cumPerformanceResultMap = cumPerformanceResult;
                                initializeViews();
                            }
                        } else {
                            showPerformanceView(false);
                            CommonUtils.ShowDialog(null, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue", "Unexpected error! Please contact support@company.example, if the problem persists.", subscriptionActivity);
                        }
                    } else {
                        showPerformanceView(false);
                        CommonUtils.ShowDialog(null, 5, "No Test Records Found", getErrorString(), subscriptionActivity);
                    }
                }
            });
            this.cumPerformanceAsyncTask.execute();
        } catch (Exception ex) {
            showPerformanceView(false);
            CommonUtils.ShowDialog(ex, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue", "Unexpected error! Please contact support@company.example, if the problem persists.", subscriptionActivity);
        }
    }

    /**
     * Sims and regular tests need different hints on what to do before results exist.
     */
    private String getErrorString(){
        if(isSim){
            return "All blocks must be completed to view the performance/score report";
        }else{
            return "Press 'CREATE TEST' to generate a new test and 'End' to submit for scoring.";
        }
    }

    /**
     * Toggles the whole data container; individual panels inside keep their own visibility.
     */
    private void showPerformanceView(boolean isDataAvailable){
        //Handling performance data visibility
        if(!isDataAvailable){
            cumPerformanceLayout.findViewById(R.id.performanceDataLayout).setVisibility(View.GONE);
        }else{
            cumPerformanceLayout.findViewById(R.id.performanceDataLayout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * cancel(true) asks the running fetch to stop, interrupting its thread if needed; the
     * division-name task is not cancelled and checks isAdded in its callback instead.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.cumPerformanceAsyncTask != null) {
            this.cumPerformanceAsyncTask.cancel(true);
        }
        this.cumPerformanceAsyncTask = null;
    }
}
