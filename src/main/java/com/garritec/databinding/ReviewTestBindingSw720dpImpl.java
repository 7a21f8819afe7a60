/*
 * Binds a ReviewTestViewmodel to the wider review-test layout. It shows a loading container or the
 * question RecyclerView depending on loading, and passes generatedTest's filtered question list to
 * ReviewTestRecyclerAdapter.setData. Change sources only set bits in mDirtyFlags and request a
 * rebind. executeBindings consumes the bits under the object's lock, re-attaches listeners and
 * applies just the affected updates. Here the root FrameLayout, bindings[0], goes to
 * ReviewTestBinding rather than a private field.
 */
package com.garritec.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.garritec.R;
import com.garritec.viewmodel.ReviewTestViewmodel;

public class ReviewTestBindingSw720dpImpl extends ReviewTestBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View ids land in bindings slots 3–12. Slots 0–2 are the root frame, the RecyclerView and the
     * loading container, which are found by their layout tags.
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
     * Container shown only while loading is true.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    public ReviewTestBindingSw720dpImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 13 must exceed the largest index used in sViewsWithIds, which is 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ReviewTestBindingSw720dpImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 2 observable slots (0 for loading, 1 for generatedTest) and the located views.
        // Unlike the portrait binding, bindings[0] fills the frame slot.
        super(bindingComponent, root, 2
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (android.view.View) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , (android.support.v7.widget.RecyclerView) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (android.view.View) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            );
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        // Drops the tag by which mapBindings found each bound view.
        this.mboundView2.setTag(null);
        this.reviewTesRecyclerView.setTag(null);
        this.reviewTestFrameLayout.setTag(null);
        // Registers this binding on root, for DataBindingUtil lookups.
        setRootTag(root);
        // Without this first invalidate the views would keep layout defaults until a variable was
        // set.
        invalidateAll();
    }

    /**
     * Sets only 0x8. It passes both 0xd and 0xe, so the next executeBindings redoes both
     * visibility and list data.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Stays true until executeBindings zeroes the flags.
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
     * Variable id 53 goes to setReviewTestViewmodel; any other id is refused with false. An object
     * of the wrong type throws ClassCastException at the cast.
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
     * Listener registrations follow the new viewmodel only when executeBindings calls
     * updateRegistration.
     */
    @Override
    public void setReviewTestViewmodel(@Nullable ReviewTestViewmodel ReviewTestViewmodel) {
        this.mReviewTestViewmodel = ReviewTestViewmodel;
        synchronized(this) {
            // 0x4 hits both masks, so the visibility branch and the list branch both run on the
            // next pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    /**
     * Slot numbers match updateRegistration: 0 is loading and 1 is generatedTest. Other slots
     * report no change.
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
     * A whole-object change (fieldId 0) marks 0x1, which only the 0xd visibility branch reads.
     * True asks ViewDataBinding for a rebind.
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
     * Marks 0x2, read only by the 0xe list branch.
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

    /**
     * Example: a viewmodel swap gives 0x4. 0x4 & 0xd = 0x4 and 0x4 & 0xe = 0x4, so both loading
     * and the question list are re-read and applied.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing in one locked step keeps a concurrent change as new bits for a
        // later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean reviewTestViewmodelLoadingGetValue = false;
        com.garritec.viewmodel.ReviewTestViewmodel ReviewTestViewmodel = mReviewTestViewmodel;
        android.databinding.ObservableBoolean ReviewTestViewmodelLoading = null;
        java.util.List<com.garritec.bean.Question> androidxDatabindingViewDataBindingSafeUnboxReviewTestViewmodelGeneratedTestGetFilteredQuestionList = null;
        int reviewTestViewmodelLoadingViewVISIBLEViewGONE = 0;
        android.databinding.ObservableField<com.garritec.bean.GeneratedTest> ReviewTestViewmodelGeneratedTest = null;
        com.garritec.bean.GeneratedTest reviewTestViewmodelGeneratedTestGet = null;
        int reviewTestViewmodelLoadingViewGONEViewVISIBLE = 0;

        // With none of flags 0–3 set, nothing is read or applied.
        if ((dirtyFlags & 0xfL) != 0) {

                if ((dirtyFlags & 0xdL) != 0) {

                        if (ReviewTestViewmodel != null) {
                            // read reviewTestViewmodel.loading
                            ReviewTestViewmodelLoading = ReviewTestViewmodel.loading;
                        }
                        // Slot 0 now watches the current loading observable, or nothing if it is
                        // null.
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


                    // read reviewTestViewmodel.loading.get() ? View.VISIBLE : View.GONE
                    reviewTestViewmodelLoadingViewVISIBLEViewGONE = ((reviewTestViewmodelLoadingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read reviewTestViewmodel.loading.get() ? View.GONE : View.VISIBLE
                    reviewTestViewmodelLoadingViewGONEViewVISIBLE = ((reviewTestViewmodelLoadingGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }


                if ((dirtyFlags & 0xeL) != 0) {

                        if (ReviewTestViewmodel != null) {
                            // read reviewTestViewmodel.generatedTest
                            ReviewTestViewmodelGeneratedTest = ReviewTestViewmodel.generatedTest;
                        }
                        // Slot 1 tracks generatedTest the same way slot 0 tracks loading.
                        updateRegistration(1, ReviewTestViewmodelGeneratedTest);

                        // read reviewTestViewmodel.generatedTest.get()
                        reviewTestViewmodelGeneratedTestGet = ReviewTestViewmodelGeneratedTest != null ? ReviewTestViewmodelGeneratedTest.get() : null;


                    // With no viewmodel, observable or test, the list remains null.
                    if (reviewTestViewmodelGeneratedTestGet != null) {
                        // read reviewTestViewmodel.generatedTest.get().getFilteredQuestionList()
                        androidxDatabindingViewDataBindingSafeUnboxReviewTestViewmodelGeneratedTestGetFilteredQuestionList = reviewTestViewmodelGeneratedTestGet.getFilteredQuestionList();
                    }
                }
        }
        // No viewmodel counts as not loading: the container is GONE and the RecyclerView VISIBLE.
        if ((dirtyFlags & 0xdL) != 0) {

            this.mboundView2.setVisibility(reviewTestViewmodelLoadingViewVISIBLEViewGONE);
            this.reviewTesRecyclerView.setVisibility(reviewTestViewmodelLoadingViewGONEViewVISIBLE);
        }
        // setData also receives a null list, for example after the viewmodel is cleared.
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
