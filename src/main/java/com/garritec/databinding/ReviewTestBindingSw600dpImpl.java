/*
 * Binds the sw600dp variant of review_test to a ReviewTestViewmodel. It behaves like
 * ReviewTestBindingImpl, but its layout also holds the topicHeading and subjectSystemHeading
 * views. The loading flag switches mboundView2 and the RecyclerView between VISIBLE and GONE in
 * opposite directions, and generatedTest's filtered question list goes to
 * ReviewTestRecyclerAdapter.setData. Each change source sets one bit in mDirtyFlags, and
 * executeBindings masks those bits so that only the affected outputs are rebuilt.
 */
package com.garritec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.garritec.R;
import com.garritec.viewmodel.ReviewTestViewmodel;

public class ReviewTestBindingSw600dpImpl extends ReviewTestBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Besides the ids used by ReviewTestBindingImpl, slots 11 and 12 hold topicHeading and
     * subjectSystemHeading; slots 0 to 2 are not listed and have their tags cleared in the
     * constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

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

    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    /**
     * Bits: 0x1 loading changed, 0x2 generatedTest changed, 0x4 new view model, 0x8 full
     * invalidation; the all-ones start keeps hasPendingBindings true until the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ReviewTestBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots cover indices 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ReviewTestBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 12 and 11 fill subjectSystemHeading and topicHeading; only reviewTestFrameLayout
        // gets null, since no slot in this layout holds it.
        super(bindingComponent, root, 2
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (android.view.View) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , (RecyclerView) bindings[1]
            , (android.widget.FrameLayout) null
            , (android.view.View) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.reviewTesRecyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x8 falls inside both the 0xd and 0xe masks, so every
            // output is recomputed on the next pass.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 53 is accepted; any other id leaves the binding unchanged and returns false.
        if (53 == variableId) {
            setReviewTestViewmodel((ReviewTestViewmodel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setReviewTestViewmodel(@Nullable ReviewTestViewmodel ReviewTestViewmodel) {
        this.mReviewTestViewmodel = ReviewTestViewmodel;
        synchronized (this) {
            // 0x4 lies in both masks, so swapping the view model rebinds the visibilities and the
            // list together.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local ids match executeBindings: 0 is registered with loading and 1 with
                // generatedTest.
                return onChangeReviewTestViewmodelLoading((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeReviewTestViewmodelGeneratedTest((ObservableField<com.garritec.bean.GeneratedTest>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeReviewTestViewmodelLoading(ObservableBoolean ReviewTestViewmodelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReviewTestViewmodelGeneratedTest(ObservableField<com.garritec.bean.GeneratedTest> ReviewTestViewmodelGeneratedTest, int fieldId) {
        // Any field id other than 0 returns false, so no rebind is requested for it.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing the flags inside the lock means bits set by listeners during this pass stay
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int reviewTestViewmodelLoadingViewGONEViewVISIBLE = 0;
        java.util.List<com.garritec.bean.Question> reviewTestViewmodelGeneratedTestFilteredQuestionList = null;
        boolean reviewTestViewmodelLoadingGet = false;
        int reviewTestViewmodelLoadingViewVISIBLEViewGONE = 0;
        com.garritec.viewmodel.ReviewTestViewmodel reviewTestViewmodel = mReviewTestViewmodel;
        ObservableField<com.garritec.bean.GeneratedTest> reviewTestViewmodelGeneratedTest = null;
        com.garritec.bean.GeneratedTest reviewTestViewmodelGeneratedTestGet = null;
        ObservableBoolean reviewTestViewmodelLoading = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd selects a loading change, a new view model or invalidateAll; a change that sets
            // only 0x2 skips this block.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (reviewTestViewmodel != null) {
                        // read ReviewTestViewmodel.loading
                        reviewTestViewmodelLoading = reviewTestViewmodel.loading;
                    }
                    // Registering null when the view model or its flag is absent drops any
                    // listener from an earlier view model.
                    updateRegistration(0, reviewTestViewmodelLoading);


                    if (reviewTestViewmodelLoading != null) {
                        // read ReviewTestViewmodel.loading.get()
                        reviewTestViewmodelLoadingGet = reviewTestViewmodelLoading.get();
                    }
                if((dirtyFlags & 0xdL) != 0) {
                    if(reviewTestViewmodelLoadingGet) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read ReviewTestViewmodel.loading.get() ? View.VISIBLE : View.GONE
                    reviewTestViewmodelLoadingViewGONEViewVISIBLE = ((reviewTestViewmodelLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read ReviewTestViewmodel.loading.get() ? View.GONE : View.VISIBLE
                    reviewTestViewmodelLoadingViewVISIBLEViewGONE = ((reviewTestViewmodelLoadingGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0xe selects a generatedTest change, a new view model or invalidateAll. Example: a
            // loading change sets 0x1, and 0x1 & 0xe is 0, so the adapter is not called.
            if ((dirtyFlags & 0xeL) != 0) {



                    if (reviewTestViewmodel != null) {
                        // read ReviewTestViewmodel.generatedTest
                        reviewTestViewmodelGeneratedTest = reviewTestViewmodel.generatedTest;
                    }
                    updateRegistration(1, reviewTestViewmodelGeneratedTest);


                    if (reviewTestViewmodelGeneratedTest != null) {
                        // read ReviewTestViewmodel.generatedTest.get()
                        reviewTestViewmodelGeneratedTestGet = reviewTestViewmodelGeneratedTest.get();
                    }


                    // Any null along the chain leaves the list null, and setData receives that
                    // null.
                    if (reviewTestViewmodelGeneratedTestGet != null) {
                        // read ReviewTestViewmodel.generatedTest.get().getFilteredQuestionList()
                        reviewTestViewmodelGeneratedTestFilteredQuestionList = reviewTestViewmodelGeneratedTestGet.getFilteredQuestionList();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The two views always get opposite values: loading true gives mboundView2 VISIBLE and
            // the RecyclerView GONE.
            this.mboundView2.setVisibility(reviewTestViewmodelLoadingViewGONEViewVISIBLE);
            this.reviewTesRecyclerView.setVisibility(reviewTestViewmodelLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Runs on every new view model and every invalidation as well as on generatedTest
            // changes, so setData may receive the same list again.
            com.garritec.recycleradapters.ReviewTestRecyclerAdapter.setData(this.reviewTesRecyclerView, reviewTestViewmodelGeneratedTestFilteredQuestionList);
        }
    }
}
