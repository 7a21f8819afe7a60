/*
 * Binds a ReviewTestViewmodel to the review-test screen. The viewmodel's loading flag switches
 * between a loading container and the question RecyclerView. The filtered question list of its
 * generatedTest is passed to that RecyclerView through ReviewTestRecyclerAdapter.setData. Setting
 * the viewmodel, a change in either observable, or invalidateAll only marks bits in mDirtyFlags
 * and asks for a rebind. executeBindings then takes and clears those bits under the object's lock,
 * re-reads only what the bits call for, re-attaches listeners to the current observables and
 * updates the views. In this layout the root FrameLayout stays in a private field instead of being
 * handed to ReviewTestBinding.
 */
package com.garritec.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.garritec.R;
import com.garritec.viewmodel.ReviewTestViewmodel;

public class ReviewTestBindingSw600dpPortImpl extends ReviewTestBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the 13-entry bindings array. Slots 3–12 hold these views,
     * and slots 0–2 hold the root frame, the RecyclerView and the loading container.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.filterPopupLayout, 3);
        sViewsWithIds.put(R.id.reviewTestLayout, 4);
        sViewsWithIds.put(R.id.reviewtestIndex, 5);
        sViewsWithIds.put(R.id.scoreTV, 6);
        sViewsWithIds.put(R.id.reviewTestHeader, 7);
        sViewsWithIds.put(R.id.mq, 8);
        sViewsWithIds.put(R.id.correctHeading, 9);
        sViewsWithIds.put(R.id.timeSpentHeading, 10);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.topicHeading, 11);
        sViewsWithIds.put(R.id.subjectSystemHeading, 12);
    }
    /**
     * Root FrameLayout, kept here because the superclass gets null for its frame slot in this
     * layout.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Container that is VISIBLE while loading is true and GONE otherwise, the opposite of the
     * RecyclerView.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    public ReviewTestBindingSw600dpPortImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills an array whose size, 13, must exceed
        // the highest index used, 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ReviewTestBindingSw600dpPortImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observables this binding can watch: loading as local field 0 and
        // generatedTest as local field 1. The sixth view argument is null here, so that frame slot
        // stays empty for this layout.
        super(bindingComponent, root, 2
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (android.view.View) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , (android.support.v7.widget.RecyclerView) bindings[1]
            , null
            , (android.view.View) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to find the view, so the tag is free again.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.reviewTesRecyclerView.setTag(null);
        // Links this binding to root, so DataBindingUtil can return it later for that view.
        setRootTag(root);
        // Schedules the first full bind; without it the views would show layout defaults until
        // some variable was set.
        invalidateAll();
    }

    /**
     * Replaces every pending bit with 0x8 alone. Because 0x8 & 0xd and 0x8 & 0xe are both
     * non-zero, the next pass recomputes both visibility and list data.
     */
    @Override
    public void invalidateAll() {
        // The same lock as executeBindings, so a long write to mDirtyFlags is never seen
        // half-done.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True from any change until executeBindings zeroes the flags.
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
     * Only variable id 53 is accepted; any other id returns false and changes nothing. A non-null
     * value of another type makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (53 == variableId) {
            setReviewTestViewmodel((ReviewTestViewmodel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Listeners are not moved here; executeBindings moves them to the new viewmodel's observables
     * through updateRegistration.
     */
    @Override
    public void setReviewTestViewmodel(@Nullable ReviewTestViewmodel ReviewTestViewmodel) {
        this.mReviewTestViewmodel = ReviewTestViewmodel;
        synchronized(this) {
            // Bit 0x4 is in both 0xd and 0xe, so a new or null viewmodel refreshes both branches.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot that updateRegistration used: 0 for loading, 1 for generatedTest.
     * Any other slot returns false, and no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeReviewTestViewmodelLoading((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeReviewTestViewmodelGeneratedTest((android.databinding.ObservableField<com.garritec.bean.GeneratedTest>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole observable changed. Bit 0x1 lies in 0xd but not in 0xe, so only
     * visibility is redone. Returning true makes ViewDataBinding schedule that pass.
     */
    private boolean onChangeReviewTestViewmodelLoading(android.databinding.ObservableBoolean ReviewTestViewmodelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 lies in 0xe only, so a new GeneratedTest resends the list and leaves visibility
     * alone.
     */
    private boolean onChangeReviewTestViewmodelGeneratedTest(android.databinding.ObservableField<com.garritec.bean.GeneratedTest> ReviewTestViewmodelGeneratedTest, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing together means a change arriving mid-pass sets fresh bits for
        // another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean reviewTestViewmodelLoadingGetValue = false;
        com.garritec.viewmodel.ReviewTestViewmodel ReviewTestViewmodel = mReviewTestViewmodel;
        android.databinding.ObservableBoolean ReviewTestViewmodelLoading = null;
        java.util.List<com.garritec.bean.Question> androidxDatabindingViewDataBindingSafeUnboxReviewTestViewmodelGeneratedTestGetFilteredQuestionList = null;
        int reviewTestViewmodelLoadingBooleanViewVisibleViewGONE = 0;
        android.databinding.ObservableField<com.garritec.bean.GeneratedTest> ReviewTestViewmodelGeneratedTest = null;
        com.garritec.bean.GeneratedTest reviewTestViewmodelGeneratedTestGet = null;
        int reviewTestViewmodelLoadingViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0xfL) != 0) {

                // 0xd is loading (0x1), viewmodel (0x4) and invalidate (0x8).
                if ((dirtyFlags & 0xdL) != 0) {

                        if (ReviewTestViewmodel != null) {
                            // read reviewTestViewmodel.loading
                            ReviewTestViewmodelLoading = ReviewTestViewmodel.loading;
                        }
                        // Points slot 0 at the current loading observable in place of whatever it
                        // watched before. A null leaves slot 0 watching nothing.
                        updateRegistration(0, ReviewTestViewmodelLoading);

                        // read reviewTestViewmodel.loading.get()
                        reviewTestViewmodelLoadingGetValue = ReviewTestViewmodelLoading != null ? ReviewTestViewmodelLoading.get() : false;
                    if((dirtyFlags & 0xdL) != 0) {
                            if(reviewTestViewmodelLoadingGetValue) {
                                    dirtyFlags |= 0x20L;
                                    dirtyFlags |= 0x80L;
                            }
                            else {
                                    dirtyFlags |= 0x10L;
                                    dirtyFlags |= 0x40L;
                            }
                    }

                    // read reviewTestViewmodel.loading.get() ? View.GONE : View.VISIBLE
                    reviewTestViewmodelLoadingViewGONEViewVISIBLE = ((reviewTestViewmodelLoadingGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read reviewTestViewmodel.loading.get() ? View.VISIBLE : View.GONE
                    reviewTestViewmodelLoadingBooleanViewVisibleViewGONE = ((reviewTestViewmodelLoadingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }


                // 0xe is generatedTest (0x2), viewmodel (0x4) and invalidate (0x8).
                if ((dirtyFlags & 0xeL) != 0) {

                        if (ReviewTestViewmodel != null) {
                            // read reviewTestViewmodel.generatedTest
                            ReviewTestViewmodelGeneratedTest = ReviewTestViewmodel.generatedTest;
                        }
                        updateRegistration(1, ReviewTestViewmodelGeneratedTest);

                        // read reviewTestViewmodel.generatedTest.get()
                        reviewTestViewmodelGeneratedTestGet = ReviewTestViewmodelGeneratedTest != null ? ReviewTestViewmodelGeneratedTest.get() : null;


                    // The list stays null when the viewmodel, the observable or its value is null.
                    if (reviewTestViewmodelGeneratedTestGet != null) {
                        // read reviewTestViewmodel.generatedTest.get().getFilteredQuestionList()
                        androidxDatabindingViewDataBindingSafeUnboxReviewTestViewmodelGeneratedTestGetFilteredQuestionList = reviewTestViewmodelGeneratedTestGet.getFilteredQuestionList();
                    }
                }
        }
        // Views change only after all reads are done. Loading true gives container VISIBLE and
        // RecyclerView GONE. False, or no viewmodel, gives the reverse.
        if ((dirtyFlags & 0xdL) != 0) {

            this.mboundView2.setVisibility(reviewTestViewmodelLoadingBooleanViewVisibleViewGONE);
            this.reviewTesRecyclerView.setVisibility(reviewTestViewmodelLoadingViewGONEViewVISIBLE);
        }
        // Runs even with a null list, so removing the viewmodel passes null to setData.
        if ((dirtyFlags & 0xeL) != 0) {

            com.garritec.recycleradapters.ReviewTestRecyclerAdapter.setData(this.reviewTesRecyclerView, androidxDatabindingViewDataBindingSafeUnboxReviewTestViewmodelGeneratedTestGetFilteredQuestionList);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): reviewTestViewmodel.loading
        flag 1 (0x2L): reviewTestViewmodel.generatedTest
        flag 2 (0x4L): reviewTestViewmodel
        flag 3 (0x8L): null
        flag 4 (0x10L): reviewTestViewmodel.loading.get() false
        flag 5 (0x20L): reviewTestViewmodel.loading.get() true
        flag 6 (0x40L): reviewTestViewmodel.loading.get() false
        flag 7 (0x80L): reviewTestViewmodel.loading.get() true
    flag mapping end*/
}
