/*
 * Shows a score report built from a SimPerformance object. onCreateView either reuses a report
 * from the bundle kept in RetainedFragment or fetches one with SimPerformanceAsyncTask.
 * initializeView then fills in the user name, builds the division list through
 * SimPerformanceAdapter and draws the overall score on a PerformanceArc. Tapping a section header
 * flips isShowSuperDivision or isShowSubDivision, and showHideDivision rebuilds the list from the
 * stored simPerformance. The toolbar refresh view runs RecalculateSimPerformanceAsyncTask, whose
 * result only redraws the arc. onSaveInstanceState pushes the current report back into the
 * retained fragment so a recreated view can skip the fetch.
 */
package com.garritec.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.asynctasks.RecalculateSimPerformanceAsyncTask;
import com.garritec.asynctasks.SimPerformanceAsyncTask;
import com.garritec.asynctasks.TaskDelegate;
import com.garritec.bean.SimPerformance;
import com.garritec.bean.SimPerformanceDiv;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.draw.PerformanceArc;
import com.garritec.service.RestQbankClient;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.ui.filter.SimPerformanceAdapter;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;
import com.garritec.util.QbankConstants;

/*
 * This class fetches the performance data and displays it in the list
 */
public class SimPerformanceFragment extends Fragment {
    // VARIABLES
    private boolean isTablet, isShowSuperDivision = true, isShowSubDivision = true;
    /**
     * simPerformance backs the list, the arc and the saved state, while recalculatedSimPerformance
     * holds only the latest recalculation result, which feeds the arc alone.
     */
    private SimPerformance simPerformance,recalculatedSimPerformance;

    private SubscriptionActivity subscriptionActivity;
    private QbankApplication qbankApplication;
    private QbankEnums.TopLevelProduct topLevelProduct;
    private View simPerformanceLayout;
    private View recalculateScore;
    private SimPerformanceAdapter mAdapter;
    private ListView divisionListView;
    /**
     * Bounds handed to the arc in setOverallPerformance, 0 and 800. Nothing in this class changes
     * them.
     */
    private int startRange = 0,endRange = 800;
    private Toolbar toolbar;

