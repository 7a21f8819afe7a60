/*
 * Binds the smartpath comparison item layout to a GetSmartpathStatsViewModel, so that the view
 * model's isPerformanceHeaderExpanded ObservableBoolean drives two views. The expand/collapse text
 * shows the up-arrow or down-arrow string, and the description becomes VISIBLE or GONE. Setting
 * the view model, a change to that boolean, or invalidateAll each set a bit in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock and pushes
 * the computed values to the views. The static inflate and bind helpers create instances, and bind
 * rejects any view whose tag does not name this layout.
 */
package com.garritec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.GetSmartpathStatsViewModel;

public class CpaSmartpathComparisionItemLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.performanceHeaderLayout, 3);
        sViewsWithIds.put(R.id.performanceTitle, 4);
    }
    @NonNull
    public final CustomTextView expandCollapseComparisionTV;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final CustomTextView performanceDescription;
    @NonNull
    public final LinearLayout performanceHeaderLayout;
    @NonNull
    public final CustomTextView performanceTitle;
    /**
     * Kept from setSmartpathViewModel until the next executeBindings reads it; null is allowed and
     * makes the header render as collapsed.
     */
    @Nullable
    private GetSmartpathStatsViewModel mSmartpathViewModel;

    /**
     * Bit 0x1 marks a change to the observed boolean, 0x2 a new view model and 0x4 a full
     * invalidation; the starting value -1L has every bit set until the constructor's invalidateAll
     * replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;
    public CpaSmartpathComparisionItemLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 reserves a single observable registration slot, local field id 0, which
        // executeBindings uses for isPerformanceHeaderExpanded.
        super(bindingComponent, root, 1);
        // mapBindings walks the view tree and fills 5 slots; the three tag-located views then have
        // their tags cleared because the tags only served to find them.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.expandCollapseComparisionTV = (CustomTextView) bindings[1];
        this.expandCollapseComparisionTV.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.performanceDescription = (CustomTextView) bindings[2];
        this.performanceDescription.setTag(null);
        this.performanceHeaderLayout = (LinearLayout) bindings[3];
        this.performanceTitle = (CustomTextView) bindings[4];
        setRootTag(root);
        // Schedules the first binding pass so the views reflect the view model, or its absence,
        // before any setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, since 0x4 alone makes every bound value recompute and
            // earlier bits add nothing.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or field change until executeBindings has consumed the
            // bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 59 is accepted; any other id returns false so the caller learns this
        // layout has no such variable, and a value of the wrong type fails on the cast.
        if (59 == variableId) {
            setSmartpathViewModel((GetSmartpathStatsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSmartpathViewModel(@Nullable GetSmartpathStatsViewModel SmartpathViewModel) {
        this.mSmartpathViewModel = SmartpathViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of variable 59 first, then schedules the rebind that applies the new
        // view model.
        notifyPropertyChanged(59);
        super.requestRebind();
    }
    @Nullable
    public GetSmartpathStatsViewModel getSmartpathViewModel() {
        return mSmartpathViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field id 0 is the registration made in executeBindings for
                // isPerformanceHeaderExpanded; changes reported for any other id are ignored.
                return onChangeSmartpathViewModelIsPerformanceHeaderExpanded((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSmartpathViewModelIsPerformanceHeaderExpanded(ObservableBoolean SmartpathViewModelIsPerformanceHeaderExpanded, int fieldId) {
        // field id 0 means every property changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class the change matters, so it schedules a rebind
            // that consumes bit 0x1.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives during this pass sets a
        // fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GetSmartpathStatsViewModel smartpathViewModel = mSmartpathViewModel;
        java.lang.String stringValueExpandCollapseComparisionTVResourcesGetStringSmartpathViewModelIsPerformanceHeaderExpandedFaUpArrowExpandCollapseComparisionTVResourcesGetStringR_string_fa_down_arrow = null;
        boolean smartpathViewModelIsPerformanceHeaderExpandedGet = false;
        int smartpathViewModelIsPerformanceHeaderExpandedBooleanTrueAndroidDatabindingAdapterViewBindingAdapterAnimateLayoutDelayPerformanceDescriptionVISIBLEGONE = 0;
        android.databinding.ObservableBoolean smartpathViewModelIsPerformanceHeaderExpanded = null;

        // Mask 0x7 covers all three dirty sources, so any of them recomputes both outputs
        // together.
        if ((dirtyFlags & 0x7L) != 0) {
                if (smartpathViewModel != null) {
                    // read smartpathViewModel.isPerformanceHeaderExpanded
                    smartpathViewModelIsPerformanceHeaderExpanded = smartpathViewModel.isPerformanceHeaderExpanded;
                }
                // Registering null when there is no view model drops the listener on a previous
                // boolean, so an old view model no longer triggers rebinds.
                updateRegistration(0, smartpathViewModelIsPerformanceHeaderExpanded);

                // Without a view model or boolean the value stays false, which renders the header
                // collapsed with the down arrow and a hidden description.
                if (smartpathViewModelIsPerformanceHeaderExpanded != null) {
                    // read smartpathViewModel.isPerformanceHeaderExpanded.get()
                    smartpathViewModelIsPerformanceHeaderExpandedGet = smartpathViewModelIsPerformanceHeaderExpanded.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(smartpathViewModelIsPerformanceHeaderExpandedGet) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }

            // read smartpathViewModel.isPerformanceHeaderExpanded.get() ? View.VISIBLE : View.GONE
            smartpathViewModelIsPerformanceHeaderExpandedBooleanTrueAndroidDatabindingAdapterViewBindingAdapterAnimateLayoutDelayPerformanceDescriptionVISIBLEGONE = ((smartpathViewModelIsPerformanceHeaderExpandedGet) ? (performanceDescription.VISIBLE) : (performanceDescription.GONE));
            // read smartpathViewModel.isPerformanceHeaderExpanded.get() ? @string/fa_up_arrow : @string/fa_down_arrow
            stringValueExpandCollapseComparisionTVResourcesGetStringSmartpathViewModelIsPerformanceHeaderExpandedFaUpArrowExpandCollapseComparisionTVResourcesGetStringR_string_fa_down_arrow = ((smartpathViewModelIsPerformanceHeaderExpandedGet) ? (expandCollapseComparisionTV.getResources().getString(com.garritec.collegeprep.R.string.fa_up_arrow)) : (expandCollapseComparisionTV.getResources().getString(com.garritec.collegeprep.R.string.fa_down_arrow)));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // expand_collapse_comparision_TV
            android.databinding.adapters.TextViewBindingAdapter.setText(this.expandCollapseComparisionTV, stringValueExpandCollapseComparisionTVResourcesGetStringSmartpathViewModelIsPerformanceHeaderExpandedFaUpArrowExpandCollapseComparisionTVResourcesGetStringR_string_fa_down_arrow);
            // Example: when isPerformanceHeaderExpanded is true, the arrow gets fa_up_arrow and
            // the description is VISIBLE; when false, fa_down_arrow and GONE.
            this.performanceDescription.setVisibility((smartpathViewModelIsPerformanceHeaderExpandedBooleanTrueAndroidDatabindingAdapterViewBindingAdapterAnimateLayoutDelayPerformanceDescriptionVISIBLEGONE));
        }
    }
    @NonNull
    public static CpaSmartpathComparisionItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, as do the other overloads without a component
        // argument.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CpaSmartpathComparisionItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (CpaSmartpathComparisionItemLayoutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.garritec.R.layout.cpa_smartpath_comparision_item_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CpaSmartpathComparisionItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CpaSmartpathComparisionItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the resulting view through the
        // tag check below.
        return bind(inflater.inflate(com.garritec.R.layout.cpa_smartpath_comparision_item_layout, null, false), bindingComponent);
    }
    @NonNull
    public static CpaSmartpathComparisionItemLayoutBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CpaSmartpathComparisionItemLayoutBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from any other layout fails here with a RuntimeException that reports
        // the tag actually found.
        if (!"layout/cpa_smartpath_comparision_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CpaSmartpathComparisionItemLayoutBinding(bindingComponent, view);
    }
}
