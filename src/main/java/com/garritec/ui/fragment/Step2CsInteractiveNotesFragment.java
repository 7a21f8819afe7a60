/*
 * Runs a timed patient-note form: it binds an InteractivePatientNotesBean to a data-binding
 * layout, caps two free-text editors at a line limit, switches section tabs, reorders diagnoses
 * and drives a TimerThread. onCreateView inflates and wires the views, restores state popped from
 * a RetainedFragment, then calls initialize to bind the bean. onSaveInstanceState pushes the state
 * back into that RetainedFragment. The timer is built or re-seeded in onResume, and
 * timerThreadPaused carries a user-requested pause across recreation. A confirmed submit calls
 * endOrSubmit, which marks the bean submitted and copies diagnosis editor text into it; back or
 * submit while submitted returns to editing.
 */
package com.garritec.ui.fragment;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.InteractivePatientNotesBean;
import com.garritec.bean.Step2CsDiagnosis;
import com.garritec.customcontrol.tooltips.ViewToolTip;
import com.garritec.databinding.InteractiveNotesFragmentBinding;
import com.garritec.ui.activity.ParentActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.ui.filter.TimerThread;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.QbankEnums;

public class Step2CsInteractiveNotesFragment extends UsmleAdditionalSubjectsFragment {

    private InteractiveNotesFragmentBinding fragmentBinding;

    private View historyTab;
    private View phyExamTab;
    private View dataIntpreTab;

    private EditText historyEditText;
    private EditText phyExamEditText;

    private InteractivePatientNotesBean interactiveNotes;

    private ViewToolTip.TooltipView tooltipView;

    private TextView linesCountHistoryText;
    private TextView linesCountPhyExamText;
    private TextView characterCountHistoryText;
    private TextView characterCountPhyExamText;

    private ProgressBar progressBar;

    /**
     * Last elapsed time read from the timer in updateTime; it seeds the timer in onResume and is
     * saved for recreation.
     */
    private long timeInMillis = 0;
    /**
     * Upper bound on editor lines enforced by both text watchers; onCreateView raises it to 25
     * when not on a tablet.
     */
    private int maxLineAllowed = 15;

    /**
     * Pause state chosen by the user or the submit dialog, kept apart from the lifecycle pause in
     * onPause so onResume can restore it.
     */
    private boolean timerThreadPaused = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Bundle bundle = null;

        // parentLayout must be set before super.onCreateView and initializeViews, which both look
        // views up through it.
        fragmentBinding = DataBindingUtil
                .inflate(inflater, R.layout.interactive_notes_fragment, container, false);
        parentLayout = fragmentBinding.getRoot();
        super.onCreateView(inflater, container, savedInstanceState);

        initializeViews();

        // State comes from the RetainedFragment rather than savedInstanceState, because
        // onSaveInstanceState moves everything there and clears the system bundle.
        RetainedFragment retainedFragment = RetainedFragment.getInstance(getFragmentManager());
        bundle = retainedFragment.popData();
        // to customize toolbar subtitle for Patient note screen
        customizeToolbarForPatienNote(toolbar, (AppCompatActivity) getActivity());
        if (bundle != null) {
            // isSaveIntanceState and topicId are read here but not written by this class's
            // onSaveInstanceState.
            isSaveIntanceState = bundle.getBoolean("isSaveIntanceState", false);
            topicId = bundle.getInt("topicId");
            interactiveNotes = (InteractivePatientNotesBean) bundle.getSerializable("interactiveNotes");
            timeInMillis = bundle.getLong("timeInMillis", 0);
            timerThreadPaused = bundle.getBoolean("timerThreadPaused", false);
        }

        // Set before initialize so the text watchers, which read the field on every edit, see the
        // final limit.
        if (!isTablet) {
            maxLineAllowed = 25;
        }
        initialize();

