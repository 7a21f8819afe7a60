/*
 * Binds a layout's views to two variables, an InteractivePatientNotesBean and a
 * DataBindingHandlers, and passes both on to two nested bindings. Setters and observed changes
 * only set bits in mDirtyFlags and ask for a rebind. executeBindings then takes a snapshot of
 * those bits and runs only the view updates whose bit masks overlap it. The bean's colorMode picks
 * a light or dark color set for every themed view, and its section chooses which of three panels
 * is shown. The two edit texts write their text back into the bean. Click callbacks and text
 * watchers read mHandler and mInteractiveNotes at the moment they fire, so they always use the
 * current values.
 */
package com.garritec.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.garritec.R;
import com.garritec.adapters.CustomBindingAdapter;
import com.garritec.adapters.ListBindingAdapters;
import com.garritec.bean.InteractivePatientNotesBean;
import com.garritec.bean.Step2CsDiagnosis;
import com.garritec.customcontrol.customviews.CustomEditText;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.ui.fragment.DataBindingHandlers;
import com.garritec.util.QbankEnums;

/**
 * Implements OnClickListener.Listener so the three OnClickListener instances built in the
 * constructor report back, by source id, to _internalCallbackOnClick.
 */
public class InteractiveNotesFragmentBindingImpl extends InteractiveNotesFragmentBinding implements OnClickListener.Listener {

    /**
     * Lists the two included layouts that mapBindings must resolve into nested bindings, and the
     * array slot each binding goes into.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 36 is the size of the bindings array and equals the count passed to mapBindings. Slots 0
        // to 32 hold tagged views, 33 and 34 hold the nested bindings, and 35 holds the view found
        // by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(36);
        // The view at slot 30 hosts the diagnostic_study layout. Its binding is stored in slot 33,
        // and the constructor reads it into mboundView301.
        sIncludes.setIncludes(30, 
            new String[] {"diagnostic_study"},
            new int[] {33},
            new int[] {R.layout.diagnostic_study});
        // The layout at slot 1 hosts interactive_notes_submitted_view. Its binding goes into slot
        // 34, which the constructor reads into mboundView1.
        sIncludes.setIncludes(1, 
            new String[] {"interactive_notes_submitted_view"},
            new int[] {34},
            new int[] {R.layout.interactive_notes_submitted_view});
        // The one view located by resource id rather than by tag. It lands in slot 35, which the
        // constructor passes to super as the ProgressBar.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garritec.collegeprep.R.id.indeterminateBar, 35);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Nested binding for the included layout at slot 1. It receives the handler and the whole
     * bean, and its bindings run at the end of executeBindings.
     */
    @Nullable
    private final InteractiveNotesSubmittedViewBinding mboundView1;
    /**
     * Unnamed text views like this one get only a text color from colorMode. mboundView18,
     * mboundView27 and mboundView31 also get one of the click callbacks.
     */
    @NonNull
    private final CustomTextView mboundView12;
    @NonNull
    private final CustomTextView mboundView14;
    @NonNull
    private final CustomTextView mboundView15;
    @NonNull
    private final CustomTextView mboundView17;
    @NonNull
    private final CustomTextView mboundView18;
    @NonNull
    private final CustomTextView mboundView21;
    @NonNull
    private final CustomTextView mboundView23;
    @NonNull
    private final CustomTextView mboundView24;
    @NonNull
    private final CustomTextView mboundView26;
    @NonNull
    private final CustomTextView mboundView27;
    /**
     * Shown only when the bean's section is DATA_INTERPRETATION and set to GONE otherwise.
     */
    @NonNull
    private final NestedScrollView mboundView29;
    @NonNull
    private final CustomTextView mboundView3;
    /**
     * Host of the diagnostic_study include. Only its tag is cleared here, and no binding
     * expression targets it.
     */
    @NonNull
    private final LinearLayout mboundView30;
    /**
     * Nested diagnostic_study binding. It gets the handler, colorMode and the diagnosticStudy list
     * before its own bindings run.
     */
    @Nullable
    private final DiagnosticStudyBinding mboundView301;
    @NonNull
    private final CustomTextView mboundView31;
    /**
     * Sends source id 2 to _internalCallbackOnClick. It is attached to mboundView27 and opens the
     * PHYSICAL_EXAM section info.
     */
    @Nullable
    private final View.OnClickListener mCallback27;
    /**
     * Sends source id 3, attached to mboundView31, for DATA_INTERPRETATION.
     */
    @Nullable
    private final View.OnClickListener mCallback28;
    /**
     * Sends source id 1, attached to mboundView18, for HISTORY.
     */
    @Nullable
    private final View.OnClickListener mCallback26;

