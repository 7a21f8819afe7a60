/*
 * Declares the abstract binding for the interactive_notes_fragment layout: public final fields
 * expose its edit texts, counters, tabs, progress bar and form controls, and two protected fields
 * hold the DataBindingHandlers and InteractivePatientNotesBean variables. A subclass passes in the
 * views through the constructor and implements the two setters, and the getters only read the
 * protected fields. The static inflate and bind methods build an instance from the layout with the
 * default or a given DataBindingComponent.
 */
package com.garritec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.garritec.bean.InteractivePatientNotesBean;
import com.garritec.collegeprep.R;
import com.garritec.customcontrol.customviews.CustomEditText;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.ui.fragment.DataBindingHandlers;

/**
 * Abstract: the object returned by inflate or bind is a concrete subclass, which does any
 * observing and rebinding.
 */
public abstract class InteractiveNotesFragmentBinding extends ViewDataBinding {
    @NonNull
    public final CustomEditText historyEditText;
    @NonNull
    public final LinearLayout historyLayout;
    @NonNull
    public final LinearLayout editLayout;
    @NonNull
    public final CustomTextView timeSpent;
    @NonNull
    public final LinearLayout timeSpentLayout;
    @NonNull
    public final CustomTextView submitForm;
    @NonNull
    public final LinearLayout diagnosisCardList;
    @NonNull
    public final ProgressBar indeterminateBar;
    @NonNull
    public final CustomEditText phyExamEditText;
    @NonNull
    public final LinearLayout phyExamLayout;
    @Nullable
    public final LinearLayout tabs;
    @NonNull
    public final CustomTextView characterCountHistory;
    @NonNull
    public final CustomTextView characterCountPhyExam;
    @NonNull
    public final CustomTextView linesCountHistory;
    @NonNull
    public final CustomTextView linesCountPhyExam;
    @Nullable
    public final CustomTextView historyTab;
    @Nullable
    public final CustomTextView phyExamTab;
    @Nullable
    public final LinearLayout dataIntpreLayout;
    @Nullable
    public final LinearLayout parentLayout;
    @Nullable
    public final CustomTextView dataIntpreTab;
    @Nullable
    public final CustomTextView backForm;
    /**
     * Never set in this class, so it stays null until a subclass setter stores a value.
     */
    protected DataBindingHandlers mHandler;
    protected InteractivePatientNotesBean mInteractiveNotes;

    protected InteractiveNotesFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , CustomTextView backForm, CustomTextView characterCountHistory, CustomTextView characterCountPhyExam
        , LinearLayout dataIntpreLayout, CustomTextView dataIntpreTab, LinearLayout diagnosisCardList
        , LinearLayout editLayout, CustomEditText historyEditText, LinearLayout historyLayout, CustomTextView historyTab
        , ProgressBar indeterminateBar, CustomTextView linesCountHistory, CustomTextView linesCountPhyExam
        , LinearLayout parentLayout, CustomEditText phyExamEditText, LinearLayout phyExamLayout
        , CustomTextView phyExamTab, CustomTextView submitForm, LinearLayout tabs, CustomTextView timeSpent
        , LinearLayout timeSpentLayout) {
        // The views arrive already found, as parameters in alphabetical order, and are stored
        // unchanged; neighbouring parameters of the same type can be swapped without a compile
        // error, so callers must keep that order.
        super(bindingComponent, root, localFieldCount);
        this.backForm = backForm;
        this.characterCountHistory = characterCountHistory;
        this.characterCountPhyExam = characterCountPhyExam;
        this.dataIntpreLayout = dataIntpreLayout;
        this.dataIntpreTab = dataIntpreTab;
        this.diagnosisCardList = diagnosisCardList;
        this.editLayout = editLayout;
        this.historyEditText = historyEditText;
        this.historyLayout = historyLayout;
        this.historyTab = historyTab;
        this.indeterminateBar = indeterminateBar;
        this.linesCountHistory = linesCountHistory;
        this.linesCountPhyExam = linesCountPhyExam;
        this.parentLayout = parentLayout;
        this.phyExamEditText = phyExamEditText;
        this.phyExamLayout = phyExamLayout;
        this.phyExamTab = phyExamTab;
        this.submitForm = submitForm;
        this.tabs = tabs;
        this.timeSpent = timeSpent;
        this.timeSpentLayout = timeSpentLayout;
    }

    @Nullable
    public DataBindingHandlers getHandler() {
        return mHandler;
    }

    /**
     * getHandler sees a new value only if the implementation stores it in mHandler.
     */
    public abstract void setHandler(@Nullable DataBindingHandlers handler);

    @Nullable
    public InteractivePatientNotesBean getInteractiveNotes() {
        return mInteractiveNotes;
    }

    /**
     * getInteractiveNotes sees a new value only if the implementation stores it in
     * mInteractiveNotes.
     */
    public abstract void setInteractiveNotes(
        @Nullable InteractivePatientNotesBean interactiveNotes);

    @NonNull
    public static InteractiveNotesFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static InteractiveNotesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static InteractiveNotesFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static InteractiveNotesFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // Passes root and attachToRoot through to DataBindingUtil, which builds the binding for
        // the inflated layout.
        return (InteractiveNotesFragmentBinding) DataBindingUtil.inflate(inflater,
            R.layout.interactive_notes_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static InteractiveNotesFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable DataBindingComponent component) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return (InteractiveNotesFragmentBinding) DataBindingUtil.inflate(inflater,
            R.layout.interactive_notes_fragment, null, false, component);
    }

    @NonNull
    public static InteractiveNotesFragmentBinding bind(@NonNull View view,
                                                       @Nullable DataBindingComponent component) {
        // Hands the component, view and layout id to ViewDataBinding's static bind, which returns
        // the binding for that layout.
        return (InteractiveNotesFragmentBinding) bind(component, view, R.layout.interactive_notes_fragment);
    }
}
