/*
 * Binds the default review_test layout to a ReviewTestViewmodel. While the view model's loading
 * flag is true, the LinearLayout in mboundView2 is shown and the RecyclerView hidden, and the
 * reverse holds otherwise; the filtered question list of generatedTest is handed to
 * ReviewTestRecyclerAdapter.setData. The setter and the two observable listeners each set their
 * own bit in mDirtyFlags and request a rebind, and executeBindings recomputes only the outputs
 * those bits touch. Local field 0 is registered to loading and local field 1 to generatedTest.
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

public class ReviewTestBindingImpl extends ReviewTestBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 0 to 2 (root, RecyclerView, mboundView2) are not listed here and have their tags
     * cleared in the constructor; slots 3 to 10 come from these ids.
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
    }

    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    /**
     * Bits: 0x1 loading changed, 0x2 generatedTest changed, 0x4 new view model, 0x8 full
     * invalidation.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ReviewTestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots cover indices 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ReviewTestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves the observable slots for loading and generatedTest. Null is passed for
        // reviewTestFrameLayout, subjectSystemHeading and topicHeading because no slot in this
        // layout holds them.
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
            , (com.garritec.customcontrol.customviews.CustomTextView) null
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomTextView) null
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
            // Replaces every pending bit with 0x8, which lies in both the 0xd and 0xe masks, so
            // both the visibilities and the list are recomputed.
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
        // Id 53 is the only one accepted; any other id returns false without storing anything.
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
            // 0x4 lies in both masks, so a new view model re-registers both listeners and
            // refreshes both the visibilities and the list.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeReviewTestViewmodelLoading((ObservableBoolean) object, fieldId);
            case 1 :
                // Local field 1 is registered only with generatedTest, so this cast matches what
                // updateRegistration stored.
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
        // Only field id 0 is treated as a change; any other id returns false, so no rebind
        // follows.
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
            // Taking and clearing the bits in one locked step lets a change that arrives during
            // binding set a new bit for another pass.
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


            // 0xd is 0x1 | 0x4 | 0x8: a loading change, a new view model or invalidateAll.
            // Example: a generatedTest change alone sets 0x2, and 0x2 & 0xd is 0, so the
            // visibilities are left as they are.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (reviewTestViewmodel != null) {
                        // read ReviewTestViewmodel.loading
                        reviewTestViewmodelLoading = reviewTestViewmodel.loading;
                    }
                    // Passing null when the view model or its flag is missing removes the listener
                    // left from an earlier view model.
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
            // 0xe is 0x2 | 0x4 | 0x8, so a loading change alone (0x1) does not push the list to
            // the adapter again.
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


                    // A null anywhere along the chain of view model, generatedTest and its value
                    // leaves the list null, and setData then receives null.
                    if (reviewTestViewmodelGeneratedTestGet != null) {
                        // read ReviewTestViewmodel.generatedTest.get().getFilteredQuestionList()
                        reviewTestViewmodelGeneratedTestFilteredQuestionList = reviewTestViewmodelGeneratedTestGet.getFilteredQuestionList();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Example: loading true gives mboundView2 VISIBLE and the RecyclerView GONE; loading
            // false or a null view model gives the opposite.
            this.mboundView2.setVisibility(reviewTestViewmodelLoadingViewGONEViewVISIBLE);
            this.reviewTesRecyclerView.setVisibility(reviewTestViewmodelLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            com.garritec.recycleradapters.ReviewTestRecyclerAdapter.setData(this.reviewTesRecyclerView, reviewTestViewmodelGeneratedTestFilteredQuestionList);
        }
    }
}
