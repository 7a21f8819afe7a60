/*
 * Binds a GetSmartpathStatsViewModel to the smart path fragment layout. A loading flag swaps a
 * progress bar against the stats list, an expanded flag toggles the description and the arrow text
 * on the header toggle, and the stats list is handed to the recycler adapter. Observers and
 * setSmartpathViewModel only set bits in mDirtyFlags and request a rebind. executeBindings then
 * snapshots and clears those bits and updates only the views whose inputs changed. Bits are 1 for
 * loading, 2 for header expanded, 4 for the stats list, 8 for the view model and 16 for full
 * invalidation.
 */
package com.garritec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.garritec.R;
import com.garritec.bean.SmartpathStats;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.recycleradapters.SmartPathStatsRecyclerAdapter;
import com.garritec.viewmodel.GetSmartpathStatsViewModel;

/**
 * An implementation of {@link SmartPathFragmentBinding}
 */
public class SmartPathFragmentBindingImpl extends SmartPathFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only the header layout and title are found by id, in slots 5 and 6; the other slots are
        // the views whose tags the constructor clears.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.performanceHeaderLayout, 5);
        sparseIntArray.put(R.id.performanceTitle, 6);
    }

    /**
     * Starts as all ones, but the constructor's invalidateAll sets it to 16 before the first pass.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Progress bar in slot 3, visible only while loading, the reverse of the stats list.
     */
    @NonNull
    private final ProgressBar mboundView3;

    public SmartPathFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings fills 7 slots: the five views the base class exposes plus the root layout
        // and the progress bar.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private SmartPathFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices must agree with the layout tags and sViewsWithIds; 3 is the number of
        // observables registered in executeBindings.
        super(bindingComponent, root, 3, (CustomTextView) bindings[1], (CustomTextView) bindings[2], (LinearLayout) bindings[5], (CustomTextView) bindings[6], (RecyclerView) bindings[4]);
        this.expandCollapseComparisionTV.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.performanceDescription.setTag(null);
        this.smartpathRecyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 passes all three masks (25, 26 and 28), so the first pass sets every bound view.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0)
                return true;
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 59 is accepted; any other id returns false, so the caller knows this
        // binding does not take it.
        if (59 == variableId) {
            setSmartpathViewModel((GetSmartpathStatsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSmartpathViewModel(@Nullable GetSmartpathStatsViewModel SmartpathViewModel) {
        this.mSmartpathViewModel = SmartpathViewModel;
        synchronized (this) {
            // Bit 8 appears in every mask, so a new model makes the next pass re-read and
            // re-register all three observables.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The cases match the updateRegistration slots: 0 is loading, 1 is header expanded and 2
        // is the stats list. Unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeSmartpathViewModelLoading((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeSmartpathViewModelIsPerformanceHeaderExpanded((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeSmartpathViewModelSmartpathStatsList((ObservableList<SmartpathStats>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSmartpathViewModelLoading(ObservableBoolean ObservableBoolean, int fieldId) {
        // Only field id 0 sets the bit. Any other id returns false, so no rebind follows; the two
        // handlers below behave the same way.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeSmartpathViewModelIsPerformanceHeaderExpanded(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeSmartpathViewModelSmartpathStatsList(ObservableList<SmartpathStats> ObservableList, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are snapshot and cleared under the lock, so changes arriving during this
            // pass set new bits for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean isPerformanceHeaderExpandedBoolean = false;
        int mboundView3Android_visibilityGONENumber = 0;
        int smartpathRecyclerViewAndroid_visibilityGONENumber = 0;
        int performanceDescriptionAndroid_visibilityGONENumber = 0;
        String expandCollapseComparisionTVAndroidStringFa_down_arrowExpandCollapseComparisionTVAndroidStringFa_up_arrow = null;
        GetSmartpathStatsViewModel smartpathViewModel = this.mSmartpathViewModel;
        ObservableList<SmartpathStats> smartpathViewModelSmartpathStatsList = null;
        boolean smartpathViewModelLoadingBoolean = false;
        ObservableBoolean smartpathViewModelIsPerformanceHeaderExpanded = null;
        ObservableBoolean smartpathViewModelLoading = null;
        if ((31 & dirtyFlags) != 0) {
            if ((25 & dirtyFlags) != 0) {
                if (smartpathViewModel != null) {
                    smartpathViewModelLoading = smartpathViewModel.loading;
                }
                // Passing the current observable, or null, moves the slot-0 listener. With no
                // model, loading reads as false.
                updateRegistration(0, smartpathViewModelLoading);
                if (smartpathViewModelLoading != null) {
                    smartpathViewModelLoadingBoolean = smartpathViewModelLoading.get();
                }
                if ((dirtyFlags & 25) != 0) {
                    if (smartpathViewModelLoadingBoolean) {
                        dirtyFlags |= 64;
                        dirtyFlags |= 4096;
                    } else {
                        dirtyFlags |= 32;
                        dirtyFlags |= 2048;
                    }
                }
                // VISIBLE is 0 and GONE is 8. With loading true, the progress bar is shown and the
                // list is hidden. With false, including a missing model, the reverse happens.
                mboundView3Android_visibilityGONENumber = smartpathViewModelLoadingBoolean ? 0 : 8;
                smartpathRecyclerViewAndroid_visibilityGONENumber = smartpathViewModelLoadingBoolean ? 8 : 0;
            }
            if ((dirtyFlags & 26) != 0) {
                if (smartpathViewModel != null) {
                    smartpathViewModelIsPerformanceHeaderExpanded = smartpathViewModel.isPerformanceHeaderExpanded;
                }
                updateRegistration(1, smartpathViewModelIsPerformanceHeaderExpanded);
                if (smartpathViewModelIsPerformanceHeaderExpanded != null) {
                    isPerformanceHeaderExpandedBoolean = smartpathViewModelIsPerformanceHeaderExpanded.get();
                }
                if ((dirtyFlags & 26) != 0) {
                    if (isPerformanceHeaderExpandedBoolean) {
                        dirtyFlags |= 256;
                        dirtyFlags |= 1024;
                    } else {
                        dirtyFlags |= 128;
                        dirtyFlags |= 512;
                    }
                }
                // Expanded picks the fa_up_arrow string; collapsed, or a missing model, picks
                // fa_down_arrow. The string is read from the toggle view's own resources.
                expandCollapseComparisionTVAndroidStringFa_down_arrowExpandCollapseComparisionTVAndroidStringFa_up_arrow = this.expandCollapseComparisionTV.getResources().getString(isPerformanceHeaderExpandedBoolean ? com.garritec.collegeprep.R.string.fa_up_arrow : com.garritec.collegeprep.R.string.fa_down_arrow);
                // The description is visible only while the header is expanded.
                performanceDescriptionAndroid_visibilityGONENumber = isPerformanceHeaderExpandedBoolean ? 0 : 8;
            }
            if ((dirtyFlags & 28) != 0) {
                if (smartpathViewModel != null) {
                    smartpathViewModelSmartpathStatsList = smartpathViewModel.smartpathStatsList;
                }
                // Only registration happens here. The same list reference is handed to the adapter
                // when the model changes, and again when the list itself reports a change through
                // bit 4.
                updateRegistration(2, smartpathViewModelSmartpathStatsList);
            }
        }
        // Example: if only the header expanded, dirtyFlags is 2. 2 & 26 updates the arrow and
        // description, while 2 & 25 and 2 & 28 are zero, so list visibility and data stay
        // untouched.
        if ((26 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.expandCollapseComparisionTV, expandCollapseComparisionTVAndroidStringFa_down_arrowExpandCollapseComparisionTVAndroidStringFa_up_arrow);
            this.performanceDescription.setVisibility(performanceDescriptionAndroid_visibilityGONENumber);
        }
        if ((25 & dirtyFlags) != 0) {
            this.mboundView3.setVisibility(mboundView3Android_visibilityGONENumber);
            this.smartpathRecyclerView.setVisibility(smartpathRecyclerViewAndroid_visibilityGONENumber);
        }
        if ((dirtyFlags & 28) != 0) {
            // With no view model the list is null, and it is passed to the adapter as is.
            SmartPathStatsRecyclerAdapter.setData(this.smartpathRecyclerView, smartpathViewModelSmartpathStatsList);
        }
    }
}
