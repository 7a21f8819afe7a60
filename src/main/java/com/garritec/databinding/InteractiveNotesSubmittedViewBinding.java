/*
 * Binds the interactive_notes_submitted_view layout to an InteractivePatientNotesBean and a
 * DataBindingHandlers, keeping thirteen mapped views in step with the bean. Setters and change
 * callbacks from the bean and its two observable lists only OR bits into mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the object lock, reads just the
 * bean properties the set bits need, and pushes text, colors, visibility and list rows to the
 * views. Three section views get click callbacks that pass through _internalCallbackOnClick to
 * whatever handler is held at click time.
 */
package com.garritec.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.garritec.bean.InteractivePatientNotesBean;
import com.garritec.bean.Step2CsDiagnosis;
import com.garritec.collegeprep.R;
import com.garritec.ui.fragment.DataBindingHandlers;

/**
 * Implements the callback Listener so each OnClickListener created in the constructor can call
 * back into _internalCallbackOnClick with its own source id.
 */
public class InteractiveNotesSubmittedViewBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout pulls in no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view is found through its binding tag index, not by a separate id table.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Root scroll view, index 0; its visibility animates from the right whenever isSubmitted is
     * rebound.
     */
    @NonNull
    private final android.support.v4.widget.NestedScrollView mboundView0;
    /**
     * Container whose rows come from the diagnosis list, each inflated from
     * diagnosis_card_submitted.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    /**
     * Text view that only receives a header color: header_dark_gray when colorMode is 1, white
     * otherwise.
     */
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView11;
    /**
     * Container whose rows come from the diagnostic study strings, each inflated from
     * non_edit_text_data_binding.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    /**
     * Like mboundView5, mboundView8 and mboundView11, only gets the header color.
     */
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView2;
    /**
     * Clickable view with source id 1, which opens the HISTORY section info; colored dark_gray or
     * white.
     */
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView3;
    /**
     * Shows the bean's historyNotes text and takes the dark_gray or white color.
     */
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView4;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView5;
    /**
     * Clickable view with source id 2, which opens the PHYSICAL_EXAM section info.
     */
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView6;
    /**
     * Shows the bean's physicalExaminationNotes text.
     */
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView7;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView8;
    /**
     * Clickable view with source id 3, which opens the DATA_INTERPRETATION section info.
     */
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView9;
    /**
     * Index 1; its background is white when colorMode is 1 and black otherwise, the reverse of the
     * text colors.
     */
    @NonNull
    public final android.widget.LinearLayout submittedlayout;
    /**
     * Source id 2, attached to mboundView6.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback30;
    /**
     * Source id 3, attached to mboundView9.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback31;
    /**
     * Source id 1, attached to mboundView3.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback29;

    // old vars
    private int mOldInteractiveNotesColorMode;
    /**
     * The list last handed to setEntries for mboundView10, passed back on the next call so the
     * adapter can compare old and new values.
     */
    private android.databinding.ObservableArrayList<Step2CsDiagnosis> mOldInteractiveNotesDiagnosisList;
    /**
     * Layout id last used for diagnosis rows; it is always diagnosis_card_submitted once set.
     */
    private int mOldAndroidLayoutDiagnosisCardSubmitted;
    /**
     * The strings list last handed to setEntries for mboundView12.
     */
    private android.databinding.ObservableArrayList<java.lang.String> mOldInteractiveNotesDiagnosticStudy;
    /**
     * Layout id last used for diagnostic study rows.
     */
    private int mOldAndroidLayoutNonEditTextDataBinding;
    // variable values
    @Nullable
    private DataBindingHandlers mHandler;
    /**
     * Observed as local field 2, so its property changes arrive in onFieldChange.
     */
    @Nullable
    private InteractivePatientNotesBean mInteractiveNotes;
    // status bit map
    private long mDirtyFlags = -1L;

    /**
     * Maps the inflated views, clears their binding tags, creates the three click callbacks and
     * schedules a full first binding.
     */
    public InteractiveNotesSubmittedViewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three is the count of observable local fields: the diagnosis list (0), the diagnostic
        // study list (1) and the bean (2), matching the cases in onFieldChange.
        super(bindingComponent, root, 3);
        // Thirteen slots, indexes 0 to 12, one per tagged view in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.support.v4.widget.NestedScrollView) bindings[0];
        // Each tag is cleared after mapping so the views no longer carry their binding tags.
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.submittedlayout = (android.widget.LinearLayout) bindings[1];
        this.submittedlayout.setTag(null);
        // Marks the root so DataBindingUtil can find this binding from the view later.
        setRootTag(root);
        // listeners
        mCallback30 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback31 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback29 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Nothing shows until this first full pass runs.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs flag 8 because every mask tested in executeBindings includes 0x100,
     * so this one bit reruns every step.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, including handler bit 0x8 even though no binding step reads it;
     * executeBindings clears the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes the two known variable ids, 21 to setHandler and 25 to setInteractiveNotes; any other
     * id is ignored and reported with false.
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

    /**
     * Sets bit 0x8, yet no mask in executeBindings tests it, so a new handler changes no views;
     * the click callbacks read mHandler when a click happens.
     */
    public void setHandler(@Nullable DataBindingHandlers Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Nullable
    public DataBindingHandlers getHandler() {
        return mHandler;
    }
    /**
     * Replaces the bean, moves the change listener to it and marks bit 0x4, which every
     * bean-reading step tests, so all its properties are reread.
     */
    public void setInteractiveNotes(@Nullable InteractivePatientNotesBean InteractiveNotes) {
        // Registered before the field is assigned so later changes on the new bean reach
        // onChangeInteractiveNotes and the old bean stops notifying this binding.
        updateRegistration(2, InteractiveNotes);
        this.mInteractiveNotes = InteractiveNotes;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Nullable
    public InteractivePatientNotesBean getInteractiveNotes() {
        return mInteractiveNotes;
    }

    /**
     * Dispatches change events by local field id; returning true tells the base class a rebind is
     * needed, false means the event is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInteractiveNotesDiagnosisList((android.databinding.ObservableArrayList<Step2CsDiagnosis>) object, fieldId);
            case 1 :
                return onChangeInteractiveNotesDiagnosticStudy((android.databinding.ObservableArrayList<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeInteractiveNotes((InteractivePatientNotesBean) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 is a change to the list as a whole; it sets flag 0, which makes the next pass
     * re-read the list and refresh its rows.
     */
    private boolean onChangeInteractiveNotesDiagnosisList(android.databinding.ObservableArrayList<Step2CsDiagnosis> InteractiveNotesDiagnosisList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same as the diagnosis list handler, but sets flag 1 for the diagnostic study rows.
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
     * Maps each bean property id to its dirty flag; field id 0 means the whole bean changed and
     * sets flag 2, which reruns every bean-reading step.
     */
    private boolean onChangeInteractiveNotes(InteractivePatientNotesBean InteractiveNotes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 61) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 49) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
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
     * Pulls values from the bean only for set bits, then updates views in fixed groups. Example: a
     * mutation of the diagnosis list sets 0x1; 0x1 & 0x125 is nonzero, so colorMode and the list
     * are reread and setEntries runs, while 0x1 & 0x124 is zero, so colors stay.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared together under the lock, so a change arriving mid-pass sets
        // fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String interactiveNotesPhysicalExaminationNotes = null;
        android.databinding.ObservableArrayList<Step2CsDiagnosis> interactiveNotesDiagnosisList = null;
        android.databinding.ObservableArrayList<java.lang.String> interactiveNotesDiagnosticStudy = null;
        int colorModeInt1ColorResourceValueDarkGrayValueWhiteInt090 = 0;
        int colorModeInt1ColorResourceValueDarkGrayValueWhiteInt030 = 0;
        int colorModeInt1ColorResourceValueDarkGrayValueWhiteInt070 = 0;
        int colorModeInt1ColorResourceValueWhiteValueBlackInt040 = 0;
        int colorModeInt1ColorResourceValueHeaderDarkGrayValueWhiteInt010 = 0;
        int colorModeInt1ColorResourceValueDarkGrayValueWhiteInt060 = 0;
        int colorModeInt1ColorResourceValueDarkGrayValueWhiteInt050 = 0;
        int colorModeInt1ColorResourceValueHeaderDarkGrayValueWhiteInt110 = 0;
        int colorModeInt1ColorResourceValueHeaderDarkGrayValueWhiteInt080 = 0;
        java.lang.String interactiveNotesHistoryNotes = null;
        int interactiveNotesColorMode = 0;
        com.garritec.bean.InteractivePatientNotesBean interactiveNotes = mInteractiveNotes;
        boolean interactiveNotesIsSubmitted = false;
        boolean interactiveNotesColorModeInt1 = false;
        int colorModeInt1ColorResourceValueHeaderDarkGrayValueWhiteInt020 = 0;

        // 0x1f7 is every bit but handler 0x8, so a handler-only change skips all reads.
        if ((dirtyFlags & 0x1f7L) != 0) {



                // colorMode is read for the color step and for both list steps, since setEntries
                // receives it too.
                if ((dirtyFlags & 0x127L) != 0) {
                        if (interactiveNotes != null) {
                            // read interactiveNotes.colorMode
                            interactiveNotesColorMode = interactiveNotes.getColorMode();
                        }
                    // Colors depend only on colorMode, the whole bean and invalidate all, not on
                    // list mutations.
                    if((dirtyFlags & 0x124L) != 0) {
                        // read interactiveNotes.colorMode == 1
                        interactiveNotesColorModeInt1 = (interactiveNotesColorMode) == (1);
                        if(interactiveNotesColorModeInt1) {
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
                        }
                        else {
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x800L;
                                dirtyFlags |= 0x2000L;
                                dirtyFlags |= 0x8000L;
                                dirtyFlags |= 0x20000L;
                                dirtyFlags |= 0x80000L;
                                dirtyFlags |= 0x200000L;
                                dirtyFlags |= 0x800000L;
                                dirtyFlags |= 0x2000000L;
                                dirtyFlags |= 0x8000000L;
                        }
                        // read (interactiveNotes.colorMode == 1) ? (@color/dark_gray) : (@color/white)
                        colorModeInt1ColorResourceValueDarkGrayValueWhiteInt090 = ((interactiveNotesColorModeInt1) ? (getColorFromResource(mboundView9, R.color.dark_gray)) : (getColorFromResource(mboundView9, R.color.white)));
                        // read (interactiveNotes.colorMode == 1) ? (@color/dark_gray) : (@color/white)
                        colorModeInt1ColorResourceValueDarkGrayValueWhiteInt030 = ((interactiveNotesColorModeInt1) ? (getColorFromResource(mboundView3, R.color.dark_gray)) : (getColorFromResource(mboundView3, R.color.white)));
                        // read (interactiveNotes.colorMode == 1) ? (@color/dark_gray) : (@color/white)
                        colorModeInt1ColorResourceValueDarkGrayValueWhiteInt070 = ((interactiveNotesColorModeInt1) ? (getColorFromResource(mboundView7, R.color.dark_gray)) : (getColorFromResource(mboundView7, R.color.white)));
                        // read (interactiveNotes.colorMode == 1) ? (@color/white) : (@color/black)
                        colorModeInt1ColorResourceValueWhiteValueBlackInt040 = ((interactiveNotesColorModeInt1) ? (getColorFromResource(submittedlayout, R.color.white)) : (getColorFromResource(submittedlayout, R.color.black)));
                        // read (interactiveNotes.colorMode == 1) ? (@color/header_dark_gray) : (@color/white)
                        colorModeInt1ColorResourceValueHeaderDarkGrayValueWhiteInt010 = ((interactiveNotesColorModeInt1) ? (getColorFromResource(mboundView2, R.color.header_dark_gray)) : (getColorFromResource(mboundView2, R.color.white)));
                        // read (interactiveNotes.colorMode == 1) ? (@color/dark_gray) : (@color/white)
                        colorModeInt1ColorResourceValueDarkGrayValueWhiteInt060 = ((interactiveNotesColorModeInt1) ? (getColorFromResource(mboundView6, R.color.dark_gray)) : (getColorFromResource(mboundView6, R.color.white)));
                        // read (interactiveNotes.colorMode == 1) ? (@color/dark_gray) : (@color/white)
                        colorModeInt1ColorResourceValueDarkGrayValueWhiteInt050 = ((interactiveNotesColorModeInt1) ? (getColorFromResource(mboundView4, R.color.dark_gray)) : (getColorFromResource(mboundView4, R.color.white)));
                        // read (interactiveNotes.colorMode == 1) ? (@color/header_dark_gray) : (@color/white)
                        colorModeInt1ColorResourceValueHeaderDarkGrayValueWhiteInt110 = ((interactiveNotesColorModeInt1) ? (getColorFromResource(mboundView11, R.color.header_dark_gray)) : (getColorFromResource(mboundView11, R.color.white)));
                        // read (interactiveNotes.colorMode == 1) ? (@color/header_dark_gray) : (@color/white)
                        colorModeInt1ColorResourceValueHeaderDarkGrayValueWhiteInt080 = ((interactiveNotesColorModeInt1) ? (getColorFromResource(mboundView8, R.color.header_dark_gray)) : (getColorFromResource(mboundView8, R.color.white)));
                        // read (interactiveNotes.colorMode == 1) ? (@color/header_dark_gray) : (@color/white)
                        colorModeInt1ColorResourceValueHeaderDarkGrayValueWhiteInt020 = ((interactiveNotesColorModeInt1) ? (getColorFromResource(mboundView5, R.color.header_dark_gray)) : (getColorFromResource(mboundView5, R.color.white)));
                    }
                }
                // A null bean leaves every value at its default: null text, false visibility and
                // colorMode 0, which selects the white text and black background.
                if ((dirtyFlags & 0x144L) != 0) {
                        if (interactiveNotes != null) {
                            // read interactiveNotes.historyNotes
                            interactiveNotesHistoryNotes = interactiveNotes.getHistoryNotes();
                        }
                }
                if ((dirtyFlags & 0x125L) != 0) {
                        if (interactiveNotes != null) {
                            // read interactiveNotes.diagnosisList
                            interactiveNotesDiagnosisList = interactiveNotes.getDiagnosisList();
                        }
                        // Re-registering after each read keeps local field 0 pointing at the list
                        // the bean holds now; a null list just drops the listener.
                        updateRegistration(0, interactiveNotesDiagnosisList);
                }
                if ((dirtyFlags & 0x184L) != 0) {
                        if (interactiveNotes != null) {
                            // read interactiveNotes.physicalExaminationNotes
                            interactiveNotesPhysicalExaminationNotes = interactiveNotes.getPhysicalExaminationNotes();
                        }
                }
                // isSubmitted is read only for the visibility step below.
                if ((dirtyFlags & 0x114L) != 0) {
                        if (interactiveNotes != null) {
                            // read interactiveNotes.isSubmitted
                            interactiveNotesIsSubmitted = interactiveNotes.isSubmitted();
                        }
                }
                if ((dirtyFlags & 0x126L) != 0) {
                        if (interactiveNotes != null) {
                            // read interactiveNotes.diagnosticStudy
                            interactiveNotesDiagnosticStudy = interactiveNotes.getDiagnosticStudy();
                        }
                        // Keeps local field 1 listening to the current diagnostic study list.
                        updateRegistration(1, interactiveNotesDiagnosticStudy);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x114L) != 0) {
            // Runs when isSubmitted, the bean or everything is dirty.
            com.garritec.adapters.CustomBindingAdapter.setAnimateVisibilityWithDirection(this.mboundView0, interactiveNotesIsSubmitted, "right");
        }
        if ((dirtyFlags & 0x125L) != 0) {
            // Passes the old list, layout and color mode beside the new ones so the adapter can
            // judge what changed.
            com.garritec.adapters.ListBindingAdapters.setEntries(this.mboundView10, this.mOldInteractiveNotesDiagnosisList, this.mOldAndroidLayoutDiagnosisCardSubmitted, this.mOldInteractiveNotesColorMode, interactiveNotesDiagnosisList, com.garritec.R.layout.diagnosis_card_submitted, interactiveNotesColorMode);
        }
        // Applies the colors computed above; each uses its own view's context to resolve the
        // resource.
        if ((dirtyFlags & 0x124L) != 0) {
            this.mboundView11.setTextColor(colorModeInt1ColorResourceValueHeaderDarkGrayValueWhiteInt110);
            this.mboundView2.setTextColor(colorModeInt1ColorResourceValueHeaderDarkGrayValueWhiteInt010);
            this.mboundView3.setTextColor(colorModeInt1ColorResourceValueDarkGrayValueWhiteInt030);
            this.mboundView4.setTextColor(colorModeInt1ColorResourceValueDarkGrayValueWhiteInt050);
            this.mboundView5.setTextColor(colorModeInt1ColorResourceValueHeaderDarkGrayValueWhiteInt020);
            this.mboundView6.setTextColor(colorModeInt1ColorResourceValueDarkGrayValueWhiteInt060);
            this.mboundView7.setTextColor(colorModeInt1ColorResourceValueDarkGrayValueWhiteInt070);
            this.mboundView8.setTextColor(colorModeInt1ColorResourceValueHeaderDarkGrayValueWhiteInt080);
            this.mboundView9.setTextColor(colorModeInt1ColorResourceValueDarkGrayValueWhiteInt090);
            // The color int is wrapped in a drawable because setBackground needs one.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.submittedlayout, android.databinding.adapters.Converters.convertColorToDrawable(colorModeInt1ColorResourceValueWhiteValueBlackInt040));
        }
        if ((dirtyFlags & 0x126L) != 0) {
            // Receives the shared mOldInteractiveNotesColorMode, which the diagnosis block may
            // have updated in the same earlier pass.
            com.garritec.adapters.ListBindingAdapters.setEntries(this.mboundView12, this.mOldInteractiveNotesDiagnosticStudy, this.mOldAndroidLayoutNonEditTextDataBinding, this.mOldInteractiveNotesColorMode, interactiveNotesDiagnosticStudy, com.garritec.R.layout.non_edit_text_data_binding, interactiveNotesColorMode);
        }
        // Listeners are set only on a full invalidate since the callback objects are final and
        // never change.
        if ((dirtyFlags & 0x100L) != 0) {
            this.mboundView3.setOnClickListener(mCallback29);
            this.mboundView6.setOnClickListener(mCallback30);
            this.mboundView9.setOnClickListener(mCallback31);
        }
        if ((dirtyFlags & 0x144L) != 0) {
            // A null bean clears the text, as interactiveNotesHistoryNotes stays null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, interactiveNotesHistoryNotes);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, interactiveNotesPhysicalExaminationNotes);
        }
        // remember what was bound so the list adapters can diff against it next time
        if ((dirtyFlags & 0x125L) != 0) {
            // These old values must be stored only after setEntries ran, or the next call would
            // compare new values with themselves.
            this.mOldInteractiveNotesDiagnosisList = interactiveNotesDiagnosisList;
            this.mOldAndroidLayoutDiagnosisCardSubmitted = com.garritec.R.layout.diagnosis_card_submitted;
            this.mOldInteractiveNotesColorMode = interactiveNotesColorMode;
        }
        if ((dirtyFlags & 0x126L) != 0) {
            this.mOldInteractiveNotesDiagnosticStudy = interactiveNotesDiagnosticStudy;
            this.mOldAndroidLayoutNonEditTextDataBinding = com.garritec.R.layout.non_edit_text_data_binding;
            // Both list blocks write this one field, so it holds the colorMode from the last pass
            // that rebound either list.
            this.mOldInteractiveNotesColorMode = interactiveNotesColorMode;
        }
        }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids come from the constructor: 1 for mboundView3, 2 for mboundView6, 3 for
        // mboundView9.
        switch(sourceId) {
            case 2: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                DataBindingHandlers handler = mHandler;


                // With no handler set, a click does nothing rather than throw.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    // The clicked view goes along with the section so the handler knows its
                    // anchor.
                    handler.showStep2CSSectionInfo(callbackArg_0, com.garritec.util.QbankEnums.STEP2CS_SECTION.PHYSICAL_EXAM);
                }
                break;
            }
            case 3: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                DataBindingHandlers handler = mHandler;


                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    // Same null-guarded path as case 2, for the data interpretation section.
                    handler.showStep2CSSectionInfo(callbackArg_0, com.garritec.util.QbankEnums.STEP2CS_SECTION.DATA_INTERPRETATION);
                }
                break;
            }
            case 1: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                DataBindingHandlers handler = mHandler;


                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    // Same path again, for the history section.
                    handler.showStep2CSSectionInfo(callbackArg_0, com.garritec.util.QbankEnums.STEP2CS_SECTION.HISTORY);
                }
                break;
            }
        }
    }
    /**
     * Uses the default binding component.
     */
    @NonNull
    public static InteractiveNotesSubmittedViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static InteractiveNotesSubmittedViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil so the view is tied to this binding type, attached to
        // root when attachToRoot is true.
        return (InteractiveNotesSubmittedViewBinding)android.databinding.DataBindingUtil.<InteractiveNotesSubmittedViewBinding>inflate(inflater, com.garritec.R.layout.interactive_notes_submitted_view, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static InteractiveNotesSubmittedViewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static InteractiveNotesSubmittedViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the tag in bind before building the binding.
        return bind(inflater.inflate(com.garritec.R.layout.interactive_notes_submitted_view, null, false), bindingComponent);
    }
    @NonNull
    public static InteractiveNotesSubmittedViewBinding bind(@NonNull android.view.View view) {
        // Uses the default binding component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static InteractiveNotesSubmittedViewBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root tag must name this layout; any other view, or one without a tag, throws before
        // the constructor runs.
        if (!"layout/interactive_notes_submitted_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new InteractiveNotesSubmittedViewBinding(bindingComponent, view);
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): interactiveNotes.diagnosisList
        flag 1 (0x2L): interactiveNotes.diagnosticStudy
        flag 2 (0x4L): interactiveNotes
        flag 3 (0x8L): handler
        flag 4 (0x10L): interactiveNotes.isSubmitted
        flag 5 (0x20L): interactiveNotes.colorMode
        flag 6 (0x40L): interactiveNotes.historyNotes
        flag 7 (0x80L): interactiveNotes.physicalExaminationNotes
        flag 8 (0x100L): invalidate all
    flag mapping end*/
}
