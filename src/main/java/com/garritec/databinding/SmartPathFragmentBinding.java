/*
 * Declares the binding for the smart_path_fragment layout. It exposes the five views callers reach
 * directly and the GetSmartpathStatsViewModel the layout reads. Its static factories inflate or
 * bind that layout through DataBindingUtil, and the overloads without a component fall back to the
 * default component.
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
import android.widget.LinearLayout;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.GetSmartpathStatsViewModel;

public abstract class SmartPathFragmentBinding extends ViewDataBinding {

    @NonNull
    public final CustomTextView expandCollapseComparisionTV;
    @NonNull
    public final CustomTextView performanceDescription;
    @NonNull
    public final LinearLayout performanceHeaderLayout;
    @NonNull
    public final CustomTextView performanceTitle;
    @NonNull
    public final RecyclerView smartpathRecyclerView;
    /**
     * Set through setSmartpathViewModel and may be null; the subclass implementation also marks
     * the binding dirty and requests a rebind.
     */
    protected GetSmartpathStatsViewModel mSmartpathViewModel;

    /**
     * localFieldCount is the number of observables the subclass may register. The views arrive
     * already located by the subclass from its bindings array.
     */
    protected SmartPathFragmentBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root, int localFieldCount, CustomTextView expandCollapseComparisionTV, CustomTextView performanceDescription, LinearLayout performanceHeaderLayout, CustomTextView performanceTitle, RecyclerView smartpathRecyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.expandCollapseComparisionTV = expandCollapseComparisionTV;
        this.performanceDescription = performanceDescription;
        this.performanceHeaderLayout = performanceHeaderLayout;
        this.performanceTitle = performanceTitle;
        this.smartpathRecyclerView = smartpathRecyclerView;
    }

    @Nullable
    public GetSmartpathStatsViewModel getSmartpathViewModel() {
        return this.mSmartpathViewModel;
    }

    @NonNull
    public static SmartPathFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The overloads without a component use DataBindingUtil's default component and delegate
        // to the explicit-component versions below.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SmartPathFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SmartPathFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SmartPathFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the concrete binding class for the layout; the cast relies on that
        // class extending this one.
        return (SmartPathFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.smart_path_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SmartPathFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return (SmartPathFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.smart_path_fragment, null, false, bindingComponent);
    }

    @NonNull
    public static SmartPathFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds a view already inflated from this layout instead of creating a new hierarchy.
        return (SmartPathFragmentBinding) bind(bindingComponent, view, R.layout.smart_path_fragment);
    }

    /**
     * Implementations store the model and flag it dirty so that the bound views refresh on the
     * next binding pass.
     */
    public abstract void setSmartpathViewModel(@Nullable GetSmartpathStatsViewModel smartpathViewModel);
}