        return parentLayout;
    }

    @Override
    public void initialize() {
        isInteractiveNotesFragment = true;
        // A null bean means a fresh start, so the history tab is selected by default.
        if (interactiveNotes == null) {
            interactiveNotes = new InteractivePatientNotesBean();
            if (historyTab != null) {
                historyTab.setSelected(true);
            }
        } else {
            // On phones the saved section decides which tab is shown selected; on tablets tab
            // selection is left alone.
            if (!isTablet) {
                switch (interactiveNotes.getSection()) {
                    case PHYSICAL_EXAM:
                        if (phyExamTab != null) {
                            phyExamTab.setSelected(true);
                        }
                        break;
                    case DATA_INTERPRETATION:
                        if (dataIntpreTab != null) {
                            dataIntpreTab.setSelected(true);
                        }
                        break;
                    default:
                        if (historyTab != null) {
                            historyTab.setSelected(true);
                        }
                        break;
                }
            }
        }
        // colorMode is inherited; its id is copied into the bean so that layout bindings and
        // showToolTip can read it.
        interactiveNotes.setColorMode(colorMode.getColorModeId());

        // The handler is bound after the bean is final, so layout click bindings reach this
        // instance's methods.
        fragmentBinding.setHandler(Step2CsInteractiveNotesFragment.this);
        fragmentBinding.setInteractiveNotes(interactiveNotes);

    }

    @Override
    protected void initializeViews() {
        // Every lookup depends on parentLayout, which onCreateView assigns before calling this
        // method.
        if (parentLayout != null) {
            progressBar = parentLayout.findViewById(R.id.indeterminateBar);
            historyEditText = parentLayout.findViewById(R.id.historyEditText);
            phyExamEditText = parentLayout.findViewById(R.id.phyExamEditText);
            historyTab = parentLayout.findViewById(R.id.historyTab);
            phyExamTab = parentLayout.findViewById(R.id.phyExamTab);
            dataIntpreTab = parentLayout.findViewById(R.id.dataIntpreTab);
            linesCountHistoryText = parentLayout.findViewById(R.id.linesCountHistory);
            linesCountPhyExamText = parentLayout.findViewById(R.id.linesCountPhyExam);
            characterCountHistoryText = parentLayout.findViewById(R.id.characterCountHistory);
            characterCountPhyExamText = parentLayout.findViewById(R.id.characterCountPhyExam);

            // listeners
            setOnclickListner(parentLayout.findViewById(R.id.submitForm));
            setOnclickListner(parentLayout.findViewById(R.id.backForm));
            setOnclickListner(historyTab);
            setOnclickListner(phyExamTab);
            setOnclickListner(dataIntpreTab);
            historyEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Once the text wraps past the limit, the final character is removed, not
                    // necessarily the one just typed. The deletion fires this watcher again, so
                    // the check repeats on the shorter text.
                    if (historyEditText.getLineCount() > maxLineAllowed) {
                        historyEditText.getText().delete(historyEditText.getText().length() - 1,
                                historyEditText.getText().length());

                    } else {
                        // The counters are refreshed only when the text is within the limit.
                        CommonViewUtils.setTextInTextView(characterCountHistoryText,
                                String.valueOf(s.length()));
                        // getLineCount is 0 before the editor is laid out, so the counter shows 1
                        // instead of 0.
                        CommonViewUtils.setTextInTextView(linesCountHistoryText,
                                String.valueOf((historyEditText.getLineCount()
                                        != 0 ? historyEditText.getLineCount()
                                        : 1)));

                    }
                }
            });
            phyExamEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Same limit rule as the history editor: the final character is removed, and
                    // the deletion re-enters this watcher.
                    if (phyExamEditText.getLineCount() > maxLineAllowed) {
                        phyExamEditText.getText().delete(phyExamEditText.getText().length() - 1,
                                phyExamEditText.getText().length());

                    } else {
                        CommonViewUtils.setTextInTextView(characterCountPhyExamText,
                                String.valueOf(s.length()));
                        // A count of 0 before layout is shown as 1, as for history.
                        CommonViewUtils.setTextInTextView(linesCountPhyExamText,
                                String.valueOf((phyExamEditText.getLineCount()
                                        != 0 ? phyExamEditText.getLineCount()
                                        : 1)));

                    }

                }
            });

            if (isTablet) {
                // keep the scrolling parent from stealing touches while the focused editor scrolls
                View.OnTouchListener onTouchListener = new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (v.hasFocus()) {
                            // The editor's grandparent is asked not to intercept touches, so a
                            // drag inside a focused editor scrolls its text and not the outer
                            // container.
                            v.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                            int action = event.getAction();
                            switch (action & MotionEvent.ACTION_MASK) {
                                // Interception is allowed again when the finger lifts. Returning
                                // false leaves the event to the editor's own handling.
                                case MotionEvent.ACTION_UP:
                                    v.getParent().getParent()
                                            .requestDisallowInterceptTouchEvent(false);
                                    break;
                            }
                        }
                        return false;
                    }
                };
                historyEditText.setOnTouchListener(onTouchListener);
                phyExamEditText.setOnTouchListener(onTouchListener);
            }
            // settingsView is inherited and made visible so that openSettings can be reached from
            // this screen.
            CommonUtils.showHideGone(settingsView, true);
        }
    }

    private void setOnclickListner(View view) {
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is closed before any branch, so tab switches and submit both dismiss it.
        CommonUtils.closeKeyBoard(getActivity());
        if (v.getId() == R.id.submitForm || v.getId() == R.id.backForm) {
            // When not yet submitted, both buttons ask for confirmation; once submitted, either
            // one returns to editing.
            if (!interactiveNotes.isSubmitted()) {
                if (timerThread != null) {
                    // The timer pauses as soon as the button is pressed, even when an existing
                    // dialog suppresses a new one.
                    timerThread.setPaused(true);
                    timerThreadPaused = true;
                }

                if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager())) {
                    final CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                    customDialogFragment.setPositiveButtonText("OK");
                    customDialogFragment.setNegativeButtonText("Cancel");
                    customDialogFragment
                            .setTitle("Confirm Submit?");
                    customDialogFragment
                            .setMessage("Are you sure you want to submit patient notes?");
                    customDialogFragment
                            .setPositiveButtonClick(new DialogInterface.OnClickListener() {
                                // The fragment is looked up in container_body rather than
                                // captured, so the callback reaches the instance currently shown,
                                // even after recreation.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ((Step2CsInteractiveNotesFragment)
                                            customDialogFragment.getFragmentManager()
                                                    .findFragmentById(R.id.container_body))
                                            .endOrSubmit();
                                }
                            });

                    customDialogFragment
                            .setNegativeButtonClick(new DialogInterface.OnClickListener() {
                                // Cancel resumes the timer that was paused when the button was
                                // pressed.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ((Step2CsInteractiveNotesFragment)
                                            customDialogFragment.getFragmentManager()
                                                    .findFragmentById(R.id.container_body))
                                            .resumeTimer();
                                }
                            });
                    customDialogFragment.show(getActivity());
                }
            } else {
                returntoEditForm();
            }
        } else if (v.getId() == R.id.historyTab || v.getId() == R.id.phyExamTab
                || v.getId() == R.id.dataIntpreTab) {
            switchTab(v);
        }
    }

    /**
     * Clears the submitted flag and unpauses the timer, reversing endOrSubmit; it is used by a
     * second submit or back press and by goBack.
     */
    private void returntoEditForm() {
        interactiveNotes.setSubmitted(false);

        if (timerThread != null) {
            timerThread.setPaused(false);
            timerThreadPaused = false;
        }
    }

    private void setListDataFromView() {

        InteractivePatientNotesBean interactiveNotes = this.interactiveNotes;
    }

    /**
     * Copies diagnosis editor text into the bean for indices start to end-1. It assumes child i of
     * diagnosisCardList shows diagnosis i, and that each findings list has at least as many
     * entries as there are history editor rows.
     */
    private void setDiagnosisListData(int start, int end) {

        if (interactiveNotes != null) {
            ViewGroup diagnosisCardList = (ViewGroup) parentLayout.findViewById(R.id.diagnosisCardList);
            if (diagnosisCardList != null) {
                for (int i = start; i < end; i++) {
                    Step2CsDiagnosis diagnosis = interactiveNotes.getDiagnosisList().get(i);
                    // Both loops read children by position, so card and row order must match the
                    // bean's list order.
                    View diagnosisLayout = diagnosisCardList.getChildAt(i);


                    EditText etDiagnosisTitle = (EditText) diagnosisLayout.findViewById(R.id.diagnosisTitle);
                    if (etDiagnosisTitle != null) {
                        diagnosis.setDiagnosisTitle(etDiagnosisTitle.getText().toString());
                    }

                    ViewGroup historyFindingsList = (ViewGroup) diagnosisLayout.findViewById(R.id.historyFindingsList);
                    ViewGroup physicalExamFindingsList = (ViewGroup) diagnosisLayout.findViewById(R.id.physicalExamFindingsList);

                    // Rows are counted from the history column only, and the physical exam editor
                    // at the same index forms the other half of row j.
                    if (historyFindingsList != null && physicalExamFindingsList != null) {
                        int findingCount = historyFindingsList.getChildCount();
                        for (int j = 0; j < findingCount; j++) {
                            boolean isViewEmpty = true;
                            EditText etHistoryFinding = (EditText) historyFindingsList.getChildAt(j);
                            // This stays null when the editor is missing, and null is then stored,
                            // because equals against null is false.
                            String historyFinding = null;
                            if (etHistoryFinding != null) {
                                historyFinding = etHistoryFinding.getText().toString().trim();
                                if (historyFinding.length() > 0) {
                                    isViewEmpty = false;
                                }
                            }
                            EditText etPhysicalExamFinding = (EditText) physicalExamFindingsList.getChildAt(j);
                            String physicalExamFinding = null;
                            if (etPhysicalExamFinding != null) {
                                physicalExamFinding = etPhysicalExamFinding.getText().toString().trim();
                                if (physicalExamFinding.length() > 0) {
                                    isViewEmpty = false;
                                }
                            }

                            // a submitted row with one filled column keeps a blank placeholder in the other
                            if (!isViewEmpty && interactiveNotes.isSubmitted() && CommonUtils.isNullOrEmpty(historyFinding)) {
                                diagnosis.getHistoryFindingsList().set(j, " ");
                            } else if (!diagnosis.getHistoryFindingsList().get(j).equals(historyFinding)) {
                                diagnosis.getHistoryFindingsList().set(j, historyFinding);
                            }

                            if (!isViewEmpty && interactiveNotes.isSubmitted() && CommonUtils.isNullOrEmpty(physicalExamFinding)) {
                                diagnosis.getPhysicalExamFindingsList().set(j, " ");
                            } else if (!diagnosis.getPhysicalExamFindingsList().get(j).equals(physicalExamFinding)) {
                                diagnosis.getPhysicalExamFindingsList().set(j, physicalExamFinding);
                            }

                        }
                    }
                }
            }
        }


    }

    /**
     * Requires all three tabs to exist. Clicking the selected tab does nothing; otherwise the
     * bean's section is set and the other two tabs are deselected.
     */
    private void switchTab(View v) {
        if (v.isSelected()) {
            return;
        }
        v.setSelected(true);

        if (v.getId() == R.id.historyTab) {
            interactiveNotes.setSection(QbankEnums.STEP2CS_SECTION.HISTORY);
            phyExamTab.setSelected(false);
            dataIntpreTab.setSelected(false);

        } else if (v.getId() == R.id.phyExamTab) {
            interactiveNotes.setSection(QbankEnums.STEP2CS_SECTION.PHYSICAL_EXAM);
            historyTab.setSelected(false);
            dataIntpreTab.setSelected(false);

        } else if (v.getId() == R.id.dataIntpreTab) {
            interactiveNotes.setSection(QbankEnums.STEP2CS_SECTION.DATA_INTERPRETATION);
            phyExamTab.setSelected(false);
            historyTab.setSelected(false);

        }

    }

    @Override
    public void updateTime(Message msg) {
        if (!interactiveNotes.isSubmitted()) {
            if (!CommonUtils.isNullOrEmpty((String) msg.obj)) {
                interactiveNotes.setTimeSpent((String) msg.obj);
            }

            if (timerThread != null) {
                // The raw millis are cached so onResume and onSaveInstanceState can restore the
                // clock.
                timeInMillis = timerThread.getTimeMillis();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (timerThread != null) {
            // The lifecycle pause leaves timerThreadPaused untouched, so onResume restores the
            // user's own pause choice.
            timerThread.setPaused(true);
        }
    }

    @Override
    public void onResume() {
        // An existing thread is re-seeded with the cached millis instead of being replaced.
        if (timerThread == null) {
            timerThread = new TimerThread((ParentActivity) getActivity(),
                    timeInMillis);
        } else {
            timerThread.setTimeMillis(timeInMillis);
        }
        timerThread.startThread();
        // The saved pause flag is applied after starting, so a note left paused by the submit
        // dialog stays paused.
        timerThread.setPaused(timerThreadPaused);
        super.onResume();
    }

    @Override
    public void addDiagnosisRow(int indexInDiagnosisList) {
        interactiveNotes.getDiagnosisList().get(indexInDiagnosisList).getHistoryFindingsList().add("");
        interactiveNotes.getDiagnosisList().get(indexInDiagnosisList).getPhysicalExamFindingsList().add("");
    }

    @Override
    public void addDiagnosticStudyRow() {
        interactiveNotes.getDiagnosticStudy().add("");
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        setListDataFromView();
        // The same keys are read back in onCreateView.
        savedInstanceState.putLong("timeInMillis", timeInMillis);
        savedInstanceState.putSerializable("interactiveNotes", interactiveNotes);
        savedInstanceState.putBoolean("timerThreadPaused", timerThreadPaused);
        RetainedFragment retainedFragment = RetainedFragment
                .getInstance(getFragmentManager());
        // A clone goes to the RetainedFragment and the original bundle is cleared, so the
        // serialized bean does not travel in the system bundle.
        retainedFragment.pushData((Bundle) savedInstanceState.clone(), false);
        savedInstanceState.clear();
    }

    @Override
    public void resetAndIntialize() {
        interactiveNotes.resetAndIntialize();
        if (timerThread != null) {
            timerThread.setTimeMillis(0);
            timerThread.setPaused(false);
            timerThreadPaused = false;
        }
    }

    /**
     * Swaps the diagnosis with its predecessor. Example: [A,B,C] with moveUp(2) becomes [A,C,B];
     * moveUp(0) leaves the list unchanged.
     */
    @Override
    public void moveUp(int position) {
        if (position > 0) {
            Step2CsDiagnosis temp = interactiveNotes.getDiagnosisList().get(position);
            interactiveNotes.getDiagnosisList().set(position, interactiveNotes.getDiagnosisList().get(position - 1));
            interactiveNotes.getDiagnosisList().set(position - 1, temp);
        }
    }

    @Override
    public void moveDown(int position) {
        if (position < interactiveNotes.getDiagnosisList().size() - 1) {
            Step2CsDiagnosis temp = interactiveNotes.getDiagnosisList().get(position);
            interactiveNotes.getDiagnosisList().set(position, interactiveNotes.getDiagnosisList().get(position + 1));
            interactiveNotes.getDiagnosisList().set(position + 1, temp);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the title, subtitle and colour changes made in customizeToolbarForPatienNote.
        CommonUtils.resetToolbar(toolbar, getResources());
    }



    /**
     * Needs an activity with a support action bar. The header colour is painted on the toolbar's
     * parent view, not on the toolbar.
     */
    private void customizeToolbarForPatienNote(Toolbar toolbar, AppCompatActivity appCompatActivity) {
        appCompatActivity.getSupportActionBar().setTitle(appCompatActivity.getResources()
                .getString(R.string.clinical_patient_notes_title));
        toolbar.setSubtitle("Patient Note");

        // for setting toolbar subtitle color
        toolbar.setSubtitleTextColor(
                appCompatActivity.getResources().getColor(R.color.text_color_white));

        // for setting toolbar layout background color

        ((View) toolbar.getParent()).setBackgroundColor(
                getResources().getColor(R.color.step2cs_toolbar_header));
    }


    @Override
    public void showStep2CSSectionInfo(View view, QbankEnums.STEP2CS_SECTION section) {
        switch (section) {
            case PHYSICAL_EXAM: {
                showToolTip(view, getResources().getText(R.string.step2Cs_phy_exam_info));
                break;
            }
            case DATA_INTERPRETATION: {
                showToolTip(view, getResources().getText(R.string.step2Cs_data_intpre_info));
                break;
            }
            case HISTORY: {
                showToolTip(view, getResources().getText(R.string.step2Cs_history_info));
                break;
            }
            default: {
                break;
            }
        }
    }

    private void showToolTip(View view, CharSequence charSequence) {
        // A width of 0 is passed to the tooltip builder on phones; tablets use 500.
        int width = 0;
        CharSequence text = charSequence;

        if (isTablet) {
            width = 500;
        }

        // Colour mode 1 gives dark grey text on a grey background; any other mode gives white text
        // on dark grey.
        int textColor = interactiveNotes.getColorMode() == 1 ? getResources().getColor(R.color.dark_gray)
                : getResources().getColor(R.color.white);
        int backGroundColor = interactiveNotes.getColorMode() == 1
                ? getResources().getColor(R.color.background_gray)
                : getResources().getColor(R.color.dark_gray);
        // The tooltip is kept in a field so that goBack can close it. It hides only when tapped,
        // since auto-hide is off.
        tooltipView = ViewToolTip.on(view)
                .position(ViewToolTip.Position.BOTTOM).textColor(textColor)
                .color(backGroundColor).corner(10).toolTipWidth(width).withShadow(false)
                .clickToHide(true).autoHide(false, 0)
                .animation(new ViewToolTip.FadeTooltipAnimation(500L)).text(text).show();
    }

    public void endOrSubmit() {
        // Submitted is set before copying, so setDiagnosisListData applies the placeholder rule
        // for half-filled rows.
        interactiveNotes.setSubmitted(true);
        setDiagnosisListData(0, interactiveNotes.getDiagnosisList().size());
    }

    @Override
    protected void openSettings(View anchorView) {
        // Hides three settings rows before the superclass shows the popup.
        if(settingsPopup != null) {
            CommonUtils.showHideGone(settingsPopup.findViewById(R.id.sapeintMode), false);
            CommonUtils.showHideGone(settingsPopup.findViewById(R.id.fontSizeTr), false);
            CommonUtils.showHideGone(settingsPopup.findViewById(R.id.navigationSwipeTr), false);
        }

        super.openSettings(anchorView);
    }

    @Override
    public void setViewMode(QbankEnums.ColorMode mode) {
        super.setViewMode(mode);
        // The progress bar stays up until MyThread's posted task copies the new colour mode into
        // the bean and hides it.
        CommonUtils.showHideGone(progressBar, true);
       new MyThread().start();
       if(settingsPopupWindow != null) {
           settingsPopupWindow.dismiss();
       }
    }

    @Override
    protected boolean goBack() {
        CommonUtils.closeExistingToolTip(tooltipView);
        if(interactiveNotes.isSubmitted()) {
            returntoEditForm();
            return true;
        }

       return super.goBack();
    }

    @Override
    public void resumeTimer() {
        if (timerThread != null) {
            timerThread.setPaused(false);
            timerThreadPaused = false;
        }
    }

    @Override
    public void pauseTimer() {
        if (timerThread != null) {
            timerThread.setPaused(true);
            timerThreadPaused = true;
        }
    }

    /**
     * Does no work of its own; it only posts the colour-mode sync and progress-bar hide to the UI
     * thread, so they run after the current UI work.
     */
    class MyThread extends Thread{


        @Override
        public void run() {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    interactiveNotes.setColorMode(colorMode.getColorModeId());
                    CommonUtils.showHideGone(progressBar, false);
                }
            });

        }

    }


}