    /**
     * Has mapBindings walk the inflated root and fill a 36-slot array from the include table and
     * the id table, then hands that array to the private constructor.
     */
    public InteractiveNotesFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    /**
     * Instance field initializers, including the two InverseBindingListener fields, run right
     * after super returns and before this body. The listeners therefore exist before the first
     * executeBindings uses them.
     */
    private InteractiveNotesFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots this binding tracks, numbered 0 to 2 in
        // onFieldChange. The nulls fill positions in the parent's view list that have no entry in
        // the bindings array.
        super(bindingComponent, root, 3
            , null
            , (CustomTextView) bindings[16]
            , (CustomTextView) bindings[25]
            , null
            , (CustomTextView) bindings[10]
            , (LinearLayout) bindings[32]
            , (LinearLayout) bindings[6]
            , (CustomEditText) bindings[19]
            , (LinearLayout) bindings[11]
            , (CustomTextView) bindings[8]
            , (ProgressBar) bindings[35]
            , (CustomTextView) bindings[13]
            , (CustomTextView) bindings[22]
            , (LinearLayout) bindings[1]
            , (CustomEditText) bindings[28]
            , (LinearLayout) bindings[20]
            , (CustomTextView) bindings[9]
            , (CustomTextView) bindings[5]
            , (LinearLayout) bindings[7]
            , (CustomTextView) bindings[4]
            , (LinearLayout) bindings[2]
            );
        // mapBindings found these views through their tags. Clearing the tags leaves no binding
        // tags on the views once the mapping is done.
        this.characterCountHistory.setTag(null);
        this.characterCountPhyExam.setTag(null);
        this.dataIntpreTab.setTag(null);
        this.diagnosisCardList.setTag(null);
        this.editLayout.setTag(null);
        this.historyEditText.setTag(null);
        this.historyLayout.setTag(null);
        this.historyTab.setTag(null);
        this.linesCountHistory.setTag(null);
        this.linesCountPhyExam.setTag(null);
        // Slot 0 is the root view of the layout.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (InteractiveNotesSubmittedViewBinding) bindings[34];
        // Registers the included binding as a child so that the parent can manage it. The methods
        // below also forward invalidation, pending checks, lifecycle owner and execution to it.
        setContainedBinding(this.mboundView1);
        this.mboundView12 = (CustomTextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (CustomTextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (CustomTextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView17 = (CustomTextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (CustomTextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView21 = (CustomTextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView23 = (CustomTextView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (CustomTextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView26 = (CustomTextView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (CustomTextView) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView29 = (NestedScrollView) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView3 = (CustomTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView30 = (LinearLayout) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView301 = (DiagnosticStudyBinding) bindings[33];
        setContainedBinding(this.mboundView301);
        this.mboundView31 = (CustomTextView) bindings[31];
        this.mboundView31.setTag(null);
        this.parentLayout.setTag(null);
        this.phyExamEditText.setTag(null);
        this.phyExamLayout.setTag(null);
        this.phyExamTab.setTag(null);
        this.submitForm.setTag(null);
        this.tabs.setTag(null);
        this.timeSpent.setTag(null);
        this.timeSpentLayout.setTag(null);
        // Tags the root with this binding so the binding can be looked up from the root view
        // later.
        setRootTag(root);
        // listeners
        mCallback27 = new OnClickListener(this, 2);
        mCallback28 = new OnClickListener(this, 3);
        mCallback26 = new OnClickListener(this, 1);
        // Runs last, once every field and callback is assigned, so the first scheduled pass finds
        // all views ready. It also replaces the all-ones initial flag value with the single
        // full-refresh bit.
        invalidateAll();
    }

    /**
     * Forces a full rebind. Bit 0x400, flag 10, is part of every mask in executeBindings, so one
     * bit turns on every update group, including the one-time listener setup.
     */
    @Override
    public void invalidateAll() {
        // The lock guards the flag words, which setters, observer callbacks and executeBindings
        // can change from different calls.
        synchronized(this) {
                mDirtyFlags = 0x400L;
                mDirtyFlags_1 = 0x0L;
        }
        // Child bindings are invalidated as well, because their own dirty state is separate from
        // this one.
        mboundView301.invalidateAll();
        mboundView1.invalidateAll();
        // Schedules executeBindings instead of running it inline, so several changes made in a row
        // collapse into one pass.
        requestRebind();
    }

    /**
     * Reports true if either flag word of this binding is non-zero or if either nested binding
     * still has work. It checks this binding first.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags_1 != 0) {
                return true;
            }
        }
        if (mboundView301.hasPendingBindings()) {
            return true;
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Generic entry point used by variable id. Id 21 is the handler and id 25 is the interactive
     * notes bean, matching the ids passed to notifyPropertyChanged in the two setters. Any other
     * id is left unset, and the method returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (21 == variableId) {
            setHandler((DataBindingHandlers) variable);
        }
        else if (25 == variableId) {
            setInteractiveNotes((InteractivePatientNotesBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable DataBindingHandlers Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Lets observers of this binding learn that the handler variable changed. The actual view
        // work waits for the requested rebind.
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setInteractiveNotes(@Nullable InteractivePatientNotesBean InteractiveNotes) {
        updateRegistration(2, InteractiveNotes);
        this.mInteractiveNotes = InteractiveNotes;
        synchronized(this) {
            // Bit 0x4 alone appears in every bean-dependent mask, so setting a new bean refreshes
            // every value read from it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView301.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInteractiveNotesDiagnosisList((ObservableArrayList<Step2CsDiagnosis>) object, fieldId);
            case 1 :
                return onChangeInteractiveNotesDiagnosticStudy((ObservableArrayList<String>) object, fieldId);
            case 2 :
                return onChangeInteractiveNotes((InteractivePatientNotesBean) object, fieldId);
        }
        return false;
    }
    /**
     * Any list event reported with fieldId 0 marks bit 0x1. That bit is in mask 0x41d, which
     * re-reads the list and re-runs the list adapter. Any other fieldId is ignored.
     */
    private boolean onChangeInteractiveNotesDiagnosisList(ObservableArrayList<Step2CsDiagnosis> InteractiveNotesDiagnosisList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2 for fieldId 0. Mask 0x406 then re-reads the study list and passes it to the
     * diagnostic_study binding.
     */
    private boolean onChangeInteractiveNotesDiagnosticStudy(ObservableArrayList<String> InteractiveNotesDiagnosticStudy, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Maps each bean property id to its own dirty bit so that executeBindings refreshes only the
     * affected views. fieldId 0 stands for the whole bean and sets 0x4. For example, fieldId 62
     * (timeSpent) sets 0x20, which falls only in mask 0x424, so only the timeSpent text is reset.
     */
    private boolean onChangeInteractiveNotes(InteractivePatientNotesBean InteractiveNotes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // colorMode
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // timeSpent
        else if (fieldId == 62) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // submitted
        else if (fieldId == 61) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // section
        else if (fieldId == 55) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // historyNotes
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // physicalExaminationNotes
        else if (fieldId == 49) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // diagnosisList
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // diagnosticStudy
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * First computes every value that any dirty bit needs, then applies them to the views group by
     * group, and finally runs the nested bindings. A group is skipped when its mask does not
     * overlap the snapshot.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlags_1 = 0;
        // Copies and clears both flag words under the lock. A change that arrives while the views
        // are being updated sets new bits and gets its own pass, instead of being wiped out by
        // this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0;
        }
        // The variables are read once into locals, so one pass works on a single consistent
        // handler and bean even if a setter runs at the same time.
        DataBindingHandlers handler = mHandler;
        InteractivePatientNotesBean interactiveNotes = mInteractiveNotes;
        String interactiveNotesHistoryNotes = null;
        ObservableArrayList<Step2CsDiagnosis> interactiveNotesDiagnosisList = null;
        // These defaults are what the views receive when the bean is null. A colorMode of 0 takes
        // the non-1 (dark) branch, a null section hides all three panels, and submitted=false
        // keeps the edit layout visible with the submit label.
        int interactiveNotesColorMode = 0;
        QbankEnums.STEP2CS_SECTION interactiveNotesSection = null;
        String interactiveNotesPhysicalExaminationNotes = null;
        ObservableArrayList<String> interactiveNotesDiagnosticStudy = null;
        String interactiveNotesTimeSpent = null;
        boolean interactiveNotesSubmitted = false;
        boolean editLayoutVisible = false;
        String submitFormText = null;
        String phyExamTabFont = null;
        String dataIntpreTabFont = null;
        String historyTabFont = null;
        int phyExamVisibility = 0;
        int dataInterpretationVisibility = 0;
        int historyVisibility = 0;
        int characterCountHistoryTextColor = 0;
        int characterCountPhyExamTextColor = 0;
        int dataIntpreTabTextColor = 0;
        int historyEditTextBackgroundColor = 0;
        int historyEditTextTextColor = 0;
        int historyTabTextColor = 0;
        int linesCountHistoryTextColor = 0;
        int linesCountPhyExamTextColor = 0;
        int mboundView12TextColor = 0;
        int mboundView14TextColor = 0;
        int mboundView15TextColor = 0;
        int mboundView17TextColor = 0;
        int mboundView18TextColor = 0;
        int mboundView21TextColor = 0;
        int mboundView23TextColor = 0;
        int mboundView24TextColor = 0;
        int mboundView26TextColor = 0;
        int mboundView27TextColor = 0;
        int mboundView3TextColor = 0;
        int mboundView31TextColor = 0;
        int parentLayoutBackgroundColor = 0;
        int phyExamEditTextBackgroundColor = 0;
        int phyExamEditTextTextColor = 0;
        int phyExamTabTextColor = 0;
        int submitFormBackgroundColor = 0;
        int submitFormTextColor = 0;
        int tabsBackgroundColor = 0;
        int timeSpentTextColor = 0;
        int timeSpentLayoutBackgroundColor = 0;

        // 0x7ff covers flags 0 to 10, every bit that can be set from outside. If none is set, no
        // value is read from the bean.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // 0x504 is full refresh, historyNotes or the whole bean.
            if ((dirtyFlags & 0x504L) != 0) {

                    if (interactiveNotes != null) {
                        // read interactiveNotes.historyNotes
                        interactiveNotesHistoryNotes = interactiveNotes.getHistoryNotes();
                    }
            }
            // 0x41d is full refresh, colorMode, handler, the whole bean or the diagnosis list.
            // These are all the inputs of the diagnosis list adapter call, and colorMode is read
            // here because that call needs it.
            if ((dirtyFlags & 0x41dL) != 0) {

                    if (interactiveNotes != null) {
                        // read interactiveNotes.diagnosisList
                        interactiveNotesDiagnosisList = interactiveNotes.getDiagnosisList();
                        // read interactiveNotes.colorMode
                        interactiveNotesColorMode = interactiveNotes.getColorMode();
                    }
                    // Points observable slot 0 at whatever list the bean now holds, so later
                    // changes inside that list reach onChangeInteractiveNotesDiagnosisList. A null
                    // list, from a null bean or a null getter result, is passed the same way.
                    updateRegistration(0, interactiveNotesDiagnosisList);

                    // 0x414 is full refresh, colorMode or the whole bean. Only then are the theme
                    // colors computed.
                    if ((dirtyFlags & 0x414L) != 0) {
                        if ((dirtyFlags & 0x414L) != 0) {

                                // These higher bits record which colorMode branch was taken. They
                                // exist only in the local snapshot and are never stored back into
                                // mDirtyFlags.
                                if (interactiveNotesColorMode == 1) {
                                        dirtyFlags |= 0x1000L;
                                        dirtyFlags |= 0x4000L;
                                        dirtyFlags |= 0x10000L;
                                        dirtyFlags |= 0x40000L;
                                        dirtyFlags |= 0x100000L;
                                        dirtyFlags |= 0x400000L;
                                        dirtyFlags |= 0x1000000L;
                                        dirtyFlags |= 0x4000000L;
                                        dirtyFlags |= 0x10000000L;
                                        dirtyFlags |= 0x40000000L;
                                        dirtyFlags |= 0x100000000L;
                                        dirtyFlags |= 0x400000000L;
                                        dirtyFlags |= 0x1000000000L;
                                        dirtyFlags |= 0x10000000000L;
                                        dirtyFlags |= 0x40000000000L;
                                        dirtyFlags |= 0x100000000000L;
                                        dirtyFlags |= 0x400000000000L;
                                        dirtyFlags |= 0x1000000000000L;
                                        dirtyFlags |= 0x10000000000000L;
                                        dirtyFlags |= 0x40000000000000L;
                                        dirtyFlags |= 0x400000000000000L;
                                        dirtyFlags |= 0x1000000000000000L;
                                }
                                else {
                                        dirtyFlags |= 0x800L;
                                        dirtyFlags |= 0x2000L;
                                        dirtyFlags |= 0x8000L;
                                        dirtyFlags |= 0x20000L;
                                        dirtyFlags |= 0x80000L;
                                        dirtyFlags |= 0x200000L;
                                        dirtyFlags |= 0x800000L;
                                        dirtyFlags |= 0x2000000L;
                                        dirtyFlags |= 0x8000000L;
                                        dirtyFlags |= 0x20000000L;
                                        dirtyFlags |= 0x80000000L;
                                        dirtyFlags |= 0x200000000L;
                                        dirtyFlags |= 0x800000000L;
                                        dirtyFlags |= 0x8000000000L;
                                        dirtyFlags |= 0x20000000000L;
                                        dirtyFlags |= 0x80000000000L;
                                        dirtyFlags |= 0x200000000000L;
                                        dirtyFlags |= 0x800000000000L;
                                        dirtyFlags |= 0x8000000000000L;
                                        dirtyFlags |= 0x20000000000000L;
                                        dirtyFlags |= 0x200000000000000L;
                                        dirtyFlags |= 0x800000000000000L;
                                        dirtyFlags |= 0x8000000000000000L;
                                }
                            }

                                // Each color is chosen by one rule: colorMode 1 uses the light set
                                // and any other value uses the dark set. For example, mboundView15
                                // gets dark_gray for mode 1 and white for mode 0 or 2.
                                mboundView15TextColor = interactiveNotesColorMode == 1 ? getColorFromResource(mboundView15, com.garritec.collegeprep.R.color.dark_gray) : getColorFromResource(mboundView15, com.garritec.collegeprep.R.color.white);
                                phyExamTabTextColor = interactiveNotesColorMode == 1 ? getColorFromResource(phyExamTab, com.garritec.collegeprep.R.color.header_dark_gray) : getColorFromResource(phyExamTab, com.garritec.collegeprep.R.color.white);
                                mboundView17TextColor = interactiveNotesColorMode == 1 ? getColorFromResource(mboundView17, com.garritec.collegeprep.R.color.dark_gray) : getColorFromResource(mboundView17, com.garritec.collegeprep.R.color.white);
                                mboundView18TextColor = interactiveNotesColorMode == 1 ? getColorFromResource(mboundView18, com.garritec.collegeprep.R.color.dark_gray) : getColorFromResource(mboundView18, com.garritec.collegeprep.R.color.white);
                                historyEditTextTextColor = interactiveNotesColorMode == 1 ? getColorFromResource(historyEditText, com.garritec.collegeprep.R.color.dark_gray) : getColorFromResource(historyEditText, com.garritec.collegeprep.R.color.white);
                                linesCountPhyExamTextColor = interactiveNotesColorMode == 1 ? getColorFromResource(linesCountPhyExam, com.garritec.collegeprep.R.color.dark_gray) : getColorFromResource(linesCountPhyExam, com.garritec.collegeprep.R.color.white);
                                mboundView12TextColor = interactiveNotesColorMode == 1 ? getColorFromResource(mboundView12, com.garritec.collegeprep.R.color.dark_gray) : getColorFromResource(mboundView12, com.garritec.collegeprep.R.color.white);
                                // Bars like tabs and timeSpentLayout switch between
                                // text_light_gray in mode 1 and black_3A3A3A in any other mode.
                                tabsBackgroundColor = interactiveNotesColorMode == 1 ? getColorFromResource(tabs, com.garritec.collegeprep.R.color.text_light_gray) : getColorFromResource(tabs, R.color.black_3A3A3A);
                                mboundView14TextColor = interactiveNotesColorMode == 1 ? getColorFromResource(mboundView14, com.garritec.collegeprep.R.color.dark_gray) : getColorFromResource(mboundView14, com.garritec.collegeprep.R.color.white);
                                submitFormBackgroundColor = interactiveNotesColorMode == 1 ? getColorFromResource(submitForm, com.garritec.collegeprep.R.color.header_dark_gray) : getColorFromResource(submitForm, com.garritec.collegeprep.R.color.white);
                                linesCountHistoryTextColor = interactiveNotesColorMode == 1 ? getColorFromResource(linesCountHistory, com.garritec.collegeprep.R.color.dark_gray) : getColorFromResource(linesCountHistory, com.garritec.collegeprep.R.color.white);
                                mboundView26TextColor = interactiveNotesColorMode == 1 ? getColorFromResource(mboundView26, com.garritec.collegeprep.R.color.dark_gray) : getColorFromResource(mboundView26, com.garritec.collegeprep.R.color.white);
                                dataIntpreTabTextColor = interactiveNotesColorMode == 1 ? getColorFromResource(dataIntpreTab, com.garritec.collegeprep.R.color.header_dark_gray) : getColorFromResource(dataIntpreTab, com.garritec.collegeprep.R.color.white);
                                mboundView21TextColor = interactiveNotesColorMode == 1 ? getColorFromResource(mboundView21, com.garritec.collegeprep.R.color.dark_gray) : getColorFromResource(mboundView21, com.garritec.collegeprep.R.color.white);
                                mboundView23TextColor = interactiveNotesColorMode == 1 ? getColorFromResource(mboundView23, com.garritec.collegeprep.R.color.dark_gray) : getColorFromResource(mboundView23, com.garritec.collegeprep.R.color.white);
                                characterCountPhyExamTextColor = interactiveNotesColorMode == 1 ? getColorFromResource(characterCountPhyExam, com.garritec.collegeprep.R.color.dark_gray) : getColorFromResource(characterCountPhyExam, com.garritec.collegeprep.R.color.white);
                                timeSpentLayoutBackgroundColor = interactiveNotesColorMode == 1 ? getColorFromResource(timeSpentLayout, com.garritec.collegeprep.R.color.text_light_gray) : getColorFromResource(timeSpentLayout, R.color.black_3A3A3A);
                                // The edit fields get a white background in mode 1 and
                                // black_3A3A3A otherwise, paired with dark_gray or white text.
                                historyEditTextBackgroundColor = interactiveNotesColorMode == 1 ? getColorFromResource(historyEditText, com.garritec.collegeprep.R.color.white) : getColorFromResource(historyEditText, R.color.black_3A3A3A);
                                mboundView31TextColor = interactiveNotesColorMode == 1 ? getColorFromResource(mboundView31, com.garritec.collegeprep.R.color.dark_gray) : getColorFromResource(mboundView31, com.garritec.collegeprep.R.color.white);
                                phyExamEditTextTextColor = interactiveNotesColorMode == 1 ? getColorFromResource(phyExamEditText, com.garritec.collegeprep.R.color.dark_gray) : getColorFromResource(phyExamEditText, com.garritec.collegeprep.R.color.white);
                                historyTabTextColor = interactiveNotesColorMode == 1 ? getColorFromResource(historyTab, com.garritec.collegeprep.R.color.header_dark_gray) : getColorFromResource(historyTab, com.garritec.collegeprep.R.color.white);
                                mboundView3TextColor = interactiveNotesColorMode == 1 ? getColorFromResource(mboundView3, com.garritec.collegeprep.R.color.header_dark_gray) : getColorFromResource(mboundView3, com.garritec.collegeprep.R.color.white);
                                submitFormTextColor = interactiveNotesColorMode == 1 ? getColorFromResource(submitForm, com.garritec.collegeprep.R.color.white) : getColorFromResource(submitForm, com.garritec.collegeprep.R.color.header_dark_gray);
                                timeSpentTextColor = interactiveNotesColorMode == 1 ? getColorFromResource(timeSpent, com.garritec.collegeprep.R.color.header_dark_gray) : getColorFromResource(timeSpent, com.garritec.collegeprep.R.color.white);
                                // The outermost layout is white in mode 1 and black in any other
                                // mode.
                                parentLayoutBackgroundColor = interactiveNotesColorMode == 1 ? getColorFromResource(parentLayout, com.garritec.collegeprep.R.color.white) : getColorFromResource(parentLayout, com.garritec.collegeprep.R.color.black);
                                mboundView24TextColor = interactiveNotesColorMode == 1 ? getColorFromResource(mboundView24, com.garritec.collegeprep.R.color.dark_gray) : getColorFromResource(mboundView24, com.garritec.collegeprep.R.color.white);
                                phyExamEditTextBackgroundColor = interactiveNotesColorMode == 1 ? getColorFromResource(phyExamEditText, com.garritec.collegeprep.R.color.white) : getColorFromResource(phyExamEditText, R.color.black_3A3A3A);
                                mboundView27TextColor = interactiveNotesColorMode == 1 ? getColorFromResource(mboundView27, com.garritec.collegeprep.R.color.dark_gray) : getColorFromResource(mboundView27, com.garritec.collegeprep.R.color.white);
                                characterCountHistoryTextColor = interactiveNotesColorMode == 1 ? getColorFromResource(characterCountHistory, com.garritec.collegeprep.R.color.dark_gray) : getColorFromResource(characterCountHistory, com.garritec.collegeprep.R.color.white);
                        }
            }
            // 0x484 is full refresh, section or the whole bean.
            if ((dirtyFlags & 0x484L) != 0) {

                    if (interactiveNotes != null) {
                        // read interactiveNotes.section
                        interactiveNotesSection = interactiveNotes.getSection();
                    }

                    // Enum values are compared by reference. At most one of the three flags is
                    // true, and a null or other section leaves all three false.
                    boolean isPhysicalExam = interactiveNotesSection == QbankEnums.STEP2CS_SECTION.PHYSICAL_EXAM;
                    boolean isDataInterpretation = interactiveNotesSection == QbankEnums.STEP2CS_SECTION.DATA_INTERPRETATION;
                    boolean isHistory = interactiveNotesSection == QbankEnums.STEP2CS_SECTION.HISTORY;

                    // As with colorMode, these bits mark the branch in the local snapshot only.
                    if((dirtyFlags & 0x484L) != 0) {
                        if(isPhysicalExam) {
                                dirtyFlags |= 0x4000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000000000L;
                        }
                    }
                    if((dirtyFlags & 0x484L) != 0) {
                        if(isDataInterpretation) {
                                dirtyFlags |= 0x100000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x80000000000000L;
                        }
                    }
                    if((dirtyFlags & 0x484L) != 0) {
                        if(isHistory) {
                                dirtyFlags |= 0x4000000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000000L;
                        }
                    }

                        // the selected section's tab gets the regular font and its content is shown
                        phyExamTabFont = isPhysicalExam ? phyExamTab.getResources().getString(com.garritec.collegeprep.R.string.roboto_regular) : phyExamTab.getResources().getString(com.garritec.collegeprep.R.string.roboto_light);
                        phyExamVisibility = isPhysicalExam ? View.VISIBLE : View.GONE;
                        dataIntpreTabFont = isDataInterpretation ? dataIntpreTab.getResources().getString(com.garritec.collegeprep.R.string.roboto_regular) : dataIntpreTab.getResources().getString(com.garritec.collegeprep.R.string.roboto_light);
                        dataInterpretationVisibility = isDataInterpretation ? View.VISIBLE : View.GONE;
                        historyVisibility = isHistory ? View.VISIBLE : View.GONE;
                        historyTabFont = isHistory ? historyTab.getResources().getString(com.garritec.collegeprep.R.string.roboto_regular) : historyTab.getResources().getString(com.garritec.collegeprep.R.string.roboto_light);
            }
            // 0x604 is full refresh, physicalExaminationNotes or the whole bean.
            if ((dirtyFlags & 0x604L) != 0) {

                    if (interactiveNotes != null) {
                        // read interactiveNotes.physicalExaminationNotes
                        interactiveNotesPhysicalExaminationNotes = interactiveNotes.getPhysicalExaminationNotes();
                    }
            }
            // 0x406 is full refresh, the whole bean or the diagnostic study list.
            if ((dirtyFlags & 0x406L) != 0) {

                    if (interactiveNotes != null) {
                        // read interactiveNotes.diagnosticStudy
                        interactiveNotesDiagnosticStudy = interactiveNotes.getDiagnosticStudy();
                    }
                    // Moves the slot-1 registration to the current study list so that changes
                    // inside it come back through onChangeInteractiveNotesDiagnosticStudy.
                    updateRegistration(1, interactiveNotesDiagnosticStudy);
            }
            // 0x424 is full refresh, timeSpent or the whole bean.
            if ((dirtyFlags & 0x424L) != 0) {

                    if (interactiveNotes != null) {
                        // read interactiveNotes.timeSpent
                        interactiveNotesTimeSpent = interactiveNotes.getTimeSpent();
                    }
            }
            // 0x444 is full refresh, submitted or the whole bean.
            if ((dirtyFlags & 0x444L) != 0) {

                    if (interactiveNotes != null) {
                        // read interactiveNotes.submitted
                        interactiveNotesSubmitted = interactiveNotes.isSubmitted();
                    }
                    if((dirtyFlags & 0x444L) != 0) {
                        if(interactiveNotesSubmitted) {
                                dirtyFlags |= 0x4000000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000000000000L;
                        }
                    }

                    // The editing area is visible only while the notes are not submitted. After
                    // submission, the button label switches from submit to back.
                    editLayoutVisible = !interactiveNotesSubmitted;
                    // read (interactiveNotes.submitted) ? @string/back : @string/submit
                    submitFormText = interactiveNotesSubmitted ? submitForm.getResources().getString(R.string.back) : submitForm.getResources().getString(R.string.submit);
            }
        }

        // Applies the colors computed above. The same mask is used, so it runs only when they were
        // computed. colorMode also goes to the diagnostic_study binding.
        if ((dirtyFlags & 0x414L) != 0) {

            this.characterCountHistory.setTextColor(characterCountHistoryTextColor);
            this.characterCountPhyExam.setTextColor(characterCountPhyExamTextColor);
            this.dataIntpreTab.setTextColor(dataIntpreTabTextColor);
            // Background colors are turned into drawables before being set as view backgrounds.
            ViewBindingAdapter.setBackground(this.historyEditText, Converters.convertColorToDrawable(historyEditTextBackgroundColor));
            this.historyEditText.setTextColor(historyEditTextTextColor);
            this.historyTab.setTextColor(historyTabTextColor);
            this.linesCountHistory.setTextColor(linesCountHistoryTextColor);
            this.linesCountPhyExam.setTextColor(linesCountPhyExamTextColor);
            this.mboundView12.setTextColor(mboundView12TextColor);
            this.mboundView14.setTextColor(mboundView14TextColor);
            this.mboundView15.setTextColor(mboundView15TextColor);
            this.mboundView17.setTextColor(mboundView17TextColor);
            this.mboundView18.setTextColor(mboundView18TextColor);
            this.mboundView21.setTextColor(mboundView21TextColor);
            this.mboundView23.setTextColor(mboundView23TextColor);
            this.mboundView24.setTextColor(mboundView24TextColor);
            this.mboundView26.setTextColor(mboundView26TextColor);
            this.mboundView27.setTextColor(mboundView27TextColor);
            this.mboundView3.setTextColor(mboundView3TextColor);
            this.mboundView301.setColorMode(interactiveNotesColorMode);
            this.mboundView31.setTextColor(mboundView31TextColor);
            ViewBindingAdapter.setBackground(this.parentLayout, Converters.convertColorToDrawable(parentLayoutBackgroundColor));
            ViewBindingAdapter.setBackground(this.phyExamEditText, Converters.convertColorToDrawable(phyExamEditTextBackgroundColor));
            this.phyExamEditText.setTextColor(phyExamEditTextTextColor);
            this.phyExamTab.setTextColor(phyExamTabTextColor);
            ViewBindingAdapter.setBackground(this.submitForm, Converters.convertColorToDrawable(submitFormBackgroundColor));
            this.submitForm.setTextColor(submitFormTextColor);
            ViewBindingAdapter.setBackground(this.tabs, Converters.convertColorToDrawable(tabsBackgroundColor));
            this.timeSpent.setTextColor(timeSpentTextColor);
            ViewBindingAdapter.setBackground(this.timeSpentLayout, Converters.convertColorToDrawable(timeSpentLayoutBackgroundColor));
        }
        // Applies the section choice: the three tab fonts and the visibility of the history,
        // physical exam and data interpretation panels.
        if ((dirtyFlags & 0x484L) != 0) {

            CustomBindingAdapter.setFontTypeface(this.dataIntpreTab, dataIntpreTabFont);
            this.historyEditText.setVisibility(historyVisibility);
            this.historyLayout.setVisibility(historyVisibility);
            CustomBindingAdapter.setFontTypeface(this.historyTab, historyTabFont);
            this.mboundView29.setVisibility(dataInterpretationVisibility);
            this.phyExamEditText.setVisibility(phyExamVisibility);
            this.phyExamLayout.setVisibility(phyExamVisibility);
            CustomBindingAdapter.setFontTypeface(this.phyExamTab, phyExamTabFont);
        }
        // The list adapter receives the previous list, layout, colorMode and handler along with
        // the current ones, so it can compare them. The old values are saved only after this call,
        // near the end of the method.
        if ((dirtyFlags & 0x41dL) != 0) {

                ListBindingAdapters.setEntries(this.diagnosisCardList, mOldInteractiveNotesDiagnosisList, mOldAndroidLayoutDiagnosisCard, mOldInteractiveNotesColorMode, mOldHandler, interactiveNotesDiagnosisList, R.layout.diagnosis_card, interactiveNotesColorMode, handler);
        }
        if ((dirtyFlags & 0x444L) != 0) {

                // Uses the custom adapter for editLayout visibility instead of a plain
                // setVisibility call, driven by !submitted.
                CustomBindingAdapter.setAnimateVisibility(this.editLayout, editLayoutVisible);
                TextViewBindingAdapter.setText(this.submitForm, submitFormText);
        }
        // Pushes historyNotes into the edit text. The reverse direction is handled by
        // historyEditTextandroidTextAttrChanged.
        if ((dirtyFlags & 0x504L) != 0) {

                TextViewBindingAdapter.setText(this.historyEditText, interactiveNotesHistoryNotes);
        }
        // 0x400 is set only by invalidateAll, so the text watchers and click listeners are
        // attached on the constructor's first pass and again on any later full refresh, not on
        // ordinary property changes.
        if ((dirtyFlags & 0x400L) != 0) {

            // Only the after-change hook, passed as an InverseBindingListener, is non-null. Each
            // text edit writes the text back into the bean through that listener.
            TextViewBindingAdapter.setTextWatcher(historyEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, historyEditTextandroidTextAttrChanged);
                this.mboundView18.setOnClickListener(mCallback26);
                this.mboundView27.setOnClickListener(mCallback27);
                this.mboundView31.setOnClickListener(mCallback28);
            TextViewBindingAdapter.setTextWatcher(phyExamEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, phyExamEditTextandroidTextAttrChanged);
        }
        // 0x408 is full refresh or a new handler. Both nested bindings receive the same handler.
        if ((dirtyFlags & 0x408L) != 0) {

                this.mboundView1.setHandler(handler);
                this.mboundView301.setHandler(handler);
        }
        // 0x404 is full refresh or a new bean. The submitted-view binding receives the whole bean
        // and watches its own properties.
        if ((dirtyFlags & 0x404L) != 0) {

                this.mboundView1.setInteractiveNotes(interactiveNotes);
        }
        // The study list is passed down after slot 1 has been re-registered above, so the child
        // always gets the list this binding is now observing.
        if ((dirtyFlags & 0x406L) != 0) {

                this.mboundView301.setDiagnosticStudyList(interactiveNotesDiagnosticStudy);
        }
        if ((dirtyFlags & 0x604L) != 0) {

                TextViewBindingAdapter.setText(this.phyExamEditText, interactiveNotesPhysicalExaminationNotes);
        }
        // The time spent text is shown exactly as the bean's string gives it.
        if ((dirtyFlags & 0x424L) != 0) {

                TextViewBindingAdapter.setText(this.timeSpent, interactiveNotesTimeSpent);
        }
        // Saves the inputs just given to ListBindingAdapters.setEntries, so the next call sees
        // them as the old values. The condition matches the call's mask, so the old and new values
        // stay in pairs.
        if ((dirtyFlags & 0x41dL) != 0) {
            this.mOldInteractiveNotesDiagnosisList = interactiveNotesDiagnosisList;
            this.mOldAndroidLayoutDiagnosisCard = R.layout.diagnosis_card;
            this.mOldInteractiveNotesColorMode = interactiveNotesColorMode;
            this.mOldHandler = handler;
        }
        // Nested bindings run last, after this pass has pushed the new handler, bean, colorMode
        // and study list into them.
        executeBindingsOn(mboundView301);
        executeBindingsOn(mboundView1);
    }
    /**
     * The previous arguments to the diagnosis list adapter. They start as 0 or null, so the first
     * call sees every input as changed from those defaults.
     */
    private int mOldInteractiveNotesColorMode;
    private DataBindingHandlers mOldHandler;
    private ObservableArrayList<Step2CsDiagnosis> mOldInteractiveNotesDiagnosisList;
    private int mOldAndroidLayoutDiagnosisCard;
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Reads mHandler when the click happens, so a handler set after binding is used without a
        // rebind. A null handler makes the click do nothing.
        DataBindingHandlers handler = mHandler;

        // The source id comes from the OnClickListener constructor: 1 is mboundView18 (HISTORY), 2
        // is mboundView27 (PHYSICAL_EXAM) and 3 is mboundView31 (DATA_INTERPRETATION). Any other
        // id is ignored.
        switch(sourceId) {
            case 1: {
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if ((handlerJavaLangObjectNull)) {
                    handler.showStep2CSSectionInfo(callbackArg_0, QbankEnums.STEP2CS_SECTION.HISTORY);
                }
                break;
            }
            case 2: {
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if ((handlerJavaLangObjectNull)) {
                    handler.showStep2CSSectionInfo(callbackArg_0, QbankEnums.STEP2CS_SECTION.PHYSICAL_EXAM);
                }
                break;
            }
            case 3: {
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if ((handlerJavaLangObjectNull)) {
                    handler.showStep2CSSectionInfo(callbackArg_0, QbankEnums.STEP2CS_SECTION.DATA_INTERPRETATION);
                }
                break;
            }
        }
    }
    // Listeners
    private InverseBindingListener historyEditTextandroidTextAttrChanged = new InverseBindingListener() {
        // Runs after each text change in historyEditText, through the watcher attached in the
        // 0x400 block. It reads the text as a String and stores it as the bean's historyNotes.
        @Override
        public void onChange() {
            // Inverse of interactiveNotes.historyNotes
            //         is interactiveNotes.setHistoryNotes((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(historyEditText);
            // The bean is read at the moment of the change. If it is null, the typed text is not
            // stored anywhere.
            InteractivePatientNotesBean interactiveNotes = mInteractiveNotes;
            boolean interactiveNotesJavaLangObjectNull = false;

            interactiveNotesJavaLangObjectNull = (interactiveNotes) != (null);
            if (interactiveNotesJavaLangObjectNull) {
                interactiveNotes.setHistoryNotes(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * The physical exam edit text works the same way, storing its text as physicalExaminationNotes
     * on the current bean. A null bean drops the text.
     */
    private InverseBindingListener phyExamEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of interactiveNotes.physicalExaminationNotes
            //         is interactiveNotes.setPhysicalExaminationNotes((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(phyExamEditText);
            InteractivePatientNotesBean interactiveNotes = mInteractiveNotes;
            boolean interactiveNotesJavaLangObjectNull = false;

            interactiveNotesJavaLangObjectNull = (interactiveNotes) != (null);
            if (interactiveNotesJavaLangObjectNull) {
                interactiveNotes.setPhysicalExaminationNotes(((String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Bits 0 to 10 follow the mapping below, and bit 10 means full refresh. The all-ones start
     * value is replaced by 0x400 when the constructor calls invalidateAll. The second word is
     * cleared in invalidateAll and executeBindings and tested in hasPendingBindings.
     */
    private  long mDirtyFlags_1 = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): interactiveNotes.diagnosisList
        flag 1 (0x2L): interactiveNotes.diagnosticStudy
        flag 2 (0x4L): interactiveNotes
        flag 3 (0x8L): handler
        flag 4 (0x10L): interactiveNotes.colorMode
        flag 5 (0x20L): interactiveNotes.timeSpent
        flag 6 (0x40L): interactiveNotes.submitted
        flag 7 (0x80L): interactiveNotes.section
        flag 8 (0x100L): interactiveNotes.historyNotes
        flag 9 (0x200L): interactiveNotes.physicalExaminationNotes
        flag 10 (0x400L): null
     */
}
