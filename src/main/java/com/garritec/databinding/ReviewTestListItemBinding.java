/*
 * Declares the binding for one review_test_list_item row: public references to the row's views
 * plus five row variables, among them the Question shown and an observable explanation-visibility
 * flag. Subclasses supply the views through the constructor and implement the setters; the getters
 * return the stored protected fields. The static inflate and bind methods create or attach the
 * binding for the review_test_list_item layout, using DataBindingUtil's default component unless
 * one is given.
 */
package com.garritec.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garritec.R;
import com.garritec.bean.Question;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class ReviewTestListItemBinding extends ViewDataBinding {
    @Nullable
    public final LinearLayout questionInfoLayout;
    @Nullable
    public final CustomTextView questionAndExplanationBtn;
    @NonNull
    public final ImageView markIcon;
    @Nullable
    public final ImageView questionDetailImg;
    @NonNull
    public final LinearLayout reviewTestLayout;
    @Nullable
    public final LinearLayout subjectSystemLayout;
    @NonNull
    public final CustomTextView subDivTxt;
    @NonNull
    public final CustomTextView mainDivTxt;
    @NonNull
    public final ImageView answerStatusIcon;
    @NonNull
    public final CustomTextView corrAvgTxt;
    @NonNull
    public final CustomTextView mqIdTxt;
    @NonNull
    public final CustomTextView timeSpentTxt;
    @NonNull
    public final CustomTextView mqTxt;
    @NonNull
    public final CustomTextView titleTxt;
    /**
     * Observable, unlike the plain Boolean variables, so its value can change without another call
     * to the setter.
     */
    protected ObservableBoolean mIsExplanationVisible;

    protected Question mQuestion;

    /**
     * Boxed, so null is a state separate from false.
     */
    protected Boolean mIsSystemAllowed;

    protected Boolean mIsSearchMode;

    protected Boolean mIsTopicAllowed;

    /**
     * localFieldCount goes to ViewDataBinding as the number of observables a subclass can
     * register. Each view argument is stored in the field of the same name.
     */
    protected ReviewTestListItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @Nullable View root, int localFieldCount
        , @NonNull ImageView answerStatusIcon
        , @NonNull CustomTextView corrAvgTxt
        , @NonNull CustomTextView mainDivTxt
        , @NonNull ImageView markIcon
        , @NonNull CustomTextView mqIdTxt
        , @NonNull CustomTextView mqTxt
        , @Nullable CustomTextView questionAndExplanationBtn
        , @Nullable ImageView questionDetailImg
        , @Nullable LinearLayout questionInfoLayout
        , @NonNull LinearLayout reviewTestLayout
        , @NonNull CustomTextView subDivTxt
        , @Nullable LinearLayout subjectSystemLayout
        , @NonNull CustomTextView timeSpentTxt
        , @NonNull CustomTextView titleTxt
    ) {
        super(bindingComponent, root, localFieldCount);
        this.questionInfoLayout = questionInfoLayout;
        this.questionAndExplanationBtn = questionAndExplanationBtn;
        this.markIcon = markIcon;
        this.questionDetailImg = questionDetailImg;
        this.reviewTestLayout = reviewTestLayout;
        this.subjectSystemLayout = subjectSystemLayout;
        this.subDivTxt = subDivTxt;
        this.mainDivTxt = mainDivTxt;
        this.answerStatusIcon = answerStatusIcon;
        this.corrAvgTxt = corrAvgTxt;
        this.mqIdTxt = mqIdTxt;
        this.timeSpentTxt = timeSpentTxt;
        this.mqTxt = mqTxt;
        this.titleTxt = titleTxt;
    }
    /**
     * Implemented by subclasses; until a value is stored the matching getter returns null.
     */
    public abstract void setIsExplanationVisible(@Nullable ObservableBoolean isExplanationVisible);
    @Nullable
    public ObservableBoolean getIsExplanationVisible() {
        return mIsExplanationVisible;
    }
    public abstract void setQuestion(@Nullable Question question);
    @Nullable
    public Question getQuestion() {
        return mQuestion;
    }
    public abstract void setIsSystemAllowed(@Nullable Boolean isSystemAllowed);
    @Nullable
    public Boolean getIsSystemAllowed() {
        return mIsSystemAllowed;
    }
    public abstract void setIsSearchMode(@Nullable Boolean isSearchMode);
    @Nullable
    public Boolean getIsSearchMode() {
        return mIsSearchMode;
    }
    public abstract void setIsTopicAllowed(@Nullable Boolean isTopicAllowed);
    @Nullable
    public Boolean getIsTopicAllowed() {
        return mIsTopicAllowed;
    }
    /**
     * With attachToRoot true the inflated row is added to root; root may be null.
     */
    @NonNull
    public static ReviewTestListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ReviewTestListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * view must be the root of an inflated review_test_list_item.
     */
    @NonNull
    public static ReviewTestListItemBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ReviewTestListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast throws ClassCastException unless the binding created for this layout is a
        // ReviewTestListItemBinding.
        return (ReviewTestListItemBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.review_test_list_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ReviewTestListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ReviewTestListItemBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.review_test_list_item, null, false, bindingComponent);
    }
    @NonNull
    public static ReviewTestListItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Uses ViewDataBinding's static bind with this layout id to build the binding for the
        // existing view.
        return (ReviewTestListItemBinding)bind(bindingComponent, view, R.layout.review_test_list_item);
    }
}
