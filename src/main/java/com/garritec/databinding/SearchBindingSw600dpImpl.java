/*
 * Binds a SearchViewModel to the search screen's views for this layout variant: the query fills
 * the edit text, the generated test's filtered question list feeds the recycler view, and the
 * loading flag decides whether the loading layout or the recycler is shown. Setters and field
 * callbacks never touch views; they OR bits into mDirtyFlags under the object lock and request a
 * rebind. executeBindings then takes and clears the bits and recomputes only the values whose
 * masks match. Three listener slots track the observables it reads, and they are renewed on each
 * pass that reads them.
 */
package com.garritec.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.garritec.R;

public class SearchBindingSw600dpImpl extends SearchBinding {

    /**
     * With no included layouts, mapBindings gets null here.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to positions 4 to 12 of the bindings array; positions 0 to 3 are the tagged
     * views untagged in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.filterPopupLayout, 4);
        sViewsWithIds.put(R.id.searchTestLayout, 5);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.searchImgView, 6);
        sViewsWithIds.put(R.id.searchQuestionHeader, 7);
        sViewsWithIds.put(R.id.mq, 8);
        sViewsWithIds.put(R.id.correctHeading, 9);
        sViewsWithIds.put(R.id.timeSpentHeading, 10);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.topicHeading, 11);
        sViewsWithIds.put(R.id.subjectSystemHeading, 12);
    }
    /**
     * The position 3 container whose visibility tracks loading, opposite to the recycler.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView3;

    /**
     * mapBindings scans root once and returns 13 slots, positions 0 to 12, which the private
     * constructor casts.
     */
    public SearchBindingSw600dpImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private SearchBindingSw600dpImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of listener slots used by updateRegistration; this layout passes null
        // for both Button arguments and one LinearLayout, so those base-class views stay null
        // here.
        super(bindingComponent, root, 3
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (android.view.View) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.Button) null
            , (android.widget.LinearLayout) bindings[7]
            , (android.support.v7.widget.RecyclerView) bindings[2]
            , (android.widget.Button) null
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) null
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            );
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        // searchEditText, searchLayout and searchQuestionRecyclerView only exist after the super
        // call has assigned them, so untagging must follow it.
        this.mboundView3.setTag(null);
        this.searchEditText.setTag(null);
        this.searchLayout.setTag(null);
        this.searchQuestionRecyclerView.setTag(null);
        // Links this binding to root so it can be found again from the view.
        setRootTag(root);
        // Must come last so the first pass applies every value, even with no view model yet.
        invalidateAll();
    }

    /**
     * Assigns 0x10 instead of OR-ing it; the bit is in every mask executeBindings tests, so bits
     * it overwrites still get redone.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, meaning the next executeBindings has views to update.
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
     * Accepts only variable id 54, whose value must be a SearchViewModel or null or the cast
     * throws ClassCastException; other ids return false with no effect.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (54 == variableId) {
            setSearchViewmodel((com.garritec.viewmodel.SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x8, present in masks 0x19, 0x1a and 0x1c, so all three bound values are re-read; a
     * null model gives a null query, a null list and loading false.
     */
    @Override
    public void setSearchViewmodel(@Nullable com.garritec.viewmodel.SearchViewModel searchViewmodel) {
        this.mSearchViewmodel = searchViewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies this binding's own listeners that id 54 changed, then schedules the rebind.
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    /**
     * localFieldId matches the updateRegistration slot: 0 generatedTest, 1 loading, 2 searchQuery;
     * anything else returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSearchViewmodelGeneratedTest((android.databinding.ObservableField<com.garritec.bean.GeneratedTest>) object, fieldId);
            case 1 :
                return onChangeSearchViewmodelLoading((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeSearchViewmodelSearchQuery((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is reported when the observable's whole value is set; only then is bit 0x1 marked,
     * and true tells the base class to request a rebind.
     */
    private boolean onChangeSearchViewmodelGeneratedTest(android.databinding.ObservableField<com.garritec.bean.GeneratedTest> SearchViewmodelGeneratedTest, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for loading, marking bit 0x2.
     */
    private boolean onChangeSearchViewmodelLoading(android.databinding.ObservableBoolean SearchViewmodelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for searchQuery, marking bit 0x4.
     */
    private boolean onChangeSearchViewmodelSearchQuery(android.databinding.ObservableField<java.lang.String> SearchViewmodelSearchQuery, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and zero the bits together under the lock; a change made during view updates sets
        // new bits and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each default is overwritten before use, since the apply blocks below test the same masks
        // as the blocks that compute their values.
        java.lang.String searchViewmodelSearchQueryGet = null;
        com.garritec.viewmodel.SearchViewModel searchViewmodel = mSearchViewmodel;
        java.util.List<com.garritec.bean.Question> searchViewmodelGeneratedTestFilteredQuestionListSearchViewmodelInvisibleVisible = null;
        android.databinding.ObservableField<com.garritec.bean.GeneratedTest> searchViewmodelGeneratedTest = null;
        int recyclerVisibility = 0;
        boolean searchViewmodelLoadingGet = false;
        com.garritec.bean.GeneratedTest searchViewmodelGeneratedTestGet = null;
        android.databinding.ObservableBoolean searchViewmodelLoading = null;
        int loadingLayoutVisibility = 0;
        android.databinding.ObservableField<java.lang.String> searchViewmodelSearchQuery = null;

        // 0x1f is the union of all input bits; each sub-mask pairs one observable bit with 0x8
        // (model set) and 0x10 (invalidateAll).
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                    // read searchViewmodel != null ? searchViewmodel.generatedTest : null
                    searchViewmodelGeneratedTest = ((searchViewmodel) != (null)) ? searchViewmodel.generatedTest : null;

                    // Re-points slot 0 at the current generatedTest observable, or clears it for
                    // null, so a replaced model's field stops triggering rebinds.
                    updateRegistration(0, searchViewmodelGeneratedTest);
                    // read searchViewmodel.generatedTest.get()
                    searchViewmodelGeneratedTestGet = ((searchViewmodelGeneratedTest) != (null)) ? searchViewmodelGeneratedTest.get() : null;
                    // read searchViewmodel.generatedTest.get() != null ? searchViewmodel.generatedTest.filteredQuestionList : null
                    searchViewmodelGeneratedTestFilteredQuestionListSearchViewmodelInvisibleVisible = ((searchViewmodelGeneratedTestGet) != (null)) ? searchViewmodelGeneratedTestGet.getFilteredQuestionList() : null;
            }
            // Example: invalidateAll leaves dirtyFlags 0x10, so all three blocks run; with a null
            // model, loading reads false, giving recyclerVisibility 0 and loadingLayoutVisibility
            // 8.
            if ((dirtyFlags & 0x1aL) != 0) {
                    // read searchViewmodel != null ? searchViewmodel.loading : null
                    searchViewmodelLoading = ((searchViewmodel) != (null)) ? searchViewmodel.loading : null;

                    updateRegistration(1, searchViewmodelLoading);
                    // read searchViewmodel.loading.get()
                    searchViewmodelLoadingGet = ((searchViewmodelLoading) != (null)) ? searchViewmodelLoading.get() : false;
                if((dirtyFlags & 0x1aL) != 0) {
                    if(searchViewmodelLoadingGet) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read searchViewmodel.loading.get() ? View.GONE : View.VISIBLE
                    recyclerVisibility = ((searchViewmodelLoadingGet) ? (8) : (0));
                    // read searchViewmodel.loading.get() ? View.VISIBLE : View.GONE
                    loadingLayoutVisibility = ((searchViewmodelLoadingGet) ? (0) : (8));
            }
            // With a null model or observable the query stays null and is passed to setText as
            // such.
            if ((dirtyFlags & 0x1cL) != 0) {
                    // read searchViewmodel != null ? searchViewmodel.searchQuery : null
                    searchViewmodelSearchQuery = ((searchViewmodel) != (null)) ? searchViewmodel.searchQuery : null;

                    updateRegistration(2, searchViewmodelSearchQuery);
                    // read searchViewmodel.searchQuery.get()
                    searchViewmodelSearchQueryGet = ((searchViewmodelSearchQuery) != (null)) ? searchViewmodelSearchQuery.get() : null;
            }
        }

        // Exactly one of the two views is VISIBLE (0) and the other GONE (8), because both values
        // come from the same boolean.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.mboundView3.setVisibility(loadingLayoutVisibility);

            this.searchQuestionRecyclerView.setVisibility(recyclerVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.searchEditText, searchViewmodelSearchQueryGet);
        }
        // Receives null whenever the model, its generatedTest field or that field's value is null.
        if ((dirtyFlags & 0x19L) != 0) {

                com.garritec.recycleradapters.ReviewTestRecyclerAdapter.setData(this.searchQuestionRecyclerView, searchViewmodelGeneratedTestFilteredQuestionListSearchViewmodelInvisibleVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): searchViewmodel.generatedTest
        flag 1 (0x2L): searchViewmodel.loading
        flag 2 (0x4L): searchViewmodel.searchQuery
        flag 3 (0x8L): searchViewmodel
        flag 4 (0x10L): null
        flag 5 (0x20L): searchViewmodel.loading.get() ? View.GONE : View.VISIBLE
        flag 6 (0x40L): searchViewmodel.loading.get() ? View.GONE : View.VISIBLE
        flag 7 (0x80L): searchViewmodel.loading.get() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): searchViewmodel.loading.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
