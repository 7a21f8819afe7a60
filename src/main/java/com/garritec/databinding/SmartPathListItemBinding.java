/*
 * Declares the shared binding type for one smart-path stats row from layout smart_path_list_item.
 * It holds the row's views, the SmartpathStats and QbankEnums variables, and static inflate and
 * bind entry points. Subclasses for each screen configuration supply the view lookups and the
 * setters. Fields marked @Nullable are left null by a configuration whose layout lacks that view,
 * so callers must check them.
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

/**
 * Callers hold this base type so the same code serves whichever configuration's subclass is
 * created.
 */
public abstract class SmartPathListItemBinding extends android.databinding.ViewDataBinding  {

    @NonNull
    public final com.garritec.customcontrol.customviews.CustomTextView chaptertv;
    @NonNull
    public final com.garritec.customcontrol.customviews.SmartPathPerformanceBar qtsperformanceBarImg;
    /**
     * Null in the default-layout subclass, which also leaves qtstv, statustv, both score texts and
     * both bar layouts null; the wide-screen subclass fills them.
     */
    @Nullable
    public final com.garritec.customcontrol.customviews.CustomTextView qtstargettv;
    @Nullable
    public final com.garritec.customcontrol.customviews.CustomTextView qtstv;
    @Nullable
    public final android.widget.LinearLayout questionsAttemptedBarLayout;
    /**
     * Filled by the default-layout subclass but null on wide screens, where the recommendation
     * text goes to an unnamed view instead.
     */
    @Nullable
    public final com.garritec.customcontrol.customviews.CustomTextView recommendationTv;
    @Nullable
    public final android.widget.LinearLayout scorePerformanceBarLayout;
    @NonNull
    public final com.garritec.customcontrol.customviews.SmartPathPerformanceBar scoreperformanceBarImg;
    @Nullable
    public final com.garritec.customcontrol.customviews.CustomTextView scoretargettv;
    @Nullable
    public final com.garritec.customcontrol.customviews.CustomTextView scoretv;
    @NonNull
    public final android.widget.LinearLayout smartpathRelativeLayout;
    @NonNull
    public final android.widget.ImageView statusIv;
    @Nullable
    public final com.garritec.customcontrol.customviews.CustomTextView statustv;
    /**
     * Last row given to setSmartpathstats; returned by the getter and read by the subclass when it
     * binds.
     */
    protected com.garritec.bean.SmartpathStats mSmartpathstats;
    /**
     * Last value given to setQbankEnum; returned by getQbankEnum.
     */
    protected com.garritec.util.QbankEnums mQbankEnum;

    /**
     * localFieldCount is the number of observable registration slots the subclass uses; both row
     * subclasses pass 0.
     */
    protected SmartPathListItemBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root, int localFieldCount
        , com.garritec.customcontrol.customviews.CustomTextView chaptertv
        , com.garritec.customcontrol.customviews.SmartPathPerformanceBar qtsperformanceBarImg
        , com.garritec.customcontrol.customviews.CustomTextView qtstargettv
        , com.garritec.customcontrol.customviews.CustomTextView qtstv
        , android.widget.LinearLayout questionsAttemptedBarLayout
        , com.garritec.customcontrol.customviews.CustomTextView recommendationTv
        , android.widget.LinearLayout scorePerformanceBarLayout
        , com.garritec.customcontrol.customviews.SmartPathPerformanceBar scoreperformanceBarImg
        , com.garritec.customcontrol.customviews.CustomTextView scoretargettv
        , com.garritec.customcontrol.customviews.CustomTextView scoretv
        , android.widget.LinearLayout smartpathRelativeLayout
        , android.widget.ImageView statusIv
        , com.garritec.customcontrol.customviews.CustomTextView statustv
        ) {
        super(bindingComponent, root, localFieldCount);
        this.chaptertv = chaptertv;
        this.qtsperformanceBarImg = qtsperformanceBarImg;
        this.qtstargettv = qtstargettv;
        this.qtstv = qtstv;
        this.questionsAttemptedBarLayout = questionsAttemptedBarLayout;
        this.recommendationTv = recommendationTv;
        this.scorePerformanceBarLayout = scorePerformanceBarLayout;
        this.scoreperformanceBarImg = scoreperformanceBarImg;
        this.scoretargettv = scoretargettv;
        this.scoretv = scoretv;
        this.smartpathRelativeLayout = smartpathRelativeLayout;
        this.statusIv = statusIv;
        this.statustv = statustv;
    }
    /**
     * Abstract so each subclass can set its own dirty bit and request a rebind when the row
     * changes.
     */
    public abstract void setSmartpathstats(@Nullable com.garritec.bean.SmartpathStats smartpathstats);
    @Nullable
    public com.garritec.bean.SmartpathStats getSmartpathstats() {
        return mSmartpathstats;
    }
    public abstract void setQbankEnum(@Nullable com.garritec.util.QbankEnums qbankEnum);
    @Nullable
    public com.garritec.util.QbankEnums getQbankEnum() {
        return mQbankEnum;
    }

    /**
     * Uses the default component held by DataBindingUtil, so any adapters registered there apply
     * to this row.
     */
    @NonNull
    public static SmartPathListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, so the caller must add the row view to a
     * container itself.
     */
    @NonNull
    public static SmartPathListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * view must be the root of a smart_path_list_item layout.
     */
    @NonNull
    public static SmartPathListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast to this base type lets either configuration's subclass come back through one
     * signature.
     */
    @NonNull
    public static SmartPathListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (SmartPathListItemBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.garritec.R.layout.smart_path_list_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SmartPathListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (SmartPathListItemBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.garritec.R.layout.smart_path_list_item, null, false, bindingComponent);
    }
    @NonNull
    public static SmartPathListItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (SmartPathListItemBinding)bind(bindingComponent, view, com.garritec.R.layout.smart_path_list_item);
    }
}
