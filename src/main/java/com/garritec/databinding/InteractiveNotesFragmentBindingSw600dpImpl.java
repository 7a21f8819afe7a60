/*
 * Binds a notes bean and a handler to a view tree and keeps the two in step. It fills three
 * editable text fields, colors many views by the bean's color mode, and shows or hides parts by
 * the submitted flag. It also feeds a diagnosis list to a list adapter and passes values on to two
 * included layout bindings. Setters and change notices only set bits in mDirtyFlags and request a
 * rebind; executeBindings later takes those bits, reads only the bean properties whose masks
 * match, and updates only the matching views. Text typed into the three fields flows back into the
 * bean through inverse listeners, and three clickable views report a section to the handler.
 */
package com.garritec.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.garritec.R;
import com.garritec.bean.Step2CsDiagnosis;

/**
 * Besides binding views, this class is the click target of three OnClickListener wrappers, which
 * call back into _internalCallbackOnClick with source ids 1, 2 and 3.
 */
public class InteractiveNotesFragmentBindingSw600dpImpl extends InteractiveNotesFragmentBinding implements OnClickListener.Listener {

    /**
     * Describes the two included layouts within the 36-slot bindings array: the view at slot 1
     * hosts an included layout whose binding goes to slot 31, and slot 7 hosts one whose binding
     * goes to slot 30.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that have no binding expressions to fixed slots 32 to 35, so mapBindings still
     * places those views in the array and the base class fields can receive them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 36 is the total slot count, the same size the constructor passes to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(36);
        sIncludes.setIncludes(1, 
            new String[] {"interactive_notes_submitted_view"},
            new int[] {31},
            new int[] {com.garritec.R.layout.interactive_notes_submitted_view});
        sIncludes.setIncludes(7, 
            new String[] {"diagnostic_study"},
            new int[] {30},
            new int[] {com.garritec.R.layout.diagnostic_study});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.historyLayout, 32);
        sViewsWithIds.put(com.garritec.R.id.phyExamLayout, 33);
        sViewsWithIds.put(com.garritec.R.id.dataIntpreLayout, 34);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.indeterminateBar, 35);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Root content container; its background flips between white and black with the color mode.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView10;
    /**
     * Binding of the included submitted view at slot 31; it receives the handler and the whole
     * notes bean.
     */
    @Nullable
    private final com.garritec.databinding.InteractiveNotesSubmittedViewBinding mboundView11;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView12;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView13;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView15;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView17;
    /**
     * Clickable; its click reports the PHYSICAL_EXAM section to the handler.
     */
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView18;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView19;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView21;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView22;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView24;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView26;
    /**
     * Clickable; its click reports the DATA_INTERPRETATION section to the handler.
     */
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView27;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView3;
    /**
     * Scroll container whose visibility is driven by the inverted submitted flag through
     * setAnimateVisibility.
     */
    @NonNull
    private final android.support.v4.widget.NestedScrollView mboundView6;
    /**
     * Binding of the included diagnostic study layout at slot 30; it receives the handler, the raw
     * color mode and the diagnostic study list.
     */
    @Nullable
    private final com.garritec.databinding.DiagnosticStudyBinding mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    /**
     * Clickable; its click reports the HISTORY section to the handler.
     */
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView9;
    // variables
    private int mOldAndroidLayoutDiagnosisCard;
    /**
     * Together with the layout id field above and the two below, holds the arguments last given to
     * ListBindingAdapters.setEntries, so the next call can receive both the previous and the new
     * list, layout, color mode and handler; they are updated only after setEntries has run.
     */
    private ObservableArrayList<Step2CsDiagnosis> mOldInteractiveNotesDiagnosisList;
    private int mOldInteractiveNotesColorMode;
    private com.garritec.ui.fragment.DataBindingHandlers mOldHandler;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback25;
    /**
     * mCallback25 wraps source id 3 for mboundView27, this one wraps id 1 for mboundView9, and
     * mCallback24 below wraps id 2 for mboundView18.
     */
    @Nullable
    private final View.OnClickListener mCallback23;
    @Nullable
    private final View.OnClickListener mCallback24;
    // Inverse Binding Event Handlers
    private InverseBindingListener historyEditTextandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the user edits historyEditText: reads the view's current text and writes it
        // into whatever bean is held at that moment. When no bean is set, the edit lives only in
        // the view. If the bean's setter reports a property change, the resulting rebind calls
        // TextViewBindingAdapter.setText, which leaves the view untouched when the text already
        // matches, so the round trip does not loop.
        @Override
        public void onChange() {
            // Inverse of interactiveNotes.historyNotes
            //         is interactiveNotes.setHistoryNotes((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(historyEditText);
            // localize variables for thread safety
            // interactiveNotes != null
            boolean interactiveNotesJavaLangObjectNull = false;
            // interactiveNotes
            com.garritec.bean.InteractivePatientNotesBean interactiveNotes = mInteractiveNotes;
            // interactiveNotes.setHistoryNotes((String) callbackArg_0)
            interactiveNotesJavaLangObjectNull = (interactiveNotes) != (null);
            if (interactiveNotesJavaLangObjectNull) {
                interactiveNotes.setHistoryNotes((java.lang.String) callbackArg_0);
            }
        }
    };
    private InverseBindingListener phyExamEditTextandroidTextAttrChanged = new InverseBindingListener() {
        // Same round trip as the history listener, for phyExamEditText and the bean's physical
        // examination notes.
        @Override
        public void onChange() {
            // Inverse of interactiveNotes.physicalExaminationNotes
            //         is interactiveNotes.setPhysicalExaminationNotes((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(phyExamEditText);
            // localize variables for thread safety
            // interactiveNotes != null
            boolean interactiveNotesJavaLangObjectNull = false;
            // interactiveNotes
            com.garritec.bean.InteractivePatientNotesBean interactiveNotes = mInteractiveNotes;
            // interactiveNotes.setPhysicalExaminationNotes((String) callbackArg_0)
            interactiveNotesJavaLangObjectNull = (interactiveNotes) != (null);
            if (interactiveNotesJavaLangObjectNull) {
                interactiveNotes.setPhysicalExaminationNotes((java.lang.String) callbackArg_0);
            }
        }
    };
    /**
     * Same round trip for the timeSpent field; the value is stored as a String with no parsing, so
     * any text the user types reaches the bean unchanged.
     */
    private InverseBindingListener timeSpentandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of interactiveNotes.timeSpent
            //         is interactiveNotes.setTimeSpent((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(timeSpent);
            // localize variables for thread safety
            // interactiveNotes != null
            boolean interactiveNotesJavaLangObjectNull = false;
            // interactiveNotes
            com.garritec.bean.InteractivePatientNotesBean interactiveNotes = mInteractiveNotes;
            // interactiveNotes.setTimeSpent((String) callbackArg_0)
            interactiveNotesJavaLangObjectNull = (interactiveNotes) != (null);
            if (interactiveNotesJavaLangObjectNull) {
                interactiveNotes.setTimeSpent((java.lang.String) callbackArg_0);
            }
        }
    };

    /**
     * Collects the views under root into a 36-slot array, using sIncludes for the two included
     * layouts and sViewsWithIds for the four id-only views, then hands the array to the private
     * constructor.
     */
    public InteractiveNotesFragmentBindingSw600dpImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private InteractiveNotesFragmentBindingSw600dpImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 tells the base class how many observable sources this binding registers, matching
        // local ids 0, 1 and 2 used by updateRegistration and onFieldChange. Several arguments are
        // null, so those base fields hold no view in this binding and any code that uses them must
        // check for null.
        super(bindingComponent, root, 3
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[14]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[23]
            , (android.widget.LinearLayout) bindings[34]
            , null
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomEditText) bindings[16]
            , (android.widget.LinearLayout) bindings[32]
            , null
            , (android.widget.ProgressBar) bindings[35]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[20]
            , null
            , (com.garritec.customcontrol.customviews.CustomEditText) bindings[25]
            , (android.widget.LinearLayout) bindings[33]
            , null
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[29]
            , null
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            );
        // Bound views carry layout tags that mapBindings used to locate them; each tag is cleared
        // once the view has been stored in its field.
        this.backForm.setTag(null);
        this.characterCountHistory.setTag(null);
        this.characterCountPhyExam.setTag(null);
        this.diagnosisCardList.setTag(null);
        this.editLayout.setTag(null);
        this.historyEditText.setTag(null);
        this.linesCountHistory.setTag(null);
        this.linesCountPhyExam.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (com.garritec.databinding.InteractiveNotesSubmittedViewBinding) bindings[31];
        // Marks the included binding as contained in this one, so a rebind it requests is
        // scheduled through this binding and its bindings run from executeBindings via
        // executeBindingsOn.
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView17 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView21 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView24 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView26 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView3 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (android.support.v4.widget.NestedScrollView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.garritec.databinding.DiagnosticStudyBinding) bindings[30];
        setContainedBinding(this.mboundView7);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.phyExamEditText.setTag(null);
        this.submitForm.setTag(null);
        this.timeSpent.setTag(null);
        this.timeSpentLayout.setTag(null);
        // Tags the root view with this binding so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // listeners
        mCallback25 = new OnClickListener(this, 3);
        // Each wrapper keeps its source id and forwards clicks to _internalCallbackOnClick, which
        // turns the id into a section value.
        mCallback23 = new OnClickListener(this, 1);
        mCallback24 = new OnClickListener(this, 2);
        // Called last, after every view and listener field is assigned, so the first pass sees bit
        // 0x200 and runs every block.
        invalidateAll();
    }

    /**
     * Sets only bit 0x200, which every mask in executeBindings includes, so the next pass rereads
     * every bean property, reapplies every color, and attaches the text watchers and click
     * listeners. The included bindings are invalidated as well, so they also rebind fully.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
                mDirtyFlags_1 = 0x0L;
        }
        mboundView7.invalidateAll();
        mboundView11.invalidateAll();
        requestRebind();
    }

    /**
     * True if either flag word has a bit set or either included binding has work pending; the own
     * flags are read under the same lock the setters use.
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
        if (mboundView7.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches by variable id: 21 sets the handler and 25 sets the notes bean. Any other id
     * returns false so the caller knows this layout has no such variable. A value of the wrong
     * type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (21 == variableId) {
            setHandler((com.garritec.ui.fragment.DataBindingHandlers) variable);
        }
        else if (25 == variableId) {
            setInteractiveNotes((com.garritec.bean.InteractivePatientNotesBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the handler and marks bit 0x8, which masks 0x21d and 0x208 include. The handler
     * itself is not observed, so only a new call here changes what the list adapter and the
     * included bindings receive.
     */
    @Override
    public void setHandler(@Nullable com.garritec.ui.fragment.DataBindingHandlers Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of this binding object that variable 21 changed, then schedules a
        // pass.
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    /**
     * updateRegistration under local id 2 stops observing any previous bean and starts observing
     * this one, so its property changes reach onFieldChange case 2. Bit 0x4 is in every
     * bean-dependent mask, so a new bean rereads all its properties. Passing null clears the three
     * fields and falls back to color mode 0 and unsubmitted.
     */
    @Override
    public void setInteractiveNotes(@Nullable com.garritec.bean.InteractivePatientNotesBean InteractiveNotes) {
        updateRegistration(2, InteractiveNotes);
        this.mInteractiveNotes = InteractiveNotes;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * Forwarded to both included bindings so they share this binding's lifecycle owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView7.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change notice by the local id it was registered under: 0 is the diagnosis list, 1
     * the diagnostic study list, 2 the bean. Returning true tells the base class a rebind is
     * needed; false means the change does not concern this binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInteractiveNotesDiagnosisList((android.databinding.ObservableArrayList<com.garritec.bean.Step2CsDiagnosis>) object, fieldId);
            case 1 :
                return onChangeInteractiveNotesDiagnosticStudy((android.databinding.ObservableArrayList<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeInteractiveNotes((com.garritec.bean.InteractivePatientNotesBean) object, fieldId);
        }
        return false;
    }
    /**
     * A list change arrives with field id 0 and sets bit 0x1, so only blocks under mask 0x21d run:
     * the list is reread and passed again to setEntries.
     */
    private boolean onChangeInteractiveNotesDiagnosisList(android.databinding.ObservableArrayList<com.garritec.bean.Step2CsDiagnosis> InteractiveNotesDiagnosisList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A change to the study list sets bit 0x2, so only the 0x206 blocks run, rereading the list
     * and passing it to the included study binding.
     */
    private boolean onChangeInteractiveNotesDiagnosticStudy(android.databinding.ObservableArrayList<java.lang.String> InteractiveNotesDiagnosticStudy, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Maps each bean property id to its own bit so only the affected views update; id 0 means
     * every property may have changed and sets 0x4. Example: id 62 sets 0x20; in executeBindings
     * 0x20 & 0x224 is nonzero, so timeSpent is reread and set, while 0x20 & 0x284 is zero and the
     * history text is left alone. Ids 10 and 12 reuse the list bits 0x1 and 0x2, so a list swapped
     * in the bean and a list whose contents changed take the same path.
     */
    private boolean onChangeInteractiveNotes(com.garritec.bean.InteractivePatientNotesBean InteractiveNotes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 62) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 61) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 49) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the flag words under the lock, so bits set by setters or change notices
     * during this pass schedule a new pass instead of being lost. The first half reads the bean
     * properties whose masks match and computes view values into locals. The second half checks
     * the same masks again and writes those values to the views; bit 0x200 is in every mask, so a
     * full invalidation runs every group.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            mDirtyFlags_1 = 0;
        }
        // These defaults stand for a missing bean: null text, null lists, color mode 0 and not
        // submitted.
        java.lang.String interactiveNotesHistoryNotes = null;
        android.databinding.ObservableArrayList<com.garritec.bean.Step2CsDiagnosis> interactiveNotesDiagnosisList = null;
        android.databinding.ObservableArrayList<java.lang.String> interactiveNotesDiagnosticStudy = null;
        java.lang.String interactiveNotesPhysicalExaminationNotes = null;
        java.lang.String interactiveNotesTimeSpent = null;
        boolean interactiveNotesSubmitted = false;
        int backFormVisibility = 0;
        boolean interactiveNotesNotSubmitted = false;
        int interactiveNotesColorMode = 0;
        android.graphics.drawable.Drawable historyEditTextBackground = null;
        android.graphics.drawable.Drawable phyExamEditTextBackground = null;
        int backFormBackgroundColor = 0;
        int backFormTextColor = 0;
        int characterCountHistoryTextColor = 0;
        int characterCountPhyExamTextColor = 0;
        int historyEditTextTextColor = 0;
        int linesCountHistoryTextColor = 0;
        int linesCountPhyExamTextColor = 0;
        int mboundView1BackgroundColor = 0;
        int mboundView10TextColor = 0;
        int mboundView12TextColor = 0;
        int mboundView13TextColor = 0;
        int mboundView15TextColor = 0;
        int mboundView17TextColor = 0;
        int mboundView18TextColor = 0;
        int mboundView19TextColor = 0;
        int mboundView21TextColor = 0;
        int mboundView22TextColor = 0;
        int mboundView24TextColor = 0;
        int mboundView26TextColor = 0;
        int mboundView27TextColor = 0;
        int mboundView3TextColor = 0;
        int mboundView8TextColor = 0;
        int mboundView9TextColor = 0;
        int phyExamEditTextTextColor = 0;
        int submitFormBackgroundColor = 0;
        int submitFormTextColor = 0;
        int timeSpentTextColor = 0;
        int timeSpentLayoutBackgroundColor = 0;
        // Handler and bean are read once into locals so every block of this pass uses the same
        // objects.
        com.garritec.ui.fragment.DataBindingHandlers handler = mHandler;
        com.garritec.bean.InteractivePatientNotesBean interactiveNotes = mInteractiveNotes;

        // 0x3ff covers bits 0x1 through 0x200; if none is set, no bean property needs reading.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // 0x284 is 0x200 | 0x80 | 0x4: full invalidation, the history property id, or a new
            // bean.
            if (((dirtyFlags & 0x284L) != 0)) {

                    if (interactiveNotes != null) {
                        // read interactiveNotes.historyNotes
                        interactiveNotesHistoryNotes = interactiveNotes.getHistoryNotes();
                    }
            }
            // 0x21d is 0x200 | 0x10 | 0x8 | 0x4 | 0x1. The list and the color mode are read
            // together because setEntries needs both, so a handler change alone (0x8) still
            // rereads them to pass current values.
            if (((dirtyFlags & 0x21dL) != 0)) {

                    if (interactiveNotes != null) {
                        // read interactiveNotes.diagnosisList
                        interactiveNotesDiagnosisList = interactiveNotes.getDiagnosisList();
                        // read interactiveNotes.colorMode
                        interactiveNotesColorMode = interactiveNotes.getColorMode();
                    }
                    // Re-registering under local id 0 on every run moves the list observer to
                    // whichever list the bean now holds; with a null list, id 0 observes nothing.
                    updateRegistration(0, interactiveNotesDiagnosisList);


                    // 0x214 narrows to the bits that affect colors: full invalidation, property id
                    // 3, or a new bean. A change only to the list (0x1) or only to the handler
                    // (0x8) skips recoloring.
                    if ((dirtyFlags & 0x214L) != 0) {
                        // read interactiveNotes.colorMode == 1
                        boolean interactiveNotesColorModeOne = (interactiveNotesColorMode) == (1);
                        if((dirtyFlags & 0x214L) != 0) {
                            if(interactiveNotesColorModeOne) {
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
                                    dirtyFlags |= 0x200000000L;
                                    dirtyFlags |= 0x800000000L;
                                    dirtyFlags |= 0x2000000000L;
                                    dirtyFlags |= 0x8000000000L;
                                    dirtyFlags |= 0x20000000000L;
                                    dirtyFlags |= 0x80000000000L;
                                    dirtyFlags |= 0x200000000000L;
                                    dirtyFlags |= 0x800000000000L;
                                    dirtyFlags |= 0x2000000000000L;
                                    dirtyFlags |= 0x8000000000000L;
                                    dirtyFlags |= 0x20000000000000L;
                                    dirtyFlags |= 0x80000000000000L;
                                    dirtyFlags |= 0x200000000000000L;
                                    dirtyFlags |= 0x800000000000000L;
                                    dirtyFlags |= 0x2000000000000000L;
                                    dirtyFlags |= 0x8000000000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x400L;
                                    dirtyFlags |= 0x1000L;
                                    dirtyFlags |= 0x4000L;
                                    dirtyFlags |= 0x10000L;
                                    dirtyFlags |= 0x40000L;
                                    dirtyFlags |= 0x100000L;
                                    dirtyFlags |= 0x400000L;
                                    dirtyFlags |= 0x1000000L;
                                    dirtyFlags |= 0x4000000L;
                                    dirtyFlags |= 0x10000000L;
                                    dirtyFlags |= 0x100000000L;
                                    dirtyFlags |= 0x400000000L;
                                    dirtyFlags |= 0x1000000000L;
                                    dirtyFlags |= 0x4000000000L;
                                    dirtyFlags |= 0x10000000000L;
                                    dirtyFlags |= 0x40000000000L;
                                    dirtyFlags |= 0x100000000000L;
                                    dirtyFlags |= 0x400000000000L;
                                    dirtyFlags |= 0x1000000000000L;
                                    dirtyFlags |= 0x4000000000000L;
                                    dirtyFlags |= 0x10000000000000L;
                                    dirtyFlags |= 0x40000000000000L;
                                    dirtyFlags |= 0x100000000000000L;
                                    dirtyFlags |= 0x400000000000000L;
                                    dirtyFlags |= 0x1000000000000000L;
                                    dirtyFlags |= 0x4000000000000000L;
                            }
                        }


                            // Only color mode 1 selects the first resource of each pair; any other
                            // value, including 0 when no bean is set, picks the second. For
                            // example, mode 1 gives this label dark_gray text, while mode 0 gives
                            // it white text, matching the black background mboundView1 then
                            // receives.
                            mboundView15TextColor = ((interactiveNotesColorModeOne) ? (getColorFromResource(mboundView15, com.garritec.collegeprep.R.color.dark_gray)) : (getColorFromResource(mboundView15, com.garritec.collegeprep.R.color.white)));
                            mboundView18TextColor = ((interactiveNotesColorModeOne) ? (getColorFromResource(mboundView18, com.garritec.collegeprep.R.color.dark_gray)) : (getColorFromResource(mboundView18, com.garritec.collegeprep.R.color.white)));
                            historyEditTextTextColor = ((interactiveNotesColorModeOne) ? (getColorFromResource(historyEditText, com.garritec.collegeprep.R.color.dark_gray)) : (getColorFromResource(historyEditText, com.garritec.collegeprep.R.color.white)));
                            mboundView19TextColor = ((interactiveNotesColorModeOne) ? (getColorFromResource(mboundView19, com.garritec.collegeprep.R.color.dark_gray)) : (getColorFromResource(mboundView19, com.garritec.collegeprep.R.color.white)));
                            linesCountPhyExamTextColor = ((interactiveNotesColorModeOne) ? (getColorFromResource(linesCountPhyExam, com.garritec.collegeprep.R.color.dark_gray)) : (getColorFromResource(linesCountPhyExam, com.garritec.collegeprep.R.color.white)));
                            mboundView10TextColor = ((interactiveNotesColorModeOne) ? (getColorFromResource(mboundView10, com.garritec.collegeprep.R.color.dark_gray)) : (getColorFromResource(mboundView10, com.garritec.collegeprep.R.color.white)));
                            // Both edit text backgrounds swap between the gray and white border
                            // drawables by the same rule as the text colors.
                            historyEditTextBackground = ((interactiveNotesColorModeOne) ? (getDrawableFromResource(historyEditText, R.drawable.edittext_border_gray)) : (getDrawableFromResource(historyEditText, R.drawable.edittext_border_white)));
                            mboundView12TextColor = ((interactiveNotesColorModeOne) ? (getColorFromResource(mboundView12, com.garritec.collegeprep.R.color.dark_gray)) : (getColorFromResource(mboundView12, com.garritec.collegeprep.R.color.white)));
                            // submitForm and backForm invert the scheme: in mode 1 they get a
                            // header_dark_gray background with white text, otherwise a white
                            // background with header_dark_gray text.
                            submitFormBackgroundColor = ((interactiveNotesColorModeOne) ? (getColorFromResource(submitForm, com.garritec.collegeprep.R.color.header_dark_gray)) : (getColorFromResource(submitForm, com.garritec.collegeprep.R.color.white)));
                            linesCountHistoryTextColor = ((interactiveNotesColorModeOne) ? (getColorFromResource(linesCountHistory, com.garritec.collegeprep.R.color.dark_gray)) : (getColorFromResource(linesCountHistory, com.garritec.collegeprep.R.color.white)));
                            backFormTextColor = ((interactiveNotesColorModeOne) ? (getColorFromResource(backForm, com.garritec.collegeprep.R.color.white)) : (getColorFromResource(backForm, com.garritec.collegeprep.R.color.header_dark_gray)));
                            phyExamEditTextBackground = ((interactiveNotesColorModeOne) ? (getDrawableFromResource(phyExamEditText, R.drawable.edittext_border_gray)) : (getDrawableFromResource(phyExamEditText, R.drawable.edittext_border_white)));
                            mboundView21TextColor = ((interactiveNotesColorModeOne) ? (getColorFromResource(mboundView21, com.garritec.collegeprep.R.color.dark_gray)) : (getColorFromResource(mboundView21, com.garritec.collegeprep.R.color.white)));
                            mboundView8TextColor = ((interactiveNotesColorModeOne) ? (getColorFromResource(mboundView8, com.garritec.collegeprep.R.color.header_dark_gray)) : (getColorFromResource(mboundView8, com.garritec.collegeprep.R.color.white)));
                            characterCountPhyExamTextColor = ((interactiveNotesColorModeOne) ? (getColorFromResource(characterCountPhyExam, com.garritec.collegeprep.R.color.dark_gray)) : (getColorFromResource(characterCountPhyExam, com.garritec.collegeprep.R.color.white)));
                            mboundView13TextColor = ((interactiveNotesColorModeOne) ? (getColorFromResource(mboundView13, com.garritec.collegeprep.R.color.dark_gray)) : (getColorFromResource(mboundView13, com.garritec.collegeprep.R.color.white)));
                            // timeSpentLayout is text_light_gray in mode 1 and dark_gray
                            // otherwise.
                            timeSpentLayoutBackgroundColor = ((interactiveNotesColorModeOne) ? (getColorFromResource(timeSpentLayout, com.garritec.collegeprep.R.color.text_light_gray)) : (getColorFromResource(timeSpentLayout, com.garritec.collegeprep.R.color.dark_gray)));
                            phyExamEditTextTextColor = ((interactiveNotesColorModeOne) ? (getColorFromResource(phyExamEditText, com.garritec.collegeprep.R.color.dark_gray)) : (getColorFromResource(phyExamEditText, com.garritec.collegeprep.R.color.white)));
                            mboundView9TextColor = ((interactiveNotesColorModeOne) ? (getColorFromResource(mboundView9, com.garritec.collegeprep.R.color.dark_gray)) : (getColorFromResource(mboundView9, com.garritec.collegeprep.R.color.white)));
                            backFormBackgroundColor = ((interactiveNotesColorModeOne) ? (getColorFromResource(backForm, com.garritec.collegeprep.R.color.header_dark_gray)) : (getColorFromResource(backForm, com.garritec.collegeprep.R.color.white)));
                            mboundView3TextColor = ((interactiveNotesColorModeOne) ? (getColorFromResource(mboundView3, com.garritec.collegeprep.R.color.header_dark_gray)) : (getColorFromResource(mboundView3, com.garritec.collegeprep.R.color.white)));
                            mboundView17TextColor = ((interactiveNotesColorModeOne) ? (getColorFromResource(mboundView17, com.garritec.collegeprep.R.color.header_dark_gray)) : (getColorFromResource(mboundView17, com.garritec.collegeprep.R.color.white)));
                            submitFormTextColor = ((interactiveNotesColorModeOne) ? (getColorFromResource(submitForm, com.garritec.collegeprep.R.color.white)) : (getColorFromResource(submitForm, com.garritec.collegeprep.R.color.header_dark_gray)));
                            timeSpentTextColor = ((interactiveNotesColorModeOne) ? (getColorFromResource(timeSpent, com.garritec.collegeprep.R.color.header_dark_gray)) : (getColorFromResource(timeSpent, com.garritec.collegeprep.R.color.white)));
                            mboundView24TextColor = ((interactiveNotesColorModeOne) ? (getColorFromResource(mboundView24, com.garritec.collegeprep.R.color.dark_gray)) : (getColorFromResource(mboundView24, com.garritec.collegeprep.R.color.white)));
                            mboundView27TextColor = ((interactiveNotesColorModeOne) ? (getColorFromResource(mboundView27, com.garritec.collegeprep.R.color.dark_gray)) : (getColorFromResource(mboundView27, com.garritec.collegeprep.R.color.white)));
                            characterCountHistoryTextColor = ((interactiveNotesColorModeOne) ? (getColorFromResource(characterCountHistory, com.garritec.collegeprep.R.color.dark_gray)) : (getColorFromResource(characterCountHistory, com.garritec.collegeprep.R.color.white)));
                            mboundView26TextColor = ((interactiveNotesColorModeOne) ? (getColorFromResource(mboundView26, com.garritec.collegeprep.R.color.header_dark_gray)) : (getColorFromResource(mboundView26, com.garritec.collegeprep.R.color.white)));
                            mboundView1BackgroundColor = ((interactiveNotesColorModeOne) ? (getColorFromResource(mboundView1, com.garritec.collegeprep.R.color.white)) : (getColorFromResource(mboundView1, com.garritec.collegeprep.R.color.black)));
                            mboundView22TextColor = ((interactiveNotesColorModeOne) ? (getColorFromResource(mboundView22, com.garritec.collegeprep.R.color.dark_gray)) : (getColorFromResource(mboundView22, com.garritec.collegeprep.R.color.white)));
                    }
            }
            // 0x304 is 0x200 | 0x100 | 0x4: full invalidation, the physical examination property
            // id, or a new bean.
            if (((dirtyFlags & 0x304L) != 0)) {

                    if (interactiveNotes != null) {
                        // read interactiveNotes.physicalExaminationNotes
                        interactiveNotesPhysicalExaminationNotes = interactiveNotes.getPhysicalExaminationNotes();
                    }
            }
            // 0x206 is 0x200 | 0x4 | 0x2: full invalidation, a new bean, or a change to the study
            // list or its property.
            if (((dirtyFlags & 0x206L) != 0)) {

                    if (interactiveNotes != null) {
                        // read interactiveNotes.diagnosticStudy
                        interactiveNotesDiagnosticStudy = interactiveNotes.getDiagnosticStudy();
                    }
                    // Keeps local id 1 observing the study list the bean now holds, so its changes
                    // reach onChangeInteractiveNotesDiagnosticStudy.
                    updateRegistration(1, interactiveNotesDiagnosticStudy);
            }
            // 0x224 is 0x200 | 0x20 | 0x4 for the timeSpent text.
            if (((dirtyFlags & 0x224L) != 0)) {

                    if (interactiveNotes != null) {
                        // read interactiveNotes.timeSpent
                        interactiveNotesTimeSpent = interactiveNotes.getTimeSpent();
                    }
            }
            // 0x244 is 0x200 | 0x40 | 0x4 for the submitted flag; with no bean, submitted stays
            // false.
            if (((dirtyFlags & 0x244L) != 0)) {

                    if (interactiveNotes != null) {
                        // read interactiveNotes.submitted
                        interactiveNotesSubmitted = interactiveNotes.isSubmitted();
                    }
                if((dirtyFlags & 0x244L) != 0) {
                    if(interactiveNotesSubmitted) {
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                }


                    // read interactiveNotes.submitted ? View.VISIBLE : View.GONE
                    backFormVisibility = ((interactiveNotesSubmitted) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read interactiveNotes.submitted ? false : true
                    interactiveNotesNotSubmitted = ((interactiveNotesSubmitted) ? (false) : (true));
            }
        }
        // The write step reuses the masks of the read step, so each value is written only when it
        // was recomputed in this pass.
        if ((dirtyFlags & 0x214L) != 0) {

                // Color ints are wrapped as drawables because setBackground takes a Drawable.
                android.databinding.adapters.ViewBindingAdapter.setBackground(this.backForm, android.databinding.adapters.Converters.convertColorToDrawable(backFormBackgroundColor));
                this.backForm.setTextColor(backFormTextColor);
                this.characterCountHistory.setTextColor(characterCountHistoryTextColor);
                this.characterCountPhyExam.setTextColor(characterCountPhyExamTextColor);
                android.databinding.adapters.ViewBindingAdapter.setBackground(this.historyEditText, historyEditTextBackground);
                this.historyEditText.setTextColor(historyEditTextTextColor);
                this.linesCountHistory.setTextColor(linesCountHistoryTextColor);
                this.linesCountPhyExam.setTextColor(linesCountPhyExamTextColor);
                android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, android.databinding.adapters.Converters.convertColorToDrawable(mboundView1BackgroundColor));
                this.mboundView10.setTextColor(mboundView10TextColor);
                this.mboundView12.setTextColor(mboundView12TextColor);
                this.mboundView13.setTextColor(mboundView13TextColor);
                this.mboundView15.setTextColor(mboundView15TextColor);
                this.mboundView17.setTextColor(mboundView17TextColor);
                this.mboundView18.setTextColor(mboundView18TextColor);
                this.mboundView19.setTextColor(mboundView19TextColor);
                this.mboundView21.setTextColor(mboundView21TextColor);
                this.mboundView22.setTextColor(mboundView22TextColor);
                this.mboundView24.setTextColor(mboundView24TextColor);
                this.mboundView26.setTextColor(mboundView26TextColor);
                this.mboundView27.setTextColor(mboundView27TextColor);
                this.mboundView3.setTextColor(mboundView3TextColor);
                // The raw color mode, not a resolved color, goes to the included study binding,
                // which chooses its own colors.
                this.mboundView7.setColorMode(interactiveNotesColorMode);
                this.mboundView8.setTextColor(mboundView8TextColor);
                this.mboundView9.setTextColor(mboundView9TextColor);
                android.databinding.adapters.ViewBindingAdapter.setBackground(this.phyExamEditText, phyExamEditTextBackground);
                this.phyExamEditText.setTextColor(phyExamEditTextTextColor);
                android.databinding.adapters.ViewBindingAdapter.setBackground(this.submitForm, android.databinding.adapters.Converters.convertColorToDrawable(submitFormBackgroundColor));
                this.submitForm.setTextColor(submitFormTextColor);
                this.timeSpent.setTextColor(timeSpentTextColor);
                android.databinding.adapters.ViewBindingAdapter.setBackground(this.timeSpentLayout, android.databinding.adapters.Converters.convertColorToDrawable(timeSpentLayoutBackgroundColor));
        }
        // Submitted shows backForm and passes false to setAnimateVisibility for the scroll view;
        // unsubmitted hides backForm with GONE and passes true.
        if ((dirtyFlags & 0x244L) != 0) {

                this.backForm.setVisibility(backFormVisibility);
                com.garritec.adapters.CustomBindingAdapter.setAnimateVisibility(this.mboundView6, interactiveNotesNotSubmitted);
        }
        if ((dirtyFlags & 0x21dL) != 0) {

                // The values stored at the end of the previous pass go in alongside the new ones,
                // so the adapter can compare them; the layout argument is always diagnosis_card.
                com.garritec.adapters.ListBindingAdapters.setEntries(this.diagnosisCardList, mOldInteractiveNotesDiagnosisList, mOldAndroidLayoutDiagnosisCard, mOldInteractiveNotesColorMode, mOldHandler, interactiveNotesDiagnosisList, com.garritec.R.layout.diagnosis_card, interactiveNotesColorMode, handler);
        }
        // setText skips the view when its text already equals the value, so rebinding after the
        // user's own edit leaves the cursor alone.
        if ((dirtyFlags & 0x284L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.historyEditText, interactiveNotesHistoryNotes);
        }
        // Text watchers and click listeners are attached only on full invalidation, since they
        // never change; these watchers are what trigger the inverse listeners when the user types.
        if ((dirtyFlags & 0x200L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.historyEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, historyEditTextandroidTextAttrChanged);
                this.mboundView18.setOnClickListener(mCallback24);
                this.mboundView27.setOnClickListener(mCallback25);
                this.mboundView9.setOnClickListener(mCallback23);
                android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phyExamEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phyExamEditTextandroidTextAttrChanged);
                android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.timeSpent, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, timeSpentandroidTextAttrChanged);
        }
        // 0x208: a handler change or full invalidation passes the handler to both included
        // bindings.
        if ((dirtyFlags & 0x208L) != 0) {

                this.mboundView11.setHandler(handler);
                this.mboundView7.setHandler(handler);
        }
        // Only the submitted view binding receives the whole bean; the study binding gets just its
        // list.
        if ((dirtyFlags & 0x204L) != 0) {

                this.mboundView11.setInteractiveNotes(interactiveNotes);
        }
        if ((dirtyFlags & 0x206L) != 0) {

                this.mboundView7.setDiagnosticStudyList(interactiveNotesDiagnosticStudy);
        }
        if ((dirtyFlags & 0x304L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.phyExamEditText, interactiveNotesPhysicalExaminationNotes);
        }
        if ((dirtyFlags & 0x224L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.timeSpent, interactiveNotesTimeSpent);
        }
        // Saved after setEntries has used the previous values, so the next pass compares against
        // what was just applied.
        if ((dirtyFlags & 0x21dL) != 0) {
                this.mOldInteractiveNotesDiagnosisList = interactiveNotesDiagnosisList;
                this.mOldAndroidLayoutDiagnosisCard = com.garritec.R.layout.diagnosis_card;
                this.mOldInteractiveNotesColorMode = interactiveNotesColorMode;
                this.mOldHandler = handler;
        }
        // Included bindings run after their variables were set above, so the new values take
        // effect in this same pass.
        executeBindingsOn(mboundView7);
        executeBindingsOn(mboundView11);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler
        com.garritec.ui.fragment.DataBindingHandlers handler = mHandler;
        // QbankEnums.STEP2CS_SECTION.DATA_INTERPRETATION
        com.garritec.util.QbankEnums.STEP2CS_SECTION qbankEnumsSTEP2CSSECTIONDATA_INTERPRETATION = null;
        // QbankEnums.STEP2CS_SECTION
        com.garritec.util.QbankEnums.STEP2CS_SECTION qbankEnumsSTEP2CS_SECTION = null;
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // QbankEnums.STEP2CS_SECTION.PHYSICAL_EXAM
        com.garritec.util.QbankEnums.STEP2CS_SECTION qbankEnumsSTEP2CSSECTIONPHYSICAL_EXAM = null;

        // Dispatches on the wrapper's source id: 1 from mboundView9 reports HISTORY, 2 from
        // mboundView18 reports PHYSICAL_EXAM, 3 from mboundView27 reports DATA_INTERPRETATION.
        // Each case rereads mHandler, does nothing when no handler is set, and passes the clicked
        // view through.
        switch(sourceId) {
            case 1: {
                // handler
                handler = mHandler;
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    // QbankEnums.STEP2CS_SECTION.HISTORY
                    qbankEnumsSTEP2CS_SECTION = com.garritec.util.QbankEnums.STEP2CS_SECTION.HISTORY;

                    handler.showStep2CSSectionInfo(callbackArg_0, qbankEnumsSTEP2CS_SECTION);
                }
                break;
            }
            case 2: {
                // handler
                handler = mHandler;
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    // QbankEnums.STEP2CS_SECTION.PHYSICAL_EXAM
                    qbankEnumsSTEP2CSSECTIONPHYSICAL_EXAM = com.garritec.util.QbankEnums.STEP2CS_SECTION.PHYSICAL_EXAM;

                    handler.showStep2CSSectionInfo(callbackArg_0, qbankEnumsSTEP2CSSECTIONPHYSICAL_EXAM);
                }
                break;
            }
            case 3: {
                // handler
                handler = mHandler;
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    // QbankEnums.STEP2CS_SECTION.DATA_INTERPRETATION
                    qbankEnumsSTEP2CSSECTIONDATA_INTERPRETATION = com.garritec.util.QbankEnums.STEP2CS_SECTION.DATA_INTERPRETATION;

                    handler.showStep2CSSectionInfo(callbackArg_0, qbankEnumsSTEP2CSSECTIONDATA_INTERPRETATION);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Second flag word; invalidateAll and executeBindings clear it and hasPendingBindings counts
     * it. Both words start as all ones, but the constructor's invalidateAll call replaces that
     * with 0x200 before any pass runs.
     */
    private  long mDirtyFlags_1 = 0xffffffffffffffffL;
}
