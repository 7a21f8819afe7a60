/*
 * Declares the binding for the diagnosis_findings_submitted layout. It exposes the two list
 * containers, holds the color mode and diagnosis values that a subclass binds, and offers static
 * factories. Those factories inflate or bind the layout through DataBindingUtil and cast the
 * result to this type.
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

public abstract class DiagnosisFindingsSubmittedBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout historyFindingsList;

  @NonNull
  public final LinearLayout physicalExamFindingsList;

  /**
   * Written by the subclass setter; getColorMode returns it, and it is 0 until a color mode is
   * set.
   */
  protected int mColorMode;

  /**
   * Holds the diagnosis last passed to setData1, which may be null.
   */
  protected Step2CsDiagnosis mData1;

  protected DiagnosisFindingsSubmittedBinding(@Nullable DataBindingComponent _bindingComponent, @Nullable View _root,
      int _localFieldCount, LinearLayout historyFindingsList, LinearLayout physicalExamFindingsList) {
    // _localFieldCount tells the base class how many observable objects the subclass may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.historyFindingsList = historyFindingsList;
    this.physicalExamFindingsList = physicalExamFindingsList;
  }

  public abstract void setColorMode(int colorMode);

  public int getColorMode() {
    return mColorMode;
  }

  public abstract void setData1(@Nullable Step2CsDiagnosis data1);

  @Nullable
  public Step2CsDiagnosis getData1() {
    return mData1;
  }

  @NonNull
  public static DiagnosisFindingsSubmittedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default DataBindingComponent; the other parameterless overloads
    // do the same.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DiagnosisFindingsSubmittedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DiagnosisFindingsSubmittedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DiagnosisFindingsSubmittedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil chooses the binding class registered for diagnosis_findings_submitted, and
    // the cast relies on that class extending this type.
    return (DiagnosisFindingsSubmittedBinding)DataBindingUtil.<ViewDataBinding>inflate(
            inflater, R.layout.diagnosis_findings_submitted, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DiagnosisFindingsSubmittedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent and no attach, the root view's XML layout parameters are not applied until a
    // caller adds it to a parent.
    return (DiagnosisFindingsSubmittedBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.diagnosis_findings_submitted, null, false, bindingComponent);
  }

  @NonNull
  public static DiagnosisFindingsSubmittedBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Returns the binding for a view already inflated from diagnosis_findings_submitted, using
    // that layout id to pick the class.
    return (DiagnosisFindingsSubmittedBinding)bind(bindingComponent, view, R.layout.diagnosis_findings_submitted);
  }
}
