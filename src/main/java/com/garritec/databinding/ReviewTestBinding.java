/*
 * Declares the view fields and the view-model slot shared by the review_test layout bindings, and
 * leaves setReviewTestViewmodel to each subclass. Subclasses pass their mapped views to the
 * constructor, which keeps them in final fields. The static inflate and bind overloads resolve
 * R.layout.review_test through DataBindingUtil or ViewDataBinding.bind and cast the result to this
 * type.
 */
package com.garritec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.ReviewTestViewmodel;

public abstract class ReviewTestBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView correctHeading;

  @Nullable
  public final View filterPopupLayout;

  @NonNull
  public final CustomTextView mq;

  @NonNull
  public final RecyclerView reviewTesRecyclerView;

  @Nullable
  public final FrameLayout reviewTestFrameLayout;

  @NonNull
  public final View reviewTestHeader;

  @NonNull
  public final LinearLayout reviewTestLayout;

  @NonNull
  public final CustomTextView reviewtestIndex;

  @NonNull
  public final CustomTextView scoreTV;

  @Nullable
  public final CustomTextView subjectSystemHeading;

  @NonNull
  public final CustomTextView timeSpentHeading;

  @Nullable
  public final CustomTextView topicHeading;

  /**
   * Written by the subclass setters and read back by getReviewTestViewmodel; it stays null until a
   * view model is set.
   */
  protected ReviewTestViewmodel mReviewTestViewmodel;

  protected ReviewTestBinding(@Nullable DataBindingComponent _bindingComponent, @Nullable View _root, int _localFieldCount,
      CustomTextView correctHeading, View filterPopupLayout, CustomTextView mq,
      RecyclerView reviewTesRecyclerView, FrameLayout reviewTestFrameLayout,
      View reviewTestHeader, LinearLayout reviewTestLayout, CustomTextView reviewtestIndex,
      CustomTextView scoreTV, CustomTextView subjectSystemHeading,
      CustomTextView timeSpentHeading, CustomTextView topicHeading) {
    // _localFieldCount is the number of observable slots the subclass registers listeners in; both
    // subclasses pass 2.
    super(_bindingComponent, _root, _localFieldCount);
    this.correctHeading = correctHeading;
    this.filterPopupLayout = filterPopupLayout;
    this.mq = mq;
    this.reviewTesRecyclerView = reviewTesRecyclerView;
    this.reviewTestFrameLayout = reviewTestFrameLayout;
    this.reviewTestHeader = reviewTestHeader;
    this.reviewTestLayout = reviewTestLayout;
    this.reviewtestIndex = reviewtestIndex;
    this.scoreTV = scoreTV;
    this.subjectSystemHeading = subjectSystemHeading;
    this.timeSpentHeading = timeSpentHeading;
    this.topicHeading = topicHeading;
  }

  /**
   * Implementations store the view model, mark it dirty, send a property change and request a
   * rebind.
   */
  public abstract void setReviewTestViewmodel(@Nullable ReviewTestViewmodel reviewTestViewmodel);

  @Nullable
  public ReviewTestViewmodel getReviewTestViewmodel() {
    return mReviewTestViewmodel;
  }

  @NonNull
  public static ReviewTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReviewTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReviewTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReviewTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (ReviewTestBinding) DataBindingUtil.inflate(inflater, R.layout.review_test, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ReviewTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent and false, so the inflated root is not attached to any parent and the
    // caller must add the binding's root view itself.
    return (ReviewTestBinding) DataBindingUtil.inflate(inflater, R.layout.review_test, null, false, bindingComponent);
  }

  @NonNull
  public static ReviewTestBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    return (ReviewTestBinding) bind(bindingComponent, view, R.layout.review_test);
  }
}
