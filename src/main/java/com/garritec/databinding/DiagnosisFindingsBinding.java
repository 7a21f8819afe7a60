/*
 * Declares the public views and bindable state shared by findings bindings: the history and
 * physical exam containers, the color mode and the diagnosis, with abstract setters that a
 * concrete binding supplies. The static inflate and bind helpers resolve
 * R.layout.diagnosis_findings through DataBindingUtil and ViewDataBinding, which return the
 * concrete binding registered for that layout. Callers therefore only need to hold this type.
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

import com.garritec.R;
import com.garritec.bean.Step2CsDiagnosis;

public abstract class DiagnosisFindingsBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout historyFindingsList;
    @NonNull
    public final LinearLayout physicalExamFindingsList;
    /**
     * Only the subclass setters write these fields; the getters below read them.
     */
    protected int mColorMode;
    protected Step2CsDiagnosis mData1;

    public abstract void setColorMode(int i);

    public abstract void setData1(@Nullable Step2CsDiagnosis step2CsDiagnosis);

    /**
     * localFieldCount is the number of observable slots the subclass registers. The two containers
     * are views that the caller has already resolved from the layout.
     */
    protected DiagnosisFindingsBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root, int localFieldCount, LinearLayout historyFindingsList, LinearLayout physicalExamFindingsList) {
        super(bindingComponent, root, localFieldCount);
        this.historyFindingsList = historyFindingsList;
        this.physicalExamFindingsList = physicalExamFindingsList;
    }

    public int getColorMode() {
        return this.mColorMode;
    }

    @Nullable
    public Step2CsDiagnosis getData1() {
        return this.mData1;
    }

    @NonNull
    public static DiagnosisFindingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DiagnosisFindingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DiagnosisFindingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DiagnosisFindingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DiagnosisFindingsBinding) DataBindingUtil.inflate(inflater, R.layout.diagnosis_findings, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DiagnosisFindingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passes no parent, so the inflated root is not attached and gets no layout params from a
        // parent.
        return (DiagnosisFindingsBinding) DataBindingUtil.inflate(inflater, R.layout.diagnosis_findings, null, false, bindingComponent);
    }

    @NonNull
    public static DiagnosisFindingsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to ViewDataBinding.bind with this layout id, which resolves the concrete
        // binding for an already-inflated view.
        return (DiagnosisFindingsBinding) bind(bindingComponent, view, R.layout.diagnosis_findings);
    }
}
