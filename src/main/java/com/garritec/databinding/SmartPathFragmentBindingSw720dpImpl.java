/*
 * Binds the wide-screen smart-path fragment layout to a GetSmartpathStatsViewModel. The loading
 * flag swaps a progress bar and the stats RecyclerView. The header-expanded flag picks the arrow
 * text and shows or hides a detail panel. The stats list is handed to the RecyclerView's adapter.
 * Setters and observable callbacks only set bits in mDirtyFlags and request a rebind;
 * executeBindings later takes and clears those bits under the instance lock, refreshes only the
 * views whose bits are set, and re-registers slots 0 to 2 so listeners follow the current
 * observables.
 */
package com.garritec.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.garritec.R;
import com.garritec.recycleradapters.SmartPathStatsRecyclerAdapter;

public class SmartPathFragmentBindingSw720dpImpl extends SmartPathFragmentBinding  {

    /**
     * Views that have an id but no binding expression, mapped to slots 5 to 7 of the array
     * mapBindings fills; slots 0 to 4 hold the root and the four views this class writes to.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.performanceHeaderLayout, 5);
        sViewsWithIds.put(R.id.performanceTitle, 6);
        sViewsWithIds.put(R.id.performanceDescription, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Detail panel under the header, VISIBLE (0) while isPerformanceHeaderExpanded is true and
     * GONE (8) otherwise.
     */
    @NonNull
    private final LinearLayout mboundView2;
    /**
     * Progress bar whose visibility is always the opposite of the RecyclerView's: shown while
     * loading is true.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView3;

    /**
     * mapBindings walks the root's view tree into an 8-slot array, using sViewsWithIds for the
     * id-only views; sIncludes is null because no bound layouts are included.
     */
    public SmartPathFragmentBindingSw720dpImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SmartPathFragmentBindingSw720dpImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 gives one registration slot each to loading,
        // isPerformanceHeaderExpanded and smartpathStatsList. Each cast relies on that slot
        // holding that view type in the layout.
        super(bindingComponent, root, 3
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (android.support.v7.widget.RecyclerView) bindings[4]
            );
        // Clearing the tags removes the binding markers mapBindings read from the layout, so the
        // bound views keep no marker tag.
        this.expandCollapseComparisionTV.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.smartpathRecyclerView.setTag(null);
        // Ties this binding to the root view so later lookups of the binding through that view
        // find it.
        setRootTag(root);
        // Schedules the first full pass: the field initializer's all-ones value is replaced by the
        // single 0x10 bit, which every mask in executeBindings includes.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs: 0x10 alone selects every branch of executeBindings, so any other
     * pending bits add nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True from any setter or observable change until executeBindings zeroes the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes variable id 59 to the view-model setter and returns false for any other id; a value
     * that is not a GetSmartpathStatsViewModel fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (59 == variableId) {
            setSmartpathViewModel((com.garritec.viewmodel.GetSmartpathStatsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 is in all three branch masks, so a new view model, or null, makes the next pass
     * re-read and re-register every observable.
     */
    @Override
    public void setSmartpathViewModel(@Nullable com.garritec.viewmodel.GetSmartpathStatsViewModel smartpathViewModel) {
        this.mSmartpathViewModel = smartpathViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration: 0 is loading, 1 the header flag, 2 the
     * stats list. Returning true asks for a rebind; an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSmartpathViewModelLoading((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeSmartpathViewModelIsPerformanceHeaderExpanded((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeSmartpathViewModelSmartpathStatsList((android.databinding.ObservableList<com.garritec.bean.SmartpathStats>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value notification, marks bit 0x1; any other id leaves the flags
     * alone and returns false.
     */
    private boolean onChangeSmartpathViewModelLoading(android.databinding.ObservableBoolean SmartpathViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as for loading, marking bit 0x2.
     */
    private boolean onChangeSmartpathViewModelIsPerformanceHeaderExpanded(android.databinding.ObservableBoolean SmartpathViewModelIsPerformanceHeaderExpanded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, marking bit 0x4 for changes reported by the list.
     */
    private boolean onChangeSmartpathViewModelSmartpathStatsList(android.databinding.ObservableList<com.garritec.bean.SmartpathStats> SmartpathViewModelSmartpathStatsList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Computes values for the set bits first and writes them to the views afterwards. Example:
     * loading.set(true) marks 0x1, so only mask 0x19 matches. The progress bar gets VISIBLE (0)
     * and the RecyclerView GONE (8); the arrow, panel and list are left untouched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step keeps a change that arrives during the
        // pass for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.viewmodel.GetSmartpathStatsViewModel smartpathViewModel = mSmartpathViewModel;
        java.lang.String smartpathViewModelIsPerformanceHeaderExpandedExpandCollapseComparisionTVJavaLangStringFaUpArrowSmartpathViewModelIsPerformanceHeaderExpandedExpandCollapseComparisionTVJavaLangStringFaDownArrow = null;
        int smartpathViewModelIsPerformanceHeaderExpandedMboundView2AndroidVisibility = 0;
        android.databinding.ObservableList<com.garritec.bean.SmartpathStats> smartpathViewModelSmartpathStatsList = null;
        boolean smartpathViewModelIsPerformanceHeaderExpandedGet = false;
        android.databinding.ObservableBoolean smartpathViewModelIsPerformanceHeaderExpanded = null;
        boolean smartpathViewModelLoadingGet = false;
        int smartpathViewModelLoadingGetSmartpathViewModelLoadingSmartpathRecyclerViewAndroidVisibility = 0;
        int smartpathViewModelLoadingGetSmartpathViewModelLoadingMboundView3AndroidVisibility = 0;
        android.databinding.ObservableBoolean smartpathViewModelLoading = null;

        if ((dirtyFlags & 0x1fL) != 0) {


                // Mask 0x19 covers loading, the view model and a full invalidate. true yields
                // RecyclerView GONE (8) and progress bar VISIBLE (0); false, including a null view
                // model, yields the reverse.
                if ((dirtyFlags & 0x19L) != 0) {

                    // With a null view model the observable stays null, so slot 0 is cleared and
                    // loading reads as false.
                    if (smartpathViewModel != null) {
                        // read smartpathViewModel.loading
                        smartpathViewModelLoading = smartpathViewModel.loading;
                    }
                    // Re-registering on every pass moves the listener to whichever
                    // ObservableBoolean the current view model holds.
                    updateRegistration(0, smartpathViewModelLoading);

                    if (smartpathViewModelLoading != null) {
                        // read smartpathViewModel.loading.get()
                        smartpathViewModelLoadingGet = smartpathViewModelLoading.get();
                    }

                    if((dirtyFlags & 0x19L) != 0) {
                        if(smartpathViewModelLoadingGet) {
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x800L;
                        }
                    }
                    // read smartpathViewModel.loading.get() ? 8 : 0
                    smartpathViewModelLoadingGetSmartpathViewModelLoadingSmartpathRecyclerViewAndroidVisibility = ((smartpathViewModelLoadingGet) ? (8) : (0));
                    // read smartpathViewModel.loading.get() ? 0 : 8
                    smartpathViewModelLoadingGetSmartpathViewModelLoadingMboundView3AndroidVisibility = ((smartpathViewModelLoadingGet) ? (0) : (8));
                }


                // Mask 0x1a covers the header flag, the view model and a full invalidate. true
                // gives the up-arrow string and panel VISIBLE (0); false gives the down-arrow
                // string and GONE (8).
                if ((dirtyFlags & 0x1aL) != 0) {

                    if (smartpathViewModel != null) {
                        // read smartpathViewModel.isPerformanceHeaderExpanded
                        smartpathViewModelIsPerformanceHeaderExpanded = smartpathViewModel.isPerformanceHeaderExpanded;
                    }
                    updateRegistration(1, smartpathViewModelIsPerformanceHeaderExpanded);

                    if (smartpathViewModelIsPerformanceHeaderExpanded != null) {
                        // read smartpathViewModel.isPerformanceHeaderExpanded.get()
                        smartpathViewModelIsPerformanceHeaderExpandedGet = smartpathViewModelIsPerformanceHeaderExpanded.get();
                    }

                    if((dirtyFlags & 0x1aL) != 0) {
                        if(smartpathViewModelIsPerformanceHeaderExpandedGet) {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x200L;
                        }
                    }


                        // read smartpathViewModel.isPerformanceHeaderExpanded.get() ? @string/fa_up_arrow : @string/fa_down_arrow
                        smartpathViewModelIsPerformanceHeaderExpandedExpandCollapseComparisionTVJavaLangStringFaUpArrowSmartpathViewModelIsPerformanceHeaderExpandedExpandCollapseComparisionTVJavaLangStringFaDownArrow = ((smartpathViewModelIsPerformanceHeaderExpandedGet) ? (expandCollapseComparisionTV.getResources().getString(com.garritec.collegeprep.R.string.fa_up_arrow)) : (expandCollapseComparisionTV.getResources().getString(com.garritec.collegeprep.R.string.fa_down_arrow)));


                        // read smartpathViewModel.isPerformanceHeaderExpanded.get() ? 0 : 8
                        smartpathViewModelIsPerformanceHeaderExpandedMboundView2AndroidVisibility = ((smartpathViewModelIsPerformanceHeaderExpandedGet) ? (0) : (8));
                }


                // Mask 0x1c only re-reads and re-registers the list; changes inside the list later
                // arrive through slot 2 as bit 0x4.
                if ((dirtyFlags & 0x1cL) != 0) {

                    if (smartpathViewModel != null) {
                        // read smartpathViewModel.smartpathStatsList
                        smartpathViewModelSmartpathStatsList = smartpathViewModel.smartpathStatsList;
                    }
                    updateRegistration(2, smartpathViewModelSmartpathStatsList);
                }
        }
        // batch finished
                if ((dirtyFlags & 0x1aL) != 0) {

                        // The arrow text was looked up through this TextView's own Resources, so
                        // it follows that view's configuration.
                        TextViewBindingAdapter.setText(this.expandCollapseComparisionTV, smartpathViewModelIsPerformanceHeaderExpandedExpandCollapseComparisionTVJavaLangStringFaUpArrowSmartpathViewModelIsPerformanceHeaderExpandedExpandCollapseComparisionTVJavaLangStringFaDownArrow);
                            this.mboundView2.setVisibility(smartpathViewModelIsPerformanceHeaderExpandedMboundView2AndroidVisibility);
                }
                // Both visibilities are written in the same pass, so the progress bar and the list
                // never show the same state.
                if ((dirtyFlags & 0x19L) != 0) {

                                this.mboundView3.setVisibility(smartpathViewModelLoadingGetSmartpathViewModelLoadingMboundView3AndroidVisibility);
                                this.smartpathRecyclerView.setVisibility(smartpathViewModelLoadingGetSmartpathViewModelLoadingSmartpathRecyclerViewAndroidVisibility);
                }


                if ((dirtyFlags & 0x1cL) != 0) {

                        // Passes the whole list, possibly null, to
                        // SmartPathStatsRecyclerAdapter.setData whenever bit 0x4, 0x8 or 0x10 is
                        // set.
                        SmartPathStatsRecyclerAdapter.setData(this.smartpathRecyclerView, smartpathViewModelSmartpathStatsList);
                }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): smartpathViewModel.loading
        flag 1 (0x2L): smartpathViewModel.isPerformanceHeaderExpanded
        flag 2 (0x4L): smartpathViewModel.smartpathStatsList
        flag 3 (0x8L): smartpathViewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
