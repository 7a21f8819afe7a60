/*
 * Gives the contactus layout a typed binding: public final references to its views, a protected
 * slot for the view model, and static factories that either inflate R.layout.contactus or bind an
 * existing view through DataBindingUtil and cast the result to this type. Storing the view model
 * is left to the subclass, and the getter only returns what that subclass stored.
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
import android.widget.Button;
import android.widget.ScrollView;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomEditText;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.ContactUSViewModel;

@SuppressWarnings("unchecked")
public abstract class ContactusBinding extends ViewDataBinding {

  /**
   * Each view reference is fixed once in the constructor and marked non-null; the subclass
   * supplies them from the inflated hierarchy.
   */
  @NonNull
  public final Button clear;

  @NonNull
  public final CustomEditText contactNumberET;

  @NonNull
  public final CustomEditText emialIDET;

  @NonNull
  public final CustomTextView faqTextView;

  @NonNull
  public final CustomEditText messageBoxET;

  @NonNull
  public final CustomEditText nameET;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CustomEditText subjectET;

  @NonNull
  public final Button submitTicket;

  @NonNull
  public final CustomTextView versionInfo;

  /**
   * Null until a subclass setter stores a model, and returned as-is by getContactUsViewModel.
   */
  protected ContactUSViewModel mContactUsViewModel;

  /**
   * Only stores the references and forwards localFieldCount to ViewDataBinding; nothing here looks
   * views up or checks that they match the layout.
   */
  protected ContactusBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root,
      int localFieldCount, Button clear, CustomEditText contactNumberET, CustomEditText emialIDET,
      CustomTextView faqTextView, CustomEditText messageBoxET, CustomEditText nameET,
      ScrollView scrollView, CustomEditText subjectET, Button submitTicket,
      CustomTextView versionInfo) {
    super(bindingComponent, root, localFieldCount);
    this.clear = clear;
    this.contactNumberET = contactNumberET;
    this.emialIDET = emialIDET;
    this.faqTextView = faqTextView;
    this.messageBoxET = messageBoxET;
    this.nameET = nameET;
    this.scrollView = scrollView;
    this.subjectET = subjectET;
    this.submitTicket = submitTicket;
    this.versionInfo = versionInfo;
  }

  /**
   * Implementations must write the value into mContactUsViewModel, otherwise getContactUsViewModel
   * keeps returning the previous model.
   */
  public abstract void setContactUsViewModel(@Nullable ContactUSViewModel contactUsViewModel);

  @Nullable
  public ContactUSViewModel getContactUsViewModel() {
    return mContactUsViewModel;
  }

  /**
   * Uses the default DataBindingComponent; with attachToRoot true the inflated hierarchy is added
   * to root.
   */
  @NonNull
  public static ContactusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, leaving the caller to place the returned root
   * view.
   */
  @NonNull
  public static ContactusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a hierarchy that is already inflated instead of creating a new one.
   */
  @NonNull
  public static ContactusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on DataBindingUtil returning the binding registered for R.layout.contactus;
   * passing any other layout id would fail with ClassCastException.
   */
  @NonNull
  public static ContactusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return ((ContactusBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.contactus, root, attachToRoot, component));
  }

  @NonNull
  public static ContactusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return ((ContactusBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.contactus, null, false, component));
  }

  /**
   * The layout id lets ViewDataBinding pick the binding for this layout; the cast depends on that
   * match.
   */
  @NonNull
  public static ContactusBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ContactusBinding)bind(bindingComponent, view, R.layout.contactus);
  }
}