    /**
     * Invoked on the start of the fragment.The fragment does initializations of variables
     *
     * @param savedInstanceState
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscriptionActivity = (SubscriptionActivity) getActivity();
        isTablet = CommonUtils.isTablet(subscriptionActivity);
        qbankApplication = CommonUtils.getApplicationContext(subscriptionActivity);
        topLevelProduct = CommonUtils.getTopLevelProduct(subscriptionActivity);

        if (qbankApplication == null) {
            return;
        }
    }

    /**
     * Invoked on creating the UI fragment first time .The fragment contains the layout of the activity
     *
     * @param inflater           :interface helpers in fragment class
     * @param container:         :refers to single view
     * @param savedInstanceState
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Without the application object no layout is inflated, so no later method that touches
        // simPerformanceLayout runs from here.
        if (qbankApplication == null) {
            return null;
        }
        subscriptionActivity.getSupportActionBar().setTitle("Score Report");
        simPerformanceLayout = inflater.inflate(R.layout.sim_performance, container, false);
        CommonUtils.hideAllToolbarOptions(subscriptionActivity);
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        // The refresh control is made visible here, but its click listener is only attached in
        // initializeView, so tapping it before a report is shown does nothing.
        toolbar.findViewById(R.id.refreshScore).setVisibility(View.VISIBLE);
        recalculateScore  = toolbar.findViewById(R.id.refreshScore);
        // Reads the bundle that onSaveInstanceState pushed, if any, so a recreated fragment can
        // show the same report without another server call.
        Bundle previousData = RetainedFragment.getInstance(getFragmentManager()).popData();
        if(previousData!=null) {
            simPerformance = (SimPerformance) previousData.getSerializable("SIM_PERFORMANCE");
            // A retained bundle whose performance entry is null fetches the report again.
            if(simPerformance!=null)
                initializeView();
            else
                getSimPerformanceFromServer();
        }
        else
            getSimPerformanceFromServer();
        return simPerformanceLayout;
    }

    /*
    * sets the performance arc view and its score & range related parameters
    * */
    private void  setOverallPerformance(SimPerformance simPerformance){
        // Draws the overall score. It is called with the fetched report from initializeView and
        // again with each successful recalculation result.
        PerformanceArc performanceArc = (PerformanceArc)simPerformanceLayout.findViewById( R.id.performanceArc);
        performanceArc.setMinimumWidth(10);
        performanceArc.setAnimDuration(2000);
        // Passes the device type, the two scores from the report, the fixed value 100 and the
        // endRange and startRange fields, in that order.
        performanceArc.showValue(isTablet,simPerformance.getAssessmentScore(),
                simPerformance.getUsmleScore(),100,
                endRange,startRange,true);
    }
    /**
     * Rebuilds the whole adapter content from scratch. It adds a "Subjects" header, then the super
     * divisions if expanded, then a "Systems" header, then the divisions if expanded and present.
     * Both headers are always added, so a collapsed section stays on screen and can be tapped open
     * again.
     */
    private void showHideDivision(){
        mAdapter.resetListView();
        SimPerformanceDiv simPerformanceDiv = new SimPerformanceDiv();
        simPerformanceDiv.setDivName("Subjects");
        simPerformanceDiv.setSectionHeading(true);
        simPerformanceDiv.setSuperDivision(true);
        mAdapter.addSectionHeaderItem(simPerformanceDiv);
        // getSuperDivList is not null-checked here. A report fetched by this class is only stored
        // after that list has been found non-empty.
        if(isShowSuperDivision)
        for(int index=0;index<simPerformance.getSuperDivList().size();index++)
        {
            mAdapter.addItem(simPerformance.getSuperDivList().get(index));
        }
        SimPerformanceDiv simPerformanceDivs = new SimPerformanceDiv();
        simPerformanceDivs.setDivName("Systems");
        simPerformanceDivs.setSectionHeading(true);
        simPerformanceDivs.setSuperDivision(false);
        mAdapter.addSectionHeaderItem(simPerformanceDivs);
        // The division list may be null. In that case only the "Systems" header is shown.
        if(isShowSubDivision && simPerformance.getDivList()!=null)
        for(int index=0;index<simPerformance.getDivList().size();index++)
        {
            mAdapter.addItem(simPerformance.getDivList().get(index));
        }
    }
    /**
     * Starts a recalculation in the background. The result comes back through the delegate below,
     * and only the arc changes; the list and simPerformance keep the earlier data.
     */
    private void recalculatePerformance(View v){
        try {
            RecalculateSimPerformanceAsyncTask recalculateSimPerformanceAsyncTask = new RecalculateSimPerformanceAsyncTask(subscriptionActivity,isTablet);
            recalculateSimPerformanceAsyncTask.setDelegate(new TaskDelegate() {
                @Override
                public void taskComplete(Object result) {
                    // Stored apart from simPerformance, so a saved state or a later list rebuild
                    // still uses the originally fetched report.
                    recalculatedSimPerformance = (SimPerformance) result;
                    if(recalculatedSimPerformance!=null){
                        // A non-zero error code shows a dialog with the server's text and leaves
                        // the arc showing the previous score.
                        if(recalculatedSimPerformance.getErrCode() != 0){
                            CommonUtils.ShowDialog(null, recalculatedSimPerformance.getErrCode(), " Error in recalculation of sim performance", recalculatedSimPerformance.getErrText(), subscriptionActivity);
                        }else{
                            setOverallPerformance(recalculatedSimPerformance);
                        }
                    }else{
                        CommonUtils.ShowDialog(null, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue", "Unexpected error! Please contact support@company.example, if the problem persists.", subscriptionActivity);
                    }

                }
            });
            recalculateSimPerformanceAsyncTask.execute();
        }catch(Exception e){
            // Covers failures while creating or starting the task. Unlike the fetch path, the
            // report layout stays visible.
            CommonUtils.ShowDialog(e, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue", "Unexpected error! Please contact support@company.example, if the problem persists.", subscriptionActivity);
        }

    }

    /**
     * Invoked on creating activity after the onCreateView This method initializes other resources if the base activity is created
     *
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //---hiding the keyboard---
        InputMethodManager imm = (InputMethodManager) subscriptionActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when some view in the activity holds focus, since the window
        // token comes from that view.
        View currentFocus = subscriptionActivity.getCurrentFocus();
        if (currentFocus != null) {
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    /**
     * Invoked on the save state of the current fragment
     *
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // simPerformance may still be null if the fetch failed or has not finished. onCreateView
        // then treats the null entry as a reason to fetch again.
        outState.putSerializable("SIM_PERFORMANCE",simPerformance);
        // A clone is pushed because outState is cleared right after. Without the copy, the
        // retained fragment would hold an emptied bundle.
        RetainedFragment.getInstance(getFragmentManager()).pushData((Bundle) outState.clone(), false);
        // The data is kept in the retained fragment instead of the saved state
        outState.clear();
    }

    /* fetches the sim performance from the server
    *
    * */
    private void getSimPerformanceFromServer() {
        try {

                // The result is handled in the delegate. Only a non-null result with error code 0
                // and a non-empty super division list is kept in simPerformance and shown.
                SimPerformanceAsyncTask simPerformanceAsyncTask = new SimPerformanceAsyncTask(subscriptionActivity,isTablet);
                simPerformanceAsyncTask.setDelegate(new TaskDelegate() {
                    @Override
                    public void taskComplete(Object result) {
                        SimPerformance simPerformanceResult = (SimPerformance) result;
                        // A null result means the call itself failed. Every failure branch hides
                        // the data layout and the refresh icon before showing a dialog.
                        if (simPerformanceResult != null){ //if sim perf fetch was successful...
                            if (simPerformanceResult.getErrCode() != 0) {
                                showHideLayouts(false);
                                CommonUtils.ShowDialog(null, simPerformanceResult.getErrCode(), "No Test Records Found", simPerformanceResult.getErrText(), subscriptionActivity);
                            } else if(simPerformanceResult.getSuperDivList()==null || simPerformanceResult.getSuperDivList().isEmpty()){
                                showHideLayouts(false);
                                // The value 4 is passed as the dialog's code, in place of the
                                // server error code used in the branch above.
                                CommonUtils.ShowDialog(null, 4, "No Score report Found",
                                        "All blocks must be completed to view the performance/score report", subscriptionActivity);
                            }else{
                                //If simPerformance is not null move on the initialize the views.
                                simPerformance = simPerformanceResult;
                                showHideLayouts(true);
                                initializeView();
                            }
                        } else {
                            showHideLayouts(false);
                            CommonUtils.ShowDialog(null, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue", "Unexpected error! Please contact support@company.example, if the problem persists.", subscriptionActivity);
                        }
                    }
                });

            simPerformanceAsyncTask.execute();
        } catch (Exception e) {
            showHideLayouts(false);
            CommonUtils.ShowDialog(e, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue", "Unexpected error! Please contact support@company.example, if the problem persists.", subscriptionActivity);
        }
    }

    /**
     * Initializes view elements
     */
    private void initializeView() {
        // The name is appended rather than set, so it relies on a freshly inflated layout. Each
        // created view reaches this method at most once, either directly from onCreateView or from
        // the fetch callback.
        showHideLayouts(true);
        ((TextView) simPerformanceLayout.findViewById(R.id.name)).append(RestQbankClient.userInfo.getFirstName());
        ((TextView) simPerformanceLayout.findViewById(R.id.name)).append(" ");
        ((TextView) simPerformanceLayout.findViewById(R.id.name)).append(RestQbankClient.userInfo.getLastName());
        // Exceptions from recalculatePerformance are only printed, so a failed tap leaves the
        // screen unchanged.
        recalculateScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    recalculatePerformance(v);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Both callers reach this point only with a non-null report. The check keeps the adapter
        // and arc setup from running without one.
        if (simPerformance != null) {
            // Set the adapter...
            mAdapter = new SimPerformanceAdapter(subscriptionActivity, isTablet, getResources().getConfiguration().orientation);
            // Show/Hide divisions...
             showHideDivision();
            // Set the adapter...
            divisionListView = (ListView) simPerformanceLayout.findViewById(R.id.divisionListView);
            divisionListView.setAdapter(mAdapter);
            // Header rows toggle their section's flag and arrow. Every tap, header or not, then
            // ends in a full list rebuild.
            divisionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                    SimPerformanceDiv simPerformanceDiv = (SimPerformanceDiv) parent.getItemAtPosition(position);
                    if (simPerformanceDiv != null && simPerformanceDiv.isSectionHeading()) {
                        ImageView divTrayUpDownImg = (ImageView) view.findViewById(R.id.divTrayUpDownImg);
                        // Collapsing either section first hides sectionsTag, and the check below
                        // shows it again while the other section is still open. For example,
                        // tapping Subjects with both sections open hides the tag and then shows it
                        // again; it stays hidden only when both sections are collapsed.
                        if (simPerformanceDiv.isSuperDivision()) {
                            if(isShowSuperDivision){
                                isShowSuperDivision = false;
                                divTrayUpDownImg.setImageResource(R.drawable.up_arrow_gray);
                                simPerformanceLayout.findViewById(R.id.sectionsTag).setVisibility(View.GONE);
                            }
                            else{
                                isShowSuperDivision = true;
                                divTrayUpDownImg.setImageResource(R.drawable.down_arrow_gray);
                            }
                        }else {
                            if(isShowSubDivision){
                                isShowSubDivision = false;
                                divTrayUpDownImg.setImageResource(R.drawable.up_arrow_gray);
                                simPerformanceLayout.findViewById(R.id.sectionsTag).setVisibility(View.GONE);
                            }
                            else{
                                isShowSubDivision = true;
                                divTrayUpDownImg.setImageResource(R.drawable.down_arrow_gray);
                            }
                        }
                        if(isShowSuperDivision || isShowSubDivision)
                            simPerformanceLayout.findViewById(R.id.sectionsTag).setVisibility(View.VISIBLE);
                    }
                    // Runs for any tapped row. A non-header tap just rebuilds the same items from
                    // the unchanged flags.
                    showHideDivision();
                }
            });

            // Draws the arc with the fetched report; a later recalculation replaces the score
            // through the refresh listener.
            setOverallPerformance(simPerformance);

        }

    }

    /* shows/hides the layout
    *
    * @param show - determines whether to display the score report data layout
    * */
    private void showHideLayouts(boolean show){
        // Showing reveals only the data layout and does not bring back the refresh icon, which
        // onCreateView made visible. Hiding removes both, so after a failed fetch recalculation
        // cannot be started.
        if(show){
            simPerformanceLayout.findViewById(R.id.scoreReportDataLayout).setVisibility(View.VISIBLE);
        }else{
            simPerformanceLayout.findViewById(R.id.scoreReportDataLayout).setVisibility(View.GONE);
            toolbar.findViewById(R.id.refreshScore).setVisibility(View.GONE);
        }

    }
}
